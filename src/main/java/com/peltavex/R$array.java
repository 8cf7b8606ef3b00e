package com.peltavex;

/**
 * Array resource ids, all 0x7f08xxxx: dict_type_name, 2131230720, is 0x7f080000 and UMgenderList
 * is 0x7f08000a. These ints are ids, so the array contents have to be read through the resources.
 */
public final class R$array
{

    public static final int UMageList = 2131230730;
    public static final int UMgenderList = 2131230731;
    public static final int choosebook_type_name = 2131230722;
    public static final int choosebook_type_values = 2131230723;
    public static final int dict_type_name = 2131230720;
    public static final int dict_type_values = 2131230721;
    public static final int interval_show = 2131230724;
    public static final int interval_values = 2131230725;
    public static final int reviewTime_show = 2131230728;
    public static final int reviewTime_values = 2131230729;
    public static final int wordCount_show = 2131230726;
    public static final int wordCount_values = 2131230727;

    public R$array()
    {
    }
}
