// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the
// analysis part (issue 13). Passenger-flow counting devices (report-service /keliu/entry/device/all),
// the custom passenger-flow query (report-service /keliu/store/query, by store or by hour/day/week/month),
// daily POS figures (report-service /trade/statistic/{add,cursor,destroy}) and the stores with vehicle-flow
// devices (standard-service /cheliu/store/all), data warnings (standard-service /warning/summary, /warning/detail:
// list by date range, stores and types 1-5, paged; head counts: yesterdayCount = warnings pushed yesterday,
// customerCount = warnings in the range, enabledStoreCount = chosen stores with warnings on, storeName = the
// store with most warnings in the range). Shapes follow passengeranalyzer.http.entity.* and
// traffic.http.entity.PassengerStoreEntity. Data: data-analysis.json (keliu_devices, keliu_hourly,
// pos_days, cheliu_devices, warnings, warning_stores); keliu_hourly rows are one device-hour: enter/pass counts, trades, goods, amount.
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

    static final String R = "report-service";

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
