// The local server: stand-in for the REST servers that the modules talk to. One small HTTP server
// on loopback for all modules: a JSON document store by path, the content-service bytes, and a
// handler per resource where a module expects more than the plain store. No canned answers.
//
// Settings (system properties): localserver.port (the port it listens on, default 18765; the app
// config's base URLs name http://127.0.0.1:18765 and reach it on any port), localserver.dir (the store folder, default target/localserver).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class LocalServer {
    public static final int DEFAULT_PORT = 18765;

    private static LocalServer running;

    private final HttpServer http;
    private final Store store;
    private final TreeMap<String, Handler> handlers = new TreeMap<>(Comparator.reverseOrder());

    private LocalServer(File dir, int port) throws IOException {
        store = new Store(dir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        installModules();
        http.start();
    }

    /** Each module's handlers: a module adds its line here. */
    private void installModules() {
        ContentServiceHandler.install(this);
        CollectionsHandler.install(this);
        CloudalbumHandler.install(this);
        ExamHandler.install(this);
        EmotionMallHandler.install(this);
        QaHandler.install(this);
        TrainHandler.install(this);
        OpenCoursesHandler.install(this);
        FlowerHandler.install(this);
        MyStudyHandler.install(this);
        ExamCenterHandler.install(this);
        WeiboHandler.install(this);
        CompulsoryHandler.install(this);
        LotteryHandler.install(this);
        CourseHandler.install(this);
    }

    /** The base URL the app config names; resolve() moves it to the running server, whatever port that listens on. */
    public static String configuredBaseUrl() {
        return "http://127.0.0.1:" + DEFAULT_PORT;
    }

    /**
     * Starts the server with its settings (the start example); a running one is kept. When the port
     * is taken (another build on this machine), it listens on a free one: calls still reach it
     * through resolve().
     */
    public static synchronized LocalServer start() {
        if (running != null) {
            return running;
        }
        File dir = new File(System.getProperty("localserver.dir", "target/localserver"));
        try {
            return start(dir, Integer.getInteger("localserver.port", DEFAULT_PORT));
        } catch (IllegalStateException e) {
            return start(dir, 0);
        }
    }

    /** Starts the server on its own store folder and a free port (tests); calls to the configured base URL reach it. */
    public static synchronized LocalServer start(File dir) {
        return start(dir, 0);
    }

    public static synchronized LocalServer start(File dir, int port) {
        stop();
        try {
            running = new LocalServer(dir, port);
        } catch (IOException e) {
            throw new IllegalStateException("local server: cannot listen on port " + port, e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized LocalServer get() {
        return running;
    }

    /** A URL on the configured base URL, moved to the running server (which a test may have on another port). */
    public static String resolve(String url) {
        LocalServer server = get();
        String base = configuredBaseUrl();
        if (server != null && url != null && url.startsWith(base)) {
            return server.baseUrl() + url.substring(base.length());
        }
        return url;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a path prefix ("/favorites" takes "/favorites", "/favorites/3/tags/a", ...). */
    public void handle(String prefix, Handler handler) {
        handlers.put(prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            byte[] body;
            // a gzip body (Content-Encoding: gzip, as the log upload sends) is read unzipped
            boolean gzip = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            try (InputStream in = gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Req req = new Req(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), body, this);
            reply = null;
            for (Map.Entry<String, Handler> h : handlers.entrySet()) {
                if (path.equals(h.getKey()) || path.startsWith(h.getKey() + "/")) {
                    reply = h.getValue().handle(req);
                    break;
                }
            }
            if (reply == null) {
                reply = plainStore(req);
            }
        } catch (Exception e) {
            reply = Reply.error(e instanceof IOException ? 400 : 500, "LOCALSERVER/" + (e instanceof IOException ? "BAD_REQUEST" : "ERROR"), String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.chunked ? 0 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * The plain store: POST to a collection adds an item with a new id; GET of a collection lists it
     * ($offset, $limit, $orderby "field [desc]", other parameters filter by equal value) with a count;
     * GET, PUT, PATCH, DELETE of collection/id work on one item (404 when a known collection lacks it).
     */
    @SuppressWarnings("unchecked")
    private Reply plainStore(Req req) throws IOException {
        int slash = req.path.lastIndexOf('/');
        String parent = slash > 0 ? req.path.substring(0, slash) : "";
        String id = req.path.substring(slash + 1);
        Map<String, Object> item = parent.isEmpty() ? null : store.get(parent, id);
        switch (req.method) {
            case "POST":
                Object posted = req.json();
                if (!(posted instanceof Map)) {
                    return Reply.error(400, "LOCALSERVER/BAD_REQUEST", "a JSON object body is needed");
                }
                return Reply.json(201, store.add(req.path, (Map<String, Object>) posted, "id"));
            case "GET":
                if (item == null && !store.exists(req.path) && !parent.isEmpty() && store.exists(parent)) {
                    return Reply.error(404, "LOCALSERVER/NOT_FOUND", "no item " + req.path);
                }
                return item != null ? Reply.ok(item) : Reply.ok(page(store.list(req.path), req.query));
            case "PUT":
            case "PATCH":
                Object sent = req.json();
                if (!(sent instanceof Map) || parent.isEmpty()) {
                    return Reply.error(400, "LOCALSERVER/BAD_REQUEST", "a JSON object body and an item path are needed");
                }
                if (req.method.equals("PATCH")) {
                    if (item == null) {
                        return Reply.error(404, "LOCALSERVER/NOT_FOUND", "no item " + req.path);
                    }
                    Map<String, Object> merged = new LinkedHashMap<>(item);
                    merged.putAll((Map<String, Object>) sent);
                    sent = merged;
                }
                return Reply.ok(store.put(parent, id, (Map<String, Object>) sent));
            case "DELETE":
                Map<String, Object> removed = parent.isEmpty() ? null : store.delete(parent, id);
                return removed != null ? Reply.ok(removed) : Reply.error(404, "LOCALSERVER/NOT_FOUND", "no item " + req.path);
            default:
                return Reply.error(405, "LOCALSERVER/METHOD_NOT_ALLOWED", req.method);
        }
    }

    /** {"items": [...], "count": n} of the items that match the filters, in the page asked for. */
    public static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean match = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!q.getKey().startsWith("$") && !q.getValue().equals(String.valueOf(item.get(q.getKey())))) {
                    match = false;
                }
            }
            if (match) {
                found.add(item);
            }
        }
        String orderBy = query.get("$orderby");
        if (orderBy != null && !orderBy.isEmpty()) {
            String[] o = orderBy.trim().split("\\s+");
            Comparator<Map<String, Object>> byField = Comparator.comparing(m -> String.valueOf(m.get(o[0])),
                    (a, b) -> a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));
            Collections.sort(found, o.length > 1 && o[1].equalsIgnoreCase("desc") ? byField.reversed() : byField);
        }
        int offset = Math.max(0, parseInt(query.get("$offset"), 0));
        int limit = parseInt(query.get("$limit"), Integer.MAX_VALUE);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(found.subList(Math.min(offset, found.size()), (int) Math.min(found.size(), (long) offset + Math.max(0, limit)))));
        result.put("count", found.size());
        return result;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                query.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        }
        return query;
    }
}
