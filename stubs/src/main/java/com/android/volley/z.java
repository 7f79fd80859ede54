// Stand-in for obfuscated Volley com.android.volley.z = Response.Listener<T>.
package com.android.volley;

public interface z<T> {
    /** onResponse, called on the main looper. */
    void a(T response);
}
