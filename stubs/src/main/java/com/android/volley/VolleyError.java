// Stand-in for Volley's VolleyError: the failure of a request (I/O error, timeout or non-2xx status).
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
