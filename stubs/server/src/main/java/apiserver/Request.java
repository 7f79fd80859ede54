// Part of the API server stand-in: one request's method, headers and parameters
// (query string and url-encoded form body merged).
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

    Request(HttpExchange ex, String rest) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.rest = rest;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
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
