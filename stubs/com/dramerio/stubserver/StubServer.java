// Stand-in for the app's HTTP API server (the product's back end, which cannot be had): a plain JDK
// HTTP server on 127.0.0.1 that does the work of each endpoint a job calls, from its own data (Db).
//
// Start: StubServer.start() picks a free port, sets the system property dramerio.server to
// http://127.0.0.1:PORT (read by OkHttpUtil, which then sends https://<service>.<domain>/<path>?q to
// <server>/<service>/<path>?q; UrlRoute sends plain URL connections there too) and
// returns that base URL; stop() ends it (the JDK server's dispatcher
// thread keeps a JVM alive until stop() or System.exit). From a shell:
// java ... com.dramerio.stubserver.StubServer [port]. Users in data.json: admin/admin123, clerk/clerk123, boss/boss123.
//
// Answers: HTTP 200 with {"code":"0","msg":"ok","data":...}; failures {"code":"<non-0>","msg":...}
// (codes in Fail). Endpoints that are not registered answer HTTP 404 and are logged to stderr.
// Log in (auth-service /access/login, account + MD5 password) for a token; every other endpoint but
// the open ones needs that token as the token parameter.
//
// Parts: each feature part writes one class implementing Api (register its endpoints on the Router,
// read and change data through Db) and adds its class name to PARTS; its data goes into its own
// data-<part>.json beside data.json (see Db).
package com.dramerio.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String KEY_SERVER = "dramerio.server";

    /** Endpoint classes, one a part; a class not (yet) in the build is skipped. */
    static final String[] PARTS = {
            "com.dramerio.stubserver.StartApi",
            "com.dramerio.stubserver.UpyunApi",
            "com.dramerio.stubserver.MembersApi",
            "com.dramerio.stubserver.ShellApi",
            "com.dramerio.stubserver.EvaluationApi",
            "com.dramerio.stubserver.MessageApi",
            "com.dramerio.stubserver.EventApi",
            "com.dramerio.stubserver.PatrolApi",
            "com.dramerio.stubserver.ServicesApi",
            "com.dramerio.stubserver.StoreApi",
            "com.dramerio.stubserver.GuardApi",
            "com.dramerio.stubserver.AnalysisApi",
    };

    private static StubServer running;

    final Db db;
    final Router router;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> lastRequests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String base;

    StubServer(Db db) {
        this.db = db;
        this.router = new Router(db);
        for (String name : PARTS) {
            try {
                ((Api) Class.forName(name).getDeclaredConstructor().newInstance()).register(router);
            } catch (ClassNotFoundException e) {
                System.err.println("stubserver: part not built: " + name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the server (once per JVM) with fresh data on a free port, sets dramerio.server, returns the base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            StubServer s = new StubServer(new Db().load(Db.dataDir()));
            s.listen(0);
            running = s;
            UrlRoute.install();
        }
        System.setProperty(KEY_SERVER, running.base);
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
            System.clearProperty(KEY_SERVER);
        }
    }

    /** The running server's data, e.g. for a test to check what an endpoint changed. */
    public static synchronized Db db() {
        return running == null ? null : running.db;
    }

    /** The method and URL (path and query) of the last request to the service's path, e.g. for a test to check what a call put in its URL. */
    public static synchronized String lastRequest(String service, String path) {
        return running == null ? null : running.lastRequests.get(service + " " + path);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new Db().load(Db.dataDir()));
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.base);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Issues a new token for the user. */
    String login(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = Db.hex(b);
        tokens.put(token, Db.s(user, "user_id"));
        return token;
    }

    void logout(String token) {
        tokens.remove(token);
    }

    JsonObject userOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : db.get("users", "user_id", id);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            int slash = raw.indexOf('/', 1);
            String service = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            String path = slash < 0 ? "/" : java.net.URLDecoder.decode(raw.substring(slash), "UTF-8");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            lastRequests.put(service + " " + path, ex.getRequestMethod() + " " + ex.getRequestURI());
            Router.Route route = router.find(service, path);
            if (route == null) {
                System.err.println("stubserver: no endpoint " + ex.getRequestMethod() + " " + service + " " + path);
                reply = Reply.Envelope.fail(Fail.NOT_FOUND, "no such endpoint " + path);
                reply.status = 404;
            } else {
                Req q = new Req(this, ex.getRequestMethod(), service, path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), readAll(ex.getRequestBody()));
                reply = answer(route, q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.Envelope.fail(Fail.ERROR, String.valueOf(e));
        }
        byte[] body = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Reply answer(Router.Route route, Req q) {
        try {
            if (route.token) {
                q.user();
            }
            Object out = route.handler.handle(q);
            return out instanceof Reply ? (Reply) out : Reply.ok(out);
        } catch (Fail f) {
            return Reply.Envelope.fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.Envelope.fail(Fail.ERROR, String.valueOf(e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
