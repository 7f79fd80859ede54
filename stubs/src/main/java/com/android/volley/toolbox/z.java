// Stand-in for obfuscated Volley com.android.volley.toolbox.z = Volley (newRequestQueue).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.t;

public class z {
    /** newRequestQueue: a queue that is ready to run requests. */
    public static t a(Context context) {
        return new t();
    }
}
