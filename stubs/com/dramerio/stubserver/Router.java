// Part of the stand-in for the app's HTTP API server: the table of endpoints. Requests arrive as
// <server>/<service>/<path> (OkHttpUtil maps https://<service>.<domain>/<path> there).
package com.dramerio.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Router {

    /** Returns the envelope's data (any object Gson can write, or a JsonElement), or a Reply; throws Fail for a non-"0" code. */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    static class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    final Db db;
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    Router(Db db) {
        this.db = db;
    }

    public Db db() {
        return db;
    }

    /** Endpoint that needs a valid token parameter (Req.user() is the caller). service "*" = any host. */
    public void on(String service, String path, Handler h) {
        exact.put(service + " " + path, new Route(true, h));
    }

    /** Endpoint callable without a token (login, domain list, ...). */
    public void open(String service, String path, Handler h) {
        exact.put(service + " " + path, new Route(false, h));
    }

    /** Every path under pathPrefix (e.g. "/" for a whole service); Req.path is the full path. */
    public void prefix(String service, String pathPrefix, boolean token, Handler h) {
        prefixes.put(service + " " + pathPrefix, new Route(token, h));
    }

    Route find(String service, String path) {
        Route r = exact.get(service + " " + path);
        if (r == null) {
            r = exact.get("* " + path);
        }
        if (r == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                String k = e.getKey();
                int sp = k.indexOf(' ');
                String s = k.substring(0, sp);
                if ((s.equals(service) || s.equals("*")) && path.startsWith(k.substring(sp + 1))) {
                    return e.getValue();
                }
            }
        }
        return r;
    }
}
