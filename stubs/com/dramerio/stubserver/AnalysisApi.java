// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the
// analysis part. Passenger-flow counting devices (report-service /keliu/entry/device/all; base-service
// /device/third_device: the chosen stores' devices of the asked types, 4 entry counters is_guodian 0, 5 passing ones 1),
// the custom passenger-flow query (report-service /keliu/store/query, by store or by hour/day/week/month),
// daily POS figures (report-service /trade/statistic/{add,cursor,edit,destroy}; as the customer module enters them,
// standard-service /trade/enter type 1 add, 2 edit, codes 3500000-3500004, and /trade/lists, table trade_entries) and the stores with vehicle-flow
// devices (standard-service /cheliu/store/all), data warnings (standard-service /warning/summary, /warning/detail:
// list by date range, stores and types 1-5, paged; head counts: yesterdayCount = warnings pushed yesterday,
// customerCount = warnings in the range, enabledStoreCount = chosen stores with warnings on, storeName = the
// store with most warnings in the range); licence-plate records (cheliu-service /plate/record: plates of the caller's
// stores whose plate contains szCarPlate, of store_id and start_pass_time..end_pass_time when given, newest first, each with its tags and
// leaveTime = szPassTime + stay_time seconds; standard-service /device/getbinding: the video channel of a plate camera's lane) and plate tags (cheliu-service /tag/find,
// /tag/add: the company's tags, a name twice answers 706001; /relation/bind: tag_ids become the plate's tags); vehicle-flow figures of the chosen stores from the plate records
// (standard-service /cheliu/statistic/summary, hourly/summary by date, daily/summary by date range: first = a plate's
// first arrival at the store, firstplus = a return, all = arrivals, stay_time = mean stay in seconds); the heat-zone camera's figures (hotarea-service /hotarea/device/getStoreAll,
// /hotarea/device/getall, /hotarea/setting/getpointarea, /hotarea/analyze/getpeoplecount: per zone of the camera sn
// in start_time..end_time, keliu_count = people in it, stop_count = those staying at least step minutes, stop_time =
// their total stay in seconds); goods added to the scan overlay (pos-service /scan_overlay/commodity/add: store_id,
// commodity_id, commodity_name, extra {tread_pattern, tread_size}, images as JSON list, once a store and goods;
// /scan_overlay/commodity/detail: the goods by commodity_id in the caller's stores, 100003 when not added; a second add answers 3000001). Shapes follow passengeranalyzer.http.entity.* and
// traffic.http.entity.PassengerStoreEntity. Also: passenger-flow figures (standard-service /keliu/statistic/{summary,daily/summary,
// hourly/summary,store/summary}; report-service /keliu/store/sort: stores by enter_count or buy_rate), each store's weather by day
// and hour (standard-service /common/weather/store, /common/weather/hourly/store) and festivals and weekends in a date range
// (/common/festival/all: type 1 festival, 2 weekend); vehicle flow per store (standard-service /cheliu/statistic/store/summary)
// and cheliu-service /cheliu/cheliuanalys (type 5 stores ranked by sort/order, 7 per camera with store_all, 8 per day and store
// with day_all; cursor paged); the heat-zone camera's frame and heat map as PNGs the image loader fetches from this server
// (/hotarea/setting/getbackimage, /hotarea/analyze/gethotmap; a zone is redder the more people in the range); scan-overlay
// barcode lookup (pos-service /scan_overlay/barcode, the lookup service's own shape {errCode, errMsg, result}), records
// (/record/list, cursor paged, newest first; create_time in epoch seconds as the list and its replay read it), /commodity/cancel,
// goods added by hour, day and store (/statistics/*; the previous cycle is the day or days just before), a store's cameras
// that film the scans (/device/list, /device/all: its channels with scan_code_setting 1 in device_settings), the goods a player's
// time bar marks (/commodity/list: as /record/list, oldest first, paged by page and count); the POS overlay dashboard (pos-service /store/trade/tradeNum,
// /store/trade/tradeNumByTimeQuantum: trades by hour 0..24 and by store, most first; standard-service /pos/trade/page, each
// trade named by its till of pos_devices).
// Data: data-analysis.json (keliu_devices, keliu_hourly, pos_days, cheliu_devices, warnings, warning_stores, traffic_tags, plates,
// hot_devices, hot_areas, hot_visits, scan_goods, barcodes, weathers, weather_hourly, festivals, pos_trades, device_settings); keliu_hourly rows
// are one device-hour: enter/pass counts, trades, goods, amount.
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
        r.on("base-service", "/device/third_device", q -> {
            List<String> stores = chosenStores(q), types = Arrays.asList(q.need("type").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject k : q.db().list("keliu_devices", o -> stores.contains(Db.s(o, "store_id")) && types.contains(Db.s(o, "type")))) {
                JsonObject d = q.db().get("devices", "device_auto_id", Db.s(k, "device_auto_id"));
                JsonObject o = Db.pick(d, "device_auto_id", "device_id", "alias", "store_id");
                o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                o.addProperty("type", Integer.parseInt(Db.s(k, "type")));
                o.addProperty("is_guodian", "5".equals(Db.s(k, "type")) ? "1" : "0");
                o.addProperty("active_status", Db.s(d, "status"));
                out.add(o);
            }
            return out;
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
        r.on(R, "/trade/statistic/edit", q -> {
            JsonObject row = q.db().get("pos_days", "id", q.need("pos_id"));
            if (row == null) throw new Fail(Fail.NOT_FOUND, "no such figures");
            store(q, Db.s(row, "store_id"));
            String total = amount(q, "total_account");
            int goods = count(q, "total_commodity_count"), sales = count(q, "total_invoice_count");
            row.addProperty("total_account", total);
            row.addProperty("total_commodity_count", String.valueOf(goods));
            row.addProperty("total_invoice_count", String.valueOf(sales));
            return null;
        });
        r.on("standard-service", "/trade/enter", q -> {
            boolean edit = "2".equals(q.str("type"));
            JsonObject row = edit ? q.db().get("trade_entries", "id", q.need("id")) : new JsonObject();
            if (row == null) throw new Fail("3500004", "no such record");
            String sid = edit ? Db.s(row, "store_id") : q.need("store_id"), date = edit ? Db.s(row, "date") : day(q.need("date"));
            if (!StoreApi.visible(q).contains(sid)) throw new Fail("3500000", "no such store");
            if (!edit && !q.db().list("trade_entries", o -> Db.s(o, "store_id").equals(sid) && Db.s(o, "date").equals(date)).isEmpty()) {
                throw new Fail("3500001", "a record for this day exists");
            }
            if (date.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date())) > 0) throw new Fail("3500002", "date in the future");
            String total;
            try {
                total = amount(q, "total_account");
            } catch (Fail e) {
                throw new Fail("3500003", "bad total_account");
            }
            int goods = count(q, "commodity_count"), sales = count(q, "trade_count");
            row.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            row.addProperty("store_id", sid);
            row.addProperty("user_id", Db.s(q.user(), "user_id"));
            row.addProperty("date", date);
            row.addProperty("total_account", total);
            row.addProperty("commodity_count", String.valueOf(goods));
            row.addProperty("trade_count", String.valueOf(sales));
            row.addProperty("last_update_time", Db.now());
            if (!edit) {
                row.addProperty("create_time", Db.now());
                q.db().add("trade_entries", "id", row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", "1");
            data.addProperty("status", "2");
            return data;
        });
        r.on("standard-service", "/trade/lists", q -> {
            Set<String> mine = StoreApi.visible(q);
            String sid = q.str("store_id"), from = q.str("start_time"), to = q.str("end_time");
            List<JsonObject> all = q.db().list("trade_entries", o -> mine.contains(Db.s(o, "store_id")) && (sid.isEmpty() || Db.s(o, "store_id").equals(sid))
                    && Db.s(o, "date").compareTo(from) >= 0 && (to.isEmpty() || Db.s(o, "date").compareTo(to) <= 0));
            all.sort((a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(all, page, size)) {
                JsonObject t = o.deepCopy();
                t.addProperty("group_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
                t.addProperty("real_name", Db.s(q.db().get("users", "user_id", Db.s(o, "user_id")), "realname"));
                list.add(t);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(all.size()));
            data.addProperty("page", String.valueOf(page));
            data.addProperty("page_size", String.valueOf(size));
            data.add("list", list);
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
            String key = q.str("szCarPlate").toUpperCase(Locale.US), from = q.str("start_pass_time"), to = q.str("end_pass_time");
            List<String> asked = q.str("store_id").isEmpty() ? null : Arrays.asList(q.str("store_id").split(","));
            List<JsonObject> all = q.db().list("plates", o -> mine.contains(Db.s(o, "store_id")) && Db.s(o, "szCarPlate").contains(key) && (asked == null || asked.contains(Db.s(o, "store_id")))
                    && Db.s(o, "szPassTime").compareTo(from) >= 0 && (to.isEmpty() || Db.s(o, "szPassTime").compareTo(to) <= 0));
            all.sort((a, b) -> Db.s(b, "szPassTime").compareTo(Db.s(a, "szPassTime")));
            JsonArray out = new JsonArray();
            Set<String> seen = new java.util.HashSet<>();
            for (JsonObject o : all) {
                if ("2".equals(q.str("data_type")) && !seen.add(Db.s(o, "szCarPlate"))) continue; // without repeats: a plate's latest record only
                JsonObject p = o.deepCopy();
                p.remove("tag_ids");
                p.addProperty("leaveTime", java.time.LocalDateTime.parse(Db.s(o, "szPassTime").replace(' ', 'T')).plusSeconds(Long.parseLong(Db.s(o, "stay_time")))
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                p.addProperty("alias", Db.s(q.db().get("devices", "device_auto_id", Db.s(o, "sDeviceID")), "alias"));
                p.addProperty("group_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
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
        r.on("standard-service", "/device/getbinding", q -> { // the video channel that films a plate camera's lane: the camera's own, or the NVR channel it is bound to
            JsonObject ipc = q.db().get("devices", "device_auto_id", q.need("ipc_device_id"));
            if (ipc == null) throw new Fail(Fail.NOT_FOUND, "no such device");
            store(q, Db.s(ipc, "store_id"));
            String id = Db.s(ipc, "device_auto_id");
            List<JsonObject> nvr = q.db().list("nvr_binds", o -> Db.s(o, "device_auto_id").equals(id));
            String dev = nvr.isEmpty() ? id : Db.s(nvr.get(0), "nvr_id"), ch = nvr.isEmpty() ? q.need("ipc_channel_id") : Db.s(nvr.get(0), "channel_id");
            JsonObject o = new JsonObject();
            o.addProperty("ipc_device_id", Db.s(ipc, "device_id"));
            o.addProperty("ipc_device_auto_id", id);
            o.addProperty("nvr_device_auto_id", dev);
            o.addProperty("nvr_device_id", Db.s(q.db().get("devices", "device_auto_id", dev), "device_id"));
            o.addProperty("channel_id", ch);
            o.addProperty("is_bind_channel", "1");
            o.addProperty("is_publish", q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(dev) && Db.s(c, "channel_id").equals(ch)).isEmpty() ? "0" : "1");
            return o;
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
        r.on("standard-service", "/cheliu/statistic/store/summary", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : cheliu(q, "store_id").entrySet()) all.add(named(q, e.getValue(), e.getKey()));
            return listed(all);
        });
        r.on(C, "/cheliu/cheliuanalys", q -> {
            String type = q.need("type");
            List<JsonObject> rows = new ArrayList<>();
            if ("5".equals(type)) {
                for (Map.Entry<String, JsonObject> e : cheliu(q, "store_id").entrySet()) rows.add(named(q, e.getValue(), e.getKey()));
                String by = q.str("sort").isEmpty() ? "all" : q.str("sort");
                if (!Arrays.asList("all", "first", "firstplus", "stay_time").contains(by)) throw new Fail(Fail.BAD, "bad sort");
                java.util.Comparator<JsonObject> c = java.util.Comparator.comparingLong(o -> Long.parseLong(Db.s(o, by)));
                rows.sort("asc".equals(q.str("order")) ? c : c.reversed());
            } else if ("7".equals(type)) {
                Map<String, JsonObject> stores = cheliu(q, "store_id");
                for (Map.Entry<String, JsonObject> e : cheliu(q, "sDeviceID").entrySet()) {
                    JsonObject d = q.db().get("devices", "device_auto_id", e.getKey());
                    JsonObject o = named(q, e.getValue(), Db.s(d, "store_id"));
                    o.addProperty("device_auto_id", e.getKey());
                    o.addProperty("device_id", Db.s(d, "device_id"));
                    o.addProperty("cardevice_auto_id", e.getKey());
                    o.addProperty("cardevice_id", Db.s(d, "device_id"));
                    o.addProperty("alias", Db.s(d, "alias"));
                    o.addProperty("store_all", Db.s(stores.get(Db.s(d, "store_id")), "all"));
                    rows.add(o);
                }
            } else if ("8".equals(type)) {
                Map<String, JsonObject> days = cheliu(q, "date");
                for (Map.Entry<String, JsonObject> e : cheliu(q, "day_store").entrySet()) {
                    String[] k = e.getKey().split("/");
                    JsonObject o = named(q, e.getValue(), k[1]);
                    o.addProperty("date", k[0]);
                    o.addProperty("day_all", Db.s(days.get(k[0]), "all"));
                    rows.add(o);
                }
            } else {
                throw new Fail(Fail.BAD, "bad type");
            }
            int from = q.num("cursor", 0), count = Math.max(1, q.num("count", 20));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + count); i++) page.add(rows.get(i));
            JsonObject data = new JsonObject();
            data.add("data", page);
            data.addProperty("current_cursor", String.valueOf(from));
            data.addProperty("next_cursor", from + count < rows.size() ? String.valueOf(from + count) : "");
            data.addProperty("allcount", String.valueOf(rows.size()));
            return data;
        });
        r.on(P, "/store/trade/tradeNum", q -> {
            List<String> stores = chosenStores(q);
            List<JsonObject> trades = trades(q, stores, day(q.need("start_date")), day(q.need("end_date")) + " 23:59:59");
            long used = stores.stream().filter(sid -> trades.stream().anyMatch(t -> Db.s(t, "store_id").equals(sid))).count();
            JsonObject data = new JsonObject();
            data.addProperty("tTotalNum", trades.size());
            data.addProperty("tUseTradeStore", used);
            data.addProperty("tNoUseTradeStore", stores.size() - used);
            return data;
        });
        r.on(P, "/store/trade/tradeNumByTimeQuantum", q -> {
            List<String> stores = chosenStores(q);
            List<JsonObject> trades = trades(q, stores, day(q.need("start_date")), day(q.need("end_date")) + " 23:59:59");
            List<JsonObject> hours = new ArrayList<>(), byStore = new ArrayList<>();
            for (int h = 0; h <= 24; h++) {
                String hh = String.format(Locale.US, " %02d:", h);
                JsonObject o = new JsonObject();
                o.addProperty("num", String.valueOf(trades.stream().filter(t -> Db.s(t, "trade_time").contains(hh)).count()));
                o.addProperty("stats_time", h + ":00");
                hours.add(o);
            }
            for (String sid : stores) {
                JsonObject o = new JsonObject();
                o.addProperty("num", String.valueOf(trades.stream().filter(t -> Db.s(t, "store_id").equals(sid)).count()));
                o.addProperty("store_id", sid);
                byStore.add(o);
            }
            java.util.Comparator<JsonObject> most = (a, b) -> Integer.compare(Integer.parseInt(Db.s(b, "num")), Integer.parseInt(Db.s(a, "num")));
            byStore.sort(most);
            JsonArray item = new JsonArray(), byTime = new JsonArray(), st = new JsonArray();
            hours.forEach(item::add);
            hours.subList(0, 24).stream().sorted(most).forEach(byTime::add);
            byStore.forEach(st::add);
            JsonObject data = new JsonObject();
            data.add("item", item);
            data.add("sort_by_time", byTime);
            data.add("sort_by_store", st);
            return data;
        });
        r.on("standard-service", "/pos/trade/page", q -> {
            List<JsonObject> all = trades(q, chosenStores(q), q.str("start_time"), q.str("end_time").isEmpty() ? "9999" : q.str("end_time"));
            all.sort((a, b) -> Db.s(b, "trade_time").compareTo(Db.s(a, "trade_time")));
            int page = Math.max(1, q.num("page", 1)), count = Math.max(1, q.num("count", 20));
            JsonArray items = new JsonArray();
            for (JsonObject t : Db.page(all, page, count)) {
                JsonObject o = t.deepCopy();
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(t, "store_id")), "store"));
                o.addProperty("alias", Db.s(q.db().get("pos_devices", "device_auto_id", Db.s(t, "device_auto_id")), "alias"));
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_count", String.valueOf(all.size()));
            data.addProperty("current_page", String.valueOf(page));
            data.addProperty("current_count", String.valueOf(items.size()));
            data.add("items", items);
            return data;
        });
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
        r.on(H, "/hotarea/setting/getbackimage", q -> {
            JsonObject d = hotDevice(q), o = Db.pick(d, "sn", "back_img_width", "back_img_height");
            o.addProperty("back_img", System.getProperty(StubServer.KEY_SERVER, "") + "/" + H + "/hotarea/setting/backimage.png?sn=" + Db.s(d, "sn"));
            return o;
        });
        r.on(H, "/hotarea/analyze/gethotmap", q -> {
            JsonObject d = hotDevice(q), o = new JsonObject();
            o.addProperty("url", System.getProperty(StubServer.KEY_SERVER, "") + "/" + H + "/hotarea/analyze/hotmap.png?sn=" + Db.s(d, "sn")
                    + "&start_time=" + java.net.URLEncoder.encode(q.need("start_time"), "UTF-8") + "&end_time=" + java.net.URLEncoder.encode(q.need("end_time"), "UTF-8"));
            return o;
        });
        r.open(H, "/hotarea/setting/backimage.png", q -> png(q, false));
        r.open(H, "/hotarea/analyze/hotmap.png", q -> png(q, true));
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
                o.addProperty("stop_time", String.valueOf(stay));
                o.addProperty("stop_count", String.valueOf(stops));
                o.addProperty("keliu_count", String.valueOf(people));
                out.add(o);
            }
            return out;
        });
        r.on(P, "/scan_overlay/commodity/add", q -> {
            String sid = store(q, q.need("store_id")), cid = q.need("commodity_id");
            if (!q.db().list("scan_goods", o -> Db.s(o, "store_id").equals(sid) && Db.s(o, "commodity_id").equals(cid)).isEmpty()) {
                throw new Fail("3000001", "goods added already");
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
            if (found.isEmpty()) throw new Fail(Fail.NOT_FOUND, "goods not added");
            return good(q, found.get(found.size() - 1));
        });
        r.on(P, "/scan_overlay/commodity/cancel", q -> {
            JsonObject g = q.db().get("scan_goods", "id", q.need("id"));
            if (g == null) throw new Fail(Fail.NOT_FOUND, "no such goods");
            store(q, Db.s(g, "store_id"));
            q.db().delete("scan_goods", "id", Db.s(g, "id"));
            return null;
        });
        r.on(P, "/scan_overlay/barcode", q -> {
            q.user();
            JsonObject b = q.db().get("barcodes", "code", q.str("qrcode")), o = new JsonObject();
            o.addProperty("errCode", b == null ? "1" : "0");
            o.addProperty("errMsg", b == null ? "no goods for this barcode" : "ok");
            if (b != null) o.add("result", Db.pick(b, "patternName", "sizeName"));
            return Reply.json(200, o);
        });
        r.on(P, "/scan_overlay/record/list", q -> {
            String from = q.str("start_time"), to = q.str("end_time").length() == 10 ? q.str("end_time") + " 23:59:59" : q.str("end_time");
            List<JsonObject> all = scans(q);
            all.removeIf(o -> Db.s(o, "create_time").compareTo(from) < 0 || !to.isEmpty() && Db.s(o, "create_time").compareTo(to) > 0);
            all.sort((a, b) -> Db.s(b, "create_time").compareTo(Db.s(a, "create_time")));
            int at = q.num("cursor", 0), count = Math.max(1, q.num("count", 20));
            JsonArray items = new JsonArray();
            for (int i = at; i < Math.min(all.size(), at + count); i++) items.add(good(q, all.get(i)));
            JsonObject data = new JsonObject();
            data.addProperty("next_cursor", at + count < all.size() ? String.valueOf(at + count) : "");
            data.add("items", items);
            return data;
        });
        r.on(P, "/scan_overlay/statistics/hourly", q -> {
            String d = day(q.need("date"));
            List<JsonObject> all = scans(q);
            JsonArray list = new JsonArray();
            for (int h = 0; h < 24; h++) {
                JsonObject o = new JsonObject();
                o.addProperty("hour", String.valueOf(h));
                o.addProperty("count", String.valueOf(tally(all, String.format(Locale.US, "%s %02d", d, h))));
                list.add(o);
            }
            return cycle(tally(all, d), tally(all, shift(d, -1)), list);
        });
        r.on(P, "/scan_overlay/statistics/daily", q -> {
            String start = day(q.need("start_date")), end = day(q.need("end_date"));
            List<JsonObject> all = scans(q);
            JsonArray list = new JsonArray();
            long now = 0, before = 0;
            int n = 0;
            for (String d = start; d.compareTo(end) <= 0 && n < 370; d = shift(d, 1), n++) {
                JsonObject o = new JsonObject();
                o.addProperty("date", d);
                o.addProperty("count", String.valueOf(tally(all, d)));
                now += tally(all, d);
                list.add(o);
            }
            for (int i = 1; i <= n; i++) before += tally(all, shift(start, -i));
            return cycle(now, before, list);
        });
        r.on(P, "/scan_overlay/statistics/store", q -> {
            String start = day(q.need("start_date")), end = day(q.need("end_date"));
            List<JsonObject> all = scans(q), rows = new ArrayList<>();
            for (String sid : new java.util.LinkedHashSet<>(q.str("store_ids").isEmpty() ? StoreApi.visible(q) : Arrays.asList(q.str("store_ids").split(",")))) {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", sid);
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", sid), "store"));
                o.addProperty("count", all.stream().filter(g -> Db.s(g, "store_id").equals(sid) && Db.s(g, "create_time").substring(0, 10).compareTo(start) >= 0
                        && Db.s(g, "create_time").substring(0, 10).compareTo(end) <= 0).count());
                rows.add(o);
            }
            rows.sort((a, b) -> Long.compare(b.get("count").getAsLong(), a.get("count").getAsLong()));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        r.on(P, "/scan_overlay/commodity/list", q -> { // as record/list, oldest first, paged by page and count
            String from = q.str("start_time"), to = q.str("end_time");
            List<JsonObject> all = scans(q);
            all.removeIf(o -> Db.s(o, "create_time").compareTo(from) < 0 || !to.isEmpty() && Db.s(o, "create_time").compareTo(to) > 0);
            all.sort((a, b) -> Db.s(a, "create_time").compareTo(Db.s(b, "create_time")));
            int count = Math.max(1, q.num("count", 10)), page = Math.max(1, q.num("page", 1)), pages = (all.size() + count - 1) / count;
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) items.add(good(q, all.get(i)));
            JsonObject data = new JsonObject();
            data.addProperty("total_count", String.valueOf(all.size()));
            data.addProperty("page_count", String.valueOf(pages));
            data.addProperty("current_page", String.valueOf(page));
            data.addProperty("current_count", String.valueOf(items.size()));
            data.addProperty("prev_page", String.valueOf(Math.max(1, page - 1)));
            data.addProperty("next_page", String.valueOf(Math.min(Math.max(1, pages), page + 1)));
            data.add("items", items);
            return data;
        });
        Router.Handler devices = q -> { // the store's camera channels with scan overlay on (device_settings), or all its channels without scan_code_setting=1
            String sid = store(q, q.need("store_id"));
            boolean on = "1".equals(q.str("scan_code_setting"));
            JsonArray out = new JsonArray();
            for (JsonObject c : q.db().list("channels", o -> Db.s(o, "store_id").equals(sid))) {
                if (on && q.db().list("device_settings", o -> Db.s(o, "device_auto_id").equals(Db.s(c, "device_auto_id"))
                        && Db.s(o, "channel_id").equals(Db.s(c, "channel_id")) && "1".equals(Db.s(o, "scan_code_setting"))).isEmpty()) continue;
                JsonObject o = Db.pick(c, "device_auto_id", "channel_id");
                o.addProperty("device_name", Db.s(c, "alias"));
                out.add(o);
            }
            return out;
        };
        r.on(P, "/scan_overlay/device/list", devices);
        r.on(P, "/scan_overlay/device/all", devices);
        r.on("standard-service", "/keliu/statistic/summary", q -> keliu(q, o -> "").getOrDefault("", stat(new long[5], 0)));
        r.on("standard-service", "/keliu/statistic/daily/summary", q -> keliuItems(q, "date"));
        r.on("standard-service", "/keliu/statistic/hourly/summary", q -> keliuItems(q, "hour"));
        r.on("standard-service", "/keliu/statistic/store/summary", q -> keliuItems(q, "store_id"));
        r.on(R, "/keliu/store/sort", q -> {
            String by = q.str("sort").isEmpty() ? "enter_count" : q.str("sort");
            if (!Arrays.asList("enter_count", "buy_rate").contains(by)) throw new Fail(Fail.BAD, "bad sort");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : keliuRows(q, "store_id")) all.add(Db.pick(o, "store_id", "store_name", "enter_count", "buy_rate"));
            all.sort((a, b) -> Double.compare(Double.parseDouble(Db.s(b, by)), Double.parseDouble(Db.s(a, by))));
            return listed(all);
        });
        r.on("standard-service", "/common/weather/store", q -> weather(q, "weathers", "add_date", q.need("start_date"), q.need("end_date")));
        r.on("standard-service", "/common/weather/hourly/store", q -> weather(q, "weather_hourly", "date", q.need("date"), q.need("date")));
        r.on("standard-service", "/common/festival/all", q -> {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String end = day(q.need("end_date"));
            List<JsonObject> all = new ArrayList<>();
            try {
                c.setTime(f.parse(day(q.need("start_date"))));
            } catch (java.text.ParseException e) {
                throw new Fail(Fail.BAD, "bad start_date");
            }
            for (int n = 0; n < 370 && f.format(c.getTime()).compareTo(end) <= 0; n++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                String d = f.format(c.getTime());
                boolean weekend = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                JsonObject fest = q.db().get("festivals", "date", d);
                if (fest == null && !weekend) continue;
                JsonObject o = new JsonObject();
                o.addProperty("date", d);
                o.addProperty("type", fest != null ? "1" : "2");
                o.addProperty("title", fest != null ? Db.s(fest, "title") : "Weekend");
                o.addProperty("weekend", weekend ? "1" : "0");
                o.add("festivals", fest != null ? fest.get("festivals") : new JsonArray());
                all.add(o);
            }
            return listed(all);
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

    /** Vehicle arrivals of store_ids in start_date..end_date (or on date) grouped by "" (all), "date", "hour", "day_store" (date/store) or a plate field (store_id, sDeviceID). */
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
            String key = by == null ? "" : "date".equals(by) ? d : "hour".equals(by) ? String.valueOf(Integer.parseInt(t.substring(11, 13)))
                    : "day_store".equals(by) ? d + "/" + Db.s(o, "store_id") : Db.s(o, by);
            long[] g = groups.computeIfAbsent(key, k -> new long[3]);
            g[first ? 0 : 1]++;
            g[2] += Long.parseLong(Db.s(o, "stay_time"));
        }
        if (by == null) groups.putIfAbsent("", new long[3]);
        if ("store_id".equals(by)) stores.forEach(s -> groups.putIfAbsent(s, new long[3])); // every chosen store, with none counted where it has no records
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : groups.entrySet()) {
            long[] g = e.getValue();
            JsonObject o = new JsonObject();
            if ("date".equals(by) || "hour".equals(by)) o.addProperty(by, e.getKey());
            if ("hour".equals(by)) o.addProperty("date", start);
            o.addProperty("first", String.valueOf(g[0]));
            o.addProperty("firstplus", String.valueOf(g[1]));
            o.addProperty("all", String.valueOf(g[0] + g[1]));
            o.addProperty("stay_time", String.valueOf(g[0] + g[1] == 0 ? 0 : g[2] / (g[0] + g[1])));
            out.put(e.getKey(), o);
        }
        return out;
    }

    /**
     * Passenger flow of keliu_hourly rows of store_ids (or store_id; default the caller's stores) and devices (entry_device_ids
     * or pass_device_ids) in start_date..end_date (or on date), grouped by key (hours, dates and ids in order).
     */
    private Map<String, JsonObject> keliu(Req q, java.util.function.Function<JsonObject, String> key) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        String ids = q.str("store_ids").isEmpty() ? q.str("store_id") : q.str("store_ids");
        List<String> stores = ids.isEmpty() ? new ArrayList<>(mine) : Arrays.asList(ids.split(","));
        if (!mine.containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        String dev = q.str("entry_device_ids").isEmpty() ? q.str("pass_device_ids") : q.str("entry_device_ids");
        List<String> devices = dev.isEmpty() ? null : Arrays.asList(dev.split(","));
        String start = day(q.str("date").isEmpty() ? q.need("start_date") : q.str("date"));
        String end = q.str("date").isEmpty() ? day(q.need("end_date")) : start;
        Map<String, long[]> groups = new java.util.TreeMap<>(java.util.Comparator.comparing(String::length).thenComparing(k -> k));
        Map<String, Set<String>> days = new LinkedHashMap<>();
        for (JsonObject o : q.db().list("keliu_hourly", o -> stores.contains(Db.s(o, "store_id")) && (devices == null || devices.contains(Db.s(o, "device_auto_id"))))) {
            String d = Db.s(o, "date");
            if (d.compareTo(start) < 0 || d.compareTo(end) > 0) continue;
            String k = key.apply(o);
            long[] g = groups.computeIfAbsent(k, x -> new long[5]);
            g[0] += Long.parseLong(Db.s(o, "enter_count"));
            g[1] += Long.parseLong(Db.s(o, "pass_count"));
            g[2] += Long.parseLong(Db.s(o, "trade_count"));
            g[3] += Long.parseLong(Db.s(o, "commodity_count"));
            g[4] += Math.round(Double.parseDouble(Db.s(o, "amount")) * 100);
            days.computeIfAbsent(k, x -> new java.util.HashSet<>()).add(d);
        }
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : groups.entrySet()) out.put(e.getKey(), stat(e.getValue(), days.get(e.getKey()).size()));
        return out;
    }

    /** Figures of sums {enter, pass, trades, goods, amount in cents} over days: buy_rate = trades/enter, pct = amount/trade, unit_price = amount/goods, apr = goods/trade, pcr = enter/(enter+pass). */
    private static JsonObject stat(long[] g, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("enter_count", String.valueOf(g[0]));
        o.addProperty("pass_count", String.valueOf(g[1]));
        o.addProperty("invoice_count", String.valueOf(g[2]));
        o.addProperty("commodity_count", String.valueOf(g[3]));
        o.addProperty("amount", String.format(Locale.US, "%.2f", g[4] / 100.0));
        o.addProperty("average_enter_count", days == 0 ? "0" : String.format(Locale.US, "%.2f", g[0] / (double) days));
        o.addProperty("buy_rate", ratio(g[2], g[0]));
        o.addProperty("pct", ratio(g[4], g[2] * 100));
        o.addProperty("unit_price", ratio(g[4], g[3] * 100));
        o.addProperty("apr", ratio(g[3], g[2]));
        o.addProperty("pcr", ratio(g[0], g[0] + g[1]));
        return o;
    }

    /** {current_count, items} of the flow by "date", "hour" or "store_id" (rows named by that field; stores also by store_name). */
    private Object keliuItems(Req q, String by) throws Fail {
        return listed(keliuRows(q, by));
    }

    private List<JsonObject> keliuRows(Req q, String by) throws Fail {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : keliu(q, o -> "hour".equals(by) ? String.valueOf(Integer.parseInt(Db.s(o, "hour"))) : Db.s(o, by)).entrySet()) {
            JsonObject o = e.getValue();
            o.addProperty(by, e.getKey());
            if ("store_id".equals(by)) o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", e.getKey()), "store"));
            all.add(o);
        }
        return all;
    }

    private static JsonObject listed(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject data = new JsonObject();
        data.addProperty("current_count", String.valueOf(a.size()));
        data.add("items", a);
        return data;
    }

    /** Weather rows of table (date field) for store_ids in from..to, one item a store: {store_id, store_name, weathers}. */
    private Object weather(Req q, String table, String field, String from, String to) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        String start = day(from), end = day(to);
        List<JsonObject> all = new ArrayList<>();
        for (String sid : q.need("store_ids").split(",")) {
            if (!mine.contains(sid)) throw new Fail(Fail.DENIED, "no permission for store " + sid);
            JsonArray w = new JsonArray();
            for (JsonObject o : q.db().list(table, o -> Db.s(o, "store_id").equals(sid) && Db.s(o, field).compareTo(start) >= 0 && Db.s(o, field).compareTo(end) <= 0)) {
                JsonObject c = o.deepCopy();
                c.remove("store_id");
                w.add(c);
            }
            JsonObject s = new JsonObject();
            s.addProperty("store_id", sid);
            s.addProperty("store_name", Db.s(q.db().get("stores", "store_id", sid), "store"));
            s.add("weathers", w);
            all.add(s);
        }
        return listed(all);
    }

    /** The chosen store_ids (default the caller's stores), each one the caller sees. */
    private static List<String> chosenStores(Req q) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        List<String> stores = q.str("store_ids").isEmpty() ? new ArrayList<>(mine) : Arrays.asList(q.str("store_ids").split(","));
        if (!mine.containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        return stores;
    }

    /** POS trades of stores with trade_time in from..to ("yyyy-MM-dd[ HH:mm:ss]"). */
    private static List<JsonObject> trades(Req q, List<String> stores, String from, String to) {
        return q.db().list("pos_trades", t -> stores.contains(Db.s(t, "store_id")) && Db.s(t, "trade_time").compareTo(from) >= 0 && Db.s(t, "trade_time").compareTo(to) <= 0);
    }

    /** Scan-overlay goods of store_ids (default the caller's stores). */
    private static List<JsonObject> scans(Req q) throws Fail {
        Set<String> mine = StoreApi.visible(q);
        List<String> stores = q.str("store_ids").isEmpty() ? new ArrayList<>(mine) : Arrays.asList(q.str("store_ids").split(","));
        if (!mine.containsAll(stores)) throw new Fail(Fail.DENIED, "no permission for a store");
        return q.db().list("scan_goods", o -> stores.contains(Db.s(o, "store_id")));
    }

    /** The goods as the app reads them: with its store's name and code, could_destroy, and create_time in epoch seconds. */
    private static JsonObject good(Req q, JsonObject row) {
        JsonObject g = row.deepCopy(), st = q.db().get("stores", "store_id", Db.s(g, "store_id"));
        g.addProperty("create_time", String.valueOf(java.time.LocalDateTime.parse(Db.s(row, "create_time").replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond()));
        g.addProperty("store_name", Db.s(st, "store"));
        g.addProperty("store_code", Db.s(st, "store_code"));
        g.addProperty("could_destroy", "1");
        return g;
    }

    /** How many goods were added at a time starting with prefix (a day or "day hour"). */
    private static long tally(List<JsonObject> goods, String prefix) {
        return goods.stream().filter(g -> Db.s(g, "create_time").startsWith(prefix)).count();
    }

    private static JsonObject cycle(long now, long before, JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("current_cycle_count", String.valueOf(now));
        data.addProperty("previous_cycle_count", String.valueOf(before));
        data.add("list", list);
        return data;
    }

    private static String shift(String date, int days) {
        return java.time.LocalDate.parse(date).plusDays(days).toString();
    }

    /** Vehicle figures o of store sid with the store's id and name (store_name, group_name). */
    private static JsonObject named(Req q, JsonObject o, String sid) {
        String name = Db.s(q.db().get("stores", "store_id", sid), "store");
        o.addProperty("store_id", sid);
        o.addProperty("store_name", name);
        o.addProperty("group_name", name);
        return o;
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

    /**
     * The camera's frame as the image loader fetches it (a grey frame with the zones outlined), or its heat map: each zone
     * filled red, more opaque the more people were in it in start_time..end_time; transparent elsewhere.
     */
    private static Reply png(Req q, boolean heat) throws Exception {
        JsonObject d = q.db().get("hot_devices", "sn", q.need("sn"));
        if (d == null) throw new Fail(Fail.NOT_FOUND, "no such device");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(Integer.parseInt(Db.s(d, "back_img_width")),
                Integer.parseInt(Db.s(d, "back_img_height")), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        if (!heat) {
            g.setColor(java.awt.Color.GRAY);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
        }
        List<JsonObject> areas = q.db().list("hot_areas", o -> Db.s(o, "sn").equals(Db.s(d, "sn")));
        long[] people = new long[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            String id = Db.s(areas.get(i), "id");
            people[i] = q.db().list("hot_visits", v -> Db.s(v, "area_id").equals(id) && Db.s(v, "time").compareTo(q.str("start_time")) >= 0
                    && Db.s(v, "time").compareTo(q.str("end_time")) <= 0).size();
        }
        long max = Math.max(1, Arrays.stream(people).max().orElse(1));
        for (int i = 0; i < areas.size(); i++) {
            java.awt.Polygon p = new java.awt.Polygon();
            for (com.google.gson.JsonElement e : areas.get(i).getAsJsonArray("pointarea_coordinate")) {
                p.addPoint(e.getAsJsonObject().get("x").getAsInt(), e.getAsJsonObject().get("y").getAsInt());
            }
            g.setColor(heat ? new java.awt.Color(255, 0, 0, (int) (40 + 200 * people[i] / max)) : java.awt.Color.WHITE);
            if (heat) g.fillPolygon(p); else g.drawPolygon(p);
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return Reply.bytes(200, "image/png", out.toByteArray());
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
