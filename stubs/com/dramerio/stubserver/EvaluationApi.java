// Part of the stand-in for the app's HTTP API server: the store-evaluation endpoints (examine-service,
// base-service /sign/get_store, standard-service /tencent/cos/get_batch_signed_url):
// evaluation settings, templates, missions (tasks), evaluations and self-inspections (add, list, detail, audit,
// delete), drafts, store clock-in/out, links to events, the items' standard images, the statistics and the
// company's users by the widget their roles grant (the submitter and reviewer pickers).
// Shapes follow the app's beans in model.thridpart.http.manager.evaluation.entity (EvaluationSetEntity,
// EvaluationFreeEntity, EvaluationFreeDetailEntity, EvaluationMissionDetailEntity, EvaluationManagerEntity,
// EvaluationManagerDetailEntity, StoreInspectionEntity, EvaluationClockListEntity, EvaluationMyMissionEntity,
// TodayTaskEntity, Examine*SummaryEntity, ...) and evaluation.bean.TemplateEntity.
// Data: data-evaluation.json (ex_config, ex_templates, ex_missions, ex_records, ex_drafts, ex_clocks,
// ex_links, ex_store_geo). Records of kind "examine" are evaluations, kind "inspection" self-inspections;
// audit_status "0" waits for audit, "1" passed, "2" failed.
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
import java.util.function.Function;

public class EvaluationApi implements Api {

    static final String E = "examine-service";

    @Override
    public void register(Router r) {
        r.on(E, "/examine/config", q -> {
            JsonArray out = new JsonArray();
            JsonObject c = q.db().get("ex_config", "b_auto_id", Db.s(q.user(), "b_auto_id"));
            if (c != null) {
                JsonObject d = new JsonObject();
                d.addProperty("user_id", Db.s(q.user(), "user_id"));
                d.add("examine_config", Db.pick(c, "is_store_sign", "is_arrive_clock", "clock_distance", "is_up_source", "source_type", "source_watermark"));
                out.add(d);
            }
            return out;
        });
        r.on("base-service", "/sign/get_store", this::nearStores);
        // templates and missions
        r.on(E, "/template/all", q -> items(map(templates(q), t -> {
            JsonObject o = Db.pick(t, "title", "value_type");
            o.addProperty("templates_id", Db.s(t, "template_id"));
            return o;
        })));
        r.on(E, "/business/examine/template/cursor", q -> {
            List<JsonObject> all = map(templates(q), t -> Db.pick(t, "template_id", "title"));
            return cursor(q, all, "cursor");
        });
        r.on(E, "/business/examine/template", q -> {
            JsonObject t = template(q, q.need("template_id"));
            JsonObject o = Db.pick(t, "title", "value_type", "hash");
            o.addProperty("templates_id", Db.s(t, "template_id"));
            o.addProperty("time_now", seconds(Db.now()));
            o.addProperty("last_examine_time", seconds(last(q, "template_id", Db.s(t, "template_id"))));
            o.add("content", form(q, t, last(q, "template_id", Db.s(t, "template_id"))));
            return o;
        });
        r.on(E, "/mission/all", q -> items(map(missions(q, "examine"), m -> Db.pick(m, "mission_id", "title", "value_type"))));
        r.on(E, "/inspection/mission/all", q -> items(map(missions(q, "inspection"), m -> Db.pick(m, "mission_id", "title", "value_type"))));
        r.on(E, "/business/mission", q -> missionDetail(q, "examine"));
        r.on(E, "/inspection/mission", q -> missionDetail(q, "inspection"));
        r.on(E, "/business/mission/page", q -> page(q, map(missions(q, "examine"), m -> Db.pick(m, "mission_id", "title", "start_time", "end_time"))));
        r.on(E, "/business/mission/cursor", q -> cursor(q, map(missions(q, "examine"), m -> missionItem(q, m)), "cursorId"));
        r.on(E, "/inspection/mission/cursor", q -> cursor(q, map(missions(q, "inspection"), m -> missionItem(q, m)), "cursorId"));
        r.on(E, "/mission/store/all", q -> {
            JsonObject m = mission(q, q.need("mission_id"));
            List<JsonObject> out = new ArrayList<>();
            for (String s : ids(Db.s(m, "store_ids"))) {
                JsonObject st = store(q, s);
                if (st != null) {
                    out.add(storeRef(st));
                }
            }
            return items(out);
        });
        r.on(E, "/mission/children/store/group", this::todayTasks);
        r.on(E, "/user/myMission", q -> {
            int all = 0, done = 0, stores = 0;
            for (JsonObject m : missions(q, "examine")) {
                for (String s : ids(Db.s(m, "store_ids"))) {
                    stores++;
                    done += records(q, "examine", o -> Db.s(o, "mission_id").equals(Db.s(m, "mission_id")) && Db.s(o, "store_id").equals(s)).isEmpty() ? 0 : 1;
                }
                all++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("mission_all", String.valueOf(all));
            o.addProperty("mission_examine", String.valueOf(stores));
            o.addProperty("mission_examine_hand", String.valueOf(done));
            return o;
        });
        // the company's users whose roles grant the widget named (examine_admin: those who submit and audit evaluations)
        r.on(E, "/user/getUserByGroupWidget", q -> {
            Set<String> granting = new LinkedHashSet<>();
            for (JsonObject w : q.db().list("widgets", Map.of("code", q.need("widget_title")))) {
                q.db().list("role_widgets", Map.of("widget_id", Db.s(w, "widget_id"))).forEach(o -> granting.add(Db.s(o, "role_id")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : company(q, "users")) {
                JsonObject role = StartApi.roles(q.db(), u).stream().filter(x -> granting.contains(Db.s(x, "role_id"))).findFirst().orElse(null);
                if (role != null) {
                    JsonObject o = Db.pick(u, "user_id", "is_system");
                    o.addProperty("real_name", Db.s(u, "realname"));
                    o.addProperty("user_name", Db.s(u, "account"));
                    o.addProperty("user_status", Db.s(u, "status"));
                    o.addProperty("role_auto_id", Db.s(role, "role_id"));
                    o.addProperty("role_level", Db.s(role, "role_level"));
                    o.addProperty("roles_name", Db.s(role, "role_name"));
                    o.addProperty("roles_status", "1");
                    out.add(o);
                }
            }
            return out;
        });
        r.on(E, "/user/wait/hand", q -> {
            String uid = Db.s(q.user(), "user_id");
            JsonObject o = new JsonObject();
            o.addProperty("wait_my_hand_examine_c", String.valueOf(records(q, "examine", x -> "0".equals(Db.s(x, "audit_status")) && auditor(x, uid)).size()));
            o.addProperty("wait_my_hand_inspection_c", String.valueOf(records(q, "inspection", x -> "0".equals(Db.s(x, "audit_status")) && auditor(x, uid)).size()));
            o.addProperty("store_examine_count", String.valueOf(records(q, "examine", x -> x.get("create_time").getAsString().startsWith(Db.now().substring(0, 10))).size()));
            int todo = 0;
            for (JsonObject t : todayList(q)) {
                todo += "0".equals(Db.s(t, "examine_count")) ? 1 : 0;
            }
            o.addProperty("wait_my_hand_mission_c", String.valueOf(todo));
            return o;
        });
        // evaluations and self-inspections
        r.on(E, "/store/examine/add", q -> add(q, "examine"));
        r.on(E, "/store/inspection/add", q -> add(q, "inspection"));
        r.on(E, "/examine/edit", q -> edit(q, "examine"));
        r.on(E, "/inspection/edit", q -> edit(q, "inspection"));
        r.on(E, "/examine/page", q -> page(q, listed(q, "examine", recs(q, "examine"))));
        r.on(E, "/store/inspection/page", q -> page(q, listed(q, "inspection", recs(q, "inspection"))));
        r.on(E, "/examine/audit/page", q -> page(q, listed(q, "examine", toAudit(q, "examine"))));
        r.on(E, "/inspection/audit/page", q -> page(q, listed(q, "inspection", toAudit(q, "inspection"))));
        r.on(E, "/store/examine", q -> detail(q, "examine"));
        r.on(E, "/store/inspection/one", q -> detail(q, "inspection"));
        r.on(E, "/store/examine/destroy", q -> destroy(q, "examine"));
        r.on(E, "/store/inspection/destroy", q -> destroy(q, "inspection"));
        r.on(E, "/examine/audit", q -> audit(q, "examine"));
        r.on(E, "/inspection/audit", q -> audit(q, "inspection"));
        r.on(E, "/i/examine/count", q -> counts(q, "examine"));
        r.on(E, "/i/inspection/count", q -> counts(q, "inspection"));
        r.on(E, "/inspection/audit/count", q -> {
            List<JsonObject> all = recs(q, "inspection");
            int audited = 0;
            for (JsonObject o : all) {
                audited += "0".equals(Db.s(o, "audit_status")) ? 0 : 1;
            }
            JsonObject o = new JsonObject();
            o.addProperty("all_count", String.valueOf(all.size()));
            o.addProperty("audit_count", String.valueOf(audited));
            o.addProperty("audit_pct", pct(audited, all.size()));
            return o;
        });
        r.on(E, "/store/examine/count", q -> String.valueOf(recs(q, "examine").size()));
        // drafts
        r.on(E, "/examine/draft/save", this::saveDraft);
        r.on(E, "/examine/draft/page", q -> {
            List<JsonObject> l = company(q, "ex_drafts");
            l.removeIf(d -> "1".equals(Db.s(d, "is_inspection")) != "1".equals(q.str("is_inspection")));  // self-check drafts or evaluation drafts
            l.removeIf(d -> !q.str("examine_id").isEmpty() && !q.str("examine_id").equals(Db.s(d, "examine_id")));  // a rejected evaluation's own
            return page(q, map(filter(q, l), d -> {
                JsonObject o = strip(d);
                o.addProperty("create_time", seconds(Db.s(d, "create_time")));
                return o;
            }));
        });
        r.on(E, "/examine/draft", q -> {
            JsonObject d = own(q, "ex_drafts", "draft_id", q.need("draft_id"));
            JsonObject o = strip(d), t = template(q, Db.s(d, "template_id"));
            o.addProperty("hash", Db.s(t, "hash"));
            o.addProperty("value_type", Db.s(t, "value_type"));
            o.addProperty("time_now", seconds(Db.now()));
            o.addProperty("last_examine_time", seconds(last(q, "template_id", Db.s(t, "template_id"))));
            o.add("content", merged(t, d.get("items")));
            return o;
        });
        r.on(E, "/examine/draft/destroy", q -> {
            for (String id : ids(q.need("draft_id"))) {
                own(q, "ex_drafts", "draft_id", id);
                q.db().delete("ex_drafts", "draft_id", id);
            }
            return null;
        });
        // clock in / out
        r.on(E, "/unline/clock/page", q -> {
            String uid = Db.s(q.user(), "user_id");
            List<JsonObject> l = company(q, "ex_clocks");
            l.removeIf(o -> !Db.s(o, "user_id").equals(uid));
            return page(q, map(newest(l), c -> strip(c)));
        });
        r.on(E, "/unline/clock/arrive", this::arrive);
        r.on(E, "/unline/clock/leave", this::leave);
        // events
        r.on(E, "/examine/event/link", q -> {
            JsonObject rec = own(q, "ex_records", "examine_id", q.need("examine_id"));
            for (String ev : ids(q.need("event_id"))) {
                if (q.db().get("events", "event_id", ev) == null) {
                    throw new Fail(Fail.NOT_FOUND, "no such event " + ev);
                }
            }
            for (String ev : ids(q.need("event_id"))) {
                JsonObject l = new JsonObject();
                l.addProperty("examine_id", Db.s(rec, "examine_id"));
                l.addProperty("event_id", ev);
                q.db().add("ex_links", "link_id", l);
                List<String> props = ids(Db.s(q.db().get("events", "event_id", ev), "property_ids"));  // the items the event was raised for
                for (JsonElement g : rec.getAsJsonArray("content")) {
                    for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                        if (props.contains(Db.s(i.getAsJsonObject(), "items_id"))) {
                            i.getAsJsonObject().addProperty("event_id", ev);
                            i.getAsJsonObject().addProperty("event_status", "4");  // a new event is "0" to handle: the items' "4", pending
                        }
                    }
                }
            }
            return null;
        });
        // the items' standard images: short-lived signed addresses, as the object store hands them out
        r.on("standard-service", "/tencent/cos/get_batch_signed_url", q -> {
            String known = Reply.GSON.toJson(company(q, "ex_templates"));
            long expires = System.currentTimeMillis() / 1000 + 3600;
            JsonArray urls = new JsonArray();
            for (String u : ids(q.need("files_url"))) {
                if (!known.contains("\"" + u + "\"")) {
                    throw new Fail(Fail.NOT_FOUND, "no such file " + u);
                }
                urls.add(u + "?sign=" + Db.md5(u + "/" + expires) + "&t=" + expires);
            }
            JsonObject o = new JsonObject();
            o.add("files_url", urls);
            return o;
        });
        // statistics
        r.on(E, "/data/examine/store/summary", q -> storeSummary(q, "examine"));
        r.on(E, "/data/inspection/store/summary", q -> storeSummary(q, "inspection"));
        r.on(E, "/examine/store/mission/vrp", q -> storeSummary(q, "examine"));
        r.on(E, "/data/examine/mission/summary", q -> missionSummary(q, "examine"));
        r.on(E, "/data/inspection/mission/summary", q -> missionSummary(q, "inspection"));
        r.on(E, "/data/examine/page", q -> page(q, listed(q, "examine", recs(q, "examine"))));
        r.on(E, "/data/examine/user/summary", this::userSummary);
        r.on(E, "/examine/mission/day/summary", this::missionDaySummary);
        r.on(E, "/examine/store/day/summary", this::storeDaySummary);
        r.on(E, "/examine/user/store/detail", q -> {
            q.need("user_id");
            Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
            for (JsonObject o : recs(q, "examine")) {
                byDay.computeIfAbsent(Db.s(o, "create_time").substring(0, 10), k -> new ArrayList<>()).add(o);
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("date", e.getKey());
                o.addProperty("user_id", q.str("user_id"));
                o.addProperty("store_id_str", String.join(",", e.getValue().stream().map(x -> Db.s(x, "store_id")).distinct().toList()));
                o.addProperty("sc", String.valueOf(e.getValue().size()));
                out.add(o);
            }
            return out;
        });
        r.on(E, "/data/examine/template/summary", this::templateSummary);
        r.on(E, "/data/item/summary", this::itemSummary);
        r.on(E, "/examine/template/summary/detail", q -> {
            List<JsonObject> l = recs(q, "examine");
            l.removeIf(o -> !Db.s(o, "template_id").equals(q.str("template_id")));
            JsonObject p = page(q, map(l, o -> Db.pick(o, "examine_id", "template_id", "score", "judge_score", "total_score", "judge_total_score", "create_time")));
            p.addProperty("link_event", String.valueOf(linkCount(q, l)));
            return p;
        });
    }

    // ---- data access ----

    static List<JsonObject> company(Req q, String table) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        return q.db().list(table, o -> Db.s(o, "b_auto_id").equals(b));
    }

    static JsonObject own(Req q, String table, String key, String id) throws Fail {
        JsonObject o = q.db().get(table, key, id);
        if (o == null || !Db.s(o, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such record " + id);
        }
        return o;
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static <T> List<JsonObject> map(List<T> l, Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (T t : l) {
            out.add(f.apply(t));
        }
        return out;
    }

    static JsonObject items(List<JsonObject> l) {
        JsonObject o = new JsonObject();
        o.add("items", Reply.GSON.toJsonTree(l));
        return o;
    }

    /** Copy of a row without its company, content and item fields. */
    static JsonObject strip(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("b_auto_id");
        o.remove("content");
        o.remove("items");
        return o;
    }

    /** Stores the caller may see. */
    static Set<String> visible(Req q) throws Fail {
        JsonObject u = q.user();
        boolean all = StartApi.allStores(q.db(), u);
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject s : company(q, "stores")) {
            String id = Db.s(s, "store_id");
            if (all || !q.db().list("store_users", Map.of("store_id", id, "user_id", Db.s(u, "user_id"))).isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    static JsonObject store(Req q, String id) throws Fail {
        return visible(q).contains(id) ? q.db().get("stores", "store_id", id) : null;
    }

    static JsonObject storeRef(JsonObject st) {
        JsonObject o = Db.pick(st, "store_id", "store_code");
        o.addProperty("store_name", Db.s(st, "store"));
        return o;
    }

    static List<JsonObject> templates(Req q) throws Fail {
        List<JsonObject> l = company(q, "ex_templates");
        String key = q.str("keyword");
        l.removeIf(t -> !key.isEmpty() && !Db.s(t, "title").contains(key));
        return l;
    }

    static JsonObject template(Req q, String id) throws Fail {
        return own(q, "ex_templates", "template_id", id);
    }

    static JsonObject mission(Req q, String id) throws Fail {
        return own(q, "ex_missions", "mission_id", id);
    }

    /** Running missions of a kind the caller executes (all of the company for all-store roles), optionally for one store. */
    static List<JsonObject> missions(Req q, String kind) throws Fail {
        String uid = Db.s(q.user(), "user_id"), today = Db.now().substring(0, 10), store = q.str("store_id");
        boolean all = StartApi.allStores(q.db(), q.user());
        boolean overdue = "3".equals(q.str("exceed_status"));
        List<JsonObject> l = company(q, "ex_missions");
        l.removeIf(m -> !Db.s(m, "kind").equals(kind) || !(all || ids(Db.s(m, "user_ids")).contains(uid))
                || (!store.isEmpty() && !ids(Db.s(m, "store_ids")).contains(store))
                || (overdue && Db.s(m, "end_time").compareTo(today) < 0) || !Db.s(m, "title").contains(q.str("mission_title"))
                || ("0".equals(q.str("is_site")) && "1".equals(Db.s(m, "is_site")))
                || ("1".equals(q.str("is_site")) && "0".equals(Db.s(m, "is_site"))));
        return l;
    }

    static JsonObject missionItem(Req q, JsonObject m) {
        JsonObject o = Db.pick(m, "mission_id", "title", "template_id", "template_title", "start_time", "end_time", "frequencg", "cycle", "value_type", "create_time");
        JsonArray stores = new JsonArray();
        int done = 0, passed = 0, visited = 0, times = Math.max(1, (int) num(Db.s(m, "frequencg")));
        List<String> sids = ids(Db.s(m, "store_ids"));
        // the current cycle's submissions only, as today's tasks count them: each store is due frequencg times a cycle
        String since = cycleStart(Db.s(m, "cycle"), Db.now().substring(0, 10));
        List<JsonObject> subs = q.db().list("ex_records", x -> Db.s(x, "mission_id").equals(Db.s(m, "mission_id")) && Db.s(x, "create_time").compareTo(since) >= 0);
        for (String s : sids) {
            JsonObject st = q.db().get("stores", "store_id", s);
            if (st != null) {
                stores.add(storeRef(st));
            }
            List<JsonObject> at = new ArrayList<>(subs);
            at.removeIf(x -> !Db.s(x, "store_id").equals(s));
            done += Math.min(at.size(), times);
            passed += Math.min((int) num(Db.s(sums(q, at), "spc")), times);  // passes counted as examine_count is: at most frequencg a store
            visited += at.isEmpty() ? 0 : 1;
        }
        int sub = subs.size();
        JsonArray users = new JsonArray();
        for (String s : sids) {
            for (String u : ids(Db.s(m, "user_ids"))) {
                JsonObject x = Db.pick(m, "mission_id");
                x.addProperty("store_id", s);
                x.addProperty("user_id", u);
                users.add(x);
            }
        }
        o.add("user", users);
        o.addProperty("score_pass_count", String.valueOf(passed));
        o.add("store", stores);
        o.addProperty("all_count", String.valueOf(sids.size() * times));
        o.addProperty("examine_store_count", String.valueOf(visited));
        o.addProperty("examine_count", String.valueOf(done));
        o.addProperty("submit_count", String.valueOf(sub));
        o.addProperty("exceed_status", Db.s(m, "end_time").compareTo(Db.now().substring(0, 10)) < 0 ? "1" : "0");
        return o;
    }

    Object missionDetail(Req q, String kind) throws Fail {
        JsonObject m = mission(q, q.need("mission_id"));
        if (!Db.s(m, "kind").equals(kind)) {
            throw new Fail(Fail.NOT_FOUND, "no such mission");
        }
        JsonObject t = template(q, Db.s(m, "template_id"));
        JsonObject o = Db.pick(m, "mission_id", "title", "is_up_source", "is_link_event_audit", "source_type", "source_watermark", "start_time", "end_time");
        o.addProperty("store_id", q.str("store_id"));
        JsonObject tt = Db.pick(t, "title", "hash", "value_type");
        tt.addProperty("templates_id", Db.s(t, "template_id"));
        tt.addProperty("time_now", seconds(Db.now()));
        tt.addProperty("last_examine_time", seconds(last(q, "mission_id", Db.s(m, "mission_id"))));
        tt.add("content", form(q, t, last(q, "mission_id", Db.s(m, "mission_id"))));
        o.add("template", tt);
        return o;
    }

    /** Evaluations / self-inspections of the company, newest first. */
    static List<JsonObject> records(Req q, String kind, java.util.function.Predicate<JsonObject> p) throws Fail {
        List<JsonObject> l = company(q, "ex_records");
        l.removeIf(o -> !Db.s(o, "kind").equals(kind) || !p.test(o));
        return newest(l);
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
        return l;
    }

    /** Records filtered by the list parameters the app sends (stores, templates, missions, users, auditor, status, time range). */
    static List<JsonObject> recs(Req q, String kind) throws Fail {
        return newest(filter(q, records(q, kind, o -> true)));
    }

    static List<JsonObject> filter(Req q, List<JsonObject> l) throws Fail {
        Set<String> vis = visible(q);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("store_id", q.str("store_ids").isEmpty() ? q.str("store_id") : q.str("store_ids"));
        f.put("template_id", q.str("template_ids"));
        f.put("mission_id", q.str("mission_ids").isEmpty() ? q.str("mission_id") : q.str("mission_ids"));
        f.put("user_id", q.str("user_id"));
        f.put("auditor_id", q.str("auditor_id"));
        f.put("audit_status", q.str("audit_status"));
        f.put("scene_from", q.str("examine_from"));  // 0 remote, 1 on site
        String from = q.str("start_time"), to = q.str("end_time"), day0 = q.str("start_date"), day1 = q.str("end_date");
        l.removeIf(o -> {
            String day = Db.s(o, "create_time").substring(0, 10);
            if ((!day0.isEmpty() && day.compareTo(day0) < 0) || (!day1.isEmpty() && day.compareTo(day1) > 0)) {
                return true;
            }
            if (!vis.contains(Db.s(o, "store_id"))) {
                return true;
            }
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (!e.getValue().isEmpty() && !ids(e.getValue()).contains(Db.s(o, e.getKey()))) {
                    return true;
                }
            }
            String t = Db.s(o, "create_time");
            return (!from.isEmpty() && t.compareTo(from) < 0) || (!to.isEmpty() && t.compareTo(to) > 0);
        });
        return l;
    }

    static boolean auditor(JsonObject rec, String uid) {
        return ids(Db.s(rec, "auditor_id")).contains(uid);
    }

    /** Records waiting for (or done by) the caller's audit. */
    static List<JsonObject> toAudit(Req q, String kind) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        List<JsonObject> l = recs(q, kind);
        l.removeIf(o -> !auditor(o, uid));
        return l;
    }

    List<JsonObject> listed(Req q, String kind, List<JsonObject> l) {
        return map(l, o -> {
            JsonObject x = strip(o);
            x.addProperty("create_time", seconds(Db.s(o, "create_time")));
            x.addProperty("template_title", Db.s(o, "title"));
            x.addProperty("user_name", Db.s(o, "real_name"));
            x.addProperty("mission_userids", "0".equals(Db.s(o, "mission_id")) ? Db.s(o, "user_id") : Db.s(q.db().get("ex_missions", "mission_id", Db.s(o, "mission_id")), "user_ids"));
            JsonArray links = new JsonArray();
            for (JsonObject k : q.db().list("ex_links", Map.of("examine_id", Db.s(o, "examine_id")))) {
                links.add(Db.pick(k, "event_id", "examine_id"));
            }
            if ("inspection".equals(kind)) {
                x.addProperty("link_event", String.valueOf(links.size()));
                JsonArray auditors = new JsonArray();
                ids(Db.s(o, "auditor_id")).forEach(auditors::add);
                x.add("mission_auditor", auditors);
            } else {
                x.add("link_event", links);
                x.addProperty("mission_auditor", Db.s(o, "auditor_id"));
            }
            return x;
        });
    }

    static int linkCount(Req q, List<JsonObject> recs) {
        int n = 0;
        for (JsonObject o : recs) {
            n += q.db().list("ex_links", Map.of("examine_id", Db.s(o, "examine_id"))).size();
        }
        return n;
    }

    static String last(Req q, String key, String value) {
        String t = "";
        for (JsonObject o : q.db().list("ex_records", Map.of(key, value))) {
            t = Db.s(o, "create_time").compareTo(t) > 0 ? Db.s(o, "create_time") : t;
        }
        return t;
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds, the form the lists and the detail read their times in. */
    static String seconds(String time) {
        try {
            return String.valueOf(java.time.LocalDateTime.parse(time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String pct(double a, double b) {
        return b == 0 ? "0" : String.format("%.2f", a * 100 / b);
    }

    // ---- paging ----

    static JsonObject page(Req q, List<JsonObject> all) throws Fail {
        int page = Math.max(1, q.num("page", 1)), count = Math.max(1, q.num("count", 20));
        int pages = (all.size() + count - 1) / count;
        List<JsonObject> l = Db.page(all, page, count);
        JsonObject o = new JsonObject();
        o.addProperty("current_page", String.valueOf(page));
        o.addProperty("next_page", String.valueOf(page < pages ? page + 1 : page));
        o.addProperty("prev_page", String.valueOf(Math.max(1, page - 1)));
        o.addProperty("total_count", String.valueOf(all.size()));
        o.addProperty("current_count", String.valueOf(l.size()));
        o.addProperty("page_count", String.valueOf(pages));
        o.add("items", Reply.GSON.toJsonTree(l));
        return o;
    }

    /** Cursor paging: the cursor is the offset ("0" or "" for the start); next_cursor is "" at the end. */
    static JsonObject cursor(Req q, List<JsonObject> all, String key) throws Fail {
        int from = q.str(key).isEmpty() ? 0 : q.num(key, 0), count = Math.max(1, q.num("count", 10));
        int to = Math.min(all.size(), from + count);
        JsonObject o = new JsonObject();
        o.addProperty("current_cursor", String.valueOf(from));
        o.addProperty("next_cursor", to < all.size() ? String.valueOf(to) : "");
        o.addProperty("current_count", String.valueOf(Math.max(0, to - from)));
        o.addProperty("page_count", String.valueOf(count));
        o.add("items", Reply.GSON.toJsonTree(from >= to ? new ArrayList<>() : all.subList(from, to)));
        return o;
    }

    // ---- evaluating ----

    /** The template's groups with the submitted items (JSON list of {items_id, score, remark, ignore, pic_list, audit_remark}) filled in. */
    static JsonArray merged(JsonObject template, JsonElement submitted) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        JsonArray sub = submitted == null || submitted.isJsonNull() ? new JsonArray()
                : submitted.isJsonArray() ? submitted.getAsJsonArray() : JsonParser.parseString(submitted.getAsString()).getAsJsonArray();
        for (JsonElement e : sub) {
            byId.put(Db.s(e.getAsJsonObject(), "items_id"), e.getAsJsonObject());
        }
        JsonArray content = template.getAsJsonArray("content").deepCopy();
        for (JsonElement g : content) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject(), s = byId.get(Db.s(item, "items_id"));
                if (s != null) {
                    for (String k : new String[]{"score", "remark", "audit_remark"}) {
                        item.addProperty(k, Db.s(s, k));
                    }
                    item.addProperty("ignore", Db.s(s, "ignore").isEmpty() ? "0" : Db.s(s, "ignore"));
                    item.add("pic_list", s.has("pic_list") && s.get("pic_list").isJsonArray() ? s.get("pic_list") : new JsonArray());
                }
            }
        }
        return content;
    }

    /** The record's content merged again from the submitted items, each item keeping the event that /examine/event/link gave it. */
    static JsonArray remerged(Req q, JsonObject rec, String items) throws Fail {
        Map<String, JsonObject> old = new LinkedHashMap<>();
        for (JsonElement g : rec.getAsJsonArray("content")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                old.put(Db.s(i.getAsJsonObject(), "items_id"), i.getAsJsonObject());
            }
        }
        JsonArray content = merged(template(q, Db.s(rec, "template_id")), new com.google.gson.JsonPrimitive(items));
        for (JsonElement g : content) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject(), was = old.get(Db.s(item, "items_id"));
                if (was != null && was.has("event_id")) {
                    item.add("event_id", was.get("event_id"));
                    item.add("event_status", was.get("event_status"));
                }
            }
        }
        return content;
    }

    /**
     * The template's groups as the evaluation form starts from them: each item's full mark in its score; with event_link, each
     * item's event_count: the store's events raised for that item since the last evaluation (else the last 3 days), as the
     * item's event list finds them.
     */
    static JsonArray form(Req q, JsonObject template, String last) throws Fail {
        JsonArray content = template.getAsJsonArray("content").deepCopy();
        String store = q.str("store_id"), since = last.isEmpty() ? java.time.LocalDate.parse(Db.now().substring(0, 10)).minusDays(3).toString() : last;
        boolean link = "1".equals(q.str("event_link")) && store(q, store) != null;
        for (JsonElement g : content) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                item.addProperty("score", Db.s(item, "total_score"));
                if (link) {
                    item.addProperty("event_count", String.valueOf(company(q, "events").stream().filter(e -> !"1".equals(Db.s(e, "destroyed"))
                            && Db.s(e, "store_id").equals(store) && ids(Db.s(e, "property_ids")).contains(Db.s(item, "items_id"))
                            && Db.s(e, "create_time").substring(0, 10).compareTo(since.substring(0, 10)) >= 0).count()));
                }
            }
        }
        return content;
    }

    static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    /** Sets score, total_score and the item counts of a record from its merged content. */
    static void score(JsonObject rec, JsonArray content) {
        double score = 0, total = 0;
        int n = 0, ignored = 0, pics = 0;
        for (JsonElement g : content) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                n++;
                if ("1".equals(Db.s(item, "ignore"))) {
                    ignored++;
                    continue;
                }
                score += num(Db.s(item, "score"));
                total += num(Db.s(item, "total_score"));
                pics += item.has("pic_list") && item.getAsJsonArray("pic_list").size() > 0 ? 1 : 0;
            }
        }
        rec.addProperty("score", fmt(score));
        rec.addProperty("total_score", fmt(total));
        rec.addProperty("origin_total_score", fmt(total));
        rec.addProperty("item_count", String.valueOf(n));
        rec.addProperty("ignore_item_count", String.valueOf(ignored));
        rec.addProperty("pic_item_count", String.valueOf(pics));
    }

    /** The template and mission an evaluation is made by: mission_id (task), else template_id / templates_id (free). */
    static JsonObject[] source(Req q) throws Fail {
        String mid = q.str("mission_id");
        JsonObject m = mid.isEmpty() || "0".equals(mid) ? null : mission(q, mid);
        String tid = m != null ? Db.s(m, "template_id") : q.str("template_id").isEmpty() ? q.str("templates_id") : q.str("template_id");
        if (tid.isEmpty()) {
            throw new Fail(Fail.MISSING, "missing parameter template_id");
        }
        return new JsonObject[]{template(q, tid), m};
    }

    Object add(Req q, String kind) throws Fail {
        JsonObject st = store(q, q.need("store_id"));
        if (st == null) {
            throw new Fail(Fail.BAD, "no such store");
        }
        JsonObject[] src = source(q);
        JsonObject t = src[0], m = src[1], draft = q.str("draft_id").isEmpty() ? null : q.db().get("ex_drafts", "draft_id", q.str("draft_id"));
        JsonElement items = q.json != null && q.json.isJsonObject() && q.json.getAsJsonObject().has("items")
                ? q.json.getAsJsonObject().get("items") : new com.google.gson.JsonPrimitive(q.str("items").isEmpty() ? "[]" : q.str("items"));
        // a rejected evaluation's draft submitted: that evaluation, with its new scores, waits for review again
        JsonObject rec = Db.s(draft, "examine_id").isEmpty() ? new JsonObject() : own(q, "ex_records", "examine_id", Db.s(draft, "examine_id"));
        JsonArray content = rec.has("content") ? remerged(q, rec, items.isJsonPrimitive() ? items.getAsString() : items.toString()) : merged(t, items);
        rec.addProperty("kind", kind);
        rec.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
        rec.addProperty("store_id", Db.s(st, "store_id"));
        rec.addProperty("store_name", Db.s(st, "store"));
        rec.addProperty("store_code", Db.s(st, "store_code"));
        rec.addProperty("template_id", Db.s(t, "template_id"));
        rec.addProperty("title", Db.s(t, "title"));
        rec.addProperty("type", Db.s(t, "value_type"));
        rec.addProperty("mission_id", m == null ? "0" : Db.s(m, "mission_id"));
        rec.addProperty("mission_title", m == null ? "" : Db.s(m, "title"));
        rec.addProperty("user_id", Db.s(q.user(), "user_id"));
        rec.addProperty("real_name", Db.s(q.user(), "realname"));
        rec.addProperty("auditor_id", m == null ? "" : Db.s(m, "auditor_id"));
        rec.addProperty("audit_status", m != null && !Db.s(m, "auditor_id").isEmpty() ? "0" : "1");
        rec.addProperty("is_link_event_audit", m == null ? "0" : Db.s(m, "is_link_event_audit"));
        rec.addProperty("can_create_event", q.str("can_create_event").isEmpty() ? "1" : q.str("can_create_event"));
        rec.addProperty("scene_from", q.str("from"));
        rec.addProperty("start_examine", q.str("start_examine"));
        rec.addProperty("end_examine", q.str("end_examine"));
        rec.addProperty("sign_url", q.str("sign_url"));
        rec.addProperty("assess_user_ids", q.str("assess_user_ids"));
        rec.add("screenshot", shot(q.str("screenshot")));
        rec.addProperty("create_time", Db.now());
        rec.addProperty("last_update_time", Db.now());
        score(rec, content);
        rec.add("content", content);
        if (!rec.has("examine_id")) {
            q.db().add("ex_records", "examine_id", rec);
        }
        for (String k : new String[]{"audit_user_id", "audit_time", "audit_remark"}) {
            rec.remove(k);  // an evaluation sent for review again waits for a new review
        }
        if (!q.str("draft_id").isEmpty()) {
            q.db().delete("ex_drafts", "draft_id", q.str("draft_id"));
        }
        return Db.s(rec, "examine_id");
    }

    /** Changes the scores of an evaluation (its author, or its auditor while it waits). */
    Object edit(Req q, String kind) throws Fail {
        JsonObject rec = own(q, "ex_records", "examine_id", q.need("examine_id"));
        String uid = Db.s(q.user(), "user_id");
        if (!Db.s(rec, "kind").equals(kind) || !(uid.equals(Db.s(rec, "user_id")) || auditor(rec, uid))) {
            throw new Fail(Fail.DENIED, "not allowed");
        }
        JsonArray content = remerged(q, rec, q.str("items").isEmpty() ? "[]" : q.str("items"));
        score(rec, content);
        rec.add("content", content);
        rec.addProperty("last_update_time", Db.now());
        return Db.s(rec, "examine_id");
    }

    Object detail(Req q, String kind) throws Fail {
        JsonObject rec = own(q, "ex_records", "examine_id", q.need("examine_id"));
        if (!Db.s(rec, "kind").equals(kind)) {
            throw new Fail(Fail.NOT_FOUND, "no such record");
        }
        JsonObject o = strip(rec);
        o.add("content", rec.get("content"));
        for (String k : new String[]{"start_examine", "end_examine", "audit_time"}) {
            o.addProperty(k, seconds(Db.s(rec, k)));
        }
        JsonObject u = q.db().get("users", "user_id", Db.s(rec, "user_id"));
        o.addProperty("avatar", Db.s(u, "avatar"));
        o.addProperty("mobile", Db.s(u, "mobile"));
        o.addProperty("time_now", seconds(Db.now()));
        o.addProperty("last_examine_time", seconds(Db.s(rec, "create_time")));
        o.addProperty("inspection".equals(kind) ? "link_event" : "link_event_count", String.valueOf(linkCount(q, List.of(rec))));  // named as the app reads it
        JsonObject a = q.db().get("users", "user_id", Db.s(rec, "audit_user_id"));
        o.addProperty("audit_real_name", Db.s(a, "realname"));
        o.addProperty("audit_mobile", Db.s(a, "mobile"));
        JsonArray assess = new JsonArray();
        for (String id : ids(Db.s(rec, "assess_user_ids"))) {
            JsonObject au = q.db().get("users", "user_id", id);
            if (au != null) {
                JsonObject b = new JsonObject();
                b.addProperty("user_id", id);
                b.addProperty("real_name", Db.s(au, "realname"));
                assess.add(b);
            }
        }
        o.add("assess_user_list", assess);
        o.add("c_rank", new JsonArray());
        o.add("video_list", new JsonArray());
        return o;
    }

    Object destroy(Req q, String kind) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        boolean all = StartApi.allStores(q.db(), q.user());
        for (String id : ids(q.need("examine_id"))) {
            JsonObject rec = own(q, "ex_records", "examine_id", id);
            if (!Db.s(rec, "kind").equals(kind) || !(all || uid.equals(Db.s(rec, "user_id")))) {
                throw new Fail(Fail.DENIED, "not allowed");
            }
            q.db().delete("ex_records", "examine_id", id);
            q.db().delete("ex_links", "examine_id", id);
        }
        return null;
    }

    /** audit_status 1 passes, 2 fails; only the record's auditor, once. */
    Object audit(Req q, String kind) throws Fail {
        JsonObject rec = own(q, "ex_records", "examine_id", q.need("examine_id"));
        String st = q.need("audit_status"), uid = Db.s(q.user(), "user_id");
        if (!Db.s(rec, "kind").equals(kind) || !auditor(rec, uid)) {
            throw new Fail(Fail.DENIED, "not the auditor");
        }
        if (!"1".equals(st) && !"2".equals(st)) {
            throw new Fail(Fail.BAD, "bad parameter audit_status");
        }
        if (!"0".equals(Db.s(rec, "audit_status"))) {
            throw new Fail(Fail.BAD, "already audited");
        }
        if (!q.str("items").isEmpty()) {
            JsonArray content = remerged(q, rec, q.str("items"));
            score(rec, content);
            rec.add("content", content);
        }
        rec.addProperty("audit_status", st);
        rec.addProperty("audit_user_id", uid);
        rec.addProperty("audit_time", Db.now());
        rec.addProperty("audit_remark", q.str("audit_remark"));
        if ("2".equals(st) && "examine".equals(kind)) {  // a draft for the task's people to evaluate it again, which /examine/draft/page finds by its examine_id
            JsonObject d = Db.pick(rec, "b_auto_id", "examine_id", "store_id", "store_name", "store_code", "template_id", "title", "type", "mission_id", "mission_title", "user_id", "scene_from");
            JsonArray items = new JsonArray();
            for (JsonElement g : rec.getAsJsonArray("content")) {
                items.addAll(g.getAsJsonObject().getAsJsonArray("items"));
            }
            d.addProperty("template_title", Db.s(rec, "title"));
            d.addProperty("is_inspection", "0");
            d.addProperty("create_time", Db.now());
            d.addProperty("last_update_time", Db.now());
            d.addProperty("items", items.toString());
            d.add("screenshot", shot(Db.s(rec, "screenshot")));
            score(d, rec.getAsJsonArray("content"));
            q.db().add("ex_drafts", "draft_id", d);
        }
        return null;
    }

    Object counts(Req q, String kind) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        List<JsonObject> all = records(q, kind, o -> true);
        JsonObject o = new JsonObject();
        o.addProperty("examine_count", String.valueOf(filter(q, new ArrayList<>(all)).size()));
        o.addProperty("my_examine_count", String.valueOf(all.stream().filter(x -> uid.equals(Db.s(x, "user_id"))).count()));
        o.addProperty("audit_count", String.valueOf(all.stream().filter(x -> auditor(x, uid) && "0".equals(Db.s(x, "audit_status"))).count()));
        o.addProperty("draft_count", String.valueOf(company(q, "ex_drafts").stream().filter(x -> uid.equals(Db.s(x, "user_id"))).count()));
        return o;
    }

    Object saveDraft(Req q) throws Fail {
        JsonObject st = store(q, q.need("store_id"));
        if (st == null) {
            throw new Fail(Fail.BAD, "no such store");
        }
        JsonObject[] src = source(q);
        JsonObject d = q.str("draft_id").isEmpty() ? null : own(q, "ex_drafts", "draft_id", q.str("draft_id"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            d.addProperty("create_time", Db.now());
        }
        d.addProperty("store_id", Db.s(st, "store_id"));
        d.addProperty("store_name", Db.s(st, "store"));
        d.addProperty("store_code", Db.s(st, "store_code"));
        d.addProperty("template_id", Db.s(src[0], "template_id"));
        d.addProperty("title", Db.s(src[0], "title"));
        d.addProperty("template_title", Db.s(src[0], "title"));
        d.addProperty("type", Db.s(src[0], "value_type"));
        d.addProperty("mission_id", src[1] == null ? "0" : Db.s(src[1], "mission_id"));
        d.addProperty("mission_title", src[1] == null ? "" : Db.s(src[1], "title"));
        d.addProperty("user_id", Db.s(q.user(), "user_id"));
        d.addProperty("scene_from", q.str("from"));
        d.addProperty("is_inspection", "1".equals(q.str("is_inspection")) ? "1" : "0");
        d.addProperty("last_update_time", Db.now());
        d.addProperty("items", q.str("items").isEmpty() ? "[]" : q.str("items"));
        d.add("screenshot", shot(q.str("screenshot")));
        score(d, merged(src[0], d.get("items")));
        if (!d.has("draft_id")) {
            q.db().add("ex_drafts", "draft_id", d);
        }
        return Db.s(d, "draft_id");
    }

    /** The screenshot an evaluation was made from (channel, device, time), empty for one made on site. */
    static JsonObject shot(String json) {
        JsonObject shot = new JsonObject();
        try {
            shot = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            // no screenshot: the evaluation was made on site
        }
        return Db.pick(shot, "channel_id", "device_auto_id", "screenshot_time");
    }

    // ---- clock in / out ----

    Object nearStores(Req q) throws Fail {
        double lng = num(q.str("lng")), lat = num(q.str("lat"));
        List<JsonObject> out = new ArrayList<>();
        for (String id : visible(q)) {
            JsonObject s = q.db().get("stores", "store_id", id), g = q.db().get("ex_store_geo", "store_id", id);
            JsonObject o = Db.pick(s, "area", "last_uptime", "store_id", "store_code", "store", "store_phone", "store_status",
                    "store_remarks", "measure", "create_time", "branch_code", "shopowner", "shopowner_phone", "prov", "city", "addr", "user_id", "user_name");
            double slng = num(Db.s(g, "lng")), slat = num(Db.s(g, "lat"));
            o.addProperty("lng", slng);
            o.addProperty("lat", slat);
            o.addProperty("distance", g == null ? 0 : Math.round(meters(lng, lat, slng, slat)));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return out;
    }

    static double meters(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    Object arrive(Req q) throws Fail {
        JsonObject st = store(q, q.need("store_id"));
        String img = q.need("arrive_imgurl"), uid = Db.s(q.user(), "user_id");
        if (st == null) {
            throw new Fail(Fail.BAD, "no such store");
        }
        if (!q.db().list("ex_clocks", o -> Db.s(o, "user_id").equals(uid) && Db.s(o, "leave_time").isEmpty()).isEmpty()) {
            throw new Fail(Fail.BAD, "already clocked in at a store");
        }
        JsonObject c = new JsonObject();
        c.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
        c.addProperty("store_id", Db.s(st, "store_id"));
        c.addProperty("store_name", Db.s(st, "store"));
        c.addProperty("user_id", uid);
        c.addProperty("arrive_time", Db.now());
        c.addProperty("leave_time", "");
        c.addProperty("arrive_imgurl", img);
        c.addProperty("leave_imgurl", "");
        c.addProperty("create_time", Db.now());
        return Db.s(q.db().add("ex_clocks", "id", c), "id");
    }

    Object leave(Req q) throws Fail {
        JsonObject c = own(q, "ex_clocks", "id", q.need("unline_clock_id"));
        String img = q.need("leave_imgurl");
        if (!Db.s(c, "user_id").equals(Db.s(q.user(), "user_id")) || !Db.s(c, "leave_time").isEmpty()) {
            throw new Fail(Fail.BAD, "not clocked in");
        }
        c.addProperty("leave_time", Db.now());
        c.addProperty("leave_imgurl", img);
        c.addProperty("examine_ids", q.str("examine_ids"));
        return null;
    }

    // ---- tasks of the day ----

    List<JsonObject> todayList(Req q) throws Fail {
        String today = Db.now().substring(0, 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : missions(q, "examine")) {
            if (Db.s(m, "start_time").compareTo(today) > 0 || Db.s(m, "end_time").compareTo(today) < 0) {
                continue;
            }
            for (String s : ids(Db.s(m, "store_ids"))) {
                JsonObject st = store(q, s);
                if (st == null || (!q.str("store_id").isEmpty() && !ids(q.str("store_id")).contains(s))) {
                    continue;
                }
                JsonObject o = Db.pick(m, "mission_id", "is_site", "cycle", "frequencg");
                o.addProperty("id", Db.s(m, "mission_id") + "-" + s);
                o.addProperty("mission_title", Db.s(m, "title"));
                o.addProperty("store_id", s);
                o.addProperty("store_name", Db.s(st, "store"));
                int n = q.db().list("ex_records", x -> Db.s(x, "mission_id").equals(Db.s(m, "mission_id")) && Db.s(x, "store_id").equals(s)
                        && Db.s(x, "create_time").compareTo(cycleStart(Db.s(m, "cycle"), today)) >= 0).size();
                o.addProperty("examine_count", String.valueOf(n));
                o.addProperty("is_complete_subcycle", n > 0 ? "1" : "0");
                // the cycle's deadline: weekday (1-7) of a weekly task, day of the month of a monthly one, then the time
                java.time.LocalDate end = java.time.LocalDate.parse(today).withDayOfMonth(1).plusMonths(1).minusDays(1);
                o.addProperty("overdue_nodes", "2".equals(Db.s(m, "cycle")) ? "7" : "3".equals(Db.s(m, "cycle")) ? String.valueOf(end.getDayOfMonth()) : "");
                o.addProperty("overdue_nodes_time", "23:59");
                out.add(o);
            }
        }
        return out;
    }

    /** The first day of the task's current cycle: 1 today, 2 this week (from Monday), 3 this month. */
    static String cycleStart(String cycle, String today) {
        java.time.LocalDate d = java.time.LocalDate.parse(today);
        return ("2".equals(cycle) ? d.minusDays(d.getDayOfWeek().getValue() - 1) : "3".equals(cycle) ? d.withDayOfMonth(1) : d).toString();
    }

    Object todayTasks(Req q) throws Fail {
        return todayList(q);
    }

    // ---- statistics ----

    Object storeSummary(Req q, String kind) throws Fail {
        List<JsonObject> recs = recs(q, kind);
        List<JsonObject> out = new ArrayList<>();
        for (String s : visible(q)) {
            List<JsonObject> l = new ArrayList<>(recs);
            l.removeIf(o -> !Db.s(o, "store_id").equals(s));
            if (!q.str("store_ids").isEmpty() && !ids(q.str("store_ids")).contains(s)) {
                continue;
            }
            JsonObject o = sums(q, l);
            o.addProperty("store_id", s);
            o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", s), "store"));
            out.add(o);
        }
        String by = "2".equals(q.str("sort_field")) ? "event_c" : "3".equals(q.str("sort_field")) ? "ec" : "spc_pct";  // 1 pass rate, 2 events, 3 evaluations
        out.sort(Comparator.comparingDouble((JsonObject o) -> num(Db.s(o, by))).reversed());
        return out;
    }

    /** ec = evaluations, spc = passed (score at least 60% of the total), spc_pct = passed %, event_c = linked events. */
    static JsonObject sums(Req q, List<JsonObject> l) {
        int pass = 0;
        for (JsonObject o : l) {
            pass += num(Db.s(o, "total_score")) == 0 || num(Db.s(o, "score")) >= 0.6 * num(Db.s(o, "total_score")) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ec", String.valueOf(l.size()));
        o.addProperty("spc", String.valueOf(pass));
        o.addProperty("spc_pct", String.valueOf(l.isEmpty() ? 0 : Math.round(pass * 100.0 / l.size())));  // whole percent, as the adapters parse it
        o.addProperty("event_c", String.valueOf(linkCount(q, l)));
        return o;
    }

    Object missionSummary(Req q, String kind) throws Fail {
        List<JsonObject> recs = recs(q, kind);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : company(q, "ex_missions")) {
            if (!Db.s(m, "kind").equals(kind)) {
                continue;
            }
            List<JsonObject> l = new ArrayList<>(recs);
            l.removeIf(o -> !Db.s(o, "mission_id").equals(Db.s(m, "mission_id")));
            JsonObject o = sums(q, l);
            o.addProperty("mission_id", Db.s(m, "mission_id"));
            o.addProperty("mission_title", Db.s(m, "title"));
            List<String> sids = ids(Db.s(m, "store_ids"));
            o.addProperty("children_all_count", String.valueOf(sids.size()));
            o.addProperty("children_examine_count", String.valueOf(l.stream().map(x -> Db.s(x, "store_id")).distinct().count()));
            out.add(o);
        }
        return out;
    }

    Object missionDaySummary(Req q) throws Fail {
        List<JsonObject> recs = recs(q, "examine");
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject o : recs) {
            if ("0".equals(Db.s(o, "mission_id"))) {
                continue;  // a free evaluation belongs to no task
            }
            byDay.computeIfAbsent(Db.s(o, "mission_id") + " " + Db.s(o, "create_time").substring(0, 10), k -> new ArrayList<>()).add(o);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            JsonObject o = sums(q, e.getValue());
            o.addProperty("mission_id", e.getKey().split(" ")[0]);
            o.addProperty("mission_title", Db.s(e.getValue().get(0), "mission_title"));
            o.addProperty("date", e.getKey().split(" ")[1]);
            out.add(o);
        }
        return out;
    }

    Object storeDaySummary(Req q) throws Fail {
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject o : recs(q, "examine")) {
            byDay.computeIfAbsent(Db.s(o, "store_id") + " " + Db.s(o, "create_time").substring(0, 10), k -> new ArrayList<>()).add(o);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            JsonObject o = sums(q, e.getValue());
            o.addProperty("store_id", e.getKey().split(" ")[0]);
            o.addProperty("date", e.getKey().split(" ")[1]);
            out.add(o);
        }
        return out;
    }

    Object userSummary(Req q) throws Fail {
        List<JsonObject> recs = recs(q, "examine");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : company(q, "users")) {
            long n = recs.stream().filter(o -> Db.s(o, "user_id").equals(Db.s(u, "user_id"))).count();
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Db.s(u, "user_id"));
            o.addProperty("user_name", Db.s(u, "realname"));
            List<JsonObject> roles = StartApi.roles(q.db(), u);
            o.addProperty("role_name", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_name"));
            o.addProperty("sc", String.valueOf(n));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> num(Db.s(o, "sc"))).reversed());
        return out;
    }

    /** Per template: its evaluations in the range with scores. */
    Object templateSummary(Req q) throws Fail {
        List<JsonObject> recs = recs(q, "examine");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : company(q, "ex_templates")) {
            List<JsonObject> l = new ArrayList<>(recs);
            l.removeIf(o -> !Db.s(o, "template_id").equals(Db.s(t, "template_id")));
            if (l.isEmpty()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("template_id", Db.s(t, "template_id"));
            o.addProperty("template_title", Db.s(t, "title"));
            o.addProperty("template_value_type", Db.s(t, "value_type"));
            o.addProperty("total_score", Db.s(l.get(0), "total_score"));
            o.addProperty("last_examine_time", Db.s(l.get(0), "create_time"));
            o.addProperty("examine_id", Db.s(l.get(0), "examine_id"));
            o.addProperty("link_event", String.valueOf(linkCount(q, l)));
            o.add("examine_list", Reply.GSON.toJsonTree(map(l, x -> Db.pick(x, "examine_id", "template_id", "score", "total_score", "create_time"))));
            out.add(o);
        }
        return out;
    }

    /** Per item of a template over its evaluations: lost score, failed judgements, red lines and vetoes. */
    Object itemSummary(Req q) throws Fail {
        List<JsonObject> recs = recs(q, "examine");
        String tid = q.need("template_id");
        recs.removeIf(o -> !Db.s(o, "template_id").equals(tid));
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonElement g : template(q, tid).getAsJsonArray("content")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject(), o = new JsonObject();
                o.addProperty("item_id", Db.s(it, "items_id"));
                o.addProperty("item_title", Db.s(it, "title"));
                o.addProperty("item_type", Db.s(it, "item_type"));
                o.addProperty("miss", 0.0);
                o.addProperty("miss_count", 0);
                items.put(Db.s(it, "items_id"), o);
            }
        }
        for (JsonObject r : recs) {
            for (JsonElement g : r.getAsJsonArray("content")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject it = i.getAsJsonObject(), o = items.get(Db.s(it, "items_id"));
                    if (o == null || "1".equals(Db.s(it, "ignore")) || Db.s(it, "score").isEmpty()) {
                        continue;
                    }
                    double lost = num(Db.s(it, "total_score")) - num(Db.s(it, "score"));
                    o.addProperty("miss", o.get("miss").getAsDouble() + Math.max(0, lost));
                    o.addProperty("miss_count", o.get("miss_count").getAsInt() + (lost > 0 ? 1 : 0));
                }
            }
        }
        JsonArray score = new JsonArray(), judge = new JsonArray(), red = new JsonArray(), taboo = new JsonArray();
        for (JsonObject o : items.values()) {
            JsonObject x = Db.pick(o, "item_id", "item_title", "item_type");
            x.addProperty("miss_score", fmt(o.get("miss").getAsDouble()));
            x.addProperty("miss_count", String.valueOf(o.get("miss_count").getAsInt()));
            x.addProperty("red_count", "2".equals(Db.s(o, "item_type")) ? String.valueOf(o.get("miss_count").getAsInt()) : "0");
            x.addProperty("taboo_score", "3".equals(Db.s(o, "item_type")) ? fmt(o.get("miss").getAsDouble()) : "0");
            ("6".equals(Db.s(o, "item_type")) ? judge : "2".equals(Db.s(o, "item_type")) ? red : "3".equals(Db.s(o, "item_type")) ? taboo : score).add(x);
        }
        JsonObject out = new JsonObject();
        out.add("score", score);
        out.add("judge", judge);
        out.add("red", red);
        out.add("taboo", taboo);
        return out;
    }
}
