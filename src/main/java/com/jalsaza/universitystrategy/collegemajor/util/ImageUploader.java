/*
 * Posts an image file with the user id, a type and a signature of that id as a multipart request
 * through AsyncHttpClient, and UploadResponseHandler relays the outcome to the callback. An empty
 * uid does nothing and never calls back.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.text.TextUtils;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class ImageUploader {

    public static void uploadImage(mBaseActivity mBaseActivity, String uid, String type, File file, String url, StringResulCallback stringResulCallback) {
        try {
            if (!TextUtils.isEmpty(uid)) {
                // The gkptoken field carries AppUtils.signUserId of the same uid.
                String signature = AppUtils.signUserId(uid);
                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                RequestParams requestParams = new RequestParams();
                // RequestParams.put with a File throws if the file is missing, which lands in the
                // Exception branch below.
                requestParams.put("img", file);
                requestParams.put("uid", uid);
                requestParams.put("type", type);
                requestParams.put("gkptoken", signature);
                asyncHttpClient.post(url, requestParams, new UploadResponseHandler(stringResulCallback));
            }
        }catch (Exception exception){
            // Failures before the post only show a toast; the callback is not called on this path.
            ToastUtil.showText(mBaseActivity,"发帖图片上传异常",1000);
            exception.printStackTrace();
        }catch (OutOfMemoryError outOfMemoryError){
            ToastUtil.showText(mBaseActivity,"发帖图片上传内存溢出",1000);
            outOfMemoryError.printStackTrace();
        }
    }

}
