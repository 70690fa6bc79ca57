// Part of the stand-in for the app's HTTP API server: the endpoints of the start path and the home
// screen (log in, user, permissions and widgets, company settings, billing, visible stores, upload
// settings, host list, the operation log report). Shapes follow the beans the app parses (UserEntity, UserInfoEntity,
// FunctionListEntity, WidgetListEntity, ModuleOrderListEntity, StoreSafeEntity, SortSettingEntity,
// PaymentDeadlineEntity, StoreListEntity, StoreUPYunEntity, DomainEntity).
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StartApi implements Api {

    private static final String[] STORE_FIELDS = {"store_id", "store", "store_code", "prov", "city", "area", "addr",
            "shopowner", "shopowner_phone", "measure", "store_phone", "more_phone", "store_remarks", "create_time",
            "last_uptime", "store_picture", "branch_code", "user_id", "user_name", "store_status"};

    @Override
    public void register(Router r) {
        r.open("auth-service", "/access/login", this::login);
        r.on("auth-service", "/access/logout", q -> {
            q.server.logout(q.str("token"));
            return null;
        });
        r.on("auth-service", "/access/refresh_link", this::refreshLink);
        r.on("*", "/user/userinfor", this::userInfo);
        r.on("base-service", "/role/user_permissions_functional_list", q -> functions(q.db(), q.user()));
        r.on("base-service", "/role/user_widget_list", this::userWidgets);
        r.on("base-service", "/widget/b_widget_list", this::widgetCatalogue);
        r.on("standard-service", "/business/config/detail", q -> Db.pick(q.company(), "is_ka", "is_watermark", "password_level", "is_authed"));
        r.on("standard-service", "/home/config/get", q -> {
            JsonObject row = q.db().get("home_config", "user_id", Db.s(q.user(), "user_id"));
            return Db.pick(row, "home_app_module", "home_store_data");
        });
        r.on("standard-service", "/home/config/set", this::homeConfigSet);
        r.on("standard-service", "/billing/account/payment_deadline", this::paymentDeadline);
        r.on("base-service", "/store/visible_stores", this::visibleStores);
        r.on("base-service", "/other/upai_config", q -> {
            String b = Db.s(q.user(), "b_auto_id");
            List<JsonObject> rows = q.db().list("upyun", o -> Db.s(o, "b_auto_id").equals(b)
                    && Db.s(o, "type").equals(q.str("type").isEmpty() ? "2" : q.str("type")));
            if (rows.isEmpty()) {
                throw new Fail(Fail.NOT_FOUND, "no upload settings");
            }
            return Db.pick(rows.get(0), "bucketname", "username", "password", "domian");
        });
        r.open("domain-service", "/domain/get_list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("domains", o -> q.str("platform").isEmpty() || Db.s(o, "platform").equals(q.str("platform")))) {
                out.add(Db.pick(o, "short_name", "domain"));
            }
            return out;
        });
        // UploadReportLogUtils: the module and operation of a user's action, kept in table operation_logs
        r.on("standard-service", "/common/log/operation/report", q -> {
            JsonObject row = new JsonObject();
            row.addProperty("module", q.need("module"));
            row.addProperty("operation", q.need("operation"));
            row.addProperty("user_id", Db.s(q.user(), "user_id"));
            row.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            row.addProperty("create_time", Db.now());
            q.db().add("operation_logs", "id", row);
            return null;
        });
    }

    private Object login(Req q) throws Fail {
        String account = q.need("account");
        String pwd = q.need("pwd");
        JsonObject user = q.db().get("users", "account", account);
        boolean en = "en".equals(q.str("language")); // messages in the language the app asks for (English with language=en): LoginActivity shows them
        if (user == null || !Db.s(user, "pwd").equalsIgnoreCase(pwd)) {
            throw new Fail(Fail.LOGIN, en ? "wrong account or password" : "账号或密码错误");
        }
        if (!"1".equals(Db.s(user, "status"))) {
            throw new Fail(Fail.DENIED, en ? "account disabled" : "账号已停用");
        }
        JsonObject company = q.db().get("companies", "b_auto_id", Db.s(user, "b_auto_id"));
        JsonObject data = new JsonObject();
        data.addProperty("token", q.server.login(user));
        data.addProperty("business", Db.s(company, "business"));
        data.addProperty("b_auto_id", Db.s(user, "b_auto_id"));
        data.addProperty("user_id", Db.s(user, "user_id"));
        data.addProperty("guider_id", Db.s(user, "guider_id"));
        data.addProperty("domain", Db.s(company, "domain"));
        data.addProperty("is_plus", Db.s(user, "is_plus").equals("1") ? 1 : 0);
        data.addProperty("lock_seconds", "");
        data.addProperty("residue", "");
        data.addProperty("auth_last_update_time", Db.s(user, "create_time"));
        data.addProperty("weakpswflag", Db.s(user, "weakpswflag"));
        JsonArray link = new JsonArray();
        for (JsonObject l : q.db().list("user_links", o -> Db.s(o, "user_id").equals(Db.s(user, "user_id")))) {
            JsonObject other = q.db().get("users", "user_id", Db.s(l, "link_user_id"));
            if (other != null) {
                JsonObject oc = q.db().get("companies", "b_auto_id", Db.s(other, "b_auto_id"));
                JsonObject item = new JsonObject();
                item.addProperty("domain", Db.s(oc, "domain"));
                item.addProperty("token", "");
                item.addProperty("b_auto_id", Db.s(other, "b_auto_id"));
                item.addProperty("real_name", Db.s(other, "realname"));
                item.addProperty("user_id", Db.s(other, "user_id"));
                item.addProperty("user_name", Db.s(other, "account"));
                item.addProperty("business", Db.s(oc, "business"));
                link.add(item);
            }
        }
        data.add("link", link);
        return data;
    }

    /** Token for a linked account of the caller (user_id, b_auto_id of the link). */
    private Object refreshLink(Req q) throws Fail {
        String target = q.need("user_id");
        String me = Db.s(q.user(), "user_id");
        boolean linked = target.equals(me) || !q.db().list("user_links",
                o -> Db.s(o, "user_id").equals(me) && Db.s(o, "link_user_id").equals(target)).isEmpty();
        JsonObject other = q.db().get("users", "user_id", target);
        if (!linked || other == null || !Db.s(other, "b_auto_id").equals(q.str("b_auto_id").isEmpty() ? Db.s(other, "b_auto_id") : q.str("b_auto_id"))) {
            throw new Fail(Fail.DENIED, "account not linked");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", q.server.login(other));
        return data;
    }

    /** Caller's profile, or with user_id another user of the same company. */
    private Object userInfo(Req q) throws Fail {
        JsonObject u = q.user();
        if (!q.str("user_id").isEmpty() && !q.str("user_id").equals(Db.s(u, "user_id"))) {
            u = q.db().get("users", "user_id", q.str("user_id"));
            if (u == null || !Db.s(u, "b_auto_id").equals(Db.s(q.user(), "b_auto_id"))) {
                throw new Fail(Fail.NOT_FOUND, "no such user");
            }
        }
        JsonObject company = q.db().get("companies", "b_auto_id", Db.s(u, "b_auto_id"));
        JsonObject data = Db.pick(u, "user_id", "b_auto_id");
        data.addProperty("username", Db.s(u, "account"));
        for (String f : new String[]{"realname", "mobile", "email", "status", "avatar", "create_time", "usertype_id", "is_system", "is_change_pwd"}) {
            data.addProperty(f, Db.s(u, f));
        }
        data.addProperty("is_affiliated_company", Db.s(company, "is_affiliated_company"));
        data.addProperty("is_bill", Db.s(company, "is_bill"));
        JsonArray roles = new JsonArray();
        for (JsonObject role : roles(q.db(), u)) {
            roles.add(Db.pick(role, "role_id", "role_level", "role_name"));
        }
        data.add("role_list", roles);
        return data;
    }

    static List<JsonObject> roles(Db db, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ur : db.list("user_roles", o -> Db.s(o, "user_id").equals(Db.s(user, "user_id")))) {
            JsonObject role = db.get("roles", "role_id", Db.s(ur, "role_id"));
            if (role != null) {
                out.add(role);
            }
        }
        return out;
    }

    static Set<String> roleValues(Db db, JsonObject user, String table, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject role : roles(db, user)) {
            for (JsonObject o : db.list(table, o -> Db.s(o, "role_id").equals(Db.s(role, "role_id")))) {
                out.add(Db.s(o, field));
            }
        }
        return out;
    }

    static JsonArray functions(Db db, JsonObject user) {
        JsonArray out = new JsonArray();
        for (String code : roleValues(db, user, "role_functions", "code")) {
            out.add(code);
        }
        return out;
    }

    /** Whether the user holds role 101 or a role that sees every store of the company. */
    static boolean allStores(Db db, JsonObject user) {
        for (JsonObject role : roles(db, user)) {
            if ("1".equals(Db.s(role, "all_stores"))) {
                return true;
            }
        }
        return false;
    }

    /** Widgets the caller's roles grant, among those in the catalogue. */
    private Object userWidgets(Req q) throws Fail {
        JsonArray out = new JsonArray();
        for (String id : roleValues(q.db(), q.user(), "role_widgets", "widget_id")) {
            JsonObject w = q.db().get("widgets", "widget_id", id);
            if (w != null) {
                out.add(Db.pick(w, "code", "widget_id"));
            }
        }
        return out;
    }

    /**
     * The widget catalogue by type; open = the company has the widget and its deadline has not passed;
     * sort = the caller's own order of the types (user_type_sorts) where set, else the type's.
     */
    private Object widgetCatalogue(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id"), uid = Db.s(q.user(), "user_id");
        String today = Db.now().substring(0, 10);
        JsonArray out = new JsonArray();
        for (JsonObject type : q.db().list("widget_types", o -> true)) {
            List<JsonObject> own = q.db().list("user_type_sorts", o -> Db.s(o, "user_id").equals(uid)
                    && Db.s(o, "widget_type_id").equals(Db.s(type, "widget_type_id")));
            String sort = own.isEmpty() ? Db.s(type, "sort") : Db.s(own.get(0), "sort");
            // the type's name in the language the app asks for (English with language=en), as the widgets carry both
            String typeName = Db.s(type, "en".equals(q.str("language")) ? "type_e_name" : "type_name");
            JsonArray detail = new JsonArray();
            for (JsonObject w : q.db().list("widgets", o -> Db.s(o, "widget_type_id").equals(Db.s(type, "widget_type_id")))) {
                JsonObject cw = null;
                for (JsonObject o : q.db().list("company_widgets", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "widget_id").equals(Db.s(w, "widget_id")))) {
                    cw = o;
                }
                JsonObject item = Db.pick(w, "widget_id", "widget", "widget_e_name");
                item.addProperty("type_name", typeName);
                item.addProperty("order", Db.s(w, "order"));
                item.addProperty("sort", sort);
                item.addProperty("recommend", Db.s(w, "recommend"));
                boolean open = cw != null && "1".equals(Db.s(cw, "open"))
                        && (Db.s(cw, "deadline").isEmpty() || Db.s(cw, "deadline").compareTo(today) >= 0);
                item.addProperty("open", open ? "1" : "0");
                item.addProperty("hide", Db.s(w, "hide"));
                item.addProperty("deadline", Db.s(cw, "deadline"));
                item.addProperty("reg_status", Db.s(cw, "reg_status"));
                item.addProperty("status", Db.s(cw, "status"));
                item.addProperty("widget_type_id", Db.s(type, "widget_type_id"));
                detail.add(item);
            }
            JsonObject group = Db.pick(type, "widget_type_id");
            group.addProperty("type_name", typeName);
            group.addProperty("sort", sort);
            group.add("detail", detail);
            out.add(group);
        }
        return out;
    }

    private Object homeConfigSet(Req q) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        if (!q.p.containsKey("home_app_module") && !q.p.containsKey("home_store_data")) {
            throw new Fail(Fail.MISSING, "missing parameter home_app_module");
        }
        JsonObject row = q.db().get("home_config", "user_id", uid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_id", uid);
            row.addProperty("home_app_module", "");
            row.addProperty("home_store_data", "");
            q.db().table("home_config").add(row);
        }
        for (String f : new String[]{"home_app_module", "home_store_data"}) {
            if (q.p.containsKey(f)) {
                row.addProperty(f, q.str(f));
            }
        }
        return null;
    }

    /**
     * The company's billing state from its payment_due_time: status "0" paid up, "1" due within
     * warn_days, "2" overdue up to grace_days, then "3" overdue (service kept) or "4" overdue (service
     * shut, shut_when_overdue "1").
     */
    private Object paymentDeadline(Req q) throws Fail {
        JsonObject c = q.company();
        String status;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date today = f.parse(Db.now().substring(0, 10));
            long days = (f.parse(Db.s(c, "payment_due_time")).getTime() - today.getTime()) / 86400000L;
            long warn = Long.parseLong(Db.s(c, "warn_days")), grace = Long.parseLong(Db.s(c, "grace_days"));
            status = days > warn ? "0" : days >= 0 ? "1" : -days <= grace ? "2" : "1".equals(Db.s(c, "shut_when_overdue")) ? "4" : "3";
        } catch (ParseException | NumberFormatException e) {
            throw new Fail(Fail.ERROR, "billing data of company " + Db.s(c, "b_auto_id") + " unreadable");
        }
        JsonObject data = Db.pick(c, "b_auto_id", "payment_due_time");
        data.addProperty("status", status);
        data.addProperty("is_ka", Db.s(c, "is_ka"));
        return data;
    }

    /**
     * Stores of the caller's company the caller may see: all of them for a role with all_stores,
     * else those assigned in store_users and those whose user_id is the caller. is_owner=1: only the
     * stores the caller has permission for (all for an all_stores role, else the assigned ones).
     * last_uptime: only stores changed after it.
     */
    private Object visibleStores(Req q) throws Fail {
        JsonObject user = q.user();
        String uid = Db.s(user, "user_id");
        boolean all = allStores(q.db(), user);
        boolean owner = "1".equals(q.str("is_owner"));
        Set<String> assigned = new LinkedHashSet<>();
        for (JsonObject o : q.db().list("store_users", o -> Db.s(o, "user_id").equals(uid))) {
            assigned.add(Db.s(o, "store_id"));
        }
        String since = q.str("last_uptime");
        JsonArray out = new JsonArray();
        for (JsonObject s : q.db().list("stores", o -> Db.s(o, "b_auto_id").equals(Db.s(user, "b_auto_id")))) {
            boolean mine = all || assigned.contains(Db.s(s, "store_id")) || (!owner && uid.equals(Db.s(s, "user_id")));
            if (mine && (since.isEmpty() || Db.s(s, "last_uptime").compareTo(since) > 0)) {
                JsonObject o = Db.pick(s, STORE_FIELDS);
                o.add("more_phone", s.has("more_phone") && s.get("more_phone").isJsonArray() ? s.get("more_phone") : new JsonArray());
                out.add(o);
            }
        }
        return out;
    }
}
