package com.jalsaza.universitystrategy.collegemajor.util;

import android.util.Base64;

import com.alibaba.sdk.android.oss.model.TokenGenerator;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OSS 请求签名（AK/SK 方式）：用 OssHelper 的 secretKey 对请求做 HMAC-SHA1，返回 "OSS accessKey:签名"。
 */
class OssTokenGenerator implements TokenGenerator {

    final OssHelper helper;

    OssTokenGenerator(OssHelper helper) {
        this.helper = helper;
    }

    @Override
    public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource) {
        // 待签名串: VERB \n Content-MD5 \n Content-Type \n Date \n OSS头 + 资源
        String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OssHelper.secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return "OSS " + OssHelper.accessKey + ":" + signature;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
