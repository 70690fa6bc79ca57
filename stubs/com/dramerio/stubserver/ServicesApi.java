// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the
// services part. Device sharing (base-service /device/share_*), cloud storage mall
// (standard-service /mall/*; base-service /device/set_device_cloud only under a paid package), phone as
// camera (base-service /device/create_phone_sn, is_phone_bind, open_phone; bound phones are listed by
// StoreApi's /device/enterprise_phone), training (standard-service /college/*), store live plans
// (base-service /shop_app/*) and WeChat VIP members, tags, promotions, growth, store QR codes
// (website-service /wx_store_group_admin/{User,Activity,Store}/*,
// /wx_store_group_app/User/*).
// Shapes follow sharedevice.http.entity.*,
// thridpart.http.manager.cloudstorage.entity.*, phonelive.http.entity.*,
// thridpart.http.manager.university.entity.*, storelive.http.entity.* and website.huidian...com.entity.WechatVip*.
// Data: data-services.json (college_groups: the store out of use that holds course cameras, cs_commodities, cs_orders, share_applies, phones, courses, course_comments,
// course_collects, course_views, course_watch (each viewer's last watch state for a live course, from stats-service /act/add), sl_plans, wx_users, wx_tags,
// wx_activities, wx_browses). Billing: /mall/buy records an order as unpaid ("0"); this stand-in takes no payment
// and nothing the app sends marks an order paid: only a test's own call pay(orderNo) does (status "1",
// service from the device's last paid end or now, for the package's months). /mall/order/detail answers an
// unpaid order with 3200011. Codes: 3200001 no such device, 3200005 no such package, 3200008 no such order.
// Sharing: an apply asks the owner company of a device for it; status 0 waiting, 1 granted, 2 ended;
// at most MAX_SHARE granted applies a device.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ServicesApi implements Api {

    static final String B = "base-service", S = "standard-service";
    static final int MAX_SHARE = 5;
    /** months of the package duration index 1..5 (cloud_duration_1..5) */
    static final int[] MONTHS = {1, 3, 6, 12, 24};

    @Override
    public void register(Router r) {
        // ---- device sharing ----
        r.on(B, "/device/share_check_device", q -> {
            JsonObject d = q.db().get("devices", "device_auto_id", q.need("device_auto_id"));
            if (d == null || owner(q, d).equals(Db.s(q.user(), "b_auto_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no shareable device");
            }
            return Db.pick(d, "alias");
        });
        r.on(B, "/device/share_apply", q -> {
            String storeId = q.need("store_id");
            if (!StoreApi.visible(q).contains(storeId)) throw new Fail(Fail.DENIED, "no permission for store " + storeId);
            JsonObject d = q.db().get("devices", "device_auto_id", q.need("device_auto_id"));
            String me = Db.s(q.user(), "b_auto_id");
            if (d == null || owner(q, d).equals(me)) throw new Fail(Fail.NOT_FOUND, "no shareable device");
            for (JsonObject a : applies(q, Db.s(d, "device_auto_id"))) {
                if (Db.s(a, "b_auto_id").equals(me) && !"2".equals(Db.s(a, "status"))) throw new Fail(Fail.BAD, "already applied");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", "");
            a.addProperty("alias", q.str("alias").isEmpty() ? Db.s(d, "alias") : q.str("alias"));
            a.addProperty("b_auto_id", me);
            a.addProperty("store_id", storeId);
            a.addProperty("name", Db.s(q.company(), "business"));
            a.addProperty("bind_b_auto_id", owner(q, d));
            a.addProperty("bind_device_auto_id", Db.s(d, "device_auto_id"));
            a.addProperty("bind_store_id", Db.s(d, "store_id"));
            a.addProperty("status", "0");
            q.db().add("share_applies", "id", a);
            return null;
        });
        r.on(B, "/device/share_apply_list", q -> {
            String me = Db.s(q.user(), "b_auto_id");
            JsonArray out = new JsonArray();
            for (JsonObject d : q.db().list("devices", o -> true)) {
                if (!owner(q, d).equals(me)) continue;
                List<JsonObject> as = applies(q, Db.s(d, "device_auto_id"));
                if (as.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("sn", Db.s(d, "device_id"));
                o.addProperty("alias", Db.s(d, "alias"));
                o.addProperty("max", MAX_SHARE);
                int have = 0, isnew = 0;
                JsonArray list = new JsonArray();
                for (JsonObject a : as) {
                    if ("1".equals(Db.s(a, "status"))) have++;
                    if ("0".equals(Db.s(a, "status"))) isnew = 1;
                    JsonObject x = Db.pick(a, "id", "alias", "b_auto_id", "bind_b_auto_id", "bind_device_auto_id", "bind_store_id", "name", "store_id");
                    x.addProperty("status", Integer.parseInt(Db.s(a, "status")));
                    list.add(x);
                }
                o.addProperty("have", have);
                o.addProperty("isnew", isnew);
                o.add("apply", list);
                out.add(o);
            }
            return out;
        });
        r.on(B, "/device/share_apply_status", q -> {
            int status = q.num("status", -1);
            if (status != 1 && status != 2) throw new Fail(Fail.BAD, "bad parameter status");
            String me = Db.s(q.user(), "b_auto_id");
            List<JsonObject> hit = new ArrayList<>();
            if (!q.str("id").isEmpty()) {
                JsonObject a = q.db().get("share_applies", "id", q.str("id"));
                if (a != null) hit.add(a);
            } else {
                String dev = q.need("device_auto_id");
                hit.addAll(q.db().list("share_applies", o -> Db.s(o, "bind_device_auto_id").equals(dev) && !"2".equals(Db.s(o, "status"))));
            }
            hit.removeIf(a -> !Db.s(a, "bind_b_auto_id").equals(me) && !Db.s(a, "b_auto_id").equals(me));
            if (hit.isEmpty()) throw new Fail(Fail.NOT_FOUND, "no such share");
            for (JsonObject a : hit) {
                if (status == 1) {
                    if (!Db.s(a, "bind_b_auto_id").equals(me)) throw new Fail(Fail.DENIED, "only the owner grants");
                    long have = applies(q, Db.s(a, "bind_device_auto_id")).stream().filter(o -> "1".equals(Db.s(o, "status"))).count();
                    if (!"1".equals(Db.s(a, "status")) && have >= MAX_SHARE) throw new Fail(Fail.BAD, "share limit reached");
                }
                a.addProperty("status", String.valueOf(status));
            }
            return null;
        });

        // ---- cloud storage ----
        r.on(S, "/mall/commodity/all", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : q.db().list("cs_commodities", o -> true)) {
                out.add(Db.pick(c, "commodity_id", "sold_price", "cloud_cycle", "duration", "recommend"));
            }
            return out;
        });
        r.on(S, "/mall/buy", q -> {
            String orderNo = q.need("order_no");
            if (q.db().get("cs_orders", "order_no", orderNo) != null) throw new Fail(Fail.BAD, "order exists");
            JsonObject c = null;
            for (JsonObject o : q.db().list("cs_commodities", o -> true)) {
                if (Db.s(o, "cloud_cycle").equals(q.str("cloud_cycle")) && Db.s(o, "duration").equals(q.str("duration"))) c = o;
            }
            if (c == null || !Db.s(c, "sold_price").equals(q.str("sold_price"))) throw new Fail("3200005", "no such commodity");
            Set<String> stores = StoreApi.visible(q);
            JsonArray devs = new JsonArray();
            for (String id : q.need("device_ids").split(",")) {
                JsonObject d = q.db().get("devices", "device_auto_id", id.trim());
                if (d == null || !stores.contains(Db.s(d, "store_id"))) throw new Fail("3200001", "no such device " + id);
                devs.add(id.trim());
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_no", orderNo);
            o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            o.add("device_ids", devs);
            o.addProperty("commodity_id", Db.s(c, "commodity_id"));
            o.addProperty("cloud_cycle", Db.s(c, "cloud_cycle"));
            o.addProperty("cloud_type", Db.s(c, "cloud_type"));
            o.addProperty("duration", Db.s(c, "duration"));
            o.addProperty("sold_price", Db.s(c, "sold_price"));
            o.addProperty("pay_type", q.str("pay_type"));
            o.addProperty("status", "0");
            o.addProperty("start_time", "");
            o.addProperty("end_time", "");
            o.addProperty("create_time", Db.now());
            q.db().table("cs_orders").add(o);
            return null;
        });
        r.on(S, "/mall/order/detail", q -> {
            JsonObject o = order(q, q.need("order_no"));
            if (!"1".equals(Db.s(o, "status"))) throw new Fail("3200011", "order not paid");
            JsonObject data = new JsonObject();
            data.add("snapshoot", Db.pick(o, "duration", "sold_price"));
            JsonArray devs = new JsonArray();
            for (int i = 0; i < o.getAsJsonArray("device_ids").size(); i++) {
                JsonObject d = q.db().get("devices", "device_auto_id", o.getAsJsonArray("device_ids").get(i).getAsString());
                JsonObject x = Db.pick(o, "cloud_cycle", "start_time", "end_time");
                x.addProperty("device_name", d == null ? "" : Db.s(d, "alias"));
                devs.add(x);
            }
            data.add("devices", devs);
            return data;
        });
        // a device's cloud recording settings (CreateFragment, for a course camera): only under a paid package running now, else 100003
        r.on(B, "/device/set_device_cloud", q -> {
            String dev = q.need("device_auto_id"), now = Db.now();
            JsonObject d = q.db().get("devices", "device_auto_id", dev);
            if (d == null || !StoreApi.visible(q).contains(Db.s(d, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such device");
            boolean paid = false;
            for (JsonObject o : paidOrders(q, dev)) paid |= Db.s(o, "start_time").compareTo(now) <= 0 && Db.s(o, "end_time").compareTo(now) > 0;
            if (!paid) throw new Fail(Fail.NOT_FOUND, "no cloud storage bought for this device");
            d.addProperty("cloud_cycle", q.str("cycle"));
            d.addProperty("cloud_on", q.str("type"));
            return null;
        });
        r.on(S, "/mall/device/order/all", q -> {
            Set<String> stores = StoreApi.visible(q);
            String now = Db.now();
            boolean v2 = "2".equals(q.str("av"));
            JsonArray items = new JsonArray();
            for (String id : q.need("device_ids").split(",")) {
                JsonObject d = q.db().get("devices", "device_auto_id", id.trim());
                if (d == null || !stores.contains(Db.s(d, "store_id"))) continue;
                JsonObject it = new JsonObject();
                JsonArray future = new JsonArray(), expired = new JsonArray(), all = new JsonArray();
                for (JsonObject o : paidOrders(q, id.trim())) {
                    JsonObject x = Db.pick(o, "cloud_cycle", "cloud_type", "start_time", "end_time");
                    x.add("snapshoot", Db.pick(o, "duration", "sold_price"));
                    all.add(x);
                    if (Db.s(o, "end_time").compareTo(now) <= 0) expired.add(x);
                    else if (Db.s(o, "start_time").compareTo(now) > 0) future.add(x);
                    else it.add("effective_order", x);
                }
                if (v2) {
                    it.addProperty("device_name", Db.s(d, "alias"));
                    it.add("future_orders", future);
                    it.add("expired_orders", expired);
                } else {
                    it = new JsonObject();
                    it.addProperty("device_id", id.trim());
                    it.add("orders", all);
                }
                items.add(it);
            }
            if (!v2) return items;
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        // ---- phone as camera ----
        r.on(B, "/device/create_phone_sn", q -> {
            String uid = Db.s(q.user(), "user_id");
            JsonObject p = q.db().get("phones", "user_id", uid);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("device_auto_id", String.valueOf(StoreApi.nextDeviceId(q)));  // activated with a device id, which /device/add keeps
                p.addProperty("user_id", uid);
                p.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                p.addProperty("create_time", Db.now());
                q.db().add("phones", "device_auto_id", p);
                String sn = "PHONE" + (100000 + Integer.parseInt(Db.s(p, "device_auto_id")));
                p.addProperty("sn", sn);
                p.addProperty("phone_device_sn", sn);
                JsonObject stock = new JsonObject();
                stock.addProperty("sn", sn);
                stock.addProperty("device_type_id", "6"); // a phone camera, as StoreApi's /device/enterprise_phone lists them
                stock.addProperty("channels", "1");
                stock.addProperty("device_auto_id", Db.s(p, "device_auto_id"));
                q.db().table("device_stock").add(stock);
            }
            return phoneOut(q, p);
        });
        r.on(B, "/device/is_phone_bind", q -> {
            JsonObject p = phone(q);
            JsonObject d = q.db().get("devices", "device_id", Db.s(p, "sn"));
            JsonObject data = new JsonObject();
            data.addProperty("store_id", d == null ? "" : Db.s(d, "store_id"));
            data.addProperty("status", d == null ? "0" : "1");
            return data;
        });
        r.on(B, "/device/open_phone", q -> phoneOut(q, phone(q)));

        college(r);
        storeLive(r);
        wechatVip(r);
        wechatVipMore(r);
        wechatVipBrowse(r);
    }

    /** The id of the caller's store for course cameras (CreateFragment adds this phone's camera there), or "". */
    static String courseStore(Req q) throws Fail {
        return Db.s(q.db().get("college_groups", "b_auto_id", Db.s(q.user(), "b_auto_id")), "group_id");
    }

    /** Test's own payment call (the payment stand-in never pays): marks the order paid and gives it its service time. */
    public static void pay(String orderNo) {
        Db db = StubServer.db();
        JsonObject o = db.get("cs_orders", "order_no", orderNo);
        if (o == null || "1".equals(Db.s(o, "status"))) return;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String start = Db.now();
        for (int i = 0; i < o.getAsJsonArray("device_ids").size(); i++) {
            String dev = o.getAsJsonArray("device_ids").get(i).getAsString();
            for (JsonObject p : db.list("cs_orders", x -> "1".equals(Db.s(x, "status")) && x.getAsJsonArray("device_ids").toString().contains("\"" + dev + "\""))) {
                if (Db.s(p, "end_time").compareTo(start) > 0) start = Db.s(p, "end_time");
            }
        }
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(start));
        } catch (Exception e) {
            c.setTime(new Date());
        }
        int idx = Integer.parseInt(Db.s(o, "duration").isEmpty() ? "1" : Db.s(o, "duration"));
        c.add(Calendar.MONTH, MONTHS[Math.max(1, Math.min(MONTHS.length, idx)) - 1]);
        o.addProperty("status", "1");
        o.addProperty("start_time", start);
        o.addProperty("end_time", f.format(c.getTime()));
    }

    // ---- training ----
    private static final String[] COURSE = {"id", "b_auto_id", "title", "sn", "device_auto_id", "cover_url", "intro",
            "teacher_name", "start_time", "real_start_time", "create_time", "create_user_id", "is_download_video"};

    private void college(Router r) {
        r.on(S, "/college/course/banner_list", q -> coursePage(q, courses(q, c -> "1".equals(Db.s(c, "is_recommended")))));
        r.on(S, "/college/course/list", q -> {
            String kw = q.str("keyword").trim().toLowerCase();
            return coursePage(q, courses(q, c -> kw.isEmpty() || Db.s(c, "title").toLowerCase().contains(kw)
                    || Db.s(c, "teacher_name").toLowerCase().contains(kw)));
        });
        // the company's store for course cameras: a store out of use (group_status "2"), kept off the store lists
        r.on(S, "/college/get/invalidstore", q -> q.db().get("college_groups", "b_auto_id", Db.s(q.user(), "b_auto_id")));
        r.on(S, "/college/course/my_list", q -> {
            String uid = Db.s(q.user(), "user_id");
            return coursePage(q, courses(q, c -> uid.equals(Db.s(c, "create_user_id"))));
        });
        r.on(S, "/college/course/detail", q -> courseOut(q, course(q, q.str("id").isEmpty() ? q.need("course_id") : q.str("id"))));
        r.on(S, "/college/course/views", q -> {
            JsonObject c = course(q, q.need("course_id"));
            String uid = Db.s(q.user(), "user_id");
            if (q.db().list("course_views", o -> Db.s(o, "course_id").equals(Db.s(c, "id")) && Db.s(o, "user_id").equals(uid)).isEmpty()) {
                JsonObject v = new JsonObject();
                v.addProperty("course_id", Db.s(c, "id"));
                v.addProperty("user_id", uid);
                q.db().table("course_views").add(v);
            }
            c.addProperty("view_count", String.valueOf(Integer.parseInt(Db.s(c, "view_count").isEmpty() ? "0" : Db.s(c, "view_count")) + 1));
            return null;
        });
        r.on(S, "/college/course/delete", q -> {
            JsonObject c = course(q, q.str("id").isEmpty() ? q.need("course_id") : q.str("id"));
            if (!Db.s(c, "create_user_id").equals(Db.s(q.user(), "user_id"))) throw new Fail(Fail.DENIED, "not your course");
            q.db().delete("courses", "id", Db.s(c, "id"));
            q.db().delete("course_collects", "course_id", Db.s(c, "id"));
            q.db().delete("course_comments", "course_id", Db.s(c, "id"));
            return null;
        });
        r.on(S, "/college/collect", q -> {
            JsonObject c = course(q, q.need("course_id"));
            String uid = Db.s(q.user(), "user_id"), type = q.need("type");
            if (!"1".equals(type) && !"0".equals(type)) throw new Fail(Fail.BAD, "bad parameter type");
            q.db().list("course_collects", o -> true).stream().filter(o -> Db.s(o, "user_id").equals(uid) && Db.s(o, "course_id").equals(Db.s(c, "id")))
                    .forEach(o -> q.db().table("course_collects").remove(o));
            if ("1".equals(type)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", uid);
                o.addProperty("course_id", Db.s(c, "id"));
                o.addProperty("collect_time", Db.now());
                q.db().table("course_collects").add(o);
            }
            return null;
        });
        r.on(S, "/college/collect/list", q -> {
            String uid = Db.s(q.user(), "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : q.db().list("course_collects", o -> Db.s(o, "user_id").equals(uid))) {
                JsonObject c = q.db().get("courses", "id", Db.s(o, "course_id"));
                if (c == null) continue;
                JsonObject x = Db.pick(c, "id", "title", "is_public", "teacher_name", "start_time", "state", "create_time", "type", "intro", "b_auto_id", "is_recommended", "cover_url");
                x.addProperty("views", Db.s(c, "view_count"));
                x.addProperty("collect_time", Db.s(o, "collect_time"));
                rows.add(x);
            }
            rows.sort((a, b) -> Db.s(b, "collect_time").compareTo(Db.s(a, "collect_time")));
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 10));
            JsonObject data = new JsonObject();
            data.add("list", Reply.GSON.toJsonTree(Db.page(rows, page, size)));
            data.addProperty("total", rows.size());
            data.addProperty("page", page);
            data.addProperty("page_size", size);
            return data;
        });
        // Live courses (type 2) a teacher creates and hosts; state 1 made (to start, as the course page reads it), 3 live, 4 ended, 2 off the shelf
        r.on(S, "/college/course/add", q -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", "");
            c.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            c.addProperty("create_user_id", Db.s(q.user(), "user_id"));
            c.addProperty("create_time", Db.now());
            c.addProperty("state", "1");
            c.addProperty("view_count", "0");
            c.addProperty("is_recommended", "0");
            c.addProperty("sn", "");
            c.addProperty("device_auto_id", "");
            c.addProperty("real_start_time", "");
            c.add("video_info", new JsonArray());
            courseFields(q, c);
            q.db().add("courses", "id", c);
            JsonObject data = new JsonObject();
            data.addProperty("id", Db.s(c, "id"));
            return data;
        });
        r.on(S, "/college/course/update", q -> {
            courseFields(q, ownCourse(q, q.need("id")));
            return null;
        });
        r.on(S, "/college/course/update_status", q -> {
            JsonObject c = ownCourse(q, q.need("id"));
            String st = q.need("state");
            if (!List.of("1", "2", "3", "4").contains(st)) throw new Fail(Fail.BAD, "bad parameter state");
            if ("3".equals(st) && Db.s(c, "sn").isEmpty() && q.str("sn").isEmpty()) throw new Fail(Fail.BAD, "no camera for the live course");
            c.addProperty("state", st);
            if (!q.str("sn").isEmpty()) {
                c.addProperty("sn", q.str("sn"));
                c.addProperty("device_auto_id", q.str("device_auto_id"));
            }
            if ("3".equals(st)) c.addProperty("real_start_time", Db.now());
            return null;
        });
        r.on(S, "/college/course/get_user_lived_course", q -> {
            String uid = Db.s(q.user(), "user_id");
            for (JsonObject c : courses(q, c -> "3".equals(Db.s(c, "state")) && uid.equals(Db.s(c, "create_user_id")))) {
                return Db.pick(c, "id", "sn", "device_auto_id");
            }
            JsonObject none = new JsonObject();
            none.addProperty("id", "");
            return none;
        });
        r.on(S, "/college/live/attendence", q -> {
            JsonObject c = course(q, q.need("course_id"));
            int total = "1".equals(Db.s(c, "is_public")) ? q.db().list("users", u -> Db.s(u, "b_auto_id").equals(Db.s(c, "b_auto_id"))).size()
                    : Math.max(1, c.has("visible_user") ? c.getAsJsonArray("visible_user").size() : 0);
            int views = Integer.parseInt(Db.s(c, "view_count").isEmpty() ? "0" : Db.s(c, "view_count"));
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("views", views);
            data.addProperty("attendence", Math.min(1f, views / (float) total));
            long live = 0;
            try {
                live = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Db.s(c, "real_start_time")).getTime()) / 1000;
            } catch (Exception ignored) {
            }
            data.addProperty("live_time", (int) Math.max(0, live));
            return data;
        });
        r.on(S, "/college/get/views", q -> {
            JsonObject c = course(q, q.need("course_id"));
            List<JsonObject> audience = new ArrayList<>();
            if ("1".equals(Db.s(c, "is_public"))) {
                audience.addAll(q.db().list("users", u -> Db.s(u, "b_auto_id").equals(Db.s(c, "b_auto_id"))));
            } else {
                for (int i = 0; i < c.getAsJsonArray("visible_user").size(); i++) {
                    JsonObject u = q.db().get("users", "user_id", Db.s(c.getAsJsonArray("visible_user").get(i).getAsJsonObject(), "user_id"));
                    if (u != null) audience.add(u);
                }
            }
            Set<String> seen = new java.util.HashSet<>();
            for (JsonObject v : q.db().list("course_views", o -> Db.s(o, "course_id").equals(Db.s(c, "id")))) seen.add(Db.s(v, "user_id"));
            Set<String> watching = new java.util.HashSet<>(); // those whose page last reported watching (/act/add), while the course is live
            if ("3".equals(Db.s(c, "state"))) for (JsonObject w : q.db().list("course_watch", o -> Db.s(o, "course_id").equals(Db.s(c, "id")) && "3".equals(Db.s(o, "state")))) watching.add(Db.s(w, "user_id"));
            int isView = q.num("is_view", 1), page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            List<JsonObject> hit = new ArrayList<>(audience);
            hit.removeIf(u -> isView == 2 ? !watching.contains(Db.s(u, "user_id")) : seen.contains(Db.s(u, "user_id")) == (isView == 0)); // 0 not seen, 1 seen, 2 watching
            JsonArray list = new JsonArray();
            for (JsonObject u : Db.page(hit, page, size)) {
                JsonObject x = Db.pick(u, "user_id", "realname");
                x.addProperty("user_name", Db.s(u, "account"));
                x.addProperty("real_name", Db.s(u, "realname"));
                x.remove("realname");
                list.add(x);
            }
            long views = audience.stream().filter(u -> seen.contains(Db.s(u, "user_id"))).count();
            JsonObject data = new JsonObject();
            data.addProperty("total", audience.size());
            data.addProperty("viewsing", (int) audience.stream().filter(u -> watching.contains(Db.s(u, "user_id"))).count());
            data.addProperty("views", (int) views);
            data.addProperty("unviews", audience.size() - (int) views);
            data.addProperty("is_view", isView);
            data.addProperty("page", page);
            data.addProperty("page_size", size);
            data.addProperty("course_id", Db.s(c, "id"));
            data.add("list", list);
            return data;
        });
        // the watch page's logger (UniversityManager.updateUserType) posts data = [{type: 3 watching / 4 stopped, device_auto_id: the course's camera, ...}]; each user's last state for the live course on that camera
        r.on("stats-service", "/act/add", q -> {
            String uid = Db.s(q.user(), "user_id");
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(q.need("data")).getAsJsonArray()) {
                String dev = Db.s(e.getAsJsonObject(), "device_auto_id");
                for (JsonObject c : courses(q, c -> "3".equals(Db.s(c, "state")) && dev.equals(Db.s(c, "device_auto_id")))) {
                    List<JsonObject> had = q.db().list("course_watch", o -> Db.s(o, "course_id").equals(Db.s(c, "id")) && Db.s(o, "user_id").equals(uid));
                    JsonObject w = had.isEmpty() ? q.db().add("course_watch", "user_id", Db.pick(q.user(), "user_id")) : had.get(0);
                    w.addProperty("course_id", Db.s(c, "id"));
                    w.addProperty("state", Db.s(e.getAsJsonObject(), "type"));
                }
            }
            return null;
        });
        r.on(S, "/college/comments/cursor", q -> {
            String id = Db.s(course(q, q.need("course_id")), "id");
            long cursor = q.str("cursor").isEmpty() ? Long.MAX_VALUE : q.num("cursor", 0);
            int count = Math.max(1, q.num("count", 20));
            List<JsonObject> rows = q.db().list("course_comments", o -> Db.s(o, "course_id").equals(id));
            int total = rows.size();
            rows.removeIf(o -> Long.parseLong(Db.s(o, "comments_id")) >= cursor);
            rows.sort((a, b) -> Long.compare(Long.parseLong(Db.s(b, "comments_id")), Long.parseLong(Db.s(a, "comments_id"))));
            List<JsonObject> page = Db.page(rows, 1, count);
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("next_cursor", rows.size() > count ? Db.s(page.get(page.size() - 1), "comments_id") : "");
            data.add("list", Reply.GSON.toJsonTree(page));
            return data;
        });
        r.on(S, "/tencent/cos/get_signed_url", q -> {
            String url = q.need("video_url");
            if (courses(q, c -> String.valueOf(c.get("video_info")).contains("\"" + url + "\"")).isEmpty()) throw new Fail(Fail.NOT_FOUND, "no such video");
            long expires = System.currentTimeMillis() / 1000 + 3600;
            JsonObject data = new JsonObject();
            data.addProperty("video_url", url + "?sign=" + Db.md5(url + "/" + expires) + "&t=" + expires);
            return data;
        });
        r.on(S, "/college/comments/add", q -> {
            JsonObject c = course(q, q.need("course_id"));
            JsonObject o = new JsonObject();
            o.addProperty("comments_id", "");
            o.addProperty("course_id", Db.s(c, "id"));
            o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            o.addProperty("user_id", Db.s(q.user(), "user_id"));
            o.addProperty("user_realname", Db.s(q.user(), "realname"));
            o.addProperty("user_imgurl", Db.s(q.user(), "avatar"));
            o.addProperty("text", q.need("text"));
            o.addProperty("create_time", Db.now());
            q.db().add("course_comments", "comments_id", o);
            JsonObject data = new JsonObject();
            data.addProperty("id", Db.s(o, "comments_id"));
            return data;
        });
        r.on(S, "/college/comments/list", q -> {
            String id = Db.s(course(q, q.need("course_id")), "id");
            List<JsonObject> rows = q.db().list("course_comments", o -> Db.s(o, "course_id").equals(id));
            rows.sort((a, b) -> Db.s(b, "create_time").compareTo(Db.s(a, "create_time")));
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 10));
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.addProperty("has_more", page * size < rows.size() ? 1 : 0);
            data.add("list", Reply.GSON.toJsonTree(Db.page(rows, page, size)));
            return data;
        });
        r.on(S, "/college/comments/delete", q -> {
            JsonObject o = q.db().get("course_comments", "comments_id", q.need("comments_id"));
            if (o == null) throw new Fail(Fail.NOT_FOUND, "no such comment");
            if (!Db.s(o, "user_id").equals(Db.s(q.user(), "user_id"))) throw new Fail(Fail.DENIED, "not your comment");
            q.db().delete("course_comments", "comments_id", Db.s(o, "comments_id"));
            return null;
        });
    }

    private static JsonObject ownCourse(Req q, String id) throws Fail {
        JsonObject c = course(q, id);
        if (!Db.s(c, "create_user_id").equals(Db.s(q.user(), "user_id"))) throw new Fail(Fail.DENIED, "not your course");
        return c;
    }

    /** title, teacher_name, type, is_public (1 public, 2 private with visible_user ids), cover_url, intro, start_time. */
    private static void courseFields(Req q, JsonObject c) throws Fail {
        c.addProperty("title", q.need("title"));
        c.addProperty("teacher_name", q.need("teacher_name"));
        c.addProperty("type", q.str("type").isEmpty() ? "2" : q.str("type"));
        String pub = q.need("is_public");
        if (!"1".equals(pub) && !"2".equals(pub)) throw new Fail(Fail.BAD, "bad parameter is_public");
        c.addProperty("is_public", pub);
        JsonArray vis = new JsonArray();
        if ("2".equals(pub)) {
            for (String id : q.need("visible_user").split(",")) {
                JsonObject u = q.db().get("users", "user_id", id.trim());
                if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail(Fail.BAD, "bad parameter visible_user");
                JsonObject v = new JsonObject();
                v.addProperty("user_id", Db.s(u, "user_id"));
                v.addProperty("user_name", Db.s(u, "account"));
                v.addProperty("real_name", Db.s(u, "realname"));
                vis.add(v);
            }
        }
        c.add("visible_user", vis);
        c.addProperty("cover_url", q.str("cover_url"));
        c.addProperty("intro", q.str("intro"));
        c.addProperty("start_time", q.str("start_time").isEmpty() ? Db.now() : q.str("start_time"));
    }

    /** The caller's company's courses it may see (public, its own, or naming it among visible users), newest first. */
    private static List<JsonObject> courses(Req q, java.util.function.Predicate<JsonObject> filter) throws Fail {
        String uid = Db.s(q.user(), "user_id"), b = Db.s(q.user(), "b_auto_id");
        List<JsonObject> out = q.db().list("courses", c -> Db.s(c, "b_auto_id").equals(b) && ("1".equals(Db.s(c, "is_public"))
                || uid.equals(Db.s(c, "create_user_id")) || String.valueOf(c.get("visible_user")).contains("\"" + uid + "\"")) && filter.test(c));
        out.sort((x, y) -> Db.s(y, "create_time").compareTo(Db.s(x, "create_time")));
        return out;
    }

    private static JsonObject course(Req q, String id) throws Fail {
        for (JsonObject c : courses(q, c -> Db.s(c, "id").equals(id))) return c;
        throw new Fail(Fail.NOT_FOUND, "no such course");
    }

    private static JsonObject courseOut(Req q, JsonObject c) throws Fail {
        JsonObject o = Db.pick(c, COURSE);
        for (String n : new String[]{"type", "is_public", "state", "view_count", "is_recommended"}) {
            o.addProperty(n, Integer.parseInt(Db.s(c, n).isEmpty() ? "0" : Db.s(c, n)));
        }
        String uid = Db.s(q.user(), "user_id");
        o.addProperty("is_colleted", q.db().list("course_collects", x -> Db.s(x, "user_id").equals(uid) && Db.s(x, "course_id").equals(Db.s(c, "id"))).isEmpty() ? 0 : 2);
        for (String n : new String[]{"visible_user", "video_info", "courseware_info"}) {
            o.add(n, c.has(n) ? c.get(n) : new JsonArray());
        }
        return o;
    }

    private static JsonObject coursePage(Req q, List<JsonObject> all) throws Fail {
        int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 10));
        JsonArray list = new JsonArray();
        for (JsonObject c : Db.page(all, page, size)) list.add(courseOut(q, c));
        JsonObject data = new JsonObject();
        data.addProperty("has_more", page * size < all.size() ? 1 : 0);
        data.add("list", list);
        return data;
    }

    // ---- store live plans: status 1 broadcasting, 0 stopped ----
    static final String SH = "base-service";

    private void storeLive(Router r) {
        r.on(SH, "/shop_app/list_plan", q -> {
            Set<String> stores = StoreApi.visible(q);
            JsonArray out = new JsonArray();
            for (JsonObject p : q.db().list("sl_plans", o -> stores.contains(Db.s(o, "store_id")))) out.add(planOut(q, p));
            return out;
        });
        r.on(SH, "/shop_app/add_plan", q -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", "");
            p.addProperty("user_id", Db.s(q.user(), "user_id"));
            p.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            p.addProperty("status", "0");
            p.addProperty("create_time", Db.now());
            planFields(q, p);
            q.db().add("sl_plans", "id", p);
            return null;
        });
        r.on(SH, "/shop_app/edit_plan", q -> {
            planFields(q, livePlan(q));
            return null;
        });
        r.on(SH, "/shop_app/del_plan", q -> {
            q.db().delete("sl_plans", "id", Db.s(livePlan(q), "id"));
            return null;
        });
        r.on(SH, "/shop_app/plan_status", q -> {
            String st = q.need("plan_status");
            if (!"0".equals(st) && !"1".equals(st)) throw new Fail(Fail.BAD, "bad parameter plan_status");
            JsonObject p = livePlan(q);
            p.addProperty("status", st);
            p.addProperty("last_update_time", Db.now());
            return null;
        });
        r.on(SH, "/shop_app/plan_info", q -> {
            JsonObject o = planOut(q, livePlan(q));
            o.remove("status");
            o.addProperty("share_token", Db.md5(Db.s(o, "id") + "/" + Db.s(o, "device_auto_id") + "/" + Db.s(o, "channel_id")));
            o.addProperty("ip", "");
            o.addProperty("time", Db.now());
            JsonArray out = new JsonArray();
            out.add(o);
            return out;
        });
    }

    private static JsonObject livePlan(Req q) throws Fail {
        JsonObject p = q.db().get("sl_plans", "id", q.need("plan_id"));
        if (p == null || !StoreApi.visible(q).contains(Db.s(p, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such plan");
        return p;
    }

    /** store_id, device_auto_id, channel_id (a channel of a device in that visible store) and open_time. */
    private static void planFields(Req q, JsonObject p) throws Fail {
        String store = q.need("store_id"), dev = q.need("device_auto_id"), ch = q.need("channel_id");
        if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
        if (q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(dev) && Db.s(c, "store_id").equals(store) && Db.s(c, "channel_id").equals(ch)).isEmpty()) {
            throw new Fail(Fail.NOT_FOUND, "no such channel");
        }
        JsonObject d = q.db().get("devices", "device_auto_id", dev);
        p.addProperty("store_id", store);
        p.addProperty("device_auto_id", dev);
        p.addProperty("channel_id", ch);
        p.addProperty("device_id", Db.s(d, "device_id"));
        p.addProperty("open_time", q.str("open_time"));
        p.addProperty("last_update_time", Db.now());
    }

    private static JsonObject planOut(Req q, JsonObject p) {
        JsonObject o = Db.pick(p, "id", "user_id", "store_id", "create_time", "last_update_time", "b_auto_id", "device_auto_id", "channel_id", "device_id", "open_time");
        JsonObject s = q.db().get("stores", "store_id", Db.s(p, "store_id"));
        o.addProperty("store_name", s == null ? "" : Db.s(s, "store"));
        for (JsonObject c : q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(Db.s(p, "device_auto_id")) && Db.s(c, "channel_id").equals(Db.s(p, "channel_id")))) {
            o.addProperty("alias", Db.s(c, "alias"));
        }
        if (!o.has("alias")) o.addProperty("alias", "");
        o.addProperty("status", Integer.parseInt(Db.s(p, "status").isEmpty() ? "0" : Db.s(p, "status")));
        return o;
    }

    // ---- WeChat VIP members and tags: members follow stores (fit_store), tags belong to the company ----
    static final String W = "website-service", WA = "/wx_store_group_admin/User/", WP = "/wx_store_group_app/User/";

    private void wechatVip(Router r) {
        r.on(W, WA + "user_num", q -> {
            List<JsonObject> users = wxUsers(q, wxStores(q));
            JsonObject data = new JsonObject();
            data.addProperty("total_user_num", String.valueOf(users.size()));
            data.addProperty("new_user_num", String.valueOf(users.stream().filter(u -> Db.s(u, "create_time").startsWith(Db.now().substring(0, 10))).count()));
            return data;
        });
        r.on(W, WP + "get_user_list", q -> {
            List<JsonObject> users = wxUsers(q, wxStores(q));
            String kw = q.str("key_word").toLowerCase();
            List<JsonObject> hits = new ArrayList<>(users);
            hits.removeIf(u -> !kw.isEmpty() && !Db.s(u, "wx_nickname").toLowerCase().contains(kw));
            JsonArray list = new JsonArray();
            for (JsonObject u : Db.page(hits, Math.max(1, q.num("page_num", 1)), Math.max(1, q.num("page_size", 20)))) {
                JsonObject x = Db.pick(u, "wx_nickname", "wx_user_id", "wx_head_img_url");
                x.addProperty("wx_user_browse_group_num", String.valueOf(u.getAsJsonArray("fit_store").size()));
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_user_num", String.valueOf(users.size()));
            data.addProperty("new_user_num", String.valueOf(users.stream().filter(u -> Db.s(u, "create_time").startsWith(Db.now().substring(0, 10))).count()));
            data.add("list", list);
            return data;
        });
        r.on(W, WA + "get_user_list_by_tag", q -> {
            String tag = q.str("tag_id"), kw = q.str("nickname").toLowerCase();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : wxUsers(q, wxStores(q))) {
                if (!tag.isEmpty() && !u.getAsJsonArray("fit_tag_id").toString().contains("\"" + tag + "\"")) continue;
                if (!kw.isEmpty() && !(Db.s(u, "wx_nickname") + " " + Db.s(u, "remark_name")).toLowerCase().contains(kw)) continue;
                users.add(u);
            }
            JsonArray list = new JsonArray();
            String last = "";
            for (JsonObject u : Db.page(users, Math.max(1, q.num("page_num", 1)), Math.max(1, q.num("page_size", 20)))) {
                JsonObject x = Db.pick(u, "wx_nickname", "wx_user_id", "wx_head_img_url", "create_time", "remark_name", "collect_state", "last_update_time");
                x.add("fit_store", u.get("fit_store"));
                x.add("fit_tag_id", u.get("fit_tag_id"));
                JsonArray names = new JsonArray();
                for (int i = 0; i < u.getAsJsonArray("fit_tag_id").size(); i++) {
                    JsonObject t = q.db().get("wx_tags", "tag_id", u.getAsJsonArray("fit_tag_id").get(i).getAsString());
                    if (t != null) names.add(Db.s(t, "tag_name"));
                }
                x.add("fit_tag_name", names);
                if (Db.s(u, "last_update_time").compareTo(last) > 0) last = Db.s(u, "last_update_time");
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(users.size()));
            data.addProperty("last_see_datetime", last);
            data.add("user_list", list);
            return data;
        });
        r.on(W, WA + "get_store_tags_num", q -> {
            List<JsonObject> users = wxUsers(q, wxStores(q));
            JsonArray out = new JsonArray();
            String b = Db.s(q.user(), "b_auto_id");
            for (JsonObject t : q.db().list("wx_tags", o -> Db.s(o, "b_auto_id").equals(b))) {
                JsonObject x = Db.pick(t, "tag_id", "tag_name");
                x.addProperty("num", String.valueOf(users.stream().filter(u -> u.getAsJsonArray("fit_tag_id").toString().contains("\"" + Db.s(t, "tag_id") + "\"")).count()));
                out.add(x);
            }
            return out;
        });
        r.on(W, WA + "add_tag", q -> {
            String name = q.need("tag_name").trim(), b = Db.s(q.user(), "b_auto_id");
            if (!q.db().list("wx_tags", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "tag_name").equals(name)).isEmpty()) throw new Fail(Fail.BAD, "tag exists");
            JsonObject t = new JsonObject();
            t.addProperty("tag_id", "");
            t.addProperty("tag_name", name);
            t.addProperty("b_auto_id", b);
            q.db().add("wx_tags", "tag_id", t);
            JsonObject x = Db.pick(t, "tag_id", "tag_name");
            x.addProperty("num", "0");
            return x;
        });
        r.on(W, WA + "del_tag", q -> {
            String id = Db.s(wxTag(q, q.need("tag_id")), "tag_id");
            q.db().delete("wx_tags", "tag_id", id);
            for (JsonObject u : q.db().list("wx_users", o -> true)) removeTag(u, id);
            return null;
        });
        r.on(W, WA + "add_user_tag", q -> {
            List<String> tags = new ArrayList<>();
            for (String t : q.str("tag_id_str").split(",")) if (!t.trim().isEmpty()) tags.add(Db.s(wxTag(q, t.trim()), "tag_id"));
            boolean update = "update".equals(q.str("type"));
            for (String id : q.need("user_id_str").split(",")) {
                JsonObject u = wxUser(q, id.trim());
                if (update) u.add("fit_tag_id", new JsonArray());
                for (String t : tags) if (!u.getAsJsonArray("fit_tag_id").toString().contains("\"" + t + "\"")) u.getAsJsonArray("fit_tag_id").add(t);
                u.addProperty("last_update_time", Db.now());
            }
            return null;
        });
        r.on(W, WA + "del_user_tag", q -> {
            String tag = Db.s(wxTag(q, q.need("tag_id")), "tag_id");
            removeTag(wxUser(q, q.need("wx_user_id")), tag);
            return null;
        });
        r.on(W, WA + "update_remark", q -> {
            JsonObject u = wxUser(q, q.need("wx_user_id"));
            u.addProperty("remark_name", q.str("remark_name"));
            u.addProperty("last_update_time", Db.now());
            return null;
        });
        r.on(W, WP + "is_store_group_wx_user", q -> {
            String token = q.need("self_token");
            JsonArray out = new JsonArray();
            for (JsonObject u : wxUsers(q, wxStores(q))) {
                if (token.equals(Db.s(u, "self_token"))) {
                    JsonObject x = Db.pick(u, "wx_nickname", "wx_user_id", "wx_head_img_url");
                    x.addProperty("wx_user_browse_group_num", String.valueOf(u.getAsJsonArray("fit_store").size()));
                    out.add(x);
                }
            }
            return out;
        });
    }

    // promotions (wx_activities, for the stores in fit_group_id) and member growth
    private void wechatVipMore(Router r) {
        // a store's mini-program QR code: its ticket (the app shows it through the WeChat QR address)
        r.on(W, "/wx_store_group_admin/Store/get_code_img", q -> {
            q.need("store_group_id");
            JsonArray out = new JsonArray();
            for (String store : wxStores(q)) out.add("gQ" + Db.md5("wx_store/" + Db.s(q.user(), "b_auto_id") + "/" + store));
            return out;
        });
        String A = "/wx_store_group_admin/Activity/";
        r.on(W, A + "update", q -> {
            String id = q.str("activity_id");
            JsonObject a = id.isEmpty() ? new JsonObject() : wxActivity(q, id);
            if (id.isEmpty()) {
                a.addProperty("id", "");
                a.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                a.addProperty("user_id", Db.s(q.user(), "user_id"));
                a.addProperty("create_time", Db.now());
                a.addProperty("is_push_to_wx_user", "0");
            }
            String start = q.need("start_datetime"), end = q.need("end_datetime");
            if (end.compareTo(start) < 0) throw new Fail(Fail.BAD, "bad parameter end_datetime");
            JsonArray stores = new JsonArray();
            Set<String> visible = StoreApi.visible(q);
            for (String st : q.need("fit_store_group_id").split(",")) {
                if (!visible.contains(st.trim())) throw new Fail(Fail.DENIED, "no permission for store " + st);
                stores.add(st.trim());
            }
            a.add("fit_group_id", stores);
            a.addProperty("add_store_group_id", stores.get(0).getAsString());
            a.addProperty("activity_name", q.need("activity_name"));
            a.addProperty("activity_img_url", q.str("activity_img_url"));
            a.addProperty("text", q.str("text"));
            a.addProperty("short_text", q.str("short_text"));
            a.addProperty("start_datetime", start);
            a.addProperty("end_datetime", end);
            a.addProperty("last_update_time", Db.now());
            if (id.isEmpty()) q.db().add("wx_activities", "id", a);
            return null;
        });
        r.on(W, A + "get", q -> {
            Set<String> stores = wxStores(q);
            String kw = q.str("key_word").toLowerCase();
            List<JsonObject> rows = q.db().list("wx_activities", a -> {
                if (!kw.isEmpty() && !Db.s(a, "activity_name").toLowerCase().contains(kw)) return false;
                for (int i = 0; i < a.getAsJsonArray("fit_group_id").size(); i++) if (stores.contains(a.getAsJsonArray("fit_group_id").get(i).getAsString())) return true;
                return false;
            });
            rows.sort((x, y) -> Db.s(y, "create_time").compareTo(Db.s(x, "create_time")));
            JsonArray list = new JsonArray();
            for (JsonObject a : Db.page(rows, Math.max(1, q.num("page_num", 1)), Math.max(1, q.num("page_size", 20)))) {
                JsonObject x = Db.pick(a, "id", "start_datetime", "end_datetime", "activity_name", "activity_img_url", "create_time");
                x.add("fit_group_id", a.get("fit_group_id"));
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.add("activity_list", list);
            data.addProperty("count", String.valueOf(rows.size()));
            return data;
        });
        r.on(W, A + "get_detail", q -> {
            JsonObject a = wxActivity(q, q.need("activity_id"));
            JsonObject x = Db.pick(a, "id", "user_id", "start_datetime", "end_datetime", "activity_name", "activity_img_url", "add_store_group_id",
                    "last_update_time", "text", "short_text", "create_time", "is_push_to_wx_user", "b_auto_id");
            x.add("fit_group_id", a.get("fit_group_id"));
            return x;
        });
        r.on(W, A + "del", q -> {
            q.db().delete("wx_activities", "id", Db.s(wxActivity(q, q.need("activity_id")), "id"));
            return null;
        });
        r.on(W, WP + "stats_wx_user_day_week_month", q -> {
            List<JsonObject> users = wxUsers(q, wxStores(q));
            JsonObject data = new JsonObject();
            int[] days = {0, 6, 29};
            String[] names = {"today", "week", "month"};
            for (int k = 0; k < 3; k++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -days[k]);
                String from = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                long up = users.stream().filter(u -> Db.s(u, "create_time").compareTo(from) >= 0).count();
                JsonObject v = new JsonObject();
                v.addProperty("up_num", String.valueOf(up));
                v.addProperty("real_up_num", String.valueOf(up));
                v.addProperty("lose_num", "0");
                data.add(names[k], v);
            }
            return data;
        });
    }

    /** member visits to stores (wx_browses: id, wx_user_id, store_id, time): per-day counts and the visit list, newest first */
    private void wechatVipBrowse(Router r) {
        r.on(W, WP + "stats_wx_user_browse_store", q -> {
            Set<String> stores = wxStores(q);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance(), end = Calendar.getInstance();
            try {
                c.setTime(f.parse(q.need("start_date")));
                end.setTime(f.parse(q.need("end_date")));
            } catch (java.text.ParseException e) {
                throw new Fail(Fail.BAD, "bad parameter start_date/end_date");
            }
            JsonArray out = new JsonArray();
            for (int n = 0; !c.after(end) && n < 366; n++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                String day = f.format(c.getTime());
                JsonObject o = new JsonObject();
                o.addProperty("date", day);
                o.addProperty("num", String.valueOf(q.db().list("wx_browses", b -> stores.contains(Db.s(b, "store_id")) && Db.s(b, "time").startsWith(day)).size()));
                out.add(o);
            }
            return out;
        });
        r.on(W, WP + "get_wx_user_browse_store", q -> {
            Set<String> stores = wxStores(q);
            long cursor = q.str("cursor").isEmpty() ? Long.MAX_VALUE : q.num("cursor", 0);
            List<JsonObject> rows = q.db().list("wx_browses", b -> stores.contains(Db.s(b, "store_id")));
            Set<String> users = new java.util.HashSet<>();
            for (JsonObject b : rows) users.add(Db.s(b, "wx_user_id"));
            rows.removeIf(b -> Long.parseLong(Db.s(b, "id")) >= cursor);
            rows.sort((a, b) -> Long.compare(Long.parseLong(Db.s(b, "id")), Long.parseLong(Db.s(a, "id"))));
            List<JsonObject> page = Db.page(rows, 1, 20);
            JsonArray list = new JsonArray();
            for (JsonObject b : page) {
                JsonObject u = q.db().get("wx_users", "wx_user_id", Db.s(b, "wx_user_id"));
                JsonObject x = u == null ? new JsonObject() : Db.pick(u, "wx_nickname", "wx_user_id", "wx_head_img_url", "remark_name");
                x.addProperty("create_time", Db.s(b, "time"));
                x.addProperty("id", Db.s(b, "id"));
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_cursor", q.str("cursor"));
            data.addProperty("user_count", String.valueOf(users.size()));
            data.add("user_list", list);
            data.addProperty("next_cursor", rows.size() > page.size() ? Db.s(page.get(page.size() - 1), "id") : "");
            return data;
        });
    }

    private static JsonObject wxActivity(Req q, String id) throws Fail {
        JsonObject a = q.db().get("wx_activities", "id", id);
        if (a == null || !Db.s(a, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail(Fail.NOT_FOUND, "no such promotion");
        return a;
    }

    /** store_group_id: comma list of store ids, each visible to the caller (all visible stores when absent). */
    private static Set<String> wxStores(Req q) throws Fail {
        Set<String> visible = StoreApi.visible(q);
        if (q.str("store_group_id").isEmpty()) return visible;
        Set<String> out = new java.util.LinkedHashSet<>();
        for (String s : q.str("store_group_id").split(",")) {
            if (!visible.contains(s.trim())) throw new Fail(Fail.DENIED, "no permission for store " + s);
            out.add(s.trim());
        }
        return out;
    }

    private static List<JsonObject> wxUsers(Req q, Set<String> stores) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        List<JsonObject> out = q.db().list("wx_users", u -> {
            if (!Db.s(u, "b_auto_id").equals(b)) return false;
            for (int i = 0; i < u.getAsJsonArray("fit_store").size(); i++) if (stores.contains(u.getAsJsonArray("fit_store").get(i).getAsString())) return true;
            return false;
        });
        out.sort((x, y) -> Db.s(y, "create_time").compareTo(Db.s(x, "create_time")));
        return out;
    }

    private static JsonObject wxUser(Req q, String id) throws Fail {
        JsonObject u = q.db().get("wx_users", "wx_user_id", id);
        if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail(Fail.NOT_FOUND, "no such member");
        return u;
    }

    private static JsonObject wxTag(Req q, String id) throws Fail {
        JsonObject t = q.db().get("wx_tags", "tag_id", id);
        if (t == null || !Db.s(t, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail(Fail.NOT_FOUND, "no such tag");
        return t;
    }

    private static void removeTag(JsonObject u, String tag) {
        JsonArray a = u.getAsJsonArray("fit_tag_id");
        for (int i = a.size() - 1; i >= 0; i--) if (tag.equals(a.get(i).getAsString())) a.remove(i);
    }

    private static String owner(Req q, JsonObject device) {
        JsonObject s = q.db().get("stores", "store_id", Db.s(device, "store_id"));
        return s == null ? "" : Db.s(s, "b_auto_id");
    }

    private static List<JsonObject> applies(Req q, String deviceAutoId) {
        return q.db().list("share_applies", o -> Db.s(o, "bind_device_auto_id").equals(deviceAutoId));
    }

    private static JsonObject order(Req q, String orderNo) throws Fail {
        JsonObject o = q.db().get("cs_orders", "order_no", orderNo);
        if (o == null || !Db.s(o, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail("3200008", "no such order");
        return o;
    }

    private static List<JsonObject> paidOrders(Req q, String deviceAutoId) {
        List<JsonObject> out = q.db().list("cs_orders", o -> "1".equals(Db.s(o, "status")) && o.getAsJsonArray("device_ids").toString().contains("\"" + deviceAutoId + "\""));
        out.sort((a, b) -> Db.s(a, "start_time").compareTo(Db.s(b, "start_time")));
        return out;
    }

    /** The caller's company's phone by its own id or, once bound, its store camera's id (the same: StoreApi's /device/add keeps it). */
    private static JsonObject phone(Req q) throws Fail {
        String id = q.need("device_auto_id"), b = Db.s(q.user(), "b_auto_id");
        for (JsonObject p : q.db().list("phones", o -> Db.s(o, "b_auto_id").equals(b))) {
            if (id.equals(Db.s(p, "device_auto_id")) || id.equals(Db.s(phoneOut(q, p), "device_auto_id"))) return p;
        }
        throw new Fail(Fail.NOT_FOUND, "no such phone");
    }

    /** {device_auto_id, sn} of a phone as the app then uses it: the id of its store camera once bound, so store channels match. */
    private static JsonObject phoneOut(Req q, JsonObject p) {
        JsonObject o = Db.pick(p, "device_auto_id", "sn");
        JsonObject d = q.db().get("devices", "device_id", Db.s(p, "sn"));
        if (d != null) o.addProperty("device_auto_id", Db.s(d, "device_auto_id"));
        return o;
    }
}
