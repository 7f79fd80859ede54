/*
 * Shared debounce: a call within 500 ms of the last accepted call returns true, e.g. accepted at
 * 1000, 1300 rejected, 1600 accepted.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

public class ClickGuard {

    private static long lastClickTime;

    public static boolean isRapidClick() {

        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;

        if (0 < delta && delta < 500) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }

    }

}
