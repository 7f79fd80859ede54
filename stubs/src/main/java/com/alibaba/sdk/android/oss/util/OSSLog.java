// Stand-in for Aliyun OSS Android SDK 1.x OSSLog: logs the stand-in's requests once enabled.
package com.alibaba.sdk.android.oss.util;

import android.util.Log;

public class OSSLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void log(String msg) {
        if (enabled) Log.d("OSS", msg);
    }
}
