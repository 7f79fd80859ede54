/*
 * Shows toasts through one shared Toast built on the application context, so no Activity is held.
 * The two resource variants look up the string and pass it to showText.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    // reused so that a new message replaces the one on screen
    private static Toast toast;

    public static void showResToast(Context context, int resid) {
        Context applicationContext = context.getApplicationContext();
        ToastUtil.showText(applicationContext,
                applicationContext.getResources().getString(resid), 1000);
    }

    public static void showResToastDuration(Context context, int resid,
            int duration) {
        Context applicationContext = context.getApplicationContext();
        ToastUtil.showText(applicationContext,
                applicationContext.getResources().getString(resid), duration);
    }

    public static void showText(Context context, String text, int duration) {
        Context applicationContext = context.getApplicationContext();
        // duration is used only when the first toast is created; later calls just change the text
        // and show the same toast again.
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(applicationContext, text, duration);
        }
        toast.show();
    }
}
