// Part of the stand-in for the app's HTTP API server: customers, members and shopping guides
// (model.membermanage, thridpart.http.manager.customer). Faces/customers (mm_users), their store
// visits (mm_arrivals, stay in minutes), those who passed a store's door without coming in (mm_door_passes),
// tags, member money (consume/deposit/points/level records and the company's member rules), guides,
// guide tasks, push-message rules and guide schedules; the analysis endpoints
// count the visits of the asked stores and dates. Shapes follow the beans the app parses
// (FacereturnGetEntity, MemberListEntity, CustomerUserDetailEntity, Member*ListEntity, GuideListEntity ...).
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MembersApi implements Api {

    static final String W = "website-service", S = "standard-service", G = "/recognition/face/shopping_guide/";
    static final String[] USER = {"id", "realname", "mobile", "sex", "age", "birthday", "isvip", "mark", "info", "vipcard",
            "imgurl", "tag_id", "three_member_id", "is_params_customize", "is_authed", "viptime", "member_notes", "member_notes_update_username", "member_notes_update_time", "create_time"};

    /** uploaded files by name (/img/upload) */
    private final Map<String, Req.Part> images = new ConcurrentHashMap<>();

    @Override
    public void register(Router r) {
        dates(r.db());
        r.on(W, "/face/gettag", q -> tags(q, null));
        r.on(W, "/face/addtag", this::addTag);
        r.on(W, "/face/add_user_tag", this::userTag);
        r.on(W, "/face/getuser", this::userList);
        r.on(W, "/face/updateuser", this::updateUser);
        r.on(W, "/face/get", this::arrivals);
        r.on(W, "/face/get_like_user", this::likeUsers);
        r.on(W, "/face/mergeuser", this::merge);
        r.on(W, "/face/getplaydevice", q -> {
            JsonObject c = one(q.db().list("channels", q.fields("device_auto_id", "channel_id")), "no such channel");
            JsonObject o = new JsonObject();
            o.addProperty("play_device_auto_id", Db.s(c, "device_auto_id"));
            o.addProperty("play_channel_id", Db.s(c, "channel_id"));
            return o;
        });
        r.on(W, "/member/user/detail", this::memberDetail);
        r.on(W, "/member/consume/order_list", q -> records(q, "mm_consume"));
        r.on(W, "/member/deposit/order_record", q -> records(q, "mm_deposit"));
        r.on(W, "/member/points/get_list", q -> records(q, "mm_points"));
        r.on(W, "/member/level/get_list", q -> records(q, "mm_growth"));
        r.on(W, "/member/rules/get_list", q -> rules(q).get("rules"));
        r.on(W, "/member/consume/order_create", this::consume);
        r.on(W, "/member/deposit/order_create", this::deposit);
        r.on(W, "/member/points/create", this::points);
        r.on(W, "/member/level/update", this::level);
        r.on(W, "/member/sales/member_sales", q -> {
            user(q, q.need("member_id"));
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("mm_sales", Map.of("user_id", q.str("member_id")))) {
                out.add(o);
            }
            return out;
        });
        r.on(W, "/member/sales/modify_member_sales", this::memberSales);
        // shopping guides (a guide is a customer of the face library, mm_users, with a guiders row of the same id)
        r.on(W, G + "is_guider", q -> {
            JsonObject acc = q.db().get("users", "user_id", q.need("auth_user_id"));
            List<JsonObject> g = acc == null ? new ArrayList<>() : q.db().list("guiders", Map.of("bind_account", Db.s(acc, "account"), "b_auto_id", Db.s(q.user(), "b_auto_id")));
            return g.isEmpty() ? "0" : Db.s(g.get(0), "user_id");
        });
        r.on(W, G + "guider_list", this::guiderList);
        r.on(W, G + "guider_add", q -> saveGuider(q, null));
        r.on(W, G + "guider_update", q -> saveGuider(q, guider(q, q.need("user_id"))));
        r.on(W, G + "guider_delete", q -> {
            String id = Db.s(guider(q, q.need("user_id")), "user_id");
            q.db().delete("guiders", "user_id", id);
            q.db().list("mm_sales", Map.of("sales_id", id)).forEach(s -> q.db().table("mm_sales").remove(s));
            return null;
        });
        r.on(W, G + "guider_detail", q -> guiderDetail(q, guider(q, q.need("user_id"))));
        r.on(W, G + "guider_bind", this::guiderBind);
        r.on(W, G + "agent_switch", q -> {
            String st = q.need("state");
            if (!st.equals("0") && !st.equals("1")) {
                throw new Fail(Fail.BAD, "bad state");
            }
            guider(q, q.need("user_id")).addProperty("agent_state", st);
            return null;
        });
        r.on(W, G + "set_agent", q -> {
            JsonObject g = guider(q, q.need("user_id"));
            String a = Db.s(guider(q, q.need("agent_user_id")), "user_id");
            if (a.equals(Db.s(g, "user_id"))) {
                throw new Fail(Fail.BAD, "a guide cannot be its own agent");
            }
            g.addProperty("agent_man_id", a);
            return null;
        });
        r.on(W, G + "guider_service_list", this::guiderCustomers);
        r.on(W, G + "guider_import", this::guiderImport);
        r.on(W, G + "get_push_message_list", this::pushList);
        r.on(W, G + "set_push_message", this::setPush);
        r.on(W, G + "add_task", q -> saveTask(q, null));
        r.on(W, G + "update_task", q -> saveTask(q, task(q)));
        r.on(W, G + "delete_task", q -> {
            q.db().delete("guide_tasks", "task_id", Db.s(task(q), "task_id"));
            return null;
        });
        r.on(W, G + "task_list", this::taskList);
        r.on(W, G + "task_detail", q -> taskView(task(q)));
        r.on(W, G + "my_task", this::myTask);
        r.on(W, G + "my_task_statistics", this::myTaskStatistics);
        r.on(W, G + "task_overview", this::taskOverview);
        r.on(W, G + "my_schedule", q -> {
            guider(q, q.need("user_id"));
            JsonObject s = q.db().get("guide_schedules", "user_id", q.str("user_id"));
            return s == null ? new JsonObject() : s.get("schedule");
        });
        r.on(W, G + "set_schedule", this::setSchedule);
        r.on(W, G + "sync_schedule", q -> {
            for (String id : q.need("user_ids").split(",")) {
                JsonObject s = q.db().get("guide_schedules", "user_id", Db.s(guider(q, id), "user_id"));
                if (s == null) {
                    throw new Fail(Fail.NOT_FOUND, "no schedule set");
                }
                s.addProperty("synced_time", Db.now());
            }
            return null;
        });
        r.on(W, G + "overview", q -> bindStats(q, asked(q), from(q), to(q)));
        r.on(W, G + "store_bind_distribute", q -> {
            JsonArray out = new JsonArray();
            for (String id : asked(q)) {
                out.add(bindStats(q, Set.of(id), from(q), to(q)));
            }
            return out;
        });
        r.on(W, G + "bind_distribute", this::bindDistribute);
        r.on(W, G + "store_rank", this::guideStoreRank);
        r.on(W, G + "guiders_rank", this::guidersRank);
        r.on(W, G + "store_task", this::storeTask);
        // analysis of the visits
        r.on(W, "/recognition/face/device/group_list", q -> q.db().list("face_groups", q));
        r.on(W, "/face/getfacedevice", this::faceDevices);
        // picture upload (guide photo; website-service /img/upload): the multipart "file" is kept, its address returned
        // and the file served there
        r.prefix(W, "/img/", false, q -> {
            Req.Part f = images.get(q.path.substring("/img/".length()));
            return f == null ? Reply.bytes(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)) : Reply.bytes(200, f.type, f.data);
        });
        r.on(W, "/img/upload", q -> {
            Req.Part f = q.files.get("file");
            if (f == null || f.data.length == 0) {
                throw new Fail(Fail.MISSING, "missing file");
            }
            JsonObject o = new JsonObject();
            String name = Db.hex(Db.digest("MD5", f.data)) + (f.type.startsWith("video") ? ".mp4" : ".png");
            o.addProperty("url", "https://website-service.cloudsvc.example/img/" + name);
            o.addProperty("size", String.valueOf(f.data.length));
            images.put(name, f);
            q.db().add("uploads", "pic_id", o);
            JsonObject out = new JsonObject();
            out.addProperty("url", Db.s(o, "url"));
            out.addProperty("pic_id", Integer.parseInt(Db.s(o, "pic_id")));
            return out;
        });
        r.on("base-service", "/ygRole/getRoleList", q -> q.db().list("yg_roles", q));
        r.on(W, "/aggs/FaceTemplate/face_template_list", q -> q.db().list("face_templates", q));
        r.on(W, "/aggs/passengerflowaggs/get_age_type_maps", q -> {
            JsonObject o = new JsonObject();
            q.db().list("age_groups", Map.of()).forEach(g -> o.addProperty(Db.s(g, "key"), Db.s(g, "name")));
            return o;
        });
        r.on(W, "/face/get_store_weather", this::weather);
        r.on(W, "/recognition/face/returncustomer/overview", this::returnOverview);
        r.on(W, "/recognition/face/returncustomer/loyalty", this::loyalty);
        r.on(W, "/recognition/face/returncustomer/age_detail", q -> perStoreDay(q, "age"));
        r.on(W, "/recognition/face/returncustomer/sex_detail", q -> perStoreDay(q, "sex"));
        r.on(W, "/recognition/face/returncustomer/flow_detail", q -> perStoreDay(q, "return_data"));
        r.on(W, "/recognition/face/passengerflow/newoverview", this::jzklOverview);
        r.on(W, "/recognition/face/passengerflow/store_rank", this::storeRank);
        r.on(W, "/recognition/face/passengerflow/cashier_cvr_list", this::cashierCvr);
        r.on(W, "/recognition/face/passengerflow/daily_distribute", this::daily);
        r.on(W, "/recognition/face/passengerflow/overview", this::passengerOverview);
        r.on(W, "/recognition/face/returncustomer/analyse", this::analyse);
        r.on(W, "/recognition/face/returncustomer/stay", this::returnStay);
        r.on(W, "/face/returnanalys", q -> returnAnalys(q, null));
        r.on(W, "/face/storeanalys", this::storeAnalys);
        r.on(W, "/face/tradeanalys", this::tradeAnalys);
        r.on(W, "/face/getcommoditydetail", this::commodities);
        r.on(W, "/aggs/passengerflowaggs/customer_overview", this::customerOverview);
        r.on(W, "/aggs/passengerflowaggs/customer_overview_more_aggs", this::moreAggs);
        r.on(W, "/aggs/passengerflowaggs/stay_more_aggs", this::moreAggs);
        r.on(W, "/aggs/passengerflowaggs/store_area_rank", this::storeAreaRank);
        r.on(W, "/aggs/passengerflowaggs/passenger_flow", this::passengerFlow);
        r.on(W, "/aggs/passengerflowaggs/inversion_rate", this::inversionRate);
        r.on(W, "/aggs/passengerflowaggs/stay", this::aggsStay);
        r.on(W, "/member/UserSqlserver/detail", this::customizedMember);
        r.on(W, "/member/UserThreeMember/detail", q -> {
            throw new Fail(Fail.NOT_FOUND, "no third-party member system");
        });
        r.on(W, "/member/user/add_member_info", q -> {
            JsonObject u = user(q, q.need("user_id"));
            u.addProperty("member_notes", q.str("info"));
            u.addProperty("member_notes_update_username", Db.s(q.user(), "realname"));
            u.addProperty("member_notes_update_time", Db.now());
            JsonObject d = new JsonObject(); // as AddYingxiaoEntity reads it
            d.addProperty("update_username", Db.s(u, "member_notes_update_username"));
            d.addProperty("update_time", Db.s(u, "member_notes_update_time"));
            return d;
        });
        r.on(W, "/recognition/face/passengerflow/hourly_distribute", this::hourly);
    }

    // ---- helpers ----

    /** Dates in data-members.json written "@-N[ hh:mm:ss]" are N days before the server starts (so the app's default ranges, today or this week, find data). */
    static void dates(Db db) {
        for (String t : new String[]{"mm_arrivals", "mm_consume", "mm_deposit", "mm_points", "mm_growth", "mm_sales", "mm_door_passes", "guide_tasks", "weather"}) {
            for (JsonElement e : db.table(t)) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().matches("@[-+]\\d+( .*)?")) {
                        String v = f.getValue().getAsString();
                        int sp = v.indexOf(' ');
                        String day = java.time.LocalDate.now().plusDays(Integer.parseInt(v.substring(1, sp < 0 ? v.length() : sp).replace("+", ""))).toString();
                        String at = sp < 0 ? day : day + v.substring(sp);
                        f.setValue(new com.google.gson.JsonPrimitive(sp > 0 && at.compareTo(Db.now()) > 0 ? Db.now() : at));
                    }
                }
            }
        }
    }

    static JsonObject one(List<JsonObject> l, String msg) throws Fail {
        if (l.isEmpty()) {
            throw new Fail(Fail.NOT_FOUND, msg);
        }
        return l.get(0);
    }

    /** A customer of the caller's company. */
    static JsonObject user(Req q, String id) throws Fail {
        JsonObject u = q.db().get("mm_users", "id", id);
        if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such customer");
        }
        return u;
    }

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(Req q, String key) throws Fail {
        String v = q.need(key);
        try {
            double d = Double.parseDouble(v);
            if (d <= 0) {
                throw new Fail(Fail.BAD, "bad " + key);
            }
            return d;
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "bad " + key);
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    static String store(Req q, String id) {
        return Db.s(q.db().get("stores", "store_id", id), "store");
    }

    /** Stores the caller may see (all of the company for all-store roles, else the assigned ones). */
    static Set<String> stores(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id"), uid = Db.s(q.user(), "user_id");
        boolean all = false;
        for (JsonObject ur : q.db().list("user_roles", Map.of("user_id", uid))) {
            all |= "1".equals(Db.s(q.db().get("roles", "role_id", Db.s(ur, "role_id")), "all_stores"));
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject s : q.db().list("stores", Map.of("b_auto_id", b))) {
            String id = Db.s(s, "store_id");
            if (all || !q.db().list("store_users", Map.of("store_id", id, "user_id", uid)).isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** store_ids (or store_id) asked, limited to the visible stores; all visible ones when none is asked. */
    static Set<String> asked(Req q) throws Fail {
        Set<String> vis = stores(q);
        String a = !q.str("store_ids").isEmpty() ? q.str("store_ids") : q.str("store_id");
        if (a.isEmpty()) {
            return vis;
        }
        Set<String> out = new LinkedHashSet<>(Arrays.asList(a.split(",")));
        out.retainAll(vis);
        return out;
    }

    /** {total, has_more, list} of page / page_size (or limit). */
    static JsonObject page(Req q, List<JsonObject> all) throws Fail {
        int size = q.num("page_size", q.num("limit", 20)), p = q.num("page", 1);
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(all.size()));
        o.addProperty("has_more", p * size < all.size() ? "1" : "0");
        JsonArray l = new JsonArray();
        Db.page(all, p, size).forEach(l::add);
        o.add("list", l);
        return o;
    }

    JsonArray tagList(Req q, String ids) throws Fail {
        JsonArray out = new JsonArray();
        Set<String> want = ids == null ? null : new LinkedHashSet<>(Arrays.asList(ids.split(",")));
        for (JsonObject t : q.db().list("mm_tags", q)) {
            if (want == null || want.contains(Db.s(t, "tag_id"))) {
                JsonObject o = Db.pick(t, "tag_id", "tag_name", "type");
                o.addProperty("id", Db.s(t, "tag_id"));
                out.add(o);
            }
        }
        return out;
    }

    Object tags(Req q, String ids) throws Fail {
        return tagList(q, ids);
    }

    /** The app's view of a customer: its fields, tags and the store it belongs to. */
    JsonObject view(Req q, JsonObject u) throws Fail {
        JsonObject o = Db.pick(u, USER);
        o.add("tag", tagList(q, Db.s(u, "tag_id")));
        o.addProperty("arrive_store_id", Db.s(u, "store_id"));
        o.addProperty("arrive_store_name", store(q, Db.s(u, "store_id")));
        return o;
    }

    List<JsonObject> visits(Req q, Set<String> stores, String from, String to) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        return q.db().list("mm_arrivals", o -> Db.s(o, "b_auto_id").equals(b) && stores.contains(Db.s(o, "store_id"))
                && (from.isEmpty() || Db.s(o, "arrive_time").compareTo(from) >= 0)
                && (to.isEmpty() || Db.s(o, "arrive_time").compareTo(to.length() == 10 ? to + " 23:59:59" : to) <= 0));
    }

    static String from(Req q) {
        for (String k : new String[]{"start_arrive_time", "start_date", "start_time", "begin_date"}) {
            if (!q.str(k).isEmpty()) {
                return q.str(k);
            }
        }
        return "";
    }

    static String to(Req q) {
        for (String k : new String[]{"end_arrive_time", "end_date", "end_time"}) {
            if (!q.str(k).isEmpty()) {
                return q.str(k);
            }
        }
        return "";
    }

    // ---- customers and tags ----

    /**
     * Makes each tag of tag_name (a comma list) the company lacks. Answers the asked tags (status 1 made now, 0 had);
     * the list form (av 2, LabelManageActivity's save) answers all the company's tags, the screen picking the chosen ones by name.
     */
    Object addTag(Req q) throws Fail {
        String name = q.need("tag_name").trim();
        JsonArray out = new JsonArray();
        Set<String> made = new LinkedHashSet<>();
        for (String n : name.split(",")) {
            if (n.trim().isEmpty()) {
                continue;
            }
            List<JsonObject> same = q.db().list("mm_tags", q, "tag_name");
            JsonObject t;
            String status = "0";
            same.removeIf(o -> !Db.s(o, "tag_name").equals(n.trim()));
            if (same.isEmpty()) {
                t = new JsonObject();
                t.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                t.addProperty("tag_name", n.trim());
                t.addProperty("type", "1");
                t.addProperty("tag_id", String.valueOf(q.db().table("mm_tags").size() + 1));
                while (q.db().get("mm_tags", "tag_id", Db.s(t, "tag_id")) != null) {
                    t.addProperty("tag_id", String.valueOf(Long.parseLong(Db.s(t, "tag_id")) + 1));
                }
                q.db().table("mm_tags").add(t);
                status = "1";
                made.add(Db.s(t, "tag_id"));
            } else {
                t = same.get(0);
            }
            JsonObject o = Db.pick(t, "tag_id", "tag_name", "type");
            o.addProperty("id", Db.s(t, "tag_id"));
            o.addProperty("status", status);
            out.add(o);
        }
        if (!"2".equals(q.str("av"))) {
            return out;
        }
        JsonArray all = tagList(q, null);
        for (JsonElement e : all) {
            e.getAsJsonObject().addProperty("status", made.contains(Db.s(e.getAsJsonObject(), "tag_id")) ? "1" : "0");
        }
        return all;
    }

    /** Sets a customer's tags to tag_id_str: the screen sends every chosen tag, so an unticked one goes and none clears them. */
    Object userTag(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        Set<String> ids = new LinkedHashSet<>();
        for (String id : q.str("tag_id_str").split(",")) {
            if (!id.isEmpty()) {
                JsonObject t = q.db().get("mm_tags", "tag_id", id);
                if (t == null || !Db.s(t, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
                    throw new Fail(Fail.NOT_FOUND, "no such tag " + id);
                }
                ids.add(id);
            }
        }
        u.addProperty("tag_id", String.join(",", ids));
        return null;
    }

    Object userList(Req q) throws Fail {
        Set<String> vis = asked(q);
        String name = q.str("realname"), from = q.str("start_arrive_time"), to = q.str("end_arrive_time");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject u : q.db().list("mm_users", q, "isvip", "birthday")) {
            String belong = q.str("belongstore").isEmpty() ? "" : q.str("belongstore");
            if ((!belong.isEmpty() && !Arrays.asList(belong.split(",")).contains(Db.s(u, "store_id")))
                    || (!q.str("user_id").isEmpty() && !q.str("user_id").equals(Db.s(u, "id")))
                    || ("1".equals(q.str("no_guider")) && q.db().get("guiders", "user_id", Db.s(u, "id")) != null)
                    || (!name.isEmpty() && !Db.s(u, "realname").contains(name) && !Db.s(u, "mobile").contains(name))
                    || (!q.str("birthmonth").isEmpty() && !Db.s(u, "birthday").startsWith(q.str("birthmonth"), 5))) {
                continue;
            }
            String id = Db.s(u, "id");
            long n = visits(q, vis, from, to).stream().filter(a -> Db.s(a, "user_id").equals(id)).count();
            if ((!from.isEmpty() || !to.isEmpty() || "1".equals(q.str("no_zero"))) && n == 0) {
                continue;
            }
            if (!vis.contains(Db.s(u, "store_id")) && n == 0) {
                continue;
            }
            JsonObject o = view(q, u);
            o.addProperty("arrive_num", String.valueOf(n));
            all.add(o);
        }
        if ("arrive_num".equals(q.str("order"))) {
            all.sort(Comparator.comparingLong(o -> -Long.parseLong(Db.s(o, "arrive_num"))));
        }
        int limit = q.num("limit", 20), p = q.num("page", 1);
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(all.size()));
        out.addProperty("limit", String.valueOf(limit));
        out.addProperty("page", String.valueOf(p));
        JsonArray l = new JsonArray();
        Db.page(all, p, limit).forEach(l::add);
        out.add("data", l);
        return out;
    }

    /** Edit a customer (user_id given) or register a new one; an uploaded file becomes its picture. */
    Object updateUser(Req q) throws Fail {
        Map<String, String> f = q.fields("realname", "mobile", "sex", "age", "birthday", "isvip", "mark", "info", "vipcard",
                "imgurl", "tag_id", "is_authed", "store_id");
        if (f.containsKey("mobile") && !f.get("mobile").isEmpty() && !f.get("mobile").matches("\\d{5,15}")) {
            throw new Fail(Fail.BAD, "bad mobile");
        }
        String img = null;
        Req.Part file = q.files.get("file");
        if (file != null && file.data.length > 0) {
            img = "https://dramerio-pics.upyun.example/face/" + Db.md5(new String(file.data, java.nio.charset.StandardCharsets.ISO_8859_1)) + ".jpg";
            f.put("imgurl", img);
        }
        JsonObject u;
        if (!q.str("user_id").isEmpty()) {
            u = user(q, q.str("user_id"));
            for (Map.Entry<String, String> e : f.entrySet()) {
                u.addProperty(e.getKey(), e.getValue());
            }
            if (f.containsKey("isvip") && "1".equals(f.get("isvip")) && Db.s(u, "viptime").isEmpty()) {
                u.addProperty("viptime", Db.now());
            }
        } else {
            if (q.str("realname").isEmpty() && img == null && q.str("imgurl").isEmpty()) {
                throw new Fail(Fail.MISSING, "missing parameter realname");
            }
            u = new JsonObject();
            u.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            for (Map.Entry<String, String> e : f.entrySet()) {
                u.addProperty(e.getKey(), e.getValue());
            }
            u.addProperty("create_time", Db.now());
            q.db().add("mm_users", "id", u);
        }
        return Reply.ok(null).put("imgurl", img == null ? Db.s(u, "imgurl") : img).put("user_id", Db.s(u, "id"));
    }

    /** Visits (arrival records) with the customer's fields, newest first, paged by cursor/count. */
    Object arrivals(Req q) throws Fail {
        Set<String> st = asked(q);
        Set<String> dev = q.str("devices").isEmpty() ? null : new LinkedHashSet<>(Arrays.asList(q.str("devices").split(",")));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : visits(q, st, from(q), to(q))) {
            JsonObject u = q.db().get("mm_users", "id", Db.s(a, "user_id"));
            if (!onDevice(dev, a)
                    || (!q.str("user_id").isEmpty() && !q.str("user_id").equals(Db.s(a, "user_id")))
                    || (!q.str("id").isEmpty() && !q.str("id").equals(Db.s(a, "id")))
                    || (!q.str("isvip").isEmpty() && !Arrays.asList(q.str("isvip").split(",")).contains(Db.s(u, "isvip")))
                    || (!q.str("belongstore").isEmpty() && !q.str("belongstore").equals(Db.s(u, "store_id")))) {
                continue;
            }
            JsonObject o = Db.pick(a, "id", "user_id", "store_id", "device_auto_id", "channel_id", "arrive_time", "leave_time",
                    "stay_time", "arrive_imgurl", "is_mask", "b_auto_id");
            for (String k : new String[]{"realname", "mobile", "age", "sex", "birthday", "isvip", "mark", "info", "vipcard"}) {
                o.addProperty(k, Db.s(u, k));
            }
            o.addProperty("user_isvip", Db.s(u, "isvip"));
            o.addProperty("user_sex", Db.s(u, "sex"));
            o.addProperty("user_age", Db.s(u, "age"));
            o.addProperty("user_imgurl", Db.s(u, "imgurl"));
            o.addProperty("group_name", store(q, Db.s(a, "store_id")));
            o.addProperty("store_name", store(q, Db.s(a, "store_id")));
            o.addProperty("alias", Db.s(q.db().get("devices", "device_auto_id", Db.s(a, "device_auto_id")), "alias"));
            o.addProperty("device_id", Db.s(q.db().get("devices", "device_auto_id", Db.s(a, "device_auto_id")), "device_id"));
            String uid = Db.s(a, "user_id");
            o.addProperty("arrive_num", String.valueOf(q.db().list("mm_arrivals", Map.of("user_id", uid)).size()));
            o.add("tag", tagList(q, Db.s(u, "tag_id")));
            all.add(o);
        }
        all.sort((x, y) -> Db.s(y, "arrive_time").compareTo(Db.s(x, "arrive_time")));
        int count = q.num("count", 20), page = q.num("page", 0), cursor = page > 0 ? (page - 1) * q.num("limit", count) : q.num("cursor", 0);
        count = page > 0 ? q.num("limit", count) : count;
        JsonObject out = new JsonObject();
        out.addProperty("current_cursor", String.valueOf(cursor));
        out.addProperty("next_cursor", cursor + count < all.size() ? String.valueOf(cursor + count) : "");
        out.addProperty("allcount", all.size());
        out.addProperty("count", count);
        out.addProperty("page", Math.max(page, 1));
        out.addProperty("limit", count);
        JsonArray l = new JsonArray();
        all.subList(Math.min(cursor, all.size()), Math.min(cursor + count, all.size())).forEach(l::add);
        out.add("data", l);
        return out;
    }

    /** Other customers whose face was matched as the same person (same face_group). */
    Object likeUsers(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        JsonArray out = new JsonArray();
        String g = Db.s(u, "face_group");
        for (JsonObject o : q.db().list("mm_users", q)) {
            if (!g.isEmpty() && g.equals(Db.s(o, "face_group")) && !Db.s(o, "id").equals(Db.s(u, "id"))) {
                JsonObject v = Db.pick(o, USER);
                v.addProperty("uid", Db.s(o, "id"));
                v.addProperty("store_id", Db.s(o, "store_id"));
                v.addProperty("similarity", Db.s(o, "similarity"));
                out.add(v);
            }
        }
        return out;
    }

    /** Merges the look-alike user1 into the customer user2 (ids: the arrival looked at): its visits, records and tags move to user2, then it is removed. */
    Object merge(Req q) throws Fail {
        JsonObject keep = user(q, q.need("user2"));
        String others = q.need("user1");
        Set<String> tags = new LinkedHashSet<>(Arrays.asList(Db.s(keep, "tag_id").split(",")));
        for (String id : others.split(",")) {
            if (id.isEmpty() || id.equals(Db.s(keep, "id"))) {
                continue;
            }
            JsonObject o = user(q, id);
            tags.addAll(Arrays.asList(Db.s(o, "tag_id").split(",")));
            for (String t : new String[]{"mm_arrivals", "mm_consume", "mm_deposit", "mm_points", "mm_growth", "mm_sales"}) {
                for (JsonObject r : q.db().list(t, Map.of("user_id", id))) {
                    r.addProperty("user_id", Db.s(keep, "id"));
                }
            }
            q.db().delete("mm_users", "id", id);
        }
        tags.remove("");
        keep.addProperty("tag_id", String.join(",", tags));
        return null;
    }

    // ---- member money ----

    JsonObject rules(Req q) throws Fail {
        JsonObject r = q.db().get("mm_rules", "b_auto_id", Db.s(q.user(), "b_auto_id"));
        if (r == null) {
            throw new Fail(Fail.NOT_FOUND, "no member rules");
        }
        return r;
    }

    JsonObject levelOf(Req q, String level) throws Fail {
        for (JsonElement e : rules(q).getAsJsonObject("rules").getAsJsonObject("level").getAsJsonObject("rules").getAsJsonArray("level_rule")) {
            if (Db.s(e.getAsJsonObject(), "level").equals(level)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Level reached by a growth value. */
    void relevel(Req q, JsonObject u) throws Fail {
        double g = num(Db.s(u, "growth_value"));
        for (JsonElement e : rules(q).getAsJsonObject("rules").getAsJsonObject("level").getAsJsonObject("rules").getAsJsonArray("level_rule")) {
            JsonObject range = e.getAsJsonObject().getAsJsonObject("range");
            if (g >= num(Db.s(range, "min")) && (Db.s(range, "max").isEmpty() || g < num(Db.s(range, "max")))) {
                u.addProperty("level", Db.s(e.getAsJsonObject(), "level"));
            }
        }
    }

    Object memberDetail(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        String id = Db.s(u, "id");
        JsonObject out = new JsonObject();
        out.add("base_info", view(q, u));
        JsonObject m = Db.pick(u, "level", "deposit_amount", "present_amount", "growth_value", "usable_points");
        m.addProperty("usable_balance", fmt(num(Db.s(u, "deposit_amount")) + num(Db.s(u, "present_amount"))));
        JsonObject lv = levelOf(q, Db.s(u, "level"));
        m.addProperty("level_name", Db.s(lv, "name"));
        m.addProperty("level_discount", Db.s(lv, "discount_value"));
        JsonObject deduct = rules(q).getAsJsonObject("rules").getAsJsonObject("points").getAsJsonObject("rules").getAsJsonObject("deduct_rule");
        m.addProperty("points_discount", Db.s(deduct.getAsJsonObject("rule"), "number"));
        out.add("member_info", m);
        JsonObject c = new JsonObject();
        List<JsonObject> orders = q.db().list("mm_consume", Map.of("user_id", id));
        List<JsonObject> deps = q.db().list("mm_deposit", Map.of("user_id", id, "type", "1"));
        List<JsonObject> arr = q.db().list("mm_arrivals", Map.of("user_id", id));
        double oa = orders.stream().mapToDouble(o -> num(Db.s(o, "order_amount"))).sum();
        double da = deps.stream().mapToDouble(o -> num(Db.s(o, "change_amount"))).sum();
        c.addProperty("total_points", fmt(q.db().list("mm_points", Map.of("user_id", id, "op", "1")).stream().mapToDouble(o -> num(Db.s(o, "points"))).sum()));
        c.addProperty("total_arrive", String.valueOf(arr.size()));
        c.addProperty("deposit_amount", fmt(da));
        c.addProperty("deposit_count", String.valueOf(deps.size()));
        c.addProperty("order_amount", fmt(oa));
        c.addProperty("order_count", String.valueOf(orders.size()));
        c.addProperty("avg_deposit_amount", deps.isEmpty() ? "0" : fmt(da / deps.size()));
        c.addProperty("avg_order_amount", orders.isEmpty() ? "0" : fmt(oa / orders.size()));
        c.addProperty("last_arrive_time", arr.stream().map(o -> Db.s(o, "arrive_time")).max(String::compareTo).orElse(""));
        c.addProperty("last_deposit_time", deps.stream().map(o -> Db.s(o, "create_time")).max(String::compareTo).orElse(""));
        c.addProperty("last_order_time", orders.stream().map(o -> Db.s(o, "create_time")).max(String::compareTo).orElse(""));
        out.add("consumption_ability", c);
        return out;
    }

    /** A member kept in the company's own member system (is_params_customize 1), by card (vpdm), in that system's fields. */
    Object customizedMember(Req q) throws Fail {
        String card = q.need("vpdm"), b = Db.s(q.user(), "b_auto_id");
        JsonObject u = one(q.db().list("mm_users", o -> Db.s(o, "b_auto_id").equals(b)
                && card.equals(Db.s(o, "vipcard")) && "1".equals(Db.s(o, "is_params_customize"))), "no such member card");
        String id = Db.s(u, "id");
        JsonObject o = new JsonObject();
        o.addProperty("gkdm", id);
        o.addProperty("vpdm", card);
        o.addProperty("gkmc", Db.s(u, "realname"));
        o.addProperty("xb", "1".equals(Db.s(u, "sex")) ? "0" : "1"); // that system's 0 is a man
        o.addProperty("sr", Db.s(u, "birthday").isEmpty() ? "" : String.valueOf(java.time.LocalDate.parse(Db.s(u, "birthday")).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
        o.addProperty("sj", Db.s(u, "mobile"));
        o.addProperty("age", Db.s(u, "age"));
        List<JsonObject> sales = q.db().list("mm_sales", Map.of("user_id", id));
        o.addProperty("Guider", sales.isEmpty() ? "" : Db.s(sales.get(0), "sales_id"));
        o.addProperty("GuiderName", sales.isEmpty() ? "" : Db.s(sales.get(0), "sales_name"));
        o.addProperty("lb_id", Db.s(u, "level"));
        o.addProperty("lb_name", Db.s(levelOf(q, Db.s(u, "level")), "name"));
        List<JsonObject> orders = q.db().list("mm_consume", Map.of("user_id", id));
        o.addProperty("xfje", fmt(orders.stream().mapToDouble(x -> num(Db.s(x, "order_amount"))).sum()));
        o.addProperty("zjrq", orders.stream().map(x -> Db.s(x, "create_time")).max(String::compareTo).orElse(""));
        JsonArray tags = new JsonArray();
        for (JsonElement e : tagList(q, Db.s(u, "tag_id"))) {
            JsonObject t = new JsonObject();
            t.addProperty("tipid", Db.s(e.getAsJsonObject(), "tag_id"));
            t.addProperty("tipname", Db.s(e.getAsJsonObject(), "tag_name"));
            t.addProperty("vpdm", card);
            tags.add(t);
        }
        o.add("tag", tags);
        return o;
    }

    Object records(Req q, String table) throws Fail {
        user(q, q.need("user_id"));
        List<JsonObject> l = q.db().list(table, Map.of("user_id", q.str("user_id"), "store_id", q.str("store_id")));
        l.sort((x, y) -> Db.s(y, "create_time").compareTo(Db.s(x, "create_time")));
        for (JsonObject o : l) {
            o.addProperty("store_name", store(q, Db.s(o, "store_id")));
        }
        return page(q, l);
    }

    JsonObject record(Req q, String table, JsonObject u, String storeId) throws Fail {
        if (!stores(q).contains(storeId)) {
            throw new Fail(Fail.DENIED, "store not visible");
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Db.s(u, "id"));
        o.addProperty("store_id", storeId);
        o.addProperty("create_time", Db.now());
        o.addProperty("operator_time", Db.now());
        o.addProperty("operator_id", Db.s(q.user(), "user_id"));
        o.addProperty("operator_name", Db.s(q.user(), "realname"));
        o.addProperty("remark", q.str("remark"));
        q.db().add(table, "id", o);
        o.addProperty("bh", String.format("%s%06d", table.substring(3, 4).toUpperCase(), Long.parseLong(Db.s(o, "id"))));
        return o;
    }

    /** Points/growth granted for an amount by a rule {number, value}: each full number gives value. */
    static double grant(JsonObject rule, double amount) {
        double n = num(Db.s(rule, "number"));
        return n <= 0 ? 0 : Math.floor(amount / n) * num(Db.s(rule, "value"));
    }

    Object consume(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        double amount = money(q, "order_amount");
        double fixed = Math.min(amount, num(q.str("no_discount")));
        JsonObject rules = rules(q).getAsJsonObject("rules");
        double pay = amount - fixed, discount = 0, pointsUsed = 0, pointsMoney = 0, balance = 0;
        if ("1".equals(q.str("use_level_discount"))) {
            double d = num(Db.s(levelOf(q, Db.s(u, "level")), "discount_value"));
            if (d > 0 && d < 10) {
                discount = pay - pay * d / 10;
                pay -= discount;
            }
        }
        JsonObject deduct = rules.getAsJsonObject("points").getAsJsonObject("rules").getAsJsonObject("deduct_rule");
        if ("1".equals(q.str("use_points_deduction")) && "1".equals(Db.s(deduct, "switch_state"))) {
            double per = num(Db.s(deduct.getAsJsonObject("rule"), "number")), val = num(Db.s(deduct.getAsJsonObject("rule"), "value"));
            if (per > 0 && val > 0) {
                double units = Math.min(Math.floor(num(Db.s(u, "usable_points")) / per), Math.floor(pay / val));
                pointsUsed = units * per;
                pointsMoney = units * val;
                pay -= pointsMoney;
            }
        }
        pay += fixed;
        if ("1".equals(q.str("use_balance"))) {
            double dep = num(Db.s(u, "deposit_amount")), pre = num(Db.s(u, "present_amount"));
            balance = Math.min(pay, dep + pre);
            double fromDep = Math.min(balance, dep);
            u.addProperty("deposit_amount", fmt(dep - fromDep));
            u.addProperty("present_amount", fmt(pre - (balance - fromDep)));
            pay -= balance;
        }
        JsonObject o = record(q, "mm_consume", u, q.need("store_id"));
        o.addProperty("order_amount", fmt(amount));
        o.addProperty("discount_amount", fmt(discount));
        o.addProperty("points_deduction_amount", fmt(pointsMoney));
        o.addProperty("balance_pay_amount", fmt(balance));
        o.addProperty("actual_pay_amount", fmt(pay));
        double points = "1".equals(Db.s(rules.getAsJsonObject("points").getAsJsonObject("rules"), "switch_state"))
                ? grant(rules.getAsJsonObject("points").getAsJsonObject("rules").getAsJsonObject("grant_rule").getAsJsonObject("consume"), amount) : 0;
        double growth = grant(rules.getAsJsonObject("level").getAsJsonObject("rules").getAsJsonObject("growth_rule").getAsJsonObject("consume"), amount);
        u.addProperty("usable_points", fmt(num(Db.s(u, "usable_points")) - pointsUsed + points));
        if (pointsUsed > 0) {
            JsonObject p = record(q, "mm_points", u, q.str("store_id"));
            p.addProperty("points", fmt(pointsUsed));
            p.addProperty("op", "2");
            p.addProperty("type", "2");
        }
        if (points > 0) {
            JsonObject p = record(q, "mm_points", u, q.str("store_id"));
            p.addProperty("points", fmt(points));
            p.addProperty("op", "1");
            p.addProperty("type", "1");
        }
        addGrowth(q, u, growth, "1");
        JsonObject out = new JsonObject();
        out.addProperty("present_amount", "0");
        out.addProperty("present_points", fmt(points));
        out.addProperty("present_growth", fmt(growth));
        return out;
    }

    void addGrowth(Req q, JsonObject u, double growth, String type) throws Fail {
        if (growth > 0) {
            u.addProperty("growth_value", fmt(num(Db.s(u, "growth_value")) + growth));
            JsonObject g = record(q, "mm_growth", u, q.str("store_id"));
            g.addProperty("growth_value", fmt(growth));
            g.addProperty("op", "1");
            g.addProperty("type", type);
            relevel(q, u);
        }
    }

    /** type 1 top-up (gift by the deposit rule), 3 take from deposit, 4 take from gift money. */
    Object deposit(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        String type = q.need("type");
        double amount = money(q, "amount"), present = 0;
        double dep = num(Db.s(u, "deposit_amount")), pre = num(Db.s(u, "present_amount"));
        JsonObject d = rules(q).getAsJsonObject("rules").getAsJsonObject("deposit").getAsJsonObject("rules");
        if ("1".equals(type)) {
            if ("1".equals(Db.s(d, "switch_state"))) {
                for (JsonElement e : d.getAsJsonObject("deposit_rule").getAsJsonArray("content")) {
                    JsonObject c = e.getAsJsonObject();
                    if (amount >= num(Db.s(c, "deposit_amount")) && c.has("add")) {
                        present = Math.max(present, num(Db.s(c.getAsJsonObject("add"), "amount")));
                    }
                }
            }
            dep += amount;
            pre += present;
        } else if ("3".equals(type) || "4".equals(type)) {
            double have = "3".equals(type) ? dep : pre;
            if (amount > have) {
                throw new Fail(Fail.BAD, "balance too low");
            }
            if ("3".equals(type)) {
                dep -= amount;
            } else {
                pre -= amount;
            }
        } else {
            throw new Fail(Fail.BAD, "bad type");
        }
        u.addProperty("deposit_amount", fmt(dep));
        u.addProperty("present_amount", fmt(pre));
        JsonObject o = record(q, "mm_deposit", u, q.need("store_id"));
        o.addProperty("type", type);
        o.addProperty("op", "1".equals(type) ? "1" : "2");
        o.addProperty("change_amount", fmt(amount));
        o.addProperty("deposit_amount", fmt(dep));
        o.addProperty("present_amount", fmt(present));
        o.addProperty("change_reason", q.str("remark"));
        o.addProperty("vipcard", Db.s(u, "vipcard"));
        JsonObject out = new JsonObject();
        out.addProperty("present_amount", fmt(present));
        out.addProperty("present_points", "0");
        out.addProperty("present_growth", "0");
        return out;
    }

    /** type 6 takes points away (not more than usable), any other type adds them. */
    Object points(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        double p = money(q, "points"), have = num(Db.s(u, "usable_points"));
        boolean minus = "6".equals(q.need("type"));
        if (minus && p > have) {
            throw new Fail(Fail.BAD, "not enough points");
        }
        u.addProperty("usable_points", fmt(minus ? have - p : have + p));
        JsonObject o = record(q, "mm_points", u, q.need("store_id"));
        o.addProperty("points", fmt(p));
        o.addProperty("type", q.str("type"));
        o.addProperty("op", minus ? "2" : "1");
        return null;
    }

    Object level(Req q) throws Fail {
        JsonObject u = user(q, q.need("user_id"));
        String lv = q.need("new_level");
        JsonObject rule = levelOf(q, lv);
        if (rule == null) {
            throw new Fail(Fail.BAD, "no such level");
        }
        u.addProperty("level", lv);
        u.addProperty("growth_value", fmt(Math.max(num(Db.s(u, "growth_value")), num(Db.s(rule.getAsJsonObject("range"), "min")))));
        JsonObject g = record(q, "mm_growth", u, q.str("store_id").isEmpty() ? Db.s(u, "store_id") : q.str("store_id"));
        g.addProperty("type", "3");
        g.addProperty("op", "1");
        g.addProperty("growth_value", "0");
        return null;
    }

    /** Sets a member's guides: sales_ids (comma list) for member_id (or user_id) in store_id. */
    Object memberSales(Req q) throws Fail {
        String mid = !q.str("member_id").isEmpty() ? q.str("member_id") : q.need("user_id");
        JsonObject u = user(q, mid);
        String ids = !q.str("sales_ids").isEmpty() ? q.str("sales_ids") : q.str("sales_id");
        q.db().delete("mm_sales", "user_id", mid);
        for (String s : ids.split(",")) {
            if (s.isEmpty()) {
                continue;
            }
            JsonObject g = q.db().get("guiders", "user_id", s);
            if (g == null) {
                throw new Fail(Fail.NOT_FOUND, "no such guide " + s);
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", mid);
            o.addProperty("sales_id", s);
            o.addProperty("sales_name", Db.s(g, "name"));
            o.addProperty("store_id", q.str("store_id").isEmpty() ? Db.s(u, "store_id") : q.str("store_id"));
            o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            o.addProperty("create_time", Db.now());
            o.addProperty("last_update_time", Db.now());
            q.db().add("mm_sales", "id", o);
        }
        return null;
    }

    // ---- shopping guides ----

    JsonObject guider(Req q, String id) throws Fail {
        JsonObject g = q.db().get("guiders", "user_id", id);
        if (g == null || !Db.s(g, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such guide");
        }
        return g;
    }

    List<JsonObject> boundTo(Req q, String guider) {
        return q.db().list("mm_sales", Map.of("sales_id", guider));
    }

    static String typeName(Req q, String type) {
        return Db.s(q.db().get("guide_task_types", "type", type), "name");
    }

    static int cmp(JsonObject a, JsonObject b, String field) {
        return Double.compare(num(Db.s(a, field)), num(Db.s(b, field)));
    }

    /** page, page_size; kw (name or mobile); store_ids; order_by 1 = by bound customers. */
    Object guiderList(Req q) throws Fail {
        Set<String> st = asked(q);
        String kw = q.str("kw");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : q.db().list("guiders", q)) {
            if (st.contains(Db.s(g, "store_id")) && (kw.isEmpty() || Db.s(g, "name").contains(kw) || Db.s(g, "mobile").contains(kw))) {
                JsonObject o = Db.pick(g, "user_id", "store_id", "name", "mobile", "mark", "img_url", "bind_account");
                o.addProperty("store_name", store(q, Db.s(g, "store_id")));
                o.addProperty("bind_customer", String.valueOf(boundTo(q, Db.s(g, "user_id")).size()));
                l.add(o);
            }
        }
        if ("1".equals(q.str("order_by"))) {
            l.sort((a, b) -> cmp(b, a, "bind_customer"));
        }
        return page(q, l);
    }

    /** Adds a guide (customer_id: an existing customer becomes one) or edits one. */
    Object saveGuider(Req q, JsonObject g) throws Fail {
        Map<String, String> f = q.fields("name", "sex", "age", "mobile", "img_url", "mark", "store_id", "is_authed", "bind_account");
        if (f.containsKey("mobile") && !f.get("mobile").isEmpty() && !f.get("mobile").matches("\\d{5,15}")) {
            throw new Fail(Fail.BAD, "bad mobile");
        }
        if (f.containsKey("store_id") && !stores(q).contains(f.get("store_id"))) {
            throw new Fail(Fail.DENIED, "store not visible");
        }
        if (!q.str("bind_account").isEmpty()) {
            checkAccount(q, q.str("bind_account"), g == null ? null : Db.s(g, "user_id"));
        }
        if (g == null) {
            q.need("name");
            q.need("store_id");
            JsonObject u;
            if (!q.str("customer_id").isEmpty()) {
                u = user(q, q.str("customer_id"));
                if (q.db().get("guiders", "user_id", Db.s(u, "id")) != null) {
                    throw new Fail(Fail.BAD, "already a guide");
                }
            } else {
                u = new JsonObject();
                u.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                u.addProperty("create_time", Db.now());
                q.db().add("mm_users", "id", u);
            }
            u.addProperty("isvip", "2");
            u.addProperty("realname", q.str("name"));
            u.addProperty("store_id", q.str("store_id"));
            if ("0".equals(q.str("is_guider"))) {
                return null;
            }
            g = new JsonObject();
            g.addProperty("user_id", Db.s(u, "id"));
            g.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            g.addProperty("agent_state", "0");
            g.addProperty("create_time", Db.now());
            q.db().table("guiders").add(g);
        }
        for (Map.Entry<String, String> e : f.entrySet()) {
            g.addProperty(e.getKey(), e.getValue());
        }
        return null;
    }

    /** An account of the company that no other guide is bound to. */
    void checkAccount(Req q, String account, String self) throws Fail {
        JsonObject a = q.db().get("users", "account", account);
        if (a == null || !Db.s(a, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such account");
        }
        for (JsonObject o : q.db().list("guiders", Map.of("bind_account", account))) {
            if (!Db.s(o, "user_id").equals(self)) {
                throw new Fail(Fail.BAD, "account bound to another guide");
            }
        }
    }

    Object guiderBind(Req q) throws Fail {
        JsonObject g = guider(q, q.need("user_id"));
        String acc = q.str("account");
        if (!acc.isEmpty()) {
            checkAccount(q, acc, Db.s(g, "user_id"));
        }
        g.addProperty("bind_account", acc);
        return null;
    }

    Object guiderDetail(Req q, JsonObject g) throws Fail {
        JsonObject o = Db.pick(g, "b_auto_id", "store_id", "name", "sex", "age", "mobile", "img_url", "is_authed",
                "bind_account", "mark", "user_id", "agent_man_id", "agent_state");
        o.addProperty("arrive_imgurl", Db.s(q.db().get("mm_users", "id", Db.s(g, "user_id")), "imgurl"));
        o.addProperty("store_name", store(q, Db.s(g, "store_id")));
        o.addProperty("total_bind_customers", String.valueOf(boundTo(q, Db.s(g, "user_id")).size()));
        JsonObject a = q.db().get("guiders", "user_id", Db.s(g, "agent_man_id"));
        if (a != null) {
            JsonObject am = new JsonObject();
            am.addProperty("name", Db.s(a, "name"));
            am.addProperty("bind_acount", Db.s(a, "bind_account"));
            am.addProperty("user_id", Db.s(a, "user_id"));
            o.add("agent_man", am);
        }
        return o;
    }

    /** The customers a guide serves; kw filters by name or mobile. */
    Object guiderCustomers(Req q) throws Fail {
        JsonObject g = guider(q, q.need("user_id"));
        String kw = q.str("kw");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : boundTo(q, Db.s(g, "user_id"))) {
            JsonObject u = q.db().get("mm_users", "id", Db.s(s, "user_id"));
            if (u != null && (kw.isEmpty() || Db.s(u, "realname").contains(kw) || Db.s(u, "mobile").contains(kw))) {
                JsonObject o = Db.pick(u, "id", "realname", "sex", "age", "birthday", "mark", "mobile", "viptime", "b_auto_id", "tag_id", "isvip", "store_id", "imgurl");
                o.addProperty("user_id", Db.s(u, "id"));
                o.addProperty("store_name", store(q, Db.s(u, "store_id")));
                o.addProperty("arrive_num", String.valueOf(q.db().list("mm_arrivals", Map.of("user_id", Db.s(u, "id"))).size()));
                l.add(o);
            }
        }
        return page(q, l);
    }

    /** Makes clerks of the face library (user_ids) guides of their store. */
    Object guiderImport(Req q) throws Fail {
        for (String id : q.need("user_ids").split(",")) {
            JsonObject u = user(q, id);
            if (q.db().get("guiders", "user_id", id) == null) {
                JsonObject g = new JsonObject();
                g.addProperty("user_id", id);
                g.addProperty("b_auto_id", Db.s(u, "b_auto_id"));
                g.addProperty("store_id", Db.s(u, "store_id"));
                g.addProperty("name", Db.s(u, "realname"));
                g.addProperty("sex", Db.s(u, "sex"));
                g.addProperty("age", Db.s(u, "age"));
                g.addProperty("mobile", Db.s(u, "mobile"));
                g.addProperty("img_url", Db.s(u, "imgurl"));
                g.addProperty("agent_state", "0");
                g.addProperty("create_time", Db.now());
                q.db().table("guiders").add(g);
                u.addProperty("isvip", "2");
            }
        }
        return null;
    }

    /** The push rule of each asked store (push_state 0 where none is set). */
    Object pushList(Req q) throws Fail {
        List<JsonObject> l = new ArrayList<>();
        for (String id : asked(q)) {
            JsonObject r = q.db().get("push_rules", "store_id", id);
            JsonObject o = r == null ? new JsonObject() : r.deepCopy();
            if (r == null) {
                o.addProperty("push_state", "0");
                o.addProperty("push_type", "1");
            }
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
            l.add(o);
        }
        return page(q, l);
    }

    Object setPush(Req q) throws Fail {
        Set<String> vis = stores(q);
        JsonElement rule = null;
        if (!q.str("rule_json").isEmpty()) {
            try {
                rule = com.google.gson.JsonParser.parseString(q.str("rule_json"));
            } catch (RuntimeException e) {
                throw new Fail(Fail.BAD, "bad rule_json");
            }
        }
        for (String id : q.need("store_id").split(",")) {
            if (!vis.contains(id)) {
                throw new Fail(Fail.DENIED, "store not visible");
            }
            JsonObject r = q.db().get("push_rules", "store_id", id);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("store_id", id);
                r.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                q.db().add("push_rules", "id", r);
            }
            for (Map.Entry<String, String> e : q.fields("push_state", "push_type", "rule_type").entrySet()) {
                r.addProperty(e.getKey(), e.getValue());
            }
            if (rule != null) {
                r.add("rule_json", rule);
            }
            r.addProperty("last_update_user_id", Db.s(q.user(), "user_id"));
            r.addProperty("last_update_user_name", Db.s(q.user(), "realname"));
            r.addProperty("last_update_date", Db.now());
        }
        return null;
    }

    JsonObject task(Req q) throws Fail {
        JsonObject t = q.db().get("guide_tasks", "task_id", q.need("task_id"));
        if (t == null || !Db.s(t, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such task");
        }
        return t;
    }

    /** 0 not started, 1 running, 2 over. */
    static String state(JsonObject t) {
        String today = Db.now().substring(0, 10);
        return today.compareTo(Db.s(t, "start_date")) < 0 ? "0" : today.compareTo(Db.s(t, "end_date")) > 0 ? "2" : "1";
    }

    static JsonArray ints(String csv) {
        JsonArray a = new JsonArray();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(Integer.parseInt(s.trim()));
            }
        }
        return a;
    }

    /** task_name, start_date, end_date, store_ids, task_types (1 bind a guide, 2 member, 3 mobile), task_amount, task_rule (JSON). */
    Object saveTask(Req q, JsonObject t) throws Fail {
        JsonObject n = t == null ? new JsonObject() : t;
        for (String k : new String[]{"task_name", "start_date", "end_date", "store_ids", "task_types"}) {
            if (t == null || q.p.containsKey(k)) {
                n.addProperty(k, q.need(k));
            }
        }
        if (!Db.s(n, "start_date").matches("\\d{4}-\\d{2}-\\d{2}") || !Db.s(n, "end_date").matches("\\d{4}-\\d{2}-\\d{2}")
                || Db.s(n, "end_date").compareTo(Db.s(n, "start_date")) < 0 || !Db.s(n, "task_types").matches("[123](,[123])*")) {
            throw new Fail(Fail.BAD, "bad dates or types");
        }
        Set<String> vis = stores(q);
        for (String s : Db.s(n, "store_ids").split(",")) {
            if (!vis.contains(s)) {
                throw new Fail(Fail.DENIED, "store not visible");
            }
        }
        try {
            for (String k : new String[]{"task_amount", "task_rule"}) {
                if (q.p.containsKey(k)) {
                    n.add(k, com.google.gson.JsonParser.parseString(q.str(k)));
                }
            }
        } catch (RuntimeException e) {
            throw new Fail(Fail.BAD, "bad task_amount or task_rule");
        }
        if (t == null) {
            n.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            n.addProperty("create_time", Db.now());
            q.db().add("guide_tasks", "task_id", n);
        }
        return null;
    }

    JsonObject taskView(JsonObject t) {
        JsonObject o = Db.pick(t, "task_id", "task_name", "start_date", "end_date");
        o.add("store_ids", ints(Db.s(t, "store_ids")));
        o.add("task_types", ints(Db.s(t, "task_types")));
        JsonArray names = new JsonArray();
        o.add("task_types_name", names);
        JsonObject rule = t.has("task_rule") && t.get("task_rule").isJsonObject() ? t.getAsJsonObject("task_rule").deepCopy() : new JsonObject();
        if (rule.has("sex") && rule.get("sex").isJsonPrimitive()) {
            rule.add("sex", ints(rule.get("sex").getAsString()));
        }
        o.add("task_rule", rule);
        o.add("task_amount", t.has("task_amount") ? t.get("task_amount") : new JsonObject());
        return o;
    }

    Object taskList(Req q) throws Fail {
        String kw = q.str("kw");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : q.db().list("guide_tasks", q)) {
            if (kw.isEmpty() || Db.s(t, "task_name").contains(kw)) {
                JsonObject o = Db.pick(t, "task_id", "task_name");
                o.addProperty("store_count", String.valueOf(Db.s(t, "store_ids").split(",").length));
                o.addProperty("state", state(t));
                o.addProperty("valid_date", Db.s(t, "start_date") + "~" + Db.s(t, "end_date"));
                JsonObject names = new JsonObject();
                for (String ty : Db.s(t, "task_types").split(",")) {
                    names.addProperty(ty, typeName(q, ty));
                }
                o.add("task_types_name", names);
                l.add(o);
            }
        }
        l.sort((a, b) -> Long.compare(Long.parseLong(Db.s(b, "task_id")), Long.parseLong(Db.s(a, "task_id"))));
        return page(q, l);
    }

    /** Customers of a guide that count for a task type: bound in the task's dates, and a member (2) or with a mobile (3). */
    long done(Req q, String guider, JsonObject t, String type, String day) {
        long n = 0;
        for (JsonObject s : boundTo(q, guider)) {
            String d = Db.s(s, "create_time");
            d = d.length() >= 10 ? d.substring(0, 10) : d;
            if (d.compareTo(Db.s(t, "start_date")) < 0 || d.compareTo(day == null ? Db.s(t, "end_date") : day) > 0 || (day != null && !d.equals(day))) {
                continue;
            }
            JsonObject u = q.db().get("mm_users", "id", Db.s(s, "user_id"));
            if ("1".equals(type) || ("2".equals(type) && "1".equals(Db.s(u, "isvip"))) || ("3".equals(type) && !Db.s(u, "mobile").isEmpty())) {
                n++;
            }
        }
        return n;
    }

    /** done(...) summed over the days from start_date to end_date asked, or over the task's whole dates when none are asked. */
    long doneAsked(Req q, String guider, JsonObject t, String type) throws Fail {
        String from = q.str("start_date"), to = q.str("end_date");
        if (from.isEmpty() || to.isEmpty()) {
            return done(q, guider, t, type, null);
        }
        long n = 0;
        for (String d : days(from, to)) {
            n += done(q, guider, t, type, d);
        }
        return n;
    }

    static String amountKey(String type) {
        return "1".equals(type) ? "no_guider_customers" : "2".equals(type) ? "no_vip_customers" : "no_mobile_customers";
    }

    static long need(JsonObject t, String type) {
        return (long) num(t.has("task_amount") && t.get("task_amount").isJsonObject() ? Db.s(t.getAsJsonObject("task_amount"), amountKey(type)) : "");
    }

    static String percent(long done, long need) {
        return need <= 0 ? "100" : String.valueOf(Math.min(100, done * 100 / need));
    }

    List<JsonObject> tasksOf(Req q, String storeId) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        return q.db().list("guide_tasks", o -> Db.s(o, "b_auto_id").equals(b)
                && Arrays.asList(Db.s(o, "store_ids").split(",")).contains(storeId));
    }

    /** The tasks of the guide's store, one row a task type, with this guide's progress. */
    Object myTask(Req q) throws Fail {
        JsonObject g = guider(q, q.need("face_user_id"));
        JsonArray out = new JsonArray();
        for (JsonObject t : tasksOf(q, Db.s(g, "store_id"))) {
            for (String ty : Db.s(t, "task_types").split(",")) {
                JsonObject o = new JsonObject();
                o.addProperty("type", ty);
                o.addProperty("type_name", typeName(q, ty));
                o.addProperty("state", state(t));
                long need = need(t, ty), done = done(q, Db.s(g, "user_id"), t, ty, null);
                o.addProperty("need_bind_count", String.valueOf(need));
                o.addProperty("complete_percent", percent(done, need));
                o.add("task_rule", taskView(t).get("task_rule"));
                o.add("task_amount", t.has("task_amount") ? t.get("task_amount") : new JsonObject());
                out.add(o);
            }
        }
        return out;
    }

    /** Per task type of the guide's store tasks, per day of the task so far: customers bound that day against the day's share. */
    Object myTaskStatistics(Req q) throws Fail {
        JsonObject g = guider(q, q.need("face_user_id"));
        String today = Db.now().substring(0, 10);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : tasksOf(q, Db.s(g, "store_id"))) {
            for (String ty : Db.s(t, "task_types").split(",")) {
                if (!q.str("task_type").isEmpty() && !q.str("task_type").equals(ty)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("task_type", ty);
                o.addProperty("task_type_name", typeName(q, ty));
                JsonArray days = new JsonArray();
                long need = need(t, ty);
                for (String d : days(Db.s(t, "start_date"), Db.s(t, "end_date").compareTo(today) < 0 ? Db.s(t, "end_date") : today)) {
                    long done = done(q, Db.s(g, "user_id"), t, ty, d);
                    JsonObject x = new JsonObject();
                    x.addProperty("day", d);
                    x.addProperty("type", ty);
                    x.addProperty("task_amount", String.valueOf(need));
                    x.addProperty("complete_amount", String.valueOf(done));
                    x.addProperty("complete_percent", percent(done, need));
                    x.addProperty("target_customer", String.valueOf(need));
                    x.addProperty("arrive_customer", String.valueOf(visits(q, Set.of(Db.s(g, "store_id")), d, d).stream().map(a -> Db.s(a, "user_id")).distinct().count()));
                    days.add(x);
                }
                o.add("list", days);
                l.add(o);
            }
        }
        return page(q, l);
    }

    /** Running tasks of the asked stores, one row a type: customers needed and the share done by all guides in the dates asked (all the tasks' dates when none). */
    Object taskOverview(Req q) throws Fail {
        Set<String> st = asked(q);
        Map<String, long[]> per = new LinkedHashMap<>();
        for (JsonObject t : q.db().list("guide_tasks", q)) {
            if (Arrays.stream(Db.s(t, "store_ids").split(",")).noneMatch(st::contains)) {
                continue;
            }
            for (String ty : Db.s(t, "task_types").split(",")) {
                long[] v = per.computeIfAbsent(ty, k -> new long[2]);
                v[0] += need(t, ty);
                for (JsonObject g : q.db().list("guiders", q)) {
                    if (st.contains(Db.s(g, "store_id")) && Arrays.asList(Db.s(t, "store_ids").split(",")).contains(Db.s(g, "store_id"))) {
                        v[1] += doneAsked(q, Db.s(g, "user_id"), t, ty);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : per.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", e.getKey());
            o.addProperty("type_name", typeName(q, e.getKey()));
            o.addProperty("need_bind_count", String.valueOf(e.getValue()[0]));
            o.addProperty("complete_percent", percent(e.getValue()[1], e.getValue()[0]));
            out.add(o);
        }
        return out;
    }

    /** form_type (1 by weekday: arrangement "1,1,1,1,1,0,0" + allow_official_holiday; 2 by day: start_date + arrangement of shift ids), works JSON, user_ids. */
    Object setSchedule(Req q) throws Fail {
        String form = q.need("form_type");
        String[] arr = q.need("arrangement").split(",");
        JsonArray works;
        try {
            works = com.google.gson.JsonParser.parseString(q.need("works")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(Fail.BAD, "bad works");
        }
        if (works.size() == 0 || !("1".equals(form) && arr.length == 7 || "2".equals(form) && q.str("start_date").matches("\\d{4}-\\d{2}-\\d{2}"))) {
            throw new Fail(Fail.BAD, "bad schedule");
        }
        JsonObject w = works.get(0).getAsJsonObject();
        JsonObject s = new JsonObject();
        s.addProperty("form_type", form);
        s.addProperty("start_date", q.str("start_date"));
        s.addProperty("allow_official_holiday", "1".equals(q.str("allow_official_holiday")) ? "1" : "0");
        s.addProperty("schedule", Db.s(w, "work_start_time") + "-" + Db.s(w, "work_end_time"));
        s.addProperty("rest_time", Db.s(w, "rest_start_time").isEmpty() ? "" : Db.s(w, "rest_start_time") + "-" + Db.s(w, "rest_end_time"));
        JsonArray a = new JsonArray();
        for (String x : arr) {
            a.add(x.trim());
        }
        s.add("arrangement", a);
        JsonArray shifts = new JsonArray();
        if ("2".equals(form)) {
            for (String id : new LinkedHashSet<>(Arrays.asList(arr))) {
                if (!id.trim().equals("0")) {
                    JsonObject sh = new JsonObject();
                    sh.addProperty("schedule_id", id.trim());
                    sh.addProperty("title", Db.s(q.db().get("guide_shifts", "schedule_id", id.trim()), "title"));
                    sh.addProperty("work_count", String.valueOf(works.size()));
                    sh.add("works", works);
                    shifts.add(sh);
                }
            }
        }
        s.add("schedules", shifts);
        for (String id : q.need("user_ids").split(",")) {
            guider(q, id);
            q.db().delete("guide_schedules", "user_id", id);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", id);
            row.add("schedule", s.deepCopy());
            q.db().table("guide_schedules").add(row);
        }
        return null;
    }

    /** Customers who came in the dates, those of them bound to a guide, and the guides, of some stores. */
    JsonObject bindStats(Req q, Set<String> st, String from, String to) throws Fail {
        Set<String> came = new LinkedHashSet<>();
        visits(q, st, from, to).forEach(a -> came.add(Db.s(a, "user_id")));
        long bound = came.stream().filter(id -> !q.db().list("mm_sales", Map.of("user_id", id)).isEmpty()).count();
        long guides = q.db().list("guiders", q).stream().filter(g -> st.contains(Db.s(g, "store_id"))).count();
        JsonObject o = new JsonObject();
        if (st.size() == 1) {
            String id = st.iterator().next();
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
        }
        o.addProperty("total_customers", String.valueOf(came.size()));
        o.addProperty("arrive_customer", String.valueOf(came.size()));
        o.addProperty("bind_guide_customers", String.valueOf(bound));
        o.addProperty("bind_customer", String.valueOf(bound));
        o.addProperty("shopping_guiders", String.valueOf(guides));
        o.addProperty("shopping_guider", String.valueOf(guides));
        o.addProperty("bind_rate", came.isEmpty() ? "0" : fmt(100.0 * bound / came.size()));
        o.addProperty("avg_bind_customer", guides == 0 ? "0" : fmt((double) bound / guides));
        o.addProperty("avg_bind", guides == 0 ? "0" : fmt((double) bound / guides));
        return o;
    }

    Object bindDistribute(Req q) throws Fail {
        Set<String> st = asked(q);
        JsonArray out = new JsonArray();
        for (String d : days(q.need("start_date"), q.need("end_date"))) {
            JsonObject s = bindStats(q, st, d, d);
            JsonObject o = new JsonObject();
            o.addProperty("day", d.replace("-", ""));
            o.addProperty("bind_customer", Db.s(s, "bind_customer"));
            o.addProperty("arrive_customer", Db.s(s, "arrive_customer"));
            out.add(o);
        }
        return out;
    }

    /** order_by 1 bound customers, 2 bind rate, 3 customers who came; sort 2 = high to low. */
    Object guideStoreRank(Req q) throws Fail {
        List<JsonObject> l = new ArrayList<>();
        for (String id : asked(q)) {
            l.add(bindStats(q, Set.of(id), from(q), to(q)));
        }
        String f = "2".equals(q.str("order_by")) ? "bind_rate" : "3".equals(q.str("order_by")) ? "arrive_customer" : "bind_customer";
        l.sort((a, b) -> "1".equals(q.str("sort")) ? cmp(a, b, f) : cmp(b, a, f));
        return page(q, l);
    }

    /** Guides of the asked stores by customers bound in the dates. */
    Object guidersRank(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = from(q), to = to(q);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : q.db().list("guiders", q)) {
            if (st.contains(Db.s(g, "store_id"))) {
                long n = boundTo(q, Db.s(g, "user_id")).stream().filter(s -> {
                    String d = Db.s(s, "create_time");
                    d = d.length() >= 10 ? d.substring(0, 10) : d;
                    return (from.isEmpty() || d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0) && (to.isEmpty() || d.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
                }).count();
                JsonObject o = new JsonObject();
                o.addProperty("user_id", Db.s(g, "user_id"));
                o.addProperty("realname", Db.s(g, "name"));
                o.addProperty("store_id", Db.s(g, "store_id"));
                o.addProperty("store_name", store(q, Db.s(g, "store_id")));
                o.addProperty("bind_customer", String.valueOf(n));
                l.add(o);
            }
        }
        l.sort((a, b) -> "1".equals(q.str("sort")) ? cmp(a, b, "bind_customer") : cmp(b, a, "bind_customer"));
        return page(q, l);
    }

    /** Per store, for each task type (1 bound to a guide, 2 members, 3 with a mobile number): the share in % of its tasks' customers that its guides won in the dates asked (all the tasks' dates when none); empty where no task asks for the type. */
    Object storeTask(Req q) throws Fail {
        String[] keys = {"bind_guider_customers", "bind_vip_customers", "bind_mobile_customers"};
        List<JsonObject> l = new ArrayList<>();
        for (String id : asked(q)) {
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
            for (int i = 0; i < 3; i++) {
                String ty = String.valueOf(i + 1);
                long need = 0, done = 0;
                for (JsonObject t : tasksOf(q, id)) {
                    if (!Arrays.asList(Db.s(t, "task_types").split(",")).contains(ty)) {
                        continue;
                    }
                    need += need(t, ty);
                    for (JsonObject g : q.db().list("guiders", Map.of("store_id", id))) {
                        done += doneAsked(q, Db.s(g, "user_id"), t, ty);
                    }
                }
                o.addProperty(keys[i], need > 0 ? percent(done, need) : "");
            }
            l.add(o);
        }
        return page(q, l);
    }

    // ---- visit analysis ----

    /** The days from..to (yyyy-MM-dd), at most 366. */
    static List<String> days(String from, String to) throws Fail {
        List<String> out = new ArrayList<>();
        try {
            java.time.LocalDate d = java.time.LocalDate.parse(from.substring(0, 10)), e = java.time.LocalDate.parse(to.substring(0, 10));
            for (; !d.isAfter(e) && out.size() < 366; d = d.plusDays(1)) {
                out.add(d.toString());
            }
        } catch (RuntimeException ex) {
            throw new Fail(Fail.BAD, "bad dates");
        }
        return out;
    }

    /** The period of the same length just before from..to. */
    static String[] before(String from, String to) throws Fail {
        int n = days(from, to).size();
        java.time.LocalDate f = java.time.LocalDate.parse(from.substring(0, 10));
        return new String[]{f.minusDays(n).toString(), f.minusDays(1).toString()};
    }

    /** No device filter, or the visit's device is in it (as device_auto_id or, as the screens send it, device_auto_id_channel_id). */
    static boolean onDevice(Set<String> dev, JsonObject a) {
        return dev == null || dev.contains(Db.s(a, "device_auto_id")) || dev.contains(Db.s(a, "device_auto_id") + "_" + Db.s(a, "channel_id"));
    }

    List<JsonObject> visitsOf(Req q, Set<String> st, String from, String to) throws Fail {
        Set<String> dev = q.str("devices").isEmpty() ? null : new LinkedHashSet<>(Arrays.asList(q.str("devices").split(",")));
        List<JsonObject> v = visits(q, st, from, to);
        v.removeIf(a -> !onDevice(dev, a));
        return v;
    }

    /** total customers, new / returning ones (counts), return rate, each against the period before. */
    Object returnOverview(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        Set<String> st = asked(q);
        String[] b = before(from, to);
        long[] now = counts(q, visitsOf(q, st, from, to), from), last = counts(q, visitsOf(q, st, b[0], b[1]), b[0]);
        JsonObject o = new JsonObject();
        String[] k = {"total", "one", "more"};
        for (int i = 0; i < 3; i++) {
            o.addProperty(k[i], String.valueOf(now[i]));
            o.addProperty("last_" + k[i], String.valueOf(last[i]));
            o.addProperty(k[i] + "_circle_rate", circle(now[i], last[i]));
        }
        double r = now[0] == 0 ? 0 : 100.0 * now[2] / now[0], lr = last[0] == 0 ? 0 : 100.0 * last[2] / last[0];
        o.addProperty("return_rate", fmt(Math.round(r * 100) / 100.0));
        o.addProperty("last_return_rate", fmt(Math.round(lr * 100) / 100.0));
        o.addProperty("return_circle_rate", lr == 0 ? "0" : fmt(Math.round((r - lr) / lr * 10000) / 100.0));
        o.addProperty("start_date", from);
        o.addProperty("end_date", to);
        return o;
    }

    /** distinct customers, new ones, returning ones (seen before from, as oldNew tells them, like analyse's new and returning). */
    long[] counts(Req q, List<JsonObject> v, String from) {
        Map<String, Boolean> on = oldNew(q, v, from);
        long more = on.values().stream().filter(x -> x).count();
        return new long[]{on.size(), on.size() - more, more};
    }

    static String circle(double now, double last) {
        return last == 0 ? "0" : fmt(Math.round((now - last) / last * 10000) / 100.0);
    }

    /** Customers by how many stores they came to, and by how often they came to one store. */
    Object loyalty(Req q) throws Fail {
        Map<String, Set<String>> storesOf = new LinkedHashMap<>();
        Map<String, Integer> sameStore = new LinkedHashMap<>();
        for (JsonObject a : visitsOf(q, asked(q), q.need("start_date"), q.need("end_date"))) {
            storesOf.computeIfAbsent(Db.s(a, "user_id"), k -> new LinkedHashSet<>()).add(Db.s(a, "store_id"));
            sameStore.merge(Db.s(a, "user_id") + "/" + Db.s(a, "store_id"), 1, Integer::sum);
        }
        long[] c = new long[5];
        storesOf.values().forEach(s -> c[Math.min(4, s.size())]++);
        JsonObject cross = new JsonObject();
        cross.addProperty("one", String.valueOf(c[1]));
        cross.addProperty("two", String.valueOf(c[2]));
        cross.addProperty("three", String.valueOf(c[3]));
        cross.addProperty("more", String.valueOf(c[4]));
        JsonObject rep = new JsonObject();
        rep.addProperty("total", String.valueOf(sameStore.values().stream().filter(n -> n > 1).count()));
        rep.addProperty("two", String.valueOf(sameStore.values().stream().filter(n -> n == 2).count()));
        rep.addProperty("more_than_three", String.valueOf(sameStore.values().stream().filter(n -> n >= 3).count()));
        JsonObject o = new JsonObject();
        o.add("cross_store", cross);
        o.add("repeat_store", rep);
        return o;
    }

    String ageName(Req q, String age) {
        double a = num(age);
        for (JsonObject g : q.db().list("age_groups", Map.of())) {
            if (a >= num(Db.s(g, "min")) && a <= num(Db.s(g, "max"))) {
                return Db.s(g, "name");
            }
        }
        return "";
    }

    /** One row a day and store with visits: customers by age group, by sex, or once/more (kind = the bean's field). */
    Object perStoreDay(Req q, String kind) throws Fail {
        JsonArray out = new JsonArray();
        for (String d : days(q.need("start_date"), q.need("end_date"))) {
            for (String id : asked(q)) {
                List<JsonObject> v = visitsOf(q, Set.of(id), d, d);
                if (v.isEmpty()) {
                    continue;
                }
                Map<String, JsonObject> people = new LinkedHashMap<>();
                v.forEach(a -> people.put(Db.s(a, "user_id"), q.db().get("mm_users", "id", Db.s(a, "user_id"))));
                JsonObject o = new JsonObject();
                o.addProperty("store_id", id);
                o.addProperty("store_name", store(q, id));
                o.addProperty("date", d);
                if ("age".equals(kind)) {
                    JsonArray ages = new JsonArray();
                    for (JsonObject g : q.db().list("age_groups", Map.of())) {
                        JsonObject x = new JsonObject();
                        x.addProperty("name", Db.s(g, "name"));
                        x.addProperty("num", String.valueOf(people.values().stream().filter(u -> ageName(q, Db.s(u, "age")).equals(Db.s(g, "name"))).count()));
                        ages.add(x);
                    }
                    o.add("age", ages);
                } else {
                    JsonObject x = new JsonObject();
                    x.addProperty("store_id", id);
                    x.addProperty("store_name", store(q, id));
                    if ("sex".equals(kind)) {
                        for (String[] s : new String[][]{{"male", "1"}, {"female", "2"}}) {
                            JsonObject n = new JsonObject();
                            n.addProperty("num", String.valueOf(people.values().stream().filter(u -> s[1].equals(Db.s(u, "sex"))).count()));
                            x.add(s[0], n);
                        }
                    } else {
                        long[] c = counts(q, v, d);
                        x.addProperty("total", String.valueOf(c[0]));
                        x.addProperty("one", String.valueOf(c[1]));
                        x.addProperty("more", String.valueOf(c[2]));
                        x.addProperty("rate", c[0] == 0 ? "0" : fmt(Math.round(10000.0 * c[2] / c[0]) / 100.0));
                    }
                    o.add(kind, x);
                }
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Precise passenger flow: entries (visits), passers-by (the entries and those the door cameras saw pass without
     * coming in, mm_door_passes), customers, first-time ones, members, stay (minutes), trades, and in yuan the store's
     * sales and those of customers bound to a sales assistant (mm_sales); rate holds the counts the rates divide.
     */
    Object jzklOverview(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, st, from, to);
        Set<String> people = new LinkedHashSet<>();
        long first = 0, member = 0;
        double stay = 0;
        for (JsonObject a : v) {
            stay += num(Db.s(a, "stay_time"));
            if (people.add(Db.s(a, "user_id"))) {
                JsonObject u = q.db().get("mm_users", "id", Db.s(a, "user_id"));
                member += "1".equals(Db.s(u, "isvip")) ? 1 : 0;
                String earliest = q.db().list("mm_arrivals", Map.of("user_id", Db.s(a, "user_id"))).stream().map(x -> Db.s(x, "arrive_time")).min(String::compareTo).orElse("");
                first += earliest.compareTo(from) >= 0 ? 1 : 0;
            }
        }
        long passers = v.size() + q.db().list("mm_door_passes", p -> st.contains(Db.s(p, "store_id")) && Db.s(p, "date").compareTo(from.substring(0, 10)) >= 0
                && Db.s(p, "date").compareTo(to.substring(0, 10)) <= 0).stream().mapToLong(p -> (long) num(Db.s(p, "count"))).sum();
        List<JsonObject> orders = q.db().list("mm_consume", o -> st.contains(Db.s(o, "store_id")) && Db.s(o, "create_time").compareTo(from) >= 0
                && Db.s(o, "create_time").compareTo(to + " 23:59:59") <= 0);
        double sales = 0, staffSales = 0;
        for (JsonObject o : orders) {
            sales += num(Db.s(o, "order_amount"));
            boolean bound = !q.db().list("mm_sales", Map.of("user_id", Db.s(o, "user_id"), "store_id", Db.s(o, "store_id"))).isEmpty();
            staffSales += bound ? num(Db.s(o, "order_amount")) : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("all", String.valueOf(v.size()));
        o.addProperty("pass_count", String.valueOf(passers));
        o.addProperty("first", String.valueOf(first));
        o.addProperty("firstplus", String.valueOf(people.size() - first));
        o.addProperty("member", String.valueOf(member));
        o.addProperty("base", String.valueOf(people.size() - member));
        o.addProperty("stay_time", fmt(stay));
        o.addProperty("stay_avg", v.isEmpty() ? "0" : fmt(Math.round(stay / v.size() * 100) / 100.0));
        o.addProperty("trade_count", String.valueOf(orders.size()));
        o.addProperty("store_performance", fmt(sales));
        o.addProperty("staff_performance", fmt(staffSales));
        JsonObject rate = new JsonObject();
        rate.addProperty("all", String.valueOf(v.size()));
        rate.addProperty("pass_count", String.valueOf(passers));
        o.add("rate", rate);
        return o;
    }

    /** Stores by visits in the dates (order asc/desc), with stay and the change against the period before. */
    Object storeRank(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        String[] b = before(from, to);
        List<JsonObject> l = new ArrayList<>();
        for (String id : asked(q)) {
            List<JsonObject> v = visitsOf(q, Set.of(id), from, to);
            double stay = v.stream().mapToDouble(a -> num(Db.s(a, "stay_time"))).sum();
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
            o.addProperty("passenger_num", String.valueOf(v.size()));
            o.addProperty("avg_stay", v.isEmpty() ? "0" : fmt(Math.round(stay / v.size() * 100) / 100.0));
            o.addProperty("total_stay", fmt(stay));
            o.addProperty("increase_rate", circle(v.size(), visitsOf(q, Set.of(id), b[0], b[1]).size()));
            l.add(o);
        }
        l.sort((x, y) -> "asc".equals(q.str("order")) || "1".equals(q.str("order")) ? cmp(x, y, "passenger_num") : cmp(y, x, "passenger_num"));
        return page(q, l);
    }

    /** Per store: customers who came, those who paid (a consume order), and the share. */
    Object cashierCvr(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> l = new ArrayList<>();
        for (String id : asked(q)) {
            Set<String> came = new LinkedHashSet<>();
            visitsOf(q, Set.of(id), from, to).forEach(a -> came.add(Db.s(a, "user_id")));
            Set<String> paid = new LinkedHashSet<>();
            q.db().list("mm_consume", o -> id.equals(Db.s(o, "store_id")) && Db.s(o, "create_time").compareTo(from) >= 0
                    && Db.s(o, "create_time").compareTo(to + " 23:59:59") <= 0).forEach(o -> paid.add(Db.s(o, "user_id")));
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
            o.addProperty("in_count", String.valueOf(came.size()));
            o.addProperty("cashier_count", String.valueOf(paid.size()));
            o.addProperty("conversion_rate", came.isEmpty() ? "0" : fmt(Math.round(10000.0 * paid.size() / came.size()) / 100.0));
            l.add(o);
        }
        return page(q, l);
    }

    /** Visits per hour against the period before; customers by age group; and per day by sex and by member/not. */
    Object hourly(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date"), to = q.need("end_date");
        String[] b = before(from, to);
        List<JsonObject> v = visitsOf(q, st, from, to), last = visitsOf(q, st, b[0], b[1]);
        JsonObject o = new JsonObject();
        JsonArray hours = new JsonArray();
        for (int h = 0; h < 24; h++) {
            String hh = String.format("%02d", h);
            long n = v.stream().filter(a -> Db.s(a, "arrive_time").startsWith(hh, 11)).count();
            long l = last.stream().filter(a -> Db.s(a, "arrive_time").startsWith(hh, 11)).count();
            JsonObject x = new JsonObject();
            x.addProperty("hour", String.valueOf(h));
            x.addProperty("current_value", String.valueOf(n));
            x.addProperty("current_date", from + "~" + to);
            x.addProperty("last_value", String.valueOf(l));
            x.addProperty("last_date", b[0] + "~" + b[1]);
            x.addProperty("circle_rate", circle(n, l));
            hours.add(x);
        }
        o.add("passengers", hours);
        Map<String, JsonObject> people = new LinkedHashMap<>();
        v.forEach(a -> people.put(Db.s(a, "user_id"), q.db().get("mm_users", "id", Db.s(a, "user_id"))));
        JsonArray ages = new JsonArray();
        for (JsonObject g : q.db().list("age_groups", Map.of())) {
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("num", String.valueOf(people.values().stream().filter(u -> ageName(q, Db.s(u, "age")).equals(Db.s(g, "name"))).count()));
            ages.add(x);
        }
        o.add("age", ages);
        o.add("sex", byDay(q, v, "sex", new String[]{"1", "2"}));
        o.add("identity", byDay(q, v, "isvip", new String[]{"1", "0"}));
        return o;
    }

    /** For each value of a customer field: [{type, info:[{date, value = customers that day}]}] ("0" also counts empty). */
    JsonArray byDay(Req q, List<JsonObject> v, String field, String[] types) {
        JsonArray out = new JsonArray();
        for (String t : types) {
            Map<String, Set<String>> perDay = new java.util.TreeMap<>();
            for (JsonObject a : v) {
                String f = Db.s(q.db().get("mm_users", "id", Db.s(a, "user_id")), field);
                if (t.equals(f) || ("0".equals(t) && !"1".equals(f))) {
                    perDay.computeIfAbsent(Db.s(a, "arrive_time").substring(0, 10), k -> new LinkedHashSet<>()).add(Db.s(a, "user_id"));
                }
            }
            JsonArray info = new JsonArray();
            perDay.forEach((d, s) -> {
                JsonObject x = new JsonObject();
                x.addProperty("date", d);
                x.addProperty("value", String.valueOf(s.size()));
                info.add(x);
            });
            JsonObject o = new JsonObject();
            o.addProperty("type", t);
            o.add("info", info);
            out.add(o);
        }
        return out;
    }

    /** Customers of the visits who came before from (to any store of the company): old; else new. */
    Map<String, Boolean> oldNew(Req q, List<JsonObject> v, String from) {
        Map<String, Boolean> out = new LinkedHashMap<>();
        String f = from.length() == 10 ? from + " 00:00:00" : from;
        for (JsonObject a : v) {
            out.computeIfAbsent(Db.s(a, "user_id"), id -> q.db().list("mm_arrivals", Map.of("user_id", id)).stream().anyMatch(x -> Db.s(x, "arrive_time").compareTo(f) < 0));
        }
        return out;
    }

    static JsonObject numRate(long n, long all) {
        JsonObject o = new JsonObject();
        o.addProperty("num", String.valueOf(n));
        o.addProperty("rate", all == 0 ? "0" : fmt(Math.round(10000.0 * n / all) / 100.0));
        return o;
    }

    /** [{date, value}] of the days: customers of the visits that day who pass the test. */
    JsonArray dayValues(List<String> days, List<JsonObject> v, java.util.function.Predicate<String> who) {
        JsonArray out = new JsonArray();
        for (String d : days) {
            JsonObject x = new JsonObject();
            x.addProperty("date", d);
            x.addProperty("value", String.valueOf(v.stream().filter(a -> Db.s(a, "arrive_time").startsWith(d)).map(a -> Db.s(a, "user_id")).distinct().filter(who).count()));
            out.add(x);
        }
        return out;
    }

    JsonObject cust(Req q, String id) {
        return q.db().get("mm_users", "id", id);
    }

    /** Returning customers per day and hour against the period before; old/new, sex, age groups and members among the customers. */
    Object analyse(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date").substring(0, 10), to = q.need("end_date").substring(0, 10);
        String[] b = before(from, to);
        List<String> days = days(from, to), lastDays = days(b[0], b[1]);
        List<JsonObject> v = visitsOf(q, st, from, to), last = visitsOf(q, st, b[0], b[1]);
        Map<String, Boolean> on = oldNew(q, v, from), lon = oldNew(q, last, b[0]);
        JsonObject rc = new JsonObject();
        JsonArray daily = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            String d = days.get(i), ld = lastDays.get(i);
            long n = v.stream().filter(a -> Db.s(a, "arrive_time").startsWith(d)).map(a -> Db.s(a, "user_id")).distinct().filter(on::get).count();
            long l = last.stream().filter(a -> Db.s(a, "arrive_time").startsWith(ld)).map(a -> Db.s(a, "user_id")).distinct().filter(lon::get).count();
            JsonObject x = new JsonObject();
            x.addProperty("current_date", d);
            x.addProperty("current_value", String.valueOf(n));
            x.addProperty("last_date", ld);
            x.addProperty("last_value", String.valueOf(l));
            x.addProperty("circle_rate", circle(n, l));
            daily.add(x);
        }
        rc.add("daily", daily);
        JsonArray hourly = new JsonArray();
        for (int h = 0; h < 24; h++) {
            String hh = String.format("%02d", h);
            long n = v.stream().filter(a -> Db.s(a, "arrive_time").startsWith(hh, 11)).map(a -> Db.s(a, "user_id")).distinct().filter(on::get).count();
            long l = last.stream().filter(a -> Db.s(a, "arrive_time").startsWith(hh, 11)).map(a -> Db.s(a, "user_id")).distinct().filter(lon::get).count();
            JsonObject x = new JsonObject();
            x.addProperty("hour", String.valueOf(h));
            x.addProperty("current_value", String.valueOf(n));
            x.addProperty("last_value", String.valueOf(l));
            x.addProperty("circle_rate", circle(n, l));
            hourly.add(x);
        }
        rc.add("hourly", hourly);
        JsonObject o = new JsonObject();
        o.add("return_customer", rc);
        long all = on.size(), old = on.values().stream().filter(x -> x).count();
        o.add("customer_contrast", split(numRate(old, all), numRate(all - old, all), "old_man", "new_man",
                dayValues(days, v, on::get), dayValues(days, v, id -> !on.get(id))));
        java.util.function.Predicate<String> male = id -> "1".equals(Db.s(cust(q, id), "sex"));
        long m = on.keySet().stream().filter(male).count();
        o.add("sex", split(numRate(m, all), numRate(all - m, all), "male", "female", dayValues(days, v, male), dayValues(days, v, male.negate())));
        java.util.function.Predicate<String> member = id -> "1".equals(Db.s(cust(q, id), "isvip"));
        long mb = on.keySet().stream().filter(member).count();
        o.add("identity", split(numRate(mb, all), numRate(all - mb, all), "member", "customer", dayValues(days, v, member), dayValues(days, v, member.negate())));
        JsonArray dist = new JsonArray();
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject g : q.db().list("age_groups", Map.of())) {
            String name = Db.s(g, "name");
            long t = 0, od = 0;
            for (Map.Entry<String, Boolean> e : on.entrySet()) {
                if (ageName(q, Db.s(cust(q, e.getKey()), "age")).equals(name)) {
                    t++;
                    od += e.getValue() ? 1 : 0;
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("ages", name);
            x.addProperty("total", String.valueOf(t));
            x.addProperty("old_man", String.valueOf(od));
            x.addProperty("new_man", String.valueOf(t - od));
            dist.add(x);
            JsonObject y = x.deepCopy();
            y.remove("new_man");
            y.addProperty("new_nan", String.valueOf(t - od));
            top.add(y);
        }
        top.sort((x, y) -> cmp(y, x, "total"));
        JsonObject ages = new JsonObject();
        ages.add("distribute", dist);
        JsonArray t3 = new JsonArray();
        top.stream().limit(3).forEach(t3::add);
        ages.add("top3", t3);
        o.add("ages", ages);
        return o;
    }

    static JsonObject split(JsonObject a, JsonObject b, String ka, String kb, JsonArray da, JsonArray db) {
        JsonObject arrive = new JsonObject(), dist = new JsonObject(), o = new JsonObject();
        arrive.add(ka, a);
        arrive.add(kb, b);
        dist.add(ka, da);
        dist.add(kb, db);
        o.add("arrive", arrive);
        o.add("distribute", dist);
        return o;
    }

    /** Average stay (minutes) of old and new customers, per day and over the dates. */
    Object returnStay(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date").substring(0, 10), to = q.need("end_date").substring(0, 10);
        List<JsonObject> v = visitsOf(q, st, from, to);
        Map<String, Boolean> on = oldNew(q, v, from);
        JsonObject dist = new JsonObject(), stay = new JsonObject();
        for (boolean old : new boolean[]{true, false}) {
            JsonArray a = new JsonArray();
            for (String d : days(from, to)) {
                JsonObject x = new JsonObject();
                x.addProperty("date", d);
                x.addProperty("value", avgStay(v, a2 -> Db.s(a2, "arrive_time").startsWith(d) && on.get(Db.s(a2, "user_id")) == old));
                a.add(x);
            }
            dist.add(old ? "old_man" : "new_man", a);
            JsonObject n = new JsonObject();
            n.addProperty("num", avgStay(v, a2 -> on.get(Db.s(a2, "user_id")) == old));
            n.addProperty("rate", String.valueOf(on.values().stream().filter(x -> x == old).count()));
            stay.add(old ? "old_man" : "new_man", n);
        }
        JsonObject c = new JsonObject();
        c.add("distribute", dist);
        c.add("stay", stay);
        JsonObject o = new JsonObject();
        o.add("customer", c);
        return o;
    }

    static String avgStay(List<JsonObject> v, java.util.function.Predicate<JsonObject> p) {
        double[] s = v.stream().filter(p).mapToDouble(a -> num(Db.s(a, "stay_time"))).toArray();
        return s.length == 0 ? "0" : fmt(Math.round(Arrays.stream(s).sum() / s.length * 100) / 100.0);
    }

    /** Visits per day against the same day of the period before; age groups; sex and member per day. */
    Object daily(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date").substring(0, 10), to = q.need("end_date").substring(0, 10);
        String[] b = before(from, to);
        List<String> days = days(from, to), lastDays = days(b[0], b[1]);
        List<JsonObject> v = visitsOf(q, st, from, to), last = visitsOf(q, st, b[0], b[1]);
        JsonObject o = (JsonObject) hourly(q);
        JsonArray pass = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            String d = days.get(i), ld = lastDays.get(i);
            long n = v.stream().filter(a -> Db.s(a, "arrive_time").startsWith(d)).count(), l = last.stream().filter(a -> Db.s(a, "arrive_time").startsWith(ld)).count();
            JsonObject x = new JsonObject();
            x.addProperty("current_date", d);
            x.addProperty("current_value", String.valueOf(n));
            x.addProperty("last_date", ld);
            x.addProperty("last_value", String.valueOf(l));
            x.addProperty("circle_rate", circle(n, l));
            pass.add(x);
        }
        o.add("passengers", pass);
        return o;
    }

    /** Visits (total), customers (pass_count), of them not members (base), and stay, against the period before. */
    Object passengerOverview(Req q) throws Fail {
        Set<String> st = asked(q);
        String from = q.need("start_date").substring(0, 10), to = q.need("end_date").substring(0, 10);
        String[] b = before(from, to);
        List<JsonObject> v = visitsOf(q, st, from, to), last = visitsOf(q, st, b[0], b[1]);
        long pc = counts(q, v, from)[0], lpc = counts(q, last, b[0])[0];
        JsonObject arrive = new JsonObject();
        arrive.addProperty("total", String.valueOf(v.size()));
        arrive.addProperty("last_total", String.valueOf(last.size()));
        arrive.addProperty("circle_rate", circle(v.size(), last.size()));
        arrive.addProperty("pass_count", String.valueOf(pc));
        arrive.addProperty("last_pass_count", String.valueOf(lpc));
        arrive.addProperty("base", String.valueOf(v.stream().map(a -> Db.s(a, "user_id")).distinct().filter(id -> !"1".equals(Db.s(cust(q, id), "isvip"))).count()));
        arrive.addProperty("last_base", String.valueOf(last.stream().map(a -> Db.s(a, "user_id")).distinct().filter(id -> !"1".equals(Db.s(cust(q, id), "isvip"))).count()));
        JsonObject stay = new JsonObject();
        double s = v.stream().mapToDouble(a -> num(Db.s(a, "stay_time"))).sum(), ls = last.stream().mapToDouble(a -> num(Db.s(a, "stay_time"))).sum();
        stay.addProperty("total", v.isEmpty() ? "0" : fmt(Math.round(s / v.size() * 100) / 100.0));
        stay.addProperty("last_total", last.isEmpty() ? "0" : fmt(Math.round(ls / last.size() * 100) / 100.0));
        stay.addProperty("circle_rate", circle(v.isEmpty() ? 0 : s / v.size(), last.isEmpty() ? 0 : ls / last.size()));
        JsonObject o = new JsonObject();
        for (JsonObject x : new JsonObject[]{arrive, stay}) {
            x.addProperty("start_date", from);
            x.addProperty("end_date", to);
        }
        o.add("arrive", arrive);
        o.add("stay", stay);
        return o;
    }

    static String ageKey(String age) {
        double a = num(age);
        return a < 20 ? "age10" : a < 30 ? "age20" : a < 40 ? "age30" : a < 50 ? "age40" : a < 60 ? "age60" : "age60plus";
    }

    /** type 1: customers by visits in the dates (first = once, second = twice, third = three times, ...plus = at least); type 2: by age. */
    JsonObject returnAnalys(Req q, Set<String> st) throws Fail {
        String type = q.need("type");
        List<JsonObject> v = visitsOf(q, st == null ? asked(q) : st, q.need("start_date"), q.need("end_date"));
        Map<String, Integer> per = new LinkedHashMap<>();
        v.forEach(a -> per.merge(Db.s(a, "user_id"), 1, Integer::sum));
        JsonObject o = new JsonObject();
        o.addProperty("all", String.valueOf(per.size()));
        if ("1".equals(type)) {
            o.addProperty("first", String.valueOf(per.values().stream().filter(n -> n == 1).count()));
            o.addProperty("second", String.valueOf(per.values().stream().filter(n -> n == 2).count()));
            o.addProperty("third", String.valueOf(per.values().stream().filter(n -> n == 3).count()));
            o.addProperty("secondplus", String.valueOf(per.values().stream().filter(n -> n >= 2).count()));
            o.addProperty("thirdplus", String.valueOf(per.values().stream().filter(n -> n >= 3).count()));
            o.addProperty("second_third", String.valueOf(per.values().stream().filter(n -> n == 2 || n == 3).count()));
        } else if ("2".equals(type)) {
            for (String k : new String[]{"age10", "age20", "age30", "age40", "age60", "age60plus"}) {
                o.addProperty(k, String.valueOf(per.keySet().stream().filter(id -> ageKey(Db.s(cust(q, id), "age")).equals(k)).count()));
            }
        } else {
            throw new Fail(Fail.BAD, "bad type");
        }
        return o;
    }

    Object storeAnalys(Req q) throws Fail {
        JsonArray out = new JsonArray();
        for (String id : asked(q)) {
            JsonObject o = returnAnalys(q, Set.of(id));
            o.addProperty("store_id", id);
            o.addProperty("group_name", store(q, id));
            out.add(o);
        }
        return out;
    }

    List<JsonObject> trades(Req q, Set<String> st, String from, String to) {
        String f = from.length() == 10 ? from + " 00:00:00" : from, t = to.length() == 10 ? to + " 23:59:59" : to;
        return q.db().list("mm_consume", o -> st.contains(Db.s(o, "store_id")) && Db.s(o, "create_time").compareTo(f) >= 0 && Db.s(o, "create_time").compareTo(t) <= 0);
    }

    /** Customers who came (new/returning, black list) and their trades (amount, commodities) of visits and trades vs. a filter. */
    JsonObject tradeStats(Req q, List<JsonObject> v, List<JsonObject> tr, String from) {
        Map<String, Boolean> on = oldNew(q, v, from);
        Set<String> buyers = new LinkedHashSet<>();
        tr.forEach(t -> buyers.add(Db.s(t, "user_id")));
        long items = 0;
        Set<String> kinds = new LinkedHashSet<>();
        for (JsonObject t : tr) {
            for (JsonObject i : q.db().list("mm_trade_items", Map.of("trade_id", Db.s(t, "id")))) {
                items += (long) num(Db.s(i, "count"));
                kinds.add(Db.s(i, "commodity_title"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("all", String.valueOf(on.size()));
        o.addProperty("first", String.valueOf(on.values().stream().filter(x -> !x).count()));
        o.addProperty("second", String.valueOf(on.values().stream().filter(x -> x).count()));
        o.addProperty("firstplus", String.valueOf(on.entrySet().stream().filter(e -> !e.getValue() && buyers.contains(e.getKey())).count()));
        o.addProperty("secondplus", String.valueOf(on.entrySet().stream().filter(e -> e.getValue() && buyers.contains(e.getKey())).count()));
        o.addProperty("black", String.valueOf(on.keySet().stream().filter(id -> "4".equals(Db.s(cust(q, id), "isvip"))).count()));
        o.addProperty("trade_count", String.valueOf(tr.size()));
        double sum = tr.stream().mapToDouble(t -> num(Db.s(t, "order_amount"))).sum();
        o.addProperty("total_account", String.valueOf(Math.round(sum * 100))); // in fen, as the screens divide it by 100
        o.addProperty("commodity_count", String.valueOf(items));
        o.addProperty("commodity_type_count", String.valueOf(kinds.size()));
        o.addProperty("conversion_rate", on.isEmpty() ? "0" : String.valueOf(Math.round(10000.0 * buyers.size() / on.size()) / 10000.0)); // a fraction, as the detail rows read it
        o.addProperty("pct", tr.isEmpty() ? "0" : String.valueOf(Math.round(sum / tr.size() * 100))); // in fen too
        o.addProperty("joint_rate", tr.isEmpty() ? "0" : fmt(Math.round(100.0 * items / tr.size()) / 100.0));
        return o;
    }

    /** type 3 overview, 4 per day, 5 per hour, 1 per store and day (sort field, order asc/desc, cursor/count). */
    Object tradeAnalys(Req q) throws Fail {
        Set<String> st = asked(q);
        String type = q.need("type"), from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, st, from, to), tr = trades(q, st, from, to);
        if ("3".equals(type)) {
            JsonObject o = tradeStats(q, v, tr, from);
            o.addProperty("date", from.substring(0, 10) + "~" + to.substring(0, 10));
            return o;
        }
        JsonArray out = new JsonArray();
        if ("4".equals(type)) {
            for (String d : days(from, to)) {
                JsonObject o = tradeStats(q, filter(v, "arrive_time", d), filter(tr, "create_time", d), d);
                o.addProperty("date", d);
                out.add(o);
            }
            return out;
        }
        if ("5".equals(type)) {
            for (int h = 0; h < 24; h++) {
                String hh = String.format("%02d", h);
                List<JsonObject> vh = new ArrayList<>(v), th = new ArrayList<>(tr);
                vh.removeIf(a -> !Db.s(a, "arrive_time").startsWith(hh, 11));
                th.removeIf(a -> !Db.s(a, "create_time").startsWith(hh, 11));
                JsonObject o = tradeStats(q, vh, th, from);
                o.addProperty("hour", String.valueOf(h));
                out.add(o);
            }
            return out;
        }
        if (!"1".equals(type)) {
            throw new Fail(Fail.BAD, "bad type");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String d : days(from, to)) {
            for (String id : st) {
                List<JsonObject> vd = filter(filter(v, "arrive_time", d), "store_id", id), td = filter(filter(tr, "create_time", d), "store_id", id);
                if (vd.isEmpty() && td.isEmpty()) {
                    continue;
                }
                JsonObject o = tradeStats(q, vd, td, d);
                o.addProperty("date", d);
                o.addProperty("store_id", id);
                o.addProperty("group_name", store(q, id));
                List<String> ids = new ArrayList<>();
                td.forEach(t -> ids.add(Db.s(t, "id")));
                o.addProperty("trade_ids", String.join(",", ids));
                rows.add(o);
            }
        }
        String f = q.str("sort").isEmpty() ? "date" : q.str("sort");
        rows.sort((a, b) -> "asc".equals(q.str("order")) ? cmp2(a, b, f) : cmp2(b, a, f));
        return cursorPage(q, rows);
    }

    static int cmp2(JsonObject a, JsonObject b, String f) {
        String x = Db.s(a, f), y = Db.s(b, f);
        return x.matches("-?[\\d.]+") && y.matches("-?[\\d.]+") ? Double.compare(num(x), num(y)) : x.compareTo(y);
    }

    static List<JsonObject> filter(List<JsonObject> l, String f, String prefix) {
        List<JsonObject> out = new ArrayList<>(l);
        out.removeIf(o -> !Db.s(o, f).startsWith(prefix));
        return out;
    }

    JsonObject cursorPage(Req q, List<JsonObject> rows) throws Fail {
        int count = q.num("count", 20), cursor = q.num("cursor", 0);
        JsonObject out = new JsonObject();
        out.addProperty("current_cursor", String.valueOf(cursor));
        out.addProperty("next_cursor", cursor + count < rows.size() ? String.valueOf(cursor + count) : "");
        out.addProperty("allcount", String.valueOf(rows.size()));
        out.addProperty("count", String.valueOf(count));
        JsonArray l = new JsonArray();
        rows.subList(Math.min(cursor, rows.size()), Math.min(cursor + count, rows.size())).forEach(l::add);
        out.add("data", l);
        return out;
    }

    /** Commodities of the trades (trade_ids), summed by title, by count (order asc/desc), cursor/count paged. */
    Object commodities(Req q) throws Fail {
        Set<String> st = stores(q);
        Map<String, Long> per = new LinkedHashMap<>();
        for (String id : q.need("trade_ids").split(",")) {
            JsonObject t = q.db().get("mm_consume", "id", id);
            if (t == null || !st.contains(Db.s(t, "store_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no such trade " + id);
            }
            q.db().list("mm_trade_items", Map.of("trade_id", id)).forEach(i -> per.merge(Db.s(i, "commodity_title"), (long) num(Db.s(i, "count")), Long::sum));
        }
        List<JsonObject> rows = new ArrayList<>();
        per.forEach((k, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("commodity_title", k);
            o.addProperty("count", String.valueOf(n));
            rows.add(o);
        });
        rows.sort((a, b) -> "asc".equals(q.str("order")) ? cmp(a, b, "count") : cmp(b, a, "count"));
        JsonObject p = cursorPage(q, rows);
        return Reply.ok(p.get("data")).put("current_cursor", p.get("current_cursor")).put("next_cursor", p.get("next_cursor")).put("allcount", p.get("allcount"));
    }

    /** A customer's value for a dimension: age (age group key), gender (sex), identity (1 member, 0 not), new_old (1 new, 2 returning). */
    String dim(Req q, String dim, String id, Map<String, Boolean> on) {
        JsonObject u = cust(q, id);
        switch (dim) {
            case "age":
                String name = ageName(q, Db.s(u, "age"));
                return Db.s(q.db().list("age_groups", Map.of("name", name)).stream().findFirst().orElse(null), "key");
            case "gender":
                return Db.s(u, "sex");
            case "identity":
                return "1".equals(Db.s(u, "isvip")) ? "1" : "0";
            default:
                return on.get(id) ? "2" : "1";
        }
    }

    static final String[] GENDERS = {"1", "2"}, IDENTITIES = {"1", "0"}, NEW_OLD = {"1", "2"};

    String[] types(Req q, String dim) {
        if ("age".equals(dim)) {
            return q.db().list("age_groups", Map.of()).stream().map(g -> Db.s(g, "key")).toArray(String[]::new);
        }
        return "gender".equals(dim) ? GENDERS : "identity".equals(dim) ? IDENTITIES : NEW_OLD;
    }

    /** [{type, value = customers, stay_time = their average stay}] of one dimension. */
    JsonArray aggs(Req q, String dim, List<JsonObject> v, Map<String, Boolean> on, java.util.function.Predicate<String> who) {
        JsonArray out = new JsonArray();
        for (String t : types(q, dim)) {
            Set<String> ids = new LinkedHashSet<>();
            on.keySet().stream().filter(who).filter(id -> t.equals(dim(q, dim, id, on))).forEach(ids::add);
            JsonObject o = new JsonObject();
            o.addProperty("type", t);
            o.addProperty("value", ids.size());
            o.addProperty("stay_time", avgStay(v, a -> ids.contains(Db.s(a, "user_id"))));
            out.add(o);
        }
        return out;
    }

    static String maxType(JsonArray a) {
        String t = "";
        int max = -1;
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get("value").getAsInt() > max) {
                max = e.getAsJsonObject().get("value").getAsInt();
                t = Db.s(e.getAsJsonObject(), "type");
            }
        }
        return t;
    }

    /** Customers of the visits by age group, member or not, sex, and visits in the dates (1..5, 5 = five or more). */
    Object customerOverview(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, asked(q), from, to);
        Map<String, Boolean> on = oldNew(q, v, from);
        JsonObject o = new JsonObject();
        o.add("age_aggs", aggs(q, "age", v, on, id -> true));
        o.add("identity_aggs", aggs(q, "identity", v, on, id -> true));
        o.add("gender_aggs", aggs(q, "gender", v, on, id -> true));
        Map<String, Integer> per = new LinkedHashMap<>();
        v.forEach(a -> per.merge(Db.s(a, "user_id"), 1, Integer::sum));
        JsonArray eq = new JsonArray();
        for (int n = 1; n <= 5; n++) {
            int k = n;
            Set<String> ids = new LinkedHashSet<>();
            per.forEach((id, c) -> {
                if (k == 5 ? c >= 5 : c == k) {
                    ids.add(id);
                }
            });
            JsonObject x = new JsonObject();
            x.addProperty("type", String.valueOf(n));
            x.addProperty("value", ids.size());
            x.addProperty("stay_time", avgStay(v, a -> ids.contains(Db.s(a, "user_id"))));
            eq.add(x);
        }
        o.add("arrivenum_eq_aggs", eq);
        JsonObject max = new JsonObject();
        max.addProperty("max_all_sex", maxType(o.getAsJsonArray("gender_aggs")));
        max.addProperty("max_age_ranges", Db.s(q.db().get("age_groups", "key", maxType(o.getAsJsonArray("age_aggs"))), "name")); // the range, e.g. 31-40
        max.addProperty("max_all_identity", maxType(o.getAsJsonArray("identity_aggs")));
        max.addProperty("max_new_old_ranges", maxType(aggs(q, "new_old", v, on, id -> true)));
        o.add("overview_max_aggs", max);
        return o;
    }

    /** Two dimensions crossed: for each type of the first, its customers split by the second. */
    JsonArray cross(Req q, String d1, String d2, String inner, List<JsonObject> v, Map<String, Boolean> on) {
        JsonArray out = new JsonArray();
        for (JsonElement e : aggs(q, d1, v, on, id -> true)) {
            JsonObject o = e.getAsJsonObject();
            String t = Db.s(o, "type");
            JsonArray in = aggs(q, d2, v, on, id -> t.equals(dim(q, d1, id, on)));
            o.add("all_sex", in);
            if (!"all_sex".equals(inner)) {
                o.add(inner, in);
            }
            out.add(o);
        }
        return out;
    }

    Object moreAggs(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, asked(q), from, to);
        Map<String, Boolean> on = oldNew(q, v, from);
        JsonObject o = new JsonObject();
        o.add("age_aggs1gender_aggs", cross(q, "age", "gender", "all_sex", v, on));
        o.add("age_aggs1identity_aggs", cross(q, "age", "identity", "all_identity", v, on));
        o.add("age_aggs1new_old_aggs", cross(q, "age", "new_old", "new_old_ranges", v, on));
        o.add("identity_aggs1gender_aggs", cross(q, "identity", "gender", "all_sex", v, on));
        o.add("new_old_aggs1gender_aggs", cross(q, "new_old", "gender", "all_sex", v, on));
        return o;
    }

    /**
     * Stores by visits; sort as PassengerRankFragment sends it (1 visits, 2 growth, 4 average stay, 5 daily average),
     * order asc/desc; stays in seconds; lower = stores without visits.
     */
    Object storeAreaRank(Req q) throws Fail {
        String from = q.str("start_date").isEmpty() ? Db.now().substring(0, 10) : q.str("start_date"), to = q.str("end_date").isEmpty() ? from : q.str("end_date");
        String[] b = before(from, to);
        List<JsonObject> l = new ArrayList<>();
        List<String> lower = new ArrayList<>();
        int n = days(from, to).size();
        for (String id : asked(q)) {
            List<JsonObject> v = visitsOf(q, Set.of(id), from, to);
            if (v.isEmpty()) {
                lower.add(id);
            }
            double stay = v.stream().mapToDouble(a -> num(Db.s(a, "stay_time"))).sum();
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("store_name", store(q, id));
            o.addProperty("passenger_num", String.valueOf(v.size()));
            o.addProperty("avg_stay", v.isEmpty() ? 0 : Math.round(stay * 60 / v.size() * 100) / 100.0);
            o.addProperty("total_stay", fmt(stay * 60));
            o.addProperty("avg_num", fmt(Math.round(100.0 * v.size() / n) / 100.0));
            o.addProperty("increase_rate", circle(v.size(), visitsOf(q, Set.of(id), b[0], b[1]).size()));
            l.add(o);
        }
        String f = Map.of("2", "increase_rate", "4", "avg_stay", "5", "avg_num").getOrDefault(q.str("sort"), "passenger_num");
        l.sort((x, y) -> "asc".equals(q.str("order")) ? cmp(x, y, f) : cmp(y, x, f));
        JsonObject out = page(q, l);
        JsonObject lo = new JsonObject();
        lo.addProperty("num", String.valueOf(lower.size()));
        lo.addProperty("store_ids", String.join(",", lower));
        out.add("lower", lo);
        return out;
    }

    /** Buckets of the dates: each day (aggs_time_type 2) or each hour (1): {date, hour, prefix of arrive_time to match}. */
    List<String[]> buckets(Req q, String from, String to) throws Fail {
        List<String[]> out = new ArrayList<>();
        if ("1".equals(q.str("aggs_time_type"))) {
            for (int h = 0; h < 24; h++) {
                out.add(new String[]{from.substring(0, 10), String.valueOf(h), String.format("%02d", h)});
            }
        } else {
            for (String d : days(from, to)) {
                out.add(new String[]{d, "", d});
            }
        }
        return out;
    }

    static boolean in(JsonObject a, String field, String[] b) {
        String t = Db.s(a, field);
        return b[1].isEmpty() ? t.startsWith(b[2]) : t.startsWith(b[2], 11);
    }

    JsonObject point(String[] b, long value) {
        JsonObject x = new JsonObject();
        x.addProperty("date", b[0]);
        x.addProperty("hour", b[1]);
        x.addProperty("value", String.valueOf(value));
        return x;
    }

    /** Visits per day or hour; customers new/returning; by sex, age group and member; average, max and min. */
    Object passengerFlow(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, asked(q), from, to);
        Map<String, Boolean> on = oldNew(q, v, from);
        List<String[]> bs = buckets(q, from, to);
        JsonObject o = new JsonObject(), oldNew = new JsonObject();
        JsonArray pass = new JsonArray(), nw = new JsonArray(), od = new JsonArray(), hu = new JsonArray();
        long max = -1, min = Long.MAX_VALUE, sum = 0;
        String[] maxB = bs.get(0), minB = bs.get(0);
        for (String[] b : bs) {
            List<JsonObject> in = new ArrayList<>(v);
            in.removeIf(a -> !in(a, "arrive_time", b));
            JsonObject x = new JsonObject();
            x.addProperty("current_value", String.valueOf(in.size()));
            x.addProperty("current_date", b[0]);
            x.addProperty("hour", b[1]);
            pass.add(x);
            Set<String> ids = new LinkedHashSet<>();
            in.forEach(a -> ids.add(Db.s(a, "user_id")));
            nw.add(point(b, ids.stream().filter(id -> !on.get(id)).count()));
            od.add(point(b, ids.stream().filter(on::get).count()));
            hu.add(point(b, ids.size()));
            sum += in.size();
            if (in.size() > max) {
                max = in.size();
                maxB = b;
            }
            if (in.size() < min) {
                min = in.size();
                minB = b;
            }
        }
        oldNew.add("new_man", nw);
        oldNew.add("old_man", od);
        oldNew.add("human", hu);
        o.add("old_new", oldNew);
        o.add("passengers", pass);
        for (String[] d : new String[][]{{"sex", "gender"}, {"age", "age"}, {"identity", "identity"}}) {
            JsonArray a = new JsonArray();
            for (String t : types(q, d[1])) {
                JsonArray info = new JsonArray();
                for (String[] b : bs) {
                    info.add(point(b, v.stream().filter(x -> in(x, "arrive_time", b)).map(x -> Db.s(x, "user_id")).distinct()
                            .filter(id -> t.equals(dim(q, d[1], id, on))).count()));
                }
                JsonObject x = new JsonObject();
                x.addProperty("type", "sex".equals(d[0]) && "2".equals(t) ? "0" : t); // its reader takes women as "0"
                x.add("info", info);
                a.add(x);
            }
            o.add(d[0], a);
        }
        JsonObject st = new JsonObject();
        st.addProperty("average", fmt(Math.round(100.0 * sum / bs.size()) / 100.0));
        JsonObject most = point(maxB, max), least = point(minB, min);
        if (maxB[1].isEmpty()) { // by day: the app reads these two back from their text (an empty hour breaks it) and their date as yyyyMMdd
            for (JsonObject x : new JsonObject[]{most, least}) {
                x.remove("hour");
                x.addProperty("date", Db.s(x, "date").replace("-", ""));
            }
        }
        st.add("max", most);
        st.add("min", least);
        o.add("static", st);
        return o;
    }

    /** Per day: visits (all), passers-by (pass_count: visits and door passes, as newoverview counts them) and trades; totals; the days with the highest and lowest entry rate (visits / passers-by) and conversion rate (trades / visits), in %. */
    Object inversionRate(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        Set<String> st = asked(q);
        List<JsonObject> v = visitsOf(q, st, from, to), tr = trades(q, st, from, to);
        JsonArray list = new JsonArray();
        JsonObject pMin = null, pMax = null, tMin = null, tMax = null;
        long passers = 0;
        for (String d : days(from, to)) {
            List<JsonObject> vd = filter(v, "arrive_time", d);
            long pass = vd.size() + q.db().list("mm_door_passes", p -> st.contains(Db.s(p, "store_id")) && Db.s(p, "date").equals(d))
                    .stream().mapToLong(p -> (long) num(Db.s(p, "count"))).sum(), trade = filter(tr, "create_time", d).size();
            passers += pass;
            JsonObject x = new JsonObject();
            x.addProperty("date", d);
            x.addProperty("all", String.valueOf(vd.size()));
            x.addProperty("pass_count", String.valueOf(pass));
            x.addProperty("trade_count", String.valueOf(trade));
            list.add(x);
            JsonObject r = new JsonObject();
            r.addProperty("date", d);
            if (pass > 0) {
                r.addProperty("pass_rate", fmt(Math.round(10000.0 * vd.size() / pass) / 100.0));
                pMin = pMin == null || cmp(r, pMin, "pass_rate") < 0 ? r : pMin;
                pMax = pMax == null || cmp(r, pMax, "pass_rate") > 0 ? r : pMax;
            }
            if (!vd.isEmpty()) {
                r.addProperty("trade_rate", fmt(Math.round(10000.0 * trade / vd.size()) / 100.0));
                tMin = tMin == null || cmp(r, tMin, "trade_rate") < 0 ? r : tMin;
                tMax = tMax == null || cmp(r, tMax, "trade_rate") > 0 ? r : tMax;
            }
        }
        JsonObject o = new JsonObject(), ov = new JsonObject(), sts = new JsonObject();
        ov.addProperty("all", String.valueOf(v.size()));
        ov.addProperty("pass_count", String.valueOf(passers));
        ov.addProperty("trade_count", String.valueOf(tr.size()));
        o.add("overview", ov);
        String[][] ks = {{"pass_min", "pass_rate"}, {"pass_max", "pass_rate"}, {"trade_min", "trade_rate"}, {"trade_max", "trade_rate"}};
        JsonObject[] xs = {pMin, pMax, tMin, tMax};
        for (int i = 0; i < 4; i++) {
            JsonObject y = new JsonObject();
            y.addProperty("value", Db.s(xs[i], ks[i][1]));
            y.addProperty("date", Db.s(xs[i], "date"));
            sts.add(ks[i][0], y);
        }
        o.add("statics", sts);
        o.addProperty("has_fmix", "0");
        o.add("list", list);
        return o;
    }

    /** Stay: visits by minutes (0-10, 10-20, 20-30, 30-60, 60+), per day or hour the total stay, by age, sex, member and new/returning. */
    Object aggsStay(Req q) throws Fail {
        String from = q.need("start_date"), to = q.need("end_date");
        List<JsonObject> v = visitsOf(q, asked(q), from, to);
        Map<String, Boolean> on = oldNew(q, v, from);
        List<String[]> bs = buckets(q, from, to);
        JsonObject o = new JsonObject();
        JsonArray sd = new JsonArray();
        int[][] ranges = {{0, 10}, {10, 20}, {20, 30}, {30, 60}, {60, Integer.MAX_VALUE}};
        for (int[] r : ranges) {
            JsonObject x = new JsonObject();
            x.addProperty("minutes", r[1] == Integer.MAX_VALUE ? r[0] + "+" : r[0] + "-" + r[1]);
            x.addProperty("value", String.valueOf(v.stream().filter(a -> num(Db.s(a, "stay_time")) >= r[0] && num(Db.s(a, "stay_time")) < r[1]).count()));
            sd.add(x);
        }
        o.add("stay_distribute", sd);
        JsonArray total = new JsonArray();
        JsonObject max = null, min = null;
        for (String[] b : bs) {
            List<JsonObject> in = new ArrayList<>(v);
            in.removeIf(a -> !in(a, "arrive_time", b));
            JsonObject x = point(b, 0);
            x.addProperty("value", avgStay(in, a -> true));
            x.addProperty("all", String.valueOf(in.size()));
            total.add(x);
            max = max == null || cmp(x, max, "value") > 0 ? x : max;
            min = min == null || cmp(x, min, "value") < 0 ? x : min;
        }
        JsonObject dur = new JsonObject(), sts = new JsonObject();
        dur.add("total", total);
        o.add("duration", dur);
        sts.add("max", max);
        sts.add("min", min);
        o.add("statics", sts);
        JsonArray ages = new JsonArray();
        for (JsonElement e : aggs(q, "age", v, on, id -> true)) {
            JsonObject x = new JsonObject();
            x.addProperty("ages", Db.s(e.getAsJsonObject(), "type"));
            x.addProperty("value", Db.s(e.getAsJsonObject(), "stay_time"));
            x.addProperty("all", Db.s(e.getAsJsonObject(), "value"));
            ages.add(x);
        }
        o.add("age_distribute", ages);
        for (String[] d : new String[][]{{"sex_distribute", "gender"}, {"identiy_distribute", "identity"}, {"old_new_distribute", "new_old"}}) {
            JsonArray a = new JsonArray();
            for (String t : types(q, d[1])) {
                java.util.function.Predicate<JsonObject> of = x -> t.equals(dim(q, d[1], Db.s(x, "user_id"), on));
                JsonArray info = new JsonArray();
                for (String[] b : bs) {
                    JsonObject x = point(b, 0);
                    x.addProperty("value", avgStay(v, of.and(y -> in(y, "arrive_time", b))));
                    x.addProperty("all", String.valueOf(v.stream().filter(of.and(y -> in(y, "arrive_time", b))).count()));
                    info.add(x);
                }
                JsonObject x = new JsonObject(), avg = new JsonObject();
                x.addProperty("type", t);
                avg.addProperty("num", avgStay(v, of));
                avg.addProperty("rate", v.isEmpty() ? "0" : fmt(Math.round(10000.0 * v.stream().filter(of).count() / v.size()) / 100.0));
                x.add("avg", avg);
                x.add("info", info);
                a.add(x);
            }
            o.add(d[0], a);
        }
        return o;
    }

    /** The visible stores with their cameras' channels, all counted at the entrance (group 1). */
    Object faceDevices(Req q) throws Fail {
        JsonArray out = new JsonArray();
        for (String id : stores(q)) {
            JsonArray ch = new JsonArray();
            for (JsonObject c : q.db().list("channels", Map.of("store_id", id))) {
                JsonObject o = Db.pick(c, "device_id", "alias", "device_auto_id", "channel_id", "store_id");
                o.addProperty("group_id", "1");
                o.addProperty("group_type", "1");
                ch.add(o);
            }
            if (ch.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", id);
                o.addProperty("store_name", store(q, id));
                o.add("stores", ch);
                out.add(o);
            }
        }
        return out;
    }

    /** Weather records of the store's city in the dates. */
    Object weather(Req q) throws Fail {
        String id = q.need("store_id");
        if (!stores(q).contains(id)) {
            throw new Fail(Fail.DENIED, "store not visible");
        }
        String city = Db.s(q.db().get("stores", "store_id", id), "city"), from = q.str("start_date"), to = q.str("end_date");
        return q.db().list("weather", o -> Db.s(o, "city_name").equals(city) && (from.isEmpty() || Db.s(o, "add_date").compareTo(from) >= 0)
                && (to.isEmpty() || Db.s(o, "add_date").compareTo(to) <= 0));
    }
}
