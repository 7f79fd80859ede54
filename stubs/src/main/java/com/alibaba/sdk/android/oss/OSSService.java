// Stand-in for Aliyun OSS Android SDK 1.x OSSService: holds the settings; the "cloud" is the API server
// stand-in (see storage.OSSFile).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
    /** Test hook: when true every upload() throws OSSException. */
    public static volatile boolean failUploads = false;

    private Context context;
    private TokenGenerator tokenGenerator;
    private long timeOffsetSec;

    OSSService() {
    }

    public void setApplicationContext(Context context) { this.context = context.getApplicationContext(); }

    // Host, ACL, authentication type and network settings do not matter to the stand-in.
    public void setGlobalDefaultHostId(String hostId) { }

    public void setGlobalDefaultACL(AccessControlList acl) { }

    public void setAuthenticationType(AuthenticationType type) { }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) { this.tokenGenerator = generator; }

    /** Server time given as epoch seconds; kept as the offset from this device's clock. */
    public void setCustomStandardTimeWithEpochSec(long sec) { timeOffsetSec = sec - System.currentTimeMillis() / 1000; }

    public void setClientConfiguration(ClientConfiguration conf) { }

    public OSSBucket getOssBucket(String name) {
        return new OSSBucket(name);
    }

    public OSSFile getOssFile(OSSBucket bucket, String key) {
        return new OSSFile(this, bucket, key);
    }

    public TokenGenerator getTokenGenerator() { return tokenGenerator; }

    /** Current server time in ms, as set by setCustomStandardTimeWithEpochSec. */
    public long getServerTimeMillis() { return System.currentTimeMillis() + timeOffsetSec * 1000; }

    public static void resetForTests() { failUploads = false; }
}
