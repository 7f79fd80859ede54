// Stand-in for Aliyun OSS Android SDK 1.x AccessControlList.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE
}
