// Part of the stand-in for the app's HTTP API server: stores, cameras and devices: store list by
// group with favourite/device filters, online counts, channel and device lists, play and share tokens,
// fast channel list, favourites, serial-number check, activation, adding a device to a store, renaming and unbinding it, the album's snapshots (list, delete),
// organisation layers, the store pickers' group tree (also a module's store filter), per-store metrics, the store survey's series and rank, cloud recordings, PTZ presets, NVR channels, SD card and recording plan, firmware, POS tills and their bindings (listed by MessageApi), audio devices and Bluetooth beacons, GB28181 streams, recordings, PTZ and loss rate, picture marks. Shapes follow Store,
// GroupStoreAllEntity, StoreResponse, StoreChannelEntity, StoreCameraEntity, StoreDeviceTokenEntity,
// StoreCollectEntity, StoreCameraStateEntity, DeviceActivateEntity, VideoShareTokenEnity, StorePicListEntity. Devices in table device_stock (data-stores.json)
// are the serial numbers the factory made; only those can be added, once, after they reached the cloud (online: activated).
// Also: regions (table districts), hot-zone cameras, picture mirror, channel rename and points, preset defaults, the tills'
// trades by cursor and time and their clips, and a camera's audio recordings (audio_records).
package com.dramerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreApi implements Api {

    private static final String B = "base-service";
    private static final String[] CHANNEL = {"device_id", "store_id", "device_type_id", "channel_id", "device_auto_id",
            "sharedevice_flag", "alias", "index", "last_uptime", "property_id", "upload_rate", "pic_path"};

    @Override
    public void register(Router r) {
        // This part's devices (NVR, GB28181) and their channels join tables devices and channels after data.json's, so each store's first device stays as it was.
        r.db().table("devices").addAll(r.db().table("more_devices"));
        r.db().table("channels").addAll(r.db().table("more_channels"));
        stats(r);
        survey(r);
        video(r);
        devices(r);
        audio(r);
        beacons(r);
        gb28181(r);
        r.open("dms", "/dmsmk/mobile/rhStore/dramerioService", StoreApi::mark);
        r.on("standard-service", "/business/group/store/all", this::groupStores);
        r.on(B, "/store/user_groups", this::userGroups);
        // a module's store filter: the same tree, when the caller's company holds the module (company_widgets, open)
        r.on("standard-service", "/widget/filter/store", q -> {
            String b = Db.s(q.user(), "b_auto_id"), w = q.need("widget_id");
            boolean held = !q.db().list("company_widgets", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "widget_id").equals(w) && "1".equals(Db.s(o, "open"))).isEmpty();
            return held ? userGroups(q) : new JsonArray();
        });
        r.on("standard-service", "/common/district", q -> district(q, q.need("adcode")));
        r.on("website-service", "/device/capability", q -> {
            if (!"1".equals(q.need("type_id"))) throw new Fail(Fail.BAD, "no capability type " + q.str("type_id"));
            Set<String> mine = visible(q);
            List<String> ids = List.of(q.need("store_id").split(","));
            JsonArray hot = new JsonArray();  // type 1: the stores' hot-zone cameras (table hot_devices)
            for (JsonObject d : q.db().list("hot_devices", o -> ids.contains(Db.s(o, "store_id")) && mine.contains(Db.s(o, "store_id")))) {
                hot.add(Db.pick(d, "device_auto_id", "nvr_channel_id", "nvr_id", "sn"));
            }
            JsonObject data = new JsonObject();
            data.add("hot_area", hot);
            return data;
        });
        r.on(B, "/FastDevice/filter_store_list", this::onlineCounts);
        r.on(B, "/device/channel_list", q -> {
            Set<String> mine = visible(q);
            String since = q.str("last_uptime");
            JsonArray out = new JsonArray();
            for (JsonObject c : q.db().list("channels", o -> mine.contains(Db.s(o, "store_id"))
                    && (q.str("store_id").isEmpty() || List.of(q.str("store_id").split(",")).contains(Db.s(o, "store_id")))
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
            JsonObject d = q.db().get("devices", "device_id", q.need("sn")), s = q.db().get("device_stock", "sn", q.str("sn"));
            if (d == null && s != null && "1".equals(Db.s(s, "online"))) {  // a new device once it has reached the cloud: activated with its id
                if (Db.s(s, "device_auto_id").isEmpty()) s.addProperty("device_auto_id", String.valueOf(nextDeviceId(q)));
                JsonObject data = new JsonObject();
                data.addProperty("alias", Db.s(s, "sn"));
                data.addProperty("device_id", Db.s(s, "device_auto_id"));
                return data;
            }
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
        r.on(B, "/picture/printscreen_upload", q -> {  // a snapshot the player put in the picture store (bucket host, pic_name) joins the album
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            JsonObject row = Reply.GSON.toJsonTree(q.fields("capacity", "store_id", "device_auto_id", "channel_id")).getAsJsonObject();
            row.addProperty("pic_path", "https://" + q.need("bucket") + "/" + q.need("pic_name").replaceAll("^/+", ""));
            row.addProperty("property_id", "");
            row.addProperty("user_id", Db.s(q.user(), "user_id"));
            row.addProperty("create_time", Db.now());
            row.addProperty("visit_time", Db.now());
            q.db().add("pictures", "pic_id", row);
            return null;
        });
        r.on(B, "/picture/printscreen_del_many", q -> {
            String uid = Db.s(q.user(), "user_id");
            List<String> ids = List.of(q.need("pic_ids").split(","));
            for (JsonObject o : q.db().list("pictures", o -> Db.s(o, "user_id").equals(uid) && ids.contains(Db.s(o, "pic_id")))) {
                q.db().table("pictures").remove(o);
            }
            return null;
        });
        r.on(B, "/device/channel_edit", q -> {
            channel(q, q.need("device_auto_id"), q.need("channel_id")).addProperty("alias", q.need("alias"));
            return null;
        });
        r.on(B, "/device/get_point", q -> {  // the company point (place in the store) a channel films, empty fields when none
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            JsonObject point = null;
            for (JsonObject o : q.db().list("device_points", q.fields("device_auto_id", "channel_id"))) point = q.db().get("b_points", "point_id", Db.s(o, "point_id"));
            return Db.pick(point, "point_id", "b_auto_id", "point_name", "create_time", "last_update_time", "store_id");
        });
        r.on(B, "/device/device_bind_b_point", q -> {  // a store's new device channel joins the company's points, with no point chosen yet
            JsonObject d = device(q, q.need("device_auto_id"));
            String ch = q.str("channel_id").isEmpty() ? "1" : q.str("channel_id");
            if (!Db.s(d, "device_id").equals(q.need("device_id")) || !Db.s(d, "store_id").equals(q.need("store_id"))) throw new Fail(Fail.BAD, "device " + q.str("device_id") + " is not in store " + q.str("store_id"));
            channel(q, Db.s(d, "device_auto_id"), ch);
            if (q.db().list("device_points", o -> Db.s(o, "device_auto_id").equals(Db.s(d, "device_auto_id")) && Db.s(o, "channel_id").equals(ch)).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("device_auto_id", Db.s(d, "device_auto_id"));
                o.addProperty("channel_id", ch);
                o.addProperty("point_id", "");
                q.db().table("device_points").add(o);
            }
            return null;
        });
        r.on(B, "/device_point/b_point_list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("b_points", q)) {
                JsonObject p = Db.pick(o, "point_name", "b_auto_id");
                p.addProperty("b_point_id", Db.s(o, "point_id"));
                out.add(p);
            }
            return out;
        });
        r.on(B, "/device/edit_ipc", q -> {  // the device's name, and its channels' (the names the store lists), as /device/add gives them
            JsonObject d = device(q, q.need("device_id"));
            d.addProperty("alias", q.need("alias"));
            List<JsonObject> chs = q.db().list("channels", o -> Db.s(o, "device_auto_id").equals(Db.s(d, "device_auto_id")));
            for (JsonObject c : chs) c.addProperty("alias", chs.size() == 1 ? q.str("alias") : q.str("alias") + " " + Db.s(c, "channel_id"));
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

    /** A region (table districts: country, province, city, district by adcode) with the regions under it. */
    private static JsonObject district(Req q, String adcode) throws Fail {
        JsonObject d = q.db().get("districts", "adcode", adcode);
        if (d == null) throw new Fail(Fail.NOT_FOUND, "no region " + adcode);
        JsonObject out = Db.pick(d, "adcode", "name", "level");
        JsonArray under = new JsonArray();
        for (JsonObject c : q.db().list("districts", o -> Db.s(o, "parent").equals(adcode))) under.add(district(q, Db.s(c, "adcode")));
        out.add("districts", under);
        return out;
    }

    /** The store's region as words: its province, city and district names (table districts) in that order. */
    static String region(Db db, JsonObject store) {
        StringBuilder b = new StringBuilder();
        for (String f : new String[]{"prov", "city", "area"}) {
            JsonObject d = db.get("districts", "adcode", Db.s(store, f));
            b.append(d == null ? Db.s(store, f) : Db.s(d, "name"));
        }
        return b.toString();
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
        if (!visible(q).contains(storeId) && !storeId.equals(ServicesApi.courseStore(q))) {
            throw new Fail(Fail.DENIED, "no permission for store " + storeId);
        }
        return q.db().get("stores", "store_id", storeId);
    }

    /**
     * The caller's stores, filtered by group_id (table store_groups), is_collected (1 favourites, 0 the
     * others) and store_id; check_device adds has_device; sort (the store list's sort popup) "3" newest first, "4" by name, else by id.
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
        rows.sort((a, b) -> "3".equals(sort) ? Db.s(b, "create_time").compareTo(Db.s(a, "create_time"))
                : "4".equals(sort) ? Db.s(a, "store").compareTo(Db.s(b, "store"))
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
            String time = Db.s(o, "create_time").substring(0, 10).replace('-', '/');  // yyyy/MM/dd, as the album reads its days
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
        String id = q.need("device_auto_id"), ch = q.str("channel_id").isEmpty() ? "1" : q.str("channel_id");
        JsonObject d = device(q, id), m = model(q, d), c = Db.pick(d, "device_auto_id", "device_id");
        if (m == null || q.num("channel_id", 1) < 1 || q.num("channel_id", 1) > Integer.parseInt(Db.s(m, "nvr_slots"))) c = channel(q, id, ch);
        else {  // an NVR's channel plays whether published or not, at the rate its channel list gives
            c.addProperty("channel_id", ch);
            c.addProperty("upload_rate", "512");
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
        // playback: the recorder of this channel, an NVR or DVR (its own channel, or the NVR channel the camera is bound to); empty fields when none
        JsonObject bind = nvrBind(q, null, d, null), nvr = bind == null ? null : q.db().get("devices", "device_auto_id", Db.s(bind, "nvr_id"));
        boolean recorder = nvr != null || List.of("1", "2").contains(Db.s(d, "device_type_id"));
        JsonObject playback = new JsonObject();
        playback.addProperty("device_id", nvr != null ? Db.s(nvr, "device_id") : recorder ? Db.s(c, "device_id") : "");
        playback.addProperty("device_auto_id", nvr != null ? Db.s(nvr, "device_auto_id") : recorder ? Db.s(c, "device_auto_id") : "");
        playback.addProperty("channel_id", nvr != null ? Db.s(bind, "channel_id") : recorder ? Db.s(c, "channel_id") : "");
        playback.addProperty("device_token", recorder ? token : "");
        playback.addProperty("play_type", "1");
        JsonObject data = new JsonObject();
        data.add("live", live);
        data.add("playback", playback);
        data.addProperty("customer", Db.s(q.company(), "business"));
        return data;
    }

    /** The relay's word to the camera SDK stand-in (stubs/native/ayclient_sdk.c) on a device it links to: online unless this data has it offline. */
    static boolean online(String sn) {
        JsonObject d = StubServer.db() == null ? null : StubServer.db().get("devices", "device_id", sn);
        return d == null || "1".equals(Db.s(d, "status"));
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
        d.addProperty("model", Db.s(s, "model"));
        d.addProperty("alias", alias);
        d.addProperty("status", "1");
        d.addProperty("sharedevice_flag", "0");
        d.addProperty("type", Db.s(s, "device_type_id"));
        d.addProperty("create_time", Db.now());
        d.addProperty("last_uptime", Db.now());
        d.addProperty("device_auto_id", Db.s(s, "device_auto_id").isEmpty() ? String.valueOf(nextDeviceId(q)) : Db.s(s, "device_auto_id"));  // the id it was activated with
        q.db().add("devices", "device_auto_id", d);
        int n = Math.max(1, Integer.parseInt(Db.s(s, "channels").isEmpty() ? "1" : Db.s(s, "channels")));
        for (int i = 0; i < n; i++) {
            JsonObject c = Db.pick(d, "device_auto_id", "device_id", "store_id", "device_type_id", "sharedevice_flag", "last_uptime");
            c.addProperty("channel_id", String.valueOf(i + 1));  // channels count from 1 on every device type, as the app reads them
            c.addProperty("alias", n == 1 ? alias : alias + " " + (i + 1));
            c.addProperty("index", String.valueOf(i));
            c.addProperty("upload_rate", q.str("upload_rate").isEmpty() ? "512" : q.str("upload_rate"));
            c.addProperty("property_id", "");
            c.addProperty("pic_path", "");
            q.db().table("channels").add(c);
        }
        return null;
    }

    /** The next device id: above every bound device's and every activated stock device's. */
    static long nextDeviceId(Req q) {
        long max = 0;
        for (String t : new String[]{"devices", "device_stock"}) {
            for (JsonObject o : q.db().list(t, o -> !Db.s(o, "device_auto_id").isEmpty())) max = Math.max(max, Long.parseLong(Db.s(o, "device_auto_id")));
        }
        return max + 1;
    }

    /** Traffic metrics of stores from table keliu_hourly: type -> field (101001 face traffic counts entries too; 111001 passing, 111002 entering). */
    private static final java.util.Map<String, String> METRIC = java.util.Map.of("101001", "enter_count", "102001", "enter_count",
            "102002", "pass_count", "101030", "pass_count", "101008", "trade_count", "101009", "amount", "111001", "pass_count", "111002", "enter_count");

    /** Rates (percent types): one keliu_hourly count over another; 111003 entries of passers-by, 111004 and 102 trades of entries. */
    private static final java.util.Map<String, String[]> RATE = java.util.Map.of("111003", new String[]{"enter_count", "pass_count"},
            "111004", new String[]{"trade_count", "enter_count"}, "102", new String[]{"trade_count", "enter_count"});

    /** Counts of other parts' records of the stores: 107001 events (table events), 104002 till exceptions (sm_abnormal), by their day field. */
    private static final java.util.Map<String, String[]> RECORDS = java.util.Map.of("107001", new String[]{"events", "create_time"},
            "104002", new String[]{"sm_abnormal", "trade_time"});

    /** Whether the stand-in has data for a statistic type. */
    private static boolean served(String type) {
        return METRIC.containsKey(type) || RATE.containsKey(type) || RECORDS.containsKey(type);
    }

    /** A metric of the stores between two dates (yyyy-MM-dd, inclusive), a rate as a fraction; 100002 for a type without data. */
    private static double metric(Req q, java.util.Collection<String> stores, String type, String from, String to) throws Fail {
        if (RATE.containsKey(type)) {
            double base = sum(q, stores, RATE.get(type)[1], from, to);
            return base == 0 ? 0 : sum(q, stores, RATE.get(type)[0], from, to) / base;
        }
        if (RECORDS.containsKey(type)) {
            String[] t = RECORDS.get(type);
            return q.db().list(t[0], o -> {
                String day = Db.s(o, t[1]).length() < 10 ? "" : Db.s(o, t[1]).substring(0, 10);
                return stores.contains(Db.s(o, "store_id")) && !"1".equals(Db.s(o, "destroyed")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
            }).size();
        }
        String field = METRIC.get(type);
        if (field == null) {
            throw new Fail(Fail.BAD, "no statistic of type " + type);
        }
        return sum(q, stores, field, from, to);
    }

    /** Sum of a keliu_hourly field over the stores between two dates. */
    private static double sum(Req q, java.util.Collection<String> stores, String field, String from, String to) {
        double sum = 0;
        for (JsonObject o : q.db().list("keliu_hourly", o -> stores.contains(Db.s(o, "store_id"))
                && Db.s(o, "date").compareTo(from) >= 0 && Db.s(o, "date").compareTo(to) <= 0)) {
            sum += Double.parseDouble(Db.s(o, field));
        }
        return sum;
    }

    /**
     * The store pickers' tree, flat (ViewMultilevelEntity): the company's groups that hold a store the
     * caller sees, then each visible store under its group (is_store "1", group_id the store id), or at
     * the top (depth "1") when it is in no group. A node's depth is its parent's plus one.
     */
    private Object userGroups(Req q) throws Fail {
        String b = Db.s(q.user(), "b_auto_id");
        JsonArray out = new JsonArray();
        Map<String, Integer> depth = new HashMap<>();
        List<JsonObject> level = q.db().list("groups", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "parent_id").isEmpty());
        for (int d = 1; !level.isEmpty(); d++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject g : level) {
                String id = Db.s(g, "group_id");
                if (groupStores(q, id).isEmpty()) continue;
                depth.put(id, d);
                JsonObject o = Db.pick(g, "group_id", "group_name", "parent_id", "create_time");
                o.addProperty("depth", String.valueOf(d));
                o.addProperty("is_store", "0");
                o.addProperty("sort", out.size());
                out.add(o);
                next.addAll(q.db().list("groups", c -> Db.s(c, "parent_id").equals(id)));
            }
            level = next;
        }
        for (String id : visible(q)) {
            JsonObject s = q.db().get("stores", "store_id", id);
            String parent = "";
            for (JsonObject g : q.db().list("store_groups", o -> Db.s(o, "store_id").equals(id))) {
                if (depth.containsKey(Db.s(g, "group_id"))) parent = Db.s(g, "group_id");
            }
            JsonObject o = Db.pick(s, "create_time", "last_uptime");
            String chain = ""; // the groups the store lies in, top first, joined by "|": what the face pickers read as branch_code
            for (String p = parent; !p.isEmpty(); p = Db.s(q.db().get("groups", "group_id", p), "parent_id")) chain = chain.isEmpty() ? p : p + "|" + chain;
            o.addProperty("branch_code", chain);
            o.addProperty("group_id", id);
            o.addProperty("group_name", Db.s(s, "store"));
            o.addProperty("parent_id", parent);
            o.addProperty("depth", String.valueOf(parent.isEmpty() ? 1 : depth.get(parent) + 1));
            o.addProperty("is_store", "1");
            o.addProperty("is_widget_expired", "0");
            o.addProperty("sort", out.size());
            out.add(o);
        }
        return out;
    }

    /** Visible stores under a group (table groups, store_groups), its sub-groups included. */
    private static Set<String> groupStores(Req q, String groupId) throws Fail {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject g : q.db().list("store_groups", o -> Db.s(o, "group_id").equals(groupId))) out.add(Db.s(g, "store_id"));
        for (JsonObject g : q.db().list("groups", o -> Db.s(o, "parent_id").equals(groupId))) out.addAll(groupStores(q, Db.s(g, "group_id")));
        out.retainAll(visible(q));
        return out;
    }

    /** Organisation layers (StoreLayer), per-group metrics (StoreLayerData) and the store survey's daily series (DailySummaryEntity). */
    private void stats(Router r) {
        r.on("standard-service", "/business/group/layer/all", q -> {
            String b = Db.s(q.user(), "b_auto_id"), parent = q.str("group_id");
            Set<String> grouped = new LinkedHashSet<>();
            for (JsonObject g : q.db().list("store_groups", o -> true)) grouped.add(Db.s(g, "store_id"));
            JsonObject current = new JsonObject();
            JsonObject g0 = parent.isEmpty() ? null : q.db().get("groups", "group_id", parent);
            current.addProperty("is_business", parent.isEmpty() ? "1" : "0");
            current.addProperty("name", g0 == null ? Db.s(q.company(), "business") : Db.s(g0, "group_name"));
            current.addProperty("id", parent.isEmpty() ? b : parent);
            JsonArray layers = new JsonArray(), stores = new JsonArray();
            for (JsonObject g : q.db().list("groups", o -> Db.s(o, "b_auto_id").equals(b) && Db.s(o, "parent_id").equals(parent))) {
                if (groupStores(q, Db.s(g, "group_id")).isEmpty()) continue;
                JsonObject o = Db.pick(g, "group_id", "group_name", "create_time");
                o.addProperty("dept", 1);
                layers.add(o);
            }
            int i = 0;
            for (String id : parent.isEmpty() ? visible(q) : groupStores(q, parent)) {
                if (parent.isEmpty() && grouped.contains(id) || !parent.isEmpty() && q.db().list("store_groups",
                        o -> Db.s(o, "group_id").equals(parent) && Db.s(o, "store_id").equals(id)).isEmpty()) continue;
                JsonObject s = q.db().get("stores", "store_id", id), o = Db.pick(s, "store_phone", "shopowner_phone", "create_time");
                o.addProperty("group_id", id);
                o.addProperty("group_name", Db.s(s, "store"));
                o.add("more_phone", new JsonArray());
                o.addProperty("sort", i++);
                o.addProperty("dept", q.db().list("channels", c -> Db.s(c, "store_id").equals(id)).isEmpty() ? 0 : 1);
                stores.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("current", current);
            data.add("layers", layers);
            data.add("stores", stores);
            return data;
        });
        r.on("standard-service", "/statistic/group/summary/any", q -> {
            String type = q.need("type"), from = q.need("start_date"), to = q.need("end_date");
            Set<String> mine = visible(q);
            JsonArray layers = new JsonArray(), stores = new JsonArray();
            for (String id : q.need("group_ids").split(",")) {
                JsonObject g = q.db().get("groups", "group_id", id);
                if (g == null && !mine.contains(id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("group_id", id);
                o.addProperty("group_name", g != null ? Db.s(g, "group_name") : Db.s(q.db().get("stores", "store_id", id), "store"));
                o.addProperty("value", metric(q, g != null ? groupStores(q, id) : Set.of(id), type, from, to));
                (g != null ? layers : stores).add(o);
            }
            JsonObject business = new JsonObject();
            business.addProperty("value", metric(q, mine, type, from, to));
            business.addProperty("avg_value", mine.isEmpty() ? 0 : metric(q, mine, type, from, to) / mine.size());
            JsonObject data = new JsonObject();
            data.add("layers", layers);
            data.add("stores", stores);
            data.add("business", business);
            data.addProperty("is_percent", RATE.containsKey(type) ? 1 : 0);
            return data;
        });
        r.on("standard-service", "/statistic/daily/summary", q -> {
            List<String> ids = new ArrayList<>(List.of(q.need("store_ids").split(",")));
            ids.retainAll(visible(q));
            Set<String> dates = new java.util.TreeSet<>();
            for (JsonObject o : q.db().list("keliu_hourly", o -> ids.contains(Db.s(o, "store_id"))
                    && Db.s(o, "date").compareTo(q.str("start_date")) >= 0 && (q.str("end_date").isEmpty() || Db.s(o, "date").compareTo(q.str("end_date")) <= 0))) {
                dates.add(Db.s(o, "date"));
            }
            JsonArray items = new JsonArray();
            for (String type : q.need("types").split(",")) {
                if (!served(type)) continue;  // a type without data is left out; the survey shows the others
                JsonArray days = new JsonArray();
                for (String d : dates) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", d);
                    day.addProperty("value", num(metric(q, ids, type, d, d)));
                    day.addProperty("avg_value", String.format(java.util.Locale.ROOT, "%.2f", metric(q, ids, type, d, d) / ids.size()));
                    days.add(day);
                }
                items.add(series(type, days));
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_count", String.valueOf(dates.size()));
            data.add("items", items);
            return data;
        });
    }

    /** One statistic's series as the survey reads it (type, is_percent, current_count, items). */
    private static JsonObject series(String type, JsonArray list) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("is_percent", RATE.containsKey(type) ? "1" : "0");
        t.addProperty("current_count", String.valueOf(list.size()));
        t.add("items", list);
        return t;
    }

    /** Number as the survey reads it: whole numbers without ".0". */
    private static String num(double v) {
        return Reply.GSON.toJson(v).replaceAll("\\.0$", "");
    }

    /**
     * The store survey's other series (store_ids, types; start_date, end_date): today by hour (TodaySummaryEntity), by
     * week, month, quarter (WeeklySummaryEntity ...: year, week|month|quarter, start_date, end_date), each with the
     * stores' sum and per-store average; and a store's rank among its company's stores (StaticsStoreRank).
     */
    private void survey(Router r) {
        for (String unit : new String[]{"week", "month", "quarter"}) {
            r.on("standard-service", "/statistic/" + ("quarter".equals(unit) ? "quarterly" : unit + "ly") + "/summary", q -> {
                List<String> ids = new ArrayList<>(List.of(q.need("store_ids").split(",")));
                ids.retainAll(visible(q));
                java.util.TreeMap<java.time.LocalDate, java.time.LocalDate> spans = new java.util.TreeMap<>();
                for (JsonObject o : q.db().list("keliu_hourly", o -> ids.contains(Db.s(o, "store_id")) && Db.s(o, "date").compareTo(q.str("start_date")) >= 0
                        && (q.str("end_date").isEmpty() || Db.s(o, "date").compareTo(q.str("end_date")) <= 0))) {
                    java.time.LocalDate d = java.time.LocalDate.parse(Db.s(o, "date")), from = "week".equals(unit) ? d.with(java.time.DayOfWeek.MONDAY)
                            : d.withMonth("month".equals(unit) ? d.getMonthValue() : (d.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
                    spans.put(from, "week".equals(unit) ? from.plusDays(6) : from.plusMonths("month".equals(unit) ? 1 : 3).minusDays(1));
                }
                JsonArray items = new JsonArray();
                for (String type : q.need("types").split(",")) {
                    if (!served(type)) continue;
                    JsonArray list = new JsonArray();
                    for (java.util.Map.Entry<java.time.LocalDate, java.time.LocalDate> e : spans.entrySet()) {
                        java.time.LocalDate from = e.getKey();
                        String to = e.getValue().toString(), end = q.str("end_date").isEmpty() || to.compareTo(q.str("end_date")) < 0 ? to : q.str("end_date");
                        double v = metric(q, ids, type, from.toString().compareTo(q.str("start_date")) < 0 ? q.str("start_date") : from.toString(), end);  // the period's days within the asked dates
                        JsonObject o = new JsonObject();
                        o.addProperty("year", String.valueOf("week".equals(unit) ? from.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR) : from.getYear()));
                        o.addProperty(unit, String.valueOf("week".equals(unit) ? from.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                                : "month".equals(unit) ? from.getMonthValue() : from.get(java.time.temporal.IsoFields.QUARTER_OF_YEAR)));
                        o.addProperty("start_date", from.toString());
                        o.addProperty("end_date", e.getValue().toString());
                        o.addProperty("value", num(v));
                        o.addProperty("avg_value", String.format(java.util.Locale.ROOT, "%.2f", v / ids.size()));
                        list.add(o);
                    }
                    items.add(series(type, list));
                }
                JsonObject data = new JsonObject();
                data.addProperty("current_count", String.valueOf(spans.size()));
                data.add("items", items);
                return data;
            });
        }
        r.on("standard-service", "/statistic/today/summary", q -> {
            List<String> ids = new ArrayList<>(List.of(q.need("store_ids").split(",")));
            ids.retainAll(visible(q));
            String today = Db.now().substring(0, 10);
            JsonArray items = new JsonArray();
            for (String type : q.need("types").split(",")) {
                String field = METRIC.get(type);
                if (field == null) continue;  // by the hour only the traffic counts
                java.util.TreeMap<Integer, Double> hours = new java.util.TreeMap<>();
                for (JsonObject o : q.db().list("keliu_hourly", o -> ids.contains(Db.s(o, "store_id")) && Db.s(o, "date").equals(today))) {
                    hours.merge(Integer.parseInt(Db.s(o, "hour")), Double.parseDouble(Db.s(o, field)), Double::sum);
                }
                JsonArray list = new JsonArray();
                for (java.util.Map.Entry<Integer, Double> h : hours.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("hour", String.valueOf(h.getKey()));
                    o.addProperty("value", num(h.getValue()));
                    o.addProperty("avg_value", String.format(java.util.Locale.ROOT, "%.2f", h.getValue() / ids.size()));
                    list.add(o);
                }
                items.add(series(type, list));
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_count", String.valueOf(items.size()));
            data.add("items", items);
            return data;
        });
        r.on("standard-service", "/statics/store/rank", q -> {
            String type = q.need("sort_type"), from = q.need("start_date"), to = q.need("end_date");
            List<String> ids = List.of(q.need("store_id").split(","));
            if (!visible(q).containsAll(ids)) throw new Fail(Fail.DENIED, "no permission for store " + q.str("store_id"));
            double v = metric(q, ids, type, from, to) / ids.size(), sum = 0;
            int above = 0, below = 0;
            String b = Db.s(q.user(), "b_auto_id");
            List<JsonObject> all = q.db().list("stores", o -> Db.s(o, "b_auto_id").equals(b));
            for (JsonObject s : all) {
                double w = metric(q, Set.of(Db.s(s, "store_id")), type, from, to);
                sum += w;
                if (w > v) above++;
                if (w < v) below++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("type_id", type);
            data.addProperty("value", num(v));
            data.addProperty("b_avg", String.format(java.util.Locale.ROOT, "%.2f", sum / all.size()));
            data.addProperty("all_store", String.valueOf(all.size()));
            data.addProperty("top", String.valueOf(above + 1));
            data.addProperty("exceed", String.format(java.util.Locale.ROOT, "%.2f", (double) below / all.size()));
            return data;
        });
    }

    /** A company's device model (table device_models) of a device; its device_type_id is the kind as the app reads it: 1 DVR, 2 NVR, 3 IPC. */
    private static JsonObject model(Req q, JsonObject device) {
        return Db.s(device, "model").isEmpty() ? null : q.db().get("device_models", "model", Db.s(device, "model"));
    }

    /** Cloud recordings (m3u8api, signed as CloudPlayerReq), share tokens, PTZ and presets, model functions, server time, phone cameras. */
    private void video(Router r) {
        r.on("m3u8api", "/video/history", q -> {
            String dev = q.need("device_id"), ch = q.need("channel_id"), from = q.need("start_time"), to = q.need("end_time");
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec("YOUR_CLOUD_PLAYER_KEY".getBytes("UTF-8"), "HmacSHA1"));
            String sign = java.util.Base64.getEncoder().encodeToString(mac.doFinal(("device_id=" + dev + "&channel_id=" + ch
                    + "&start_time=" + from + "&end_time=" + to).getBytes("UTF-8")));
            if (!sign.equals(q.str("sign"))) {
                throw new Fail(Fail.DENIED, "bad sign");
            }
            JsonObject d = q.db().get("devices", "device_id", dev);
            if (d == null) {
                throw new Fail(Fail.NOT_FOUND, "no device " + dev);
            }
            store(q, Db.s(d, "store_id"));
            long start = Long.parseLong(from), end = Long.parseLong(to), now = System.currentTimeMillis() / 1000;
            JsonArray out = new JsonArray();
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            for (JsonObject c : q.db().list("cloud_records", o -> Db.s(o, "device_id").equals(dev) && Db.s(o, "channel_id").equals(ch))) {
                long kept = now - Long.parseLong(Db.s(c, "cycle")) * 86400;
                for (java.time.LocalDate day = java.time.Instant.ofEpochSecond(start).atZone(zone).toLocalDate();
                     day.atStartOfDay(zone).toEpochSecond() < end; day = day.plusDays(1)) {
                    long s0 = Math.max(Math.max(start, kept), day.atTime(java.time.LocalTime.parse(Db.s(c, "start"))).atZone(zone).toEpochSecond());
                    long e0 = Math.min(Math.min(end, now), day.atTime(java.time.LocalTime.parse(Db.s(c, "end"))).atZone(zone).toEpochSecond());
                    if (s0 < e0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("start_utc", s0);
                        o.addProperty("end_utc", e0);
                        o.addProperty("uploadinfo", "cloud");
                        out.add(o);
                    }
                }
            }
            return out;
        });
        r.on("admin-service", "/video/video_share", q -> {
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            int expires = q.num("expires", 3600);
            if (expires <= 0) {
                throw new Fail(Fail.BAD, "bad expires");
            }
            JsonObject s = new JsonObject();
            s.addProperty("share_token", Db.md5(q.str("device_auto_id") + "/" + q.str("channel_id") + "/" + System.nanoTime()));
            s.addProperty("device_auto_id", q.str("device_auto_id"));
            s.addProperty("channel_id", q.str("channel_id"));
            s.addProperty("user_id", Db.s(q.user(), "user_id"));
            s.addProperty("expire_time", System.currentTimeMillis() / 1000 + expires);
            q.db().table("video_shares").add(s);
            return Db.pick(s, "share_token");
        });
        r.on(B, "/device/device_model_list", q -> {
            JsonObject m = model(q, device(q, q.need("device_auto_id")));
            if (m == null) {
                throw new Fail(Fail.NOT_FOUND, "no model of device " + q.str("device_auto_id"));
            }
            JsonObject data = new JsonObject();
            data.add("modelinfo", Db.pick(m, "device_function", "model"));
            return data;
        });
        r.on(B, "/device/common/get_video_mirror_req", q -> {
            JsonObject c = channel(q, q.need("device_auto_id"), q.need("channel")), m = model(q, device(q, q.str("device_auto_id")));
            if (m == null || Db.s(m, "mirror_modes").isEmpty()) throw new Fail(Fail.BAD, "device " + Db.s(c, "device_id") + " cannot mirror its picture");
            JsonObject data = new JsonObject();
            data.add("support_list", Reply.GSON.toJsonTree(Db.s(m, "mirror_modes").split(",")));
            data.addProperty("coding", "h264");
            data.addProperty("mirror", Db.s(c, "mirror").isEmpty() ? "closed" : Db.s(c, "mirror"));
            data.addProperty("sn", Db.s(c, "device_id"));
            return data;
        });
        r.on(B, "/device/common/set_video_mirror_req", q -> {
            JsonObject c = channel(q, q.need("device_auto_id"), q.need("channel")), m = model(q, device(q, q.str("device_auto_id")));
            if (m == null || !List.of(Db.s(m, "mirror_modes").split(",")).contains(q.need("mirror"))) throw new Fail(Fail.BAD, "mirror " + q.str("mirror") + " not supported");
            c.addProperty("mirror", q.str("mirror"));
            return null;
        });
        r.on(B, "/ptz/ptz_start", q -> {
            JsonObject d = device(q, q.need("device_auto_id"));
            channel(q, q.need("device_auto_id"), q.str("channel_id").isEmpty() ? "1" : q.str("channel_id"));
            if (model(q, d) == null || !List.of(Db.s(model(q, d), "device_function").split(",")).contains("4")) {
                throw new Fail(Fail.BAD, "device " + Db.s(d, "device_id") + " has no pan/tilt");
            }
            if (q.num("type", 0) < 1 || q.num("type", 0) > 6) {
                throw new Fail(Fail.BAD, "bad type");
            }
            JsonObject data = Db.pick(q.user(), "user_id");
            data.addProperty("user_name", Db.s(q.user(), "account"));
            data.addProperty("real_name", Db.s(q.user(), "realname"));
            d.addProperty("ptz_user_id", Db.s(q.user(), "user_id"));
            return data;
        });
        r.on(B, "/ptz/ptz_stop", q -> {
            device(q, q.need("device_auto_id")).remove("ptz_user_id");
            return null;
        });
        r.on(B, "/point/listpoint", q -> {
            JsonObject m = model(q, device(q, q.need("device_auto_id")));
            String ch = q.str("channel_id").isEmpty() ? "1" : q.str("channel_id");
            JsonArray out = new JsonArray();
            for (int i = 1; m != null && i <= Integer.parseInt(Db.s(m, "preset_slots")); i++) {
                JsonObject p = preset(q, ch, String.valueOf(i)), o = new JsonObject();
                o.addProperty("number", String.valueOf(i));
                o.addProperty("name", p == null ? "" : Db.s(p, "dot_name"));
                o.addProperty("status", p == null ? 0 : 1);
                out.add(o);
            }
            return out;
        });
        r.on(B, "/point/set", q -> {
            JsonObject p = slot(q), o = preset(q, q.str("channel_id"), q.str("dot_id"));
            if (o == null) q.db().table("presets").add(p);
            (o == null ? p : o).addProperty("dot_name", q.need("dot_name"));
            return null;
        });
        r.on(B, "/point/del", q -> {
            slot(q);
            JsonObject o = preset(q, q.str("channel_id"), q.str("dot_id"));
            if (o == null) throw new Fail(Fail.NOT_FOUND, "preset " + q.str("dot_id") + " is not set");
            q.db().table("presets").remove(o);
            return null;
        });
        r.on(B, "/point/turn", q -> {
            slot(q);
            if (preset(q, q.str("channel_id"), q.str("dot_id")) == null) throw new Fail(Fail.NOT_FOUND, "preset " + q.str("dot_id") + " is not set");
            return null;
        });
        r.on(B, "/point/getdefault", q -> {  // the preset the camera returns to after time seconds idle ("" when none)
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            JsonObject d = null;
            for (JsonObject o : q.db().list("preset_defaults", q.fields("device_auto_id", "channel_id"))) d = o;
            return Db.pick(d, "default_point", "time");
        });
        r.on(B, "/point/setdefault", q -> {
            slot(q);
            if (preset(q, q.str("channel_id"), q.str("dot_id")) == null) throw new Fail(Fail.NOT_FOUND, "preset " + q.str("dot_id") + " is not set");
            for (JsonObject o : q.db().list("preset_defaults", q.fields("device_auto_id", "channel_id"))) q.db().table("preset_defaults").remove(o);
            if ("1".equals(q.str("enable"))) {
                JsonObject d = Reply.GSON.toJsonTree(q.fields("device_auto_id", "channel_id")).getAsJsonObject();
                d.addProperty("default_point", q.str("dot_id"));
                d.addProperty("time", String.valueOf(q.num("time", 60)));
                q.db().table("preset_defaults").add(d);
            }
            return null;
        });
        r.on(B, "/point/namelist", q -> {
            String b = Db.s(q.user(), "b_auto_id");
            return q.db().list("preset_names", o -> Db.s(o, "b_auto_id").equals(b));
        });
        r.on("stats-service", "/act/get_server_time", q -> {
            JsonObject data = new JsonObject();
            data.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            return data;
        });
        r.on(B, "/device/enterprise_phone", q -> {
            JsonArray out = new JsonArray();
            Set<String> mine = visible(q);
            for (JsonObject d : q.db().list("devices", o -> "6".equals(Db.s(o, "device_type_id")) && mine.contains(Db.s(o, "store_id")))) {
                out.add(Db.s(d, "device_auto_id"));
            }
            return out;
        });
    }

    private static JsonObject preset(Req q, String ch, String dot) throws Fail {
        String dev = q.need("device_auto_id");
        for (JsonObject o : q.db().list("presets", o -> Db.s(o, "device_auto_id").equals(dev) && Db.s(o, "channel_id").equals(ch) && Db.s(o, "dot_id").equals(dot))) return o;
        return null;
    }

    /** A preset slot (device_auto_id, channel_id, dot_id) of the device's model, as a new presets row. */
    private static JsonObject slot(Req q) throws Fail {
        JsonObject m = model(q, device(q, q.need("device_auto_id")));
        channel(q, q.str("device_auto_id"), q.need("channel_id"));
        int dot = q.num("dot_id", 0);
        if (m == null || dot < 1 || dot > Integer.parseInt(Db.s(m, "preset_slots"))) {
            throw new Fail(Fail.BAD, "no preset slot " + q.str("dot_id"));
        }
        JsonObject p = new JsonObject();
        p.addProperty("device_auto_id", q.str("device_auto_id"));
        p.addProperty("channel_id", q.str("channel_id"));
        p.addProperty("dot_id", String.valueOf(dot));
        return p;
    }

    /** NVR channels, SD card and recording plan, scan-code setting and POS till bindings. */
    private void devices(Router r) {
        r.on(B, "/device/device_channel_list", q -> {
            JsonObject nvr = device(q, q.need("device_id")), m = model(q, nvr);
            JsonArray chs = new JsonArray();
            for (int i = 1; m != null && i <= Integer.parseInt(Db.s(m, "nvr_slots")); i++) {
                String ch = String.valueOf(i);
                JsonObject b = nvrBind(q, Db.s(nvr, "device_auto_id"), null, ch), ipc = b == null ? null : q.db().get("devices", "device_auto_id", Db.s(b, "device_auto_id"));
                JsonObject o = new JsonObject();
                o.addProperty("channel_id", ch);
                JsonObject pub = null;  // the channel as published, under its own name
                for (JsonObject c : q.db().list("channels", c -> Db.s(c, "device_auto_id").equals(Db.s(nvr, "device_auto_id")) && Db.s(c, "channel_id").equals(ch))) pub = c;
                o.addProperty("alias", pub != null ? Db.s(pub, "alias") : ipc == null ? "" : Db.s(ipc, "alias"));
                o.addProperty("is_bind", ipc == null ? "0" : "1");
                o.addProperty("is_publish", pub != null ? "1" : "0");
                o.addProperty("bind_sn", ipc == null ? "" : Db.s(ipc, "device_id"));
                o.addProperty("bind_device_id", ipc == null ? "" : Db.s(ipc, "device_auto_id"));
                o.addProperty("property_id", "");
                o.addProperty("upload_rate", "512");
                chs.add(o);
            }
            JsonObject data = Db.pick(nvr, "device_auto_id", "store_id", "type");
            data.addProperty("device_id", Db.s(nvr, "device_auto_id"));
            data.addProperty("sn", Db.s(nvr, "device_id"));
            data.addProperty("model", m == null ? "" : Db.s(m, "model"));
            data.add("channel_list", chs);
            return data;
        });
        r.on(B, "/device/force_bind_channel", q -> {
            JsonObject ipc = device(q, q.need("device_auto_id")), nvr = device(q, q.need("nvr_id")), m = model(q, nvr);
            int ch = q.num("channel_id", -1);
            if (m == null || ch < 1 || ch > Integer.parseInt(Db.s(m, "nvr_slots")) || !Db.s(ipc, "store_id").equals(Db.s(nvr, "store_id"))) {
                throw new Fail(Fail.BAD, "no channel " + q.str("channel_id") + " on NVR " + Db.s(nvr, "device_id") + " for this camera");
            }
            for (JsonObject o : q.db().list("nvr_binds", o -> Db.s(o, "device_auto_id").equals(Db.s(ipc, "device_auto_id"))
                    || Db.s(o, "nvr_id").equals(Db.s(nvr, "device_auto_id")) && Db.s(o, "channel_id").equals(String.valueOf(ch)))) {
                q.db().table("nvr_binds").remove(o);  // forced: the camera leaves its old channel, the channel its old camera
            }
            JsonObject b = new JsonObject();
            b.addProperty("nvr_id", Db.s(nvr, "device_auto_id"));
            b.addProperty("channel_id", String.valueOf(ch));
            b.addProperty("device_auto_id", Db.s(ipc, "device_auto_id"));
            q.db().table("nvr_binds").add(b);
            return null;
        });
        r.on(B, "/device/store_device_list", q -> {  // a store's devices of a kind (type: device_type_id, sharedevice_flag), is_bind "1" when in an NVR channel
            String st = q.need("store_id");
            store(q, st);
            JsonArray out = new JsonArray();
            for (JsonObject d : q.db().list("devices", o -> Db.s(o, "store_id").equals(st) && (q.str("type").isEmpty() || Db.s(o, "device_type_id").equals(q.str("type")))
                    && (q.str("sharedevice_flag").isEmpty() || Db.s(o, "sharedevice_flag").equals(q.str("sharedevice_flag"))))) {
                JsonObject o = Db.pick(d, "alias", "create_time", "sharedevice_flag");
                o.addProperty("device_id", Db.s(d, "device_auto_id"));
                o.addProperty("sn", Db.s(d, "device_id"));
                o.addProperty("type_id", Db.s(d, "device_type_id"));
                o.addProperty("is_bind", nvrBind(q, null, d, null) == null ? "0" : "1");
                o.addProperty("upload_rate", "512");
                out.add(o);
            }
            return out;
        });
        r.on(B, "/device/channel_add", q -> {  // publishes an NVR channel under a name: it joins the store's channels
            JsonObject nvr = device(q, q.need("device_auto_id")), m = model(q, nvr);
            String ch = q.need("channel_id"), alias = q.need("alias");
            if (m == null || q.num("channel_id", -1) < 1 || q.num("channel_id", -1) > Integer.parseInt(Db.s(m, "nvr_slots"))) throw new Fail(Fail.BAD, "no channel " + ch + " on device " + Db.s(nvr, "device_id"));
            if (!q.db().list("channels", o -> Db.s(o, "device_auto_id").equals(Db.s(nvr, "device_auto_id")) && Db.s(o, "channel_id").equals(ch)).isEmpty()) throw new Fail(Fail.BAD, "channel " + ch + " is public already");
            JsonObject c = Db.pick(nvr, "device_auto_id", "device_id", "store_id", "device_type_id", "sharedevice_flag");
            c.addProperty("channel_id", ch);
            c.addProperty("alias", alias);
            c.addProperty("index", String.valueOf(Integer.parseInt(ch) - 1));
            c.addProperty("upload_rate", "512");
            c.addProperty("property_id", "");
            c.addProperty("pic_path", "");
            c.addProperty("last_uptime", Db.now());
            q.db().table("channels").add(c);
            return null;
        });
        r.on(B, "/device/unpublish", q -> {  // a DVR or NVR channel leaves the store's channels
            JsonObject c = channel(q, q.need("device_auto_id"), q.need("channel_id")), d = device(q, q.str("device_auto_id"));
            if (!List.of("1", "2").contains(Db.s(d, "device_type_id"))) throw new Fail(Fail.BAD, "device " + Db.s(d, "device_id") + " has no channels to unpublish");
            q.db().table("channels").remove(c);
            return null;
        });
        r.on(B, "/device/unbind_device_channel", q -> {
            JsonObject b = nvrBind(q, null, device(q, q.need("device_auto_id")), null);
            if (b == null) throw new Fail(Fail.NOT_FOUND, "device " + q.str("device_auto_id") + " is not bound to an NVR");
            q.db().table("nvr_binds").remove(b);
            return null;
        });
        r.on(B, "/device/is_support_memory", q -> {
            JsonObject data = new JsonObject(), c = q.db().get("tf_cards", "device_auto_id", device(q, q.need("device_auto_id")).get("device_auto_id").getAsString());
            data.addProperty("support", c == null ? "0" : "1");
            data.addProperty("max_vol", "128");
            return data;
        });
        r.on(B, "/device/memory_info", q -> {
            JsonObject c = q.db().get("tf_cards", "device_auto_id", Db.s(device(q, q.need("device_auto_id")), "device_auto_id"));
            if (c == null) throw new Fail(Fail.NOT_FOUND, "no SD card in device " + q.str("device_auto_id"));
            return c;
        });
        r.on(B, "/device/format_memory", q -> {
            JsonObject c = q.db().get("tf_cards", "device_auto_id", Db.s(device(q, q.need("device_auto_id")), "device_auto_id"));
            if (c == null) throw new Fail(Fail.NOT_FOUND, "no SD card in device " + q.str("device_auto_id"));
            c.addProperty("free_vol", Db.s(c, "total_vol"));
            JsonObject data = new JsonObject();
            data.addProperty("estimated_cost_secs", 10);
            return data;
        });
        r.on("standard-service", "/device/plan/get", q -> {
            JsonObject p = plan(q), data = new JsonObject(), sp = new JsonObject(), rm = new JsonObject();
            JsonObject d = q.db().get("devices", "device_id", q.str("device_sn")), c = q.db().get("tf_cards", "device_auto_id", Db.s(d, "device_auto_id"));
            sp.add("period_list", com.google.gson.JsonParser.parseString(Db.s(p, "period_list")));
            rm.addProperty("mode", Db.s(p, "mode"));
            rm.addProperty("sub_channel", Db.s(p, "channel_id"));
            rm.addProperty("duration", "60");
            JsonArray modes = new JsonArray();
            MODES.forEach(modes::add);
            rm.add("support_list", modes);
            if (c != null) {
                JsonObject info = c.deepCopy();
                info.addProperty("record_mode", Db.s(p, "mode"));
                info.addProperty("record_status", "1".equals(Db.s(p, "record")) ? "2" : "1");  // 2: recording to the card
                data.add("query_device_tfcard_info_req", info);
            }
            data.add("get_storage_plan_req", sp);
            data.add("get_record_mode_req", rm);
            return data;
        });
        r.on("standard-service", "/device/plan/record/set", q -> {
            String t = q.need("type");
            if (!t.equals("1") && !t.equals("2")) throw new Fail(Fail.BAD, "bad type");
            for (JsonObject p : q.db().list("device_plans", o -> Db.s(o, "device_id").equals(q.str("device_sn")))) p.addProperty("record", t.equals("2") ? "1" : "0");
            plan(q);
            return null;
        });
        r.on("standard-service", "/device/plan/mode/set", q -> {
            String m = q.need("mode");
            if (!MODES.contains(m)) throw new Fail(Fail.BAD, "bad mode");
            plan(q).addProperty("mode", m);
            return null;
        });
        r.on("standard-service", "/device/plan/period/set", q -> {
            JsonArray list;
            try {
                list = com.google.gson.JsonParser.parseString(q.need("period_list")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(Fail.BAD, "bad period_list");
            }
            for (com.google.gson.JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                String s = Db.s(o, "start"), t = Db.s(o, "end");  // "HH:mm:ss" of the day, the end up to "24:00:00"
                if (!s.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d") || !t.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d|24:00:00") || s.compareTo(t) >= 0
                        || o.get("week").getAsInt() < 1 || o.get("week").getAsInt() > 7) throw new Fail(Fail.BAD, "bad period " + o);
            }
            plan(q).addProperty("period_list", list.toString());
            return null;
        });
        r.on(B, "/device/check_xd_update", q -> {
            JsonObject d = device(q, q.need("device_auto_id")), f = q.db().get("firmwares", "model", Db.s(d, "model"));
            String cur = Db.s(d, "firmware").isEmpty() ? "2.0.0" : Db.s(d, "firmware");
            JsonObject data = f == null ? new JsonObject() : Db.pick(f, "algorithm", "file_url", "file_hash");
            data.addProperty("currentVersion", cur);
            data.addProperty("updateVersion", f == null ? cur : Db.s(f, "version"));
            data.addProperty("needUpdate", f != null && !cur.equals(Db.s(f, "version")) ? 1 : 0);
            data.addProperty("file_size", f == null ? 0 : Integer.parseInt(Db.s(f, "file_size")));
            return data;
        });
        r.on(B, "/device/xd_update", q -> {
            JsonObject d = device(q, q.need("device_auto_id")), f = q.db().get("firmwares", "model", Db.s(d, "model"));
            if (f == null || !Db.s(f, "version").equals(q.str("update_version")) || !Db.s(f, "file_hash").equals(q.str("file_hash"))) {
                throw new Fail(Fail.BAD, "no firmware " + q.str("update_version") + " for this device");
            }
            d.addProperty("firmware", Db.s(f, "version"));  // the device fetches and flashes it; done when it reports back
            return null;
        });
        r.on(B, "/device/check_xd_update_status", q -> {
            JsonObject d = device(q, q.need("device_auto_id")), f = q.db().get("firmwares", "model", Db.s(d, "model")), data = new JsonObject();
            data.addProperty("status", f != null && Db.s(f, "version").equals(Db.s(d, "firmware")) ? 0 : 1);
            return data;
        });
        r.on(B, "/device/get_setting", q -> {
            JsonObject d = device(q, q.need("device_auto_id")), data = new JsonObject(), s = setting(q);
            data.addProperty("device_name", Db.s(d, "alias"));
            data.addProperty("device_auto_id", Db.s(d, "device_auto_id"));
            data.addProperty("channel_id", q.str("channel_id"));
            data.addProperty("scan_code_setting", s == null ? "0" : Db.s(s, "scan_code_setting"));
            return data;
        });
        r.on(B, "/device/set_setting", q -> {
            channel(q, q.need("device_auto_id"), q.need("channel_id"));
            String v = q.need("scan_code_setting");
            if (!v.equals("0") && !v.equals("1")) throw new Fail(Fail.BAD, "bad scan_code_setting");
            JsonObject s = setting(q);
            if (s == null) q.db().table("device_settings").add(s = Reply.GSON.toJsonTree(q.fields("device_auto_id", "channel_id")).getAsJsonObject());
            s.addProperty("scan_code_setting", v);
            return null;
        });
        r.on("standard-service", "/pos/trade/store/cursor", q -> {  // the tills' trades uploaded after the cursor (upload time|trade id); none before the first call
            String st = q.need("store_id");
            store(q, st);
            String after = q.str("cursor").isEmpty() ? Db.now() : q.str("cursor").split("\\|")[0];
            List<JsonObject> rows = tillTrades(q, st, o -> Db.s(o, "upload_time").compareTo(after) > 0);
            rows.sort((a, b) -> Db.s(a, "upload_time").compareTo(Db.s(b, "upload_time")));
            JsonObject data = new JsonObject(), last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            data.addProperty("current_cursor", q.str("cursor"));
            data.addProperty("next_cursor", (last == null ? after : Db.s(last, "upload_time")) + "|" + Db.s(last, "trade_id"));
            data.add("items", Reply.GSON.toJsonTree(rows));
            return data;
        });
        r.on("standard-service", "/pos/trade/store/timescope", q -> {
            String st = q.need("store_id"), from = q.need("start_time"), to = q.need("end_time");
            store(q, st);
            List<JsonObject> rows = tillTrades(q, st, o -> Db.s(o, "trade_time").compareTo(from) >= 0 && Db.s(o, "trade_time").compareTo(to) < 0);
            rows.sort((a, b) -> Db.s(a, "trade_time").compareTo(Db.s(b, "trade_time")));
            JsonObject data = new JsonObject();
            data.add("items", Reply.GSON.toJsonTree(rows));
            return data;
        });
        r.on("standard-service", "/pos/download/get", q -> {  // the video clip kept for a till trade, filmed by the camera
            device(q, q.need("device_auto_id"));
            return q.db().list("pos_clips", q.fields("trade_id", "device_auto_id"));
        });
        r.on("pos-service", "/store/device/all", q -> {
            String st = q.need("store_id");
            store(q, st);
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("pos_devices", o -> Db.s(o, "store_id").equals(st))) out.add(o);
            JsonObject data = new JsonObject();
            data.add("devices", out);
            return data;
        });
        r.on("pos-service", "/user/store/device/binding/add", q -> {
            JsonObject pos = pos(q);
            if (posBind(q) != null) throw new Fail(Fail.BAD, "till " + Db.s(pos, "alias") + " is already bound to this camera");
            JsonObject b = Reply.GSON.toJsonTree(q.fields("store_id", "pos_device_id", "channel_id", "camera_device_id")).getAsJsonObject();
            b.addProperty("user_id", Db.s(q.user(), "user_id"));
            b.addProperty("b_auto_id", Db.s(q.user(), "b_auto_id"));
            b.addProperty("alias", Db.s(channel(q, q.str("camera_device_id"), q.str("channel_id")), "alias"));  // the filming channel, as MessageApi's bindings
            b.addProperty("create_time", Db.now());
            b.addProperty("last_update_time", Db.now());
            q.db().add("pos_bindings", "id", b);
            return null;
        });
        r.on("pos-service", "/user/store/device/binding/destroy", q -> {
            pos(q);
            JsonObject b = posBind(q);
            if (b == null) throw new Fail(Fail.NOT_FOUND, "till is not bound to this camera");
            q.db().table("pos_bindings").remove(b);
            return null;
        });
    }

    /** Audio (listening) devices of table audio_devices: a device the factory made is bound to one store, named, unbound. */
    private void audio(Router r) {
        r.on("service", "/intel_listen/device/audio_list", q -> {
            Set<String> mine = visible(q);
            List<JsonObject> rows = q.db().list("audio_devices", o -> mine.contains(Db.s(o, "store_id"))
                    && (q.str("store_id").isEmpty() || List.of(q.str("store_id").split(",")).contains(Db.s(o, "store_id"))));
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(rows, q.num("page", 1), q.num("page_size", 20))) {
                JsonObject a = Db.pick(o, "id", "alias", "sn", "battery", "status");
                a.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
                list.add(a);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(rows.size()));
            data.add("list", list);
            return data;
        });
        r.on("service", "/intel_listen/audio/audio_video_list", q -> {  // recordings of the audio device bound to a camera channel, within start..end (s)
            JsonObject cam = q.db().get("devices", "device_id", q.need("bind_sn"));
            if (cam == null) throw new Fail(Fail.NOT_FOUND, "no camera " + q.str("bind_sn"));
            store(q, Db.s(cam, "store_id"));
            long from = Long.parseLong(q.need("start_time")), to = Long.parseLong(q.need("end_time"));
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            for (JsonObject a : q.db().list("audio_records", q.fields("bind_sn", "channel_id"))) {
                long at = java.time.LocalDateTime.parse(Db.s(a, "start_time"), f).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
                if (at < from || at > to) continue;
                JsonObject o = a.deepCopy();
                o.addProperty("store_id", Db.s(cam, "store_id"));
                o.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(cam, "store_id")), "store"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(list.size()));
            data.add("list", list);
            return data;
        });
        r.on("service", "/intel_listen/device/statistics", q -> {  // per store with audio devices (store_id "0": every store): 1 all online, 2 some, 3 none
            Set<String> mine = visible(q);
            Map<String, int[]> by = new java.util.LinkedHashMap<>();
            for (JsonObject o : q.db().list("audio_devices", o -> mine.contains(Db.s(o, "store_id"))
                    && (List.of("", "0").contains(q.str("store_id")) || Db.s(o, "store_id").equals(q.str("store_id"))))) {
                int[] n = by.computeIfAbsent(Db.s(o, "store_id"), k -> new int[2]);
                n["1".equals(Db.s(o, "status")) ? 0 : 1]++;
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> e : by.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", e.getKey());
                o.addProperty("device_statistics", e.getValue()[1] == 0 ? "1" : e.getValue()[0] > 0 ? "2" : "3");
                out.add(o);
            }
            return out;
        });
        r.on("service", "/intel_listen/device/audio_bind_store", q -> {
            JsonObject a = q.db().get("audio_devices", "sn", q.need("sn"));
            store(q, q.need("store_id"));
            if (a == null) throw new Fail(Fail.NOT_FOUND, "The serial number " + q.str("sn") + " does not belong to any device");
            if (!Db.s(a, "store_id").isEmpty()) throw new Fail(Fail.BAD, "The device " + q.str("sn") + " is already bound to a store");
            a.addProperty("store_id", q.str("store_id"));
            return null;
        });
        r.on("service", "/intel_listen/device/audio_alias", q -> {
            audioDevice(q).addProperty("alias", q.need("alias"));
            return null;
        });
        r.on("service", "/intel_listen/device/audio_unbind_store", q -> {
            JsonObject a = audioDevice(q);
            if (!q.str("store_id").isEmpty() && !q.str("store_id").equals(Db.s(a, "store_id"))) throw new Fail(Fail.BAD, "device is not in store " + q.str("store_id"));
            a.addProperty("store_id", "");
            a.addProperty("alias", "");
            return null;
        });
    }

    /**
     * Bluetooth beacons of table bt_beacons: one the factory made is bound to a store, then to a camera channel of that
     * store (one beacon a channel); unbinding frees it and logs the camera it had (bt_unbind_logs). Codes as the screens read them:
     * 5100000 bound already (105100014 by another company), 5100001 no such device, 5100003 camera has a beacon, 5100004 offline, 5100005 camera not in the store.
     */
    private void beacons(Router r) {
        r.on("service", "/intel_listen/device/bluetooth_bind_store", q -> {
            JsonObject bt = q.db().get("bt_beacons", "sn", q.need("sn"));
            store(q, q.need("store_id"));
            if (bt == null) throw new Fail("5100001", "no device " + q.str("sn"));
            if (!Db.s(bt, "store_id").isEmpty()) {  // 105100014 when the store it is in is another company's
                boolean ours = Db.s(q.db().get("stores", "store_id", Db.s(bt, "store_id")), "b_auto_id").equals(Db.s(q.user(), "b_auto_id"));
                throw new Fail(ours ? "5100000" : "105100014", "device " + q.str("sn") + " is already bound" + (ours ? "" : " to another account"));
            }
            if (!"1".equals(Db.s(bt, "status"))) throw new Fail("5100004", "device " + q.str("sn") + " is offline");
            bt.addProperty("store_id", q.str("store_id"));
            JsonObject data = Db.pick(bt, "bind_sn", "channel_id", "device_auto_id");
            data.addProperty("is_bind", Db.s(bt, "bind_sn").isEmpty() ? "0" : "1");  // bound to a camera
            return data;
        });
        r.on("service", "/intel_listen/device/bluetooth_bind_video", q -> {
            JsonObject bt = beacon(q), cam = q.db().get("devices", "device_id", q.need("bind_sn"));
            String ch = q.need("channel_id");
            if (cam == null || q.db().list("channels", o -> Db.s(o, "device_id").equals(q.str("bind_sn")) && Db.s(o, "channel_id").equals(ch)).isEmpty()) {
                throw new Fail("5100001", "no camera " + q.str("bind_sn") + " channel " + ch);
            }
            if (!Db.s(cam, "store_id").equals(Db.s(bt, "store_id"))) throw new Fail("5100005", "camera is not in the beacon's store");
            if (!"1".equals(Db.s(cam, "status"))) throw new Fail("5100004", "camera " + q.str("bind_sn") + " is offline");
            if (!q.db().list("bt_beacons", o -> o != bt && Db.s(o, "bind_sn").equals(q.str("bind_sn")) && Db.s(o, "channel_id").equals(ch)).isEmpty()) {
                throw new Fail("5100003", "camera already has a beacon");
            }
            bt.addProperty("bind_sn", q.str("bind_sn"));
            bt.addProperty("channel_id", ch);
            bt.addProperty("device_auto_id", Db.s(cam, "device_auto_id"));
            return null;
        });
        r.on("service", "/intel_listen/device/bluetooth_unbind_store", q -> {
            JsonObject bt = beacon(q);
            if (!Db.s(bt, "bind_sn").isEmpty()) {
                JsonObject log = Db.pick(bt, "sn", "bind_sn", "store_id");
                log.addProperty("bind_alias", alias(q, bt));
                log.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(bt, "store_id")), "store"));
                log.addProperty("b_name", Db.s(q.company(), "business"));
                log.addProperty("unbind_time", Db.now());
                q.db().table("bt_unbind_logs").add(log);
            }
            for (String k : new String[]{"store_id", "bind_sn", "channel_id", "device_auto_id"}) bt.addProperty(k, "");
            return null;
        });
        r.on("service", "/intel_listen/device/video_bluetooth_unbind_log", q -> {
            if (q.db().get("bt_beacons", "sn", q.need("sn")) == null) throw new Fail("5100001", "no device " + q.str("sn"));
            Set<String> mine = visible(q);  // the records of the caller's stores, whether the beacon is bound now or not
            List<JsonObject> rows = q.db().list("bt_unbind_logs", o -> Db.s(o, "sn").equals(q.str("sn")) && mine.contains(Db.s(o, "store_id")));
            rows.sort((a, b) -> Db.s(b, "unbind_time").compareTo(Db.s(a, "unbind_time")));
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(rows, q.num("page", 1), q.num("page_size", 20))) list.add(Db.pick(o, "bind_sn", "b_name", "unbind_time", "store_name", "bind_alias"));
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(rows.size()));
            data.add("list", list);
            return data;
        });
        r.on("service", "/intel_listen/device/bluetooth_list", q -> {
            Set<String> mine = visible(q);
            List<JsonObject> rows = q.db().list("bt_beacons", o -> mine.contains(Db.s(o, "store_id"))
                    && (q.str("store_id").isEmpty() || List.of(q.str("store_id").split(",")).contains(Db.s(o, "store_id"))));
            JsonArray list = new JsonArray();
            for (JsonObject o : Db.page(rows, q.num("page", 1), q.num("page_size", 20))) {
                JsonObject b = Db.pick(o, "sn", "store_id", "channel_id", "device_auto_id");
                b.addProperty("bind_alias", alias(q, o));
                b.addProperty("store_name", Db.s(q.db().get("stores", "store_id", Db.s(o, "store_id")), "store"));
                list.add(b);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(rows.size()));
            data.add("list", list);
            return data;
        });
        r.on("service", "/intel_listen/device/video_bluetooth_list", q -> {
            String st = q.need("store_id");
            store(q, st);
            JsonArray out = new JsonArray();
            for (JsonObject o : q.db().list("bt_beacons", o -> Db.s(o, "store_id").equals(st) && !Db.s(o, "bind_sn").isEmpty())) {
                JsonObject v = Db.pick(o, "sn", "channel_id");
                v.addProperty("device_id", Db.s(o, "bind_sn"));
                out.add(v);
            }
            return out;
        });
    }

    /** A beacon (sn) bound to a store the caller sees. */
    private static JsonObject beacon(Req q) throws Fail {
        JsonObject bt = q.db().get("bt_beacons", "sn", q.need("sn"));
        if (bt == null || Db.s(bt, "store_id").isEmpty()) throw new Fail("5100001", "no device " + q.str("sn"));
        store(q, Db.s(bt, "store_id"));
        return bt;
    }

    /** The alias of the camera channel a beacon is bound to, "" when none. */
    private static String alias(Req q, JsonObject bt) {
        for (JsonObject c : q.db().list("channels", o -> Db.s(o, "device_id").equals(Db.s(bt, "bind_sn")) && Db.s(o, "channel_id").equals(Db.s(bt, "channel_id")))) {
            return Db.s(c, "alias");
        }
        return "";
    }

    /**
     * GB28181 (third-party standard) cameras: play_video opens a stream of an online "GB" device for the client
     * and answers its URL and the media server's keep-alive address (this stand-in); keep_live=false or close_video ends it
     * (-982 when it is closed already, which the player takes as closed).
     */
    private void gb28181(Router r) {
        r.on("domain-service", "/gb28181/device/play_video", q -> {
            JsonObject d = q.db().get("devices", "device_id", q.need("sn"));
            if (d == null || !q.str("sn").toUpperCase().startsWith("GB")) throw new Fail(Fail.NOT_FOUND, "no GB28181 device " + q.str("sn"));
            store(q, Db.s(d, "store_id"));
            if (!"1".equals(Db.s(d, "status"))) throw new Fail(Fail.BAD, "device " + q.str("sn") + " is offline");
            JsonObject st = new JsonObject();
            st.addProperty("did", Db.md5(q.str("sn") + "/" + q.str("channel_id") + "/" + System.nanoTime()).substring(0, 16));
            st.addProperty("sn", q.str("sn"));
            st.addProperty("channel_id", q.need("channel_id"));
            st.addProperty("clientid", q.need("client_id"));
            st.addProperty("live", 1);
            q.db().table("gb_streams").add(st);
            java.net.URI media = java.net.URI.create(System.getProperty(StubServer.KEY_SERVER));
            JsonObject data = Db.pick(st, "did", "clientid", "live");
            data.addProperty("url", "rtmp://media.vendor.example/live/" + Db.s(st, "did"));
            data.addProperty("http_ip", media.getHost());
            data.addProperty("http_port", media.getPort());
            return data;
        });
        r.on("domain-service", "/gb28181/device/protocol/get", q -> {
            JsonObject d = q.db().get("devices", "device_id", q.need("sn")), data = new JsonObject();
            if (d == null) throw new Fail(Fail.NOT_FOUND, "no GB28181 device " + q.str("sn"));
            store(q, Db.s(d, "store_id"));
            data.addProperty("protocol", Db.s(d, "gb_protocol").isEmpty() ? 1 : Integer.parseInt(Db.s(d, "gb_protocol")));  // 0 UDP, 1 TCP
            return data;
        });
        Router.Handler close = q -> {
            List<JsonObject> open = q.db().list("gb_streams", o -> Db.s(o, "did").equals(q.str("sn")) || Db.s(o, "sn").equals(q.str("sn"))
                    && Db.s(o, "channel_id").equals(q.str("channel_id")));
            if (open.isEmpty()) throw new Fail("-982", "no open stream " + q.str("sn"));  // closed already (the player's keep-alive ends it first)
            if (!"true".equals(q.str("keep_live"))) for (JsonObject o : open) q.db().table("gb_streams").remove(o);
            return null;
        };
        r.on("domain-service", "/gb28181/device/bitmap_query", q -> {
            JsonObject d = gbDevice(q), data = new JsonObject();
            JsonArray list = new JsonArray();
            for (long[] w : gbRecords(q)) {
                JsonObject o = new JsonObject();
                o.addProperty("b", RFC3339.format(java.time.Instant.ofEpochSecond(w[0])));
                o.addProperty("e", RFC3339.format(java.time.Instant.ofEpochSecond(w[1])));
                list.add(o);
            }
            data.addProperty("is_bind_nvr", nvrBind(q, null, d, null) == null ? 0 : 1);
            data.addProperty("num", list.size());
            data.add("list", list);
            return data;
        });
        r.on("domain-service", "/gb28181/device/play_back", q -> {
            JsonObject d = gbDevice(q);
            if (gbRecords(q).isEmpty()) throw new Fail(Fail.NOT_FOUND, "no recording of " + q.str("sn") + " in this time");
            if (q.db().list("gb_streams", o -> Db.s(o, "sn").equals(q.str("sn")) && Db.s(o, "channel_id").equals(q.str("channel_id"))).size() >= 4) {
                throw new Fail("-984", "too many viewers of this channel");
            }
            JsonObject st = new JsonObject();
            st.addProperty("did", Db.md5(q.str("sn") + "/back/" + q.str("start_time") + "/" + System.nanoTime()).substring(0, 16));
            st.addProperty("sn", Db.s(d, "device_id"));
            st.addProperty("channel_id", q.str("channel_id"));
            st.addProperty("clientid", q.need("client_id"));
            st.addProperty("live", 0);
            q.db().table("gb_streams").add(st);
            java.net.URI media = java.net.URI.create(System.getProperty(StubServer.KEY_SERVER));
            JsonObject data = Db.pick(st, "did", "clientid", "live");
            data.addProperty("url", "rtmp://media.vendor.example/back/" + Db.s(st, "did"));
            data.addProperty("http_ip", media.getHost());
            data.addProperty("http_port", media.getPort());
            return data;
        });
        Router.Handler ptz = q -> {
            JsonObject d = gbDevice(q);
            if (model(q, d) == null || !List.of(Db.s(model(q, d), "device_function").split(",")).contains("4")) throw new Fail(Fail.BAD, "device " + q.str("sn") + " has no pan/tilt");
            if (q.path.endsWith("/direction/ctl") && (q.num("direction", -1) < 0 || q.num("direction", -1) > 4)
                    || q.path.endsWith("/zoom/ctl") && !List.of("0", "1").contains(q.str("zoom"))) throw new Fail(Fail.BAD, "bad direction or zoom");
            JsonObject data = Db.pick(q.user(), "user_id");
            data.addProperty("user_name", Db.s(q.user(), "account"));
            data.addProperty("real_name", Db.s(q.user(), "realname"));
            if (q.path.endsWith("/ptz/stop")) d.remove("ptz_user_id"); else d.addProperty("ptz_user_id", Db.s(q.user(), "user_id"));
            return data;
        };
        r.on("domain-service", "/gb28181/direction/ctl", ptz);
        r.on("domain-service", "/gb28181/zoom/ctl", ptz);
        r.on("domain-service", "/gb28181/ptz/stop", ptz);
        r.on("domain-service", "/gb28181/device/loss_rate_get", q -> {
            String st = q.need("store_id");
            store(q, st);
            JsonObject worst = null;  // the store's GB28181 camera that loses the most packets
            for (JsonObject d : q.db().list("devices", o -> Db.s(o, "store_id").equals(st) && Db.s(o, "device_id").toUpperCase().startsWith("GB"))) {
                if (worst == null || Double.parseDouble("0" + Db.s(d, "loss_rate")) > Double.parseDouble("0" + Db.s(worst, "loss_rate"))) worst = d;
            }
            if (worst == null) throw new Fail(Fail.NOT_FOUND, "no GB28181 device in store " + st);
            JsonObject data = new JsonObject();
            data.addProperty("loss_rate", Db.s(worst, "loss_rate").isEmpty() ? "0" : Db.s(worst, "loss_rate"));
            data.addProperty("sn", Db.s(worst, "device_id"));
            data.addProperty("is_warn", Double.parseDouble("0" + Db.s(worst, "loss_rate")) > 0.05 ? 1 : 0);  // over 5% the picture stutters
            data.addProperty("device_auto_id", Integer.parseInt(Db.s(worst, "device_auto_id")));
            return data;
        });
        r.on("media_keep_alive", "/", close);
        r.on("domain-service", "/gb28181/device/close_video", close);
    }

    /** Local time as the player reads the bitmap's RFC3339 begin and end ("T" for the space). */
    private static final java.time.format.DateTimeFormatter RFC3339 = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(java.time.ZoneId.systemDefault());

    /** An online GB28181 device (sn, channel_id from 1) of a store the caller sees. */
    private static JsonObject gbDevice(Req q) throws Fail {
        JsonObject d = q.db().get("devices", "device_id", q.need("sn"));
        if (d == null || !q.str("sn").toUpperCase().startsWith("GB")) throw new Fail(Fail.NOT_FOUND, "no GB28181 device " + q.str("sn"));
        store(q, Db.s(d, "store_id"));
        if (q.num("channel_id", 1) < 1) throw new Fail(Fail.BAD, "bad channel_id");
        if (!"1".equals(Db.s(d, "status"))) throw new Fail(Fail.BAD, "device " + q.str("sn") + " is offline");
        return d;
    }

    /** The device's recordings (table gb_records: daily windows kept cycle days) within start_time..end_time (seconds), as [begin, end]. */
    private static List<long[]> gbRecords(Req q) throws Fail {
        long start = Long.parseLong(q.need("start_time")), end = Long.parseLong(q.need("end_time")), now = System.currentTimeMillis() / 1000;
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        List<long[]> out = new ArrayList<>();
        for (JsonObject c : q.db().list("gb_records", o -> Db.s(o, "sn").equals(q.str("sn")) && Db.s(o, "channel_id").equals(q.str("channel_id")))) {
            long kept = now - Long.parseLong(Db.s(c, "cycle")) * 86400;
            for (java.time.LocalDate day = java.time.Instant.ofEpochSecond(start).atZone(zone).toLocalDate(); day.atStartOfDay(zone).toEpochSecond() < end; day = day.plusDays(1)) {
                long s0 = Math.max(Math.max(start, kept), day.atTime(java.time.LocalTime.parse(Db.s(c, "start"))).atZone(zone).toEpochSecond());
                long e0 = Math.min(Math.min(end, now), day.atTime(java.time.LocalTime.parse(Db.s(c, "end"))).atZone(zone).toEpochSecond());
                if (s0 < e0) out.add(new long[]{s0, e0});
            }
        }
        return out;
    }

    /**
     * Picture marking (annotation) service, called without the app's token: the chosen snapshots (attachs: item_id,
     * item_status, pic_list of pictures) are recorded in table marks; answers {code "200", desc} as MarkEntity.
     */
    private static Reply mark(Req q) {
        JsonObject out = new JsonObject();
        try {
            JsonObject a = com.google.gson.JsonParser.parseString(q.str("attachs")).getAsJsonObject();
            JsonArray pics = a.getAsJsonArray("pic_list");
            for (com.google.gson.JsonElement e : pics) {
                if (q.db().get("pictures", "pic_id", Db.s(e.getAsJsonObject(), "pic_id")) == null) throw new IllegalArgumentException("no picture " + e);
            }
            for (com.google.gson.JsonElement e : pics) {
                JsonObject m = Db.pick(e.getAsJsonObject(), "pic_id", "store_id", "pic_path");
                m.addProperty("item_id", Db.s(a, "item_id"));
                m.addProperty("item_status", Db.s(a, "item_status"));
                q.db().table("marks").add(m);
            }
            out.addProperty("code", pics.size() == 0 ? "400" : "200");
            out.addProperty("desc", pics.size() == 0 ? "no pictures" : "ok");
        } catch (RuntimeException e) {
            out.addProperty("code", "400");
            out.addProperty("desc", "bad attachs: " + e.getMessage());
        }
        return Reply.json(200, out);
    }

    /** A bound audio device (sn) of a store the caller sees. */
    private static JsonObject audioDevice(Req q) throws Fail {
        JsonObject a = q.db().get("audio_devices", "sn", q.need("sn"));
        if (a == null || Db.s(a, "store_id").isEmpty()) throw new Fail(Fail.NOT_FOUND, "no device " + q.str("sn"));
        store(q, Db.s(a, "store_id"));
        return a;
    }

    private static JsonObject nvrBind(Req q, String nvr, JsonObject ipc, String ch) {
        for (JsonObject o : q.db().list("nvr_binds", o -> (nvr == null || Db.s(o, "nvr_id").equals(nvr)) && (ch == null || Db.s(o, "channel_id").equals(ch))
                && (ipc == null || Db.s(o, "device_auto_id").equals(Db.s(ipc, "device_auto_id"))))) return o;
        return null;
    }

    /** The SD card recording modes: always, on motion, by the weekly plan. */
    private static final List<String> MODES = List.of("normal", "motion_detect_event", "plan");

    /** The recording plan of a channel (device_sn, channel_id) of a device with an SD card. */
    private static JsonObject plan(Req q) throws Fail {
        JsonObject d = q.db().get("devices", "device_id", q.need("device_sn"));
        if (d == null) throw new Fail(Fail.NOT_FOUND, "no device " + q.str("device_sn"));
        store(q, Db.s(d, "store_id"));
        String ch = q.str("channel_id").isEmpty() ? "1" : q.str("channel_id");
        for (JsonObject p : q.db().list("device_plans", o -> Db.s(o, "device_id").equals(q.str("device_sn")) && Db.s(o, "channel_id").equals(ch))) return p;
        throw new Fail(Fail.NOT_FOUND, "device " + q.str("device_sn") + " has no recording plan");
    }

    private static JsonObject setting(Req q) {
        for (JsonObject o : q.db().list("device_settings", o -> Db.s(o, "device_auto_id").equals(q.str("device_auto_id")) && Db.s(o, "channel_id").equals(q.str("channel_id")))) return o;
        return null;
    }

    /** The till (pos_device_id) of the store and the camera channel (camera_device_id, channel_id) a binding joins. */
    private static JsonObject pos(Req q) throws Fail {
        JsonObject pos = q.db().get("pos_devices", "device_auto_id", q.need("pos_device_id"));
        JsonObject c = channel(q, q.need("camera_device_id"), q.need("channel_id"));
        if (pos == null || !Db.s(pos, "store_id").equals(q.need("store_id")) || !Db.s(c, "store_id").equals(q.str("store_id"))) {
            throw new Fail(Fail.NOT_FOUND, "no till " + q.str("pos_device_id") + " in store " + q.str("store_id"));
        }
        return pos;
    }

    /** Trades of a store's tills (device_ids: the tills' device_auto_id; none: every till) that pass the test. */
    private static List<JsonObject> tillTrades(Req q, String store, java.util.function.Predicate<JsonObject> test) {
        List<String> tills = List.of(q.str("device_ids").split(","));
        return q.db().list("pos_trades", o -> Db.s(o, "store_id").equals(store) && (q.str("device_ids").isEmpty() || tills.contains(Db.s(o, "device_auto_id"))) && test.test(o));
    }

    private static JsonObject posBind(Req q) {
        for (JsonObject b : q.db().list("pos_bindings", q.fields("store_id", "pos_device_id", "channel_id", "camera_device_id"))) return b;
        return null;
    }
}
