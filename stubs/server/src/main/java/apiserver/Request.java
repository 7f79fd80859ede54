// Part of the API server stand-in: one request's method, headers and parameters
// (query string and url-encoded form body merged; multipart/form-data text parts too, its file
// parts kept apart by field name).
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Request {

    final HttpExchange exchange;
    final String method;
    final String path;
    private final String rest;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange ex, String rest) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.rest = rest;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if ("POST".equals(method) && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(ex.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** Parts between "--boundary" lines: a part with a filename goes to files, others to params. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no leading CRLF; a CRLF is put in front so that all look alike.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attribute(head, "name");
                byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, next);
                if (name != null && attribute(head, "filename") != null) {
                    files.put(name, content);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A query or form parameter; "" when absent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The bytes of a multipart file field; null when absent. */
    byte[] file(String name) {
        return files.get(name);
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A request header; "" when absent. */
    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** The part of the path after the prefix of a Router.under route. */
    String rest() {
        return rest;
    }

    /** The base address the client used, e.g. "http://127.0.0.1:8765/". */
    String base() {
        String host = header("Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/";
    }

    /** The device id the app sends with every request (header GK-UUID). */
    String device() {
        return header("GK-UUID");
    }
}
