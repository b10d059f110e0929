// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 serving every ApiInterface path.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API path: the request in, the whole reply out (built with Json.ok, or a Json.Fail thrown). */
    interface Api {
        JsonObject call(Req r);
    }

    /** A request: its path, its parameters (the query's, and a form body's: passwords come there) and its body. */
    static final class Req {
        final String path;
        final Map<String, String> q = new HashMap<>();
        final byte[] body;
        final String contentType;

        Req(String path, String rawQuery, byte[] body, String contentType) throws UnsupportedEncodingException {
            this.path = path;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
            put(rawQuery);
            if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
                put(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void put(String params) throws UnsupportedEncodingException {
            for (String pair : params == null ? new String[0] : params.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String s(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        /** An int parameter; missing or not a number gives 0 (a guest userID, an unknown id, no paging). */
        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A non-JSON reply (pages and images). */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.store.base = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/";
        AccountHandlers.register(s);
        CatalogueHandlers.register(s);
        CollectCommentHandlers.register(s);
        LotteryHandlers.register(s);
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The seed catalogue as loaded; a test may change an entry before the request that reads it. */
    public JsonObject seed() {
        return store.seed;
    }

    /** The last captcha the SMS stand-in sent to this mobile, or null. */
    public String captchaFor(String mobile) {
        synchronized (store) {
            return store.captchas.get(mobile);
        }
    }

    /** Frees a QQ or WeChat id from the account it is bound to, so that its next sign-in asks for a mobile again. */
    public void unbind(String thirdId) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (thirdId.equals(u.qqID)) {
                    u.qqID = null;
                }
                if (thirdId.equals(u.weixinID)) {
                    u.weixinID = null;
                }
            }
        }
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("Content-Type"));
            Api api = routes.get(r.path);
            if (api == null) {
                Resp p = Pages.serve(store, r);
                send(ex, p.status, p.type, p.body);
                return;
            }
            JsonObject out;
            try {
                synchronized (store) {
                    out = api.call(r);
                }
            } catch (Json.Fail f) {
                out = Json.err(f.code, f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.GSON.toJson(Json.err(-1, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(Integer.parseInt(System.getProperty("aiyouyi.port", "8080")));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
