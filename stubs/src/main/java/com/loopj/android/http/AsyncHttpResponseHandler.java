// Stand-in for loopj android-async-http AsyncHttpResponseHandler (1.4.4-era callbacks): callbacks run on the looper
// of the thread that created the handler (the main looper if that thread has none).
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;

public class AsyncHttpResponseHandler {
    private final Handler handler;

    public AsyncHttpResponseHandler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void onSuccess(int statusCode, String content) {
    }

    public void onFailure(String content) {
    }

    /** Decodes the body as UTF-8 and calls onSuccess(int, String). */
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8));
    }

    /** Calls onFailure(String) with the body text, or the error message when there is no body. */
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(responseBody != null ? new String(responseBody, StandardCharsets.UTF_8)
                : error != null ? error.toString() : null);
    }

    /** Download progress; called only when the total size is known (> 0). */
    public void onProgress(int bytesWritten, int totalSize) {
    }

    void post(Runnable r) {
        handler.post(r);
    }
}
