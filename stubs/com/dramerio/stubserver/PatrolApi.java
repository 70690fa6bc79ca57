// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the patrol
// endpoints. Snapshot plans (inspect-service /plan/*, base-service /event/property_list, /role/roles,
// /event/event_list_by_pic_id, /event/add_event), shake patrol (base-service /store/patrol_stores), patrol shop
// (standard-service /youxun/*, /common/sharing, /dianjian/smart/model) and spot-check inspection
// (standard-service /dianjian/plan/*, /dianjian/device/{execute_time,judge_execute_time}, /dianjian/execute/users, base-service /user/user_list_by_group, /dianjian/{ordinary,smart}/pic/page, /dianjian/pic/handle, /dianjian/statistic/*,
// /youxun/warning/list). Shapes follow the app's beans:
// patrolsysplan.http.entity.*, shake.http.entity.ShakePicsEntity, thridpart.http.manager.patrolshop.entity.*
// and thridpart.http.manager.inspect.entity.*.
// Data: data-patrol.json (sp_plans, sp_pics, sp_events, ev_properties, yx_plans, yx_commits, yx_pics,
// yx_models, yx_photos, yx_collects, dj_plans, dj_pics; yx_pics may carry coords, the boxes of an alarm, and (meetings, model 29)
// the alarm's start_time and end_time as yyyy/MM/dd HH:mm:ss, which its player reads; their ai_type is
// "1" motion, "2" picture check, "3" goods out of place). Snapshot plan status "0" open, "1" closed; commit content items carry
// pass "1"/"0"; dj_pics.qualified "0" marks an unqualified picture
// ("" untreated, "3" ignored); smart pictures carry model_id.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class PatrolApi implements Api {

    static final String I = "inspect-service", B = "base-service", S = "standard-service";

    @Override
    public void register(Router r) {
        // ---- snapshot plans ----
        r.on(I, "/plan/all", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : plans(q)) {
                out.add(planOut(q, p));
            }
            return out;
        });
        r.on(I, "/plan/add", q -> {
            String name = q.need("plan"), exec = q.need("exec_time");
            Set<String> stores = new LinkedHashSet<>();
            try {
                for (JsonElement e : JsonParser.parseString(q.need("plan_order")).getAsJsonArray()) {
                    stores.add(Db.s(e.getAsJsonObject(), "store_id"));
                }
            } catch (RuntimeException e) {
                throw new Fail(Fail.BAD, "bad parameter plan_order");
            }
            Set<String> visible = EvaluationApi.visible(q);
            if (stores.isEmpty() || !visible.containsAll(stores)) {
                throw new Fail(Fail.BAD, "bad parameter plan_order");
            }
            JsonObject p = new JsonObject();
            p.addProperty("plan_id", "");
            p.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            p.addProperty("plan", name);
            p.addProperty("cover", "");
            p.addProperty("status", "0");
            p.addProperty("create_time", Db.now());
            p.add("store_list", Reply.GSON.toJsonTree(new ArrayList<>(stores)));
            p.add("exec_time", Reply.GSON.toJsonTree(EvaluationApi.ids(exec.replaceAll("\\s+", ","))));
            p.add("cover_item", new JsonArray());
            q.db().add("sp_plans", "plan_id", p);
            return planOut(q, p);
        });
        r.on(I, "/plan/start", q -> planStatus(q, "0"));
        r.on(I, "/plan/close", q -> planStatus(q, "1"));
        r.on(I, "/plan/delete", q -> {
            JsonObject p = plan(q, q.need("plan_id"));
            q.db().delete("sp_plans", "plan_id", Db.s(p, "plan_id"));
            q.db().delete("sp_pics", "plan_id", Db.s(p, "plan_id"));
            return null;
        });
        r.on(I, "/plan/pic_list", q -> {
            JsonObject p = plan(q, q.need("plan_id"));
            String last = q.str("id");
            int limit = Math.max(1, q.num("limit", 20));
            List<JsonObject> pics = pics(q, Db.s(p, "plan_id"), "0");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : pics) {
                if ((last.isEmpty() || num(Db.s(o, "id")) < num(last)) && out.size() < limit) {
                    out.add(Db.pick(o, "id", "pic_id", "plan_id", "store_id", "property_id", "channel_id", "device_auto_id", "pic_url", "create_time", "screenshot_time"));
                }
            }
            return out;
        });
        r.on(I, "/plan/store_intelligent", q -> {
            JsonObject p = plan(q, q.need("plan_id"));
            int page = Math.max(1, q.num("page_size", 1)), limit = Math.max(1, q.num("page_limit", 20));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : pics(q, Db.s(p, "plan_id"), "1")) {
                JsonObject x = Db.pick(o, "id", "pic_id", "plan_id", "store_id", "property_id", "channel_id", "device_auto_id", "type", "create_time", "screenshot_time", "b_auto_id", "last_update_time");
                x.addProperty("pic_info", Db.s(o, "pic_url"));
                all.add(x);
            }
            JsonObject d = new JsonObject();
            d.add("result", Reply.GSON.toJsonTree(Db.page(all, page, limit)));
            d.add("defaultpic", new JsonArray());
            return d;
        });
        r.on(I, "/plan/pic_delete", q -> {
            JsonObject p = plan(q, q.need("plan_id"));
            int n = 0;
            for (String id : EvaluationApi.ids(q.need("ids"))) {  // the pictures' pic_id, as the plan's picture lists send them
                JsonObject pic = q.db().get("sp_pics", "pic_id", id);
                if (pic != null && Db.s(pic, "plan_id").equals(Db.s(p, "plan_id"))) {
                    n += q.db().delete("sp_pics", "pic_id", id);
                }
            }
            if (n == 0) {
                throw new Fail(Fail.NOT_FOUND, "no such picture");
            }
            return null;
        });
        r.on(B, "/event/property_list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : q.db().list("ev_properties", q, "property_id")) {
                out.add(Db.pick(o, "property_id", "property_name"));
            }
            return out;
        });
        r.on(B, "/role/roles", q -> {
            List<JsonObject> out = new ArrayList<>();
            String b = Db.s(q.user(), "b_auto_id");
            for (JsonObject o : q.db().list("roles", o -> Db.s(o, "b_auto_id").isEmpty() || Db.s(o, "b_auto_id").equals(b))) {
                JsonObject x = Db.pick(o, "role_id");
                x.addProperty("roles_name", Db.s(o, "role_name"));
                x.addProperty("user_count", String.valueOf(q.db().list("user_roles", Map.of("role_id", Db.s(o, "role_id"))).size()));
                out.add(x);
            }
            return out;
        });
        r.on(B, "/event/event_list_by_pic_id", q -> {
            String pic = q.need("pic_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : q.db().list("sp_events", q, "pic_id")) {
                JsonObject x = o.deepCopy();
                x.remove("b_auto_id");
                out.add(x);
            }
            out.removeIf(o -> !Db.s(o, "pic_id").equals(pic));
            return out;
        });
        r.on(B, "/event/add_event", q -> {
            String desc = q.need("event_description");
            List<String> picIds = EvaluationApi.ids(q.need("plan_pic_ids").replaceAll("[\\[\\]\" ]", ""));
            List<String> props = EvaluationApi.ids(q.str("property_ids").replaceAll("[\\[\\]\" ]", ""));
            if (picIds.isEmpty()) {
                throw new Fail(Fail.MISSING, "missing parameter plan_pic_ids");
            }
            for (String id : picIds) {
                JsonObject pic = q.db().get("sp_pics", "id", id);
                if (pic == null || !Db.s(pic, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
                    throw new Fail(Fail.NOT_FOUND, "no such picture " + id);
                }
                JsonObject e = Db.pick(pic, "b_auto_id", "store_id", "pic_id", "pic_url");
                e.addProperty("event_id", "");
                e.addProperty("event_type", q.str("event_type").isEmpty() ? "0" : q.str("event_type"));
                e.addProperty("event_status", "0");
                e.addProperty("event_description", desc);
                e.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(pic, "store_id")), "store"));
                e.addProperty("user_id", Db.s(q.user(), "user_id"));
                e.addProperty("create_time", Db.now());
                JsonArray pl = new JsonArray();
                for (String pid : props) {
                    JsonObject pr = q.db().get("ev_properties", "property_id", pid);
                    if (pr != null) pl.add(Db.pick(pr, "property_id", "property_name"));
                }
                e.add("property_list", pl);
                q.db().add("sp_events", "event_id", e);
            }
            return null;
        });
        // ---- shake patrol: a few random channels of the caller's stores, each with its latest snapshot ----
        r.on(B, "/store/patrol_stores", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : q.db().list("channels", o -> visible.contains(Db.s(o, "store_id")))) {
                JsonObject shot = q.db().list("sp_pics", Map.of("device_auto_id", Db.s(c, "device_auto_id"), "channel_id", Db.s(c, "channel_id"))).stream()
                        .max(Comparator.comparing(o -> Db.s(o, "create_time"))).orElse(null);
                if (shot == null) {
                    continue;
                }
                // the app reads the picture at "http://" + cloud_storage_path + "/" + image_name
                String url = Db.s(shot, "pic_url").replaceFirst("^[a-z]+://", "");
                JsonObject x = Db.pick(c, "device_auto_id", "channel_id", "store_id", "alias");
                x.addProperty("image_name", url.substring(url.lastIndexOf('/') + 1));
                x.addProperty("image_size", "0");
                x.addProperty("cloud_storage_path", url.substring(0, url.lastIndexOf('/')));
                x.addProperty("cloud_storage_type", "1");
                x.addProperty("excute_time", Db.s(shot, "screenshot_time"));
                x.addProperty("upload_start_time", Db.s(shot, "create_time"));
                x.addProperty("upload_end_time", Db.s(shot, "create_time"));
                out.add(x);
            }
            java.util.Collections.shuffle(out);
            return out.subList(0, Math.min(out.size(), 4));
        });
        // ---- patrol shop ----
        r.on(S, "/youxun/statistic/total", q -> {
            List<JsonObject> cs = commits(q);
            Set<String> stores = new LinkedHashSet<>(), users = new LinkedHashSet<>(), items = new LinkedHashSet<>();
            int off = 0;
            for (JsonObject c : cs) {
                stores.add(Db.s(c, "store_id"));
                users.add(Db.s(c, "user_id"));
                for (JsonObject it : items(c)) {
                    if ("0".equals(Db.s(it, "pass"))) {
                        off++;
                        items.add(Db.s(it, "items_id"));
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("store_total", stores.size());
            d.addProperty("commit_total", cs.size());
            d.addProperty("user_total", users.size());
            d.addProperty("offline_total", off);
            d.addProperty("offline_item_total", items.size());
            return d;
        });
        r.on(S, "/youxun/statistic/aidealitems", q -> {
            // the statistics' filters: the chosen stores, the stores of the chosen plans, the stores the chosen users see
            List<String> st = EvaluationApi.ids(q.str("store_id")), pl = EvaluationApi.ids(q.str("plan_id")), us = EvaluationApi.ids(q.str("user_id"));
            Set<String> planStores = new LinkedHashSet<>(), userStores = new LinkedHashSet<>();
            for (String id : pl) {
                planStores.addAll(EvaluationApi.ids(Db.s(q.db().get("yx_plans", "plan_id", id), "store_ids")));
            }
            for (String id : us) {
                JsonObject u = q.db().get("users", "user_id", id);
                for (JsonObject s : EvaluationApi.company(q, "stores")) {
                    if (u != null && (StartApi.allStores(q.db(), u) || !q.db().list("store_users", Map.of("store_id", Db.s(s, "store_id"), "user_id", id)).isEmpty())) {
                        userStores.add(Db.s(s, "store_id"));
                    }
                }
            }
            List<JsonObject> pics = yxPics(q, p -> !Db.s(p, "ai_type").isEmpty() && (st.isEmpty() || st.contains(Db.s(p, "store_id")))
                    && (pl.isEmpty() || planStores.contains(Db.s(p, "store_id"))) && (us.isEmpty() || userStores.contains(Db.s(p, "store_id"))));
            Set<String> stores = new LinkedHashSet<>(), models = new LinkedHashSet<>();
            int judged = 0;
            for (JsonObject p : pics) {
                stores.add(Db.s(p, "store_id"));
                models.add(Db.s(p, "model_id"));
                judged += "0".equals(Db.s(p, "handle_status")) ? 0 : 1;
            }
            JsonObject d = new JsonObject();
            d.addProperty("store_total", stores.size());
            d.addProperty("items_total", models.size());
            d.addProperty("screenshot_total", pics.size());
            d.addProperty("judge_total", judged);
            return d;
        });
        r.on(S, "/youxun/statistic/storetrend", q -> {
            boolean month = "1".equals(q.str("type"));
            Map<String, Integer> by = new java.util.TreeMap<>();
            for (JsonObject c : commits(q)) {
                String t = Db.s(c, "create_time");
                String key = t.length() >= 10 ? (month ? t.substring(0, 7) : t.substring(0, 10)) : t;
                int n = 0;
                for (JsonObject it : items(c)) {
                    n += "0".equals(Db.s(it, "pass")) ? 1 : 0;
                }
                by.merge(key, n, Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : by.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("stattime", e.getKey());
                o.addProperty("offline_total", e.getValue());
                out.add(o);
            }
            return out;
        });
        r.on(S, "/youxun/statistic/offlineitemssort", q -> rank(q, true));
        r.on(S, "/youxun/statistic/offlinestoresort", q -> rank(q, false));
        r.on(S, "/youxun/plan/list", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : EvaluationApi.company(q, "yx_plans")) {
                JsonObject o = Db.pick(p, "plan_id", "title", "create_time");
                JsonArray ts = p.getAsJsonArray("templates");
                int items = 0;
                for (JsonElement t : ts) items += t.getAsJsonObject().getAsJsonArray("items").size();
                o.addProperty("store_num", EvaluationApi.ids(Db.s(p, "store_ids")).size());
                o.addProperty("user_num", q.db().list("yx_commits", Map.of("plan_id", Db.s(p, "plan_id"))).stream().map(c -> Db.s(c, "user_id")).distinct().count());
                o.addProperty("template_num", ts.size());
                o.addProperty("status", (int) num(Db.s(p, "status")));
                o.addProperty("total_num", items);
                o.addProperty("screenshot_num", 0);
                o.addProperty("auto_num", 0);
                all.add(o);
            }
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.addProperty("page", page);
            d.addProperty("page_size", size);
            d.add("list", Reply.GSON.toJsonTree(Db.page(all, page, size)));
            return d;
        });
        r.on(S, "/youxun/plan/checkitems", q -> {
            String store = q.need("store_id");
            if (!EvaluationApi.visible(q).contains(store)) {
                throw new Fail(Fail.BAD, "bad parameter store_id");
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : storePlans(q, store)) {
                for (JsonElement e : p.getAsJsonArray("templates")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject o = Db.pick(t, "templates_id", "title");
                    o.addProperty("plan_id", Db.s(p, "plan_id"));
                    o.addProperty("total", String.valueOf(t.getAsJsonArray("items").size()));
                    o.addProperty("auto_num", "0");
                    o.addProperty("screenshot_num", "0");
                    o.addProperty("offline_num", "0");
                    out.add(o);
                }
            }
            return out;
        });
        r.on(S, "/youxun/plan/checkdetail", q -> {
            JsonObject t = template(q, q.need("plan_id"), q.need("templates_id"), q.need("store_id"));
            JsonObject o = Db.pick(t, "value_type", "plan_items_id", "templates_id", "title");
            o.addProperty("plan_id", q.str("plan_id"));
            o.addProperty("server_time", Db.now());
            o.add("items", t.getAsJsonArray("items").deepCopy());
            JsonArray out = new JsonArray();
            out.add(o);
            return out;
        });
        r.on(S, "/youxun/plan/commit", q -> {
            String store = q.need("store_id");
            JsonArray groups;
            try {
                groups = JsonParser.parseString(q.need("items")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(Fail.BAD, "bad parameter items");
            }
            JsonArray content = new JsonArray();
            String planId = "";
            for (JsonElement g : groups) {
                JsonObject in = g.getAsJsonObject();
                JsonObject t = template(q, Db.s(in, "plan_id"), Db.s(in, "templates_id"), store);
                planId = Db.s(in, "plan_id");
                JsonObject c = Db.pick(in, "templates_id", "plan_items_id", "title", "plan_id");
                c.addProperty("value_type", (int) num(Db.s(t, "value_type")));
                c.addProperty("date_time", Db.now());
                JsonArray items = new JsonArray();
                for (JsonElement ie : in.getAsJsonArray("items")) {
                    JsonObject it = ie.getAsJsonObject().deepCopy();
                    boolean judge = "1".equals(Db.s(it, "value_type"));
                    it.addProperty("pass", (judge ? "1".equals(Db.s(it, "real_score")) : num(Db.s(it, "real_score")) >= num(Db.s(it, "score"))) ? "1" : "0");
                    JsonArray pic = new JsonArray();
                    for (String id : EvaluationApi.ids(Db.s(it, "pic_id"))) {
                        JsonObject pr = q.db().get("yx_photos", "pic_id", id);
                        if (pr != null) pic.add(Db.s(pr, "url"));
                    }
                    it.add("pic", pic);
                    items.add(it);
                }
                if (items.size() == 0) {
                    throw new Fail(Fail.BAD, "bad parameter items");
                }
                c.add("items", items);
                content.add(c);
            }
            if (content.size() == 0) {
                throw new Fail(Fail.MISSING, "missing parameter items");
            }
            JsonObject st = q.db().get("stores", "store_id", store), u = q.user();
            JsonObject row = new JsonObject();
            row.addProperty("commit_id", "");
            row.addProperty("b_auto_id", Db.s(u, "b_auto_id"));
            row.addProperty("plan_id", planId);
            row.addProperty("plan_type", "1");
            JsonObject first = content.get(0).getAsJsonObject();
            row.addProperty("title", Db.s(q.db().get("yx_plans", "plan_id", planId), "title"));  // the plan's title; the template's name is templates_title
            row.addProperty("templates_title", Db.s(template(q, Db.s(first, "plan_id"), Db.s(first, "templates_id"), store), "title"));
            row.addProperty("template_id", Db.s(content.get(0).getAsJsonObject(), "templates_id"));
            row.addProperty("value_type", Db.s(content.get(0).getAsJsonObject(), "value_type"));
            row.addProperty("model_name", "");
            row.addProperty("store_id", store);
            row.addProperty("store_name", Db.s(st, "store"));
            row.addProperty("user_id", Db.s(u, "user_id"));
            row.addProperty("user_name", Db.s(u, "realname"));
            row.addProperty("real_name", Db.s(u, "realname"));
            row.addProperty("has_ai", "0");
            row.addProperty("create_time", Db.now());
            JsonObject sg = q.db().get("store_groups", "store_id", store);  // the store's group, the report's area
            row.addProperty("parent_group_name", sg == null ? "" : Db.s(q.db().get("groups", "group_id", Db.s(sg, "group_id")), "group_name"));
            row.add("content", content);
            q.db().add("yx_commits", "commit_id", row);
            return null;
        });
        r.on(S, "/youxun/pic/add", q -> {
            String store = q.need("store_id"), url = q.need("url");
            if (!EvaluationApi.visible(q).contains(store)) {
                throw new Fail(Fail.BAD, "bad parameter store_id");
            }
            JsonObject row = new JsonObject();
            row.addProperty("pic_id", "");
            row.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            row.addProperty("store_id", store);
            row.addProperty("url", url);
            row.addProperty("store_addr", q.str("store_addr"));
            row.addProperty("provinces", q.str("provinces"));
            row.addProperty("create_time", Db.now());
            q.db().add("yx_photos", "pic_id", row);
            JsonObject d = new JsonObject();
            d.addProperty("pic_id", Db.s(row, "pic_id"));
            return d;
        });
        r.on(S, "/youxun/pic/page", q -> {
            String uid = Db.s(q.user(), "user_id");
            List<String> st = EvaluationApi.ids(q.str("store_ids")), md = EvaluationApi.ids(q.str("model_ids"));
            boolean collected = "1".equals(q.str("is_collection"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : yxPics(q, p -> (q.str("ai_type").isEmpty() || Db.s(p, "ai_type").equals(q.str("ai_type")))
                    && (st.isEmpty() || st.contains(Db.s(p, "store_id"))) && (md.isEmpty() || md.contains(Db.s(p, "model_id")))
                    && (q.str("qualified_status").isEmpty() || Db.s(p, "qualified").equals(q.str("qualified_status"))))) {
                JsonObject c = q.db().list("yx_collects", Map.of("user_id", uid, "main_id", Db.s(p, "main_id"))).stream().findFirst().orElse(null);
                if (collected && c == null) continue;
                JsonObject o = Db.pick(p, "pic_id", "main_id", "store_id", "model_id", "model_name", "url", "handle_status");
                o.addProperty("create_time", secs(Db.s(p, "screenshot_time")));
                for (JsonObject e : q.db().list("events", e -> Db.s(e, "b_auto_id").equals(Db.s(p, "b_auto_id")) && e.has("pic_info")
                        && e.getAsJsonArray("pic_info").toString().contains("\"pic_url\":\"" + Db.s(p, "url") + "\""))) {
                    o.addProperty("event_id", Db.s(e, "event_id"));
                    o.addProperty("event_status", Db.s(e, "event_status"));
                }
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(p, "store_id")), "store"));
                o.addProperty("alias", Db.s(q.db().list("channels", Map.of("device_auto_id", Db.s(p, "device_id"), "channel_id", Db.s(p, "channel_id"))).stream().findFirst().orElse(null), "alias"));
                o.addProperty("plan_type", "3");
                o.addProperty("qualified_status", Db.s(p, "qualified"));
                o.addProperty("has_atlas", "0");
                o.addProperty("collection_id", c == null ? "0" : Db.s(c, "collection_id"));
                all.add(o);
            }
            return djPage(q, all);
        });
        r.on(S, "/youxun/pic/user_collect", q -> {
            String uid = Db.s(q.user(), "user_id");
            JsonObject d = new JsonObject();
            JsonArray added = new JsonArray();
            if (!q.str("collection_ids").isEmpty()) {
                for (String id : EvaluationApi.ids(q.str("collection_ids"))) {
                    JsonObject c = q.db().get("yx_collects", "collection_id", id);
                    if (c == null || !Db.s(c, "user_id").equals(uid)) {
                        throw new Fail(Fail.NOT_FOUND, "no such collection " + id);
                    }
                    q.db().delete("yx_collects", "collection_id", id);
                }
            } else {
                for (String main : EvaluationApi.ids(q.need("ids"))) {
                    JsonObject p = q.db().get("yx_pics", "main_id", main);
                    if (p == null || !EvaluationApi.visible(q).contains(Db.s(p, "store_id"))) {
                        throw new Fail(Fail.NOT_FOUND, "no such picture " + main);
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("collection_id", "");
                    c.addProperty("user_id", uid);
                    c.addProperty("main_id", main);
                    q.db().add("yx_collects", "collection_id", c);
                    JsonObject a = new JsonObject();
                    a.addProperty("collection_id", Db.s(c, "collection_id"));
                    a.addProperty("id", main);
                    added.add(a);
                }
            }
            d.add("add", added);
            return d;
        });
        r.on(S, "/youxun/pic/list", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : EvaluationApi.company(q, "yx_photos")) {
                if (visible.contains(Db.s(o, "store_id")) && inDates(q, Db.s(o, "create_time"), "start_time", "end_time")) {
                    all.add(Db.pick(o, "pic_id", "url", "create_time", "store_id", "store_addr", "provinces"));
                }
            }
            all.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            JsonObject d = new JsonObject();
            d.addProperty("page", String.valueOf(page));
            d.addProperty("page_size", String.valueOf(size));
            d.addProperty("total", String.valueOf(all.size()));
            d.add("list", Reply.GSON.toJsonTree(Db.page(all, page, size)));
            return d;
        });
        r.on(S, "/youxun/pic/delete", q -> {
            for (String id : EvaluationApi.ids(q.need("pic_id"))) {
                EvaluationApi.own(q, "yx_photos", "pic_id", id);
                q.db().delete("yx_photos", "pic_id", id);
            }
            return null;
        });
        r.on(S, "/youxun/aistatistic/move/summary", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            List<String> md = EvaluationApi.ids(q.str("model_ids"));
            Set<String> stores = new LinkedHashSet<>();
            int devices = 0;
            for (JsonObject c : q.db().list("channels", o -> visible.contains(Db.s(o, "store_id")))) {
                devices++;
                stores.add(Db.s(c, "store_id"));
            }
            int alarms = yxPics(q, p -> "1".equals(Db.s(p, "ai_type")) && (md.isEmpty() || md.contains(Db.s(p, "model_id")))).size();
            JsonObject d = new JsonObject();
            d.addProperty("device_count", String.valueOf(devices));
            d.addProperty("setting_store_count", String.valueOf(stores.size()));
            d.addProperty("setting_device_count", String.valueOf(devices));
            d.addProperty("setting_closed_store_count", "0");
            d.addProperty("setting_closed_device_count", "0");
            d.addProperty("setting_opened_device_count", String.valueOf(devices));
            d.addProperty("alarm_count", String.valueOf(alarms));
            return d;
        });
        r.on(S, "/youxun/aistatistic/moveai/store/summary", q -> {
            String model = q.need("model_id");
            Map<String, Integer> by = count(yxPics(q, p -> "1".equals(Db.s(p, "ai_type")) && Db.s(p, "model_id").equals(model)), "store_id");
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<String, Integer> e : by.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", e.getKey());
                o.addProperty("group_name", Db.s(q.db().get("stores", "store_id", e.getKey()), "store"));
                o.addProperty("total", String.valueOf(e.getValue()));
                all.add(o);
            }
            int sign = "2".equals(q.str("sort")) ? 1 : -1;
            all.sort(Comparator.comparingInt((JsonObject o) -> sign * Integer.parseInt(Db.s(o, "total"))));
            List<JsonObject> l = Db.page(all, Math.max(1, q.num("page", 1)), Math.max(1, q.num("page_size", 20)));
            JsonObject d = new JsonObject();
            d.addProperty("current_count", String.valueOf(l.size()));
            d.add("items", Reply.GSON.toJsonTree(l));
            return d;
        });
        r.on(S, "/youxun/aistatistic/pic/proportion", q -> {
            List<String> st = EvaluationApi.ids(q.str("store_ids"));
            Map<String, List<JsonObject>> by = new LinkedHashMap<>();
            String ai = "1".equals(q.str("is_take_place")) ? "3" : "2"; // out-of-place pictures, else picture checks
            for (JsonObject p : yxPics(q, p -> ai.equals(Db.s(p, "ai_type")) && (st.isEmpty() || st.contains(Db.s(p, "store_id"))))) {
                by.computeIfAbsent(Db.s(p, "store_id"), k -> new ArrayList<>()).add(p);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
                String name = Db.s(q.db().get("stores", "store_id", e.getKey()), "store");
                JsonObject g = new JsonObject();
                g.addProperty("group_id", e.getKey());
                g.addProperty("group_name", name);
                JsonArray items = new JsonArray();
                for (Map.Entry<String, Integer> m : count(e.getValue(), "model_id").entrySet()) {
                    int un = 0;
                    for (JsonObject p : e.getValue()) {
                        if (Db.s(p, "model_id").equals(m.getKey()) && Db.s(p, "handle_status").equals(q.str("handle_status").isEmpty() ? "0" : q.str("handle_status"))) un++;
                    }
                    JsonObject it = new JsonObject();
                    it.addProperty("model_id", m.getKey());
                    it.addProperty("model_name", Db.s(q.db().get("yx_models", "model_id", m.getKey()), "model_name"));
                    it.addProperty("count", String.valueOf(un));
                    it.addProperty("store_id", e.getKey());
                    it.addProperty("store_name", name);
                    it.addProperty("rate", String.format("%.4f", (double) un / m.getValue())); // a fraction: the screen shows it times 100
                    it.addProperty("sub", String.valueOf(m.getValue()));
                    items.add(it);
                }
                g.add("items", items);
                out.add(g);
            }
            return out;
        });
        r.on(S, "/youxun/commit/list", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : commits(q)) {
                JsonObject o = Db.pick(c, "commit_id", "plan_id", "store_name", "user_name", "create_time", "real_name", "title", "plan_type", "has_ai", "model_name", "templates_title", "template_id", "value_type");
                int pass = 0, unpass = 0;
                for (JsonObject it : items(c)) {
                    if ("0".equals(Db.s(it, "pass"))) unpass++; else pass++;
                }
                o.addProperty("pass_num", String.valueOf(pass));
                o.addProperty("unpass_num", String.valueOf(unpass));
                o.addProperty("total", String.valueOf(pass + unpass));
                all.add(o);
            }
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            JsonObject d = new JsonObject();
            d.addProperty("total", String.valueOf(all.size()));
            d.addProperty("page", String.valueOf(page));
            d.addProperty("page_size", String.valueOf(size));
            d.add("list", Reply.GSON.toJsonTree(Db.page(all, page, size)));
            return d;
        });
        r.on(S, "/youxun/commit/detail", q -> {
            String id = q.need("commit_id");
            for (JsonObject c : commits(q)) {
                if (Db.s(c, "commit_id").equals(id)) {
                    JsonObject o = c.deepCopy();
                    o.remove("b_auto_id");
                    int pass = 0, unpass = 0;
                    for (JsonObject it : items(c)) {
                        if ("0".equals(Db.s(it, "pass"))) unpass++; else pass++;
                    }
                    // each template's score and the report's: the items' real scores out of their full scores
                    long scoring = 0, score = 0;
                    for (JsonElement ce : o.getAsJsonArray("content")) {
                        JsonObject t = ce.getAsJsonObject();
                        if (t.has("model_id")) {  // an AI report's model: passed and failed among that day's pictures of the store
                            String store = Db.s(c, "store_id"), model = Db.s(t, "model_id"), day = Db.s(t, "date_time").substring(0, 10);
                            int ok = 0, no = 0;
                            for (JsonObject p : yxPics(q, p -> Db.s(p, "store_id").equals(store) && Db.s(p, "model_id").equals(model) && Db.s(p, "screenshot_time").startsWith(day))) {
                                if ("0".equals(Db.s(p, "qualified"))) no++; else ok++;
                            }
                            t.addProperty("pass", String.valueOf(ok));
                            t.addProperty("unpass", String.valueOf(no));
                        }
                        if (t.getAsJsonArray("items").size() == 0) continue;
                        long real = 0, full = 0;
                        for (JsonElement ie : t.getAsJsonArray("items")) {
                            real += num(Db.s(ie.getAsJsonObject(), "real_score"));
                            full += num(Db.s(ie.getAsJsonObject(), "score"));
                        }
                        t.addProperty("real_score", String.valueOf(real));
                        t.addProperty("score", String.valueOf(full));
                        scoring += real;
                        score += full;
                    }
                    o.addProperty("total_scoring", String.valueOf(scoring));
                    o.addProperty("total_score", String.valueOf(score));
                    o.addProperty("pass_num", pass);
                    o.addProperty("unpass_num", unpass);
                    o.addProperty("total", pass + unpass);
                    return o;
                }
            }
            throw new Fail(Fail.NOT_FOUND, "no such report " + id);
        });
        r.on(S, "/dianjian/smart/model", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : q.db().list("yx_models", q, "type")) {
                out.add(Db.pick(m, "model_id", "model_name"));
            }
            return out;
        });
        r.on(S, "/youxun/pic/group", this::picGroup);
        // AI pictures page by page: cursor is the offset of the page ("" the first), next_cursor "" after the last page
        r.on(S, "/youxun/pic/cursor", q -> {
            List<JsonObject> all = aiPics(q);
            int from = q.str("cursor").isEmpty() ? 0 : (int) num(q.str("cursor")), count = Math.max(1, q.num("count", 20));
            if (from < 0) {
                throw new Fail(Fail.BAD, "bad parameter cursor");
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()))) {
                items.add(aiPicOut(q, p));
            }
            JsonObject d = new JsonObject();
            d.addProperty("current_count", String.valueOf(items.size()));
            d.addProperty("current_cursor", q.str("cursor"));
            d.addProperty("next_cursor", from + count < all.size() ? String.valueOf(from + count) : "");
            d.addProperty("page_count", String.valueOf((all.size() + count - 1) / count));
            d.add("items", items);
            return d;
        });
        // the boxes of one alarm picture (alarm_id = its id), or of several pictures (pic_ids)
        r.on(S, "/youxun/pic/coordinates", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            JsonObject d = new JsonObject();
            if (q.str("pic_ids").isEmpty()) {
                JsonObject p = EvaluationApi.own(q, "yx_pics", "id", q.need("alarm_id"));
                d.addProperty("alarm_id", Db.s(p, "id"));
                d.addProperty("url", Db.s(p, "url"));
                d.add("coordinates", coords(p));
                return d;
            }
            JsonArray items = new JsonArray();
            for (String id : EvaluationApi.ids(q.str("pic_ids"))) {
                JsonObject p = q.db().get("yx_pics", "pic_id", id);
                if (p != null && visible.contains(Db.s(p, "store_id"))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", id);
                    x.addProperty("url", Db.s(p, "url"));
                    x.add("coordinates", coords(p));
                    items.add(x);
                }
            }
            d.add("items", items);
            return d;
        });
        r.on(S, "/youxun/aistatistic/pic/model/summary", q -> {
            JsonObject d = new JsonObject();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : q.db().list("yx_models", Map.of("type", "2"))) {
                JsonObject s = modelSummary(q, Db.s(m, "model_id"));
                if (s != null) items.add(s);
            }
            d.add("items", Reply.GSON.toJsonTree(items));
            return d;
        });
        r.on(S, "/youxun/aistatistic/pic/model/detail", q -> {
            String model = q.need("model_id");
            JsonObject d = modelSummary(q, model);
            if (d == null) {
                throw new Fail(Fail.NOT_FOUND, "no such model " + model);
            }
            int rankCount = q.num("store_rank_count", 3), picCount = q.num("store_pic_count", 20);
            Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
            for (JsonObject p : modelPics(q, model)) {
                byStore.computeIfAbsent(Db.s(p, "store_id"), k -> new ArrayList<>()).add(p);
            }
            List<JsonObject> rank = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
                int un = 0;
                JsonArray pics = new JsonArray();
                for (JsonObject p : e.getValue()) {
                    if ("0".equals(Db.s(p, "qualified"))) un++;
                    if (pics.size() < picCount) {
                        JsonObject x = Db.pick(p, "id", "url", "screenshot_time", "store_id");
                        x.addProperty("pic_handle_status", Db.s(p, "handle_status"));
                        pics.add(x);
                    }
                }
                JsonObject st = q.db().get("stores", "store_id", e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("store_id", e.getKey());
                o.addProperty("store_name", Db.s(st, "store"));
                o.addProperty("total_count", String.valueOf(e.getValue().size()));
                o.addProperty("unqualified_count", String.valueOf(un));
                o.addProperty("unqualified_rate", e.getValue().isEmpty() ? 0f : (float) un / e.getValue().size());
                o.add("pics", pics);
                rank.add(o);
            }
            rank.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("unqualified_rate").getAsFloat()));
            d.addProperty("start_date", q.str("start_date"));
            d.addProperty("end_date", q.str("end_date"));
            d.add("store_rank", Reply.GSON.toJsonTree(rank.subList(0, Math.min(rank.size(), rankCount))));
            return d;
        });
        r.on(S, "/common/sharing", q -> {
            String type = q.need("type");
            if ("3".equals(type)) {
                String model = q.need("model_id");
                if (q.db().get("yx_models", "model_id", model) == null) {
                    throw new Fail(Fail.NOT_FOUND, "no such model " + model);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("url", "https://share.vendor.example/s/" + Db.md5(type + "|" + q.str("model_id") + "|" + q.str("start_date") + "|" + q.str("end_date")).substring(0, 12));
            return d;
        });
        // ---- spot-check inspection ----
        r.on(S, "/dianjian/plan/page", q -> {
            String type = q.str("type").isEmpty() ? "0" : q.str("type");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : djPlans(q)) {
                if (!Db.s(p, "type").equals(type) || (!q.str("close_status").isEmpty() && !Db.s(p, "close_status").equals(q.str("close_status")))) {
                    continue;
                }
                if (!q.str("store_id").isEmpty() && java.util.Collections.disjoint(EvaluationApi.ids(q.str("store_id")), EvaluationApi.ids(Db.s(p, "store_ids")))) {
                    continue;
                }
                JsonObject o = Db.pick(p, "plan_id", "title", "close_status", "create_time", "execute_count");
                o.add("month", p.has("month") ? p.get("month") : new JsonArray());
                o.add("week", p.has("week") ? p.get("week") : new JsonArray());
                o.addProperty("store_count", String.valueOf(EvaluationApi.ids(Db.s(p, "store_ids")).size()));
                int un = 0, untreated = 0;
                for (JsonObject pic : q.db().list("dj_pics", Map.of("plan_id", Db.s(p, "plan_id")))) {
                    un += "0".equals(Db.s(pic, "qualified")) ? 1 : 0;
                    untreated += Db.s(pic, "qualified").isEmpty() ? 1 : 0;
                }
                JsonObject total = new JsonObject();
                total.addProperty("total_unqualified", String.valueOf(un));
                total.addProperty("total_untreated", String.valueOf(untreated));
                o.add("total_count", total);
                JsonObject today = new JsonObject();
                for (String k : new String[]{"should_screenshot_count", "had_screenshot_count", "should_handle_count", "had_handle_count"}) {
                    today.addProperty(k, "0");
                }
                o.add("today_count", today);
                o.add("execute_date", Db.pick(p, "start_time", "end_time"));
                all.add(o);
            }
            return djPage(q, all);
        });
        r.on(S, "/dianjian/plan/open", q -> {
            djPlanEdit(q, "0");
            JsonObject d = new JsonObject();
            d.add("items", new JsonArray());
            return d;
        });
        r.on(S, "/dianjian/plan/close", q -> djPlanEdit(q, "1"));
        r.on(S, "/dianjian/plan/destroy", q -> {
            JsonObject p = djPlan(q, q.need("plan_id"));
            q.db().delete("dj_plans", "plan_id", Db.s(p, "plan_id"));
            return null;
        });
        // ---- create and edit a spot-check task; type "0" ordinary (items, executors), "1" smart (models) ----
        // a device channel's preset positions (yuzhiwes) and the times the company's tasks already take on it
        r.on(S, "/dianjian/device/execute_time", q -> {
            JsonArray out = new JsonArray();
            try {
                for (JsonElement e : JsonParser.parseString(q.need("devices")).getAsJsonArray()) {
                    String dev = Db.s(e.getAsJsonObject(), "device_auto_id"), ch = Db.s(e.getAsJsonObject(), "channel_id");
                    if (!EvaluationApi.visible(q).contains(Db.s(q.db().get("devices", "device_auto_id", dev), "store_id"))) {
                        throw new Fail(Fail.NOT_FOUND, "no such device " + dev);
                    }
                    JsonArray names = new JsonArray();
                    Set<String> times = new LinkedHashSet<>();
                    q.db().list("presets", o -> Db.s(o, "device_auto_id").equals(dev) && Db.s(o, "channel_id").equals(ch)).forEach(o -> names.add(Db.s(o, "dot_name")));
                    for (JsonObject plan : djPlans(q)) {
                        for (JsonElement y : plan.has("yuzhiweis") ? plan.getAsJsonArray("yuzhiweis") : new JsonArray()) {
                            if (dev.equals(Db.s(y.getAsJsonObject(), "device_auto_id")) && ch.equals(Db.s(y.getAsJsonObject(), "channel_id"))) {
                                for (JsonElement i : y.getAsJsonObject().getAsJsonArray("items")) {
                                    times.addAll(EvaluationApi.ids(Db.s(i.getAsJsonObject(), "execute_times")));
                                }
                            }
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("device_auto_id", dev);
                    o.addProperty("channel_id", ch);
                    o.add("execute_time", Reply.GSON.toJsonTree(times));
                    o.add("yuzhiwes", names);
                    out.add(o);
                }
            } catch (IllegalStateException | com.google.gson.JsonParseException e) {
                throw new Fail(Fail.BAD, "bad parameter devices");
            }
            return out;
        });
        // the company's enabled users who see one of the stores (group_id, comma-separated): the task's executors to choose from
        r.on(B, "/user/user_list_by_group", q -> {
            List<String> st = EvaluationApi.ids(q.str("group_id"));
            JsonArray out = new JsonArray();
            for (JsonObject u : q.db().list("users", q)) {
                if (("1".equals(q.str("normal")) && !"1".equals(Db.s(u, "status"))) || (!st.isEmpty() && st.stream().noneMatch(id -> sees(q, u, id)))) continue;
                JsonObject o = Db.pick(u, "user_id", "mobile", "email", "is_system");
                o.addProperty("user_name", Db.s(u, "account"));
                o.addProperty("real_name", Db.s(u, "realname"));
                o.addProperty("user_status", Db.s(u, "status"));
                List<JsonObject> roles = StartApi.roles(q.db(), u);
                o.addProperty("role_auto_id", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_id"));
                o.addProperty("roles_name", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_name"));
                o.addProperty("role_level", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_level"));
                out.add(o);
            }
            return out;
        });
        // each chosen executor (user_ids) with those of the task's stores (store_ids) they see
        r.on(S, "/dianjian/execute/users", q -> {
            JsonArray out = new JsonArray();
            for (String id : EvaluationApi.ids(q.need("user_ids"))) {
                JsonObject u = EvaluationApi.own(q, "users", "user_id", id), o = new JsonObject();
                o.addProperty("user_id", id);
                o.addProperty("user_name", Db.s(u, "account"));
                o.addProperty("real_name", Db.s(u, "realname"));
                JsonArray stores = new JsonArray();
                for (String store : EvaluationApi.ids(q.str("store_ids"))) {
                    if (EvaluationApi.visible(q).contains(store) && sees(q, u, store)) stores.add(djStore(q, store));
                }
                o.add("stores", stores);
                out.add(o);
            }
            return out;
        });
        // which of the asked times (execute_time) each camera (devices: device_auto_id_channel_id, comma-separated) already
        // takes in a task of the company whose days meet start_date..end_date
        r.on(S, "/dianjian/device/judge_execute_time", q -> {
            List<String> asked = EvaluationApi.ids(q.str("execute_time"));
            JsonArray out = new JsonArray();
            for (String d : EvaluationApi.ids(q.need("devices"))) {
                String dev = d.contains("_") ? d.substring(0, d.indexOf('_')) : "", ch = d.substring(d.indexOf('_') + 1);
                if (!EvaluationApi.visible(q).contains(Db.s(q.db().get("devices", "device_auto_id", dev), "store_id"))) {
                    throw new Fail(Fail.NOT_FOUND, "no such device " + d);
                }
                Set<String> taken = new LinkedHashSet<>();
                for (JsonObject plan : djPlans(q)) {
                    if ((!q.str("end_date").isEmpty() && Db.s(plan, "start_time").compareTo(q.str("end_date")) > 0)
                            || (!q.str("start_date").isEmpty() && Db.s(plan, "end_time").compareTo(q.str("start_date")) < 0)) continue;
                    for (JsonElement y : plan.has("yuzhiweis") ? plan.getAsJsonArray("yuzhiweis") : new JsonArray()) {
                        if (dev.equals(Db.s(y.getAsJsonObject(), "device_auto_id")) && ch.equals(Db.s(y.getAsJsonObject(), "channel_id"))) {
                            for (JsonElement i : y.getAsJsonObject().getAsJsonArray("items")) {
                                for (String t : EvaluationApi.ids(Db.s(i.getAsJsonObject(), "execute_times"))) {
                                    if (asked.contains(t)) taken.add(t);
                                }
                            }
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("device_auto_id", dev);
                o.addProperty("channel_id", ch);
                o.add("exists_execute_time", Reply.GSON.toJsonTree(taken));
                out.add(o);
            }
            return out;
        });
        // the check items of the company's ordinary tasks, once each
        r.on(S, "/dianjian/items/list", q -> {
            Map<String, JsonObject> out = new LinkedHashMap<>();
            for (JsonObject plan : djPlans(q)) {
                for (JsonElement i : "0".equals(Db.s(plan, "type")) && plan.has("items") ? plan.getAsJsonArray("items") : new JsonArray()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("item_id", Db.s(i.getAsJsonObject(), "item_id"));
                    o.addProperty("title", Db.s(i.getAsJsonObject(), "item_name"));
                    out.putIfAbsent(Db.s(o, "item_id"), o);
                }
            }
            return new ArrayList<>(out.values());
        });
        r.on(S, "/dianjian/plan/common/add", q -> djPlanSave(q, null, "0"));
        r.on(S, "/dianjian/plan/smart/add", q -> djPlanSave(q, null, "1"));
        r.on(S, "/dianjian/plan/common/edit", q -> djPlanSave(q, djPlan(q, q.need("plan_id")), "0"));
        r.on(S, "/dianjian/plan/smart/edit", q -> djPlanSave(q, djPlan(q, q.need("plan_id")), "1"));
        r.on(S, "/dianjian/plan/info", q -> {
            JsonObject p = djPlan(q, q.need("plan_id"));
            JsonObject o = Db.pick(p, "plan_id", "title", "type", "close_status", "create_time", "last_update_time");
            o.add("execute_date", Db.pick(p, "start_time", "end_time"));
            for (String k : new String[]{"month", "week", "items"}) {
                o.add(k, p.has(k) ? p.get(k) : new JsonArray());
            }
            JsonArray stores = new JsonArray(), devs = new JsonArray(), ubs = new JsonArray();
            for (String st : EvaluationApi.ids(Db.s(p, "store_ids"))) {
                stores.add(djStore(q, st));
            }
            for (JsonElement e : p.has("yuzhiweis") ? p.getAsJsonArray("yuzhiweis") : new JsonArray()) {
                JsonObject y = e.getAsJsonObject(), d = Db.pick(q.db().get("devices", "device_auto_id", Db.s(y, "device_auto_id")), "alias", "device_auto_id", "store_id");
                d.addProperty("channel_id", Db.s(y, "channel_id"));
                JsonArray its = new JsonArray();
                for (JsonElement ie : y.getAsJsonArray("items")) {
                    JsonObject i = ie.getAsJsonObject(), x = new JsonObject();
                    x.addProperty("yuzhiwei_name", Db.s(i, "name"));
                    if (i.has("model")) {
                        JsonArray ms = new JsonArray();
                        for (JsonElement me : i.getAsJsonArray("model")) {
                            JsonObject m = Db.pick(me.getAsJsonObject(), "model_id");
                            m.add("execute_times", Reply.GSON.toJsonTree(EvaluationApi.ids(Db.s(me.getAsJsonObject(), "execute_times"))));
                            ms.add(m);
                        }
                        x.add("model", ms);
                    } else {
                        x.add("execute_times", Reply.GSON.toJsonTree(EvaluationApi.ids(Db.s(i, "execute_times"))));
                    }
                    its.add(x);
                }
                d.addProperty("has_yuzhiwei", its.size() > 0 ? "1" : "0");
                d.add("items", its);
                devs.add(d);
            }
            for (JsonElement e : p.has("users_by_stores") ? p.getAsJsonArray("users_by_stores") : new JsonArray()) {
                JsonObject u = djUser(q, Db.s(e.getAsJsonObject(), "user_id"));
                JsonArray us = new JsonArray();
                for (JsonElement se : e.getAsJsonObject().getAsJsonArray("stores")) {
                    us.add(djStore(q, se.getAsString()));
                }
                u.add("stores", us);
                ubs.add(u);
            }
            o.add("stores", stores);
            o.add("devices", devs);
            o.add("users_by_stores", ubs);
            o.add("users", djUser(q, Db.s(p, "user_id")));
            return o;
        });
        // ---- operator statistics and ranking; a picture's operator is the plan's executor of its store, else the store's manager ----
        r.on(S, "/dianjian/statistic/operator", q -> {
            int should = 0, has = 0, overdue = 0, handled = 0;
            String today = Db.now().substring(0, 10);
            for (JsonObject p : djOperatorPics(q)) {
                should++;
                has += Db.s(p, "url").isEmpty() ? 0 : 1;
                handled += Db.s(p, "qualified").isEmpty() ? 0 : 1;
                overdue += Db.s(p, "qualified").isEmpty() && Db.s(p, "date").compareTo(today) < 0 ? 1 : 0;
            }
            JsonObject d = new JsonObject();
            d.addProperty("should_screenshot", String.valueOf(should));
            d.addProperty("has_screenshot", String.valueOf(has));
            d.addProperty("overdue", String.valueOf(overdue));
            d.addProperty("handled", String.valueOf(handled));
            return d;
        });
        r.on(S, "/dianjian/statistic/operator/rank/page", q -> {
            Map<String, int[]> by = new LinkedHashMap<>();
            for (JsonObject p : djOperatorPics(q)) {
                int[] n = by.computeIfAbsent(Db.s(p, "operator"), k -> new int[2]);
                n[0]++;
                n[1] += Db.s(p, "qualified").isEmpty() ? 0 : 1;
            }
            int sign = "2".equals(q.str("sort")) ? 1 : -1;
            List<Map.Entry<String, int[]>> l = new ArrayList<>(by.entrySet());
            l.sort(Comparator.comparingDouble(e -> sign * (double) e.getValue()[1] / e.getValue()[0]));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, int[]> e : l) {
                JsonObject u = q.db().get("users", "user_id", e.getKey()), o = new JsonObject();
                JsonObject ur = q.db().get("user_roles", "user_id", e.getKey());
                o.addProperty("should_handle", String.valueOf(e.getValue()[0]));
                o.addProperty("handled", String.valueOf(e.getValue()[1]));
                o.addProperty("rank", String.valueOf(out.size() + 1));
                o.addProperty("username", Db.s(u, "realname"));
                o.addProperty("account", Db.s(u, "account"));
                o.addProperty("role", Db.s(q.db().get("roles", "role_id", Db.s(ur, "role_id")), "role_name"));
                out.add(o);
            }
            return out;
        });
        // ---- smart spot-check pictures and judging a picture; handle_status 1 qualified, 2 unqualified, 3 ignored ----
        r.on(S, "/dianjian/smart/pic/page", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            List<String> st = EvaluationApi.ids(q.str("store_ids"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : EvaluationApi.company(q, "dj_pics")) {
                JsonObject plan = q.db().get("dj_plans", "plan_id", Db.s(p, "plan_id"));
                String store = Db.s(p, "store_id"), ok = Db.s(p, "qualified").isEmpty() ? "0" : "0".equals(Db.s(p, "qualified")) ? "2" : "1";
                if (plan == null || !"1".equals(Db.s(plan, "type")) || !visible.contains(store) || (!st.isEmpty() && !st.contains(store))
                        || (!q.str("plan_id").isEmpty() && !q.str("plan_id").equals(Db.s(p, "plan_id")))
                        || (!q.str("model_id").isEmpty() && !q.str("model_id").equals(Db.s(p, "model_id")))
                        || (!q.str("status").isEmpty() && !q.str("status").equals(ok)) || !inDates(q, Db.s(p, "date"), "start_date", "end_date")) {
                    continue;
                }
                JsonObject dev = q.db().list("devices", Map.of("store_id", store)).stream().findFirst().orElse(null);
                JsonObject o = Db.pick(p, "plan_id", "store_id", "model_id");
                o.addProperty("status", Db.s(p, "qualified").isEmpty() ? 0 : 1);
                o.addProperty("pic_id", Db.s(p, "id"));
                o.addProperty("title", Db.s(plan, "title"));
                o.addProperty("model_name", Db.s(q.db().get("yx_models", "model_id", Db.s(p, "model_id")), "model_name"));
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", store), "store"));
                o.addProperty("alias", Db.s(dev, "alias"));
                o.addProperty("device_auto_id", Db.s(dev, "device_auto_id"));
                o.addProperty("channel_id", "1");
                o.addProperty("screenshot_time", Db.s(p, "date") + " 10:00:00");
                o.addProperty("create_time", Db.s(p, "date") + " 10:00:00");
                o.addProperty("pic_url", Db.s(p, "url"));
                o.addProperty("ok_status", ok);
                o.add("smart_score", new JsonArray());
                all.add(o);
            }
            return djPage(q, all);
        });
        r.on(S, "/dianjian/pic/handle", q -> {
            JsonObject p = EvaluationApi.own(q, "dj_pics", "id", q.need("id"));
            String h = q.need("handle_status");
            if (!EvaluationApi.visible(q).contains(Db.s(p, "store_id")) || !h.matches("[123]")) {
                throw new Fail(Fail.BAD, "bad parameter id/handle_status");
            }
            String score = q.str("score");
            if ("2".equals(h) && !"1".equals(q.str("without_event"))) {  // unqualified, not "no such event": an event for the assignees (user_ids), as /event/add makes it
                JsonObject ch = q.db().list("channels", Map.of("store_id", Db.s(p, "store_id"))).stream().findFirst().orElse(null), pic = Db.pick(ch, "device_auto_id", "channel_id");
                pic.addProperty("url", Db.s(p, "url"));
                pic.addProperty("screenshot_time", Db.s(p, "date") + " 10:00:00");
                JsonArray pics = new JsonArray();
                pics.add(pic);
                String item = q.str("item").startsWith("{") ? Db.s(JsonParser.parseString(q.str("item")).getAsJsonObject(), "title") : "";
                q.p.remove("score");  // the verdict's score, not an event score
                q.p.putAll(Map.of("store_id", Db.s(p, "store_id"), "event_type", "5", "pic_info", pics.toString(),  // type 5: a camera's snapshot
                        "event_description", q.str("description").isEmpty() ? item : item + ": " + q.str("description")));
                EventApi.add(q);
            }
            p.addProperty("qualified", "2".equals(h) ? "0" : h);
            if (q.str("item").startsWith("{")) {  // the check item judged by, sent when qualified or unqualified
                p.addProperty("item_name", Db.s(JsonParser.parseString(q.str("item")).getAsJsonObject(), "title"));
            }
            p.addProperty("description", q.str("description"));
            p.addProperty("score", score);
            p.addProperty("handler", Db.s(q.user(), "user_id"));
            p.addProperty("handle_time", Db.now());
            return null;
        });
        // ---- patrol warnings: reports with a failed item, newest first ----
        r.on(S, "/youxun/warning/list", q -> {
            int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : commits(q)) {
                if (items(c).stream().anyMatch(i -> "0".equals(Db.s(i, "pass")))) {
                    JsonObject st = q.db().get("stores", "store_id", Db.s(c, "store_id")), o = Db.pick(c, "store_id", "commit_id", "create_time");
                    o.addProperty("warning_type", 1);
                    o.addProperty("store_name", Db.s(st, "store"));
                    o.addProperty("addr", StoreApi.region(q.db(), st));
                    o.addProperty("store_addr", StoreApi.region(q.db(), st));
                    o.addProperty("store_detailed_addr", Db.s(st, "addr"));
                    all.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.addProperty("page", page);
            d.addProperty("page_size", size);
            d.add("list", Reply.GSON.toJsonTree(Db.page(all, page, size)));
            return d;
        });
        r.on(S, "/dianjian/ordinary/pic/page", q -> {
            Set<String> visible = EvaluationApi.visible(q);
            List<String> st = EvaluationApi.ids(q.str("store_ids"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : EvaluationApi.company(q, "dj_pics")) {
                JsonObject plan = q.db().get("dj_plans", "plan_id", Db.s(p, "plan_id"));
                // ok_status as the app reads it: 1 qualified, 2 ignored, 0 unqualified (or not judged yet)
                String store = Db.s(p, "store_id"), ok = "1".equals(Db.s(p, "qualified")) ? "1" : "3".equals(Db.s(p, "qualified")) ? "2" : "0";
                String handled = Db.s(p, "qualified").isEmpty() ? "0" : "1";
                if (plan == null || !"0".equals(Db.s(plan, "type")) || !visible.contains(store) || (!st.isEmpty() && !st.contains(store))
                        || (!q.str("plan_id").isEmpty() && !q.str("plan_id").equals(Db.s(p, "plan_id")))
                        || (!q.str("handle_status").isEmpty() && !q.str("handle_status").equals(handled))
                        || (!q.str("ok_status").isEmpty() && !q.str("ok_status").equals(ok))
                        || !inDates(q, Db.s(p, "date"), "start_date", "end_date")) {
                    continue;
                }
                JsonObject o = Db.pick(p, "id", "plan_id", "store_id", "item_name");
                o.addProperty("title", Db.s(plan, "title"));
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", store), "store"));
                o.addProperty("alias", Db.s(q.db().list("channels", Map.of("store_id", store)).stream().findFirst().orElse(null), "alias"));  // the store's camera
                o.addProperty("screenshot_time", Db.s(p, "date") + " 10:00:00");
                o.addProperty("pic_url", Db.s(p, "url"));
                o.addProperty("status", handled);
                o.addProperty("ok_status", ok);
                o.addProperty("remark", Db.s(p, "description"));
                o.addProperty("handle_time", Db.s(p, "handle_time"));
                o.addProperty("real_name", Db.s(q.db().get("users", "user_id", Db.s(p, "handler")), "realname"));
                JsonObject item = djItem(q, plan);  // how the task's check item is judged, and its full score
                o.addProperty("value_type", Db.s(item, "value_type"));
                o.addProperty("total_score", Db.s(item, "score"));
                o.addProperty("score", Db.s(p, "score"));
                all.add(o);
            }
            return djPage(q, all);
        });
        r.on(S, "/dianjian/statistic/stores", q -> {
            List<JsonObject> un = djUnqualified(q);
            Map<String, Integer> items = count(un, "item_name"), stores = count(un, "store_id");
            JsonObject d = new JsonObject();
            d.addProperty("total_unqualified_pic", String.valueOf(un.size()));
            JsonObject trend = new JsonObject();
            trend.add("by_store", trend(q, un, "store_id"));
            trend.add("by_item", trend(q, un, "item_name"));
            d.add("daily_trend", trend);
            if (!items.isEmpty()) {
                d.add("most_unqualified_item", itemOut(un, extreme(items, true)));
                d.add("least_unqualified_item", itemOut(un, extreme(items, false)));
                d.add("most_unqualified_store", storeOut(q, extreme(stores, true), stores));
                d.add("least_unqualified_store", storeOut(q, extreme(stores, false), stores));
            }
            return d;
        });
        r.on(S, "/dianjian/statistic/unqualified/items/page", q -> {
            List<JsonObject> un = djUnqualified(q);
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count(un, "item_name").entrySet()) {
                JsonObject o = itemOut(un, e.getKey());
                List<JsonObject> mine = new ArrayList<>(un);
                mine.removeIf(p -> !Db.s(p, "item_name").equals(e.getKey()));
                JsonArray st = new JsonArray();
                for (Map.Entry<String, Integer> s : count(mine, "store_id").entrySet()) {
                    JsonObject x = new JsonObject();
                    x.addProperty("store_name", Db.s(q.db().get("stores", "store_id", s.getKey()), "store"));
                    x.addProperty("unqualified_pic", String.valueOf(s.getValue()));
                    st.add(x);
                }
                o.add("unqualified_stores", st);
                all.add(o);
            }
            sortBy(q, all);
            return djPage(q, all);
        });
        r.on(S, "/dianjian/statistic/unqualified/stores/page", q -> {
            List<JsonObject> un = djUnqualified(q);
            Map<String, Integer> stores = count(un, "store_id");
            List<JsonObject> all = new ArrayList<>();
            for (String s : stores.keySet()) {
                JsonObject o = storeOut(q, s, stores);
                List<JsonObject> mine = new ArrayList<>(un);
                mine.removeIf(p -> !Db.s(p, "store_id").equals(s));
                JsonArray it = new JsonArray();
                for (String name : count(mine, "item_name").keySet()) {
                    it.add(itemOut(mine, name));
                }
                o.add("unqualified_items", it);
                all.add(o);
            }
            sortBy(q, all);
            return djPage(q, all);
        });
    }

    // ---- snapshot plans ----

    static List<JsonObject> plans(Req q) throws Fail {
        return EvaluationApi.company(q, "sp_plans");
    }

    static JsonObject plan(Req q, String id) throws Fail {
        return EvaluationApi.own(q, "sp_plans", "plan_id", id);
    }

    /** A plan as the app reads it; status "2" when the caller may not see every store of the plan. */
    static JsonObject planOut(Req q, JsonObject p) throws Fail {
        JsonObject o = Db.pick(p, "plan_id", "plan", "cover", "create_time", "status");
        for (String k : new String[]{"store_list", "exec_time", "cover_item"}) {
            o.add(k, p.has(k) ? p.get(k) : new JsonArray());
        }
        Set<String> visible = EvaluationApi.visible(q);
        for (JsonElement s : o.getAsJsonArray("store_list")) {
            if (!visible.contains(s.getAsString())) {
                o.addProperty("status", "2");
            }
        }
        return o;
    }

    static Object planStatus(Req q, String status) throws Fail {
        JsonObject p = plan(q, q.need("plan_id"));
        if ("2".equals(Db.s(planOut(q, p), "status"))) {
            throw new Fail(Fail.DENIED, "no permission for every store of the plan");
        }
        p.addProperty("status", status);
        return null;
    }

    /** The plan's pictures of one kind ("0" timed, "1" intelligent), newest first. */
    static List<JsonObject> pics(Req q, String planId, String kind) {
        List<JsonObject> l = q.db().list("sp_pics", o -> Db.s(o, "plan_id").equals(planId) && Db.s(o, "kind").equals(kind));
        l.sort(Comparator.comparingLong((JsonObject o) -> -num(Db.s(o, "id"))));
        return l;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds ("" when unreadable), the form the app reads picture times in. */
    static String secs(String t) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- patrol shop ----

    /** The caller's patrol plans (status 1 = running) that cover the store. */
    static List<JsonObject> storePlans(Req q, String store) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : EvaluationApi.company(q, "yx_plans")) {
            if ("1".equals(Db.s(p, "status")) && EvaluationApi.ids(Db.s(p, "store_ids")).contains(store)) {
                out.add(p);
            }
        }
        return out;
    }

    /** A template of a running plan covering the store, else 100003. */
    static JsonObject template(Req q, String plan, String templates, String store) throws Fail {
        for (JsonObject p : storePlans(q, store)) {
            if (Db.s(p, "plan_id").equals(plan)) {
                for (JsonElement t : p.getAsJsonArray("templates")) {
                    if (Db.s(t.getAsJsonObject(), "templates_id").equals(templates)) {
                        return t.getAsJsonObject();
                    }
                }
            }
        }
        throw new Fail(Fail.NOT_FOUND, "no such plan template " + plan + "/" + templates + " for store " + store);
    }

    static boolean inDates(Req q, String time, String start, String end) {
        String d = time.length() >= 10 ? time.substring(0, 10) : time;
        String s = q.str(start), e = q.str(end);
        return (s.isEmpty() || d.compareTo(s.length() > 10 ? s.substring(0, 10) : s) >= 0) && (e.isEmpty() || d.compareTo(e.length() > 10 ? e.substring(0, 10) : e) <= 0);
    }

    /** Reports of the caller's stores filtered by store_id, plan_id, user_id, start_time and end_time, newest first. */
    static List<JsonObject> commits(Req q) throws Fail {
        Set<String> visible = EvaluationApi.visible(q);
        List<String> st = EvaluationApi.ids(q.str("store_id")), pl = EvaluationApi.ids(q.str("plan_id")), us = EvaluationApi.ids(q.str("user_id"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : EvaluationApi.company(q, "yx_commits")) {
            String s = Db.s(c, "store_id");
            if (visible.contains(s) && (st.isEmpty() || st.contains(s)) && (pl.isEmpty() || pl.contains(Db.s(c, "plan_id")))
                    && (us.isEmpty() || us.contains(Db.s(c, "user_id"))) && inDates(q, Db.s(c, "create_time"), "start_time", "end_time")) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
        return l;
    }

    static List<JsonObject> items(JsonObject commit) {
        List<JsonObject> out = new ArrayList<>();
        if (commit.has("content")) {
            for (JsonElement c : commit.getAsJsonArray("content")) {
                JsonElement its = c.getAsJsonObject().get("items");
                if (its != null && its.isJsonArray()) {
                    for (JsonElement it : its.getAsJsonArray()) {
                        out.add(it.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    /** Violation ranking by item (offline_total, offline_store) or by store (offline_items, offline_total); sort 1 descending, 2 ascending. */
    static JsonObject rank(Req q, boolean byItem) throws Fail {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, Set<String>> other = new LinkedHashMap<>();
        for (JsonObject c : commits(q)) {
            for (JsonObject it : items(c)) {
                if (!"0".equals(Db.s(it, "pass"))) continue;
                String key = byItem ? Db.s(it, "items_id") : Db.s(c, "store_id");
                JsonObject row = rows.computeIfAbsent(key, k -> {
                    JsonObject o = new JsonObject();
                    if (byItem) {
                        o.addProperty("item_id", k);
                        o.addProperty("item_name", Db.s(it, "title"));
                    } else {
                        o.addProperty("store_id", k);
                        o.addProperty("store_name", Db.s(c, "store_name"));
                    }
                    o.addProperty("offline_total", 0);
                    return o;
                });
                row.addProperty("offline_total", row.get("offline_total").getAsInt() + 1);
                other.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(byItem ? Db.s(c, "store_id") : Db.s(it, "items_id"));
            }
        }
        List<JsonObject> all = new ArrayList<>(rows.values());
        for (JsonObject o : all) {
            o.addProperty(byItem ? "offline_store" : "offline_items", other.get(byItem ? Db.s(o, "item_id") : Db.s(o, "store_id")).size());
        }
        int sign = q.num("sort", 1) == 2 ? 1 : -1;
        all.sort(Comparator.comparingInt((JsonObject o) -> sign * o.get("offline_total").getAsInt()));
        int page = Math.max(1, q.num("page", 1)), size = Math.max(1, q.num("page_size", 20));
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.addProperty("page", page);
        d.addProperty("page_size", size);
        d.add("list", Reply.GSON.toJsonTree(Db.page(all, page, size)));
        return d;
    }

    /** AI pictures of the caller's stores between start_time/start_date and end_time/end_date. */
    static List<JsonObject> yxPics(Req q, Predicate<JsonObject> p) throws Fail {
        Set<String> visible = EvaluationApi.visible(q);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : EvaluationApi.company(q, "yx_pics")) {
            String t = Db.s(o, "screenshot_time");
            if (visible.contains(Db.s(o, "store_id")) && inDates(q, t, "start_time", "end_time") && inDates(q, t, "start_date", "end_date") && p.test(o)) {
                l.add(o);
            }
        }
        l.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "screenshot_time")).reversed());
        return l;
    }

    static List<JsonObject> modelPics(Req q, String model) throws Fail {
        return yxPics(q, p -> Db.s(p, "model_id").equals(model));
    }

    static JsonObject modelSummary(Req q, String model) throws Fail {
        JsonObject m = q.db().get("yx_models", "model_id", model);
        if (m == null) return null;
        List<JsonObject> pics = modelPics(q, model);
        Set<String> stores = new LinkedHashSet<>(), dates = new LinkedHashSet<>();
        int un = 0;
        for (JsonObject p : pics) {
            stores.add(Db.s(p, "store_id"));
            dates.add(Db.s(p, "screenshot_time").length() >= 10 ? Db.s(p, "screenshot_time").substring(0, 10) : "");
            un += "0".equals(Db.s(p, "qualified")) ? 1 : 0;
        }
        JsonObject o = Db.pick(m, "model_id", "model_name");
        o.addProperty("store_count", String.valueOf(stores.size()));
        o.addProperty("date_count", String.valueOf(dates.size()));
        o.addProperty("total_count", String.valueOf(pics.size()));
        o.addProperty("unqualified_count", String.valueOf(un));
        o.addProperty("unqualified_rate", pics.isEmpty() ? 0f : (float) un / pics.size());
        return o;
    }

    /** AI pictures filtered by ai_type, store_ids, model_ids, handle_status and the dates (yxPics), newest first. */
    static List<JsonObject> aiPics(Req q) throws Fail {
        List<String> st = EvaluationApi.ids(q.str("store_ids")), md = EvaluationApi.ids(q.str("model_ids"));
        return yxPics(q, p -> (q.str("ai_type").isEmpty() || Db.s(p, "ai_type").equals(q.str("ai_type")))
                && (st.isEmpty() || st.contains(Db.s(p, "store_id"))) && (md.isEmpty() || md.contains(Db.s(p, "model_id")))
                && (q.str("handle_status").isEmpty() || Db.s(p, "handle_status").equals(q.str("handle_status"))));
    }

    static JsonObject aiPicOut(Req q, JsonObject p) {
        JsonObject x = Db.pick(p, "main_id", "id", "pic_id", "model_id", "model_name", "store_id", "channel_id", "device_id", "url", "screenshot_time", "start_time", "end_time", "alarm_desc");
        x.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(p, "store_id")), "store"));
        return x;
    }

    /** A picture's boxes (its coords), [] when it has none. */
    static JsonArray coords(JsonObject p) {
        return p.has("coords") ? p.getAsJsonArray("coords") : new JsonArray();
    }

    /** Pictures grouped by store_id or model_id (group), count a group, filtered by ai_type, store_ids, model_ids, handle_status. */
    Object picGroup(Req q) throws Fail {
        String group = q.str("group").isEmpty() ? "store_id" : q.str("group");
        if (!group.equals("store_id") && !group.equals("model_id")) {
            throw new Fail(Fail.BAD, "bad parameter group");
        }
        int count = Math.max(1, q.num("count", 8));
        Map<String, List<JsonObject>> by = new LinkedHashMap<>();
        for (JsonObject p : aiPics(q)) {
            by.computeIfAbsent(Db.s(p, group), k -> new ArrayList<>()).add(p);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("group_id", e.getKey());
            o.addProperty("group_name", group.equals("store_id") ? Db.s(q.db().get("stores", "store_id", e.getKey()), "store")
                    : Db.s(q.db().get("yx_models", "model_id", e.getKey()), "model_name"));
            o.addProperty("total_count", String.valueOf(e.getValue().size()));
            JsonArray items = new JsonArray();
            for (JsonObject p : e.getValue().subList(0, Math.min(count, e.getValue().size()))) {
                items.add(aiPicOut(q, p));
            }
            o.add("items", items);
            out.add(o);
        }
        return out;
    }

    // ---- spot-check inspection ----

    static List<JsonObject> djPlans(Req q) throws Fail {
        return EvaluationApi.company(q, "dj_plans");
    }

    static JsonObject djPlan(Req q, String id) throws Fail {
        return EvaluationApi.own(q, "dj_plans", "plan_id", id);
    }

    static Object djPlanEdit(Req q, String closeStatus) throws Fail {
        djPlan(q, q.need("plan_id")).addProperty("close_status", closeStatus);
        return null;
    }

    /** Adds (p null) or edits a spot-check task from the app's form: dates, week/month days, preset positions, items or models. */
    static Object djPlanSave(Req q, JsonObject p, String type) throws Fail {
        if (p != null && !type.equals(Db.s(p, "type"))) {
            throw new Fail(Fail.BAD, "bad parameter plan_id");
        }
        String title = q.need("title"), start = q.need("start_date"), end = q.need("end_date");
        List<String> week = EvaluationApi.ids(q.str("execute_week")), month = EvaluationApi.ids(q.str("execute_month"));
        JsonArray yzw, items = new JsonArray(), ubs = new JsonArray();
        Set<String> stores = new LinkedHashSet<>(), visible = EvaluationApi.visible(q);
        try {
            yzw = JsonParser.parseString(q.need("yuzhiweis")).getAsJsonArray();
            for (JsonElement e : yzw) {
                stores.add(Db.s(q.db().get("devices", "device_auto_id", Db.s(e.getAsJsonObject(), "device_auto_id")), "store_id"));
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                    for (JsonElement m : i.getAsJsonObject().has("model") ? i.getAsJsonObject().getAsJsonArray("model") : new JsonArray()) {
                        JsonObject mo = q.db().get("yx_models", "model_id", Db.s(m.getAsJsonObject(), "model_id"));
                        if (mo == null) {
                            throw new IllegalArgumentException();
                        }
                        if (!items.contains(Db.pick(mo, "model_id", "model_name"))) {
                            items.add(Db.pick(mo, "model_id", "model_name"));
                        }
                    }
                }
            }
            if ("0".equals(type)) {
                items = JsonParser.parseString(q.need("items")).getAsJsonArray();
                ubs = JsonParser.parseString(q.need("users_by_stores")).getAsJsonArray();
                for (JsonElement u : ubs) {
                    for (JsonElement st : u.getAsJsonObject().getAsJsonArray("stores")) {
                        if (!stores.contains(st.getAsString())) {
                            throw new IllegalArgumentException();
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new Fail(Fail.BAD, "bad parameter yuzhiweis/items/users_by_stores");
        }
        if (stores.isEmpty() || !visible.containsAll(stores) || items.size() == 0 || (week.isEmpty() && month.isEmpty()) || start.compareTo(end) > 0) {
            throw new Fail(Fail.BAD, "bad parameter");
        }
        JsonObject n = p != null ? p : new JsonObject();
        if (p == null) {
            n.addProperty("plan_id", "");
            n.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            n.addProperty("user_id", Db.s(q.user(), "user_id"));
            n.addProperty("type", type);
            n.addProperty("close_status", "0");
            n.addProperty("create_time", Db.now());
            n.addProperty("execute_count", "0");
        }
        n.addProperty("title", title);
        n.addProperty("start_time", start);
        n.addProperty("end_time", end);
        n.addProperty("last_update_time", Db.now());
        n.addProperty("store_ids", String.join(",", stores));
        n.add("week", Reply.GSON.toJsonTree(week));
        n.add("month", Reply.GSON.toJsonTree(month));
        n.add("items", items);
        n.add("yuzhiweis", yzw);
        n.add("users_by_stores", ubs);
        if (p == null) {
            q.db().add("dj_plans", "plan_id", n);
        }
        return null;
    }

    /** The template item (value_type, score) of a spot-check task's first check item; empty when it has none. */
    static JsonObject djItem(Req q, JsonObject plan) {
        JsonArray items = plan.has("items") ? plan.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return new JsonObject();
        JsonObject i = items.get(0).getAsJsonObject(), t = q.db().get("event_templates", "templates_id", Db.s(i, "template_id"));
        for (JsonElement c : t == null ? new JsonArray() : t.getAsJsonArray("content")) {
            for (JsonElement it : c.getAsJsonObject().getAsJsonArray("items")) {
                if (Db.s(it.getAsJsonObject(), "items_id").equals(Db.s(i, "item_id"))) return it.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Whether the user works in the store or holds a role that sees every store. */
    static boolean sees(Req q, JsonObject user, String store) {
        return StartApi.allStores(q.db(), user) || !q.db().list("store_users", Map.of("store_id", store, "user_id", Db.s(user, "user_id"))).isEmpty();
    }

    static JsonObject djStore(Req q, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("store_id", id);
        o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", id), "store"));
        return o;
    }

    static JsonObject djUser(Req q, String id) {
        JsonObject u = q.db().get("users", "user_id", id), o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("user_name", Db.s(u, "account"));
        o.addProperty("real_name", Db.s(u, "realname"));
        o.addProperty("mobile", Db.s(u, "mobile"));
        o.addProperty("avatar", Db.s(u, "avatar"));
        return o;
    }

    /** Page by page/count; next_page is "" on the last page (the app stops loading there). */
    static JsonObject djPage(Req q, List<JsonObject> all) throws Fail {
        int page = Math.max(1, q.num("page", 1)), count = Math.max(1, q.num("count", 20));
        int pages = (all.size() + count - 1) / count;
        List<JsonObject> l = Db.page(all, page, count);
        JsonObject o = new JsonObject();
        o.addProperty("current_page", String.valueOf(page));
        o.addProperty("next_page", page < pages ? String.valueOf(page + 1) : "");
        o.addProperty("prev_page", String.valueOf(Math.max(1, page - 1)));
        o.addProperty("total_count", String.valueOf(all.size()));
        o.addProperty("current_count", String.valueOf(l.size()));
        o.addProperty("page_count", String.valueOf(pages));
        o.add("items", Reply.GSON.toJsonTree(l));
        return o;
    }

    /** Unqualified spot-check pictures of the caller's stores, filtered by store_ids, start_date, end_date. */
    static List<JsonObject> djUnqualified(Req q) throws Fail {
        Set<String> visible = EvaluationApi.visible(q);
        List<String> st = EvaluationApi.ids(q.str("store_ids"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : EvaluationApi.company(q, "dj_pics")) {
            String s = Db.s(p, "store_id");
            if ("0".equals(Db.s(p, "qualified")) && visible.contains(s) && (st.isEmpty() || st.contains(s)) && inDates(q, Db.s(p, "date"), "start_date", "end_date")) {
                l.add(p);
            }
        }
        return l;
    }

    /** Spot-check pictures of the caller's stores filtered by store_ids, plan_id, user_id and dates, each with its "operator". */
    static List<JsonObject> djOperatorPics(Req q) throws Fail {
        Set<String> visible = EvaluationApi.visible(q);
        List<String> st = EvaluationApi.ids(q.str("store_ids")), pl = EvaluationApi.ids(q.str("plan_id")), us = EvaluationApi.ids(q.str("user_id"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : EvaluationApi.company(q, "dj_pics")) {
            String s = Db.s(p, "store_id"), op = Db.s(q.db().get("stores", "store_id", s), "user_id");
            JsonObject plan = q.db().get("dj_plans", "plan_id", Db.s(p, "plan_id"));
            for (JsonElement u : plan != null && plan.has("users_by_stores") ? plan.getAsJsonArray("users_by_stores") : new JsonArray()) {
                for (JsonElement storeId : u.getAsJsonObject().getAsJsonArray("stores")) {
                    op = storeId.getAsString().equals(s) ? Db.s(u.getAsJsonObject(), "user_id") : op;
                }
            }
            if (plan != null && visible.contains(s) && (st.isEmpty() || st.contains(s)) && (pl.isEmpty() || pl.contains(Db.s(p, "plan_id")))
                    && (us.isEmpty() || us.contains(op)) && inDates(q, Db.s(p, "date"), "start_date", "end_date")) {
                JsonObject x = p.deepCopy();
                x.addProperty("operator", op);
                l.add(x);
            }
        }
        return l;
    }

    static Map<String, Integer> count(List<JsonObject> l, String field) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject o : l) {
            m.merge(Db.s(o, field), 1, Integer::sum);
        }
        return m;
    }

    static String extreme(Map<String, Integer> m, boolean most) {
        String best = null;
        for (Map.Entry<String, Integer> e : m.entrySet()) {
            if (best == null || (most ? e.getValue() > m.get(best) : e.getValue() < m.get(best))) {
                best = e.getKey();
            }
        }
        return best;
    }

    static JsonObject itemOut(List<JsonObject> un, String item) {
        JsonObject o = new JsonObject();
        int n = 0;
        String ai = "0";
        for (JsonObject p : un) {
            if (Db.s(p, "item_name").equals(item)) {
                n++;
                ai = Db.s(p, "AI");
            }
        }
        o.addProperty("item_name", item);
        o.addProperty("AI", ai);
        o.addProperty("unqualified_pic", String.valueOf(n));
        return o;
    }

    static JsonObject storeOut(Req q, String store, Map<String, Integer> stores) {
        JsonObject o = new JsonObject();
        o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", store), "store"));
        o.addProperty("unqualified_pic", String.valueOf(stores.getOrDefault(store, 0)));
        return o;
    }

    /** Unqualified pictures a day, per store (store_name) or per item (item_name, AI). */
    static JsonArray trend(Req q, List<JsonObject> un, String field) {
        JsonArray out = new JsonArray();
        for (String key : count(un, field).keySet()) {
            Map<String, Integer> days = new java.util.TreeMap<>();
            for (JsonObject p : un) {
                if (Db.s(p, field).equals(key)) days.merge(Db.s(p, "date"), 1, Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> d : days.entrySet()) {
                JsonObject x = new JsonObject();
                x.addProperty("date", d.getKey());
                x.addProperty("unqualified_pic", String.valueOf(d.getValue()));
                list.add(x);
            }
            JsonObject o = field.equals("store_id") ? storeOut(q, key, new LinkedHashMap<>()) : itemOut(un, key);
            o.remove("unqualified_pic");
            o.add("list", list);
            out.add(o);
        }
        return out;
    }

    /** sort "2" ascending by unqualified_pic, anything else descending. */
    static void sortBy(Req q, List<JsonObject> all) {
        int sign = "2".equals(q.str("sort")) ? 1 : -1;
        all.sort(Comparator.comparingInt((JsonObject o) -> sign * Integer.parseInt(Db.s(o, "unqualified_pic"))));
    }
}
