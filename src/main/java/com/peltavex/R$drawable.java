package com.peltavex;

/**
 * Drawable resource ids, 0x7f020000 through 0x7f0200db. Values are assigned per build and can
 * shift when drawables are added or removed. Store the field, never the number. None is zero, so 0
 * can stand for "no drawable".
 */
public final class R$drawable
{

    public static final int a = 2130837504;
    public static final int bg_border = 2130837505;
    public static final int bg_border_c = 2130837506;
    public static final int bg_hint = 2130837507;
    public static final int bg_input = 2130837508;
    public static final int bg_option = 2130837509;
    public static final int bg_option_c = 2130837510;
    public static final int bg_option_recite = 2130837511;
    public static final int bg_s_left = 2130837512;
    public static final int bg_s_m = 2130837513;
    public static final int bg_s_right = 2130837514;
    public static final int bg_search = 2130837515;
    public static final int bg_tc = 2130837516;
    public static final int bg_white = 2130837517;
    public static final int bg_white_click = 2130837518;
    public static final int bg_yellow = 2130837519;
    public static final int blue_btn_bg = 2130837520;
    public static final int book = 2130837521;
    public static final int bookselected = 2130837522;
    public static final int border_bg = 2130837523;
    public static final int btn_activate = 2130837524;
    public static final int btn_activate_click = 2130837525;
    public static final int btn_big = 2130837526;
    public static final int btn_big_click = 2130837527;
    public static final int btn_blue_small = 2130837528;
    public static final int btn_blue_small_click = 2130837529;
    public static final int btn_click = 2130837530;
    public static final int btn_dropdown_bg = 2130837531;
    public static final int btn_dropdown_normal = 2130837532;
    public static final int btn_dropdown_pressed = 2130837533;
    public static final int btn_experience = 2130837534;
    public static final int btn_go_normal = 2130837535;
    public static final int btn_go_pressed = 2130837536;
    public static final int btn_green_recite_click = 2130837537;
    public static final int btn_green_recite_normal = 2130837538;
    public static final int btn_green_small = 2130837539;
    public static final int btn_green_small_click = 2130837540;
    public static final int btn_homepage_hint = 2130837541;
    public static final int btn_homepage_hint_click = 2130837542;
    public static final int btn_white = 2130837543;
    /**
     * changebook here and R$string.changebook share a name but not a value. Both are plain ints,
     * so the compiler accepts either one where the other belongs, and the lookup then fails or
     * finds the wrong resource.
     */
    public static final int changebook = 2130837544;
    public static final int changebook_click = 2130837545;
    public static final int checkbox = 2130837546;
    public static final int checkbox_click = 2130837547;
    public static final int checkbox_hover = 2130837548;
    public static final int checkbox_login_drawable = 2130837549;
    public static final int checkbox_off = 2130837550;
    public static final int checkbox_on = 2130837551;
    public static final int choosen_point = 2130837552;
    public static final int clear_1 = 2130837553;
    public static final int clear_icon = 2130837554;
    public static final int clear_icon_down = 2130837555;
    public static final int clear_icon_up = 2130837556;
    public static final int cn_jp = 2130837557;
    public static final int content_bg = 2130837558;
    public static final int download = 2130837559;
    public static final int download_pause = 2130837560;
    public static final int editbox_bg = 2130837561;
    public static final int editbox_focus = 2130837562;
    public static final int editbox_normal = 2130837563;
    public static final int editbox_pressed = 2130837564;
    public static final int en_cn = 2130837565;
    public static final int expand_arrow = 2130837566;
    public static final int fr_cn = 2130837567;
    public static final int graybook = 2130837568;
    public static final int graybookstudy = 2130837569;
    public static final int green_btn_bg = 2130837570;
    public static final int greenbook = 2130837571;
    public static final int greenbooksound = 2130837572;
    public static final int greenbooksoundstudy = 2130837573;
    public static final int greenbookstudy = 2130837574;
    public static final int grid_item_bg = 2130837575;
    public static final int grid_item_yellow_bg = 2130837576;
    public static final int group_bg = 2130837577;
    public static final int group_divider = 2130837578;
    public static final int grouplist_item_bg = 2130837579;
    public static final int grouplist_item_bg_normal = 2130837580;
    public static final int grouplist_item_bg_sel = 2130837581;
    /**
     * guide01 to guide03 are 2130837582 to 2130837584 in sequence. Pick each by field rather than
     * by adding an offset to the first, because the sequence holds only for this build.
     */
    public static final int guide01 = 2130837582;
    public static final int guide02 = 2130837583;
    public static final int guide03 = 2130837584;
    public static final int hj = 2130837585;
    public static final int hj_about = 2130837586;
    public static final int homepage_bg = 2130837587;
    public static final int homepage_btn_bg = 2130837588;
    public static final int homepage_btn_recite_bg = 2130837589;
    public static final int homepage_hint_bg = 2130837590;
    public static final int hook = 2130837591;
    public static final int horizontal_separation_line = 2130837592;
    public static final int horizontal_separation_line_repeat = 2130837593;
    public static final int ico_add = 2130837594;
    public static final int ico_add_click = 2130837595;
    public static final int ico_book = 2130837596;
    public static final int ico_check = 2130837597;
    public static final int ico_delete = 2130837598;
    public static final int ico_delete_click = 2130837599;
    public static final int ico_search = 2130837600;
    public static final int ico_search_click = 2130837601;
    public static final int ico_set = 2130837602;
    public static final int ico_wordsnote = 2130837603;
    public static final int icon = 2130837604;
    public static final int icon_add_rawword = 2130837605;
    public static final int icon_arrow_down = 2130837606;
    public static final int icon_arrow_up = 2130837607;
    public static final int icon_bg_email = 2130837608;
    public static final int icon_bg_phone = 2130837609;
    public static final int icon_bg_press_email = 2130837610;
    public static final int icon_bg_press_phone = 2130837611;
    public static final int icon_changebook = 2130837612;
    public static final int icon_delete_rawword = 2130837613;
    public static final int icon_standard = 2130837614;
    public static final int jp_cn = 2130837615;
    public static final int kr_cn = 2130837616;
    public static final int line_search = 2130837617;
    /**
     * Frames 1 to 6 happen to be consecutive, 0x7f020072 to 0x7f020077. List the six fields
     * explicitly; computing frame n as loader_frame_1 + n - 1 breaks as soon as a drawable is
     * added between them.
     */
    public static final int loader_frame_1 = 2130837618;
    public static final int loader_frame_2 = 2130837619;
    public static final int loader_frame_3 = 2130837620;
    public static final int loader_frame_4 = 2130837621;
    public static final int loader_frame_5 = 2130837622;
    public static final int loader_frame_6 = 2130837623;
    public static final int lock = 2130837624;
    /**
     * logo also exists in R$id with another value, 2131558627. Use this one only where a drawable
     * is expected.
     */
    public static final int logo = 2130837625;
    public static final int nav_btn_left = 2130837626;
    public static final int nav_btn_left_click = 2130837627;
    public static final int nav_btn_right = 2130837628;
    public static final int nav_btn_right_click = 2130837629;
    public static final int notify_icon = 2130837630;
    public static final int pic_book = 2130837631;
    public static final int pic_time_bg = 2130837632;
    public static final int pic_zoom = 2130837633;
    public static final int play_bg = 2130837634;
    public static final int play_rawword_bg = 2130837635;
    public static final int progressbar = 2130837636;
    public static final int re_green_btn_bg = 2130837637;
    public static final int reg_bg = 2130837638;
    public static final int reg_btn_activate_bg = 2130837639;
    public static final int reg_btn_email_bg = 2130837640;
    public static final int reg_btn_phone_bg = 2130837641;
    public static final int reg_email = 2130837642;
    public static final int reg_hj = 2130837643;
    public static final int reg_mobile = 2130837644;
    /**
     * right and wrong (below) also exist in R$raw with different values. These are the image
     * resources, not the sounds.
     */
    public static final int right = 2130837645;
    public static final int round_bg = 2130837646;
    public static final int round_bg2 = 2130837647;
    public static final int round_edit_bg = 2130837648;
    public static final int round_stroke_bg = 2130837649;
    public static final int round_update_bg = 2130837650;
    public static final int search_app_icon = 2130837651;
    public static final int search_icon = 2130837652;
    public static final int seekbar_drawable = 2130837653;
    public static final int sent_sound_icon = 2130837654;
    public static final int sound_big = 2130837655;
    /**
     * sound_big_0 to sound_big_3 run 2130837656 to 2130837659. Keep the frame order by field, not
     * by arithmetic on the ids.
     */
    public static final int sound_big_0 = 2130837656;
    public static final int sound_big_1 = 2130837657;
    public static final int sound_big_2 = 2130837658;
    public static final int sound_big_3 = 2130837659;
    public static final int sound_small = 2130837660;
    /**
     * Same rule as the sound_big frames: the four ids are consecutive only by accident of the
     * current resource set.
     */
    public static final int sound_small_play_0 = 2130837661;
    public static final int sound_small_play_1 = 2130837662;
    public static final int sound_small_play_2 = 2130837663;
    public static final int sound_small_play_3 = 2130837664;
    public static final int spinner_black_48 = 2130837665;
    /**
     * Though named like colors, these belong to the drawable type (0x7f02xxxx), so they must be
     * resolved as drawables. Passing them to a color lookup fails.
     */
    public static final int text_choose_word_color = 2130837666;
    public static final int text_color = 2130837667;
    public static final int text_color_black_white = 2130837668;
    public static final int text_color_bookinfo = 2130837669;
    public static final int text_color_booktitle = 2130837670;
    public static final int text_color_choose_unit = 2130837671;
    public static final int text_color_choose_unit_num = 2130837672;
    public static final int text_color_finish_button = 2130837673;
    public static final int text_color_gray_green = 2130837674;
    public static final int text_color_lightblack_white = 2130837675;
    public static final int title_kxcc = 2130837676;
    public static final int top_radio_left = 2130837677;
    public static final int top_radio_right = 2130837678;
    public static final int topbar_bg = 2130837679;
    public static final int type_btn_bg = 2130837680;
    public static final int type_btn_bg_normal = 2130837681;
    public static final int type_btn_bg_press = 2130837682;
    public static final int umeng_fb_bar_bg = 2130837683;
    public static final int umeng_fb_blank_selector = 2130837684;
    public static final int umeng_fb_bottom_banner = 2130837685;
    public static final int umeng_fb_dev_bubble = 2130837686;
    public static final int umeng_fb_gradient_green = 2130837687;
    public static final int umeng_fb_gradient_orange = 2130837688;
    public static final int umeng_fb_gray_frame = 2130837689;
    public static final int umeng_fb_list_item = 2130837690;
    public static final int umeng_fb_list_item_pressed = 2130837691;
    public static final int umeng_fb_list_item_selector = 2130837692;
    public static final int umeng_fb_point_new = 2130837693;
    public static final int umeng_fb_point_normal = 2130837694;
    public static final int umeng_fb_see_list_normal = 2130837695;
    public static final int umeng_fb_see_list_pressed = 2130837696;
    public static final int umeng_fb_see_list_selector = 2130837697;
    public static final int umeng_fb_statusbar_icon = 2130837698;
    public static final int umeng_fb_submit_selector = 2130837699;
    public static final int umeng_fb_top_banner = 2130837700;
    public static final int umeng_fb_user_bubble = 2130837701;
    public static final int umeng_fb_write_normal = 2130837702;
    public static final int umeng_fb_write_pressed = 2130837703;
    public static final int umeng_fb_write_selector = 2130837704;
    public static final int unchoosen_point = 2130837705;
    public static final int unexpand_arrow = 2130837706;
    public static final int unlock = 2130837707;
    /**
     * welcome is also an R$layout field, 2130903099. The two ids are not interchangeable.
     */
    public static final int welcome = 2130837708;
    public static final int word_pass = 2130837709;
    public static final int word_pass_icon = 2130837710;
    public static final int word_pass_press = 2130837711;
    public static final int word_sound_icon = 2130837712;
    public static final int word_text_color = 2130837713;
    public static final int work_bg = 2130837714;
    public static final int work_bg_left = 2130837715;
    public static final int work_bg_left_bg = 2130837716;
    public static final int work_bg_left_click = 2130837717;
    public static final int work_bg_right = 2130837718;
    public static final int work_bg_right_bg = 2130837719;
    public static final int work_bg_right_click = 2130837720;
    public static final int wrong = 2130837721;
    /**
     * These two are declared after wrong and continue its numbering, 0x7f0200da and 0x7f0200db.
     * Field order in this class follows neither name nor value, so code must not rely on it.
     */
    public static final int translucent_background = 2130837722;
    public static final int transparent_background = 2130837723;

    public R$drawable()
    {
    }
}
