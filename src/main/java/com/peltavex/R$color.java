package com.peltavex;

/**
 * Color resource ids, green 0x7f090000 through orange 0x7f090012. Each value is an id, not an ARGB
 * color, so resolve it through the resources first; otherwise the id itself is taken as the color
 * value.
 */
public final class R$color
{

    public static final int bg_color = 2131296272;
    public static final int black = 2131296260;
    public static final int choose_unit_txt_click_color = 2131296269;
    public static final int choose_unit_txt_color = 2131296270;
    public static final int copyright_color = 2131296273;
    public static final int darkgray = 2131296262;
    public static final int divider_color = 2131296265;
    public static final int finish_hint_color = 2131296271;
    public static final int gray = 2131296259;
    public static final int green = 2131296256;
    public static final int group_divider_color = 2131296267;
    public static final int hint_color = 2131296264;
    public static final int homepage_textcolor = 2131296266;
    public static final int lightgray = 2131296261;
    public static final int lucid = 2131296263;
    public static final int orange = 2131296274;
    public static final int transparent = 2131296258;
    public static final int white = 2131296257;
    public static final int word_color = 2131296268;

    public R$color()
    {
    }
}
