/*
 * Maps each layout resource name to the int ID that Android layout APIs such as
 * Activity.setContentView and LayoutInflater.inflate accept. It holds only static final int
 * fields, with no methods and no state. The IDs run without gaps from 0x7f030000 to 0x7f0300f7,
 * one per field, for 248 names, rising in the same order as the names sort. Because every value is
 * a compile-time constant, javac copies it into each class that reads it, so a changed value takes
 * effect only in classes compiled again afterwards.
 */
package com.jalsaza.universitystrategy.collegemajor;

/**
 * Final and made only of static constants, so it serves as a name-to-ID table: nothing here needs
 * an instance, and no call order matters.
 */
public final class R$layout {
    /**
     * Base of the sequence: each later field is exactly one above the one before it, so a field's
     * offset from 0x7f030000 equals its zero-based position. The shared 0x7f03 prefix keeps these
     * values apart from the IDs in R$menu (0x7f0c0000) and R$raw (0x7f050000).
     */
    public static final int activity_about=0x7f030000;
    public static final int activity_astscore_search=0x7f030001;
    public static final int activity_browser=0x7f030002;
    public static final int activity_camera=0x7f030003;
    public static final int activity_camera_game_brush=0x7f030004;
    public static final int activity_community=0x7f030005;
    public static final int activity_community_hottopic=0x7f030006;
    public static final int activity_community_hottopic_search=0x7f030007;
    public static final int activity_community_integralrank=0x7f030008;
    public static final int activity_community_postdetail=0x7f030009;
    public static final int activity_community_previewpic=0x7f03000a;
    public static final int activity_community_searchpost=0x7f03000b;
    public static final int activity_community_selecttopic=0x7f03000c;
    public static final int activity_community_sendpost=0x7f03000d;
    public static final int activity_community_topicdetail=0x7f03000e;
    public static final int activity_community_usercenter=0x7f03000f;
    public static final int activity_feedback=0x7f030010;
    public static final int activity_feedback_new=0x7f030011;
    public static final int activity_forecast=0x7f030012;
    /**
     * Names follow plain character order. '1' (0x31) and '2' (0x32) sort below '_' (0x5F), so
     * activity_forecast1 and activity_forecast2 take 0x7f030013 and 0x7f030014 before
     * activity_forecast_authority gets 0x7f030015.
     */
    public static final int activity_forecast1=0x7f030013;
    public static final int activity_forecast2=0x7f030014;
    public static final int activity_forecast_authority=0x7f030015;
    public static final int activity_forecast_must_test=0x7f030016;
    public static final int activity_forecast_school_report=0x7f030017;
    public static final int activity_forecast_single_question=0x7f030018;
    public static final int activity_forecast_subject_list=0x7f030019;
    public static final int activity_forecast_testpoint_list=0x7f03001a;
    public static final int activity_forecast_testpoint_question=0x7f03001b;
    public static final int activity_forecast_testpoint_question_info=0x7f03001c;
    public static final int activity_forecast_testpoint_question_readinfo=0x7f03001d;
    public static final int activity_index_news_item=0x7f03001e;
    public static final int activity_index_schoolrank=0x7f03001f;
    public static final int activity_index_searchvolunteer_item=0x7f030020;
    public static final int activity_index_searchvolunteer_list=0x7f030021;
    public static final int activity_loading=0x7f030022;
    /**
     * Worked position: 0x23 is 35, so this is the 36th field, counting activity_about as the
     * first. The value must match the entry that the packaged resources give this name. Otherwise
     * inflating it loads a different layout or throws Resources.NotFoundException.
     */
    public static final int activity_main=0x7f030023;
    public static final int activity_main3=0x7f030024;
    public static final int activity_majorquery=0x7f030025;
    public static final int activity_majorquery_info=0x7f030026;
    public static final int activity_majorseach_list=0x7f030027;
    public static final int activity_myforecast=0x7f030028;
    public static final int activity_myforecast_subject_list=0x7f030029;
    public static final int activity_myschool_list=0x7f03002a;
    public static final int activity_myvouchers_list=0x7f03002b;
    public static final int activity_news_index=0x7f03002c;
    public static final int activity_news_item=0x7f03002d;
    public static final int activity_news_list=0x7f03002e;
    public static final int activity_pop_shareinfo=0x7f03002f;
    public static final int activity_provinceline_search=0x7f030030;
    public static final int activity_school_indexinfo=0x7f030031;
    public static final int activity_school_rank_list=0x7f030032;
    public static final int activity_school_scoreinfo=0x7f030033;
    /**
     * '_' (0x5F) sorts below 'e' (0x65), so activity_school_scoreinfo at 0x7f030033 comes before
     * activity_schoolenroll at 0x7f030034, even though the latter's stem reads shorter.
     */
    public static final int activity_schoolenroll=0x7f030034;
    public static final int activity_schoolimagelist=0x7f030035;
    public static final int activity_schoolinfo_beautiful=0x7f030036;
    public static final int activity_schoolinfo_beautifulitem=0x7f030037;
    public static final int activity_schoolinfo_beautifullist=0x7f030038;
    /**
     * A name that extends another sorts right after it: activity_schoolinfo_beautifullist is
     * 0x7f030038 and this one is 0x7f030039.
     */
    public static final int activity_schoolinfo_beautifullist1=0x7f030039;
    public static final int activity_schoolinfo_everyday=0x7f03003a;
    public static final int activity_schoolinfo_specialtyinfo=0x7f03003b;
    public static final int activity_schoollist_bycity=0x7f03003c;
    public static final int activity_schoollist_bytag=0x7f03003d;
    public static final int activity_schoolreal=0x7f03003e;
    public static final int activity_searchschool_byarea=0x7f03003f;
    public static final int activity_searchschool_list=0x7f030040;
    public static final int activity_select_area_item=0x7f030041;
    public static final int activity_select_area_list=0x7f030042;
    public static final int activity_select_school=0x7f030043;
    public static final int activity_share=0x7f030044;
    public static final int activity_sharecontent=0x7f030045;
    public static final int activity_splash1=0x7f030046;
    public static final int activity_thirdlogin=0x7f030047;
    public static final int activity_tool=0x7f030048;
    public static final int activity_tool_searchvolunteer=0x7f030049;
    public static final int activity_toolspecialty=0x7f03004a;
    public static final int activity_user_bindphone=0x7f03004b;
    public static final int activity_user_brushface=0x7f03004c;
    public static final int activity_user_brushface_result=0x7f03004d;
    public static final int activity_user_center_medal=0x7f03004e;
    public static final int activity_user_complete_personal_info=0x7f03004f;
    public static final int activity_user_forgetpsw=0x7f030050;
    public static final int activity_user_my_goldbrick=0x7f030051;
    public static final int activity_user_my_major=0x7f030052;
    public static final int activity_user_register=0x7f030053;
    public static final int activity_user_resetpsw=0x7f030054;
    public static final int activity_user_setting=0x7f030055;
    /**
     * The count keeps rising by one across prefix changes. activity_user_setting ends the
     * activity_ run at 0x7f030055, and this name follows at 0x7f030056, so no gap separates the
     * groups. ad_ precedes adapter_ because '_' sorts below 'a'.
     */
    public static final int ad_gaokaobang_layout=0x7f030056;
    public static final int adapter_community=0x7f030057;
    public static final int adapter_community_hottopic=0x7f030058;
    public static final int adapter_community_hottopic_search=0x7f030059;
    public static final int adapter_community_integral_rank=0x7f03005a;
    public static final int adapter_community_postdetail=0x7f03005b;
    public static final int adapter_community_preview_postpic=0x7f03005c;
    public static final int adapter_community_searchpost=0x7f03005d;
    public static final int adapter_community_selecttopic=0x7f03005e;
    public static final int adapter_community_topicdetail=0x7f03005f;
    public static final int adapter_community_usercenter=0x7f030060;
    public static final int adapter_forecast_schoolreport_item=0x7f030061;
    public static final int adapter_forecast_subject_list=0x7f030062;
    public static final int adapter_forecast_testpoint_list=0x7f030063;
    public static final int adapter_image_schoolbutiful_item=0x7f030064;
    public static final int adapter_major_seach_list_result=0x7f030065;
    public static final int adapter_majorinfo_item=0x7f030066;
    public static final int adapter_majorlist_item=0x7f030067;
    public static final int adapter_medal_center_item=0x7f030068;
    public static final int adapter_medal_my_item=0x7f030069;
    public static final int adapter_my_major_left=0x7f03006a;
    public static final int adapter_my_major_right=0x7f03006b;
    public static final int adapter_myforecast_subject_list=0x7f03006c;
    public static final int adapter_openacademy_item=0x7f03006d;
    public static final int adapter_send_post_selected_pic=0x7f03006e;
    public static final int adapter_subject_item_left=0x7f03006f;
    public static final int adapter_subject_item_right=0x7f030070;
    public static final int adapter_subject_selcet_area=0x7f030071;
    public static final int adapter_time_child=0x7f030072;
    public static final int adapter_time_group=0x7f030073;
    public static final int adapter_usercenter_task_item=0x7f030074;
    /**
     * Worked position: 0x75 is 117, so alert_dialog is the 118th field. It sits after the 30
     * adapter_ entries, which run from 0x7f030057 to 0x7f030074.
     */
    public static final int alert_dialog=0x7f030075;
    public static final int avtivity_index=0x7f030076;
    public static final int avtivity_index1=0x7f030077;
    public static final int avtivity_my=0x7f030078;
    public static final int avtivity_school=0x7f030079;
    /**
     * comm_topbar_ll gets 0x7f03007a, ahead of comment_popu at 0x7f03007b, because after the
     * shared "comm" the '_' is compared with 'e' and sorts lower.
     */
    public static final int comm_topbar_ll=0x7f03007a;
    public static final int comment_popu=0x7f03007b;
    public static final int custom_fb_dev_reply=0x7f03007c;
    public static final int custom_fb_user_reply=0x7f03007d;
    public static final int custom_rules=0x7f03007e;
    public static final int dialog_copycontent=0x7f03007f;
    public static final int dialog_delete_select_header=0x7f030080;
    public static final int dialog_force_update=0x7f030081;
    public static final int dialog_loading_facegame=0x7f030082;
    public static final int dialog_select_header=0x7f030083;
    public static final int drawer_list_item=0x7f030084;
    public static final int expression_pager=0x7f030085;
    public static final int face_item=0x7f030086;
    /**
     * If a new layout name is slotted into this order, every value after it moves up by one. So
     * every class holding inlined copies of these constants must be recompiled with the new table,
     * or it will keep the old numbers.
     */
    public static final int forecast_horizontalview_item=0x7f030087;
    public static final int head_forecast_kplist=0x7f030088;
    public static final int header_postdetail_view=0x7f030089;
    public static final int header_topicdetail_view=0x7f03008a;
    public static final int header_userter_view=0x7f03008b;
    public static final int include_forecast_loadingquestion=0x7f03008c;
    public static final int include_forecast_reloadloadingquestion=0x7f03008d;
    public static final int include_ll_empty=0x7f03008e;
    /**
     * Worked position: 0x8f is 143, so include_major_detail is the 144th field. The longer
     * include_major_detail_* names that extend it take the next four values, 0x7f030090 to
     * 0x7f030093.
     */
    public static final int include_major_detail=0x7f03008f;
    public static final int include_major_detail_info=0x7f030090;
    public static final int include_major_detail_info_academyschool=0x7f030091;
    public static final int include_major_detail_info_introduce=0x7f030092;
    public static final int include_major_detail_info_salary=0x7f030093;
    public static final int include_major_seach_view=0x7f030094;
    public static final int include_majorquey_info_tabletitle=0x7f030095;
    public static final int layout_loading=0x7f030096;
    public static final int line_question_detail=0x7f030097;
    public static final int main_gridview_item=0x7f030098;
    public static final int my_widget_app_title=0x7f030099;
    public static final int my_widget_major_recommend=0x7f03009a;
    public static final int my_widget_subject_select=0x7f03009b;
    public static final int notification_view=0x7f03009c;
    public static final int photo_album=0x7f03009d;
    public static final int photo_album_lv_item=0x7f03009e;
    public static final int photo_wall=0x7f03009f;
    public static final int photo_wall_item=0x7f0300a0;
    /**
     * These are compile-time constant ints, so they can serve directly as case labels in a Java
     * switch as well as being stored in fields or passed as arguments.
     */
    public static final int pull_to_refresh_header_horizontal=0x7f0300a1;
    public static final int pull_to_refresh_header_vertical=0x7f0300a2;
    public static final int rl_empty_text_notice=0x7f0300a3;
    public static final int select_share_alert_dialog=0x7f0300a4;
    public static final int skyblue_editpage=0x7f0300a5;
    public static final int skyblue_editpage_at_layout=0x7f0300a6;
    public static final int skyblue_editpage_inc_image_layout=0x7f0300a7;
    public static final int skyblue_share_actionbar=0x7f0300a8;
    public static final int skyblue_share_platform_list=0x7f0300a9;
    public static final int skyblue_share_platform_list_item=0x7f0300aa;
    public static final int slidingmenu=0x7f0300ab;
    public static final int slidingmenumain=0x7f0300ac;
    public static final int tb_munion_aditem=0x7f0300ad;
    public static final int tb_munion_adview=0x7f0300ae;
    /**
     * All values are distinct, since each step adds one. Two names sharing an ID would make a
     * resource lookup resolve both to the same layout.
     */
    public static final int umeng_common_download_notification=0x7f0300af;
    public static final int umeng_update_dialog=0x7f0300b0;
    public static final int view_activity_myforecast_subject_list=0x7f0300b1;
    public static final int view_ast_scoresearch_searchtype_item=0x7f0300b2;
    public static final int view_community_item_picture=0x7f0300b3;
    public static final int view_community_more_item=0x7f0300b4;
    public static final int view_community_morecoment_item=0x7f0300b5;
    public static final int view_community_picture=0x7f0300b6;
    public static final int view_community_topicheader=0x7f0300b7;
    public static final int view_constellation_item=0x7f0300b8;
    public static final int view_english=0x7f0300b9;
    public static final int view_feedback_new_system=0x7f0300ba;
    public static final int view_feedback_new_user=0x7f0300bb;
    public static final int view_firstopen_everyday=0x7f0300bc;
    public static final int view_firstopen_main=0x7f0300bd;
    public static final int view_firstopen_ranklist=0x7f0300be;
    public static final int view_forecast_authority_head=0x7f0300bf;
    public static final int view_forecast_choice_question_info=0x7f0300c0;
    public static final int view_forecast_cuttime=0x7f0300c1;
    public static final int view_forecast_option_item=0x7f0300c2;
    public static final int view_head_forecast_testpoint=0x7f0300c3;
    public static final int view_index_schoolrank_list=0x7f0300c4;
    public static final int view_index_schoolrank_list_item=0x7f0300c5;
    public static final int view_inputview=0x7f0300c6;
    /**
     * view_inputview_t extends view_inputview, so it takes the next value, 0x7f0300c7, right after
     * 0x7f0300c6.
     */
    public static final int view_inputview_t=0x7f0300c7;
    public static final int view_loadingfailre_programmer=0x7f0300c8;
    public static final int view_loadingfailre_tip=0x7f0300c9;
    public static final int view_major_seach_head=0x7f0300ca;
    public static final int view_majorquer_info_headview=0x7f0300cb;
    public static final int view_myanswer_simple_item=0x7f0300cc;
    public static final int view_myforecast_subject_list=0x7f0300cd;
    public static final int view_myquestion_simple_item=0x7f0300ce;
    public static final int view_myreport_gridview=0x7f0300cf;
    public static final int view_myschool_item=0x7f0300d0;
    public static final int view_myvouchers_item=0x7f0300d1;
    public static final int view_news_index_tabwidget_item=0x7f0300d2;
    /**
     * Worked position: 0xd3 is 211, so view_nodata is the 212th field. Names from here to the end
     * keep the view_ prefix until vp_item, because 'i' sorts below 'p'.
     */
    public static final int view_nodata=0x7f0300d3;
    public static final int view_point_login=0x7f0300d4;
    public static final int view_popup_select_gender=0x7f0300d5;
    public static final int view_popup_select_grade=0x7f0300d6;
    public static final int view_popup_select_subject=0x7f0300d7;
    public static final int view_prograssbar_area=0x7f0300d8;
    public static final int view_prograssbar_percent=0x7f0300d9;
    public static final int view_school_index_info_item=0x7f0300da;
    public static final int view_school_ranklist=0x7f0300db;
    public static final int view_school_scoreinfo_item=0x7f0300dc;
    public static final int view_schoolindex_schoolitem=0x7f0300dd;
    public static final int view_schoolindex_tab_item=0x7f0300de;
    public static final int view_schoolindex_tag_item=0x7f0300df;
    public static final int view_schoolinfo_beautiful_item=0x7f0300e0;
    public static final int view_schoolinfo_bycitylist_item=0x7f0300e1;
    public static final int view_schoolinfo_everyday_item=0x7f0300e2;
    public static final int view_schoolinfo_score_item=0x7f0300e3;
    public static final int view_schoolinfo_scorelist_item=0x7f0300e4;
    public static final int view_search_history_item=0x7f0300e5;
    /**
     * Worked position: 0xe6 is 230. view_search_history_list follows view_search_history_item at
     * 0x7f0300e5 because "item" sorts below "list".
     */
    public static final int view_search_history_list=0x7f0300e6;
    public static final int view_search_school_item=0x7f0300e7;
    public static final int view_searchschool_byarea_cityschoolinfo_item=0x7f0300e8;
    public static final int view_searchschool_byarea_hotcity_item=0x7f0300e9;
    public static final int view_searchschool_byarea_topschool_item=0x7f0300ea;
    public static final int view_specialty_group_item=0x7f0300eb;
    public static final int view_specialty_item_item=0x7f0300ec;
    public static final int view_tool_astsearch_luqu_item=0x7f0300ed;
    public static final int view_tool_schoolenroll_item=0x7f0300ee;
    public static final int view_tool_shengkong_item=0x7f0300ef;
    public static final int view_tool_specialty_item=0x7f0300f0;
    public static final int view_topic_answer_item=0x7f0300f1;
    public static final int view_topic_myquestion_list_item=0x7f0300f2;
    public static final int view_topic_question_answer_item=0x7f0300f3;
    public static final int view_topic_question_item=0x7f0300f4;
    public static final int view_usercenter_grade=0x7f0300f5;
    public static final int view_volunteer_item=0x7f0300f6;
    /**
     * Last field: 0xf7 is 247, so the class has 248 layouts. The highest value, 0x7f0300f7, stays
     * positive as a Java int because its top byte 0x7f is below 0x80.
     */
    public static final int vp_item=0x7f0300f7;
}
