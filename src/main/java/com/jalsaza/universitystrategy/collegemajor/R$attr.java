/*
 * Assigns an int identifier to each custom attribute name. The 60 values cover 2130771968 (called
 * base below) to 2130772027, with none repeated or skipped. Their order follows groups of related
 * attributes rather than the alphabetical order of the fields: tab_icon holds the lowest value and
 * selectorDrawable the highest. As compile-time constants, they are copied into every class that
 * reads them.
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$attr {
    /**
     * behindOffset, behindWidth and behindScrollScale are base + 49, + 50 and + 51, so these three
     * are not numbered in the order they are listed.
     */
    public static final int behindOffset = 2130772017;
    public static final int behindScrollScale = 2130772019;
    public static final int behindWidth = 2130772018;
    public static final int border_color = 2130771974;
    public static final int border_width = 2130771973;
    /**
     * The chart_ attributes form one unbroken block, base + 9 through base + 22, from
     * chart_axisThickness (2130771977) to chart_setSpacing (2130771990).
     */
    public static final int chart_axisBorderSpacing = 2130771979;
    public static final int chart_axisColor = 2130771978;
    public static final int chart_axisThickness = 2130771977;
    public static final int chart_axisTopSpacing = 2130771980;
    public static final int chart_barSpacing = 2130771989;
    public static final int chart_fontSize = 2130771983;
    public static final int chart_labelColor = 2130771982;
    public static final int chart_labels = 2130771981;
    public static final int chart_setSpacing = 2130771990;
    public static final int chart_shadowColor = 2130771985;
    public static final int chart_shadowDx = 2130771986;
    public static final int chart_shadowDy = 2130771987;
    public static final int chart_shadowRadius = 2130771988;
    public static final int chart_typeface = 2130771984;
    public static final int corner_radius = 2130771972;
    public static final int fadeDegree = 2130772025;
    /**
     * fadeEnabled (base + 24) and fadeEnabled_slidingmenu (base + 56) are separate identifiers, so
     * a lookup by one never returns the other.
     */
    public static final int fadeEnabled = 2130771992;
    public static final int fadeEnabled_slidingmenu = 2130772024;
    public static final int mode = 2130772014;
    public static final int mutate_background = 2130771975;
    public static final int outlineColor = 2130771994;
    public static final int outlineEnabled = 2130771993;
    public static final int oval = 2130771976;
    /**
     * Every ptr-prefixed attribute falls in 19 consecutive values, from
     * ptrRefreshableViewBackground at 2130771995 to ptrDrawableBottom at 2130772013.
     */
    public static final int ptrAdapterViewBackground = 2130772011;
    public static final int ptrAnimationStyle = 2130772007;
    public static final int ptrDrawable = 2130772001;
    public static final int ptrDrawableBottom = 2130772013;
    public static final int ptrDrawableEnd = 2130772003;
    public static final int ptrDrawableStart = 2130772002;
    public static final int ptrDrawableTop = 2130772012;
    public static final int ptrHeaderBackground = 2130771996;
    public static final int ptrHeaderSubTextColor = 2130771998;
    public static final int ptrHeaderTextAppearance = 2130772005;
    public static final int ptrHeaderTextColor = 2130771997;
    public static final int ptrListViewExtrasEnabled = 2130772009;
    public static final int ptrMode = 2130771999;
    public static final int ptrOverScroll = 2130772004;
    public static final int ptrRefreshableViewBackground = 2130771995;
    public static final int ptrRotateDrawableWhilePulling = 2130772010;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772008;
    public static final int ptrShowIndicator = 2130772000;
    public static final int ptrSubHeaderTextAppearance = 2130772006;
    public static final int selectorDrawable = 2130772027;
    public static final int selectorEnabled = 2130772026;
    public static final int shadowDrawable = 2130772022;
    public static final int shadowWidth = 2130772023;
    public static final int style = 2130771991;
    public static final int tab_color = 2130771969;
    /**
     * tab_icon is base + 0; tab_color, tab_text and tab_textsize follow as base + 1, + 2 and + 3,
     * even though tab_color is listed first.
     */
    public static final int tab_icon = 2130771968;
    public static final int tab_text = 2130771970;
    public static final int tab_textsize = 2130771971;
    public static final int touchModeAbove = 2130772020;
    public static final int touchModeBehind = 2130772021;
    public static final int viewAbove = 2130772015;
    public static final int viewBehind = 2130772016;
}
