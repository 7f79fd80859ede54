// Stand-in for obfuscated Volley com.android.volley.p = Request<T>: method, url, headers, form params,
// retry policy and the two listeners; the queue (t) runs it.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class p<T> {
    final int method;
    final String url;
    final z<T> listener;
    final y errorListener;
    f retryPolicy = new f(2500, 1, 1f);

    protected p(int method, String url, z<T> listener, y errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** setRetryPolicy */
    public p<?> a(f policy) {
        this.retryPolicy = policy;
        return this;
    }

    /** getHeaders */
    public Map<String, String> j() {
        return Collections.emptyMap();
    }

    /** getParams: the POST form fields; null sends no body. */
    protected Map<String, String> o() {
        return null;
    }

    /** Turns the 2xx body into the response; contentType may be null. */
    protected abstract T parse(byte[] body, String contentType);
}
