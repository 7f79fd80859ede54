// Stand-in for obfuscated Volley com.android.volley.toolbox.y = StringRequest (GET unless a method is given; 1 = POST).
package com.android.volley.toolbox;

import java.nio.charset.Charset;

public class y extends com.android.volley.p<String> {
    public y(String url, com.android.volley.z<String> listener, com.android.volley.y errorListener) {
        this(0, url, listener, errorListener);
    }

    public y(int method, String url, com.android.volley.z<String> listener, com.android.volley.y errorListener) {
        super(method, url, listener, errorListener);
    }

    /** Decodes with the charset named in Content-Type, ISO-8859-1 when none is named (as Volley does). */
    @Override
    protected String parse(byte[] body, String contentType) {
        String charset = "ISO-8859-1";
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("charset")) charset = kv[1].trim();
            }
        }
        try {
            return new String(body, Charset.forName(charset));
        } catch (Exception e) {
            return new String(body);
        }
    }
}
