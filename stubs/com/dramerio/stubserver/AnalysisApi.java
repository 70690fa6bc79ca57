// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the
// analysis part (issue 13). Passenger-flow counting devices (report-service /keliu/entry/device/all),
// the custom passenger-flow query (report-service /keliu/store/query, by store or by hour/day/week/month),
// daily POS figures (report-service /trade/statistic/{add,cursor,destroy}) and the stores with vehicle-flow
// devices (standard-service /cheliu/store/all), data warnings (standard-service /warning/summary, /warning/detail:
// list by date range, stores and types 1-5, paged; head counts: yesterdayCount = warnings pushed yesterday,
// customerCount = warnings in the range, enabledStoreCount = chosen stores with warnings on, storeName = the
// store with most warnings in the range); licence-plate records (cheliu-service /plate/record: plates of the caller's
// stores whose plate contains szCarPlate, newest first, each with its tags) and plate tags (cheliu-service /tag/find,
// /tag/add: the company's tags, a name twice answers 706001; /relation/bind: tag_ids become the plate's tags); vehicle-flow figures of the chosen stores from the plate records
// (standard-service /cheliu/statistic/summary, hourly/summary by date, daily/summary by date range: first = a plate's
// first arrival at the store, firstplus = a return, all = arrivals, stay_time = mean stay in seconds); the heat-zone camera's figures (hotarea-service /hotarea/device/getStoreAll,
// /hotarea/device/getall, /hotarea/setting/getpointarea, /hotarea/analyze/getpeoplecount: per zone of the camera sn
// in start_time..end_time, keliu_count = people in it, stop_count = those staying at least step minutes, stop_time =
// their mean stay in seconds); goods added to the scan overlay (pos-service /scan_overlay/commodity/add: store_id,
// commodity_id, commodity_name, extra {tread_pattern, tread_size}, images as JSON list, once a store and goods;
// /scan_overlay/commodity/detail: the goods by commodity_id in the caller's stores, data null when not added). Shapes follow passengeranalyzer.http.entity.* and
// traffic.http.entity.PassengerStoreEntity. Data: data-analysis.json (keliu_devices, keliu_hourly,
// pos_days, cheliu_devices, warnings, warning_stores, traffic_tags, plates, hot_devices, hot_areas, hot_visits, scan_goods); keliu_hourly rows are one device-hour: enter/pass counts, trades, goods, amount.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AnalysisApi implements Api {

    static final String R = "report-service", C = "cheliu-service", H = "hotarea-service", P = "pos-service";

    @Override
    public void register(Router r) {
        r.on(R, "/keliu/entry/device/all", q -> {
            JsonArray stores = new JsonArray();
            for (String sid : StoreApi.visible(q)) {
                JsonArray devices = new JsonArray();
                for (JsonObject k : q.db().list("keliu_devices", o -> Db.s(o, "store_id").equals(sid))) {
                    JsonObject d = q.db().get("devices", "device_auto_id", Db.s(k, "device_auto_id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("device_auto_id", Db.s(k, "device_auto_id"));
                    o.addProperty("alias", d == null ? "" : Db.s(d, "alias"));
                    devices.add(o);
                }
                if (devices.size() == 0) continue;
                JsonObject s = new JsonObject();
                s.addProperty("store_id", sid);
                s.addProperty("store_name", Db.s(q.db().get("stores", "store_id", sid), "store"));
                s.add("devices", devices);
                stores.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("stores", stores);
            return data;
        });
        r.on(R, "/keliu/store/query", this::query);
        r.on(R, "/trade/statistic/add", q -> {
            String sid = store(q, q.need("store_id"));
            String date = day(q.need("date"));
            if (!q.db().list("pos_days", o -> Db.s(o, "store_id").equals(sid) && Db.s(o, "date").equals(date)).isEmpty()) {
                throw new Fail(Fail.BAD, "figures for this store and day exist already");
            }
            JsonObject row = new JsonObject();
            row.addProperty("store_id", sid);
            row.addProperty("date", date);
            row.addProperty("total_account", amount(q, "total_account"));
            row.addProperty("total_commodity_count", String.valueOf(count(q, "total_commodity_count")));
            row.addProperty("total_invoice_count", String.valueOf(count(q, "total_invoice_count")));
            q.db().add("pos_days", "id", row);
            return null;
        });
        r.on(R, "/trade/statistic/cursor", q -> {
            Set<String> mine = StoreApi.visible(q);
            String sid = q.str("store_id"), date = q.str("date");
            if (!sid.isEmpty()) store(q, sid);
            List<JsonObject> all = q.db().list("pos_days", o -> mine.contains(Db.s(o, "store_id"))
                    && (sid.isEmpty() || Arrays.asList(sid.split(",")).contains(Db.s(o, "store_id")))
                    && Db.s(o, "date").startsWith(date));
            all.sort((a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
            int from = q.num("cursor", 0), count = Math.max(1, q.num("count", 20));
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + count); i++) {
                JsonObject o = Db.pick(all.get(i), "id", "store_id", "date", "total_account", "total_commodity_count", "total_invoice_count");
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_count", String.valueOf(items.size()));
            data.addProperty("current_cursor", String.valueOf(from));
            data.addProperty("next_cursor", from + count < all.size() ? String.valueOf(from + count) : "");
            data.addProperty("page_count", String.valueOf(count));
            data.add("items", items);
            return data;
        });
        r.on(R, "/trade/statistic/destroy", q -> {
            JsonObject row = q.db().get("pos_days", "id", q.need("id"));
            if (row == null) throw new Fail(Fail.NOT_FOUND, "no such figures");
            store(q, Db.s(row, "store_id"));
            q.db().delete("pos_days", "id", Db.s(row, "id"));
            return null;
        });
        r.on("standard-service", "/warning/summary", this::warnings);
        r.on("standard-service", "/warning/detail", q -> {
            JsonObject w = q.db().get("warnings", "id", q.need("id"));
            if (w == null) throw new Fail(Fail.NOT_FOUND, "no such warning");
            store(q, Db.s(w, "store_id"));
            return Db.pick(w, "id", "content");
        });
        r.on(C, "/plate/record", q -> {
            Set<String> mine = StoreApi.visible(q);
            String key = q.str("szCarPlate").toUpperCase(Locale.US);
            List<JsonObject> all = q.db().list("plates", o -> mine.contains(Db.s(o, "store_id")) && Db.s(o, "szCarPlate").contains(key));
            all.sort((a, b) -> Db.s(b, "szPassTime").compareTo(Db.s(a, "szPassTime")));
            JsonArray out = new JsonArray();
            for (JsonObject o : all) {
                JsonObject p = o.deepCopy();
                p.remove("tag_ids");
                p.addProperty("alias", Db.s(q.db().get("devices", "device_auto_id", Db.s(o, "sDeviceID")), "alias"));
                JsonArray tags = new JsonArray();
                for (String id : Db.s(o, "tag_ids").split(",")) {
                    JsonObject t = q.db().get("traffic_tags", "id", id);
                    if (t != null) tags.add(Db.pick(t, "id", "tag_name", "status", "type"));
                }
                p.add("tags", tags);
                out.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("data", out);
            return data;
        });
        r.on(C, "/tag/find", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : q.db().list("traffic_tags", q)) out.add(Db.pick(t, "id", "tag_name", "status", "type"));
            return out;
        });
        r.on(C, "/tag/add", q -> {
            String name = q.need("tag_name").trim(), b = Db.s(q.user(), "b_auto_id");
            if (name.isEmpty() || name.length() > 20) throw new Fail(Fail.BAD, "bad tag_name");
            if (!q.db().list("traffic_tags", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "tag_name").equals(name)).isEmpty()) {
                throw new Fail("706001", "tag exists already");
            }
            JsonObject t = new JsonObject();
            t.addProperty("b_auto_id", b);
            t.addProperty("tag_name", name);
            t.addProperty("status", "1");
            t.addProperty("type", "1");
            q.db().add("traffic_tags", "id", t);
            return null;
        });
        r.on(C, "/relation/bind", q -> {
            String b = Db.s(q.user(), "b_auto_id");
            List<JsonObject> plates = q.db().list("plates", o -> Db.s(o, "szCarPlate").equals(q.str("szCarPlate")));
            if (plates.isEmpty()) throw new Fail(Fail.NOT_FOUND, "no such plate");
            for (JsonObject p : plates) store(q, Db.s(p, "store_id"));
            String ids = q.str("tag_ids");
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                JsonObject t = q.db().get("traffic_tags", "id", id);
                if (t == null || !Db.s(t, "b_auto_id").equals(b)) throw new Fail(Fail.BAD, "bad tag " + id);
            }
            for (JsonObject p : plates) p.addProperty("tag_ids", ids);
            return null;
        });
        r.on("standard-service", "/cheliu/statistic/summary", q -> cheliu(q, null).get(""));
        r.on("standard-service", "/cheliu/statistic/hourly/summary", q -> items(cheliu(q, "hour")));
        r.on("standard-service", "/cheliu/statistic/daily/summary", q -> items(cheliu(q, "date")));
        r.on(H, "/hotarea/device/getStoreAll", q -> {
            JsonArray out = new JsonArray();
            for (String sid : StoreApi.visible(q)) if (!q.db().list("hot_devices", o -> Db.s(o, "store_id").equals(sid)).isEmpty()) out.add(sid);
            return out;
        });
        r.on(H, "/hotarea/device/getall", q -> {
            String sid = store(q, q.need("store_id"));
            JsonArray out = new JsonArray();
            q.db().list("hot_devices", o -> Db.s(o, "store_id").equals(sid)).forEach(out::add);
            return out;
        });
        r.on(H, "/hotarea/setting/getpointarea", q -> {
            hotDevice(q);
            JsonArray out = new JsonArray();
            q.db().list("hot_areas", o -> Db.s(o, "sn").equals(q.str("sn"))).forEach(out::add);
            return out;
        });
        r.on(H, "/hotarea/analyze/getpeoplecount", q -> {
            hotDevice(q);
            int step = q.num("step", 5);
            String from = q.need("start_time"), to = q.need("end_time");
            JsonArray out = new JsonArray();
            for (JsonObject a : q.db().list("hot_areas", o -> Db.s(o, "sn").equals(q.str("sn")))) {
                long people = 0, stops = 0, stay = 0;
                for (JsonObject v : q.db().list("hot_visits", o -> Db.s(o, "area_id").equals(Db.s(a, "id")))) {
                    if (Db.s(v, "time").compareTo(from) < 0 || Db.s(v, "time").compareTo(to) > 0) continue;
                    people++;
                    long s = Long.parseLong(Db.s(v, "stay"));
                    if (s >= step * 60L) { stops++; stay += s; }
                }
                JsonObject o = new JsonObject();
                o.addProperty("area_id", Db.s(a, "id"));
                o.addProperty("area_name", Db.s(a, "pointarea_name"));
                o.addProperty("stop_time", String.valueOf(stops == 0 ? 0 : stay / stops));
                o.addProperty("stop_count", String.valueOf(stops));
                o.addProperty("keliu_count", String.valueOf(people));
                out.add(o);
            }
            return out;
        });
        r.on(P, "/scan_overlay/commodity/add", q -> {
            String sid = store(q, q.need("store_id")), cid = q.need("commodity_id");
            if (!q.db().list("scan_goods", o -> Db.s(o, "store_id").equals(sid) && Db.s(o, "commodity_id").equals(cid)).isEmpty()) {
                throw new Fail(Fail.BAD, "goods added already");
            }
            JsonObject g = new JsonObject();
            g.addProperty("store_id", sid);
            g.addProperty("commodity_id", cid);
            g.addProperty("commodity_name", q.need("commodity_name"));
            try {
                g.add("extra", com.google.gson.JsonParser.parseString(q.str("extra").isEmpty() ? "{}" : q.str("extra")).getAsJsonObject());
                g.add("images", q.str("images").isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(q.str("images")).getAsJsonArray());
            } catch (RuntimeException e) {
                throw new Fail(Fail.BAD, "bad extra or images");
            }
            g.addProperty("create_time", Db.now());
            q.db().add("scan_goods", "id", g);
            return null;
        });
        r.on(P, "/scan_overlay/commodity/detail", q -> {
            Set<String> mine = StoreApi.visible(q);
            String cid = q.need("commodity_id");
            List<JsonObject> found = q.db().list("scan_goods", o -> mine.contains(Db.s(o, "store_id")) && Db.s(o, "commodity_id").equals(cid));
            if (found.isEmpty()) return null;
            JsonObject g = found.get(found.size() - 1).deepCopy(), st = q.db().get("stores", "store_id", Db.s(g, "store_id"));
            g.addProperty("store_name", Db.s(st, "store"));
            g.addProperty("store_code", Db.s(st, "store_code"));
            g.addProperty("could_destroy", "1");
            return g;
        });
        r.on("standard-service", "/cheliu/store/all", q -> {
            Set<String> mine = StoreApi.visible(q);
            JsonArray out = new JsonArray();
            for (String sid : mine) {
                if (!q.db().list("cheliu_devices", o -> Db.s(o, "store_id").equals(sid)).isEmpty()) out.add(sid);
            }
            return out;
        });
    }

    /** store_ids + entry_device_ids + start/end date and hour; type "store" one row a store, else dimension 1..4 = hour/day/week/month. */
    private Object query(Req q) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        List<String> stores = new ArrayList<>(Arrays.asList(q.need("store_ids").split(",")));
        if (!mine.containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        List<String> devices = q.str("entry_device_ids").isEmpty() ? null : Arrays.asList(q.str("entry_device_ids").split(","));
        String start = day(q.need("start_date")), end = day(q.need("end_date"));
        int h0 = hour(q.str("start_hour"), 0), h1 = hour(q.str("end_hour"), 24);
        boolean byStore = "store".equals(q.str("type"));
        String dim = q.str("dimension");
        if (!byStore && !Arrays.asList("1", "2", "3", "4").contains(dim)) throw new Fail(Fail.BAD, "bad dimension");
        Map<String, long[]> groups = new LinkedHashMap<>();
        Map<String, Set<String>> days = new LinkedHashMap<>();
        for (JsonObject o : q.db().list("keliu_hourly", o -> stores.contains(Db.s(o, "store_id")))) {
            String date = Db.s(o, "date");
            int h = Integer.parseInt(Db.s(o, "hour"));
            if (date.compareTo(start) < 0 || date.compareTo(end) > 0 || h < h0 || h >= h1) continue;
            if (devices != null && !devices.contains(Db.s(o, "device_auto_id"))) continue;
            String key = byStore ? Db.s(o, "store_id") : "1".equals(dim) ? String.valueOf(h) : "2".equals(dim) ? date
                    : "3".equals(dim) ? String.valueOf(week(date)) : String.valueOf(Integer.parseInt(date.substring(5, 7)));
            long[] g = groups.computeIfAbsent(key, k -> new long[5]);
            g[0] += Long.parseLong(Db.s(o, "enter_count"));
            g[1] += Long.parseLong(Db.s(o, "pass_count"));
            g[2] += Long.parseLong(Db.s(o, "trade_count"));
            g[3] += Long.parseLong(Db.s(o, "commodity_count"));
            g[4] += Math.round(Double.parseDouble(Db.s(o, "amount")) * 100);
            days.computeIfAbsent(key, k -> new java.util.HashSet<>()).add(date);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : groups.entrySet()) {
            long[] g = e.getValue();
            JsonObject o = new JsonObject();
            String field = byStore ? "store_name" : new String[]{"hour", "date", "week", "month"}[Integer.parseInt(dim) - 1];
            o.addProperty(field, byStore ? Db.s(q.db().get("stores", "store_id", e.getKey()), "store") : e.getKey());
            o.addProperty("enter_count", String.valueOf(g[0]));
            o.addProperty("average_enter_count", String.format(Locale.US, "%.2f", g[0] / (double) days.get(e.getKey()).size()));
            o.addProperty("buy_rate", ratio(g[2], g[0]));
            o.addProperty("apr", ratio(g[0], g[0] + g[1]));
            o.addProperty("pct", ratio(g[4], g[2] * 100));
            o.addProperty("unit_price", ratio(g[4], g[3] * 100));
            out.add(o);
        }
        return out;
    }

    /** Vehicle arrivals of store_ids in start_date..end_date (or on date) grouped by "" (all), "date" or "hour". */
    private Map<String, JsonObject> cheliu(Req q, String by) throws Fail {
        List<String> stores = Arrays.asList(q.need("store_ids").split(","));
        if (!StoreApi.visible(q).containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        String start = day(q.str("date").isEmpty() ? q.need("start_date") : q.str("date"));
        String end = q.str("date").isEmpty() ? day(q.need("end_date")) : start;
        List<JsonObject> all = q.db().list("plates", o -> stores.contains(Db.s(o, "store_id")));
        all.sort((a, b) -> Db.s(a, "szPassTime").compareTo(Db.s(b, "szPassTime")));
        Set<String> seen = new java.util.HashSet<>();
        Map<String, long[]> groups = new java.util.TreeMap<>(java.util.Comparator.comparing(String::length).thenComparing(k -> k));
        for (JsonObject o : all) {
            String t = Db.s(o, "szPassTime"), d = t.substring(0, 10);
            boolean first = seen.add(Db.s(o, "store_id") + "/" + Db.s(o, "szCarPlate"));
            if (d.compareTo(start) < 0 || d.compareTo(end) > 0) continue;
            long[] g = groups.computeIfAbsent(by == null ? "" : "date".equals(by) ? d : String.valueOf(Integer.parseInt(t.substring(11, 13))), k -> new long[3]);
            g[first ? 0 : 1]++;
            g[2] += Long.parseLong(Db.s(o, "stay_time"));
        }
        if (by == null) groups.putIfAbsent("", new long[3]);
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : groups.entrySet()) {
            long[] g = e.getValue();
            JsonObject o = new JsonObject();
            if (by != null) o.addProperty(by, e.getKey());
            if ("hour".equals(by)) o.addProperty("date", start);
            o.addProperty("first", String.valueOf(g[0]));
            o.addProperty("firstplus", String.valueOf(g[1]));
            o.addProperty("all", String.valueOf(g[0] + g[1]));
            o.addProperty("stay_time", String.valueOf(g[0] + g[1] == 0 ? 0 : g[2] / (g[0] + g[1])));
            out.put(e.getKey(), o);
        }
        return out;
    }

    private static JsonObject items(Map<String, JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.values().forEach(a::add);
        JsonObject data = new JsonObject();
        data.add("items", a);
        return data;
    }

    private Object warnings(Req q) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        List<String> stores = q.str("store_id").isEmpty() ? new ArrayList<>(mine) : Arrays.asList(q.str("store_id").split(","));
        if (!mine.containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        List<String> types = Arrays.asList(q.str("type").isEmpty() ? new String[]{"1", "2", "3", "4", "5"} : q.str("type").split(","));
        String start = day(q.need("start")), end = day(q.need("end"));
        List<JsonObject> all = q.db().list("warnings", o -> stores.contains(Db.s(o, "store_id")) && types.contains(Db.s(o, "type"))
                && Db.s(o, "push_date").substring(0, 10).compareTo(start) >= 0 && Db.s(o, "push_date").substring(0, 10).compareTo(end) <= 0);
        all.sort((a, b) -> Db.s(b, "push_date").compareTo(Db.s(a, "push_date")));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        Map<String, Integer> perStore = new LinkedHashMap<>();
        int yesterdayCount = 0;
        for (JsonObject o : all) {
            perStore.merge(Db.s(o, "store_id"), 1, Integer::sum);
            if (Db.s(o, "push_date").startsWith(yesterday)) yesterdayCount++;
        }
        String top = perStore.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
        JsonArray list = new JsonArray();
        for (JsonObject o : Db.page(all, Math.max(1, q.num("page", 1)), Math.max(1, q.num("page_size", 20)))) {
            JsonObject w = Db.pick(o, "id", "name", "create", "push_date");
            w.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
            list.add(w);
        }
        JsonObject data = new JsonObject();
        data.addProperty("yesterdayCount", String.valueOf(yesterdayCount));
        data.addProperty("customerCount", String.valueOf(all.size()));
        data.addProperty("enabledStoreCount", String.valueOf(q.db().list("warning_stores", o -> stores.contains(Db.s(o, "store_id"))).size()));
        data.addProperty("storeName", top.isEmpty() ? "" : Db.s(q.db().get("stores", "store_id", top), "store"));
        data.addProperty("total", String.valueOf(all.size()));
        data.add("list", list);
        return data;
    }

    private static String ratio(long a, long b) {
        return b == 0 ? "0" : String.format(Locale.US, "%.4f", a / (double) b);
    }

    private static int week(String date) throws Fail {
        try {
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return c.get(Calendar.WEEK_OF_YEAR);
        } catch (java.text.ParseException e) {
            throw new Fail(Fail.BAD, "bad date " + date);
        }
    }

    private static String day(String date) throws Fail {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new Fail(Fail.BAD, "bad date " + date);
        return date.substring(0, 10);
    }

    private static int hour(String v, int def) throws Fail {
        if (v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.split(":")[0].trim());
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "bad hour " + v);
        }
    }

    private static JsonObject hotDevice(Req q) throws Fail {
        JsonObject d = q.db().get("hot_devices", "sn", q.need("sn"));
        if (d == null) throw new Fail(Fail.NOT_FOUND, "no such device");
        store(q, Db.s(d, "store_id"));
        return d;
    }

    private static String store(Req q, String sid) throws Fail {
        if (!StoreApi.visible(q).contains(sid)) throw new Fail(Fail.DENIED, "no permission for store " + sid);
        return sid;
    }

    private static int count(Req q, String key) throws Fail {
        int n = q.num(key, -1);
        if (n < 0) throw new Fail(n == -1 && q.str(key).isEmpty() ? Fail.MISSING : Fail.BAD, "bad " + key);
        return n;
    }

    private static String amount(Req q, String key) throws Fail {
        try {
            double v = Double.parseDouble(q.need(key));
            if (v < 0) throw new NumberFormatException();
            return String.format(Locale.US, "%.2f", v);
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "bad " + key);
        }
    }
}
