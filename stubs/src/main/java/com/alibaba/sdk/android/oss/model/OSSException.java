// Stand-in for Aliyun OSS Android SDK 1.x OSSException: a failed OSS request.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}
