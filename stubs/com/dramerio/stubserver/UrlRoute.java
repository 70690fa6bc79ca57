// Part of the stand-in for the app's HTTP API server: the way plain URL connections reach it. The app's
// own calls go through OkHttpUtil, which reads dramerio.server; the image loaders (Universal Image Loader,
// Glide) open java.net.URL connections themselves. While dramerio.server is set, a URL connection that
// does not already point at the server goes to <server>/<first label of the host>/<path>?q, as OkHttpUtil
// sends the app's calls; while it is not set, every URL is opened as before.
package com.dramerio.stubserver;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class UrlRoute extends URLStreamHandler {

    /** URLs made before the route is set, so that they keep the JDK's own handlers. */
    private final URL http, https;

    private UrlRoute() throws IOException {
        http = new URL("http://127.0.0.1/");
        https = new URL("https://127.0.0.1/");
    }

    /** Sets the route once a JVM (later calls, e.g. from another test sandbox, leave it as it is). */
    static synchronized void install() {
        try {
            UrlRoute route = new UrlRoute();
            URL.setURLStreamHandlerFactory(p -> "http".equals(p) || "https".equals(p) ? route : null);
        } catch (Error | IOException e) {
            // set already
        }
    }

    private URL to(URL u) throws IOException {
        String server = System.getProperty(StubServer.KEY_SERVER);
        String host = u.getHost();
        if (server != null && !server.isEmpty() && !u.toString().startsWith(server.replaceAll("/+$", "") + "/")) {
            return new URL(http, server.replaceAll("/+$", "") + "/" + (host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host) + u.getFile());
        }
        return new URL("https".equals(u.getProtocol()) ? https : http, u.toString());
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return to(u).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        return to(u).openConnection(p);
    }
}
