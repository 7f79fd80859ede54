/*
 * Adapts AsyncHttpClient upload results to a StringResulCallback, reporting each outcome with a
 * success flag.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadResponseHandler extends AsyncHttpResponseHandler {

    private final StringResulCallback callback;

    UploadResponseHandler(StringResulCallback stringResulCallback) {
        this.callback = stringResulCallback;
    }

    @Override
    public void onFailure(String content)
    {
        // The server's failure content is replaced by a fixed message sent with false; a null
        // callback is skipped.
        if (callback != null) {
            callback.onStringResul("发帖图片上传失败", false);
        }
        super.onFailure(content);
    }

    @Override
    public void onSuccess(int statusCode, String content)
    {
        // On success the raw response body is passed on with true before the base handler runs.
        if (callback != null) {
            callback.onStringResul(content, true);
        }
        super.onSuccess(statusCode, content);
    }
}
