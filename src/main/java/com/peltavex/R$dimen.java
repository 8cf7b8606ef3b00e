package com.peltavex;

/**
 * Dimension resource ids, edittext_height 0x7f0a0000 through register_edittext_height 0x7f0a0019.
 */
public final class R$dimen
{

    /**
     * The ints are ids, not sizes in pixels or dp. The actual size comes from the resources at run
     * time, matched to the device.
     */
    public static final int account_padding = 2131361799;
    public static final int details_main_paddingLeft = 2131361811;
    public static final int details_main_paddingTop = 2131361812;
    public static final int details_text_size = 2131361798;
    public static final int divider_height = 2131361795;
    public static final int edittext_height = 2131361792;
    public static final int frame_padding = 2131361807;
    public static final int homepage_image_width = 2131361796;
    public static final int homepage_text_size = 2131361797;
    public static final int input_font_size = 2131361793;
    public static final int player_meanings_textSize = 2131361810;
    public static final int player_word_textSize = 2131361809;
    public static final int pop_h_x = 2131361813;
    public static final int pop_h_y = 2131361814;
    public static final int rawWord_list_dividerHeight = 2131361808;
    public static final int raw_button_textSize = 2131361802;
    public static final int raw_button_width = 2131361801;
    public static final int raw_checkbox_marginLeft = 2131361800;
    public static final int raw_height = 2131361806;
    public static final int raw_meanings_textSize = 2131361803;
    public static final int raw_text_margin = 2131361805;
    public static final int raw_word_textSize = 2131361804;
    public static final int register_column_width = 2131361815;
    public static final int register_edittext_height = 2131361817;
    public static final int register_input_font_size = 2131361816;
    public static final int type_button_height = 2131361794;

    public R$dimen()
    {
    }
}
