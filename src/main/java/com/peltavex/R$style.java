package com.peltavex;

/**
 * Style resource ids, reg_first_page_btn_style 0x7f0b0000 through ZoomTheme 0x7f0b0020, for themes
 * and view styles.
 */
public final class R$style
{

    public static final int Animation = 2131427359;
    /**
     * A dot in a style name becomes an underscore in the field name, so this field stands for the
     * style named Theme.Translucent.
     */
    public static final int Theme_Translucent = 2131427358;
    public static final int ZoomTheme = 2131427360;
    public static final int animStyle = 2131427354;
    public static final int btn_check_style = 2131427345;
    public static final int btn_homepage_selecter_style = 2131427351;
    public static final int btn_login_style = 2131427357;
    public static final int btn_recite_finish_style = 2131427344;
    public static final int btn_review_recite_style = 2131427343;
    public static final int divider_recite_style = 2131427349;
    public static final int edittext_login_style = 2131427356;
    public static final int f_f_vertical_style = 2131427335;
    public static final int f_w_horizontal_style = 2131427338;
    public static final int f_w_vertical_style = 2131427337;
    public static final int linearlayout_homepage_selecter_style = 2131427353;
    public static final int linearlayout_style = 2131427339;
    public static final int msgradiobutton = 2131427332;
    public static final int option_recite_style = 2131427350;
    public static final int reg_edit_row_style = 2131427331;
    public static final int reg_first_page_btn_style = 2131427328;
    public static final int reg_img_title_style = 2131427329;
    public static final int reg_txt_row_style = 2131427330;
    public static final int sentSoundStyle = 2131427355;
    public static final int text_homepage_selecter_style = 2131427352;
    public static final int toolbar_tab_style = 2131427333;
    public static final int top_rl_style = 2131427341;
    public static final int top_text_style = 2131427340;
    public static final int txt_copyright_style = 2131427342;
    public static final int txt_meanings_column_style = 2131427347;
    public static final int txt_phonetic_column_style = 2131427348;
    public static final int txt_slogan_style = 2131427334;
    public static final int txt_word_column_style = 2131427346;
    public static final int w_w_vertical_style = 2131427336;

    public R$style()
    {
    }
}
