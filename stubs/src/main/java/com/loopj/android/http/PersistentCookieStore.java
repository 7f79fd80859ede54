// Stand-in for loopj android-async-http PersistentCookieStore: the app only builds one and hands it to the agoo client.
package com.loopj.android.http;

import android.content.Context;

public class PersistentCookieStore {
    public PersistentCookieStore(Context context) {
    }
}
