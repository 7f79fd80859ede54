// Stand-in for the app's API server: serves the URLs of ApiUrls on 127.0.0.1 from the data
// files under apidata/ (class path) and the per-user state kept in memory.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    final Router router = new Router();
    final State state = new State();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One line per group of endpoints.
        StartApi.register(router, state);
        ImageApi.register(router);
        SchoolApi.register(router, state);
        UserApi.register(router, state);
        CommunityApi.register(router, state);
        ToolApi.register(router, state);
        ForecastApi.register(router, state);
        MajorApi.register(router, state);
        MeApi.register(router, state);
        WebApi.register(router, state);
        http.createContext("/", router);
        http.setExecutor(workers);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address to put in the setting gk.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Port from the first argument, else the setting gk.api.port, else 8765; serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("gk.api.port", "8765"));
        ApiServer server = start(port);
        System.out.println("API server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
