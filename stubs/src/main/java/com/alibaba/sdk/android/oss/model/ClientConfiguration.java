// Stand-in for Aliyun OSS Android SDK 1.x ClientConfiguration: network settings, which the local copy does not use.
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    public void setConnectTimeout(int ms) { }

    public void setSocketTimeout(int ms) { }

    public void setMaxConnections(int n) { }
}
