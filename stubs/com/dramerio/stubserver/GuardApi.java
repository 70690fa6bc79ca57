// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had): the
// guard part. Leave-post plans and their alarm pictures (tuogang-service /plan/*), a store's users by
// role for the receiver pickers (base-service /store/user_list), the cameras a widget controls
// (base-service /device/get_widget_control_device),
// rewards and penalties with their levels (standard-service /rp/*), attendance sign-on
// (standard-service /attendance/coho_auth/sso), humanoid alarms (base-service /Human/alarm_list, alarm_count,
// alarm_info, alarm_deal, alarm_deal_content), abnormal cashier trades (corrected ones drop out), cashier receipts and
// the loss-prevention analysis (standard-service /pos/loss_prevent/*, /pos/abnormal/list),
// store audio recordings (service /intel_listen/audio/list, content, detail, transfer, transfer_status; /intel_listen/device/audio_tt their devices' names), humanoid alarm plans
// (base-service /Human/{list,set,edit,status,del}_store_alarm, visible_plan_stores, getHadAlarm; plan_status "0" on, "1" off) and the stores'
// managers they call (/Human/{get_store_manager,batch_edit_store_manager}, /user/visible_users), alarm
// linkage (standard-service /alarm/human/link/*; closed_status 3 = running and may be stopped).
// Shapes follow leavepost.http.entity.Guard*Entity and thridpart.http.manager.rewardpunish.entity.*.
// Data: data-guard.json (lp_plans, lp_alarms, rp_levels, rp_records, fw_alarms, fw_deals, sm_abnormal, sm_trades,
// hu_audios, hu_contents, fw_plans, fw_managers, fw_links, fw_link_config, fw_widget_devices). A plan's plan_status is "0"
// when on and "1" when off; execute_cycle is the [[start,end],...] list the app sends.
// Reward type 1 = reward, 2 = penalty, amounts signed by it ("-20"); level_id "0" = a custom amount sent with the record.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GuardApi implements Api {

    static final String T = "tuogang-service", S = "standard-service", B = "base-service", H = "service";

    @Override
    public void register(Router r) {
        // ---- leave-post ----
        r.on(T, "/plan/all", q -> {
            Set<String> stores = StoreApi.visible(q);
            JsonArray out = new JsonArray();
            for (JsonObject p : q.db().list("lp_plans", q)) {
                if (!stores.contains(Db.s(p, "store_id"))) continue;
                JsonObject o = Db.pick(p, "plan_id", "user_id", "store_id", "plan_status", "screenshot_time", "create_time");
                JsonObject store = q.db().get("stores", "store_id", Db.s(p, "store_id"));
                o.addProperty("store_name", Db.s(store, "store"));
                o.add("execute_cycle", json(Db.s(p, "execute_cycle"), "[]"));
                List<JsonObject> pics = alarms(q, Db.s(p, "plan_id"));
                o.addProperty("count", String.valueOf(pics.size()));
                if (!pics.isEmpty()) {
                    o.add("pic", Db.pick(pics.get(0), "id", "plan_id", "pic_id", "pic_url", "create_time", "pic_upload_time", "screenshot_time"));
                }
                out.add(o);
            }
            return out;
        });
        r.on(T, "/plan/alarm/cursor", q -> {
            plan(q, q.need("plan_id"));
            List<JsonObject> pics = alarms(q, q.str("plan_id"));
            int count = q.num("count", 20), from = 0;
            if (!q.str("cursor").isEmpty()) {
                from = pics.size();
                for (int i = 0; i < pics.size(); i++) {
                    if (Db.s(pics.get(i), "id").equals(q.str("cursor"))) from = i + 1;
                }
            }
            List<JsonObject> page = pics.subList(from, Math.min(pics.size(), from + Math.max(1, count)));
            JsonObject out = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject a : page) items.add(a);
            out.add("items", items);
            out.addProperty("current_cursor", q.str("cursor"));
            boolean more = from + page.size() < pics.size();
            out.addProperty("next_cursor", more ? Db.s(page.get(page.size() - 1), "id") : "");
            return out;
        });
        r.on(T, "/plan/receiver/all", q -> {
            // plan_id carries a plan id or the store ids (comma separated) of a plan being made
            String v = q.need("plan_id");
            JsonObject p = q.db().get("lp_plans", "plan_id", v);
            List<String> stores = new ArrayList<>();
            Collections.addAll(stores, (p != null ? Db.s(p, "store_id") : v).split(","));
            String b = Db.s(q.user(), "b_auto_id");
            JsonArray out = new JsonArray();
            for (JsonObject u : q.db().list("users", o -> Db.s(o, "b_auto_id").equals(b) && "1".equals(Db.s(o, "status")))) {
                boolean sees = StartApi.allStores(q.db(), u);
                for (JsonObject su : q.db().list("store_users", o -> Db.s(o, "user_id").equals(Db.s(u, "user_id")))) {
                    sees |= stores.contains(Db.s(su, "store_id"));
                }
                if (sees) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", Db.s(u, "user_id"));
                    o.addProperty("real_name", Db.s(u, "realname"));
                    out.add(o);
                }
            }
            return out;
        });
        // a store's users by role, as the receiver pickers (leave-post, plans) list them; group_id carries the store id
        r.on(B, "/store/user_list", q -> {
            String store = q.need("group_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            String b = Db.s(q.user(), "b_auto_id");
            java.util.Map<String, JsonObject> byRole = new java.util.LinkedHashMap<>();
            for (JsonObject u : q.db().list("users", o -> Db.s(o, "b_auto_id").equals(b) && "1".equals(Db.s(o, "status")))) {
                String id = Db.s(u, "user_id");
                if (!StartApi.allStores(q.db(), u) && q.db().list("store_users", o -> Db.s(o, "user_id").equals(id) && Db.s(o, "store_id").equals(store)).isEmpty()) continue;
                for (JsonObject role : StartApi.roles(q.db(), u)) {
                    JsonObject group = byRole.computeIfAbsent(Db.s(role, "role_id"), k -> {
                        JsonObject g = new JsonObject(), rl = new JsonObject();
                        rl.addProperty("role_auto_id", k);
                        rl.addProperty("roles_name", Db.s(role, "role_name"));
                        g.add("role", rl);
                        JsonArray users = new JsonArray();
                        g.add("uset_list", users); // as StoreUserEntity reads it
                        g.add("user_list", users); // as UserListByStoreIdEntity (the account pickers) reads it
                        return g;
                    });
                    JsonObject o = Db.pick(u, "user_id", "b_auto_id", "email", "create_time", "mobile");
                    o.addProperty("user_name", Db.s(u, "account"));
                    o.addProperty("account", Db.s(u, "account")); // what the account pickers link
                    o.addProperty("real_name", Db.s(u, "realname"));
                    o.addProperty("user_status", Db.s(u, "status"));
                    group.getAsJsonArray("uset_list").add(o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : byRole.values()) out.add(g);
            return out;
        });
        r.on(T, "/plan/device/all", q -> {
            JsonObject p = plan(q, q.need("plan_id"));
            return json(Db.s(p, "devices"), "[]");
        });
        r.on(T, "/plan/add", q -> {
            String store = q.need("store_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            JsonObject p = new JsonObject();
            p.addProperty("plan_id", "");
            p.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            p.addProperty("user_id", Db.s(q.user(), "user_id"));
            p.addProperty("store_id", store);
            p.addProperty("plan_status", "0");
            p.addProperty("screenshot_time", "");
            p.addProperty("create_time", Db.now());
            cycle(q, p);
            q.db().add("lp_plans", "plan_id", p);
            return null;
        });
        r.on(T, "/plan/edit", q -> {
            cycle(q, plan(q, q.need("plan_id")));
            return null;
        });
        r.on(T, "/plan/open", q -> {
            plan(q, q.need("plan_id")).addProperty("plan_status", "0");
            return null;
        });
        r.on(T, "/plan/close", q -> {
            plan(q, q.need("plan_id")).addProperty("plan_status", "1");
            return null;
        });
        r.on(T, "/plan/destroy", q -> {
            plan(q, q.need("plan_id"));
            q.db().delete("lp_plans", "plan_id", q.str("plan_id"));
            q.db().delete("lp_alarms", "plan_id", q.str("plan_id"));
            return null;
        });
        r.on(T, "/plan/alarm/destroy", q -> {
            plan(q, q.need("plan_id"));
            int n = 0;
            for (String id : q.need("alarm_ids").split(",")) {
                JsonObject a = q.db().get("lp_alarms", "id", id);
                if (a != null && Db.s(a, "plan_id").equals(q.str("plan_id"))) n += q.db().delete("lp_alarms", "id", id);
            }
            if (n == 0) throw new Fail(Fail.NOT_FOUND, "no such picture");
            return null;
        });

        // ---- rewards and penalties ----
        r.on(S, "/rp/level/page", q -> {
            List<JsonObject> all = q.db().list("rp_levels", q, "type");
            if ("1".equals(q.str("sort")) || "2".equals(q.str("sort"))) {
                int sign = "1".equals(q.str("sort")) ? 1 : -1;
                all.sort((a, b) -> sign * Double.compare(num(Db.s(a, "amount")), num(Db.s(b, "amount"))));
            }
            return page(q, all, "level_id", "type", "title", "amount", "description");
        });
        r.on(S, "/rp/level/add", q -> {
            JsonObject l = new JsonObject();
            l.addProperty("level_id", "");
            l.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            levelFields(q, l);
            q.db().add("rp_levels", "level_id", l);
            return null;
        });
        r.on(S, "/rp/level/edit", q -> {
            levelFields(q, level(q, q.need("level_id")));
            return null;
        });
        r.on(S, "/rp/level/destroy", q -> {
            level(q, q.need("level_id"));
            q.db().delete("rp_levels", "level_id", q.str("level_id"));
            return null;
        });
        r.on(S, "/rp/record/page", q -> {
            Set<String> visible = StoreApi.visible(q);
            String name = q.str("employee_name"), from = q.str("start_date"), to = q.str("end_date");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : q.db().list("rp_records", q, "type", "store_id")) {
                if (!visible.contains(Db.s(o, "store_id"))) continue;
                if (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(Db.s(o, "store_id"))) continue;
                if (!name.isEmpty() && !Db.s(o, "employee_name").contains(name)) continue;
                if (!from.isEmpty() && Db.s(o, "date").compareTo(from) < 0) continue;
                if (!to.isEmpty() && Db.s(o, "date").compareTo(to) > 0) continue;
                JsonObject x = Db.pick(o, "record_id", "user_id", "employee_name", "amount", "create_time");
                x.addProperty("store", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
                x.addProperty("name", Db.s(o, "title"));
                all.add(x);
            }
            all.sort((a, b) -> Db.s(b, "create_time").compareTo(Db.s(a, "create_time")));
            return page(q, all);
        });
        r.on(S, "/rp/record/detail", q -> {
            JsonObject o = record(q, q.need("record_id"));
            JsonObject d = Db.pick(o, "type", "store_id", "user_id", "employee_code", "employee_name", "level_id", "title", "amount", "date");
            d.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
            d.add("content", json(Db.s(o, "content"), "[]"));
            return d;
        });
        r.on(S, "/rp/record/add", q -> {
            String store = q.need("store_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            JsonElement emps = json(q.need("employees"), "null");
            if (!emps.isJsonArray() || emps.getAsJsonArray().size() == 0) throw new Fail(Fail.BAD, "bad parameter employees");
            for (JsonElement e : emps.getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("record_id", "");
                o.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                o.addProperty("user_id", Db.s(q.user(), "user_id"));
                o.addProperty("store_id", store);
                o.addProperty("employee_name", Db.s(e.getAsJsonObject(), "employee_name"));
                o.addProperty("employee_code", Db.s(e.getAsJsonObject(), "employee_code"));
                o.addProperty("from_id", q.str("from_id"));
                o.addProperty("from_type", q.str("from_type"));
                o.addProperty("create_time", Db.now());
                recordFields(q, o);
                q.db().add("rp_records", "record_id", o);
            }
            return null;
        });
        r.on(S, "/rp/record/edit", q -> {
            JsonObject o = record(q, q.need("record_id"));
            if (!q.str("store_id").isEmpty()) {
                if (!StoreApi.visible(q).contains(q.str("store_id"))) throw new Fail(Fail.DENIED, "no permission for store");
                o.addProperty("store_id", q.str("store_id"));
            }
            if (!q.str("employee_name").isEmpty()) o.addProperty("employee_name", q.str("employee_name"));
            if (!q.str("employee_code").isEmpty()) o.addProperty("employee_code", q.str("employee_code"));
            recordFields(q, o);
            return null;
        });
        r.on(S, "/rp/record/destroy", q -> {
            record(q, q.need("record_id"));
            q.db().delete("rp_records", "record_id", q.str("record_id"));
            return null;
        });

        // ---- humanoid alarms: list by store, day range and state, handle one ----
        r.on(B, "/Human/alarm_list", q -> {
            Set<String> visible = StoreApi.visible(q);
            String from = q.str("start_time"), to = q.str("end_time"), deal = q.str("is_deal");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : q.db().list("fw_alarms", q, "store_id")) {
                String day = Db.s(a, "alarm_time").substring(0, 10);
                // is_deal asked: 0 open, 1 handled (a record's is_deal: 0 open, 1 under review, 2 handled)
                if (!deal.isEmpty() && "0".equals(deal) != "0".equals(Db.s(a, "is_deal"))) continue;
                if (!visible.contains(Db.s(a, "store_id")) || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                JsonObject o = a.deepCopy();
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(a, "store_id")), "store"));
                o.add("coordinates", json(Db.s(a, "coordinates"), "[]"));
                all.add(o);
            }
            all.sort((a, b) -> Db.s(b, "alarm_time").compareTo(Db.s(a, "alarm_time")));
            return humanPage(q, all);
        });
        r.on(B, "/Human/alarm_deal", q -> {
            JsonObject a = q.db().get("fw_alarms", "id", q.need("id"));
            if (a == null || !StoreApi.visible(q).contains(Db.s(a, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such alarm");
            String way = q.need("deal_way"); // 0 handled offline with a note, 1 an event made of it
            if (!"0".equals(way) && !"1".equals(way)) throw new Fail(Fail.BAD, "bad parameter deal_way");
            if ("2".equals(Db.s(a, "is_deal"))) throw new Fail(Fail.BAD, "already handled");
            a.addProperty("is_deal", "2");
            JsonObject d = new JsonObject();
            d.addProperty("id", "");
            d.addProperty("alarm_id", Db.s(a, "id"));
            d.addProperty("event_id", q.str("event_id"));
            d.addProperty("deal_way", way);
            d.addProperty("contents", q.str("contents"));
            d.addProperty("create_time", Db.now());
            q.db().add("fw_deals", "id", d);
            return null;
        });
        r.on(B, "/Human/alarm_deal_content", q -> {
            JsonObject a = q.db().get("fw_alarms", "id", q.need("id"));
            if (a == null || !StoreApi.visible(q).contains(Db.s(a, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such alarm");
            JsonObject d = q.db().get("fw_deals", "alarm_id", Db.s(a, "id"));
            return d == null ? new JsonObject() : d; // not handled yet: no deal_way
        });

        r.on(B, "/Human/alarm_count", q -> {
            Set<String> visible = StoreApi.visible(q), open = new java.util.HashSet<>(), devs = new java.util.HashSet<>(), alarmed = new java.util.HashSet<>();
            for (JsonObject p : q.db().list("fw_plans", o -> visible.contains(Db.s(o, "store_id")) && "0".equals(Db.s(o, "plan_status")))) {
                open.add(Db.s(p, "store_id"));
                for (JsonElement e : json(Db.s(p, "devices"), "[]").getAsJsonArray()) devs.add(Db.s(e.getAsJsonObject(), "device_auto_id"));
            }
            int online = 0, alarms = 0;
            for (String d : devs) if ("1".equals(Db.s(q.db().get("devices", "device_auto_id", d), "status"))) online++;
            for (JsonObject a : q.db().list("fw_alarms", q)) {
                if (!visible.contains(Db.s(a, "store_id"))) continue;
                alarms++;
                alarmed.add(Db.s(a, "device_auto_id"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count_store", visible.size());
            o.addProperty("open_store", open.size());
            o.addProperty("open_device", devs.size());
            o.addProperty("online_device", online);
            o.addProperty("alarm_count", String.valueOf(alarms));
            o.addProperty("alarm_device", String.valueOf(alarmed.size()));
            return o;
        });
        r.on(B, "/Human/alarm_info", q -> {
            JsonObject a = q.db().get("fw_alarms", "id", q.need("id"));
            if (a == null || !StoreApi.visible(q).contains(Db.s(a, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such alarm");
            JsonObject o = a.deepCopy();
            o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(a, "store_id")), "store"));
            o.add("coordinates", json(Db.s(a, "coordinates"), "[]"));
            return o;
        });

        // ---- humanoid alarm plans: list by store name, make one a store, edit, switch, delete when off ----
        // the cameras a widget controls in the asked stores: the humanoid alarm's unless widget_id says another
        // (1000128 phone notice); status "1" on
        r.on(B, "/device/get_widget_control_device", q -> {
            Set<String> visible = StoreApi.visible(q);
            List<String> asked = q.str("store_ids").isEmpty() ? new ArrayList<>(visible) : List.of(q.str("store_ids").split(","));
            String widget = q.str("widget_id").isEmpty() ? "1000063" : q.str("widget_id");
            JsonArray out = new JsonArray();
            for (JsonObject w : q.db().list("fw_widget_devices", o -> widget.equals(Db.s(o, "widget_id")) && visible.contains(Db.s(o, "store_id")) && asked.contains(Db.s(o, "store_id")))) {
                JsonObject o = Db.pick(w, "store_id", "device_auto_id", "channel_id", "status");
                for (JsonObject c : q.db().list("channels", x -> Db.s(x, "device_auto_id").equals(Db.s(w, "device_auto_id")) && Db.s(x, "channel_id").equals(Db.s(w, "channel_id")))) {
                    o.addProperty("alias", Db.s(c, "alias"));
                }
                out.add(o);
            }
            return out;
        });
        r.on(B, "/Human/list_store_alarm", q -> {
            Set<String> visible = StoreApi.visible(q);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : q.db().list("fw_plans", o -> visible.contains(Db.s(o, "store_id")))) {
                JsonObject o = fwPlanOut(q, p);
                if (!Db.s(o, "store_name").contains(q.str("store_name"))) continue;
                all.add(o);
            }
            return humanPage(q, all);
        });
        r.on(B, "/Human/alarm_plan", q -> {
            String store = q.need("store_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            JsonObject p = q.db().get("fw_plans", "store_id", store);
            return p == null ? new JsonObject() : fwPlanOut(q, p);
        });
        r.on(B, "/Human/visible_plan_stores", q -> {
            // the stores a plan may be made for: those the caller sees that have a camera
            JsonArray out = new JsonArray();
            for (String id : StoreApi.visible(q)) {
                if (q.db().list("channels", c -> Db.s(c, "store_id").equals(id)).isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("store_id", id);
                o.addProperty("store", Db.s(q.db().get("stores", "store_id", id), "store"));
                out.add(o);
            }
            return out;
        });
        r.on(B, "/Human/getHadAlarm", q -> {
            // flag 1: the stores the caller sees that have a humanoid alarm plan
            Set<String> visible = StoreApi.visible(q);
            JsonArray out = new JsonArray();
            for (JsonObject p : q.db().list("fw_plans", o -> visible.contains(Db.s(o, "store_id")))) out.add(Db.s(p, "store_id"));
            return out;
        });
        r.on(B, "/Human/set_store_alarm", q -> {
            String store = q.need("store_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            if (q.db().get("fw_plans", "store_id", store) != null) throw new Fail(Fail.BAD, "store already has a plan");
            JsonObject p = new JsonObject();
            p.addProperty("id", "");
            p.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            p.addProperty("store_id", store);
            fwFields(q, p);
            q.db().add("fw_plans", "id", p);
            return null;
        });
        r.on(B, "/Human/edit_store_alarm", q -> {
            fwFields(q, fwPlan(q));
            return null;
        });
        r.on(B, "/Human/status_store_alarm", q -> {
            JsonObject p = fwPlan(q);
            String st = q.need("plan_status");
            if (!"0".equals(st) && !"1".equals(st)) throw new Fail(Fail.BAD, "bad parameter plan_status");
            p.addProperty("plan_status", st);
            return null;
        });
        r.on(B, "/Human/del_store_alarm", q -> {
            JsonObject p = fwPlan(q);
            if (!"1".equals(Db.s(p, "plan_status"))) throw new Fail(Fail.BAD, "stop the plan before deleting it");
            q.db().delete("fw_plans", "id", Db.s(p, "id"));
            return null;
        });

        // ---- alarm plans' store managers: who is called for a store's humanoid alarms ----
        r.on(B, "/Human/get_store_manager", q -> {
            Set<String> visible = StoreApi.visible(q);
            JsonArray out = new JsonArray();
            for (String id : q.need("store_ids").split(",")) {
                JsonObject st = q.db().get("stores", "store_id", id.trim());
                if (st == null || !visible.contains(id.trim())) continue;
                JsonObject o = new JsonObject(), m = q.db().get("fw_managers", "store_id", id.trim());
                o.addProperty("store_id", id.trim());
                o.addProperty("store_name", Db.s(st, "store"));
                o.addProperty("store_detailed_addr", StoreApi.region(q.db(), st) + Db.s(st, "addr"));
                JsonObject u = m == null ? null : q.db().get("users", "user_id", Db.s(m, "manager_id"));
                o.addProperty("manager_id", m == null ? "" : Db.s(m, "manager_id"));
                o.addProperty("manager_account", m == null ? "" : Db.s(m, "manager_account"));
                o.addProperty("manager_mobile", m == null ? "" : Db.s(m, "manager_mobile"));
                o.addProperty("manager_name", u == null ? "" : Db.s(u, "realname"));
                o.addProperty("manager_email", u == null ? "" : Db.s(u, "email"));
                out.add(o);
            }
            return out;
        });
        r.on(B, "/Human/batch_edit_store_manager", q -> {
            JsonElement all = json(q.need("managers_json"), "null");
            if (!all.isJsonArray()) throw new Fail(Fail.BAD, "bad parameter managers_json");
            Set<String> visible = StoreApi.visible(q);
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (!visible.contains(Db.s(m, "store_id"))) throw new Fail(Fail.DENIED, "no permission for store " + Db.s(m, "store_id"));
                if (!Db.s(m, "manager_mobile").isEmpty() && !Db.s(m, "manager_mobile").matches("1\\d{10}")) throw new Fail(Fail.BAD, "bad parameter manager_mobile");
                JsonObject u = q.db().get("users", "user_id", Db.s(m, "manager_id"));
                if (!Db.s(m, "manager_id").isEmpty() && (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")))) throw new Fail(Fail.BAD, "bad parameter manager_id");
            }
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject m = Db.pick(e.getAsJsonObject(), "store_id", "manager_id", "manager_account", "manager_mobile");
                q.db().delete("fw_managers", "store_id", Db.s(m, "store_id"));
                q.db().table("fw_managers").add(m);
            }
            return null;
        });
        r.on(B, "/user/visible_users", q -> {
            String store = q.need("store_id");
            if (!StoreApi.visible(q).contains(store)) throw new Fail(Fail.DENIED, "no permission for store " + store);
            JsonArray out = new JsonArray();
            String b = Db.s(q.user(), "b_auto_id");
            for (JsonObject u : q.db().list("users", o -> Db.s(o, "b_auto_id").equals(b))) {
                boolean sees = StartApi.allStores(q.db(), u) || !q.db().list("store_users", o -> Db.s(o, "user_id").equals(Db.s(u, "user_id")) && Db.s(o, "store_id").equals(store)).isEmpty();
                if (!sees || out.size() >= q.num("page_count", 20)) continue;
                JsonObject o = Db.pick(u, "user_id", "mobile", "realname", "status");
                o.addProperty("username", Db.s(u, "account"));
                o.addProperty("customer_id", b);
                out.add(o);
            }
            return out;
        });

        // ---- alarm linkage: records by stores and days, the company's setting, stopping a running one ----
        r.on(S, "/alarm/human/link/list", q -> {
            Set<String> visible = StoreApi.visible(q);
            String from = q.str("start_date"), to = q.str("end_date");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject l : q.db().list("fw_links", o -> visible.contains(Db.s(o, "store_id")))) {
                String day = Db.s(l, "start_time_line").substring(0, 10);
                if (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(Db.s(l, "store_id"))) continue;
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                JsonObject o = l.deepCopy();
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(l, "store_id")), "store"));
                all.add(o);
            }
            all.sort((a, b) -> Db.s(b, "start_time_line").compareTo(Db.s(a, "start_time_line")));
            JsonObject out = new JsonObject();
            out.addProperty("count", all.size());
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(all, q.num("page", 1), q.num("page_size", 20))) list.add(o);
            out.add("list", list);
            return out;
        });
        r.on(S, "/alarm/human/link/config", q -> {
            JsonObject c = q.db().get("fw_link_config", "b_auto_id", Db.s(q.user(), "b_auto_id"));
            JsonObject o = new JsonObject();
            o.addProperty("is_alarm_link", c == null ? 0 : Integer.parseInt(Db.s(c, "is_alarm_link")));
            o.addProperty("link_times", c == null ? "" : Db.s(c, "link_times"));
            return o;
        });
        r.on(S, "/alarm/human/link/config/set", q -> {
            String on = q.need("is_alarm_link"), times = q.need("link_times");
            if (!"0".equals(on) && !"1".equals(on)) throw new Fail(Fail.BAD, "bad parameter is_alarm_link");
            if (!times.matches("\\d+") || num(times) < 1 || num(times) > 600) throw new Fail(Fail.BAD, "bad parameter link_times");
            JsonObject c = q.db().get("fw_link_config", "b_auto_id", Db.s(q.user(), "b_auto_id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
                c.addProperty("id", "");
                q.db().add("fw_link_config", "id", c);
            }
            c.addProperty("is_alarm_link", on);
            c.addProperty("link_times", String.valueOf((int) num(times)));
            return null;
        });
        r.on(S, "/alarm/human/link/stop", q -> {
            JsonObject l = q.db().get("fw_links", "id", q.need("link_id"));
            if (l == null || !StoreApi.visible(q).contains(Db.s(l, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such linkage");
            if (l.get("closed_status").getAsInt() != 3) throw new Fail(Fail.BAD, "linkage not running");
            l.addProperty("closed_status", 1);
            l.addProperty("link_status", 1);
            l.addProperty("end_time", Db.now());
            return null;
        });

        // ---- abnormal cashier trades: filter by stores, type, state (type and status 0: all), days, keyword; page; kinds; correcting a judgement ----
        r.on(S, "/pos/loss_prevent/get_unusual_cashier_list", q -> {
            String kw = q.str("kw"), type = q.str("type"), status = q.str("status");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : abnormal(q, "store_id")) {
                if (!kw.isEmpty() && !(Db.s(a, "trade_no") + Db.s(a, "title")).contains(kw)) continue;
                if ((!type.isEmpty() && !"0".equals(type) && !type.equals(Db.s(a, "type"))) || (!status.isEmpty() && !"0".equals(status) && !status.equals(Db.s(a, "status")))) continue;
                JsonObject o = a.deepCopy();
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(a, "store_id")), "store"));
                o.add("sub_trade", json(Db.s(a, "sub_trade"), "[]"));
                all.add(o);
            }
            // order 0: newest first; 1: by abnormal type, then newest first
            all.sort((a, b) -> "1".equals(q.str("order")) && !Db.s(a, "type").equals(Db.s(b, "type")) ? Db.s(a, "type").compareTo(Db.s(b, "type")) : Db.s(b, "trade_time").compareTo(Db.s(a, "trade_time")));
            return list(q, all);
        });
        r.on(S, "/pos/abnormal/list", q -> {
            JsonArray out = new JsonArray();
            for (int i = 0; i < KINDS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("abnormal_type", String.valueOf(i + 1));
                o.addProperty("type_name", KINDS[i]);
                out.add(o);
            }
            return out;
        });
        r.on(S, "/pos/loss_prevent/correct", q -> {
            JsonObject a = q.db().get("sm_abnormal", "id", q.need("id"));
            if (a == null || !Db.s(a, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) || !StoreApi.visible(q).contains(Db.s(a, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such abnormal trade");
            if ("1".equals(Db.s(a, "corrected"))) throw new Fail(Fail.BAD, "already corrected");
            a.addProperty("corrected", "1");
            return null;
        });

        // ---- cashier receipts: trades by stores, days, kinds, coupon, trade number; one receipt ----
        r.on(S, "/pos/loss_prevent/get_cashier_list", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : cashier(q)) {
                JsonObject o = Db.pick(t, "store_id", "trade_id", "type", "vip_code", "origin_price", "fact_price", "discount", "goods_count",
                        "device_sn", "device_auto_id", "device_title", "img_url", "trade_no", "trade_time", "cashier_name");
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(t, "store_id")), "store"));
                all.add(o);
            }
            all.sort((a, b) -> Db.s(b, "trade_time").compareTo(Db.s(a, "trade_time")));
            return list(q, all);
        });
        r.on(S, "/pos/loss_prevent/get_receipt_detail", q -> {
            JsonObject t = q.db().get("sm_trades", "trade_id", q.need("trade_id"));
            JsonObject pos = t == null ? q.db().get("pos_trades", "trade_id", q.need("trade_id")) : null;
            if (pos != null && EventApi.canSee(q.db(), q.user(), Db.s(pos, "store_id"))) {
                // a plain POS trade (the shop-keeper message's): its row is already a receipt
                JsonObject o = pos.deepCopy();
                o.remove("b_auto_id");
                return o;
            }
            if (t == null || !Db.s(t, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) || !StoreApi.visible(q).contains(Db.s(t, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such trade");
            JsonObject o = Db.pick(t, "trade_id", "store_id", "trade_no", "trade_time", "cashier_name", "vip_code", "device_sn", "device_auto_id", "device_title", "coupon");
            o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(t, "store_id")), "store"));
            o.addProperty("trade_type", Db.s(t, "type"));
            o.addProperty("total_count", Db.s(t, "goods_count"));
            o.addProperty("total_account", Db.s(t, "origin_price"));
            o.addProperty("total_benefit_account", Db.s(t, "discount"));
            o.addProperty("total_payment", Db.s(t, "fact_price"));
            o.add("commodities", json(Db.s(t, "commodities"), "[]"));
            return o;
        });

        // ---- loss-prevention analysis: abnormal trades of the chosen stores and days, by type, day, hour and store ----
        r.on(S, "/pos/loss_prevent/analyse/overview", q -> {
            q.need("start_date");
            q.need("end_date");
            List<JsonObject> l = abnormal(q), ai = new ArrayList<>(), other = new ArrayList<>();
            for (JsonObject a : l) ("6".equals(Db.s(a, "type")) ? ai : other).add(a);
            JsonObject out = new JsonObject();
            out.addProperty("total_unusual_cnt", String.valueOf(l.size()));
            out.addProperty("total_unusual_trade_cnt", String.valueOf(trades(l)));
            out.addProperty("ai_check_cnt", String.valueOf(ai.size()));
            out.addProperty("ai_unusual_trade_cnt", String.valueOf(trades(ai)));
            out.addProperty("unusual_trade_cnt", String.valueOf(trades(other)));
            out.addProperty("total_order_cnt", String.valueOf(cashier(q).size()));
            JsonArray rates = kinds(l);
            JsonObject most = null, least = null;
            for (JsonElement e : rates) {
                JsonObject o = e.getAsJsonObject();
                int n = Integer.parseInt(Db.s(o, "cnt"));
                if (n > 0 && (most == null || n > Integer.parseInt(Db.s(most, "cnt")))) most = o;
                if (n > 0 && (least == null || n < Integer.parseInt(Db.s(least, "cnt")))) least = o;
            }
            out.add("most_unusual", most);
            out.add("least_unusual", least);
            out.add("unusual_rate_list", rates);
            return out;
        });
        r.on(S, "/pos/loss_prevent/analyse/daily", q -> {
            java.time.LocalDate d = java.time.LocalDate.parse(q.need("start_date")), to = java.time.LocalDate.parse(q.need("end_date"));
            List<JsonObject> l = abnormal(q);
            JsonArray out = new JsonArray();
            for (; !d.isAfter(to); d = d.plusDays(1)) {
                String day = d.toString();
                List<JsonObject> of = new ArrayList<>();
                for (JsonObject a : l) if (Db.s(a, "trade_time").startsWith(day)) of.add(a);
                JsonObject o = new JsonObject();
                o.addProperty("day", day);
                o.addProperty("total_cnt", String.valueOf(of.size()));
                o.addProperty("total_trade_cnt", String.valueOf(trades(of)));
                o.add("unusual_list", kinds(of));
                out.add(o);
            }
            return out;
        });
        r.on(S, "/pos/loss_prevent/analyse/hourly", q -> {
            q.need("start_date");
            q.need("end_date");
            List<JsonObject> l = abnormal(q);
            JsonArray out = new JsonArray();
            for (int h = 0; h < 24; h++) {
                String hour = String.format(java.util.Locale.US, "%02d", h);
                List<JsonObject> of = new ArrayList<>();
                for (JsonObject a : l) if (Db.s(a, "trade_time").substring(11, 13).equals(hour)) of.add(a);
                JsonObject o = new JsonObject();
                o.addProperty("hour", hour + ":00");
                o.addProperty("unusual_cnt", String.valueOf(of.size()));
                o.addProperty("unusual_trade_cnt", String.valueOf(trades(of)));
                out.add(o);
            }
            return out;
        });
        r.on(S, "/pos/loss_prevent/analyse/store", q -> list(q, stores(q, false)));
        r.on(S, "/pos/loss_prevent/analyse/store_rank", q -> list(q, stores(q, "1".equals(q.str("order")))));

        // ---- store audio recordings: browse by stores and days, search by device name; transcript ----
        r.on(H, "/intel_listen/audio/list", q -> {
            Set<String> visible = StoreApi.visible(q);
            String from = q.str("start_time"), to = q.str("end_time"), alias = q.str("alias");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : q.db().list("hu_audios", q)) {
                String day = Db.s(a, "start_time").substring(0, 10);
                if (!visible.contains(Db.s(a, "store_id"))) continue;
                if (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(Db.s(a, "store_id"))) continue;
                if ((!from.isEmpty() && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0)
                        || (!to.isEmpty() && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0)) continue;
                if (!alias.isEmpty() && !Db.s(a, "alias").contains(alias)) continue;
                JsonObject o = Db.pick(a, "id", "alias", "start_time", "end_time", "duration", "url", "status", "store_id");
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(a, "store_id")), "store"));
                all.add(o);
            }
            all.sort((a, b) -> Db.s(b, "start_time").compareTo(Db.s(a, "start_time")));
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(all.size()));
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(all, q.num("page", 1), q.num("page_size", 20))) list.add(o);
            out.add("list", list);
            return out;
        });
        r.on(H, "/intel_listen/device/audio_tt", q -> {
            // the names of the devices that recorded in the stores the caller sees, each once (the search screen picks one)
            Set<String> visible = StoreApi.visible(q), names = new java.util.LinkedHashSet<>();
            for (JsonObject a : q.db().list("hu_audios", q)) {
                if (visible.contains(Db.s(a, "store_id"))) names.add(Db.s(a, "alias"));
            }
            JsonArray list = new JsonArray();
            for (String n : names) {
                JsonObject o = new JsonObject();
                o.addProperty("alias", n);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        r.on(H, "/intel_listen/audio/content", q -> {
            JsonObject a = audio(q);
            List<JsonObject> lines = q.db().list("hu_contents", o -> Db.s(o, "record_id").equals(Db.s(a, "id")));
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject l : lines) {
                JsonObject o = Db.pick(l, "start_duration", "end_duration", "speaker_no", "content");
                o.addProperty("start_time", EvaluationApi.seconds(Db.s(l, "start_time")));  // epoch seconds, as the transcript rows read them
                o.addProperty("end_time", EvaluationApi.seconds(Db.s(l, "end_time")));
                list.add(o);
            }
            out.addProperty("total", String.valueOf(lines.size()));
            out.add("speaker_num", speakers(lines));
            out.add("list", list);
            return out;
        });
        r.on(H, "/intel_listen/audio/detail", q -> {
            JsonObject a = audio(q), o = Db.pick(a, "id", "alias", "start_time", "end_time", "duration", "url", "status");
            o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(a, "store_id")), "store"));
            o.addProperty("speaker_num", String.valueOf(speakers(q.db().list("hu_contents", l -> Db.s(l, "record_id").equals(Db.s(a, "id")))).size()));
            return o;
        });
        // transcription (status "0" not transcribed, "2" transcribing, "3" done, "4" failed): asked for, a recording goes to "2";
        // the stand-in's transcript is ready by the first status check, its lines those hu_contents holds for the recording
        r.on(H, "/intel_listen/audio/transfer", q -> {
            JsonObject a = audio(q);
            if ("0".equals(Db.s(a, "status")) || "4".equals(Db.s(a, "status"))) a.addProperty("status", "2");
            return Db.pick(a, "status");
        });
        r.on(H, "/intel_listen/audio/transfer_status", q -> {
            JsonObject a = audio(q);
            if ("2".equals(Db.s(a, "status"))) a.addProperty("status", "3");
            return Db.pick(a, "status");
        });

        // ---- attendance (module 1000090): a sign-on address for the attendance web app ----
        r.on(S, "/attendance/coho_auth/sso", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://attendance.example/sso?user_id=" + Db.s(q.user(), "user_id") + "&ticket=" + Db.md5(q.need("token") + Db.s(q.user(), "user_id")));
            return o;
        });
    }

    /** The caller's recording named by record_id, on a store it may see. */
    static JsonObject audio(Req q) throws Fail {
        JsonObject a = q.db().get("hu_audios", "id", q.need("record_id"));
        if (a == null || !Db.s(a, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) || !StoreApi.visible(q).contains(Db.s(a, "store_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such recording");
        }
        return a;
    }

    /** The speakers of a recording's lines, each once. */
    static JsonArray speakers(List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject l : lines) {
            if (!out.contains(l.get("speaker_no"))) out.add(l.get("speaker_no"));
        }
        return out;
    }

    /** Abnormal kinds by type 1..7 (6: found by the AI check); type 0 in a request means all kinds. */
    static final String[] KINDS = {"Voided sale", "Refund", "Large discount", "Drawer opened without sale", "Item removed", "AI check", "Payment abnormal"};

    /** The caller's abnormal trades not corrected, on the stores it may see, of the store_ids and days (start_date..end_date) asked. */
    static List<JsonObject> abnormal(Req q, String... fields) throws Fail {
        Set<String> visible = StoreApi.visible(q);
        String from = q.str("start_date"), to = q.str("end_date");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : q.db().list("sm_abnormal", q, fields)) {
            String day = Db.s(a, "trade_time").substring(0, 10);
            if (!visible.contains(Db.s(a, "store_id")) || "1".equals(Db.s(a, "corrected"))) continue;
            if (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(Db.s(a, "store_id"))) continue;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            out.add(a);
        }
        return out;
    }

    /** The caller's cashier trades on the stores it may see, of the store_ids, days, kinds (trade_type, 0: all), coupon and trade number (kw) asked. */
    static List<JsonObject> cashier(Req q) throws Fail {
        Set<String> visible = StoreApi.visible(q);
        String from = q.str("start_date"), to = q.str("end_date"), kw = q.str("kw"), types = q.str("trade_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : q.db().list("sm_trades", q)) {
            String day = Db.s(t, "trade_time").substring(0, 10);
            if (!visible.contains(Db.s(t, "store_id"))) continue;
            if (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(Db.s(t, "store_id"))) continue;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            if (!types.isEmpty() && !"0".equals(types) && !List.of(types.split(",")).contains(Db.s(t, "type"))) continue;
            if ("1".equals(q.str("is_coupon")) && Db.s(t, "coupon").isEmpty()) continue;
            if (!kw.isEmpty() && !Db.s(t, "trade_no").contains(kw)) continue;
            out.add(t);
        }
        return out;
    }

    /** Number of trades among abnormal rows. */
    static int trades(List<JsonObject> l) {
        Set<String> t = new java.util.HashSet<>();
        for (JsonObject a : l) t.add(Db.s(a, "trade_id"));
        return t.size();
    }

    /** Abnormal rows counted by type: [{type,name,cnt,rate}] over all kinds. */
    static JsonArray kinds(List<JsonObject> l) {
        int[] cnt = new int[KINDS.length];
        for (JsonObject a : l) cnt[Integer.parseInt(Db.s(a, "type")) - 1]++;
        JsonArray out = new JsonArray();
        for (int i = 0; i < KINDS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("type", String.valueOf(i + 1));
            o.addProperty("name", KINDS[i]);
            o.addProperty("cnt", String.valueOf(cnt[i]));
            o.addProperty("rate", l.isEmpty() ? "0" : String.format(java.util.Locale.US, "%.2f", 100.0 * cnt[i] / l.size()));
            out.add(o);
        }
        return out;
    }

    /** The chosen stores (store_ids, else all the caller sees) ranked by their abnormal rows, most first (fewest first when asc). */
    static List<JsonObject> stores(Req q, boolean asc) throws Fail {
        List<JsonObject> l = abnormal(q), out = new ArrayList<>();
        for (JsonObject s : q.db().list("stores", q)) {
            String id = Db.s(s, "store_id");
            if (!StoreApi.visible(q).contains(id) || (!q.str("store_ids").isEmpty() && !List.of(q.str("store_ids").split(",")).contains(id))) continue;
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject a : l) if (Db.s(a, "store_id").equals(id)) of.add(a);
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("store_name", Db.s(s, "store"));
            o.addProperty("unusual_cnt", String.valueOf(of.size()));
            o.addProperty("unusual_trade_cnt", String.valueOf(trades(of)));
            o.add("unusual_list", kinds(of));
            out.add(o);
        }
        out.sort((a, b) -> (asc ? 1 : -1) * Integer.compare(Integer.parseInt(Db.s(a, "unusual_cnt")), Integer.parseInt(Db.s(b, "unusual_cnt"))));
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("index", String.valueOf(i));
        return out;
    }

    /** {"total","has_more","list"} for page/page_size (1-based). */
    static JsonObject list(Req q, List<JsonObject> all) throws Fail {
        int page = q.num("page", 1), size = q.num("page_size", 20);
        JsonArray list = new JsonArray();
        for (JsonObject o : Db.page(all, page, size)) list.add(o);
        JsonObject out = new JsonObject();
        out.addProperty("has_more", page * size < all.size() ? "1" : "0");
        out.addProperty("total", String.valueOf(all.size()));
        out.add("list", list);
        return out;
    }

    static JsonElement json(String s, String def) {
        try {
            return JsonParser.parseString(s.isEmpty() ? def : s);
        } catch (Exception e) {
            return JsonParser.parseString(def);
        }
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The caller's company's plan on a store it may see, else NOT_FOUND. */
    static JsonObject plan(Req q, String id) throws Fail {
        JsonObject p = q.db().get("lp_plans", "plan_id", id);
        if (p == null || !Db.s(p, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) || !StoreApi.visible(q).contains(Db.s(p, "store_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such plan");
        }
        return p;
    }

    /** A plan's alarm pictures, newest first. */
    static List<JsonObject> alarms(Req q, String planId) {
        List<JsonObject> l = q.db().list("lp_alarms", o -> Db.s(o, "plan_id").equals(planId));
        l.sort((a, b) -> Db.s(b, "create_time").compareTo(Db.s(a, "create_time")));
        return l;
    }

    static void cycle(Req q, JsonObject p) throws Fail {
        JsonElement c = json(q.need("execute_cycle"), "null");
        if (!c.isJsonArray() || c.getAsJsonArray().size() == 0) throw new Fail(Fail.BAD, "bad parameter execute_cycle");
        for (JsonElement w : c.getAsJsonArray()) {
            if (!w.isJsonArray() || w.getAsJsonArray().size() != 2) throw new Fail(Fail.BAD, "bad parameter execute_cycle");
        }
        JsonElement d = json(q.str("devices"), "[]");
        if (!d.isJsonArray() || d.getAsJsonArray().size() == 0) throw new Fail(Fail.BAD, "bad parameter devices");
        p.addProperty("execute_cycle", c.toString());
        p.addProperty("devices", d.toString());
        p.addProperty("user_ids", q.str("user_ids"));
    }

    /** A humanoid alarm plan as the app reads it: store name, times, receivers and cameras with their names. */
    static JsonObject fwPlanOut(Req q, JsonObject p) throws Fail {
        JsonObject o = Db.pick(p, "id", "store_id", "plan_status", "sms_phone_notice", "b_auto_id");
        o.addProperty("plan_id", Db.s(p, "id"));
        o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(p, "store_id")), "store"));
        o.add("execute_time", json(Db.s(p, "execute_time"), "[]"));
        JsonArray users = new JsonArray(), devs = new JsonArray();
        for (String id : Db.s(p, "accept_user_id").split(",")) {
            JsonObject u = q.db().get("users", "user_id", id);
            if (u == null) continue;
            JsonObject x = Db.pick(u, "user_id");
            x.addProperty("user_name", Db.s(u, "account"));
            x.addProperty("real_name", Db.s(u, "realname"));
            users.add(x);
        }
        for (JsonElement e : json(Db.s(p, "devices"), "[]").getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            for (JsonObject c : q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(Db.s(d, "device_auto_id")) && Db.s(c, "channel_id").equals(Db.s(d, "channel_id")))) d.addProperty("alias", Db.s(c, "alias"));
            devs.add(d);
        }
        o.add("accept_users", users);
        o.add("devices", devs);
        return o;
    }

    /** The caller's humanoid alarm plan (plan_id) on a store it may see, else NOT_FOUND. */
    static JsonObject fwPlan(Req q) throws Fail {
        JsonObject p = q.db().get("fw_plans", "id", q.need("plan_id"));
        if (p == null || !StoreApi.visible(q).contains(Db.s(p, "store_id"))) throw new Fail(Fail.NOT_FOUND, "no such plan");
        return p;
    }

    /** Times ([{s_tm,e_tm}]), cameras ([{device_auto_id,channel_id}]), receivers and notice of a humanoid alarm plan. */
    static void fwFields(Req q, JsonObject p) throws Fail {
        JsonElement t = json(q.need("execute_time"), "null"), d = json(q.need("devices"), "null");
        if (!t.isJsonArray() || t.getAsJsonArray().size() == 0) throw new Fail(Fail.BAD, "bad parameter execute_time");
        if (!d.isJsonArray() || d.getAsJsonArray().size() == 0) throw new Fail(Fail.BAD, "bad parameter devices");
        p.addProperty("plan_status", q.str("plan_status").isEmpty() ? "0" : q.str("plan_status"));
        p.addProperty("execute_time", t.toString());
        p.addProperty("devices", d.toString());
        p.addProperty("accept_user_id", q.need("accept_user_id"));
        p.addProperty("sms_phone_notice", q.str("sms_phone_notice"));
    }

    static JsonObject level(Req q, String id) throws Fail {
        JsonObject l = q.db().get("rp_levels", "level_id", id);
        if (l == null || !Db.s(l, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) throw new Fail(Fail.NOT_FOUND, "no such level");
        return l;
    }

    static void levelFields(Req q, JsonObject l) throws Fail {
        String type = q.need("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Fail(Fail.BAD, "bad parameter type");
        l.addProperty("type", type);
        l.addProperty("amount", signed(q, type));
        l.addProperty("title", q.need("title"));
        l.addProperty("description", q.str("description"));
    }

    static JsonObject record(Req q, String id) throws Fail {
        JsonObject o = q.db().get("rp_records", "record_id", id);
        if (o == null || !Db.s(o, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")) || !StoreApi.visible(q).contains(Db.s(o, "store_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such record");
        }
        return o;
    }

    /** The amount sent ("50", "+50" or "-50"), signed as its type has it: rewards (1) plus, penalties (2) minus. */
    static String signed(Req q, String type) throws Fail {
        String abs = q.need("amount").replaceFirst("^[+-]", "");
        if (num(abs) <= 0) throw new Fail(Fail.BAD, "bad parameter amount");
        return ("2".equals(type) ? "-" : "") + abs;
    }

    /** Level (preset, or "0" with the amount and type sent), content and date of a record. */
    static void recordFields(Req q, JsonObject o) throws Fail {
        String levelId = q.str("level_id");
        if ("0".equals(levelId)) {
            String type = q.need("type");
            if (!"1".equals(type) && !"2".equals(type)) throw new Fail(Fail.BAD, "bad parameter type");
            o.addProperty("level_id", "0");
            o.addProperty("type", type);
            o.addProperty("amount", signed(q, type));
            o.addProperty("title", "");
        } else if (!levelId.isEmpty()) {
            JsonObject l = level(q, levelId);
            o.addProperty("level_id", levelId);
            o.addProperty("type", Db.s(l, "type"));
            o.addProperty("amount", Db.s(l, "amount"));
            o.addProperty("title", Db.s(l, "title"));
        } else if (!o.has("level_id")) {
            throw new Fail(Fail.MISSING, "missing parameter level_id");
        }
        if (q.p.containsKey("content")) o.addProperty("content", json(q.str("content"), "[]").toString());
        if (!q.str("date").isEmpty()) o.addProperty("date", q.str("date"));
        else if (!o.has("date")) o.addProperty("date", Db.now().substring(0, 10));
    }

    /** {"total_count":n,"items":[...]} for page/count (1-based). */
    static JsonObject page(Req q, List<JsonObject> all, String... fields) throws Fail {
        JsonObject out = new JsonObject();
        out.addProperty("total_count", all.size());
        JsonArray items = new JsonArray();
        for (JsonObject o : Db.page(all, q.num("page", 1), q.num("count", 10))) {
            items.add(fields.length == 0 ? o : Db.pick(o, fields));
        }
        out.add("items", items);
        return out;
    }

    /** A page of the humanoid-alarm lists (page_num, page_size): page_num, page_size, total, list. */
    static JsonObject humanPage(Req q, List<JsonObject> all) throws Fail {
        int page = q.num("page_num", 1), size = q.num("page_size", 20);
        JsonObject out = new JsonObject();
        out.addProperty("page_num", String.valueOf(page));
        out.addProperty("page_size", String.valueOf(size));
        out.addProperty("total", String.valueOf(all.size()));
        JsonArray list = new JsonArray();
        for (JsonObject o : Db.page(all, page, size)) list.add(o);
        out.add("list", list);
        return out;
    }
}
