package com.peltavex;

/**
 * XML resource ids; preference, 0x7f050000, is the only one.
 */
public final class R$xml
{

    public static final int preference = 2131034112;

    public R$xml()
    {
    }
}
