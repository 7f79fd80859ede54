/*
 * Gives each dimension resource name an int identifier. The 42 values cover 2131296256 (called
 * base below) through 2131296297, without gaps or repeats. They start with
 * activity_horizontal_margin and end with post_postdetail_header_size_value. As in the other
 * resource classes, these compile-time constants are copied into each class that reads them.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
    public static final int axis_dist_from_label = 2131296266;
    public static final int axis_thickness = 2131296267;
    public static final int bar_spacing = 2131296271;
    public static final int big_space = 2131296275;
    /**
     * The six community_ dimensions fill base + 25 to base + 30; community_dedal_iv_size, listed
     * first, is base + 26 and not the lowest of them.
     */
    public static final int community_dedal_iv_size = 2131296282;
    public static final int community_gender_iv_size = 2131296281;
    public static final int community_medal_marginleft_iv_gender = 2131296286;
    public static final int community_medal_marginleft_iv_size = 2131296285;
    public static final int community_usercent_gender_total_size = 2131296284;
    public static final int community_xingzuo_iv_size = 2131296283;
    public static final int dot_region_radius = 2131296270;
    public static final int expand_textview_bottom = 2131296264;
    public static final int expand_textview_right = 2131296263;
    public static final int font_size = 2131296268;
    /**
     * At base + 31, just below the ten post_ dimensions that take base + 32 to base + 41.
     */
    public static final int game_face_zhuanpan_margintop_value = 2131296287;
    public static final int grid_thickness = 2131296269;
    public static final int header_footer_left_right_padding = 2131296261;
    public static final int header_footer_top_bottom_padding = 2131296262;
    public static final int indicator_corner_radius = 2131296259;
    public static final int indicator_internal_padding = 2131296260;
    public static final int indicator_right_padding = 2131296258;
    public static final int major_query_search_size = 2131296265;
    public static final int middle_space = 2131296276;
    /**
     * By value, the post_ entries rise in this order: content, title, topic, area_subject, time,
     * community header, integralrank, topicList, postheader and postdetail, from 2131296288 to
     * 2131296297.
     */
    public static final int post_area_subject_texesize_value = 2131296291;
    public static final int post_community_header_size_value = 2131296293;
    public static final int post_content_texesize_value = 2131296288;
    public static final int post_integralrank_header_size_value = 2131296294;
    public static final int post_postdetail_header_size_value = 2131296297;
    public static final int post_postheader_header_size_value = 2131296296;
    public static final int post_time_texesize_value = 2131296292;
    public static final int post_title_texesize_value = 2131296289;
    public static final int post_topic_texesize_value = 2131296290;
    public static final int post_topicList_header_size_value = 2131296295;
    public static final int set_spacing = 2131296272;
    public static final int slidingmenu_offset = 2131296273;
    /**
     * big_space, middle_space, small_space and tiny_space are consecutive at 2131296275 to
     * 2131296278, in size order rather than alphabetical order.
     */
    public static final int small_space = 2131296277;
    public static final int tiny_space = 2131296278;
    /**
     * topbar_height is base + 18, while topbar_textSize (base + 23) is numbered before
     * topbar_right_textSize (base + 24).
     */
    public static final int topbar_height = 2131296274;
    public static final int topbar_right_textSize = 2131296280;
    public static final int topbar_textSize = 2131296279;
}
