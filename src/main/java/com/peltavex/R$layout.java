package com.peltavex;

/**
 * Layout resource ids, about_us 0x7f030000 through word_recite 0x7f030040, used to inflate whole
 * screens or list rows.
 */
public final class R$layout
{

    public static final int about_us = 2130903040;
    public static final int action_dialog = 2130903041;
    public static final int book_group_item = 2130903042;
    public static final int book_groups = 2130903043;
    public static final int book_list = 2130903044;
    public static final int bookaction_item = 2130903045;
    public static final int bookinfo = 2130903046;
    public static final int booklist_footer = 2130903047;
    public static final int brightness_layout = 2130903048;
    public static final int choose_list_item = 2130903049;
    public static final int choose_unit = 2130903050;
    public static final int choose_unit_item = 2130903051;
    public static final int choose_word = 2130903052;
    public static final int choose_word_item = 2130903053;
    public static final int detail_scrollview_layout = 2130903054;
    public static final int detail_sent_pic_layout = 2130903055;
    public static final int detail_top_right_layout = 2130903056;
    public static final int detail_word_layout = 2130903057;
    public static final int dict = 2130903058;
    /**
     * Same name as R$id.dict_details but a different number, 2131558467. Inflating with the view
     * id, or finding a view with this layout id, fails.
     */
    public static final int dict_details = 2130903059;
    public static final int dict_header = 2130903060;
    public static final int dict_item = 2130903061;
    public static final int dropdown_items = 2130903062;
    public static final int group_item_view = 2130903063;
    public static final int group_list = 2130903064;
    public static final int guide_layout = 2130903065;
    public static final int homepage = 2130903066;
    public static final int image_zoom_layout = 2130903067;
    public static final int list_item_background = 2130903068;
    public static final int login_layout = 2130903069;
    public static final int notification = 2130903070;
    public static final int progress_loading = 2130903071;
    public static final int raw = 2130903072;
    public static final int raw_word_player = 2130903073;
    public static final int rawword_card_layout = 2130903074;
    public static final int rawword_item = 2130903075;
    public static final int recite_finish = 2130903076;
    public static final int recite_finish_item = 2130903077;
    public static final int recite_word = 2130903078;
    public static final int recommend_item = 2130903079;
    public static final int recommend_more = 2130903080;
    /**
     * Values follow name order, not page order. reg_firstpage is 2130903081 and reg_fourthpage is
     * 2130903082, ahead of reg_secondpage at 2130903083. Keep page sequences as explicit lists.
     */
    public static final int reg_firstpage = 2130903081;
    public static final int reg_fourthpage = 2130903082;
    public static final int reg_secondpage = 2130903083;
    public static final int reg_thirdpage = 2130903084;
    public static final int register = 2130903085;
    public static final int search_view_header = 2130903086;
    public static final int sentence_layout = 2130903087;
    public static final int study_detail = 2130903088;
    public static final int umeng_common_download_notification = 2130903089;
    public static final int umeng_fb_atom = 2130903090;
    public static final int umeng_fb_conversation = 2130903091;
    public static final int umeng_fb_conversation_item = 2130903092;
    public static final int umeng_fb_conversations = 2130903093;
    public static final int umeng_fb_conversations_item = 2130903094;
    public static final int umeng_fb_list_item = 2130903095;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903096;
    public static final int umeng_fb_send_feedback = 2130903097;
    public static final int vocabulary = 2130903098;
    /**
     * Also a drawable name, R$drawable.welcome = 2130837708.
     */
    public static final int welcome = 2130903099;
    public static final int word_ask = 2130903100;
    public static final int word_detail_layout = 2130903101;
    public static final int word_details = 2130903102;
    public static final int word_option_item = 2130903103;
    public static final int word_recite = 2130903104;

    public R$layout()
    {
    }
}
