package com.peltavex;

public final class R$id
{

    /**
     * The capitalised name is the field's exact spelling, and references must match it.
     */
    public static final int ScrollLayoutTest = 2131558479;
    /**
     * The *_menu fields here are menu item ids, compared against a selected item's id. They are
     * not the ids used to inflate a whole menu, which live in R$menu with different values.
     */
    public static final int account_menu = 2131558657;
    public static final int action_dialog_divider = 2131558404;
    public static final int action_dialog_listView = 2131558405;
    public static final int action_dialog_msg = 2131558403;
    public static final int action_dialog_title = 2131558402;
    public static final int anim_sent_sound = 2131558574;
    public static final int arrow = 2131558618;
    public static final int audio_menu = 2131558652;
    public static final int book_group_listview = 2131558413;
    public static final int book_list_listview = 2131558415;
    public static final int book_list_title = 2131558414;
    public static final int bookword_list_bottomRL = 2131558445;
    public static final int btn_cancel = 2131558431;
    public static final int btn_confirm = 2131558430;
    public static final int btn_experience = 2131558482;
    public static final int btn_finish_addToText = 2131558531;
    public static final int btn_finish_go_on = 2131558532;
    public static final int btn_langs = 2131558619;
    public static final int btn_sent_sound = 2131558573;
    public static final int btn_word_meanings = 2131558635;
    /**
     * Declared alphabetically (Four, One, Three, Two), but the values run in counting order:
     * buttonOne 2131558644, buttonTwo 2131558645, buttonThree 2131558646, buttonFour 2131558647.
     * Do not derive one from another; the spacing belongs to the current build.
     */
    public static final int buttonFour = 2131558647;
    public static final int buttonOne = 2131558644;
    public static final int buttonThree = 2131558646;
    public static final int buttonTwo = 2131558645;
    public static final int button_allChoose = 2131558449;
    public static final int button_check = 2131558454;
    public static final int button_continueRecite = 2131558435;
    public static final int button_continue_test = 2131558651;
    public static final int button_finish = 2131558437;
    public static final int button_freeuse = 2131558499;
    public static final int button_goback_study = 2131558650;
    public static final int button_goontest = 2131558633;
    public static final int button_login = 2131558498;
    public static final int button_register = 2131558436;
    public static final int button_startRecite = 2131558446;
    public static final int button_startReview = 2131558447;
    public static final int button_study = 2131558448;
    public static final int button_unKnown = 2131558632;
    public static final int changebook_menu = 2131558653;
    public static final int chooseUnit_gridview = 2131558438;
    public static final int chooseUnit_text_bookName = 2131558434;
    public static final int choose_word_listView = 2131558453;
    public static final int choose_word_title = 2131558443;
    public static final int continue_ll = 2131558579;
    /**
     * Lowest view id, 2131558400 = 0x7f0d0000.
     */
    public static final int copyright_text = 2131558400;
    public static final int details_btn_addToRawword = 2131558463;
    public static final int details_btn_back = 2131558634;
    public static final int details_btn_next = 2131558581;
    public static final int details_btn_prev = 2131558580;
    public static final int details_btn_word_sound = 2131558461;
    public static final int details_imageview = 2131558459;
    public static final int details_textview_meanings = 2131558466;
    public static final int details_textview_phonetic = 2131558465;
    public static final int details_textview_word = 2131558464;
    /**
     * dict_details also names a layout in R$layout, 2130903059. Looking up this id in a hierarchy
     * built from a different layout returns null from findViewById.
     */
    public static final int dict_details = 2131558467;
    public static final int dict_details_first_fl = 2131558473;
    public static final int dict_details_sound_anim = 2131558474;
    public static final int divider_line = 2131558475;
    public static final int edit_password = 2131558496;
    public static final int edit_userid = 2131558495;
    public static final int feedback_menu = 2131558656;
    public static final int finish_bottomLL = 2131558530;
    public static final int finish_button_allChoose = 2131558533;
    public static final int finish_button_check = 2131558535;
    public static final int finish_choose_word_listView = 2131558534;
    public static final int finish_txtItemRate = 2131558537;
    public static final int finish_txtItemWord = 2131558536;
    public static final int fl_sent_sound = 2131558572;
    public static final int grid_image_lock = 2131558442;
    public static final int grid_item_ll = 2131558439;
    public static final int grid_text_unit = 2131558440;
    public static final int grid_text_wordCounts = 2131558441;
    public static final int groupItem = 2131558477;
    public static final int group_text_count = 2131558407;
    public static final int group_text_types = 2131558406;
    public static final int guide_menu = 2131558659;
    public static final int hjchoosebook_btn_search = 2131558569;
    public static final int hjchoosebook_edit = 2131558571;
    public static final int hjdict_btn_search = 2131558468;
    public static final int hjdict_btn_type = 2131558469;
    public static final int hjdict_edit = 2131558470;
    public static final int hjdict_listview = 2131558471;
    public static final int home_btn_chooseBook = 2131558484;
    public static final int home_btn_rawwordBook = 2131558488;
    public static final int home_btn_recite = 2131558491;
    public static final int home_btn_setting = 2131558486;
    public static final int home_txt_ReviewCount = 2131558490;
    /**
     * R$menu.homepage_menu is 2131492866, while this item id is 2131558654. Mixing the two
     * compiles but never matches.
     */
    public static final int homepage_menu = 2131558654;
    public static final int homepage_notebook_text = 2131558489;
    public static final int homepage_rl_left = 2131558483;
    public static final int homepage_rl_right = 2131558485;
    public static final int homepage_rw_ll = 2131558487;
    public static final int ib_clear = 2131558570;
    public static final int ib_download = 2131558418;
    public static final int imageButton_sound = 2131558641;
    public static final int image_zoom_imageview = 2131558494;
    public static final int image_zoom_rl = 2131558493;
    public static final int interval_menu = 2131558661;
    public static final int item_Image_choose = 2131558432;
    public static final int item_text_sort = 2131558433;
    public static final int iv_bookicon = 2131558419;
    public static final int judge_button = 2131558636;
    public static final int linearLayout1 = 2131558408;
    public static final int listView_dict = 2131558472;
    public static final int listview_bottomline = 2131558452;
    public static final int ll_01 = 2131558480;
    public static final int ll_02 = 2131558481;
    public static final int ll_cover = 2131558416;
    public static final int ll_progressBar = 2131558424;
    public static final int loading_progress = 2131558412;
    /**
     * A view id. R$drawable.logo is a separate image id with another value.
     */
    public static final int logo = 2131558627;
    public static final int lvGroup = 2131558478;
    public static final int mainLoading = 2131558629;
    public static final int main_ll = 2131558578;
    public static final int main_rl = 2131558427;
    public static final int notify_ProgressBar = 2131558504;
    public static final int notify_download_fail = 2131558500;
    public static final int notify_text_title = 2131558502;
    public static final int operateBar = 2131558513;
    public static final int pic_rl = 2131558458;
    public static final int play_button_forget = 2131558514;
    public static final int play_button_pass = 2131558521;
    public static final int play_button_rem = 2131558515;
    public static final int play_button_sound = 2131558523;
    public static final int play_button_sound_anim = 2131558524;
    public static final int play_button_sound_fl = 2131558522;
    public static final int play_reverse_ll = 2131558525;
    public static final int play_word = 2131558520;
    public static final int progressBar = 2131558426;
    public static final int progressBlock = 2131558501;
    public static final int progress_tv = 2131558505;
    public static final int raw_lastTime = 2131558510;
    public static final int raw_ll = 2131558506;
    public static final int raw_meanings = 2131558508;
    public static final int raw_phonetic = 2131558509;
    public static final int raw_word = 2131558507;
    public static final int rawword_bottomRL = 2131558622;
    public static final int rawword_button_play = 2131558624;
    public static final int rawword_button_sync = 2131558623;
    public static final int rawword_card = 2131558518;
    public static final int rawword_card_next = 2131558519;
    public static final int rawword_card_prev = 2131558517;
    public static final int rawword_listView = 2131558626;
    public static final int rawword_play_ll_top = 2131558511;
    public static final int rawword_play_txt_ReviewCount = 2131558512;
    public static final int rb_langs = 2131558409;
    public static final int rb_theme = 2131558411;
    public static final int recite_text_progress = 2131558637;
    public static final int recite_txtUintName = 2131558639;
    public static final int recite_viewflipper = 2131558538;
    public static final int recommend_image_icon = 2131558539;
    public static final int recommend_listView = 2131558542;
    public static final int recommend_menu = 2131558655;
    public static final int recommend_progressBar = 2131558543;
    public static final int recommend_text_desc = 2131558541;
    public static final int recommend_text_title = 2131558540;
    public static final int recommendmore_menu = 2131558658;
    public static final int reg_title_img = 2131558551;
    /**
     * Shares its name with R$string.register_account. This one locates a view, the other one a
     * piece of text.
     */
    public static final int register_account = 2131558555;
    public static final int register_button_activate = 2131558549;
    public static final int register_button_back = 2131558550;
    public static final int register_button_email = 2131558545;
    public static final int register_button_mobile = 2131558544;
    public static final int register_button_register = 2131558563;
    public static final int register_button_verify = 2131558567;
    public static final int register_confirm_psw = 2131558559;
    public static final int register_edit_account = 2131558556;
    public static final int register_edit_confirm_psw = 2131558560;
    public static final int register_edit_email = 2131558562;
    public static final int register_edit_mobile = 2131558554;
    public static final int register_edit_msgVerifyCode = 2131558566;
    public static final int register_edit_password = 2131558558;
    public static final int register_email = 2131558561;
    public static final int register_ll_activate = 2131558547;
    public static final int register_mobile = 2131558553;
    public static final int register_password = 2131558557;
    public static final int register_rl_msgVerify = 2131558564;
    public static final int register_rl_phone = 2131558552;
    public static final int register_text_activate = 2131558548;
    public static final int register_text_msgVerifyCode = 2131558565;
    public static final int register_text_success = 2131558546;
    public static final int register_viewflipper = 2131558568;
    public static final int remember_login_info = 2131558497;
    public static final int rg_category = 2131558410;
    /**
     * Names such as seekBar1 and text are kept exactly as declared; renaming a field means
     * renaming every reference to it.
     */
    public static final int seekBar1 = 2131558429;
    public static final int studyAudio_menu = 2131558662;
    public static final int study_progress = 2131558577;
    public static final int study_scroll = 2131558582;
    public static final int sync_menu = 2131558660;
    public static final int text = 2131558417;
    public static final int textView_brightness = 2131558428;
    public static final int text_allChoose = 2131558450;
    public static final int text_hint = 2131558625;
    public static final int text_percent = 2131558503;
    public static final int text_sentence = 2131558643;
    public static final int text_statistics = 2131558451;
    public static final int text_versionName = 2131558401;
    public static final int textview_sent = 2131558575;
    public static final int textview_sent_meanings = 2131558576;
    public static final int timer_progress = 2131558638;
    public static final int title_layout = 2131558616;
    public static final int tvShowName = 2131558617;
    public static final int txtDesc = 2131558423;
    public static final int txtItemMeanings = 2131558457;
    public static final int txtItemPhonetic = 2131558456;
    public static final int txtItemWord = 2131558455;
    public static final int txtName = 2131558421;
    public static final int txtTotal = 2131558422;
    public static final int txtUpdate = 2131558420;
    public static final int txt_answer_hint = 2131558648;
    public static final int txt_ask_word = 2131558630;
    public static final int txt_bookname = 2131558492;
    public static final int txt_finish_hint = 2131558529;
    public static final int txt_lastTime = 2131558528;
    public static final int txt_nowordHint = 2131558620;
    public static final int txt_percent = 2131558425;
    public static final int txt_rawword = 2131558526;
    public static final int txt_reviewCount = 2131558527;
    public static final int umeng_common_app = 2131558583;
    public static final int umeng_common_appIcon = 2131558584;
    public static final int umeng_common_description = 2131558588;
    public static final int umeng_common_notification = 2131558586;
    public static final int umeng_common_progress_bar = 2131558589;
    public static final int umeng_common_progress_text = 2131558585;
    public static final int umeng_common_title = 2131558587;
    public static final int umeng_fb_age_spinner = 2131558613;
    public static final int umeng_fb_atomLinearLayout = 2131558590;
    public static final int umeng_fb_atom_left_margin = 2131558591;
    public static final int umeng_fb_atom_right_margin = 2131558595;
    public static final int umeng_fb_atomtxt = 2131558593;
    public static final int umeng_fb_bottom_sub = 2131558597;
    public static final int umeng_fb_btnSendFb = 2131558599;
    public static final int umeng_fb_bubble = 2131558592;
    public static final int umeng_fb_content = 2131558612;
    public static final int umeng_fb_conversation_title = 2131558596;
    public static final int umeng_fb_dev_reply = 2131558603;
    public static final int umeng_fb_editTxtFb = 2131558598;
    public static final int umeng_fb_exitBtn = 2131558607;
    public static final int umeng_fb_feedbackpreview = 2131558602;
    public static final int umeng_fb_gender_spinner = 2131558614;
    public static final int umeng_fb_goback_btn = 2131558610;
    public static final int umeng_fb_imgBtn_submitFb = 2131558600;
    public static final int umeng_fb_new_dev_reply_box = 2131558606;
    public static final int umeng_fb_new_reply_alert_title = 2131558605;
    public static final int umeng_fb_new_reply_notifier = 2131558601;
    public static final int umeng_fb_rootId = 2131558609;
    public static final int umeng_fb_see_detail_btn = 2131558608;
    public static final int umeng_fb_see_list_btn = 2131558611;
    public static final int umeng_fb_stateOrTime = 2131558594;
    public static final int umeng_fb_state_or_date = 2131558604;
    public static final int umeng_fb_submit = 2131558615;
    public static final int viewflipper_play = 2131558516;
    public static final int vocabulary_rl = 2131558621;
    public static final int welcome_flipper_slogan = 2131558628;
    public static final int wordCount_spinner = 2131558444;
    public static final int word_ask_ll = 2131558631;
    public static final int word_bottom_recite_ll = 2131558649;
    public static final int word_details_first_fl = 2131558460;
    public static final int word_details_sound_anim = 2131558462;
    public static final int word_recite_fl = 2131558640;
    public static final int word_recite_sound_anim = 2131558642;
    public static final int word_text = 2131558476;

    public R$id()
    {
    }
}
