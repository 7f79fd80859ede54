// Stand-in for Aliyun OSS Android SDK 1.x OSSFile: upload() signs the PUT with the service's token generator
// and PUTs the file to the API server stand-in at ApiUrls.ossImageBaseUrl + key (the bucket is not part of the URL).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSFile {
    private final OSSService service;
    private final OSSBucket bucket;
    private final String key;
    private String uploadPath;
    private String contentType;

    public OSSFile(OSSService service, OSSBucket bucket, String key) {
        this.service = service;
        this.bucket = bucket;
        this.key = key;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        this.uploadPath = path;
        this.contentType = contentType;
    }

    public void upload() throws FileNotFoundException, OSSException {
        if (uploadPath == null || !new File(uploadPath).isFile()) {
            throw new FileNotFoundException(uploadPath);
        }
        if (OSSService.failUploads) {
            throw new OSSException("upload refused: " + key);
        }
        TokenGenerator generator = service.getTokenGenerator();
        String auth = null;
        if (generator != null) {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = f.format(new Date(service.getServerTimeMillis()));
            try {
                auth = generator.generateToken("PUT", "", contentType, date, "", "/" + bucket.getBucketName() + "/" + key);
            } catch (RuntimeException e) {
                throw new OSSException("signing failed: " + e);
            }
            if (auth == null) {
                throw new OSSException("no token for " + key);
            }
            OSSLog.log("PUT /" + bucket.getBucketName() + "/" + key + " Authorization: " + auth);
        }
        // The API server stand-in plays the OSS host: the object goes to ossImageBaseUrl + key.
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(ApiUrls.ossImageBaseUrl + key).openConnection();
            http.setRequestMethod("PUT");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", contentType);
            if (auth != null) {
                http.setRequestProperty("Authorization", auth);
            }
            Files.copy(new File(uploadPath).toPath(), http.getOutputStream());
            http.getOutputStream().close();
            int status = http.getResponseCode();
            http.disconnect();
            if (status != 200) {
                throw new OSSException("upload failed: HTTP " + status);
            }
        } catch (IOException e) {
            throw new OSSException("upload failed: " + e);
        }
    }
}
