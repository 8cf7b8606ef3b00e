package com.peltavex;

/**
 * Animation resource ids, each of the form 0x7f04xxxx; push_left_in, 2130968576, is 0x7f040000,
 * the first entry of this type.
 */
public final class R$anim
{

    public static final int push_left_in = 2130968576;
    public static final int push_left_out = 2130968577;
    public static final int push_right_in = 2130968578;
    public static final int push_right_out = 2130968579;
    public static final int push_up_in = 2130968580;
    public static final int push_up_out = 2130968581;
    public static final int sent_sound_play_anim = 2130968582;
    public static final int sound_play_anim = 2130968583;
    public static final int zoom_in = 2130968584;
    public static final int zoom_out = 2130968585;

    public R$anim()
    {
    }
}
