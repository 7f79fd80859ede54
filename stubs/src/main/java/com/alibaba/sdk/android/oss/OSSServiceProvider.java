// Stand-in for Aliyun OSS Android SDK 1.x OSSServiceProvider: gives the one OSSService of the process.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
