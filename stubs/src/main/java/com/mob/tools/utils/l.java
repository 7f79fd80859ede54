// Stand-in for obfuscated MobTools com.mob.tools.utils.l = UIHandler: runs the callback on the main looper.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class l {
    /** sendMessage: cb.handleMessage(msg) on the main looper. */
    public static boolean a(final Message msg, final Handler.Callback cb) {
        return new Handler(Looper.getMainLooper()).post(() -> cb.handleMessage(msg));
    }
}
