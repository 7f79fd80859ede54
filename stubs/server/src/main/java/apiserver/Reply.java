// Part of the API server stand-in: an answer (status, content type, bytes) and the JSON
// envelope {errcode, errmsg, version, state, res} that the app parses (InterfaceResponseBase).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String API_VERSION = "1";

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Map<String, Object> envelope(String errcode, String errmsg, String state, Object res) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", errcode);
        m.put("errmsg", errmsg);
        m.put("version", API_VERSION);
        m.put("state", state);
        if (res != null) {
            m.put("res", res);
        }
        return m;
    }

    /** Success: errcode "0", state "1", the payload in res (may be null). */
    static Reply ok(Object res) {
        return json(envelope("0", "", "1", res));
    }

    /** Success with a given state and message. */
    static Reply ok(String state, String errmsg, Object res) {
        return json(envelope("0", errmsg, state, res));
    }

    /** Refusal: a non-"0" errcode with the message the app toasts. */
    static Reply fail(String errcode, String errmsg) {
        return json(envelope(errcode, errmsg, "0", null));
    }

    /** A signed request whose gkptoken does not check out. */
    static Reply tokenFailed() {
        return fail("1001", "登录已失效，请重新登录");
    }

    /** Up to size items from start (kept within the list). */
    static <T> List<T> slice(List<T> all, int start, int size) {
        int from = Math.max(0, Math.min(start, all.size()));
        return all.subList(from, Math.min(all.size(), from + Math.max(0, size)));
    }

    /** The paging envelope the lists share: pagesize, break_count (where the page ends), total, the page under key. */
    static Map<String, Object> page(List<?> all, String key, int start, int size) {
        int from = Math.max(0, Math.min(start, all.size()));
        List<?> page = slice(all, from, size);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("pagesize", String.valueOf(size));
        res.put("break_count", String.valueOf(from + page.size()));
        res.put("total", String.valueOf(all.size()));
        res.put(key, page);
        return res;
    }

    static Reply json(Object o) {
        return status(200, o);
    }

    static Reply status(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A page with its title as heading over the body. */
    static Reply htmlPage(String title, String body) {
        return html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>");
    }
}
