/*
 * Singleton that configures an OSS client and bucket in static fields and starts worker threads
 * for transfers. loadConfig reads the key pair and bucket name from the app's manifest meta-data,
 * then builds the service. uploadFile and downloadFile rebuild any missing part before starting a
 * ThumbnailUploadThread or FileUploadThread bound to this helper. Because the state is static,
 * every caller shares one service and bucket.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;

/**
 * 阿里云OSS
 */
public class OssHelper {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static OssHelper instance = new OssHelper();
    public static OSSService ossService;
    public static OSSBucket ossBucket;

    /**
     * Set only by loadConfig; bucketName must be set before initService, which looks up the bucket
     * by it.
     */
    static String accessKey;
    static String secretKey;
    static String bucketName;


    private OssHelper() {
    }

    public static OssHelper getInstance() {
        return instance;
    }

    /**
     * Replaces the static service and bucket each time it runs; tokens come from an
     * OssTokenGenerator built on this helper.
     */
    private void initService(Context context) {
        OSSLog.enableLog();
        ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(context);
        ossService.setGlobalDefaultHostId("oss-cn-beijing.aliyuncs.com");
        ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);

        ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
        ossService.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this));
        // Converts device time from milliseconds to epoch seconds by integer division, e.g.
        // 1234567 ms gives 1234.
        ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConnections(50); // 最大连接数50
        ossService.setClientConfiguration(conf);
        ossBucket = ossService.getOssBucket(bucketName);
    }

    public void loadConfig(Context context){
        try {
            // Each value comes from its own getApplicationInfo call on the same package meta-data;
            // a missing key yields null.
            accessKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.alibaba.app.ossak");
            secretKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.alibaba.app.osssk");
            bucketName = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.alibaba.app.ossbucketname");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even when the lookup above threw, leaving the earlier values, initially null, in
        // the static fields.
        initService(context);
    }


    /**
     * If the service or bucket is missing, this call sets it up first, then uploads.
     */
    public void uploadFile(Context context, String uploadFilePath, int type, StringIntResulCallback callback) {
        // A missing service triggers a full initService, which also fetches the bucket again; a
        // missing bucket alone is only fetched again.
        if (ossService == null) {
            initService(context);
        } else if (ossBucket == null) {
            ossBucket = ossService.getOssBucket(bucketName);
        }
        // A new thread is started per call, and this method returns at once without waiting for
        // the upload.
        ThumbnailUploadThread thumbnailUploadThread = new ThumbnailUploadThread(this,uploadFilePath, context, type, callback);
        thumbnailUploadThread.start();
    }

    /**
     * Same lazy setup rule as uploadFile: a call that finds the service or bucket missing sets it
     * up first, then downloads.
     */
    public void downloadFile(Context context, String downloadUrl, int type, StringIntResulCallback callback) {
        if (ossService == null) {
            initService(context);
        } else if (ossBucket == null) {
            ossBucket = ossService.getOssBucket(bucketName);
        }
        // Downloads use FileUploadThread, built from this helper, the url, callback and type, with
        // a new thread per call.
        FileUploadThread fileUploadThread = new FileUploadThread(this, downloadUrl, callback, type);
        fileUploadThread.start();

    }

}
