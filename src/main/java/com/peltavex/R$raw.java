package com.peltavex;

/**
 * Raw resource ids, 0x7f060000 to 0x7f060006. right and wrong differ from the R$drawable fields
 * with the same names.
 */
public final class R$raw
{

    public static final int button = 2131099648;
    public static final int question = 2131099649;
    public static final int right = 2131099650;
    public static final int sound_4 = 2131099651;
    public static final int sound_6 = 2131099652;
    public static final int start = 2131099653;
    public static final int wrong = 2131099654;

    public R$raw()
    {
    }
}
