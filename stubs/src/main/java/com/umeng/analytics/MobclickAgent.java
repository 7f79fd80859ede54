// Stand-in for Umeng analytics MobclickAgent: nothing is sent; each call is recorded in CALLS (e.g. "onEvent:my_exercise").
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String id) { CALLS.add("onEvent:" + id); }

    public static void onPageStart(String page) { CALLS.add("onPageStart:" + page); }

    public static void onPageEnd(String page) { CALLS.add("onPageEnd:" + page); }

    public static void onResume(Context context) { CALLS.add("onResume"); }

    public static void onPause(Context context) { CALLS.add("onPause"); }

    public static void setCatchUncaughtExceptions(boolean on) { CALLS.add("setCatchUncaughtExceptions:" + on); }

    public static void resetForTests() { CALLS.clear(); }
}
