// Part of the stand-in for the app's HTTP API server: the account and shell jobs beside the start
// path (StartApi): device repair orders (create, open-order check, list, detail, reminder),
// feedback, the app upgrade check, changing and postponing the password, and editing one's own
// profile, registering (SMS code), resetting a forgotten password (mailed code), and the company's
// billing accounts (read only; no payment is made here), and sub-accounts (list, add, edit, reset
// password, delete) with the organisation groups they may be given, own stores (add, edit, delete), the
// order of the Discover groups a user sets (user_type_sorts, read back by StartApi's widget catalogue),
// the home cards' summaries (each counted from the tables of its part) and the company's till receipt
// settings. Shapes follow RepairListResponse, RepairDetailResponse, RepairExistResponse, FeedbackEntity,
// AppUpgradeEntity, VerifyCodeEntity, AccountInfoEntity, AccountInfoListEntity, AccountBankNoEntity,
// UserEntity/UserDetailEntity (usermanager), DelUserEntity, BaseEntity, ViewMultilevelEntity, the
// homepage entities (CustomerSummaryEntity, YouZhangGuiSummaryEntity, CheLiuSummaryEntity,
// ShiJianSummaryEntity, YouXunSummaryEntity, XDTSummaryEntity, RenXingSummaryEntity) and
// PosConfigPlayEntity. Data: data-start.json (repairs, repair_logs, app_versions, billing_accounts,
// pos_play_config); sent codes in sms_codes.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
        r.open("website-service", "/sms/getvailno", q -> sendCode(q, "register"));
        r.open("website-service", "/retrieve/get_verify_code", q -> {
            JsonObject user = sendCode(q, "reset");
            JsonObject data = new JsonObject();
            String mail = Db.s(user, "email");
            data.addProperty("tel_flag", mail.substring(0, Math.min(2, mail.indexOf('@'))) + "***" + mail.substring(mail.indexOf('@')));
            return data;
        });
        r.open("website-service", "/user/register", q -> {
            String phone = q.need("account");
            checkCode(q, phone, "register", q.need("vailno"), "301015", "301021", "301016");
            if (q.need("password").length() < 6 || q.str("password").length() > 16) {
                throw new Fail("701004", "password must have 6-16 characters");
            }
            JsonObject company = new JsonObject();
            company.addProperty("business", phone);
            company.addProperty("domain", "");
            company.addProperty("create_time", Db.now());
            q.db().add("companies", "b_auto_id", company);
            JsonObject user = new JsonObject();
            for (String[] f : new String[][]{{"b_auto_id", Db.s(company, "b_auto_id")}, {"account", phone}, {"pwd", Db.md5(q.str("password"))},
                    {"realname", phone}, {"mobile", phone}, {"email", ""}, {"status", "1"}, {"avatar", ""}, {"create_time", Db.now()},
                    {"usertype_id", "1"}, {"is_system", "1"}, {"is_change_pwd", "0"}, {"guider_id", "0"}, {"weakpswflag", "0"}, {"is_plus", "0"}}) {
                user.addProperty(f[0], f[1]);
            }
            q.db().add("users", "user_id", user);
            JsonObject role = new JsonObject();
            role.addProperty("user_id", Db.s(user, "user_id"));
            role.addProperty("role_id", "101");
            q.db().table("user_roles").add(role);
            return null;
        });
        r.open("website-service", "/retrieve/modify_ps", q -> {
            String mail = q.need("account");
            JsonObject user = q.db().get("users", "email", mail);
            if (user == null) {
                throw new Fail("301027", "no account with this email");
            }
            checkCode(q, mail, "reset", q.need("verify"), "301022", "301024", "301026");
            if (!q.need("password").matches("[0-9a-fA-F]{32}")) {
                throw new Fail("301025", "bad password");
            }
            user.addProperty("pwd", q.str("password").toLowerCase());
            q.db().delete("sms_codes", "account", mail);
            return null;
        });
        r.on("standard-service", "/billing/account/base_info", q -> {
            JsonObject data = new JsonObject();
            data.addProperty("business_name", Db.s(q.company(), "business"));
            data.addProperty("create_time", Db.s(q.company(), "create_time"));
            return data;
        });
        r.on("standard-service", "/billing/account/account_info_list", q -> {
            List<JsonObject> all = q.db().list("billing_accounts", q);
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(all, q.num("page", 1), q.num("page_size", 20))) {
                list.add(Db.pick(o, "account_id", "own_account", "balance", "date"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(all.size()));
            data.add("list", list);
            return data;
        });
        r.on("standard-service", "/billing/account/get_bank_no", q -> {
            JsonObject a = q.db().get("billing_accounts", "account_id", q.need("account_id"));
            if (a == null || !Db.s(a, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no such account");
            }
            JsonObject data = Db.pick(a, "bank_no", "balance");
            data.addProperty("account", Db.s(a, "own_account"));
            return data;
        });
        r.on("base-service", "/user/user_list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : q.db().list("users", q)) {
                if (!Db.s(u, "user_id").equals(Db.s(q.user(), "user_id"))) {
                    JsonObject o = Db.pick(u, "user_id", "realname", "mobile", "status", "is_system", "avatar");
                    o.addProperty("username", Db.s(u, "account"));
                    List<JsonObject> roles = StartApi.roles(q.db(), u);
                    o.addProperty("role_id", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_id"));
                    o.addProperty("role_level", roles.isEmpty() ? "" : Db.s(roles.get(0), "role_level"));
                    JsonArray possess = new JsonArray();
                    for (JsonObject su : q.db().list("store_users", x -> Db.s(x, "user_id").equals(Db.s(u, "user_id")))) {
                        JsonObject g = new JsonObject();
                        g.addProperty("group_id", Db.s(su, "store_id"));
                        g.addProperty("group_name", Db.s(q.db().get("stores", "store_id", Db.s(su, "store_id")), "store"));
                        possess.add(g);
                    }
                    o.add("possess_list", possess);
                    o.add("group_list", new JsonArray());
                    o.add("controller_list", new JsonArray());
                    out.add(o);
                }
            }
            return out;
        });
        r.on("base-service", "/user/add", q -> {
            if (q.db().get("users", "account", q.need("username")) != null) {
                throw new Fail(Fail.BAD, "account exists");
            }
            JsonObject u = new JsonObject();
            for (String[] f : new String[][]{{"b_auto_id", Db.s(q.user(), "b_auto_id")}, {"account", q.str("username")}, {"pwd", Db.md5(q.need("pwd"))},
                    {"realname", q.need("real_name")}, {"mobile", ""}, {"email", ""}, {"status", q.str("status").isEmpty() ? "1" : q.str("status")},
                    {"avatar", ""}, {"create_time", Db.now()}, {"usertype_id", "2"}, {"is_system", "0"}, {"is_change_pwd", "1"}}) {
                u.addProperty(f[0], f[1]);
            }
            q.db().add("users", "user_id", u);
            setRoleAndStores(q, u);
            return null;
        });
        r.on("base-service", "/user/edit", q -> {
            JsonObject u = subAccount(q);
            if (!q.str("username").isEmpty()) {
                u.addProperty("account", q.str("username"));
            }
            if (!q.str("real_name").isEmpty()) {
                u.addProperty("realname", q.str("real_name"));
            }
            setRoleAndStores(q, u);
            return null;
        });
        r.on("base-service", "/user/reset_pwd", q -> {
            subAccount(q).addProperty("pwd", Db.md5(q.need("new_pwd")));
            return null;
        });
        r.on("base-service", "/user/del", q -> {
            String id = Db.s(subAccount(q), "user_id");
            q.db().delete("users", "user_id", id);
            q.db().delete("user_roles", "user_id", id);
            q.db().delete("store_users", "user_id", id);
            return null;
        });
        r.on("base-service", "/store/add_store", q -> {
            JsonObject st = new JsonObject();
            st.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            st.addProperty("user_id", Db.s(q.user(), "user_id"));
            st.addProperty("user_name", Db.s(q.user(), "account"));
            st.addProperty("create_time", Db.now());
            st.add("more_phone", new JsonArray());
            editStore(q, st);
            q.db().add("stores", "store_id", st);
            return null;
        });
        r.on("base-service", "/store/edit_store", q -> {
            editStore(q, ownStore(q));
            return null;
        });
        r.on("base-service", "/store/del_store", q -> {
            String id = Db.s(ownStore(q), "store_id");
            q.db().delete("stores", "store_id", id);
            q.db().delete("store_users", "store_id", id);
            return null;
        });
        r.on("standard-service", "/statics/summary/face", this::faceSummary);
        r.on("standard-service", "/statistic/summary/pos", this::posSummary);
        r.on("standard-service", "/statistic/summary/cheliu", this::cheliuSummary);
        r.on("standard-service", "/statistic/summary/event", this::eventSummary);
        r.on("standard-service", "/statistic/summary/youxun", this::youxunSummary);
        r.on("statgin-service", "/statistic/summary/xundiantong", this::patrolSummary);
        r.on("standard-service", "/statics/summary/human", this::humanSummary);
        r.on("standard-service", "/pos/config/play", q -> {
            JsonObject c = q.db().get("pos_play_config", "b_auto_id", Db.s(q.user(), "b_auto_id"));
            if (c == null) {
                throw new Fail(Fail.NOT_FOUND, "no receipt settings");
            }
            JsonObject data = new JsonObject();
            data.addProperty("advance_time", Integer.parseInt(Db.s(c, "advance_time")));
            data.add("ignores", c.get("ignores"));
            return data;
        });
        r.on("base-service", "/store/visible_group", this::visibleGroups);
        r.on("base-service", "/widget/user_type_set", q -> {
            String uid = Db.s(q.user(), "user_id");
            String[] ids = q.need("sort").split(",");
            q.db().delete("user_type_sorts", "user_id", uid);
            for (int i = 0; i < ids.length; i++) {
                if (q.db().get("widget_types", "widget_type_id", ids[i]) == null) {
                    throw new Fail(Fail.BAD, "bad parameter sort");
                }
                JsonObject row = new JsonObject();
                row.addProperty("user_id", uid);
                row.addProperty("widget_type_id", ids[i]);
                row.addProperty("sort", String.valueOf(i + 1));
                q.db().table("user_type_sorts").add(row);
            }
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

    /**
     * A 6-digit code for the account (register: a phone not yet used, 301022 not a phone, 301019 taken;
     * reset: the email of a user, 301018 none), kept in sms_codes (the SMS/mail itself cannot be sent
     * here); 301020 when asked again within 60 s. Returns the user (reset) or null.
     */
    private JsonObject sendCode(Req q, String purpose) throws Fail {
        String account = q.need("account");
        JsonObject user = q.db().get("users", "register".equals(purpose) ? "mobile" : "email", account);
        if ("register".equals(purpose) && !account.matches("1\\d{10}")) {
            throw new Fail("301022", "not a mobile number");
        }
        if ("register".equals(purpose) ? user != null || q.db().get("users", "account", account) != null : user == null) {
            throw new Fail("register".equals(purpose) ? "301019" : "301018", "register".equals(purpose) ? "already registered" : "not registered");
        }
        for (JsonObject o : q.db().list("sms_codes", o -> Db.s(o, "account").equals(account))) {
            if (System.currentTimeMillis() - Long.parseLong(Db.s(o, "sent")) < 60000) {
                throw new Fail("301020", "too many codes");
            }
        }
        q.db().delete("sms_codes", "account", account);
        JsonObject code = new JsonObject();
        code.addProperty("account", account);
        code.addProperty("purpose", purpose);
        code.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
        code.addProperty("sent", String.valueOf(System.currentTimeMillis()));
        q.db().table("sms_codes").add(code);
        return user;
    }

    /** The code sent to account for purpose: wrong, expired (10 min) and none each fail with their code. */
    private static void checkCode(Req q, String account, String purpose, String given, String wrong, String expired, String none) throws Fail {
        List<JsonObject> codes = q.db().list("sms_codes", o -> Db.s(o, "account").equals(account) && Db.s(o, "purpose").equals(purpose));
        if (codes.isEmpty()) {
            throw new Fail(none, "no code was sent");
        }
        if (System.currentTimeMillis() - Long.parseLong(Db.s(codes.get(0), "sent")) > 600000) {
            throw new Fail(expired, "code expired");
        }
        if (!Db.s(codes.get(0), "code").equals(given)) {
            throw new Fail(wrong, "wrong code");
        }
    }

    /** A user of the caller's company named by user_id, not the caller and not a system account (100004). */
    private static JsonObject subAccount(Req q) throws Fail {
        JsonObject u = q.db().get("users", "user_id", q.need("user_id"));
        if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such user");
        }
        if (u == q.user() || "1".equals(Db.s(u, "is_system"))) {
            throw new Fail(Fail.DENIED, "this account cannot be changed here");
        }
        return u;
    }

    /** role_id (a role of the company or a shared one) and possess_id (store ids, comma-separated) when sent. */
    private static void setRoleAndStores(Req q, JsonObject u) throws Fail {
        String id = Db.s(u, "user_id");
        if (!q.str("role_id").isEmpty()) {
            JsonObject role = q.db().get("roles", "role_id", q.str("role_id"));
            if (role == null || !(Db.s(role, "b_auto_id").isEmpty() || Db.s(role, "b_auto_id").equals(Db.s(q.user(), "b_auto_id")))) {
                throw new Fail(Fail.BAD, "bad parameter role_id");
            }
            q.db().delete("user_roles", "user_id", id);
            JsonObject ur = new JsonObject();
            ur.addProperty("user_id", id);
            ur.addProperty("role_id", q.str("role_id"));
            q.db().table("user_roles").add(ur);
        }
        if (q.p.containsKey("possess_id")) {
            q.db().delete("store_users", "user_id", id);
            for (String sid : q.str("possess_id").split(",")) {
                if (!sid.isEmpty()) {
                    JsonObject su = new JsonObject();
                    su.addProperty("store_id", sid);
                    su.addProperty("user_id", id);
                    q.db().table("store_users").add(su);
                }
            }
        }
    }

    /** The store named by store_id, of the caller's company and added by the caller or managed by an all-stores role. */
    private static JsonObject ownStore(Req q) throws Fail {
        JsonObject st = q.db().get("stores", "store_id", q.need("store_id"));
        if (st == null || !Db.s(st, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no such store");
        }
        if (!StartApi.allStores(q.db(), q.user()) && !Db.s(st, "user_id").equals(Db.s(q.user(), "user_id"))) {
            throw new Fail(Fail.DENIED, "not your store");
        }
        return st;
    }

    /** Name (needed), region, address, phone and status of an added or edited store. */
    private static void editStore(Req q, JsonObject st) throws Fail {
        st.addProperty("store", q.need("store"));
        for (String[] f : new String[][]{{"prov", "prov"}, {"city", "city"}, {"area", "area"}, {"addr", "addr"}, {"store_phone", "tel"}, {"store_code", "store_code"}}) {
            st.addProperty(f[0], q.str(f[1]));
        }
        st.addProperty("store_status", q.str("status").isEmpty() ? "1" : q.str("status"));
        st.addProperty("last_uptime", Db.now());
    }

    // ---- home cards: each summary counts its part's records in the stores the caller sees, between start_date and end_date ----

    /** Rows of table in the stores the caller sees whose field (a day or a time) lies between start_date and end_date. */
    private static List<JsonObject> inRange(Req q, String table, String field) throws Fail {
        Set<String> stores = EvaluationApi.visible(q);
        String from = q.need("start_date"), to = q.need("end_date");
        return q.db().list(table, o -> stores.contains(Db.s(o, "store_id")) && day(o, field).compareTo(from) >= 0 && day(o, field).compareTo(to) <= 0);
    }

    private static String day(JsonObject o, String field) {
        String t = Db.s(o, field);
        return t.length() > 10 ? t.substring(0, 10) : t;
    }

    private static double num(JsonObject o, String field) {
        return Db.s(o, field).isEmpty() ? 0 : Double.parseDouble(Db.s(o, field));
    }

    /** part / whole with two decimals ("0" for no whole). */
    private static String share(double part, double whole) {
        return whole == 0 ? "0" : String.format(Locale.ROOT, "%.2f", part / whole);
    }

    /** part / whole as a fraction of 1 with four decimals (the cards show it as a percentage). */
    private static String ratio(double part, double whole) {
        return whole == 0 ? "0" : String.format(Locale.ROOT, "%.4f", part / whole);
    }

    /** The key counted most often, or "" for none. */
    private static String most(Map<String, Integer> counts) {
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("");
    }

    private static Map<String, Integer> countBy(List<JsonObject> rows, String field) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            out.merge(Db.s(o, field), 1, Integer::sum);
        }
        return out;
    }

    private static JsonObject storeRef(Req q, String storeId) {
        JsonObject o = new JsonObject();
        o.addProperty("store_id", storeId);
        o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", storeId), "store"));
        return o;
    }

    /**
     * Customers seen by the face cameras (mm_arrivals): visits, new ones (no visit before start_date) and
     * returning ones, members, mean stay (seconds; stay_time is in minutes), the share of customers who came twice or more, their
     * orders (mm_consume, items in mm_trade_items), the share who bought, the entry rate of the traffic
     * counters (keliu_hourly: enter / (enter + pass)), the busiest hour's share of the visits and the
     * customers per shopping guide (guiders).
     */
    private Object faceSummary(Req q) throws Fail {
        List<JsonObject> visits = inRange(q, "mm_arrivals", "arrive_time");
        Map<String, Integer> people = countBy(visits, "user_id");
        Map<String, Integer> hours = new LinkedHashMap<>();
        double stay = 0;
        for (JsonObject a : visits) {
            stay += num(a, "stay_time");
            hours.merge(Db.s(a, "arrive_time").substring(11, 13), 1, Integer::sum);
        }
        String from = q.need("start_date");
        int first = 0, members = 0, again = 0;
        for (Map.Entry<String, Integer> e : people.entrySet()) {
            first += q.db().list("mm_arrivals", o -> Db.s(o, "user_id").equals(e.getKey()) && day(o, "arrive_time").compareTo(from) < 0).isEmpty() ? 1 : 0;
            members += "1".equals(Db.s(q.db().get("mm_users", "id", e.getKey()), "isvip")) ? 1 : 0;
            again += e.getValue() > 1 ? 1 : 0;
        }
        List<JsonObject> trades = inRange(q, "mm_consume", "create_time");
        double paid = 0, items = 0;
        Set<String> buyers = new LinkedHashSet<>();
        for (JsonObject t : trades) {
            paid += num(t, "actual_pay_amount") + num(t, "balance_pay_amount");
            for (JsonObject i : q.db().list("mm_trade_items", o -> Db.s(o, "trade_id").equals(Db.s(t, "id")))) {
                items += num(i, "count");
            }
            if (people.containsKey(Db.s(t, "user_id"))) {
                buyers.add(Db.s(t, "user_id"));
            }
        }
        double enter = 0, pass = 0;
        for (JsonObject k : inRange(q, "keliu_hourly", "date")) {
            enter += num(k, "enter_count");
            pass += num(k, "pass_count");
        }
        Set<String> stores = EvaluationApi.visible(q);
        int guides = q.db().list("guiders", o -> stores.contains(Db.s(o, "store_id"))).size();
        JsonObject d = new JsonObject();
        d.addProperty("inc_count", String.valueOf(visits.size()));
        d.addProperty("jingzhun", String.valueOf(people.size()));
        d.addProperty("first", String.valueOf(first));
        d.addProperty("firstplus", String.valueOf(people.size() - first));
        d.addProperty("vip_all", String.valueOf(members));
        d.addProperty("stay_time", share(stay * 60, visits.size()));
        d.addProperty("face_csg", ratio(again, people.size()));
        d.addProperty("trade_count", String.valueOf(trades.size()));
        d.addProperty("trade_account", share(paid, 1));
        d.addProperty("face_pct", share(paid, trades.size()));
        d.addProperty("face_apr", share(items, trades.size()));
        d.addProperty("face_buy_rate", ratio(buyers.size(), people.size()));
        d.addProperty("face_ecr", ratio(enter, enter + pass));
        d.addProperty("face_pf", share(hours.isEmpty() ? 0 : 100.0 * hours.get(most(hours)), visits.size()));
        d.addProperty("is_single_store", stores.size() == 1 ? "1" : "0");
        d.addProperty("face_af", share(people.size(), guides));
        d.addProperty("face_sf", share(people.size(), guides));
        return d;
    }

    /** The tills (sm_trades) and their abnormal trades not corrected (GuardApi.abnormal): counts, those with a camera picture, the commonest type. */
    private Object posSummary(Req q) throws Fail {
        List<JsonObject> abnormal = GuardApi.abnormal(q);
        JsonObject d = new JsonObject();
        d.addProperty("trade_total", String.valueOf(inRange(q, "sm_trades", "trade_time").size()));
        d.addProperty("unusual_num", String.valueOf(abnormal.size()));
        d.addProperty("ai_num", String.valueOf(abnormal.stream().filter(a -> !Db.s(a, "img_url").isEmpty()).count()));
        d.addProperty("unusual_max_type", most(countBy(abnormal, "type")));
        return d;
    }

    /** Vehicles at the stores (plates): arrivals, first ones of a plate at its store and repeat ones, total stay (minutes), the latest arrival. */
    private Object cheliuSummary(Req q) throws Fail {
        List<JsonObject> in = inRange(q, "plates", "szPassTime");
        in.sort(Comparator.comparing(o -> Db.s(o, "szPassTime")));
        int first = 0;
        double stay = 0;
        for (JsonObject p : in) {
            first += q.db().list("plates", o -> Db.s(o, "store_id").equals(Db.s(p, "store_id")) && Db.s(o, "szCarPlate").equals(Db.s(p, "szCarPlate"))
                    && Db.s(o, "szPassTime").compareTo(Db.s(p, "szPassTime")) < 0).isEmpty() ? 1 : 0;
            stay += num(p, "stay_time");
        }
        JsonObject d = new JsonObject();
        d.addProperty("all", String.valueOf(in.size()));
        d.addProperty("first", String.valueOf(first));
        d.addProperty("firstplus", String.valueOf(in.size() - first));
        d.addProperty("stay_time", share(stay, 60));
        if ("1".equals(q.str("with_last_record")) && !in.isEmpty()) {
            JsonObject p = in.get(in.size() - 1), last = storeRef(q, Db.s(p, "store_id"));
            last.addProperty("device_sn", Db.s(p, "sDeviceID"));
            last.addProperty("device_name", Db.s(q.db().get("devices", "device_auto_id", Db.s(p, "sDeviceID")), "alias"));
            last.addProperty("coming_time", Db.s(p, "szPassTime"));
            last.addProperty("url", Db.s(p, "imgurl"));
            d.add("last_record", last);
        }
        return d;
    }

    /**
     * Events (EventApi's events) of the stores the caller sees: all, to handle (status 0), to accept
     * (status 2), deleted; the newest; the stores with the most open events and those with none; the
     * commonest property.
     */
    private Object eventSummary(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        List<JsonObject> all = inRange(q, "events", "create_time");
        all.removeIf(o -> !Db.s(o, "b_auto_id").equals(b));
        List<JsonObject> live = new java.util.ArrayList<>(all);
        live.removeIf(o -> "1".equals(Db.s(o, "destroyed")));
        live.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
        JsonObject d = new JsonObject();
        d.addProperty("event_total", String.valueOf(live.size()));
        d.addProperty("waiting_handle_num", String.valueOf(live.stream().filter(o -> "0".equals(Db.s(o, "event_status"))).count()));
        d.addProperty("waiting_check_num", String.valueOf(live.stream().filter(o -> "2".equals(Db.s(o, "event_status"))).count()));
        d.addProperty("del_num", String.valueOf(all.size() - live.size()));
        Map<String, Integer> properties = new LinkedHashMap<>();
        for (JsonObject e : live) {
            for (String id : EvaluationApi.ids(Db.s(e, "property_ids"))) {
                properties.merge(id, 1, Integer::sum);
            }
        }
        if (!live.isEmpty()) {
            JsonObject e = live.get(0), newest = Db.pick(e, "event_id", "create_time", "event_description");
            newest.add("pic_info", e.has("pic_info") && e.get("pic_info").isJsonArray() ? e.get("pic_info") : new JsonArray());
            JsonArray names = new JsonArray();
            for (String id : EvaluationApi.ids(Db.s(e, "property_ids"))) {
                JsonObject n = new JsonObject();
                n.addProperty("property_name", Db.s(q.db().get("event_properties", "property_id", id), "property_name"));
                names.add(n);
            }
            newest.add("property_list", names);
            d.add("newest_event", newest);
        }
        if (!properties.isEmpty()) {
            String id = most(properties);
            JsonObject important = new JsonObject();
            important.addProperty("property_id", Integer.parseInt(id));
            important.addProperty("property_name", Db.s(q.db().get("event_properties", "property_id", id), "property_name"));
            important.addProperty("num", properties.get(id));
            d.add("important_event", important);
        }
        Map<String, Integer> open = countBy(live.stream().filter(o -> !"1".equals(Db.s(o, "event_status"))).collect(java.util.stream.Collectors.toList()), "store_id");
        JsonArray bad = new JsonArray(), fine = new JsonArray();
        open.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> bad.add(storeRef(q, e.getKey())));
        for (String id : EvaluationApi.visible(q)) {
            if (live.stream().noneMatch(o -> Db.s(o, "store_id").equals(id))) {
                fine.add(storeRef(q, id));
            }
        }
        d.add("bad_store", bad);
        d.add("fine_store", fine);
        return d;
    }

    /**
     * The AI patrol models (yx_models, those of model_ids when sent) with their alarms among the AI
     * pictures (PatrolApi.yxPics): every picture of a motion model (type 1), the failed ones of a picture
     * check; the cameras that sent them and the store with the most.
     */
    private Object youxunSummary(Req q) throws Fail {
        List<String> asked = EvaluationApi.ids(q.str("model_ids"));
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonObject m : q.db().list("yx_models", o -> asked.isEmpty() || asked.contains(Db.s(o, "model_id")))) {
            List<JsonObject> alarms = PatrolApi.yxPics(q, p -> Db.s(p, "model_id").equals(Db.s(m, "model_id"))
                    && ("1".equals(Db.s(m, "type")) || "0".equals(Db.s(p, "qualified"))));
            JsonObject o = Db.pick(m, "model_id", "model_name", "type");
            o.addProperty("device_count", String.valueOf(countBy(alarms, "device_id").size()));
            o.addProperty("alarm_count", String.valueOf(alarms.size()));
            if (!alarms.isEmpty()) {
                o.add("most_store", storeRef(q, most(countBy(alarms, "store_id"))));
            }
            items.add(o);
            total += alarms.size();
        }
        JsonObject d = new JsonObject();
        d.addProperty("current_count", String.valueOf(total));
        d.add("items", items);
        return d;
    }

    /**
     * Store evaluations and self-inspections (ex_records of kind examine / inspection) submitted in the
     * dates and today, and those waiting for the caller's review; spot-check pictures (dj_pics) of the
     * dates judged, waiting (dated today or later) and overdue; the newest evaluation.
     */
    private Object patrolSummary(Req q) throws Fail {
        String uid = Db.s(q.user(), "user_id"), today = Db.now().substring(0, 10);
        Set<String> stores = EvaluationApi.visible(q);
        JsonObject d = new JsonObject();
        for (String kind : new String[]{"examine", "inspection"}) {
            List<JsonObject> done = inRange(q, "ex_records", "create_time");
            done.removeIf(o -> !kind.equals(Db.s(o, "kind")));
            d.addProperty(kind + "_submit_num", String.valueOf(done.size()));
            d.addProperty(kind + "_today_num", String.valueOf(q.db().list("ex_records", o -> kind.equals(Db.s(o, "kind"))
                    && stores.contains(Db.s(o, "store_id")) && day(o, "create_time").equals(today)).size()));
            d.addProperty(kind + "_waiting_num", String.valueOf(q.db().list("ex_records", o -> kind.equals(Db.s(o, "kind"))
                    && stores.contains(Db.s(o, "store_id")) && "0".equals(Db.s(o, "audit_status")) && EvaluationApi.auditor(o, uid)).size()));
            if ("examine".equals(kind) && !done.isEmpty()) {
                done.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "create_time")).reversed());
                JsonObject n = Db.pick(done.get(0), "examine_id", "store_id", "store_name", "create_time");
                n.addProperty("desc", Db.s(done.get(0), "title") + " " + Db.s(done.get(0), "score") + "/" + Db.s(done.get(0), "total_score"));
                d.add("examine_newest", n);
            }
        }
        List<JsonObject> pics = inRange(q, "dj_pics", "date");
        d.addProperty("dianjian_handle_num", String.valueOf(pics.stream().filter(p -> !Db.s(p, "qualified").isEmpty()).count()));
        d.addProperty("dianjian_waiting_num", String.valueOf(pics.stream().filter(p -> Db.s(p, "qualified").isEmpty() && Db.s(p, "date").compareTo(today) >= 0).count()));
        d.addProperty("dianjian_expired_num", String.valueOf(pics.stream().filter(p -> Db.s(p, "qualified").isEmpty() && Db.s(p, "date").compareTo(today) < 0).count()));
        return d;
    }

    /**
     * Humanoid alarms (GuardApi's fw_alarms, fw_plans, fw_deals): the share and number of the stores
     * seen with a plan on, the cameras of those plans, alarms in the dates, handled ones, handled
     * without an event and turned into an event (deal_way 1), the latest alarm.
     */
    private Object humanSummary(Req q) throws Fail {
        Set<String> stores = EvaluationApi.visible(q), open = new LinkedHashSet<>(), cameras = new LinkedHashSet<>();
        for (JsonObject p : q.db().list("fw_plans", o -> stores.contains(Db.s(o, "store_id")) && "0".equals(Db.s(o, "plan_status")))) {
            open.add(Db.s(p, "store_id"));
            for (com.google.gson.JsonElement e : JsonParser.parseString(Db.s(p, "devices")).getAsJsonArray()) {
                cameras.add(Db.s(e.getAsJsonObject(), "device_auto_id") + "/" + Db.s(e.getAsJsonObject(), "channel_id"));
            }
        }
        List<JsonObject> alarms = inRange(q, "fw_alarms", "alarm_time");
        alarms.sort(Comparator.comparing(o -> Db.s(o, "alarm_time")));
        int handled = 0, toEvent = 0;
        for (JsonObject a : alarms) {
            JsonObject deal = q.db().get("fw_deals", "alarm_id", Db.s(a, "id"));
            handled += "2".equals(Db.s(a, "is_deal")) ? 1 : 0;
            toEvent += "1".equals(Db.s(deal, "deal_way")) ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("all_store", String.valueOf(stores.size()));
        d.addProperty("human_store", String.valueOf(open.size()));
        d.addProperty("human_sdr", ratio(open.size(), stores.size()));
        d.addProperty("device_count", String.valueOf(cameras.size()));
        d.addProperty("alarm_count", String.valueOf(alarms.size()));
        d.addProperty("deal_count", String.valueOf(handled));
        d.addProperty("deal_event_count", String.valueOf(toEvent));
        d.addProperty("deal_no_online_count", String.valueOf(handled - toEvent));
        if ("1".equals(q.str("with_last_record")) && !alarms.isEmpty()) {
            JsonObject a = alarms.get(alarms.size() - 1), last = storeRef(q, Db.s(a, "store_id"));
            for (String[] f : new String[][]{{"device_auto_id", "device_auto_id"}, {"alias", "alias"}, {"channel_id", "channel_id"}, {"pic", "pic"}, {"time", "alarm_time"}}) {
                last.addProperty(f[0], Db.s(a, f[1]));
            }
            d.add("last_record", last);
        }
        return d;
    }

    /**
     * The organisation groups of the caller's company (table groups) that hold a store the caller
     * may see (all of them for an all-stores role), with their depth in the tree; parent_id "0" at the top.
     */
    private Object visibleGroups(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id"), uid = Db.s(q.user(), "user_id");
        boolean all = StartApi.allStores(q.db(), q.user());
        List<String> mine = new java.util.ArrayList<>();
        for (JsonObject su : q.db().list("store_users", o -> Db.s(o, "user_id").equals(uid))) {
            mine.add(Db.s(su, "store_id"));
        }
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonObject g : q.db().list("groups", o -> Db.s(o, "b_auto_id").equals(b))) {
            if (!all && q.db().list("store_groups", o -> Db.s(o, "group_id").equals(Db.s(g, "group_id")) && mine.contains(Db.s(o, "store_id"))).isEmpty()) {
                continue;
            }
            JsonObject o = Db.pick(g, "group_id", "group_name", "branch_code", "create_time");
            o.addProperty("parent_id", Db.s(g, "parent_id").isEmpty() ? "0" : Db.s(g, "parent_id"));
            int depth = 1;
            for (JsonObject p = q.db().get("groups", "group_id", Db.s(g, "parent_id")); p != null; p = q.db().get("groups", "group_id", Db.s(p, "parent_id"))) {
                depth++;
            }
            o.addProperty("depth", String.valueOf(depth));
            o.addProperty("is_store", "0");
            o.addProperty("sort", String.valueOf(++sort));
            o.addProperty("last_uptime", Db.s(g, "create_time"));
            out.add(o);
        }
        return out;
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
