// Part of the API server stand-in: maps a path to its handler and writes the reply.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Router implements HttpHandler {

    /** One endpoint: computes the reply from the request. */
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();

    /** Serves one path, e.g. "/api/start", for any method (GET query and POST form alike). */
    Router on(String path, Handler handler) {
        exact.put(path, handler);
        return this;
    }

    /** Serves every path under a prefix, e.g. "/img/"; Request.rest() gives the part after it. */
    Router under(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
        return this;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = exact.get(path);
            String rest = "";
            if (handler == null) {
                String best = null;
                for (String p : prefixes.keySet()) {
                    if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                if (best != null) {
                    handler = prefixes.get(best);
                    rest = path.substring(best.length());
                }
            }
            reply = handler == null
                    ? Reply.status(404, Reply.envelope("404", "接口不存在", "0", null))
                    : handler.handle(new Request(ex, rest));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, Reply.envelope("500", "服务器错误", "0", null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
