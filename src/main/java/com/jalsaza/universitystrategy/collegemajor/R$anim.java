/*
 * Holds one public static final int for each animation resource name, so Android code can name an
 * animation by field and get its numeric identifier. The 26 values run without gaps from
 * 2130968576 to 2130968601, rising by one in declaration order. Each field is a compile-time
 * constant, so Java copies the number into every class that reads it, and a changed value reaches
 * callers only once they are recompiled too.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$anim {
    /**
     * Lowest value here: every other entry equals it plus its position, e.g. tip_status_animation
     * at position 23 is 2130968576 + 23 = 2130968599.
     */
    public static final int alpha_hide = 2130968576;
    public static final int alpha_show = 2130968577;
    public static final int avatar_animation_right_in = 2130968578;
    public static final int avatar_animation_right_out = 2130968579;
    public static final int in_from_left = 2130968580;
    public static final int in_from_right = 2130968581;
    public static final int kaodianyuce_hide = 2130968582;
    public static final int kaodianyuce_show = 2130968583;
    public static final int loading = 2130968584;
    public static final int out_from_left = 2130968585;
    public static final int out_from_right = 2130968586;
    public static final int popup_share_enter = 2130968587;
    public static final int popup_share_exit = 2130968588;
    public static final int push_bottom_in = 2130968589;
    public static final int push_bottom_out = 2130968590;
    public static final int push_up_in = 2130968591;
    public static final int select_pic_dialog_enter = 2130968592;
    public static final int select_pic_dialog_exit = 2130968593;
    public static final int slide_down_out = 2130968594;
    public static final int slide_in_from_bottom = 2130968595;
    public static final int slide_in_from_top = 2130968596;
    public static final int slide_out_to_bottom = 2130968597;
    public static final int slide_out_to_top = 2130968598;
    public static final int tip_status_animation = 2130968599;
    public static final int zhuanpanrotation = 2130968600;
    public static final int zhuanpantranslation = 2130968601;
}
