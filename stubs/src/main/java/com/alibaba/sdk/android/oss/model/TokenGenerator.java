// Stand-in for Aliyun OSS Android SDK 1.x TokenGenerator: returns the Authorization value ("OSS <ak>:<signature>")
// for one request, from its canonical parts (ossHeaders already ends with '\n' per header, or is "").
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {
    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
