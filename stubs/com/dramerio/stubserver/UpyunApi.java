// Part of the stand-in for the app's HTTP API server: the UPYun picture store the app uploads to
// with the settings of base-service /other/upai_config (bucketname, username = operator, password,
// domian). Host v0 (https://v0.api.upyun.com) takes
//   POST /<bucket>         multipart form: policy = Base64 JSON {"bucket","save-key","expiration"[,"date"]},
//                          authorization = "UPYUN <operator>:<signature>", file;
//   PUT  /<bucket>/<path>  the file as body, headers Date and Authorization "UPYUN <operator>:<signature>";
// signature = Base64(HMAC-SHA1(key = MD5 hex of the password, "<METHOD>&<URI>[&<date>][&<policy>]")),
// answering UPYun's own JSON {"code":200,"message":"ok","url":"/<path>"} (401/400 on failure).
// A stored file is read back with GET <domian>/<path>; a picture that the data names at <path> but nobody
// uploaded (the seed's alarm and leave-post pictures) is a plain grey placeholder JPEG, and a recording it
// names so (the store audio's .ogg files) is one second of silence (Ogg Opus).
package com.dramerio.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

public class UpyunApi implements Api {

    /** "bucket/path" -> file */
    private final Map<String, Req.Part> files = new ConcurrentHashMap<>();

    @Override
    public void register(Router r) {
        r.prefix("v0", "/", false, this::upload);
        for (JsonObject o : r.db().list("upyun", o -> true)) {
            String host = Db.s(o, "domian").replaceFirst("^[a-z]+://", "");
            String bucket = Db.s(o, "bucketname");
            r.prefix(host.split("[./:]")[0], "/", false, q -> {
                Req.Part f = files.get(bucket + q.path);
                if (f == null && q.path.matches("(?i).+\\.(jpe?g|png)") && q.db().mentions(q.path + "\"")) {
                    return Reply.bytes(200, "image/jpeg", placeholder());
                }
                if (f == null && q.path.matches("(?i).+\\.ogg") && q.db().mentions(q.path + "\"")) {
                    return Reply.bytes(200, "audio/ogg", silence());
                }
                if (f == null) {
                    return Reply.bytes(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return Reply.bytes(200, f.type, f.data);
            });
        }
    }

    private Object upload(Req q) throws Exception {
        String[] parts = q.path.substring(1).split("/", 2);
        String bucket = parts[0];
        JsonObject conf = q.db().get("upyun", "bucketname", bucket);
        if (conf == null) {
            return error(404, "bucket not exist");
        }
        String auth, toSign, path;
        Req.Part file;
        if ("POST".equals(q.method)) {
            String policy = q.str("policy");
            JsonObject pol;
            try {
                pol = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return error(400, "policy invalid");
            }
            if (!bucket.equals(Db.s(pol, "bucket")) || Db.s(pol, "save-key").isEmpty()) {
                return error(400, "policy bucket or save-key invalid");
            }
            if (!Db.s(pol, "expiration").isEmpty() && Long.parseLong(Db.s(pol, "expiration")) < System.currentTimeMillis() / 1000) {
                return error(401, "policy expired");
            }
            auth = q.str("authorization");
            toSign = join("POST", "/" + bucket, Db.s(pol, "date"), policy);
            path = Db.s(pol, "save-key");
            file = q.files.get("file");
        } else if ("PUT".equals(q.method) && parts.length == 2) {
            auth = q.header("Authorization");
            toSign = join("PUT", "/" + bucket + "/" + parts[1], q.header("Date"));
            path = "/" + parts[1];
            file = new Req.Part(parts[1], q.header("Content-Type") == null ? "application/octet-stream" : q.header("Content-Type"), q.body);
        } else {
            return error(400, "unsupported request");
        }
        if (file == null || file.data.length == 0) {
            return error(400, "file missing");
        }
        String expected = "UPYUN " + Db.s(conf, "username") + ":" + sign(Db.md5(Db.s(conf, "password")), toSign);
        if (!expected.equals(auth)) {
            return error(401, "sign error");
        }
        path = path.startsWith("/") ? path : "/" + path;
        files.put(bucket + path, file);
        JsonObject ok = new JsonObject();
        ok.addProperty("code", 200);
        ok.addProperty("message", "ok");
        ok.addProperty("url", path);
        ok.addProperty("time", System.currentTimeMillis() / 1000);
        ok.addProperty("mimetype", file.type);
        return Reply.json(200, ok);
    }

    /** A plain grey 640x360 JPEG. */
    private static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** One second of mono silence, Ogg Opus: a page with OpusHead, one with OpusTags, one with 50 silent 20 ms frames. */
    private static byte[] silence() {
        ByteBuffer head = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN);
        head.put("OpusHead".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).put((byte) 1).putShort((short) 312).putInt(48000).putShort((short) 0).put((byte) 0);
        byte[] vendor = "stand-in".getBytes(StandardCharsets.US_ASCII);
        ByteBuffer tags = ByteBuffer.allocate(16 + vendor.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        tags.put("OpusTags".getBytes(StandardCharsets.US_ASCII)).putInt(vendor.length).put(vendor).putInt(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        oggPage(out, 2, 0, 0, head.array());
        oggPage(out, 0, 0, 1, tags.array());
        byte[][] frames = new byte[50][];
        Arrays.fill(frames, new byte[]{(byte) 0xF8, (byte) 0xFF, (byte) 0xFE});
        oggPage(out, 4, 312 + 48000, 2, frames);
        return out.toByteArray();
    }

    /** One Ogg page of whole packets (each under 255 bytes), its CRC over the page with the CRC field 0. */
    private static void oggPage(ByteArrayOutputStream out, int flags, long granule, int seq, byte[]... packets) {
        int size = 0;
        for (byte[] p : packets) {
            size += p.length;
        }
        ByteBuffer b = ByteBuffer.allocate(27 + packets.length + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("OggS".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).put((byte) flags).putLong(granule).putInt(1).putInt(seq).putInt(0).put((byte) packets.length);
        for (byte[] p : packets) {
            b.put((byte) p.length);
        }
        for (byte[] p : packets) {
            b.put(p);
        }
        int crc = 0;
        for (byte x : b.array()) {
            crc ^= (x & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        b.putInt(22, crc);
        out.write(b.array(), 0, b.capacity());
    }

    /** The signed text: the non-empty parts joined by "&" (an absent date is left out). */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String x : parts) {
            if (x != null && !x.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(x);
            }
        }
        return sb.toString();
    }

    static String sign(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return Reply.json(status, o);
    }
}
