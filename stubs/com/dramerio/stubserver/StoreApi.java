// Part of the stand-in for the app's HTTP API server: stores, cameras and devices (issue 8): store list by
// group with favourite/device filters, online counts, channel and device lists, play and share tokens,
// fast channel list, favourites, serial-number check, activation, adding a device to a store, renaming and unbinding it, the album's snapshots (list, delete). Shapes follow Store,
// GroupStoreAllEntity, StoreResponse, StoreChannelEntity, StoreCameraEntity, StoreDeviceTokenEntity,
// StoreCollectEntity, StoreCameraStateEntity, DeviceActivateEntity, VideoShareTokenEnity, StorePicListEntity. Devices in table device_stock (data-stores.json)
// are the serial numbers the factory made; only those can be added, once.
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StoreApi implements Api {

    private static final String B = "base-service";
    private static final String[] CHANNEL = {"device_id", "store_id", "device_type_id", "channel_id", "device_auto_id",
            "sharedevice_flag", "alias", "index", "last_uptime", "property_id", "upload_rate", "pic_path"};

    @Override
    public void register(Router r) {
        r.on("standard-service", "/business/group/store/all", this::groupStores);
        r.on("base-service", "/FastDevice/filter_store_list", this::onlineCounts);
        r.on(B, "/device/channel_list", q -> {
            Set<String> mine = visible(q);
            String since = q.str("last_uptime");
            JsonArray out = new JsonArray();
            for (JsonObject c : q.db().list("channels", o -> mine.contains(Db.s(o, "store_id"))
                    && (q.str("store_id").isEmpty() || Db.s(o, "store_id").equals(q.str("store_id")))
                    && (since.isEmpty() || Db.s(o, "last_uptime").compareTo(since) > 0))) {
                out.add(Db.pick(c, CHANNEL));
            }
            return out;
        });
        r.on(B, "/fastDevice/channel_list", this::fastChannels);
        r.on(B, "/device/store_device_list_with_status", this::storeDevices);
        r.on(B, "/device/device_status", q -> {
            JsonObject d = q.db().get("devices", "device_auto_id", q.need("device_id"));
            if (d == null) {
                throw new Fail(Fail.NOT_FOUND, "no device " + q.str("device_id"));
            }
            store(q, Db.s(d, "store_id"));
            JsonObject data = new JsonObject();
            data.addProperty("status", Integer.parseInt(Db.s(d, "status")));
            return data;
        });
        r.on(B, "/play/play_token", this::playToken);
        r.on("admin-service", "/video/video_share", q -> {
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            JsonObject data = new JsonObject();
            data.addProperty("share_token", Db.md5(q.str("device_auto_id") + "/" + q.str("channel_id") + "/" + System.nanoTime()));
            return data;
        });
        r.on(B, "/collect/all", q -> {
            JsonArray out = new JsonArray();
            String uid = Db.s(q.user(), "user_id");
            for (JsonObject c : q.db().list("collects", o -> Db.s(o, "user_id").equals(uid)
                    && Db.s(o, "create_time").compareTo(q.str("create_time")) >= 0)) {
                out.add(Db.pick(c, "store_id", "create_time"));
            }
            return out;
        });
        r.on(B, "/collect/collect_store", q -> collect(q, true));
        r.on(B, "/collect/uncollect_store", q -> collect(q, false));
        r.on(B, "/device/sn_vaild", q -> {
            stock(q, q.need("sn"));
            return null;
        });
        r.on(B, "/device/device_sn_infor", q -> {
            JsonObject d = q.db().get("devices", "device_id", q.need("sn"));
            if (d == null) {
                throw new Fail(Fail.NOT_FOUND, "device " + q.str("sn") + " is not activated");
            }
            store(q, Db.s(d, "store_id"));
            JsonObject data = Db.pick(d, "alias");
            data.addProperty("device_id", Db.s(d, "device_auto_id"));
            return data;
        });
        r.on(B, "/device/add", this::addDevice);
        r.on(B, "/picture/printscreen_list", this::pictures);
        r.on(B, "/picture/printscreen_del_many", q -> {
            String uid = Db.s(q.user(), "user_id");
            List<String> ids = List.of(q.need("pic_ids").split(","));
            for (JsonObject o : q.db().list("pictures", o -> Db.s(o, "user_id").equals(uid) && ids.contains(Db.s(o, "pic_id")))) {
                q.db().table("pictures").remove(o);
            }
            return null;
        });
        r.on(B, "/device/edit_ipc", q -> {
            device(q, q.need("device_id")).addProperty("alias", q.need("alias"));
            return null;
        });
        r.on(B, "/device/unbind_device_store", q -> {
            JsonObject d = device(q, q.need("device_auto_id"));
            q.db().table("devices").remove(d);
            for (JsonObject c : q.db().list("channels", o -> Db.s(o, "device_auto_id").equals(Db.s(d, "device_auto_id")))) {
                q.db().table("channels").remove(c);
            }
            return null;
        });
    }

    /** Store ids the caller sees (as /store/visible_stores). */
    static Set<String> visible(Req q) throws Fail {
        JsonObject user = q.user();
        String uid = Db.s(user, "user_id");
        boolean all = StartApi.allStores(q.db(), user);
        Set<String> assigned = new LinkedHashSet<>();
        for (JsonObject o : q.db().list("store_users", o -> Db.s(o, "user_id").equals(uid))) {
            assigned.add(Db.s(o, "store_id"));
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject s : q.db().list("stores", o -> Db.s(o, "b_auto_id").equals(Db.s(user, "b_auto_id")))) {
            if (all || assigned.contains(Db.s(s, "store_id")) || uid.equals(Db.s(s, "user_id"))) {
                out.add(Db.s(s, "store_id"));
            }
        }
        return out;
    }

    private static JsonObject store(Req q, String storeId) throws Fail {
        if (!visible(q).contains(storeId)) {
            throw new Fail(Fail.DENIED, "no permission for store " + storeId);
        }
        return q.db().get("stores", "store_id", storeId);
    }

    /**
     * The caller's stores, filtered by group_id (table store_groups), is_collected (1 favourites, 0 the
     * others) and store_id; check_device adds has_device; sort "1" newest first, "2" by name, else by id.
     */
    private Object groupStores(Req q) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        Set<String> group = new LinkedHashSet<>();
        for (JsonObject g : q.db().list("store_groups", o -> Db.s(o, "group_id").equals(q.str("group_id")))) {
            group.add(Db.s(g, "store_id"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : visible(q)) {
            boolean fav = !q.db().list("collects", o -> Db.s(o, "user_id").equals(uid) && Db.s(o, "store_id").equals(id)).isEmpty();
            if ((q.str("group_id").isEmpty() || group.contains(id)) && (q.str("is_collected").isEmpty() || q.str("is_collected").equals(fav ? "1" : "0"))
                    && (q.str("store_id").isEmpty() || List.of(q.str("store_id").split(",")).contains(id))) {
                rows.add(q.db().get("stores", "store_id", id));
            }
        }
        String sort = q.str("sort");
        rows.sort((a, b) -> "1".equals(sort) ? Db.s(b, "create_time").compareTo(Db.s(a, "create_time"))
                : "2".equals(sort) ? Db.s(a, "store").compareTo(Db.s(b, "store"))
                : Long.compare(Long.parseLong(Db.s(a, "store_id")), Long.parseLong(Db.s(b, "store_id"))));
        JsonArray items = new JsonArray();
        int i = 0;
        for (JsonObject s : rows) {
            JsonObject o = Db.pick(s, "store_id", "create_time", "store", "store_phone", "shopowner_phone", "branch_code");
            o.addProperty("store_name", Db.s(s, "store"));
            o.add("more_phone", new JsonArray());
            o.addProperty("sort", i++);
            o.addProperty("has_device", q.db().list("devices", d -> Db.s(d, "store_id").equals(Db.s(s, "store_id"))).isEmpty() ? 0 : 1);
            o.addProperty("is_store", "1");
            o.addProperty("depth", "1");
            o.addProperty("parent_id", q.str("group_id"));
            o.addProperty("is_widget_expired", "0");
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_count", items.size());
        data.add("items", items);
        return data;
    }

    /** Online / offline channel counts of the given stores (store_id "1,2"). */
    private Object onlineCounts(Req q) throws Fail {
        Set<String> mine = visible(q);
        JsonArray stores = new JsonArray();
        for (String id : q.str("store_id").split(",")) {
            if (!mine.contains(id)) {
                continue;
            }
            int on = 0, off = 0;
            for (JsonObject c : q.db().list("channels", o -> Db.s(o, "store_id").equals(id))) {
                JsonObject d = q.db().get("devices", "device_auto_id", Db.s(c, "device_auto_id"));
                if ("1".equals(Db.s(d, "status"))) on++; else off++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("store_id", id);
            o.addProperty("online", on);
            o.addProperty("offline", off);
            stores.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("stores", stores);
        return data;
    }

    /** Devices of the stores (store_ids "1,2") with their status and channels. */
    private Object storeDevices(Req q) throws Fail {
        Set<String> mine = visible(q);
        List<String> ids = List.of(q.need("store_ids").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject d : q.db().list("devices", o -> ids.contains(Db.s(o, "store_id")) && mine.contains(Db.s(o, "store_id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("device_id", Db.s(d, "device_auto_id"));
            o.addProperty("store_id", Db.s(d, "store_id"));
            o.addProperty("sn", Db.s(d, "device_id"));
            o.addProperty("status", Db.s(d, "status"));
            o.addProperty("type_id", Db.s(d, "device_type_id"));
            o.addProperty("off_time", "1".equals(Db.s(d, "status")) ? "" : Db.s(d, "last_uptime"));
            o.addProperty("create_time", Db.s(d, "create_time"));
            JsonArray chs = new JsonArray();
            for (JsonObject c : q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(Db.s(d, "device_auto_id")))) {
                JsonObject ch = Db.pick(c, CHANNEL);
                ch.addProperty("status", Db.s(d, "status"));
                chs.add(ch);
            }
            o.add("channel", chs);
            out.add(o);
        }
        return out;
    }

    /** Channels of the caller's stores (or of store_id) with device status; with_offline_time=1 adds offline_time. */
    private Object fastChannels(Req q) throws Fail {
        Set<String> mine = visible(q);
        JsonArray out = new JsonArray();
        for (JsonObject c : q.db().list("channels", o -> mine.contains(Db.s(o, "store_id"))
                && (q.str("store_id").isEmpty() || Db.s(o, "store_id").equals(q.str("store_id"))))) {
            JsonObject d = q.db().get("devices", "device_auto_id", Db.s(c, "device_auto_id"));
            JsonObject o = Db.pick(c, "device_auto_id", "channel_id", "alias", "upload_rate", "property_id", "store_id", "device_id",
                    "device_type_id", "sharedevice_flag", "index");
            o.addProperty("create_time", Db.s(c, "last_uptime"));
            o.addProperty("device_status", Db.s(d, "status"));
            o.addProperty("channel_status", Db.s(d, "status"));
            if ("1".equals(q.str("with_offline_time"))) {
                o.addProperty("offline_time", Db.s(d, "last_uptime"));
            }
            out.add(o);
        }
        return Reply.ok(out).put("data_md5", Db.md5(out.toString()));
    }

    /** The caller's snapshots, newest first, paged (page from 1, limit), grouped by day (time) as StorePicListEntity. */
    private Object pictures(Req q) throws Fail {
        String uid = Db.s(q.user(), "user_id");
        List<JsonObject> rows = q.db().list("pictures", o -> Db.s(o, "user_id").equals(uid));
        rows.sort((a, b) -> Db.s(b, "create_time").compareTo(Db.s(a, "create_time")));
        int limit = Math.max(1, Integer.parseInt(q.str("limit").isEmpty() ? "20" : q.str("limit")));
        int from = Math.max(0, Integer.parseInt(q.str("page").isEmpty() ? "1" : q.str("page")) - 1) * limit;
        JsonArray out = new JsonArray();
        JsonObject day = null;
        for (JsonObject o : rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()))) {
            String time = Db.s(o, "create_time").substring(0, 10);
            if (day == null || !time.equals(Db.s(day, "time"))) {
                day = new JsonObject();
                day.addProperty("time", time);
                day.add("content", new JsonArray());
                out.add(day);
            }
            day.getAsJsonArray("content").add(o);
        }
        return out;
    }

    /** A device (by device_auto_id) of a store the caller may see. */
    private static JsonObject device(Req q, String deviceAutoId) throws Fail {
        JsonObject d = q.db().get("devices", "device_auto_id", deviceAutoId);
        if (d == null) {
            throw new Fail(Fail.NOT_FOUND, "no device " + deviceAutoId);
        }
        store(q, Db.s(d, "store_id"));
        return d;
    }

    private static JsonObject channel(Req q, String deviceAutoId, String channelId) throws Fail {
        for (JsonObject c : q.db().list("channels", o -> Db.s(o, "device_auto_id").equals(deviceAutoId) && Db.s(o, "channel_id").equals(channelId))) {
            store(q, Db.s(c, "store_id"));
            return c;
        }
        throw new Fail(Fail.NOT_FOUND, "no channel " + channelId + " on device " + deviceAutoId);
    }

    /** Live and playback tokens of a channel of an online device the caller may see. */
    private Object playToken(Req q) throws Fail {
        JsonObject c = channel(q, q.need("device_auto_id"), q.str("channel_id").isEmpty() ? "0" : q.str("channel_id"));
        JsonObject d = q.db().get("devices", "device_auto_id", Db.s(c, "device_auto_id"));
        if (!"1".equals(Db.s(d, "status"))) {
            throw new Fail(Fail.BAD, "device " + Db.s(d, "device_id") + " is offline");
        }
        String token = Db.md5(Db.s(q.user(), "user_id") + "/" + Db.s(c, "device_id") + "/" + Db.s(c, "channel_id") + "/" + System.nanoTime());
        JsonObject live = Db.pick(c, "device_id", "channel_id", "upload_rate");
        live.addProperty("device_token", token);
        JsonArray rates = new JsonArray();
        rates.add("700");
        rates.add("1000");
        live.add("rate", rates);
        JsonObject cloud = new JsonObject();
        cloud.addProperty("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        cloud.addProperty("cycle", "7");
        cloud.addProperty("end_time", "");
        live.add("cloud", cloud);
        JsonObject playback = Db.pick(c, "device_id", "device_auto_id", "channel_id");
        playback.addProperty("device_token", token);
        playback.addProperty("play_type", "1");
        JsonObject data = new JsonObject();
        data.add("live", live);
        data.add("playback", playback);
        data.addProperty("customer", Db.s(q.company(), "business"));
        return data;
    }

    private Object collect(Req q, boolean add) throws Fail {
        String storeId = q.need("store_id");
        store(q, storeId);
        String uid = Db.s(q.user(), "user_id");
        List<JsonObject> had = q.db().list("collects", o -> Db.s(o, "user_id").equals(uid) && Db.s(o, "store_id").equals(storeId));
        if (add && had.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            row.addProperty("store_id", storeId);
            row.addProperty("create_time", Db.now());
            q.db().table("collects").add(row);
        } else if (!add) {
            for (JsonObject o : had) {
                q.db().table("collects").remove(o);
            }
        }
        return null;
    }

    /** The factory record of a serial number not yet bound to any store, else the failure the app shows. */
    private static JsonObject stock(Req q, String sn) throws Fail {
        JsonObject s = q.db().get("device_stock", "sn", sn);
        if (s == null) {
            throw new Fail(Fail.NOT_FOUND, "The serial number " + sn + " does not belong to any device");
        }
        if (q.db().get("devices", "device_id", sn) != null) {
            throw new Fail(Fail.BAD, "The device " + sn + " is already bound to a store");
        }
        return s;
    }

    /** Binds a device from stock to a store (store_id, sn, alias, upload_rate): one device row and its channels. */
    private Object addDevice(Req q) throws Fail {
        String storeId = q.need("store_id");
        store(q, storeId);
        JsonObject s = stock(q, q.need("sn"));
        String alias = q.str("alias").isEmpty() ? q.str("sn") : q.str("alias");
        JsonObject d = new JsonObject();
        d.addProperty("device_id", q.str("sn"));
        d.addProperty("store_id", storeId);
        d.addProperty("device_type_id", Db.s(s, "device_type_id"));
        d.addProperty("alias", alias);
        d.addProperty("status", "1");
        d.addProperty("sharedevice_flag", "0");
        d.addProperty("type", Db.s(s, "device_type_id"));
        d.addProperty("create_time", Db.now());
        d.addProperty("last_uptime", Db.now());
        q.db().add("devices", "device_auto_id", d);
        int n = Math.max(1, Integer.parseInt(Db.s(s, "channels").isEmpty() ? "1" : Db.s(s, "channels")));
        for (int i = 0; i < n; i++) {
            JsonObject c = Db.pick(d, "device_auto_id", "device_id", "store_id", "device_type_id", "sharedevice_flag", "last_uptime");
            c.addProperty("channel_id", String.valueOf(i));
            c.addProperty("alias", n == 1 ? alias : alias + " " + (i + 1));
            c.addProperty("index", String.valueOf(i));
            c.addProperty("upload_rate", q.str("upload_rate").isEmpty() ? "512" : q.str("upload_rate"));
            c.addProperty("property_id", "");
            c.addProperty("pic_path", "");
            q.db().table("channels").add(c);
        }
        return null;
    }
}
