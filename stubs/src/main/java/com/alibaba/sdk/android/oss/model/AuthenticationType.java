// Stand-in for Aliyun OSS Android SDK 1.x AuthenticationType (ORIGIN_AKSK: requests signed with access key / secret key).
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK
}
