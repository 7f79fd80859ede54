package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SplashInfoResponseModel;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpUtilTest extends AppTestCase {

    /** Records what reaches a RequestCallback and on which thread. */
    static class Recorder implements RequestCallback {
        String response;
        VolleyError error;
        boolean errored, started, finished, onMainThread;

        public void onStart() { started = true; }
        public void onFinsh() { finished = true; }
        public void onResponse(String s) { response = s; onMainThread = Looper.myLooper() == Looper.getMainLooper(); }
        public void onErrorResponse(VolleyError e) { error = e; errored = true; onMainThread = Looper.myLooper() == Looper.getMainLooper(); }
    }

    @Before
    public void init() {
        HttpUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getStringDeliversTheServersAnswerOnTheMainLooper() {
        Recorder r = new Recorder();
        HttpUtil.getString(ApiUrls.startApiUrl, r);
        waitFor("the start answer", () -> r.response != null || r.errored);

        assertTrue(r.started);
        assertTrue(r.onMainThread);
        SplashInfoResponseModel m = HttpUtil.getGson().fromJson(r.response, SplashInfoResponseModel.class);
        assertEquals("0", m.errcode);
        assertNotNull(m.res);
    }

    @Test
    public void aServerThatIsDownReportsAnError() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Recorder r = new Recorder();
        HttpUtil.getString("http://127.0.0.1:" + port + "/api/start", r);
        waitFor("the error", () -> r.errored || r.response != null);

        assertTrue(r.errored);
        assertTrue(r.onMainThread);
    }
}
