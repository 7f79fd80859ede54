// Stand-in for obfuscated Volley com.android.volley.y = Response.ErrorListener.
package com.android.volley;

public interface y {
    /** onErrorResponse, called on the main looper. */
    void a(ae error);
}
