// Stand-in for loopj android-async-http AsyncHttpClient: GET and POST (url-encoded form, or multipart/form-data when
// files are present) over HttpURLConnection on shared daemon worker threads.
package com.loopj.android.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "async-http-worker");
        t.setDaemon(true);
        return t;
    });
    private static final int TIMEOUT_MS = 10 * 1000;

    public void get(String url, AsyncHttpResponseHandler handler) {
        WORKERS.execute(() -> run(url, null, handler));
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        WORKERS.execute(() -> run(url, params == null ? new RequestParams() : params, handler));
    }

    private static void run(String url, RequestParams params, AsyncHttpResponseHandler h) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                c.setUseCaches(false);
                if (params != null) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    writeBody(c, params);
                }
                final int status = c.getResponseCode();
                final boolean ok = status >= 200 && status < 300;
                final Header[] headers = headers(c);
                final byte[] body = read(ok ? c.getInputStream() : c.getErrorStream(),
                        ok ? c.getContentLength() : -1, h);
                if (ok) {
                    h.post(() -> h.onSuccess(status, headers, body));
                } else {
                    final IOException err = new IOException("HTTP " + status + " " + c.getResponseMessage());
                    h.post(() -> h.onFailure(status, headers, body, err));
                }
            } finally {
                c.disconnect();
            }
        } catch (final Exception e) {
            h.post(() -> h.onFailure(0, null, null, e));
        }
    }

    private static void writeBody(HttpURLConnection c, RequestParams params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params.files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.strings.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            String boundary = UUID.randomUUID().toString().replace("-", "");
            for (Map.Entry<String, String> e : params.strings.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(e.getValue().toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        c.setFixedLengthStreamingMode(out.size());
        try (OutputStream os = c.getOutputStream()) {
            out.writeTo(os);
        }
    }

    private static Header[] headers(HttpURLConnection c) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() == null) continue;
            for (String v : e.getValue()) list.add(new BasicHeader(e.getKey(), v));
        }
        return list.toArray(new Header[0]);
    }

    /** Reads the body, reporting progress to the handler when the total size is known. */
    private static byte[] read(InputStream in, final int total, AsyncHttpResponseHandler h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return null;
        try (InputStream i = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                if (total > 0) {
                    final int done = out.size();
                    h.post(() -> h.onProgress(done, total));
                }
            }
        }
        return out.toByteArray();
    }
}
