// Part of the stand-in for the app's HTTP API server: the message centre (model.message,
// thridpart.http.manager.message). Message groups (msg_groups: one per kind, title = the kind's key
// such as "system" or "event"), each user's messages (messages: title = group, type = sub type,
// stat 0 unread / 1 read / 2 deleted, images and relation as the app parses them), the groups a user
// does not want pushed (msg_unpush) and the push registrations (push_bindings, from /client/bind).
// send() is how the back end tells a user something (events use it): it stores the message and
// pushes it to the user's bound devices through the push stand-ins (Aliyun: PushServiceFactory.deliver;
// the app's own push client in private-cloud builds: PushChannel).
// Shapes follow MessageFirstEntity / MessageHomepageFirstEntity (one item per group with
// unread_count), MessageItemEntity (cursor paging), MessageSettingsEntity, MessageGroupCountEntity,
// and PosOverlayBindEntity (a shop-keeper message opens its trade's clip; GuardApi serves its receipt).
package com.dramerio.stubserver;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi implements Api {

    static final String M = "message-service";

    @Override
    public void register(Router r) {
        r.on(M, "/user/message/first", this::first);
        r.on(M, "/user/message/cursor", this::cursor);
        r.on(M, "/user/message/updateState", q -> {
            JsonObject m = q.db().get("messages", "message_id", q.need("message_id"));
            if (m == null || !Db.s(m, "user_id").equals(Db.s(q.user(), "user_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no such message");
            }
            m.addProperty("stat", "1");
            return null;
        });
        r.on(M, "/user/message/group_count", q -> {
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            q.db().table("msg_groups").forEach(items::add);
            o.addProperty("current_count", String.valueOf(items.size()));
            o.add("items", items);
            return o;
        });
        r.on(M, "/client/bind", q -> {
            String id = q.need("registration_id");
            q.db().delete("push_bindings", "registration_id", id);
            JsonObject b = new JsonObject();
            b.addProperty("registration_id", id);
            b.addProperty("app_key", q.str("app_key"));
            b.addProperty("user_id", Db.s(q.user(), "user_id"));
            q.db().add("push_bindings", "registration_id", b);
            return null;
        });
        r.on(M, "/client/unbind", q -> {
            q.db().delete("push_bindings", "registration_id", q.need("registration_id"));
            return null;
        });
        // customer-arrival push rules per store (msg_push_configs) and the stores a user wants them for (msg_user_stores)
        r.on(M, "/customer/message/push_config/list", q -> {
            if (!EventApi.canSee(q.db(), q.user(), q.need("store_id"))) {
                throw new Fail(Fail.DENIED, "store not visible");
            }
            return q.db().list("msg_push_configs", q, "store_id");
        });
        r.on(M, "/customer/message/push_config/add", q -> pushConfig(q, null));
        r.on(M, "/customer/message/push_config/update", q -> {
            JsonObject c = q.db().get("msg_push_configs", "id", q.need("id"));
            if (c == null || !Db.s(c, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no such rule");
            }
            return pushConfig(q, c);
        });
        r.on(M, "/customer/message/user_store_config/get", q -> q.db().list("msg_user_stores", Map.of("user_id", Db.s(q.user(), "user_id"))));
        r.on(M, "/customer/message/user_store_config/update", q -> {
            String uid = Db.s(q.user(), "user_id");
            String ids = q.str("store_id");
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (!EventApi.canSee(q.db(), q.user(), id)) {
                    throw new Fail(Fail.BAD, "store not visible: " + id);
                }
            }
            q.db().delete("msg_user_stores", "user_id", uid);
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", uid);
                o.addProperty("store_id", id);
                o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                o.addProperty("create_time", Db.now());
                o.addProperty("last_update_date", Db.now());
                q.db().add("msg_user_stores", "id", o);
            }
            return null;
        });
        // shop-keeper (POS) messages: which camera channel films each POS device (pos_bindings) and the trade a message tells of (pos_trades)
        r.on("pos-service", "/store/device/binding/all", q -> {
            JsonArray out = new JsonArray();
            String asked = q.str("store_id");
            for (JsonObject st : q.db().list("stores", o -> asked.isEmpty() || Arrays.asList(asked.split(",")).contains(Db.s(o, "store_id")))) {
                if (EventApi.canSee(q.db(), q.user(), Db.s(st, "store_id"))) {
                    JsonArray b = new JsonArray();
                    q.db().list("pos_bindings", Map.of("store_id", Db.s(st, "store_id"))).forEach(b::add);
                    JsonObject o = new JsonObject();
                    o.addProperty("store_id", Db.s(st, "store_id"));
                    o.add("bindings", b);
                    out.add(o);
                }
            }
            return out;
        });
        r.on("base-service", "/user/unpush_list", q -> {
            List<String> off = unpush(q.db(), Db.s(q.user(), "user_id"));
            JsonArray out = new JsonArray();
            for (JsonObject g : q.db().list("msg_groups", o -> true)) {
                JsonObject i = Db.pick(g, "id", "title");
                i.addProperty("status", off.contains(Db.s(g, "id")) ? 1 : 0);
                out.add(i);
            }
            return out;
        });
        r.on("base-service", "/user/unpush", q -> {
            String ids = q.str("message_group_ids").replaceAll("^,+|,+$", "");
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (q.db().get("msg_groups", "id", id) == null) {
                    throw new Fail(Fail.BAD, "no such message group " + id);
                }
            }
            String uid = Db.s(q.user(), "user_id");
            synchronized (q.db()) { // one row a user even when two saves overlap (each sends the whole muted set)
                q.db().delete("msg_unpush", "user_id", uid);
                JsonObject o = new JsonObject();
                o.addProperty("user_id", uid);
                o.addProperty("message_group_ids", ids);
                q.db().add("msg_unpush", "user_id", o);
            }
            return null;
        });
    }

    private static Object pushConfig(Req q, JsonObject c) throws Fail {
        String store = q.need("store_id");
        if (!EventApi.canSee(q.db(), q.user(), store)) {
            throw new Fail(Fail.DENIED, "store not visible");
        }
        try {
            com.google.gson.JsonParser.parseString(q.need("rule_json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(Fail.BAD, "bad parameter rule_json");
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            c.addProperty("create_time", Db.now());
            c.addProperty("status", "0");
            q.db().add("msg_push_configs", "id", c);
        }
        c.addProperty("store_id", store);
        c.addProperty("rule_type", q.need("rule_type"));
        c.addProperty("rule_json", q.str("rule_json"));
        c.addProperty("last_update_user_id", Db.s(q.user(), "user_id"));
        c.addProperty("last_update_real_name", Db.s(q.user(), "realname"));
        c.addProperty("last_update_date", Db.now());
        return null;
    }

    static List<String> unpush(Db db, String userId) {
        JsonObject o = db.get("msg_unpush", "user_id", userId);
        return o == null ? new ArrayList<>() : Arrays.asList(Db.s(o, "message_group_ids").split(","));
    }

    /** The user's messages (not deleted), newest first; of one group when group is not empty. */
    static List<JsonObject> mine(Db db, String userId, String group) {
        List<JsonObject> l = db.list("messages", o -> Db.s(o, "user_id").equals(userId) && !"2".equals(Db.s(o, "stat"))
                && (group.isEmpty() || Db.s(o, "title").equals(group)));
        l.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).thenComparing(o -> Long.parseLong(Db.s(o, "message_id"))).reversed());
        return l;
    }

    private static JsonObject item(JsonObject m) {
        JsonObject i = m.deepCopy();
        i.remove("user_id");
        return i;
    }

    private Object first(Req q) throws Fail {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : mine(q.db(), Db.s(q.user(), "user_id"), "")) {
            String g = Db.s(m, "title");
            JsonObject i = out.get(g);
            if (i == null) {
                out.put(g, i = item(m));
                i.addProperty("unread_count", "0");
            }
            if ("0".equals(Db.s(m, "stat"))) {
                i.addProperty("unread_count", String.valueOf(Integer.parseInt(Db.s(i, "unread_count")) + 1));
            }
        }
        JsonObject o = new JsonObject();
        out.forEach(o::add);
        return o;
    }

    private Object cursor(Req q) throws Fail {
        int count = q.num("count", 10);
        if (count <= 0) {
            throw new Fail(Fail.BAD, "bad parameter count");
        }
        int from = q.num("cursor", 0);
        List<JsonObject> all = mine(q.db(), Db.s(q.user(), "user_id"), q.need("title"));
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            items.add(item(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_cursor", String.valueOf(from));
        o.addProperty("next_cursor", from + count < all.size() ? String.valueOf(from + count) : "");
        o.add("items", items);
        return o;
    }

    /**
     * Stores a message for the user and, unless the user switched the group's pushes off, pushes it
     * to the user's bound devices ({"type":"2","sub_type":..,"widget_id":..,"images":[..],"relation":{..}}).
     */
    static JsonObject send(Db db, String userId, String group, String subType, String text, JsonArray images, JsonObject relation) {
        JsonObject g = db.get("msg_groups", "title", group);
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("title", group);
        m.addProperty("widget_id", g == null ? "" : Db.s(g, "widget_id"));
        m.addProperty("type", subType);
        m.addProperty("text", text);
        m.addProperty("format_text", "");
        m.addProperty("stat", "0");
        m.addProperty("create_time", Db.now());
        m.add("images", images == null ? new JsonArray() : images);
        m.add("relation", relation == null ? new JsonObject() : relation);
        db.add("messages", "message_id", m);
        if (g == null || !unpush(db, userId).contains(Db.s(g, "id"))) {
            JsonObject extras = new JsonObject();
            extras.addProperty("type", "2");
            extras.addProperty("sub_type", subType);
            extras.addProperty("widget_id", Db.s(m, "widget_id"));
            extras.add("images", m.get("images"));
            extras.add("relation", m.get("relation"));
            for (JsonObject b : db.list("push_bindings", Map.of("user_id", userId))) {
                PushServiceFactory.deliver(Db.s(b, "registration_id"), group, text, extras.toString());
                PushChannel.send(Db.s(b, "registration_id"), text, extras.toString());
            }
        }
        return m;
    }
}
