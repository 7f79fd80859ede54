// Stand-in for obfuscated Volley com.android.volley.f = DefaultRetryPolicy.
package com.android.volley;

public class f {
    final int timeoutMs;
    final int maxNumRetries;
    final float backoffMultiplier;

    public f(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
