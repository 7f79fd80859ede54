/*
 * Maps each color resource name to an int identifier. The 79 values fill 2131230720 (called base
 * below) through 2131230798, with no repeats or gaps. holo_blue holds the lowest value and
 * tb_munion_item_force the highest. Related colors share runs of numbers even where their names
 * sit far apart alphabetically, so an entry's place in this listing does not show its value.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$color {
    /**
     * The six actionbar_ colors take base + 72 to base + 77, and the start/end pairs are not
     * numbered in name order: actionbar_background_start is 2131230793 and
     * actionbar_background_end is 2131230794.
     */
    public static final int actionbar_background_end = 2131230794;
    public static final int actionbar_background_item_pressed_end = 2131230797;
    public static final int actionbar_background_item_pressed_start = 2131230796;
    public static final int actionbar_background_start = 2131230793;
    public static final int actionbar_separator = 2131230792;
    public static final int actionbar_title = 2131230795;
    public static final int activity_date_data_background = 2131230731;
    public static final int activity_date_data_listview_background = 2131230732;
    public static final int app_common_background_color = 2131230736;
    public static final int app_line_common_color = 2131230738;
    public static final int app_setting_common_color1 = 2131230737;
    public static final int authcode_send_textcolor = 2131230781;
    public static final int authcode_waitting_textcolor = 2131230782;
    public static final int back_color_click = 2131230780;
    public static final int back_color_noclick = 2131230779;
    public static final int black = 2131230763;
    public static final int black_grey = 2131230756;
    public static final int chart_blue = 2131230764;
    public static final int chart_fiter = 2131230765;
    public static final int complete_userinfo_constellation_bg_color_select = 2131230734;
    public static final int complete_userinfo_constellation_bg_color_unselect = 2131230735;
    public static final int custom_title_text_disabled = 2131230723;
    public static final int custom_title_text_normal = 2131230722;
    public static final int forecast_grab_nomal_color = 2131230773;
    public static final int forecast_grab_top_color = 2131230772;
    public static final int forecast_subject_text_unselect_color = 2131230771;
    /**
     * gray (2131230762) and grey (2131230757) are two separate entries, and referring to one never
     * yields the other's identifier.
     */
    public static final int gray = 2131230762;
    public static final int gray_bg = 2131230774;
    public static final int gray_dark_bg = 2131230775;
    public static final int grey = 2131230757;
    /**
     * The base value itself, so any entry's offset is its value minus this one, e.g. red is
     * 2131230783 − 2131230720 = 63.
     */
    public static final int holo_blue = 2131230720;
    public static final int image_checked_bg = 2131230777;
    public static final int index_button_wenli_bg_select = 2131230727;
    public static final int index_button_wenli_bg_unselect = 2131230729;
    public static final int index_button_wenli_textcolor_select = 2131230728;
    public static final int index_button_wenli_textcolor_unselect = 2131230730;
    public static final int major_detail_color_grey = 2131230761;
    public static final int major_detail_tablehost_title_normal = 2131230758;
    public static final int major_detail_tablehost_title_text_normal = 2131230760;
    public static final int major_detail_tablehost_title_text_select = 2131230759;
    public static final int major_seach_item_bg = 2131230751;
    public static final int major_seach_item_text = 2131230752;
    public static final int major_seach_recommend_normal = 2131230754;
    public static final int major_seach_recommend_select = 2131230753;
    /**
     * The eight medal_rank_ colors run from base + 64 to base + 71, with
     * medal_rank_default_item_text_number last at 2131230791.
     */
    public static final int medal_rank_default = 2131230784;
    public static final int medal_rank_default_item_text_name = 2131230790;
    public static final int medal_rank_default_item_text_number = 2131230791;
    public static final int medal_rank_mine = 2131230785;
    public static final int medal_rank_mine_item_text = 2131230789;
    public static final int medal_rank_select_bg = 2131230787;
    public static final int medal_rank_trslante_bg = 2131230788;
    public static final int medal_rank_unselect_bg = 2131230786;
    public static final int popup_menu_color_normal = 2131230725;
    public static final int popup_menu_color_pressed = 2131230726;
    public static final int popup_menu_split_color = 2131230724;
    public static final int red = 2131230783;
    public static final int school_buttonstat_attention = 2131230739;
    public static final int school_buttonstat_unattention = 2131230740;
    /**
     * schoolindex_tab_textcolot1 to 6 are consecutive, 2131230741 to 2131230746, so the nth is
     * 2131230740 + n; for n = 4 that gives 2131230744.
     */
    public static final int schoolindex_tab_textcolot1 = 2131230741;
    public static final int schoolindex_tab_textcolot2 = 2131230742;
    public static final int schoolindex_tab_textcolot3 = 2131230743;
    public static final int schoolindex_tab_textcolot4 = 2131230744;
    public static final int schoolindex_tab_textcolot5 = 2131230745;
    public static final int schoolindex_tab_textcolot6 = 2131230746;
    public static final int score_line_text_select = 2131230767;
    public static final int score_line_text_unselect = 2131230766;
    public static final int scoreinfo_button_select_textcolor = 2131230747;
    public static final int scoreinfo_button_unselect_textcolor = 2131230748;
    public static final int subject_name_line_color = 2131230770;
    /**
     * subject_name_nomal_color, subject_name_select_color and subject_name_line_color are base +
     * 48, + 49 and + 50, an order that differs from their listing.
     */
    public static final int subject_name_nomal_color = 2131230768;
    public static final int subject_name_select_color = 2131230769;
    public static final int tb_munion_item_force = 2131230798;
    public static final int titlebar_item_color_pressed = 2131230721;
    /**
     * tool_gkcf_luqu_singel (2131230749) is one below tool_gkcf_luqu_double (2131230750), although
     * it is listed after it.
     */
    public static final int tool_gkcf_luqu_double = 2131230750;
    public static final int tool_gkcf_luqu_singel = 2131230749;
    public static final int top_color = 2131230776;
    public static final int topbar_btn_text_color = 2131230778;
    public static final int view_school_index_topschool_more = 2131230733;
    public static final int white = 2131230755;
}
