package com.peltavex;

/**
 * Menu resource ids, 0x7f0c0000 to 0x7f0c0005, for inflating menus. The item ids live in R$id.
 */
public final class R$menu
{

    public static final int chooseunit_menu = 2131492864;
    public static final int chooseword_menu = 2131492865;
    public static final int homepage_menu = 2131492866;
    public static final int rawword_menu = 2131492867;
    public static final int recite_menu = 2131492868;
    public static final int studyword_menu = 2131492869;

    public R$menu()
    {
    }
}
