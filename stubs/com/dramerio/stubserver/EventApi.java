// Part of the stand-in for the app's HTTP API server: the event centre (model.event,
// thridpart.http.manager.event). Events (events: store, type, priority, description, creator,
// handlers "user_ids", copied users "carbon_copy", pics as pic_info, property_ids, event_status
// "0" to handle / "2" handled, waiting for the creator's acceptance / "1" done, destroyed "1" when
// deleted), their comments (event_comments) and rectification photos (event_audits: audit_status ""
// taken, "0" committed for acceptance, "1" accepted, "2" refused). Who is told what goes through
// MessageApi.send (message group "event"). A user sees the events of the stores he may see
// (StartApi.allStores / store_users) and those he created, handles or is copied on.
// Shapes follow EventListEntity, EventCountEntity, EventDetailEntity, CountEventV3_1,
// WaitHandlEventCountEntity, StoreEventCountthEntity, EventDetailUserInfoEntity, PriorityEntity,
// EventSourceEntity, EventTempInfoEntity (base-service /template/list_all), EventCreateEntity, EvaluationRelevanceEventEntity (/event/page),
// VRPEntity (/event/vrp), CheckStoreWidgetEntity (standard-service /business/group/check_store_widget).
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventApi implements Api {

    static final String E = "event-service";

    @Override
    public void register(Router r) {
        r.on(E, "/event/cursor", this::list);
        r.on(E, "/i/event/count", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("all", filtered(q, "visible").size());
            o.addProperty("my", filtered(q, "created").size());
            o.addProperty("wait", filtered(q, "waiting").size());
            o.addProperty("destroy", filtered(q, "destroyed").size());
            return o;
        });
        r.on(E, "/event/detail", q -> detail(q, event(q)));
        r.on(E, "/event/add", EventApi::add);
        r.on(E, "/event/destroy", q -> {
            JsonObject e = event(q);
            if (!mine(q, e, "user_id") && !StartApi.allStores(q.db(), q.user())) {
                throw new Fail(Fail.DENIED, "only the creator deletes an event");
            }
            e.addProperty("destroyed", "1");
            return null;
        });
        r.on(E, "/comment/add", q -> {
            JsonObject e = event(q);
            String content = q.str("content");
            if (content.isEmpty() && q.str("pic_name").isEmpty()) {
                throw new Fail(Fail.MISSING, "missing parameter content");
            }
            JsonObject c = new JsonObject();
            c.addProperty("event_id", Db.s(e, "event_id"));
            c.addProperty("user_id", Db.s(q.user(), "user_id"));
            c.addProperty("content", content);
            c.addProperty("comment_time", Db.now());
            c.addProperty("pic_id", q.str("pic_name").isEmpty() ? "" : "c" + System.nanoTime());
            c.addProperty("pic_url", picUrl(q));
            return q.db().add("event_comments", "comment_id", c);
        });
        r.on(E, "/event/audit", q -> {
            JsonObject e = handling(q);
            String picId = q.need("event_pic_id");
            int sort = 0;
            for (JsonElement p : pics(e)) {
                sort++;
                if (Db.s(p.getAsJsonObject(), "pic_id").equals(picId)) {
                    q.db().list("event_audits", Map.of("event_id", Db.s(e, "event_id"), "event_pic_id", picId))
                            .forEach(a -> q.db().table("event_audits").remove(a));
                    JsonObject a = new JsonObject();
                    a.addProperty("event_id", Db.s(e, "event_id"));
                    a.addProperty("event_pic_id", picId);
                    a.addProperty("pic_sort", String.valueOf(sort));
                    a.addProperty("pic_url", picUrl(q));
                    a.addProperty("screenshot_time", q.str("screenshot_time"));
                    a.addProperty("user_id", Db.s(q.user(), "user_id"));
                    a.addProperty("audit_status", "");
                    return q.db().add("event_audits", "audit_id", a);
                }
            }
            throw new Fail(Fail.NOT_FOUND, "no such picture in the event");
        });
        r.on(E, "/event/audit/commit", q -> {
            JsonObject e = handling(q);
            List<JsonObject> taken = q.db().list("event_audits", Map.of("event_id", Db.s(e, "event_id"), "audit_status", ""));
            taken.removeIf(a -> !Db.s(a, "audit_status").isEmpty());
            if (taken.isEmpty()) {
                throw new Fail(Fail.BAD, "no rectification photo to commit");
            }
            taken.forEach(a -> a.addProperty("audit_status", "0"));
            handled(q, e, "1", "");
            return null;
        });
        r.on(E, "/event/handle", this::handle);
        r.on(E, "/event/click_my_handle", q -> {
            JsonObject e = handling(q);
            e.addProperty("lock_user_id", Db.s(q.user(), "user_id"));
            return null;
        });
        r.on(E, "/event/assign", q -> {
            JsonObject e = event(q);
            Set<String> ids = new LinkedHashSet<>(ids(e, "user_ids"));
            for (String id : q.need("user_ids").split(",")) {
                user(q, id);
                if (ids.add(id)) {
                    tell(q.db(), e, id, "7", "You were assigned an event: " + Db.s(e, "event_description"));
                }
            }
            e.addProperty("user_ids", String.join(",", ids));
            return null;
        });
        r.on(E, "/event/peers_and_lower_users", q -> {
            JsonArray out = new JsonArray();
            List<String> stores = Arrays.asList(q.str("store_ids").split(","));
            String b = Db.s(q.user(), "b_auto_id");
            for (JsonObject u : q.db().list("users", o -> Db.s(o, "b_auto_id").equals(b))) {
                if (q.str("store_ids").isEmpty() || stores.stream().allMatch(s -> canSee(q.db(), u, s))) {
                    JsonObject i = new JsonObject();
                    i.addProperty("user_id", Db.s(u, "user_id"));
                    i.addProperty("user_name", Db.s(u, "account"));
                    i.addProperty("real_name", Db.s(u, "realname"));
                    out.add(i);
                }
            }
            return out;
        });
        r.on(E, "/priority/config", q -> {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            q.db().table("event_priorities").forEach(a::add);
            o.add("items", a);
            return o;
        });
        r.on(E, "/event/event_source", q -> {
            JsonArray a = new JsonArray();
            q.db().table("event_types").forEach(t -> a.add(Db.pick(t.getAsJsonObject(), "event_type_id", "event_type_name")));
            return a;
        });
        r.on("base-service", "/template/list_all", q -> {
            JsonArray a = new JsonArray();
            q.db().list("event_templates", q).forEach(a::add);
            return a;
        });
        // page-numbered list of the visible events (evaluation links events to an inspection): page from 1
        r.on(E, "/event/page", q -> {
            int count = q.num("count", 20), page = q.num("page", 1);
            if (count <= 0 || page <= 0) {
                throw new Fail(Fail.BAD, "bad parameter page");
            }
            List<JsonObject> all = filtered(q, "visible");
            JsonArray items = new JsonArray();
            Db.page(all, page, count).forEach(e -> items.add(row(q, e)));
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(all.size()));
            o.add("items", items);
            return o;
        });
        // is the event centre (widget) usable in these stores: expired "1" for a store the caller cannot see
        r.on("standard-service", "/business/group/check_store_widget", q -> {
            JsonArray items = new JsonArray();
            for (String s : q.need("store_ids").split(",")) {
                JsonObject i = new JsonObject();
                i.addProperty("store_id", s);
                i.addProperty("is_widget_expired", canSee(q.db(), q.user(), s) ? "0" : "1");
                items.add(i);
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_count", String.valueOf(items.size()));
            o.add("items", items);
            return o;
        });
        r.on(E, "/event/vrp", this::vrp);
        r.on(E, "/event/statis", this::statis);
        r.on(E, "/event/wait/statis", this::waitStatis);
        r.on(E, "/store/event/count", q -> {
            Map<String, List<String>> by = new LinkedHashMap<>();
            for (JsonObject e : filtered(q, "visible")) {
                by.computeIfAbsent(Db.s(e, "store_id"), k -> new ArrayList<>()).add(Db.s(e, "event_id"));
            }
            JsonArray out = new JsonArray();
            by.forEach((s, ids) -> {
                JsonObject i = new JsonObject();
                JsonObject st = q.db().get("stores", "store_id", s);
                i.addProperty("store_id", s);
                i.addProperty("group_name", st == null ? "" : Db.s(st, "store"));
                i.addProperty("event_count", String.valueOf(ids.size()));
                JsonArray a = new JsonArray();
                ids.forEach(a::add);
                i.add("event_ids", a);
                out.add(i);
            });
            return out;
        });
    }

    // ---- rules ----

    static boolean canSee(Db db, JsonObject user, String storeId) {
        JsonObject s = db.get("stores", "store_id", storeId);
        if (s == null || !Db.s(s, "b_auto_id").equals(Db.s(user, "b_auto_id"))) {
            return false;
        }
        String uid = Db.s(user, "user_id");
        return StartApi.allStores(db, user) || uid.equals(Db.s(s, "user_id"))
                || !db.list("store_users", Map.of("store_id", storeId, "user_id", uid)).isEmpty();
    }

    private static List<String> ids(JsonObject e, String field) {
        List<String> l = new ArrayList<>();
        for (String s : Db.s(e, field).split(",")) {
            if (!s.isEmpty()) {
                l.add(s);
            }
        }
        return l;
    }

    private static boolean mine(Req q, JsonObject e, String field) throws Fail {
        return ids(e, field).contains(Db.s(q.user(), "user_id"));
    }

    private static boolean visible(Req q, JsonObject e) throws Fail {
        return Db.s(e, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) && (canSee(q.db(), q.user(), Db.s(e, "store_id"))
                || mine(q, e, "user_id") || mine(q, e, "user_ids") || mine(q, e, "carbon_copy"));
    }

    private static JsonObject event(Req q) throws Fail {
        JsonObject e = q.db().get("events", "event_id", q.need("event_id"));
        if (e == null || !visible(q, e)) {
            throw new Fail(Fail.NOT_FOUND, "no such event");
        }
        return e;
    }

    /** An event the caller may work on: still to handle and he is one of its handlers. */
    private static JsonObject handling(Req q) throws Fail {
        JsonObject e = event(q);
        if (!mine(q, e, "user_ids")) {
            throw new Fail(Fail.DENIED, "not a handler of this event");
        }
        if (!"0".equals(Db.s(e, "event_status")) || "1".equals(Db.s(e, "destroyed"))) {
            throw new Fail(Fail.BAD, "the event is not waiting to be handled");
        }
        return e;
    }

    private static JsonObject user(Req q, String id) throws Fail {
        JsonObject u = q.db().get("users", "user_id", id);
        if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.BAD, "no such user " + id);
        }
        return u;
    }

    private static String picUrl(Req q) {
        String name = q.str("pic_name");
        return name.isEmpty() ? "" : "https://" + q.str("pic_bucket") + ".upyun.example/" + name.replaceAll("^/+", "");
    }

    private static JsonArray pics(JsonObject e) {
        JsonElement p = e.get("pic_info");
        return p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
    }

    private static void tell(Db db, JsonObject e, String userId, String subType, String text) {
        JsonObject rel = new JsonObject();
        rel.addProperty("event_id", Db.s(e, "event_id"));
        rel.addProperty("store_id", Db.s(e, "store_id"));
        JsonArray images = new JsonArray();
        if (pics(e).size() > 0) {
            images.add(Db.s(pics(e).get(0).getAsJsonObject(), "pic_url"));
        }
        MessageApi.send(db, userId, "event", subType, text, images, rel);
    }

    /** The handler is done: the creator is asked to accept. */
    private static void handled(Req q, JsonObject e, String result, String conclusion) throws Fail {
        e.addProperty("event_status", "2");
        e.addProperty("handle_user_id", Db.s(q.user(), "user_id"));
        e.addProperty("handle_time", Db.now());
        e.addProperty("handle_result", result);
        e.addProperty("handle_conclusion", conclusion);
        tell(q.db(), e, Db.s(e, "user_id"), "1", "An event was handled, please check it: " + Db.s(e, "event_description"));
    }

    /**
     * Two forms: a handler's result (handle_result, handle_conclusion), or the creator's decision
     * on the committed photos (audit_result 1 accept / 0 refuse, audit_id list).
     */
    private Object handle(Req q) throws Fail {
        if (q.str("audit_result").isEmpty()) {
            String res = q.need("handle_result");
            if (!res.equals("1") && !res.equals("2")) {
                throw new Fail(Fail.BAD, "bad parameter handle_result");
            }
            handled(q, handling(q), res, q.str("handle_conclusion"));
            return null;
        }
        JsonObject e = event(q);
        if (!mine(q, e, "user_id") || !"2".equals(Db.s(e, "event_status"))) {
            throw new Fail(Fail.DENIED, "only the creator accepts a handled event");
        }
        boolean accept = "1".equals(q.str("audit_result"));
        for (String id : q.need("audit_id").split(",")) {
            JsonObject a = q.db().get("event_audits", "audit_id", id);
            if (a == null || !Db.s(a, "event_id").equals(Db.s(e, "event_id")) || !"0".equals(Db.s(a, "audit_status"))) {
                throw new Fail(Fail.BAD, "no such photo waiting for acceptance: " + id);
            }
            a.addProperty("audit_status", accept ? "1" : "2");
        }
        boolean open = !q.db().list("event_audits", Map.of("event_id", Db.s(e, "event_id"), "audit_status", "0")).isEmpty();
        if (!accept) {
            e.addProperty("event_status", "0");
            for (String h : ids(e, "user_ids")) {
                tell(q.db(), e, h, "16", "Your handling was not accepted: " + Db.s(e, "event_description"));
            }
        } else if (!open) {
            e.addProperty("event_status", "1");
            for (String h : ids(e, "user_ids")) {
                tell(q.db(), e, h, "17", "Your handling was accepted: " + Db.s(e, "event_description"));
            }
        }
        return null;
    }

    // ---- lists ----

    /** The caller's events of one list (visible / created / waiting / destroyed) matching the request's filters. */
    private static List<JsonObject> filtered(Req q, String type) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        List<String> stores = ids(toObj(q), "store_ids");
        List<String> types = ids(toObj(q), "event_type_ids");
        List<String> props = ids(toObj(q), "property_ids");
        String from = q.str("start_time"), to = q.str("end_time"), status = q.str("handle_status"), handler = q.str("handler_name");
        String expiration = q.str("expiration_status"); // "2" overdue, "0" not
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : q.db().list("events", o -> true)) {
            boolean gone = "1".equals(Db.s(e, "destroyed"));
            boolean ok;
            switch (type) {
                case "created": ok = !gone && uid.equals(Db.s(e, "user_id")); break;
                case "waiting": ok = !gone && "0".equals(Db.s(e, "event_status")) && ids(e, "user_ids").contains(uid); break;
                case "destroyed": ok = gone; break;
                default: ok = !gone;
            }
            String day = Db.s(e, "create_time").length() >= 10 ? Db.s(e, "create_time").substring(0, 10) : "";
            ok = ok && visible(q, e)
                    && (stores.isEmpty() || stores.contains(Db.s(e, "store_id")))
                    && (types.isEmpty() || types.contains(Db.s(e, "event_type")))
                    && (props.isEmpty() || ids(e, "property_ids").stream().anyMatch(props::contains))
                    && (status.isEmpty() || Arrays.asList(status.split(",")).contains(Db.s(e, "event_status")))
                    && (expiration.isEmpty() || "2".equals(expiration) == overdue(e))
                    && (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                    && (handler.isEmpty() || ids(e, "user_ids").stream().anyMatch(h -> {
                        JsonObject u = q.db().get("users", "user_id", h);
                        return u != null && Db.s(u, "realname").contains(handler);
                    }));
            if (ok) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
        return out;
    }

    /** Past its deadline: still to handle now, or handled after it. */
    private static boolean overdue(JsonObject e) {
        String deadline = Db.s(e, "deadline");
        return !deadline.isEmpty() && ("0".equals(Db.s(e, "event_status")) ? Db.now() : Db.s(e, "handle_time")).compareTo(deadline) > 0;
    }

    private static String plusSeconds(String seconds) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new java.util.Date(System.currentTimeMillis() + Long.parseLong(seconds) * 1000L));
    }

    private static JsonObject toObj(Req q) {
        JsonObject o = new JsonObject();
        q.p.forEach(o::addProperty);
        return o;
    }

    private Object list(Req q) throws Fail {
        String type = q.str("type").isEmpty() ? "visible" : q.str("type");
        if (!Arrays.asList("visible", "created", "waiting", "destroyed", "pic").contains(type)) {
            throw new Fail(Fail.BAD, "bad parameter type");
        }
        int count = q.num("count", 10), from = q.num("cursor", 0);
        if (count <= 0) {
            throw new Fail(Fail.BAD, "bad parameter count");
        }
        List<JsonObject> all = filtered(q, type);
        if (!q.str("pic_id").isEmpty()) {
            all.removeIf(e -> !Db.s(e, "pic_id").equals(q.str("pic_id")));
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            items.add(row(q, all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_cursor", String.valueOf(from));
        o.addProperty("next_cursor", from + count < all.size() ? String.valueOf(from + count) : "");
        o.addProperty("count", all.size());
        o.add("items", items);
        return o;
    }

    private static JsonObject person(Db db, String id) {
        JsonObject u = db.get("users", "user_id", id);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("real_name", u == null ? "" : Db.s(u, "realname"));
        o.addProperty("mobile", u == null ? "" : Db.s(u, "mobile"));
        o.addProperty("avatar", u == null ? "" : Db.s(u, "avatar"));
        return o;
    }

    /** The evaluation template's item as a property, or null. */
    private static JsonObject templateItem(JsonObject template, String id) {
        for (JsonElement g : template.getAsJsonArray("content")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (Db.s(i.getAsJsonObject(), "items_id").equals(id)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("property_id", id);
                    p.addProperty("property_name", Db.s(i.getAsJsonObject(), "title"));
                    return p;
                }
            }
        }
        return null;
    }

    /** Fields common to a list row and the detail. */
    private static JsonObject row(Req q, JsonObject e) {
        Db db = q.db();
        JsonObject o = Db.pick(e, "event_id", "user_id", "store_id", "event_type", "event_status", "create_time", "priority", "event_description", "video_url");
        o.add("flag", new com.google.gson.JsonPrimitive(0));
        JsonObject st = db.get("stores", "store_id", Db.s(e, "store_id"));
        o.addProperty("store_name", st == null ? "" : Db.s(st, "store"));
        JsonObject t = db.get("event_types", "event_type_id", Db.s(e, "event_type"));
        o.addProperty("event_type_name", t == null ? "" : Db.s(t, "event_type_name"));
        JsonObject creator = person(db, Db.s(e, "user_id"));
        for (String k : new String[]{"real_name", "mobile", "avatar"}) {
            o.add(k, creator.get(k));
        }
        JsonArray pics = pics(e);
        JsonObject p0 = pics.size() > 0 ? pics.get(0).getAsJsonObject() : new JsonObject();
        o.addProperty("pic_id", Db.s(p0, "pic_id"));
        o.addProperty("pic_url", Db.s(p0, "pic_url"));
        o.addProperty("screenshot_time", Db.s(p0, "screenshot_time"));
        o.addProperty("alias", Db.s(p0, "alias"));
        o.add("pic_info", pics);
        String deadline = Db.s(e, "deadline");
        o.addProperty("life_status", "0".equals(Db.s(e, "event_status")) && !deadline.isEmpty() && Db.now().compareTo(deadline) > 0 ? "1" : "0");
        JsonArray users = new JsonArray();
        List<String> read = ids(e, "read_ids");
        for (String[] kind : new String[][]{{"user_ids", "1"}, {"carbon_copy", "2"}}) {
            for (String id : ids(e, kind[0])) {
                JsonObject u = person(db, id);
                u.addProperty("user_type", Integer.parseInt(kind[1]));
                u.addProperty("flag", "1".equals(kind[1]) ? "1" : "0"); // may handle (a handler, not a copied user)
                u.addProperty("read_status", read.contains(id) ? "1" : "0");
                u.addProperty("read_time", read.contains(id) ? Db.s(e, "read_time_" + id) : "");
                users.add(u);
            }
        }
        o.add("user_list", users);
        JsonArray props = new JsonArray();
        // an event raised from an evaluation (type 11) names items of its evaluation template
        JsonObject form = "11".equals(Db.s(e, "event_type")) ? db.get("ex_templates", "template_id", Db.s(e, "template_id")) : null;
        for (String id : ids(e, "property_ids")) {
            JsonObject pr = form == null ? db.get("event_properties", "property_id", id) : templateItem(form, id);
            if (pr != null) {
                props.add(Db.pick(pr, "property_id", "property_name"));
            }
        }
        o.add("property_list", props);
        if (!Db.s(e, "handle_user_id").isEmpty()) {
            JsonObject h = person(db, Db.s(e, "handle_user_id"));
            h.addProperty("handle_time", Db.s(e, "handle_time"));
            h.addProperty("handle_result", Db.s(e, "handle_result"));
            h.addProperty("handle_conclusion", Db.s(e, "handle_conclusion"));
            o.add("handle", h);
        }
        JsonElement score = e.get("score");
        if (score != null && score.isJsonObject()) {
            o.add("score", score);
        }
        return o;
    }

    private Object detail(Req q, JsonObject e) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        if ((mine(q, e, "user_ids") || mine(q, e, "carbon_copy")) && !ids(e, "read_ids").contains(uid)) {
            List<String> read = ids(e, "read_ids");
            read.add(uid);
            e.addProperty("read_ids", String.join(",", read));
            e.addProperty("read_time_" + uid, Db.now());
        }
        JsonObject o = row(q, e);
        o.addProperty("lock_user_id", Db.s(e, "lock_user_id"));
        JsonObject st = q.db().get("stores", "store_id", Db.s(e, "store_id"));
        o.addProperty("store_address", st == null ? "" : Db.s(st, "addr"));
        o.addProperty("shopowner", st == null ? "" : Db.s(st, "shopowner"));
        o.addProperty("shopowner_phone", st == null ? "" : Db.s(st, "shopowner_phone"));
        JsonArray pics = pics(e);
        JsonObject p0 = pics.size() > 0 ? pics.get(0).getAsJsonObject() : new JsonObject();
        o.addProperty("device_auto_id", Db.s(p0, "device_auto_id"));
        o.addProperty("channel_id", Db.s(p0, "channel_id"));
        JsonObject dev = Db.pick(p0, "device_auto_id", "channel_id", "alias");
        dev.addProperty("device_property_id", "");
        o.add("device", dev);
        JsonArray audits = new JsonArray();
        for (JsonObject a : q.db().list("event_audits", Map.of("event_id", Db.s(e, "event_id")))) {
            audits.add(Db.pick(a, "audit_id", "audit_status", "event_pic_id", "pic_sort", "pic_url"));
        }
        o.add("audit_list", audits);
        JsonArray appoint = new JsonArray(), other = new JsonArray();
        List<String> inEvent = new ArrayList<>(ids(e, "user_ids"));
        inEvent.add(Db.s(e, "user_id"));
        JsonObject made = person(q.db(), Db.s(e, "user_id"));  // the timeline opens with the creator's entry: the event as described when made, with its picture
        made.addProperty("content", Db.s(e, "event_description"));
        made.addProperty("comment_time", Db.s(e, "create_time"));
        made.addProperty("pic_id", Db.s(p0, "pic_id"));
        made.addProperty("pic_url", Db.s(p0, "pic_url"));
        appoint.add(made);
        for (JsonObject c : q.db().list("event_comments", Map.of("event_id", Db.s(e, "event_id")))) {
            JsonObject i = person(q.db(), Db.s(c, "user_id"));
            for (String k : new String[]{"content", "comment_time", "pic_id", "pic_url"}) {
                i.addProperty(k, Db.s(c, k));
            }
            (inEvent.contains(Db.s(c, "user_id")) ? appoint : other).add(i);
        }
        o.add("appoint_comment_list", appoint);
        o.add("other_comment_list", other);
        return o;
    }

    /** Also made by judging a spot-check picture unqualified (PatrolApi /dianjian/pic/handle). */
    static Object add(Req q) throws Fail {
        JsonObject me = q.user();
        String store = q.need("store_id");
        if (!canSee(q.db(), me, store)) {
            throw new Fail(Fail.DENIED, "store not visible");
        }
        if (q.db().get("event_types", "event_type_id", q.need("event_type")) == null) {
            throw new Fail(Fail.BAD, "bad parameter event_type");
        }
        String handlers = q.need("user_ids");
        for (String id : handlers.split(",")) {
            if (!canSee(q.db(), user(q, id), store)) {
                throw new Fail(Fail.BAD, "user " + id + " does not see the store");
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("b_auto_id", Db.s(me, "b_auto_id"));
        e.addProperty("user_id", Db.s(me, "user_id"));
        e.addProperty("store_id", store);
        e.addProperty("event_type", q.str("event_type"));
        e.addProperty("event_description", q.str("event_description"));
        e.addProperty("user_ids", handlers);
        String cc = q.str("carbon_copy").isEmpty() || "0".equals(q.str("carbon_copy")) ? q.str("concern_ids") : q.str("carbon_copy");
        e.addProperty("carbon_copy", "0".equals(cc) ? "" : cc); // "0": nobody copied
        e.addProperty("property_ids", q.str("property_ids"));
        e.addProperty("template_id", q.str("template_id"));
        e.addProperty("event_status", "0");
        e.addProperty("destroyed", "0");
        e.addProperty("create_time", Db.now());
        String prio = q.str("priority");
        JsonObject pr = prio.isEmpty() ? null : q.db().get("event_priorities", "priority", prio);
        if (!prio.isEmpty() && pr == null) {
            throw new Fail(Fail.BAD, "bad parameter priority");
        }
        e.addProperty("priority", prio);
        e.addProperty("deadline", pr == null ? "" : plusSeconds(Db.s(pr, "seconds")));
        JsonArray pics = new JsonArray();
        if (!q.str("pic_info").isEmpty()) {
            int n = 0;
            for (JsonElement el : JsonParser.parseString(q.str("pic_info")).getAsJsonArray()) {
                JsonObject in = el.getAsJsonObject(), p = new JsonObject();
                p.addProperty("pic_id", Db.s(in, "pic_id").isEmpty() || "0".equals(Db.s(in, "pic_id")) ? "p" + (++n) + "-" + System.nanoTime() : Db.s(in, "pic_id"));
                p.addProperty("pic_url", Db.s(in, "url"));
                p.addProperty("video_url", "");
                p.addProperty("device_auto_id", Db.s(in, "device_auto_id"));
                p.addProperty("channel_id", Db.s(in, "channel_id"));
                p.addProperty("screenshot_time", Db.s(in, "screenshot_time"));
                JsonObject ch = q.db().list("channels", Map.of("device_auto_id", Db.s(in, "device_auto_id"), "channel_id", Db.s(in, "channel_id"))).stream().findFirst().orElse(null);
                p.addProperty("alias", ch == null ? "" : Db.s(ch, "alias"));
                pics.add(p);
            }
        }
        e.add("pic_info", pics);
        if (!q.str("score").isEmpty()) {
            e.add("score", JsonParser.parseString(q.str("score")));
        }
        q.db().add("events", "event_id", e);
        for (String h : handlers.split(",")) {
            tell(q.db(), e, h, "0", "A new event for you to handle: " + Db.s(e, "event_description"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("event_id", Db.s(e, "event_id"));
        return o;
    }

    // ---- statistics ----

    private Object statis(Req q) throws Fail {
        List<JsonObject> all = filtered(q, "visible");
        int wait = 0, done = 0, audit = 0, over = 0;
        Set<String> props = new LinkedHashSet<>();
        for (JsonObject e : all) {
            String s = Db.s(e, "event_status");
            wait += "0".equals(s) ? 1 : 0;
            audit += "2".equals(s) ? 1 : 0;
            done += "1".equals(s) ? 1 : 0;
            over += "0".equals(s) && !Db.s(e, "deadline").isEmpty() && Db.now().compareTo(Db.s(e, "deadline")) > 0 ? 1 : 0;
            props.addAll(ids(e, "property_ids"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("eventsCount", String.valueOf(all.size()));
        o.addProperty("waitHandleCount", String.valueOf(wait));
        o.addProperty("handleCount", String.valueOf(done));
        o.addProperty("auditCount", String.valueOf(audit));
        o.addProperty("delCount", String.valueOf(filtered(q, "destroyed").size()));
        o.addProperty("propertyCount", String.valueOf(props.size()));
        o.addProperty("exceed", String.valueOf(over));
        o.addProperty("overdue", String.valueOf(over));
        return o;
    }

    /** Per property, per store: events and handled ones (handle_count: done) of the visible events. */
    private Object vrp(Req q) throws Fail {
        Map<String, JsonObject> props = new LinkedHashMap<>();
        int total = 0, done = 0;
        for (JsonObject e : filtered(q, "visible")) {
            int h = "1".equals(Db.s(e, "event_status")) ? 1 : 0;
            total++;
            done += h;
            for (String id : ids(e, "property_ids")) {
                JsonObject pr = q.db().get("event_properties", "property_id", id);
                JsonObject p = props.computeIfAbsent(id, k -> {
                    JsonObject x = new JsonObject();
                    x.addProperty("property_id", k);
                    x.addProperty("property_name", pr == null ? "" : Db.s(pr, "property_name"));
                    x.addProperty("total_count", 0);
                    x.addProperty("handle_count", 0);
                    x.add("stores", new JsonObject());
                    return x;
                });
                p.addProperty("total_count", p.get("total_count").getAsInt() + 1);
                p.addProperty("handle_count", p.get("handle_count").getAsInt() + h);
                JsonObject st = p.getAsJsonObject("stores").getAsJsonObject(Db.s(e, "store_id"));
                if (st == null) {
                    JsonObject s = q.db().get("stores", "store_id", Db.s(e, "store_id"));
                    st = new JsonObject();
                    st.addProperty("store_id", Db.s(e, "store_id"));
                    st.addProperty("store_name", s == null ? "" : Db.s(s, "store"));
                    st.addProperty("total_count", 0);
                    st.addProperty("handle_count", 0);
                    p.getAsJsonObject("stores").add(Db.s(e, "store_id"), st);
                }
                st.addProperty("total_count", st.get("total_count").getAsInt() + 1);
                st.addProperty("handle_count", st.get("handle_count").getAsInt() + h);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : props.values()) {
            JsonArray stores = new JsonArray();
            p.getAsJsonObject("stores").entrySet().forEach(en -> stores.add(en.getValue()));
            p.add("stores", stores);
            list.add(p);
        }
        JsonObject t = new JsonObject();
        t.addProperty("total_count", total);
        t.addProperty("handle_count", done);
        JsonObject o = new JsonObject();
        o.add("property_statistics", list);
        o.add("total_statistics", t);
        return o;
    }

    /** Per role, per handler: events waiting, handled and waiting for acceptance. */
    private Object waitStatis(Req q) throws Fail {
        List<JsonObject> all = filtered(q, "visible");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        String b = Db.s(q.user(), "b_auto_id");
        for (JsonObject u : q.db().list("users", o -> Db.s(o, "b_auto_id").equals(b))) {
            String uid = Db.s(u, "user_id");
            int[] n = new int[3];
            for (JsonObject e : all) {
                if (ids(e, "user_ids").contains(uid)) {
                    n["0".equals(Db.s(e, "event_status")) ? 0 : "1".equals(Db.s(e, "event_status")) ? 1 : 2]++;
                }
            }
            if (n[0] + n[1] + n[2] == 0) {
                continue;
            }
            JsonObject ur = q.db().get("user_roles", "user_id", uid);
            JsonObject role = ur == null ? null : q.db().get("roles", "role_id", Db.s(ur, "role_id"));
            String rid = role == null ? "" : Db.s(role, "role_id");
            JsonObject g = groups.computeIfAbsent(rid, k -> {
                JsonObject x = new JsonObject();
                x.addProperty("role_auto_id", k);
                x.addProperty("roles_name", role == null ? "" : Db.s(role, "role_name"));
                x.add("users", new JsonArray());
                return x;
            });
            JsonObject i = new JsonObject();
            i.addProperty("user_id", uid);
            i.addProperty("user_name", Db.s(u, "realname"));
            i.addProperty("waitHandle", String.valueOf(n[0]));
            i.addProperty("hadHandle", String.valueOf(n[1]));
            i.addProperty("auditHandle", String.valueOf(n[2]));
            g.getAsJsonArray("users").add(i);
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }
}
