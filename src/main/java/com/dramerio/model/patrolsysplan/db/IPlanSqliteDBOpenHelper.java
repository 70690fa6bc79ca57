/*
 * Defines the SQLite file and the four tables behind the plan DAO: plans, screenshots, roles and
 * properties, with every column typed as text. A single helper instance is shared process-wide.
 * The public constants are the table and column names that CPlanSqliteImpl builds its statements
 * from, so a name changed here changes it for both the schema and the DAO.
 */
package com.dramerio.model.patrolsysplan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

public class IPlanSqliteDBOpenHelper extends BaseSqliteDBOpenHelper {

	private static final String SQLITE_NAME_PATROLSYS = "dramerio_patrolsys";
	/**
	 * SQLiteOpenHelper calls onCreate only when the file is first created, so edits to the CREATE
	 * statements do not alter a database that already exists at this version.
	 */
	private static final int CURRENT_VERSION = 1;
	private static volatile IPlanSqliteDBOpenHelper singleton;

	/**
	 * uid is not used, so every caller gets the same helper on the same file whatever it passes.
	 */
	public static IPlanSqliteDBOpenHelper getSingleton(Context mContext, String uid) {
		if (singleton == null) {
			synchronized (IPlanSqliteDBOpenHelper.class) {
				if (singleton == null) {
					singleton = new IPlanSqliteDBOpenHelper(mContext);
				}
			}
		}
		return singleton;
	}

	private IPlanSqliteDBOpenHelper(Context context) {
		super(context, SQLITE_NAME_PATROLSYS + ".db", null, CURRENT_VERSION);
	}

	public static final String TABLE_PLAN_LIST = "plan_list";
	/**
	 * Also serves as the column in pics_list that links a picture to its plan.
	 */
	public static final String plan_id = "plan_id";
	public static final String plan = "plan";
	public static final String cover = "cover";
	public static final String create_time = "create_time";
	public static final String store_list = "store_list";
	public static final String exec_time = "exec_time";
	public static final String cover_item = "cover_item";
	public static final String status = "status";

	public static final String TABLE_PICS_LIST = "pics_list";
	public static final String pic_id = "pic_id";
	public static final String id = "id";
	public static final String store_id = "store_id";
	/**
	 * Shared with attr_list, where it is that table's UNIQUE key.
	 */
	public static final String property_id = "property_id";
	public static final String channel_id = "channel_id";
	public static final String device_auto_id = "device_auto_id";
	public static final String pic_url = "pic_url";
	public static final String screenshot_time = "screenshot_time";

	public static final String TABLE_ROLE_LIST = "role_list";
	public static final String role_id = "role_id";
	public static final String role_name = "role_name";
	public static final String user_count = "user_count";

	public static final String TABLE_ATTR_LIST = "attr_list";
	public static final String property_name = "property_name";

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		// Each table's ID column is UNIQUE, which is what lets the DAO's replace calls overwrite
		// the old row instead of adding a second one.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAN_LIST + "(" + plan_id + " text UNIQUE," + plan + " text," + cover + " text," + create_time + " text," + store_list + " text," + exec_time + " text," + cover_item + " text," + status + " text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PICS_LIST + "(" + pic_id + " text UNIQUE," + id + " text," + store_id + " text," + property_id + " text," + channel_id + " text," + device_auto_id + " text," + pic_url + " text," + "store_name text," + "shoppowner text," + "addr text," + plan_id + " text," + screenshot_time + " text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ROLE_LIST + "(" + role_id + " text UNIQUE," + role_name + " text," + user_count + " text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ATTR_LIST + "(" + property_id + " text UNIQUE," + property_name + " text)");
	}
}
