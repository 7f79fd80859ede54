// Stand-in for Umeng push (agoo) org.android.agoo.c.a.a, its bundled async HTTP client. The app only configures it
// and never sends with it, so it records the settings.
package org.android.agoo.c.a;

import com.loopj.android.http.PersistentCookieStore;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    public int timeoutMs;
    public PersistentCookieStore cookieStore;
    public final Map<String, String> headers = new LinkedHashMap<>();

    /** setTimeout */
    public void a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** setCookieStore */
    public void a(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /** addHeader */
    public void a(String name, String value) {
        headers.put(name, value);
    }
}
