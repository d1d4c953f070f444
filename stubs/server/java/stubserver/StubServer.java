/*
 * Stand-in of the app's backend: one small HTTP server (the JDK's com.sun.net.httpserver + fastjson) on
 * loopback that serves every REST path the app calls from one in-memory Store, in the app's
 * envelope {"code","message","data"}; tokens issued at login are checked on the Authorization header, SMS
 * codes are printed to System.out instead of sent, payments stay unpaid. It also starts the barrage and
 * carpool TCP line servers, the IM relay (ImRelay, under /im/) and an upload route for the
 * OSS objects the app uploads (PUT any other path stores the bytes, GET serves them back); GET also serves the
 * plain pages of the H5 site (Seed.h5Page).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public final class StubServer {

    /** One endpoint: gets the parsed request, returns the whole reply envelope. */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    BarrageServer barrage;
    CarpoolServer carpool;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.barrage = new BarrageServer(s.store);
        s.carpool = new CarpoolServer(s.store);
        s.store.barragePort = s.barrage.port();
        s.store.carpoolPort = s.carpool.port();
        AccountApi.install(s);
        RelationApi.install(s);
        MapApi.install(s);
        PartyApi.install(s);
        CpApi.install(s);
        ZoneApi.install(s);
        TradeApi.install(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.store.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        // the H5 bundle the app downloads at start
        s.store.files.put("/h5/dist.zip", Seed.h5Bundle());
        s.store.fileTypes.put("/h5/dist.zip", "application/zip");
        if (s.store.settings.get("h5DownloadUrl").isEmpty()) {
            s.store.settings.put("h5DownloadUrl", s.store.base + "h5/dist.zip");
        }
        s.http.createContext("/", s::serve);
        ImRelay.install(s.http, s.store::uidForRongToken);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        barrage.close();
        carpool.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8090;
        StubServer s = start(port);
        System.out.println("stubserver listening on http://127.0.0.1:" + s.port() + "/ (barrage tcp "
                + s.barrage.port() + ", carpool tcp " + s.carpool.port() + "); SMS codes are printed here");
    }

    /** Registers an endpoint that needs a valid Authorization token. */
    void on(String method, String path, Handler h) {
        routes.put(method + " /" + path, new Route(false, h));
    }

    /** Registers an endpoint that is open without a token (login flow, app version, statistics). */
    void open(String method, String path, Handler h) {
        routes.put(method + " /" + path, new Route(true, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            Route route = routes.get(method + " " + path);
            if (route == null && path.contains("-provider/")) {
                byte[] out = JSON.toJSONString(err("404", "接口不存在: " + method + " " + path)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                ex.sendResponseHeaders(404, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                System.out.println("[stubserver] no endpoint for " + method + " " + path);
                return;
            }
            if (route == null) {
                serveFile(ex, method, path, body);
                return;
            }
            Req r = new Req(ex, body, store);
            JSONObject reply;
            synchronized (store) {
                if (!route.open && r.uid == 0) {
                    reply = err("401", "登录已失效，请重新登录");
                } else {
                    try {
                        reply = route.handler.handle(r);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply = err("500", "服务器错误: " + e);
                    }
                }
            }
            String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println("[stubserver] " + method + " " + path + " " + r.p + " uid=" + r.uid + " -> "
                        + (text.length() > 200 ? text.substring(0, 200) + "..." : text));
            }
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The upload route of the OSS objects, the generated stock pictures and the H5 site's pages. */
    private void serveFile(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            synchronized (store) {
                store.files.put(path, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                store.fileTypes.put(path, type == null ? "application/octet-stream" : type);
            }
            String etag = "\"" + md5Hex(body) + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(path);
            type = store.fileTypes.get(path);
        }
        if (data == null) {
            data = Seed.picture(path);
            type = "image/png";
        }
        if (data == null) {
            data = Seed.h5Page(path, ex.getRequestURI().getRawQuery());
            type = "text/html;charset=UTF-8";
        }
        if (data == null) {
            byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(msg);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static String md5Hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    // ---------------------------------------------------------------- envelope helpers

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("message", "操作成功");
        o.put("data", data == null ? "" : data);
        return o;
    }

    static JSONObject ok() {
        return ok("");
    }

    static JSONObject err(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", "");
        return o;
    }

    static JSONObject fail(String message) {
        return err("500", message);
    }

    /** Paging shape P1: top-level rows and total. */
    static JSONObject rows(List<?> all, Req r) {
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("message", "查询成功");
        o.put("rows", new JSONArray(new ArrayList<Object>(page(all, r))));
        o.put("total", all.size());
        return o;
    }

    /** Paging shape P2: data.records. */
    static JSONObject records(List<?> all, Req r) {
        JSONObject d = new JSONObject(true);
        List<?> p = page(all, r);
        int size = r.pageSize();
        d.put("records", new JSONArray(new ArrayList<Object>(p)));
        d.put("total", all.size());
        d.put("size", size);
        d.put("current", r.pageNum());
        d.put("pages", (all.size() + size - 1) / size);
        return ok(d);
    }

    /** Paging shape P3: data.list (the caller may add fields to data). */
    static JSONObject list(List<?> all, Req r) {
        JSONObject d = new JSONObject(true);
        d.put("list", new JSONArray(new ArrayList<Object>(page(all, r))));
        d.put("total", all.size());
        d.put("pageNum", r.pageNum());
        d.put("pageSize", r.pageSize());
        return ok(d);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int size = r.pageSize();
        int from = (r.pageNum() - 1) * size;
        if (from >= all.size() || from < 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONArray arr(List<?> l) {
        return new JSONArray(new ArrayList<Object>(l));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- request

    /** A parsed request: parameters (names trimmed) from the query, a form body or a JSON body. */
    public static final class Req {
        final String method;
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        JSONObject json = new JSONObject();
        final String token;
        final int uid;
        final String base;

        Req(HttpExchange ex, byte[] body, Store store) {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            parse(ex.getRequestURI().getRawQuery(), false);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") && (type.contains("json") || !type.contains("form"))) {
                try {
                    JSONObject j = JSON.parseObject(text);
                    if (j != null) {
                        json = new JSONObject(true);
                        for (Map.Entry<String, Object> e : j.entrySet()) {
                            json.put(e.getKey().trim(), e.getValue());
                            if (e.getValue() != null && !(e.getValue() instanceof JSONArray)) {
                                p.put(e.getKey().trim(), String.valueOf(e.getValue()).trim());
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            } else if (!text.isEmpty()) {
                parse(text, true);
            }
            String t = ex.getRequestHeaders().getFirst("Authorization");
            token = t == null ? "" : t.trim();
            synchronized (store) {
                uid = store.uidForToken(token);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            base = "http://" + host + "/";
        }

        private void parse(String raw, boolean form) {
            if (raw == null || raw.isEmpty()) return;
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                p.put(decode(k, form).trim(), decode(v, form).trim());
            }
        }

        /** Query values arrive unencoded by the app, so a raw '+' there is a plus; a form encodes it. */
        static String decode(String s, boolean form) {
            try {
                return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        int pageNum() {
            return Math.max(1, i("pageNum", 1));
        }

        int pageSize() {
            int n = i("pageSize", 10);
            return n <= 0 ? 10 : n;
        }

        /** A list sent as a JSON array or as comma separated text. */
        List<String> strings(String k) {
            List<String> out = new ArrayList<>();
            Object v = json.get(k);
            if (v instanceof JSONArray) {
                for (Object o : (JSONArray) v) if (o != null && !String.valueOf(o).trim().isEmpty()) out.add(String.valueOf(o).trim());
            } else {
                for (String x : s(k).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }

        /** The server's own address as the client reached it, ending in "/". */
        String base() {
            return base;
        }
    }
}
