// Part of the stand-in for the app's HTTP API server: the account and shell jobs beside the start
// path (StartApi): device repair orders (create, open-order check, list, detail, reminder),
// feedback, the app upgrade check, changing and postponing the password, and editing one's own
// profile. Shapes follow RepairListResponse, RepairDetailResponse, RepairExistResponse,
// FeedbackEntity, AppUpgradeEntity and BaseEntity. Data: data-start.json (repairs, repair_logs,
// app_versions).
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ShellApi implements Api {

    private static final String[] STATUS = {"", "待处理", "维修中", "已完成"};

    @Override
    public void register(Router r) {
        r.on("repair-api", "/hd-online/repair/create", this::repairCreate);
        r.on("repair-api", "/hd-online/repair/exist", q -> {
            List<JsonObject> open = openOrders(q);
            return open.isEmpty() ? new JsonObject() : Db.pick(open.get(0), "order_no", "contact_user", "contact_phone", "create_time");
        });
        r.on("repair-api", "/hd-online/repair/list", this::repairList);
        r.on("repair-api", "/hd-online/repair/detail", q -> repairDetail(q, repair(q)));
        r.on("repair-api", "/hd-online/repair/remind", q -> {
            JsonObject row = repair(q);
            if ("1".equals(Db.s(row, "is_remind"))) {
                throw new Fail(Fail.BAD, "already reminded");
            }
            row.addProperty("is_remind", "1");
            addLog(q.db(), Db.s(row, "id"), Db.s(row, "status_id"), "Reminder sent by " + Db.s(q.user(), "account"));
            return null;
        });
        r.on("website-service", "/form/add", q -> {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Db.s(q.user(), "user_id"));
            row.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            row.addProperty("content", q.need("content"));
            row.addProperty("type", "1");
            row.addProperty("create_time", Db.now());
            for (String f : new String[]{"name", "contact", "company", "email"}) {
                row.addProperty(f, q.str(f));
            }
            JsonArray out = new JsonArray();
            out.add(Db.pick(q.db().add("feedback", "id", row), "id", "user_id", "b_auto_id", "content", "type", "create_time"));
            return out;
        });
        r.on("base-service", "/other/feedback_list", q -> {
            String userId = Db.s(q.user(), "user_id");
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("feedback", f -> Db.s(f, "user_id").equals(userId))) {
                out.add(Db.pick(o, "id", "user_id", "b_auto_id", "content", "type", "create_time"));
            }
            return out;
        });
        r.open("client-update", "/app/upgrade", q -> {
            int build = q.num("build", 0);
            JsonObject latest = null;
            for (JsonObject v : q.db().list("app_versions", o -> Db.s(o, "package_name").equals(q.str("package_name")))) {
                if (latest == null || Integer.parseInt(Db.s(v, "build")) > Integer.parseInt(Db.s(latest, "build"))) {
                    latest = v;
                }
            }
            JsonObject out = new JsonObject();
            if (latest == null || Integer.parseInt(Db.s(latest, "build")) <= build) {
                out.addProperty("strategy", "0");
                return out;
            }
            return Db.pick(latest, "version", "strategy", "info", "link");
        });
        r.on("base-service", "/user/change_pwd", q -> {
            JsonObject user = q.user();
            if (!Db.s(user, "pwd").equalsIgnoreCase(q.need("old_pwd"))) {
                throw new Fail("304008", "old password is wrong");
            }
            user.addProperty("pwd", q.need("new_pwd").toLowerCase());
            user.addProperty("is_change_pwd", "0");
            return null;
        });
        r.on("*", "/user/delay_change_pwd", q -> {
            q.user().addProperty("is_change_pwd", "0");
            return null;
        });
        r.on("base-service", "/user/edit_self", q -> {
            Map<String, String> f = q.fields("email", "mobile", "avatar");
            if (q.p.containsKey("real_name")) {
                f.put("realname", q.str("real_name"));
            }
            for (Map.Entry<String, String> e : f.entrySet()) {
                q.user().addProperty(e.getKey(), e.getValue());
            }
            return null;
        });
    }

    private JsonObject repair(Req q) throws Fail {
        JsonObject row = q.db().get("repairs", "id", q.need("id"));
        if (row == null || !Db.s(row, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such repair order");
        }
        return row;
    }

    private List<JsonObject> openOrders(Req q) throws Fail {
        String store = q.need("store_id");
        String b = Db.s(q.user(), "b_auto_id");
        return q.db().list("repairs", o -> Db.s(o, "b_auto_id").equals(b)
                && Db.s(o, "store_id").equals(store) && !"3".equals(Db.s(o, "status_id")));
    }

    private Object repairCreate(Req q) throws Fail {
        JsonObject store = q.db().get("stores", "store_id", q.need("store_id"));
        if (store == null || !Db.s(store, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such store");
        }
        JsonObject row = new JsonObject();
        row.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
        row.addProperty("store_id", Db.s(store, "store_id"));
        row.addProperty("store_name", Db.s(store, "store"));
        row.addProperty("contact_user", q.need("contact_user"));
        row.addProperty("contact_phone", q.need("contact_phone"));
        row.addProperty("store_phone", q.str("store_phone"));
        row.addProperty("describe", q.need("describe"));
        row.addProperty("images", q.str("images").isEmpty() ? "[]" : q.str("images"));
        row.addProperty("hd_user", Db.s(q.user(), "account"));
        row.addProperty("status_id", "1");
        row.addProperty("is_remind", "0");
        row.addProperty("create_time", Db.now());
        q.db().add("repairs", "id", row);
        row.addProperty("order_no", "R" + Db.now().replaceAll("\\D", "").substring(0, 8) + Db.s(row, "id"));
        addLog(q.db(), Db.s(row, "id"), "1", "Order created");
        return null;
    }

    private Object repairList(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        List<String> status = Arrays.asList((q.str("status").isEmpty() ? "1,2,3" : q.str("status")).split(","));
        String store = q.str("store_id");
        List<JsonObject> all = q.db().list("repairs", o -> Db.s(o, "b_auto_id").equals(b)
                && status.contains(Db.s(o, "status_id")) && (store.isEmpty() || Db.s(o, "store_id").equals(store)));
        all.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
        int size = q.num("page_size", 10);
        int page = q.num("page_num", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : Db.page(all, page, size)) {
            JsonObject item = Db.pick(o, "id", "store_name", "contact_user", "describe", "create_time");
            item.addProperty("no", Db.s(o, "order_no"));
            item.addProperty("status", STATUS[Integer.parseInt(Db.s(o, "status_id"))]);
            item.addProperty("remind_times", "1".equals(Db.s(o, "is_remind")) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("total_page", (all.size() + size - 1) / size);
        data.addProperty("total_record", all.size());
        return data;
    }

    private Object repairDetail(Req q, JsonObject row) {
        JsonObject data = Db.pick(row, "order_no", "contact_phone", "describe", "hd_user", "store_name", "contact_user", "store_phone");
        data.add("images", JsonParser.parseString(Db.s(row, "images")));
        data.addProperty("is_remind", Integer.parseInt(Db.s(row, "is_remind")));
        data.addProperty("log_status_id", Integer.parseInt(Db.s(row, "status_id")));
        JsonArray logs = new JsonArray();
        for (JsonObject l : q.db().list("repair_logs", o -> Db.s(o, "repair_id").equals(Db.s(row, "id")))) {
            JsonObject log = Db.pick(l, "log_describe", "log_remark", "create_time");
            log.addProperty("log_status_id", Integer.parseInt(Db.s(l, "log_status_id")));
            log.addProperty("log_status", STATUS[Integer.parseInt(Db.s(l, "log_status_id"))]);
            logs.add(log);
        }
        data.add("logs", logs);
        return data;
    }

    private static void addLog(Db db, String repairId, String statusId, String describe) {
        JsonObject log = new JsonObject();
        log.addProperty("repair_id", repairId);
        log.addProperty("log_status_id", statusId);
        log.addProperty("log_describe", describe);
        log.addProperty("log_remark", "");
        log.addProperty("create_time", Db.now());
        db.add("repair_logs", "id", log);
    }
}
