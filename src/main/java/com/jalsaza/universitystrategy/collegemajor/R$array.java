/*
 * Gives each array resource name an int identifier; the six values fill 2131099648 to 2131099653,
 * with the contact key array (…651) numbered above the contact type array (…650).
 */
package com.jalsaza.universitystrategy.collegemajor;

public final class R$array {
    public static final int area_info = 2131099648;
    public static final int jazzy_effects = 2131099649;
    public static final int umeng_fb_contact_key_array = 2131099651;
    public static final int umeng_fb_contact_type_array = 2131099650;
    public static final int umeng_fb_tabs_title = 2131099652;
    public static final int umeng_update_demo_array = 2131099653;
}
