// Part of the stand-in for the app's HTTP API server: its data, held in memory as JSON tables
// (arrays of objects with string fields), loaded at start from the data files and changed by the
// endpoints (add/edit/delete), so a later list shows the change. Nothing is written back to disk.
//
// Data files: every stubs/com/dramerio/stubserver/data*.json (path relative to the project root, the
// working directory of the start and the tests; -Ddramerio.server.data=DIR picks another folder).
// Each is an object {"table": [rows...], ...}; files are read in name order and a table named in
// several files gets all their rows, so each part can ship its own data-<part>.json.
// Dates in the data files are written as if the server started on ANCHOR (2026-12-10): every yyyy-MM-dd
// (or yyyy/MM/dd) in them is moved by the days between ANCHOR and the day the server starts, so "today", "this week" and
// "last 6 months" hold the same records whenever it runs. A moment (yyyy-MM-dd HH:mm:ss) that lands on today
// has its time of day scaled by the part of today gone by, so it stays today, in order, and not later than now.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Db {

    private final JsonObject root = new JsonObject();

    /** The day that the data files take for "today". */
    public static final LocalDate ANCHOR = LocalDate.of(2026, 12, 10);

    private static final Pattern DAY = Pattern.compile("\\b(20\\d\\d([-/])\\d\\d\\2\\d\\d)\\b( \\d\\d:\\d\\d:\\d\\d\\b)?");

    static File dataDir() {
        String d = System.getProperty("dramerio.server.data");
        return new File(d != null ? d : "stubs/com/dramerio/stubserver");
    }

    Db load(File dir) throws IOException {
        File[] all = dir.listFiles((f, n) -> n.startsWith("data") && n.endsWith(".json"));
        if (all == null || all.length == 0) {
            throw new IOException("no data*.json in " + dir.getAbsolutePath());
        }
        Arrays.sort(all);
        for (File f : all) {
            JsonObject o = JsonParser.parseString(shift(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
        return this;
    }

    /** The text with each of its days moved from ANCHOR's frame to today's; today's times of day put at or before now. */
    static String shift(String text) {
        LocalDateTime now = LocalDateTime.now();
        long days = ChronoUnit.DAYS.between(ANCHOR, now.toLocalDate());
        Matcher m = DAY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate day = LocalDate.parse(m.group(1).replace('/', '-')).plusDays(days);
            String time = m.group(3) == null ? "" : !day.equals(now.toLocalDate()) ? m.group(3)
                    : " " + LocalTime.ofSecondOfDay(LocalTime.parse(m.group(3).trim()).toSecondOfDay() * (long) now.toLocalTime().toSecondOfDay() / 86400).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            m.appendReplacement(out, day.toString().replace('-', m.group(2).charAt(0)) + time);
        }
        return m.appendTail(out).toString();
    }

    /** The rows of a table (created empty when absent). */
    public synchronized JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** Rows whose fields equal every non-empty value of eq (not null) (a field's value "a,b" in eq matches either). */
    public synchronized List<JsonObject> list(String table, Map<String, String> eq) {
        return list(table, o -> matches(o, eq));
    }

    /**
     * Rows of the caller's company (rows without b_auto_id are not restricted) whose named fields
     * equal the request's parameters of the same names (empty parameters are not filters).
     */
    public List<JsonObject> list(String table, Req q, String... fields) throws Fail {
        String b = s(q.user(), "b_auto_id");
        Map<String, String> eq = q.fields(fields);
        return list(table, o -> (!o.has("b_auto_id") || s(o, "b_auto_id").equals(b)) && matches(o, eq));
    }

    private static boolean matches(JsonObject o, Map<String, String> eq) {
        for (Map.Entry<String, String> e : eq.entrySet()) {
            if (!e.getValue().isEmpty() && !Arrays.asList(e.getValue().split(",")).contains(s(o, e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public synchronized List<JsonObject> list(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** First row whose field key equals value, or null. */
    public synchronized JsonObject get(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Appends row; when it has no value for key, gives it the next number (max + 1). Returns the row. */
    public synchronized JsonObject add(String table, String key, JsonObject row) {
        if (s(row, key).isEmpty()) {
            long max = 0;
            for (JsonElement e : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
                } catch (NumberFormatException ignored) {
                }
            }
            row.addProperty(key, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** Sets the given fields on the row whose key equals value; returns it, or null when there is none. */
    public synchronized JsonObject edit(String table, String key, String value, Map<String, String> fields) {
        JsonObject row = get(table, key, value);
        if (row != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                row.addProperty(e.getKey(), e.getValue());
            }
        }
        return row;
    }

    /** Whether the text occurs anywhere in the data (as written in its JSON). */
    public synchronized boolean mentions(String text) {
        return root.toString().contains(text);
    }

    /** Removes every row whose key equals value; returns how many. */
    public synchronized int delete(String table, String key, String value) {
        JsonArray t = table(table);
        int n = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(s(t.get(i).getAsJsonObject(), key))) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    /** Page (1-based) of a list; an empty list past the end. */
    public static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** New object holding the named fields of o (absent ones as ""), in that order. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, s(o, f));
        }
        return out;
    }

    /** String value of a field, "" when absent or null. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes (passwords are stored this way). */
    public static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String alg, byte[] b) {
        try {
            return MessageDigest.getInstance(alg).digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the form the data and the app use. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
