/*
 * Creates and upgrades the local SQLite store database through one process-wide helper instance.
 * onCreate builds every table at its base layout and then calls onUpgrade from version 1 to
 * CURRENT_VERSION, so a new database goes through the same column additions as an upgraded one.
 * onUpgrade runs one step per version. Each step first asks checkColumnExists whether the column
 * already appears in the table's stored CREATE text, so a repeated step adds nothing twice.
 */
package com.dramerio.model.store.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

public class IStoreSqliteDBOpenHelper extends BaseSqliteDBOpenHelper {

    /**
     * volatile makes sure that a thread passing the unlocked null check in getSingleton sees a
     * fully constructed instance published by another thread.
     */
    private static volatile IStoreSqliteDBOpenHelper singleton = null;

    private IStoreSqliteDBOpenHelper(Context context) {
        // The file name resolves to dramerio_store.db and the schema version to CURRENT_VERSION
        // (4). The static constants declared below can be used here because they are compile-time
        // constants.
        super(context, SQLITE_NAME_STORE + ".db", null, CURRENT_VERSION);
    }

    private static final String SQLITE_NAME_STORE = "dramerio_store";

    public static final String TABLE_STORELIST = "store_list_v3";

    public static final String TABLE_STORELIST_HAS_PERMISSION = "store_list_haspermission_v1";

    public static final String TABLE_STORELAST = "store_last_v3";

    public static final String TABLE_STOREAREA = "store_area_v1";

    public static final String TABLE_STORESEARCH = "store_search_v1";

    public static final String TABLE_STOREHISTORY = "store_history_v3";

    public static final String TABLE_STORECAMERA = "store_camera_v";

    public static final String TABLE_DEVICEPATH = "device_path_v1";

    public static final String TABLE_FACE_STORE_LIST = "store_face_list";

    public static final String TABLE_FACE_DEVICE_LIST = "device_face_list";

    /**
     * To add a schema step, raise this value and add a case for the old value in onUpgrade; for
     * example, 5 would make the loop also run i = 4.
     */
    private static final int CURRENT_VERSION = 4;

    /**
     * These stay constant values because they serve as switch case labels in onUpgrade, and each
     * one names the version its step upgrades from.
     */
    private final int FIRST_UPDATE_DATABASE_VERSION = 1;

    private final int SECOND_UPDATE_DATABASE_VERSION = 2;

    private final int Third_UPDATE_DATABASE_VERSION = 3;

    /**
     * Only the first call's context builds the instance, and later calls return that same instance
     * whatever context they pass. The lock is taken only while the instance is still null.
     */
    public static IStoreSqliteDBOpenHelper getSingleton(Context context, String mark) {
        if (singleton == null) {            //如果未实例化，先加锁，再实例化
            synchronized (IStoreSqliteDBOpenHelper.class) {
                if (singleton == null) {
                    singleton = new IStoreSqliteDBOpenHelper(context);
                }
            }
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // One buffer is reused for every statement and cleared with setLength(0) after each
        // execSQL, so each call runs exactly one CREATE statement.
        StringBuffer buffer = new StringBuffer();
        //创建店铺表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STORELIST)
                .append("(")
                .append("store_id")
                .append(" text UNIQUE,")
                .append("store_name")
                .append(" text,")
                .append("sort_letter")
                .append(" text,")
                .append("store_picture")
                .append(" text,")
                .append("store_code")
                .append(" text,")
                .append("prov")
                .append(" text,")
                .append("city")
                .append(" text,")
                .append("area")
                .append(" text,")
                .append("store_collect")
                .append(" text,")
                .append("measure")
                .append(" text,")
                .append("shopowner")
                .append(" text,")
                .append("shopowner_phone")
                .append(" text,")
                .append("store_phone")
                .append(" text,")
                .append("store_detailed_addr")
                .append(" text,")
                .append("store_remarks")
                .append(" text,")
                .append("branch_code")
                .append(" text,")
                .append("create_time")
                .append(" text,")
                .append("user_id")
                .append(" text,")
                .append("username")
                .append(" text,")
                .append("last_uptime")
                .append(" text)");
        // store_id is UNIQUE, so the table holds at most one row per store id. This table starts
        // without more_phone and store_status, which onUpgrade adds at the end of onCreate.
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //创建拥有权限的店铺表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STORELIST_HAS_PERMISSION)
                .append("(")
                .append("store_id")
                .append(" text UNIQUE,")
                .append("store_name")
                .append(" text,")
                .append("sort_letter")
                .append(" text,")
                .append("store_picture")
                .append(" text,")
                .append("store_code")
                .append(" text,")
                .append("prov")
                .append(" text,")
                .append("city")
                .append(" text,")
                .append("area")
                .append(" text,")
                .append("store_collect")
                .append(" text,")
                .append("measure")
                .append(" text,")
                .append("shopowner")
                .append(" text,")
                .append("shopowner_phone")
                .append(" text,")
                .append("store_phone")
                .append(" text,")
                .append("store_detailed_addr")
                .append(" text,")
                .append("store_remarks")
                .append(" text,")
                .append("branch_code")
                .append(" text,")
                .append("create_time")
                .append(" text,")
                .append("more_phone")
                .append(" text,")
                .append("user_id")
                .append(" text,")
                .append("username")
                .append(" text,")
                .append("last_uptime")
                .append(" text)");
        // The permission table already has more_phone in its CREATE text. It never gets
        // store_status, because the upgrade steps alter only TABLE_STORELIST.
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //创建最近店铺表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STORELAST)
                .append("(")
                .append("store_id")
                .append(" text UNIQUE,")
                .append("store_name")
                .append(" text,")
                .append("sort_letter")
                .append(" text,")
                .append("store_picture")
                .append(" text,")
                .append("store_code")
                .append(" text,")
                .append("prov")
                .append(" text,")
                .append("city")
                .append(" text,")
                .append("area")
                .append(" text,")
                .append("store_collect")
                .append(" text,")
                .append("measure")
                .append(" text,")
                .append("shopowner")
                .append(" text,")
                .append("shopowner_phone")
                .append(" text,")
                .append("store_phone")
                .append(" text,")
                .append("store_detailed_addr")
                .append(" text,")
                .append("store_remarks")
                .append(" text,")
                .append("branch_code")
                .append(" text,")
                .append("create_time")
                .append(" text,")
                .append("last_uptime")
                .append(" text,")
                .append("last_savetime")
                .append(" text)");
        // The recent-store table adds last_savetime and has no user_id or username columns.
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //创建区域表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STOREAREA)
                .append("(")
                .append("area_id")
                .append(" text UNIQUE,")
                .append("parent_area_id")
                .append(" text,")
                .append("area_name")
                .append(" text,")
                .append("sort_letter")
                .append(" text,")
                .append("level")
                .append(" text,")
                .append("last_uptime")
                .append(" text)");
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //create searchable table
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STORESEARCH)
                .append("(")
                .append("store_search")
                .append(" text UNIQUE,")
                .append("last_savetime")
                .append(" text)");
        // store_search is UNIQUE, so each distinct search term is stored at most once.
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //店铺最近浏览表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STOREHISTORY)
                .append("(")
                .append("module_key").append(" text UNIQUE,")
                .append("store_id").append(" text,")
                .append("channel_id").append(" text,")
                .append("device_auto_id").append(" text,")
                .append("store_name").append(" text,")
                .append("property_name").append(" text,")
                .append("store_picture").append(" text,")
                .append("last_savetime").append(" text)");
        // Rows are keyed by module_key rather than store_id, so one store can appear in several
        // rows under different keys.
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //店铺摄像头
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_STORECAMERA)
                .append("(")
                .append("device_auto_id").append(" text UNIQUE,")
                .append("store_id").append(" text,")
                .append("sn").append(" text,")
                .append("type_id").append(" text,")
                .append("status").append(" text,")
                .append("offline_time").append(" text,")
                .append("create_time").append(" text)");
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        //设备最近播放表
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_DEVICEPATH)
                .append("(")
                .append("module_key").append(" text UNIQUE,")
                .append("device_auto_id").append(" text,")
                .append("store_id").append(" text,")
                .append("channel_id").append(" text,")
                .append("store_picture").append(" text,")
                .append("last_savetime").append(" text)");
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        // face 相关
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_FACE_STORE_LIST)
                .append("(")
                .append("store_id").append(" text UNIQUE,")
                .append("store_name").append(" text)");
        db.execSQL(buffer.toString());
        buffer.setLength(0);
        // This table has no UNIQUE column, so the same device can be stored more than once. Its
        // group_id and group_type columns come from upgrade step 3.
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_FACE_DEVICE_LIST)
                .append("(")
                .append("store_id").append(" text,")
                .append("device_auto_id").append(" text,")
                .append("device_id").append(" text,")
                .append("alias").append(" text,")
                .append("channel_id").append(" text)");
        db.execSQL(buffer.toString());
        // With CURRENT_VERSION 4 the loop runs i = 1, 2 and 3. It adds more_phone and store_status
        // to the store list and group_id and group_type to the face device list, so fresh and
        // upgraded databases end with the same columns.
        onUpgrade(db, FIRST_UPDATE_DATABASE_VERSION, CURRENT_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each i upgrades from version i to i + 1. For example, oldVersion 2 and newVersion 4 run
        // i = 2 (store_status) and i = 3 (group columns) and skip the more_phone step. Versions
        // with no case fall to default and change nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case FIRST_UPDATE_DATABASE_VERSION:
                    // The guard skips the ALTER when the column text is already present, which
                    // keeps SQLite from rejecting a duplicate column.
                    if (!checkColumnExists(db, TABLE_STORELIST, "more_phone")) {
                        updateStoreTable(db);
                        L.i("hb-4", "修改店铺表结构成功增加more_phone字段");
                    }
                    break;
                case SECOND_UPDATE_DATABASE_VERSION:
                    if (!checkColumnExists(db, TABLE_STORELIST, "store_status")) {
                        updateStoreTableAddColumnStoreStatus(db);
                        L.i("hb-4", "修改店铺表结构成功增加store_status字段");
                    }
                    break;
                case Third_UPDATE_DATABASE_VERSION:
                    // The two columns are checked separately, so a table that already has one of
                    // them still receives the other.
                    if (!checkColumnExists(db, TABLE_FACE_DEVICE_LIST, "group_id")) {
                        updateFaceDeviceTableAddColumnGroupId(db);
                        L.i("hb-4", "修改人脸设备列表增加group_id字段");
                    }
                    if (!checkColumnExists(db, TABLE_FACE_DEVICE_LIST, "group_type")) {
                        updateFaceDeviceTableAddColumnGroupType(db);
                        L.i("hb-4", "修改人脸设备列表增加group_type字段");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No default is given, so existing rows hold NULL in the new column.
     */
    private void updateStoreTable(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("alter table ")
                .append(TABLE_STORELIST)
                .append(" add ")
                .append("more_phone")
                .append(" text");
        db.execSQL(buffer.toString());
    }

    private void updateStoreTableAddColumnStoreStatus(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("alter table ")
                .append(TABLE_STORELIST)
                .append(" add ")
                .append("store_status")
                .append(" text");
        db.execSQL(buffer.toString());
    }

    private void updateFaceDeviceTableAddColumnGroupId(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("alter table ")
                .append(TABLE_FACE_DEVICE_LIST)
                .append(" add ")
                .append("group_id")
                .append(" text");
        db.execSQL(buffer.toString());
    }

    private void updateFaceDeviceTableAddColumnGroupType(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("alter table ")
                .append(TABLE_FACE_DEVICE_LIST)
                .append(" add ")
                .append("group_type")
                .append(" text");
        db.execSQL(buffer.toString());
    }

    /**
     * Returns true when the table's stored CREATE statement mentions the column name. Any error
     * leaves the result false.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // SQLite keeps the sql text in sqlite_master up to date when ALTER TABLE ADD COLUMN
            // runs, so added columns are found as well. The test is a LIKE substring match on the
            // whole statement: it ignores ASCII case, and each _ in the column name matches any
            // single character.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            // A single returned row is enough, since the name condition matches at most the
            // table's own schema entry.
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally { //关闭cursor
            // The finally block closes the cursor on both the normal and the error path, and the
            // isClosed check avoids closing it twice after the catch.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
