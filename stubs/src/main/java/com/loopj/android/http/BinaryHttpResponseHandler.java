// Stand-in for loopj android-async-http BinaryHttpResponseHandler: hands over the raw body bytes. Unlike the real
// one it accepts any Content-Type (the app downloads APKs with it).
package com.loopj.android.http;

public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
}
