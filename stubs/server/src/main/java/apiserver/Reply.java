// Part of the API server stand-in: an answer (status, content type, bytes) and the JSON
// envelope {errcode, errmsg, version, state, res} that the app parses (InterfaceResponseBase).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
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
}
