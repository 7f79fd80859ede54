// Stand-in for Aliyun OSS Android SDK 1.x OSSBucket: a bucket name.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }
}
