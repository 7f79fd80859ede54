// Stand-in for obfuscated Volley com.android.volley.ae: the error handed to Response.ErrorListener (y).
package com.android.volley;

public class ae extends VolleyError {
    /** HTTP status of the response, or 0 when none was received. */
    public final int statusCode;

    public ae(String message, Throwable cause, int statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
