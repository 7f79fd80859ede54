// Stand-in for obfuscated Volley com.android.volley.t = RequestQueue: runs requests with HttpURLConnection on one
// shared pool of daemon threads and delivers results on the main looper. No disk cache.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class t {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, r -> {
        Thread th = new Thread(r, "volley-worker");
        th.setDaemon(true);
        return th;
    });

    private volatile boolean stopped;

    /** add */
    public <T> p<T> a(final p<T> r) {
        WORKERS.execute(() -> run(r));
        return r;
    }

    /** cancelAll(tag): cancels the requests tagged with this object. Requests here carry no tag (the app never
     *  sets one), so nothing matches. */
    public void a(Object tag) {
    }

    /** stop: requests of this queue are no longer run or delivered. */
    public void b() {
        stopped = true;
    }

    private <T> void run(final p<T> r) {
        if (stopped) return;
        int timeout = r.retryPolicy.timeoutMs;
        int retries = 0;
        while (true) {
            try {
                final T result = perform(r, timeout);
                deliver(() -> r.listener.a(result));
                return;
            } catch (SocketTimeoutException e) {
                if (retries >= r.retryPolicy.maxNumRetries) {
                    final ae err = new ae("timeout", e, 0);
                    deliver(() -> r.errorListener.a(err));
                    return;
                }
                retries++;
                timeout += (int) (timeout * r.retryPolicy.backoffMultiplier);
            } catch (ae e) {
                deliver(() -> r.errorListener.a(e));
                return;
            } catch (Exception e) {
                final ae err = new ae(e.toString(), e, 0);
                deliver(() -> r.errorListener.a(err));
                return;
            }
        }
    }

    private <T> T perform(p<T> r, int timeout) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(r.url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setUseCaches(false);
            c.setRequestMethod(r.method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> h : r.j().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            Map<String, String> params = r.method == 1 ? r.o() : null;
            if (params != null && !params.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                byte[] body = sb.toString().getBytes("UTF-8");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            if (status < 200 || status > 299) {
                throw new ae("HTTP " + status + ": " + new String(read(c.getErrorStream()), "ISO-8859-1"), null, status);
            }
            return r.parse(read(c.getInputStream()), c.getContentType());
        } finally {
            c.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream i = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void deliver(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!stopped) callback.run();
        });
    }
}
