// Stand-in for Umeng push PushAgent and the push service behind it: enable() turns push on for this device,
// addAlias() ties it to a user, and deliver() hands the registered handler a message, as the service would.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private UmengMessageHandler handler;
    private String alias;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() { enabled = true; }

    public void setMessageHandler(UmengMessageHandler handler) { this.handler = handler; }

    /** The type names the app's account system; this stand-in has one. */
    public boolean addAlias(String alias, String type) {
        this.alias = alias;
        return true;
    }

    /** A message for the user alias (null: for every device) reaches the handler while push is on. */
    public boolean deliver(String toAlias, UMessage message) {
        if (!enabled || handler == null || (toAlias != null && !toAlias.equals(alias))) {
            return false;
        }
        handler.dealWithCustomMessage(context, message);
        return true;
    }
}
