// Part of the stand-in for the app's HTTP API server: one request, its parameters (query string,
// url-encoded form and multipart fields together), JSON body, uploaded files, and the caller.
package com.dramerio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    /** An uploaded file of a multipart body. */
    public static class Part {
        public final String filename, type;
        public final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    public final String method, service, path;
    public final Map<String, String> p = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final byte[] body;
    public JsonElement json;
    final Headers headers;
    final StubServer server;
    JsonObject user;

    Req(StubServer server, String method, String service, String path, String query, Headers headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.service = service;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseForm(query);
        String ct = headers.getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(headers.getFirst("Content-Type"));
        } else if (body.length > 0 && (ct.contains("json") || body[0] == '{' || body[0] == '[')) {
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            p.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                json = null;
            }
        }
    }

    public Db db() {
        return server.db;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** Parameter value, "" when absent. */
    public String str(String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** The named parameters the request carries (for Db.list filters and Db.edit changes). */
    public Map<String, String> fields(String... names) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String n : names) {
            if (p.containsKey(n)) {
                out.put(n, p.get(n));
            }
        }
        return out;
    }

    /** Parameter that must be present and non-empty, else 100001. */
    public String need(String key) throws Fail {
        String v = str(key);
        if (v.isEmpty()) {
            throw new Fail(Fail.MISSING, "missing parameter " + key);
        }
        return v;
    }

    /** Integer parameter, def when absent, 100002 when not a number. */
    public int num(String key, int def) throws Fail {
        String v = str(key);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "bad parameter " + key);
        }
    }

    /** The caller (row of table users) on token endpoints; on open endpoints the token's user or 701002. */
    public JsonObject user() throws Fail {
        if (user == null) {
            user = server.userOf(str("token"));
            if (user == null) {
                throw new Fail(Fail.TOKEN, "token invalid");
            }
        }
        return user;
    }

    /** The caller's company (row of table companies). */
    public JsonObject company() throws Fail {
        return db().get("companies", "b_auto_id", Db.s(user(), "b_auto_id"));
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            p.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    String type = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.put(name, new Part(filename, type, data));
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
            if (i < 0) {
                return null;
            }
            i -= 1;
        }
        int s = i + key.length() + 4;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (a[i + j] != n[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
