/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 * A small HTTP server on 127.0.0.1 that serves the REST paths of the app's Retrofit interfaces
 * (pl.milerio.connection.api) under /api/, from in-memory state. Point the app at it with the
 * system property milerio.api.url = the URL that start() returns.
 */
package pl.milerio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Handles one route; the result is sent as JSON (null gives an empty 200). */
    interface Handler {
        Object handle(Req r) throws IOException;
    }

    /** A route whose reply has no body. */
    interface Action {
        void run(Req r) throws IOException;
    }

    /** Raw bytes to send instead of JSON (served image files). */
    static class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Dates go out in UTC as "yyyy-MM-dd HH:mm:ss", the form RestClientDateSerializer reads. */
    static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return new JsonPrimitive(f.format(d));
            })
            .create();

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final Views views;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        this(new Store(30L * 24 * 3600));
    }

    public BackendServer(Store store) {
        this.store = store;
        try {
            store.seed();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        views = new Views(store);
        new AccountRoutes(store, views).register(this);
        new ContentRoutes(store, views).register(this);
    }

    public Store getStore() {
        return store;
    }

    /**
     * Registers a route; "{}" in the path stands for a numeric id and "{s}" for any one segment,
     * passed in order in Req.pathParams.
     */
    void route(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("{s}", "\\E([^/]+)\\Q").replace("{}", "\\E(\\d+)\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    void action(String method, String path, Action action) {
        route(method, path, r -> {
            action.run(r);
            return null;
        });
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the base URL, e.g. http://127.0.0.1:8080/api/ */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        views.apiBase = getBaseUrl();
        return getBaseUrl();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            int code = 200;
            Object result;
            try {
                result = dispatch(ex);
                if (!(result instanceof Raw) && result != null) result = GSON.toJsonTree(result);
            } catch (HttpError e) {
                code = e.code;
                result = error(e.code, e.error, e.text);
            } catch (NumberFormatException e) {
                code = 404;
                result = error(404, "not_found", "Bad number in request");
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                result = error(500, "internal", String.valueOf(e));
            }
            send(ex, code, result);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/api/")) throw new HttpError(404, "not_found", "Unknown endpoint");
        path = path.substring(5);
        // Retrofit resolves "api/x" against the base ".../api/", giving /api/api/x; AuthInterceptor's
        // token URLs give /api/x. Both forms are served.
        if (path.startsWith("api/")) path = path.substring(4);
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            synchronized (store) {
                Req r = new Req(ex, store);
                for (int i = 1; i <= m.groupCount(); i++) r.pathParams.add(m.group(i));
                return route.handler.handle(r);
            }
        }
        if (pathKnown) throw new HttpError(405, "method_not_allowed", "Method not allowed");
        throw new HttpError(404, "not_found", "Unknown endpoint");
    }

    /** Body of an error reply, read by the app as ErrorModel. */
    static Map<String, Object> error(int code, String error, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("errorText", text);
        m.put("errorCode", code);
        return m;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes;
        if (body instanceof Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Raw) body).contentType);
            bytes = ((Raw) body).data;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer();
        System.out.println(s.start(port));
    }
}
