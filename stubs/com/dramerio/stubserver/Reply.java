// Part of the stand-in for the app's HTTP API server: a handler's answer when it is not just the
// data of the usual envelope (extra top-level fields, a foreign JSON shape, or raw bytes).
package com.dramerio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    static final Gson GSON = new Gson();

    public int status = 200;
    public String type = "application/json; charset=utf-8";
    public byte[] bytes;

    /** {"code":"0","msg":"ok","data":data}; add top-level fields with put(). */
    public static Envelope ok(Object data) {
        return new Envelope(data);
    }

    /** Any JSON body as is (e.g. the shape a third-party service answers). */
    public static Reply json(int status, JsonElement body) {
        Reply r = new Reply();
        r.status = status;
        r.bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    public static Reply bytes(int status, String type, byte[] bytes) {
        Reply r = new Reply();
        r.status = status;
        r.type = type;
        r.bytes = bytes;
        return r;
    }

    byte[] body() {
        return bytes;
    }

    public static class Envelope extends Reply {
        public final JsonObject obj = new JsonObject();

        Envelope(Object data) {
            obj.addProperty("code", "0");
            obj.addProperty("msg", "ok");
            obj.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }

        static Envelope fail(String code, String msg) {
            Envelope e = new Envelope(null);
            e.obj.addProperty("code", code);
            e.obj.addProperty("msg", msg);
            return e;
        }

        public Envelope put(String key, Object value) {
            obj.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            return this;
        }

        @Override
        byte[] body() {
            return GSON.toJson(obj).getBytes(StandardCharsets.UTF_8);
        }
    }
}
