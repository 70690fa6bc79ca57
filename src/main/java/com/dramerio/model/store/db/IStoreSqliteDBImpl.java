/*
 * Keeps a local SQLite copy of stores, store areas, search terms, viewing history and device
 * paths, and answers the app's store lookups and filtered lists from it. Each method that reaches
 * the database borrows one shared handle through openDb and returns it through closeDb; a shared
 * counter opens the handle on the first outstanding borrow and closes it when the last one
 * returns. replaceStoreList, replaceStoreListHasPermission and replaceStoreArea rebuild their
 * table from a supplied list inside a transaction. Collection flags and history rows are patched
 * in place afterwards. Because replaceStoreList resets every store_collect to "0", updateStoreList
 * has to run after it to restore the marks. Query methods copy each cursor row into CStoreList,
 * CStoreArea or CStoreHistory beans and close the cursor before returning the handle.
 */
package com.dramerio.model.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.frame.lib.log.L;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.store.db.bean.CStoreArea;
import com.dramerio.model.store.db.bean.CStoreHistory;
import com.dramerio.model.store.db.bean.CStoreList;
import com.dramerio.model.store.db.bean.IStoreArea;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.Shopowner;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instance methods call openDb and closeDb through the static singleton field. That field is the
 * same object as this, because the private constructor is only reached from getSingleton.
 */
public class IStoreSqliteDBImpl implements IStoreSqliteDBDao {

	/**
	 * volatile lets the unlocked first check in getSingleton see a fully built instance published
	 * by another thread.
	 */
	private static volatile IStoreSqliteDBImpl singleton = null;
	/**
	 * Starts at 1 and holds one plus the number of borrows not yet returned, so 1 means the handle
	 * is free and 2 means exactly one caller holds it.
	 */
	private static AtomicInteger openCount = new AtomicInteger(1);
	/**
	 * Shared handle, set only when a borrow finds the counter at 1 and reused by every nested
	 * borrow until the count falls back.
	 */
	private SQLiteDatabase db;
	/**
	 * Helper from which the handle is obtained; it is fetched once per process through its own
	 * getSingleton.
	 */
	private IStoreSqliteDBOpenHelper mSqliteDBOpenHelper;

	/**
	 * Private so that instances come only from getSingleton.
	 */
	private IStoreSqliteDBImpl(Context context , String databaseName) {
		mSqliteDBOpenHelper = IStoreSqliteDBOpenHelper.getSingleton(context , databaseName);
	}

	/**
	 * Double-checked locking: the outer check avoids locking once the instance exists, and the
	 * inner check stops two racing first callers from each building one. The context and name only
	 * matter on the very first call; later arguments are ignored.
	 */
	public static IStoreSqliteDBImpl getSingleton(Context context,String databaseName) {
		if (singleton == null) {
			synchronized (IStoreSqliteDBImpl.class) {
				if (singleton == null) {
					singleton = new IStoreSqliteDBImpl(context,databaseName);
				}
			}
		}
		return singleton;
	}

	/**
	 * getAndIncrement returns the count before this borrow, so only a borrow that sees 1 opens the
	 * database. Trace: the counter is 1, a first call sees 1, opens db and leaves 2; a nested call
	 * sees 2, reuses db and leaves 3. Writes elsewhere in this class go through this same handle.
	 */
	private synchronized SQLiteDatabase openDb() {
		int mOpenCount = openCount.getAndIncrement();
		if (mOpenCount == 1) {
			db = mSqliteDBOpenHelper.getReadableDatabase();
		}
		return db;

	}

	/**
	 * getAndDecrement returns the count before this return, so seeing 2 means this was the last
	 * borrower and the handle is closed, leaving the counter at 1. Continuing the trace, the first
	 * close sees 3 and keeps the handle; the second sees 2 and closes it. Every openDb must be
	 * matched by exactly one closeDb to keep the count in step.
	 */
	private synchronized void closeDb(SQLiteDatabase db) {
		int mOpenCount = openCount.getAndDecrement();
		if (mOpenCount == 2) {
			if (db != null) {
				db.close();
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private boolean isListEmpty(List list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Whitespace-only text counts as empty, so an id like "  " is treated the same as null.
	 */
	private boolean isStringEmpty(String str) {
		return str == null || "".equals(str.trim());
	}

	private boolean isArrayEmpty(Object[] strs) {
		return strs == null || strs.length == 0;
	}

	/**
	 * Rebuilds store_list_v3 from the given list and copies each store's current name into
	 * matching history rows.
	 */
	@Override
	public void replaceStoreList(List<IStoreList> l) {
		SQLiteDatabase db = singleton.openDb();
		// The wipe and every insert share one transaction, so the new table contents land together
		// at commit.
		db.beginTransaction();
		db.delete("store_list_v3", null, null);
		// A null or empty list still commits the delete, leaving store_list_v3 empty.
		if (isListEmpty(l)) {
			db.setTransactionSuccessful();
			db.endTransaction();
			singleton.closeDb(db);
			return;
		}
		ContentValues values = new ContentValues();
		for (IStoreList category : l) {
			// Entries without a usable store id are dropped, so the table can end up with fewer
			// rows than the list.
			if (isStringEmpty(category.getStoreId())) {
				continue;
			}
			values.clear();
			values.put("store_id", category.getStoreId());
			values.put("store_name",
					category.getStoreName());
			values.put("store_picture",
					category.getStorePicture());
			values.put("store_code",
					category.getStoreCode());
			values.put("prov", category.getProv());
			values.put("city", category.getCity());
			values.put("area", category.getArea());
			// Every rewritten store starts uncollected; collected marks are restored only by a
			// later updateStoreList call.
			values.put("store_collect", "0");
			values.put("measure", category.getMeasure());
			values.put("shopowner",
					category.getShoppowner());
			values.put("shopowner_phone",
					category.getShoppownerPhone());
			values.put("store_detailed_addr",
					category.getAddress());
			values.put("store_phone",
					category.getStorePhone());
			// The phone array is flattened to one comma-joined string, which
			// queryStoreListWithChannel and its variants split back into an array.
			values.put("more_phone",
					getMorePhone(category.getMorePhone()));
			values.put("store_remarks",
					category.getStoreRemarks());
			values.put("create_time",
					category.getCreateTime());
			values.put("last_uptime",
					category.getLastUpTime());
			values.put("branch_code",
					category.getBranchCode());
			values.put("user_id", category.getUserID());
			values.put("username", category.getUserName());
			values.put("store_status",
					category.getStoreStatus());
			db.insert("store_list_v3", null, values);

			// 更新历史纪录里面的门店
			String where = "store_id" + " = ?";
			// values is cleared and refilled with store_name alone, so the history update renames
			// rows without touching their other columns. History rows for stores missing from the
			// list keep their old names.
			values.clear();
			values.put("store_name",
					category.getStoreName());
			db.update("store_history_v3", values, where,
					new String[] { category.getStoreId() });
		}

		// The commit comes only after every store and history row is written.
		db.setTransactionSuccessful();
		db.endTransaction();
		singleton.closeDb(db);
	}

	/**
	 * Rebuilds store_list_haspermission_v1 like replaceStoreList, but without store_status and
	 * without touching history.
	 */
	@Override
	public void replaceStoreListHasPermission(List<IStoreList> storelists) {
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		db.delete("store_list_haspermission_v1", null, null);
		// As in replaceStoreList, an empty or null list commits an empty table.
		if (isListEmpty(storelists)) {
			db.setTransactionSuccessful();
			db.endTransaction();
			singleton.closeDb(db);
			return;
		}
		ContentValues values = new ContentValues();
		for (IStoreList category : storelists) {
			if (isStringEmpty(category.getStoreId())) {
				continue;
			}
			values.clear();
			values.put("store_id", category.getStoreId());
			values.put("store_name",
					category.getStoreName());
			values.put("store_picture",
					category.getStorePicture());
			values.put("store_code",
					category.getStoreCode());
			values.put("prov", category.getProv());
			values.put("city", category.getCity());
			values.put("area", category.getArea());
			values.put("store_collect", "0");
			values.put("measure", category.getMeasure());
			values.put("shopowner",
					category.getShoppowner());
			values.put("shopowner_phone",
					category.getShoppownerPhone());
			values.put("store_detailed_addr",
					category.getAddress());
			values.put("store_phone",
					category.getStorePhone());
			values.put("more_phone",
					getMorePhone(category.getMorePhone()));
			values.put("store_remarks",
					category.getStoreRemarks());
			values.put("create_time",
					category.getCreateTime());
			values.put("last_uptime",
					category.getLastUpTime());
			values.put("branch_code",
					category.getBranchCode());
			values.put("user_id", category.getUserID());
			values.put("username", category.getUserName());
			// replace makes a later entry win over an earlier one that conflicts on a unique key,
			// where insert would skip the conflicting row.
			db.replace("store_list_haspermission_v1", null, values);
		}
		//定制版本只有一个门店时  使用默认的门店名称
		if(storelists.size() == 1){
			// isAnyan is called statically; the getInstance result is not used.
			OtherConfigUtils.getInstance();
			if(OtherConfigUtils.isAnyan(NewBaseApplication.getAppContext())){

				// Under this configuration, the rows just written are wiped and the single store
				// is rewritten with Constant.AnyanMyStoreDefaultName as its name. If that store's
				// id is blank, the table ends empty.
				db.delete("store_list_haspermission_v1", null, null);
				IStoreList category = storelists.get(0);
				if (!isStringEmpty(category.getStoreId())) {
					values.clear();
					values.put("store_id", category.getStoreId());
					values.put("store_name", Constant.AnyanMyStoreDefaultName());
					values.put("store_picture",
							category.getStorePicture());
					values.put("store_code",
							category.getStoreCode());
					values.put("prov", category.getProv());
					values.put("city", category.getCity());
					values.put("area", category.getArea());
					values.put("store_collect", "0");
					values.put("measure", category.getMeasure());
					values.put("shopowner",
							category.getShoppowner());
					values.put("shopowner_phone",
							category.getShoppownerPhone());
					values.put("store_detailed_addr",
							category.getAddress());
					values.put("store_phone",
							category.getStorePhone());
					values.put("more_phone",
							getMorePhone(category.getMorePhone()));
					values.put("store_remarks",
							category.getStoreRemarks());
					values.put("create_time",
							category.getCreateTime());
					values.put("last_uptime",
							category.getLastUpTime());
					values.put("branch_code",
							category.getBranchCode());
					values.put("user_id", category.getUserID());
					values.put("username", category.getUserName());
					db.replace("store_list_haspermission_v1", null, values);
				}
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		singleton.closeDb(db);
	}

	/**
	 * 将多个联系电话拼接为逗号分隔的字符串
	 */
	private String getMorePhone(String[] morePhone) {
		// A null or zero-length array gives "", not null.
		if (morePhone == null || morePhone.length == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (String phone : morePhone) {
			sb.append(phone + ",");
		}
		// Every phone is followed by a comma, and the last character is cut off. Example:
		// {"123","456"} builds "123,456," and returns "123,456".
		return sb.toString().substring(0, sb.length() - 1);
	}

	@Override
	public void updateStoreList(List<IStoreCollect> storeCollects) {
		// An empty list returns before any database borrow, so the counter is untouched.
		if (isListEmpty(storeCollects)) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		for (IStoreCollect iStoreCollect : storeCollects) {
			if (isStringEmpty(iStoreCollect.getStoreId())) {
				continue;
			}
			String where = "store_id" + " = ?";
			values.clear();
			values.put("store_collect", "1");
			db.update("store_list_v3", values, where,
					new String[] { iStoreCollect.getStoreId() });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		singleton.closeDb(db);
	}

	@Override
	public List<IStoreArea> queryStoreArea(String areaId, String sortType) {
		SQLiteDatabase db = singleton.openDb();

		String where = null;
		String[] whereArgs = null;
		// A blank areaId leaves the selection null, returning every area row up to the limit.
		if (!isStringEmpty(areaId)) {
			where = "level" + " = ?";
			whereArgs = new String[] { areaId };
		}
		Cursor cursor = db.query("store_area_v1", null, where, whereArgs,
				null, null, "sort_letter" + " ASC", sortType);

		List<IStoreArea> storeAreaLists = new ArrayList<IStoreArea>();
		while (cursor.moveToNext()) {
			IStoreArea storeAreaList = new CStoreArea();
			storeAreaList.setAreaId(cursor.getString(cursor
					.getColumnIndex("area_id")));
			storeAreaList.setParentAreaId(cursor.getString(cursor
					.getColumnIndex("parent_area_id")));
			storeAreaList.setAreaName(cursor.getString(cursor
					.getColumnIndex("area_name")));
			storeAreaList.setLevel(cursor.getString(cursor
					.getColumnIndex("level")));
			storeAreaList.setSortLetter(cursor.getString(cursor
					.getColumnIndex("sort_letter")));
			storeAreaList.setLastUpTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			// Every area built here is tagged with type 2.
			storeAreaList.setType(2);
			storeAreaLists.add(storeAreaList);
		}
		cursor.close();
		singleton.closeDb(db);
		return storeAreaLists;
	}
	
	/**
	 * Picks SQL by level: -1 lists all areas, 0 the level-1 areas in sort_letter order, 1 and 2
	 * the level-2 or level-3 children of a parent. Any other level gives null. areaId is not used
	 * here; the caller binds it.
	 */
	private String getQueryAreaAnyanSql(String areaId, int level){
		String sql = null;
		switch (level) {
			case -1:
				sql = "SELECT store_area_v1.* FROM store_area_v1";
				break;
			case 0:
				sql = "SELECT store_area_v1.* FROM store_area_v1  where  level=1 ORDER BY store_area_v1.sort_letter ASC";
				break;
			case 1:
				sql = "SELECT store_area_v1.* FROM store_area_v1  where  level=2 and parent_area_id=?";
				break;
			case 2:
				sql = "SELECT store_area_v1.* FROM store_area_v1  where  level=3 and parent_area_id=?";
				break;
			default:
				break;
		}
		return sql;
	}

	@Override
	public List<IStoreArea> queryStoreAreaByStoreAnyan(String areaId, int level) {
		List<IStoreArea> storeAreaLists = new ArrayList<IStoreArea>();
		String sql = getQueryAreaAnyanSql(areaId, level);
		SQLiteDatabase db = singleton.openDb();
		// The reads run inside a transaction that is committed after the loop.
		db.beginTransaction();
		// Only levels 1 and 2 have a parent_area_id placeholder, so only they get the single bound
		// argument. A null areaId becomes the text "null" through String.valueOf.
		String[] sqlArgs = (level == 1 || level == 2)
				? new String[] { String.valueOf(areaId) } : null;
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		while (cursor.moveToNext()) {
			IStoreArea storeAreaList = new CStoreArea();
			storeAreaList.setAreaId(cursor.getString(cursor
					.getColumnIndex("area_id")));
			storeAreaList.setParentAreaId(cursor.getString(cursor
					.getColumnIndex("parent_area_id")));
			storeAreaList.setAreaName(cursor.getString(cursor
					.getColumnIndex("area_name")));
			storeAreaList.setLevel(cursor.getString(cursor
					.getColumnIndex("level")));
			storeAreaList.setSortLetter(cursor.getString(cursor
					.getColumnIndex("sort_letter")));
			storeAreaList.setLastUpTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			storeAreaList.setType(2);
			storeAreaLists.add(storeAreaList);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		singleton.closeDb(db);
		return storeAreaLists;
	}

	@Override
	public void replaceStoreArea(List<IStoreArea> storeAreaLists) {
		// Unlike replaceStoreList, an empty list returns early and leaves the existing area rows
		// in place.
		if (isListEmpty(storeAreaLists)) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		ContentValues values = new ContentValues();
		db.beginTransaction();
		// The wipe and the reinserts commit together, and rows with a blank area_id are skipped.
		db.delete("store_area_v1", null, null);
		for (IStoreArea iStoreAreaList : storeAreaLists) {
			if (isStringEmpty(iStoreAreaList.getAreaId())) {
				continue;
			}
			values.clear();
			values.put("area_id",
					iStoreAreaList.getAreaId());
			values.put("parent_area_id",
					iStoreAreaList.getParentAreaId());
			values.put("area_name",
					iStoreAreaList.getAreaName());
			values.put("level", iStoreAreaList.getLevel());
			values.put("last_uptime",
					iStoreAreaList.getLastUpTime());
			db.replace("store_area_v1", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		singleton.closeDb(db);
	}

	@Override
	public void replaceStoreLast(IStoreList iStoreList) {
		if (isStringEmpty(iStoreList.getStoreId())) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		ContentValues values = new ContentValues();

		values.put("store_id", iStoreList.getStoreId());
		values.put("store_id",
				iStoreList.getStoreId());
		values.put("store_name",
				iStoreList.getStoreName());
		values.put("store_picture",
				iStoreList.getStorePicture());
		values.put("store_code",
				iStoreList.getStoreCode());
		values.put("prov", iStoreList.getProv());
		values.put("city", iStoreList.getCity());
		values.put("area", iStoreList.getArea());
		values.put("store_collect", "0");
		values.put("measure", iStoreList.getMeasure());
		values.put("shopowner",
				iStoreList.getShoppowner());
		values.put("shopowner_phone",
				iStoreList.getShoppownerPhone());
		values.put("store_detailed_addr",
				iStoreList.getAddress());
		values.put("store_phone",
				iStoreList.getStorePhone());
		values.put("store_remarks",
				iStoreList.getStoreRemarks());
		values.put("create_time",
				iStoreList.getCreateTime());
		values.put("last_uptime",
				iStoreList.getLastUpTime());
		// The save time is the moment of this call, taken from DateUtils.createDate.
		values.put("last_savetime",
				DateUtils.getInstance().createDate());
		// A single statement with no explicit transaction. A row that clashes on a unique key is
		// deleted and rewritten.
		db.replace("store_last_v3", null, values);
		singleton.closeDb(db);
	}

	@Override
	public void replaceStoreSearch(String storeSearch) {
		if (isStringEmpty(storeSearch)) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		ContentValues values = new ContentValues();
		values.put("store_search", storeSearch);
		values.put("last_savetime", DateUtils
				.getInstance().createDate());
		db.replace("store_search_v1", null, values);
		singleton.closeDb(db);
	}

	@Override
	public void deleteStoreSearch() {
		SQLiteDatabase db = singleton.openDb();
		db.delete("store_search_v1", null, null);
		singleton.closeDb(db);
	}

	@Override
	public List<String> queryStoreSearch() {
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_search_v1", null, null, null,
				null, null, "last_savetime" + " DESC",
				"10");
		List<String> storeSearchs = new ArrayList<String>();
		while (cursor.moveToNext()) {
			storeSearchs
					.add(cursor.getString(cursor
							.getColumnIndex("store_search")));
		}
		cursor.close();
		singleton.closeDb(db);
		return storeSearchs;
	}

	@Override
	public List<String> queryStoreNameBySearch(String storeName) {
		List<String> storeNames = new ArrayList<String>();

		if(TextUtils.isEmpty(storeName)){
			return storeNames;
		}
		// The LIKE clause declares '/' as its escape character, so any character prefixed with '/'
		// in the processed text matches literally. Example: "abc" becomes "%abc%".
		String storename = StringUtils.getSpecialCharacter(storeName);
		String where = "store_name" + " LIKE ? escape '/'";
		// A null from getSpecialCharacter turns into the pattern "%%", which matches every
		// non-null store_name.
		String[] whereArgs = new String[] { "%"
				+ (storename == null ? "" : storename) + "%" };
		L.i("queryStoreNameBySearch_sql", where);
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null,
				where, whereArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			storeNames
					.add(cursor.getString(cursor
							.getColumnIndex("store_name")));
		}
		cursor.close();
		singleton.closeDb(db);
		return storeNames;
	}

	@Override
	public List<IStoreList> queryStoreSearch(String storeName) {
		List<IStoreList> storeSearchs = new ArrayList<IStoreList>();
		String storename = StringUtils.getSpecialCharacter(storeName);
		String where = "store_name" + " LIKE ? escape '/' ";
		String[] whereArgs = new String[] { "%"
				+ (storename == null ? "" : storename) + "%" };
		L.i("queryStoreSearch_sql", where);
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, where, whereArgs,
				null, null, null, null);
		while (cursor.moveToNext()) {

			IStoreList storeItem = new CStoreList();
			storeItem.setStoreId(cursor.getString(cursor
					.getColumnIndex("store_id")));
			storeItem.setStoreName(cursor.getString(cursor
					.getColumnIndex("store_name")));
			storeItem.setSortLetter(cursor.getString(cursor
					.getColumnIndex("sort_letter")));
			storeItem.setStoreCode(cursor.getString(cursor
					.getColumnIndex("store_code")));
			storeItem.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			storeItem.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			storeItem.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			storeItem.setShopowner(cursor.getString(cursor
					.getColumnIndex("shopowner")));
			storeItem.setShopownerPhone(cursor.getString(cursor
					.getColumnIndex("shopowner_phone")));
			storeItem.setStorePhone(cursor.getString(cursor
					.getColumnIndex("store_phone")));

			storeItem
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			storeItem
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			storeItem.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			storeItem.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			storeItem.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			storeItem
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			// True only when store_collect holds exactly "1"; null, empty or "0" all give false.
			storeItem
					.setIsCollect(!TextUtils.isEmpty(cursor.getString(
							cursor.getColumnIndex("store_collect")))
							&& cursor.getString(
									cursor.getColumnIndex("store_collect"))
									.equals("1") ? true : false);

			storeSearchs.add(storeItem);
		}
		cursor.close();
		singleton.closeDb(db);
		return storeSearchs;
	}

	@Override
	public List<IStoreList> queryStoreList(String storeId) {

		Log.e("devlog","请求本地门店列表");
		// Start time for the duration written to the log at the end.
		long currentTimeMillis = System.currentTimeMillis();
		String where = null;
		String[] whereArgs = null;
		if (!isStringEmpty(storeId)) {
			where = "store_id" + " = ?";
			whereArgs = new String[] { storeId };
		}
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, where, whereArgs,
				null, null, "sort_letter" + " ASC", null);

		List<IStoreList> iStoreLists = new ArrayList<IStoreList>();
		while (cursor.moveToNext()) {

			IStoreList iStoreList = new CStoreList();
			iStoreList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList.setBranchCode(cursor.getString((cursor
					.getColumnIndex("branch_code"))));
			iStoreList.setUserID(cursor.getString((cursor
					.getColumnIndex("user_id"))));
			iStoreList.setUserName(cursor.getString((cursor
					.getColumnIndex("username"))));
			iStoreList
					.setIsCollect(!TextUtils.isEmpty(cursor.getString(
							cursor.getColumnIndex("store_collect")))
							&& cursor.getString(
									cursor.getColumnIndex("store_collect"))
									.equals("1") ? true : false);
			iStoreLists.add(iStoreList);
		}
		cursor.close();
		singleton.closeDb(db);
		Log.e("devlog","请求本地门店列表耗时："+(System.currentTimeMillis()-currentTimeMillis));
		return iStoreLists;
	}
	@Override
	public List<IStoreList> queryStoreListHasPermission(String storeId) {
		String where = null;
		String[] whereArgs = null;
		if (!isStringEmpty(storeId)) {
			where = "store_id" + " = ?";
			whereArgs = new String[] { storeId };
		}
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_haspermission_v1", null,
				where, whereArgs, null, null, "sort_letter"
						+ " ASC", null);

		List<IStoreList> iStoreLists = new ArrayList<IStoreList>();
		while (cursor.moveToNext()) {

			IStoreList iStoreList = new CStoreList();
			iStoreList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList.setBranchCode(cursor.getString((cursor
					.getColumnIndex("branch_code"))));
			iStoreList.setIsCollect(!TextUtils.isEmpty(cursor.getString(
							cursor.getColumnIndex("store_collect")))
							&& cursor.getString(
									cursor.getColumnIndex("store_collect"))
									.equals("1") ? true : false);

			iStoreLists.add(iStoreList);
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreLists;
	}

	@Override
	public Map<String, IStoreList> queryStoreList() {
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, null, null,
				null, null, null, null);

		Map<String, IStoreList> iStoreLists = new HashMap<String, IStoreList>();
		while (cursor.moveToNext()) {

			IStoreList iStoreList = new CStoreList();
			String storeId = cursor.getString(cursor
					.getColumnIndex("store_id"));
			iStoreList.setStoreId(storeId);
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));

			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			// HashMap.put keeps the last row read when two rows share a store_id.
			iStoreLists.put(storeId, iStoreList);
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreLists;
	}

	@Override
	public int[] queryStoreList(boolean isUnion) {
		SQLiteDatabase db = singleton.openDb();
		// getCount forces the whole table scan just to count its rows.
		int storeCount = db.query("store_list_v3", null, null, null,
				null, null, null, null).getCount();

		// 统计关联到 status = 1 的摄像头的门店数
		String union = String.format("SELECT temp.* FROM (SELECT * FROM %s INNER JOIN %s ON %s = %s WHERE %s = 1) AS temp GROUP BY temp.%s",

						"store_list_v3", "store_camera_v",
						"store_list_v3" + "." + "store_id",
						"store_camera_v" + "." + "store_id",
						"store_camera_v" + "." + "status",
						"store_id");

		// The inner join yields one row per store-camera pair with status 1, and GROUP BY
		// collapses these back to one row per store. Example: five stores, where A has two such
		// cameras and B has one, gives {5, 2}.
		Cursor cursor = db.rawQuery(union, null);

		int initCount = cursor.getCount();
		cursor.close();
		singleton.closeDb(db);
		return new int[] { storeCount, initCount };
	}

	@Override
	public List<IStoreList> queryStoreListByCollect() {
		List<IStoreList> iStoreLists = new ArrayList<IStoreList>();
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null,
				"store_collect" + " = 1", null, null,
				null, "sort_letter" + " ASC", null);
		while (cursor.moveToNext()) {
			IStoreList iStoreList = new CStoreList();
			iStoreList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			iStoreList.setBranchCode(cursor.getString((cursor
					.getColumnIndex("branch_code"))));
			iStoreList
					.setIsCollect(!TextUtils.isEmpty(cursor.getString(
							cursor.getColumnIndex("store_collect")))
							&& cursor.getString(
									cursor.getColumnIndex("store_collect"))
									.equals("1") ? true : false);
			iStoreLists.add(iStoreList);
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreLists;
	}

	@Override
	public List<IStoreList> queryStoreListForProperty(String storeIds) {
		if (isStringEmpty(storeIds)) {
			return new ArrayList<IStoreList>();
		}
		// A string made only of commas, such as ",", splits into an empty array because trailing
		// empty strings are dropped. It is then caught by the next check.
		String[] storeId = storeIds.split(",");
		if (isArrayEmpty(storeId)) {
			return new ArrayList<IStoreList>();
		}
		// Each id adds " OR store_id = ?". The first " OR " is removed below, so "a,b" gives
		// "store_id = ? OR store_id = ?" bound to {a, b}.
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < storeId.length; k++) {
			sb.append(" OR ");
			sb.append("store_id" + " = ?");
		}

		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, sb.toString()
				.replaceFirst(" OR ", ""), storeId, null, null, null, null);
		List<IStoreList> iStoreLists = new ArrayList<IStoreList>();
		while (cursor.moveToNext()) {
			IStoreList iStoreList = new CStoreList();
			iStoreList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			iStoreLists.add(iStoreList);
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreLists;
	}

	@Override
	public void updateStoreCollect(String storeId, int storeCollect) {
		if (isStringEmpty(storeId)) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		String where = "store_id" + " = ?";
		ContentValues values = new ContentValues();
		values.put("store_collect", storeCollect);
		db.update("store_list_v3", values, where, new String[] { storeId });
		singleton.closeDb(db);
	}

	@Override
	public IStoreList queryStoreCollectByStoreID(String storeId) {
		if (isStringEmpty(storeId)) {
			return null;
		}
		String where = "store_id" + " = ?"
				+ " AND " + "store_collect" + " = 1";
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, where,
				new String[] { storeId }, null, null, null, null);
		IStoreList iStoreList = null;
		// Only the first matching row is read.
		if (cursor.moveToNext()) {
			iStoreList = new CStoreList();
			iStoreList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			iStoreList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			iStoreList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			iStoreList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			iStoreList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			iStoreList
					.setShopowner(cursor.getString(cursor
							.getColumnIndex("shopowner")));
			iStoreList
					.setShopownerPhone(cursor.getString(cursor
							.getColumnIndex("shopowner_phone")));
			iStoreList
					.setStorePhone(cursor.getString(cursor
							.getColumnIndex("store_phone")));
			iStoreList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			iStoreList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			iStoreList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			iStoreList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			iStoreList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			iStoreList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreList;
	}

	@Override
	public void replaceStoreHistory(IStoreChannel store, String image) {
		// A null store or blank store id returns before any borrow.
		if (store == null || isStringEmpty(store.getStoreId())) {
			return;
		}
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		// The module key links the history row and the device path row; a null key is bound as the
		// text "null" in the lookups below.
		String cloudId = store.getModuleKey();
		values.put("module_key", cloudId);
		values.put("store_id", store.getStoreId());
		values.put("device_auto_id",
				store.getDeviceAutoId());
		values.put("channel_id", store.getChannelID());
		values.put("store_name", store.getStoreName());
		values.put("property_name", store.getAlias());
		values.put("last_savetime", DateUtils.getInstance().createDate());

		values.put("store_picture", image);
		// 从数据库里面找图片
		if (isStringEmpty(image)) {
			// The old picture is read before the replace below, because replace deletes a
			// conflicting old row and its picture with it. When several rows match, the last one
			// read wins.
			Cursor cursor = db.query(
					"store_history_v3",
					null,
					"module_key" + " = ?",
					new String[] { String.valueOf(cloudId) },
					null, null, null, null);
			while (cursor.moveToNext()) {
				image = cursor.getString(cursor
						.getColumnIndex("store_picture"));
				values.put("store_picture", image);
			}
			cursor.close();
		}
		db.replace("store_history_v3", null, values);

		// values is cleared and refilled for device_path_v1, which does not get the name columns.
		values.clear();
		values.put("module_key", cloudId);
		values.put("store_id", store.getStoreId());
		values.put("device_auto_id", store.getDeviceAutoId());
		values.put("channel_id", store.getChannelID());
		values.put("last_savetime", DateUtils.getInstance().createDate());
		values.put("store_picture", image);
		// This lookup runs only if the history lookup also found no picture. Otherwise the image
		// from the history row is written here too.
		if (isStringEmpty(image)) {
			Cursor cursor = db.query(
					"device_path_v1",
					null,
					"module_key" + " = ?",
					new String[] { String.valueOf(cloudId) },
					null, null, null, null);
			while (cursor.moveToNext()) {
				image = cursor.getString(cursor
						.getColumnIndex("store_picture"));
				values.put("store_picture", image);
			}
			cursor.close();
		}
		db.replace("device_path_v1", null, values);
		// Both tables are committed together.
		db.setTransactionSuccessful();
		db.endTransaction();
		singleton.closeDb(db);
	}

	@Override
	public List<IStoreHistory> queryStoreHistory() {
		List<IStoreHistory> iStoreHistorys = new ArrayList<IStoreHistory>();

		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		Cursor cursor = db.query("store_history_v3", null, null,
				null, null, null, "last_savetime"
						+ " DESC", null);
		DateUtils.getInstance().createDate();
		while (cursor.moveToNext()) {
			IStoreHistory iStoreHistory = new CStoreHistory();
			iStoreHistory
					.setStoreID(cursor.getString(cursor
							.getColumnIndex("store_id")));
			iStoreHistory
					.setDeviceAutoID(cursor.getString(cursor
							.getColumnIndex("device_auto_id")));
			iStoreHistory
					.setChannelID(cursor.getString(cursor
							.getColumnIndex("channel_id")));
			iStoreHistory
					.setStoreImage(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			iStoreHistory
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			iStoreHistory
					.setPropertyName(cursor.getString(cursor
							.getColumnIndex("property_name")));
			iStoreHistory
					.setLastSaveTime(cursor.getString(cursor
							.getColumnIndex("last_savetime")));
			iStoreHistorys.add(iStoreHistory);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		singleton.closeDb(db);
		return iStoreHistorys;
	}

	/**
	 * Chooses which location column an area code is matched against by its trailing zeros.
	 * Example: "110000" gives prov, "110100" gives city, "110101" gives area.
	 */
	private String getFiled(String cityId) {
		if (!TextUtils.isEmpty(cityId)) {
			// The "0000" test must come first, since any code ending in "0000" also ends in "00".
			if (cityId.endsWith("0000")) {
				return "prov";
			} else if (cityId.endsWith("00")) {
				return "city";
			} else {
				return "area";
			}
		} else {
			// An empty code falls back to city, though callers only use this with a non-empty
			// code.
			return "city";
		}
	}

	/**
	 * Builds the bound LIKE values in a fixed order (city, branch, name), which must match the
	 * order of ? placeholders in every where clause of the callers. The collect filter adds no
	 * value.
	 */
	private List<String> getLikeArgs(String cityId, String branchCode, String storeName) {
		List<String> args = new ArrayList<String>();
		if (!isStringEmpty(cityId)) {
			// The city code is a prefix match, so "1101" becomes "1101%" and matches codes under
			// that prefix; the branch code and store name match anywhere.
			args.add(cityId + "%");
		}
		if (!isStringEmpty(branchCode)) {
			args.add("%" + branchCode + "%");
		}
		if (!isStringEmpty(storeName)) {
			args.add("%" + storeName + "%");
		}
		return args;
	}

	/**
	 * Filters stores by any mix of area code, branch code, collected flag and name text, and
	 * returns the beans with phones and status.
	 */
	@Override
	public List<IStoreList2> queryStoreListWithChannel(String cityId,
			String branchCode, boolean collect, String storeName) {
		// Under the isAnyan configuration the sort becomes empty, so no ORDER BY is applied and
		// rows come back in table order.
		String sort = "sort_letter ASC";
		OtherConfigUtils.getInstance();
		if(OtherConfigUtils.isAnyan(NewBaseApplication.getAppContext())){
			sort = "";
		}
		// Escaping happens before the flags are computed, so a value that becomes blank after
		// escaping adds no filter.
		cityId = StringUtils.getSpecialCharacter(cityId);
		branchCode = StringUtils.getSpecialCharacter(branchCode);
		storeName = StringUtils.getSpecialCharacter(storeName);
		String where = null;
		// Each filter sets one bit: city 1, branch 2, collect 4, name 8, so i picks one of 16
		// where clauses. Example: city "1101" and name "A" give i = 9 and "city LIKE ? AND
		// store_name LIKE ?" bound to {"1101%", "%A%"}.
		int i = 0;
		i = i + (isStringEmpty(cityId) ? 0 : 1);
		i = i + (isStringEmpty(branchCode) ? 0 : 2);
		i = i + (collect ? 4 : 0);
		i = i + (isStringEmpty(storeName) ? 0 : 8);
		List<String> whereArgs = getLikeArgs(cityId, branchCode, storeName);
		// With no filters i stays 0, no case matches, where stays null and every store is
		// returned.
		switch (i) {
		case 1:
			where = getFiled(cityId) + " LIKE ? escape '/' ";
			break;
		case 2:
			where = "branch_code" + " LIKE ? escape '/' ";
			break;
		case 3:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/'  AND "
					+ "branch_code" + " LIKE ?"
					+ " escape '/' ";

			break;
		case 4:
			where = "store_collect" + " = 1";
			break;
		case 5:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/'  AND "
					+ "store_collect" + " = 1";
			break;
		case 6:
			where = "branch_code" + " LIKE ?"
					+ " escape '/'  AND "
					+ "store_collect" + " = 1";
			break;
		case 7:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/'  AND "
					+ "branch_code" + " LIKE ?"
					+ " escape '/'  AND "
					+ "store_collect" + " = 1";
			break;
		case 8:
			where = "store_name" + " LIKE ? escape '/' ";
			break;
		// Each where clause lists its placeholders in the same city, branch, name order that
		// getLikeArgs fills.
		case 9:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/'  AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/' ";
			break;
		case 10:
			where = "branch_code" + " LIKE ?"
					+ " escape '/'  AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/' ";
			break;
		case 11:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/' AND "
					+ "branch_code" + " LIKE ?"
					+ " escape '/' AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/'";
			break;
		case 12:
			where = "store_collect" + " = 1 AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/'";
			break;
		case 13:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/' AND " + "store_collect"
					+ " = 1 AND " + "store_name"
					+ " LIKE ? escape '/'";
			break;
		case 14:
			where = "branch_code" + " LIKE ?"
					+ " escape '/' AND "
					+ "store_collect" + " = 1 AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/'";
			break;
		case 15:
			where = getFiled(cityId) + " LIKE ?"
					+ " escape '/' AND " + "branch_code"
					+ " LIKE ? escape '/' AND "
					+ "store_collect" + " = 1 AND "
					+ "store_name" + " LIKE ?"
					+ " escape '/'";
			break;
		}

		L.i("storeapp", "sqlite selection: " + where);
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		Cursor cursor = db.query("store_list_v3", null, where,
				whereArgs.toArray(new String[whereArgs.size()]),
				null, null, sort, null);
		List<IStoreList2> list = new ArrayList<IStoreList2>();
		while (cursor.moveToNext()) {
			IStoreList2 storeList = new CStoreList();
			storeList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			storeList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			storeList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			storeList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			storeList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			storeList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			storeList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			storeList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			storeList.setShopowner(cursor.getString(cursor
					.getColumnIndex("shopowner")));
			storeList.setShopownerPhone(cursor.getString(cursor
					.getColumnIndex("shopowner_phone")));
			storeList.setStorePhone(cursor.getString(cursor
					.getColumnIndex("store_phone")));
			// The stored comma-joined phones are split back into an array; an empty column leaves
			// the bean's value unset.
			if (!TextUtils.isEmpty(cursor.getString(cursor
					.getColumnIndex("more_phone")))) {
				storeList.setMorePhone(getMorePhone(cursor.getString(cursor
						.getColumnIndex("more_phone"))));
			}
			storeList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			storeList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			storeList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			storeList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			storeList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			// "1".equals is null-safe, so a null store_collect reads as not collected.
			storeList
					.setIsCollect("1".equals(cursor.getString(cursor
							.getColumnIndex("store_collect"))));
			storeList
					.setStoreStatus(cursor.getString(cursor
							.getColumnIndex("store_status")));
			list.add(storeList);
		}
		// The reads run inside a transaction that is committed here.
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		singleton.closeDb(db);
		return list;
	}

	/**
	 * 按地区、分支、收藏、门店名称和门店状态筛选门店
	 */
	@Override
	public List<IStoreList2> queryStoreListWithChannelV2(String branchStatus,String cityId,String branchCode, boolean collect, String storeName) {
		// The log prints the four flag values side by side as text, not their sum. Example: city
		// and name set gives "1008".
		L.i("hb-4", "分支查询条件：" + (isStringEmpty(cityId) ? 0 : 1)
				+ (isStringEmpty(branchCode) ? 0 : 2) + (collect ? 4 : 0)
				+ (isStringEmpty(storeName) ? 0 : 8));

		// The same escaping and bit encoding as queryStoreListWithChannel.
		cityId = StringUtils.getSpecialCharacter(cityId);
		branchCode = StringUtils.getSpecialCharacter(branchCode);
		storeName = StringUtils.getSpecialCharacter(storeName);
		String where = null;

		// Example: branch code only gives i = 2 and "branch_code LIKE ?" bound to {"%code%"}.
		int i = 0;
		i = i + (isStringEmpty(cityId) ? 0 : 1);
		i = i + (isStringEmpty(branchCode) ? 0 : 2);
		i = i + (collect ? 4 : 0);
		i = i + (isStringEmpty(storeName) ? 0 : 8);

		List<String> whereArgs = getLikeArgs(cityId, branchCode, storeName);
		switch (i) {
			case 1:
				where = getFiled(cityId) + " LIKE ? escape '/'";
				break;
			case 2:
				where = "branch_code" + " LIKE ? escape '/'";
				break;
			case 3:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND "
						+ "branch_code" + " LIKE ?"
						+ " escape '/'";

				break;
			case 4:
				where = "store_collect" + " = 1";
				break;
			case 5:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND "
						+ "store_collect" + " = 1";
				break;
			case 6:
				where = "branch_code" + " LIKE ?"
						+ " escape '/' AND "
						+ "store_collect" + " = 1";
				break;
			case 7:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND "
						+ "branch_code" + " LIKE ?"
						+ " escape '/' AND "
						+ "store_collect" + " = 1";
				break;
			case 8:
				where = "store_name" + " LIKE ? escape '/'";
				break;
			case 9:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
			case 10:
				where = "branch_code" + " LIKE ?"
						+ " escape '/' AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
			case 11:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND "
						+ "branch_code" + " LIKE ?"
						+ " escape '/' AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
			case 12:
				where = "store_collect" + " = 1 AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
			case 13:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND " + "store_collect"
						+ " = 1 AND " + "store_name"
						+ " LIKE ? escape '/'";
				break;
			case 14:
				where = "branch_code" + " LIKE ?"
						+ " escape '/' AND "
						+ "store_collect" + " = 1 AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
			case 15:
				where = getFiled(cityId) + " LIKE ?"
						+ " escape '/' AND " + "branch_code"
						+ " LIKE ? escape '/' AND "
						+ "store_collect" + " = 1 AND "
						+ "store_name" + " LIKE ?"
						+ " escape '/'";
				break;
		}

		// A status other than empty or "-1" adds store_status=? after the other filters, and its
		// value is appended last to match. Example: status "1" with no other filter gives
		// "store_status=?" bound to {"1"}.
		if (!TextUtils.isEmpty(branchStatus) && !branchStatus.equals("-1") && !TextUtils.isEmpty(where)) {
			where = where + " AND " + "store_status" + "=?";
			whereArgs.add(branchStatus);
		}else if (!TextUtils.isEmpty(branchStatus) && !branchStatus.equals("-1") && TextUtils.isEmpty(where)){
			where = "store_status" + "=?";
			whereArgs.add(branchStatus);
		}
		L.i("hb-4", "sqlite selection: " + where);
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		// Always sorted by sort_letter, with store_name breaking ties.
		Cursor cursor = db.query("store_list_v3", null, where,
				whereArgs.toArray(new String[whereArgs.size()]),
				null, null, "sort_letter ASC,store_name ASC", null);
		List<IStoreList2> list = new ArrayList<IStoreList2>();
		while (cursor.moveToNext()) {
			IStoreList2 storeList = new CStoreList();
			storeList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			storeList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			storeList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			storeList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			storeList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			storeList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			storeList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			storeList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			storeList.setShopowner(cursor.getString(cursor
					.getColumnIndex("shopowner")));
			storeList.setShopownerPhone(cursor.getString(cursor
					.getColumnIndex("shopowner_phone")));
			storeList.setStorePhone(cursor.getString(cursor
					.getColumnIndex("store_phone")));
			if (!TextUtils.isEmpty(cursor.getString(cursor
					.getColumnIndex("more_phone")))) {
				storeList.setMorePhone(getMorePhone(cursor.getString(cursor
						.getColumnIndex("more_phone"))));
			}
			storeList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			storeList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			storeList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			storeList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			storeList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			storeList
					.setIsCollect("1".equals(cursor.getString(cursor
							.getColumnIndex("store_collect"))));
			storeList
					.setStoreStatus(cursor.getString(cursor
							.getColumnIndex("store_status")));

			list.add(storeList);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		singleton.closeDb(db);
		return list;
	}

	/**
	 * Looks up a single store by id, optionally limited to a given store_status, and returns it in
	 * the same bean form as the list queries.
	 */
	@Override
	public   List<IStoreList2> queryStoreListWithChannelV3(String branchStatus,String cityId,String branchCode, boolean collect, String storeName) {
		String where = null;
		List<String> whereArgs = new ArrayList<String>();
		// A status other than empty or "-1" adds the store_status=? condition. Example: status "2"
		// and id "S1" give "store_status=? AND store_id = ?" bound to {"2", "S1"}.
		if (!TextUtils.isEmpty(branchStatus) && !branchStatus.equals("-1") && !TextUtils.isEmpty(where)) {
			where = where + " AND " + "store_status" + "=?";
			whereArgs.add(branchStatus);
		}else if (!TextUtils.isEmpty(branchStatus) && !branchStatus.equals("-1") && TextUtils.isEmpty(where)){
			where = "store_status" + "=?";
			whereArgs.add(branchStatus);
		}
		// storeName 在此处作为门店 id 使用
		if(where!=null&&where.length()>1){
			where = where + " AND " +"store_id = ?";
		}else{
			where = "store_id = ?";
		}
		// String.valueOf turns a null id into the text "null", which is then matched literally.
		whereArgs.add(String.valueOf(storeName));
		L.i("storeapp", "queryStoreListWithChannelV3,sqlite selection: " + where);

		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		Cursor cursor = db.query("store_list_v3", null, where,
				whereArgs.toArray(new String[whereArgs.size()]),
				null, null, "sort_letter ASC", null);
		List<IStoreList2> list = new ArrayList<IStoreList2>();
		while (cursor.moveToNext()) {
			IStoreList2 storeList = new CStoreList();
			storeList
					.setStoreId(cursor.getString(cursor
							.getColumnIndex("store_id")));
			storeList
					.setStoreName(cursor.getString(cursor
							.getColumnIndex("store_name")));
			storeList
					.setSortLetter(cursor.getString(cursor
							.getColumnIndex("sort_letter")));
			storeList
					.setStorePicture(cursor.getString(cursor
							.getColumnIndex("store_picture")));
			storeList
					.setStoreCode(cursor.getString(cursor
							.getColumnIndex("store_code")));
			storeList.setProv(cursor.getString(cursor
					.getColumnIndex("prov")));
			storeList.setCity(cursor.getString(cursor
					.getColumnIndex("city")));
			storeList.setArea(cursor.getString(cursor
					.getColumnIndex("area")));
			storeList.setShopowner(cursor.getString(cursor
					.getColumnIndex("shopowner")));
			storeList.setShopownerPhone(cursor.getString(cursor
					.getColumnIndex("shopowner_phone")));
			storeList.setStorePhone(cursor.getString(cursor
					.getColumnIndex("store_phone")));
			if (!TextUtils.isEmpty(cursor.getString(cursor
					.getColumnIndex("more_phone")))) {
				storeList.setMorePhone(getMorePhone(cursor.getString(cursor
						.getColumnIndex("more_phone"))));
			}
			storeList
					.setStoreRemarks(cursor.getString(cursor
							.getColumnIndex("store_remarks")));
			storeList
					.setAddress(cursor.getString(cursor
							.getColumnIndex("store_detailed_addr")));
			storeList.setMeasure(cursor.getString(cursor
					.getColumnIndex("measure")));
			storeList.setCreateTime(cursor.getString(cursor
					.getColumnIndex("create_time")));
			storeList.setLastupTime(cursor.getString(cursor
					.getColumnIndex("last_uptime")));
			storeList
					.setIsCollect("1".equals(cursor.getString(cursor
							.getColumnIndex("store_collect"))));
			storeList
					.setStoreStatus(cursor.getString(cursor
							.getColumnIndex("store_status")));

			list.add(storeList);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		singleton.closeDb(db);
		return list;
	}

	/**
	 * Reverses the comma join: "123,456" gives {"123","456"}, and null or empty input gives null
	 * rather than an empty array.
	 */
	private String[] getMorePhone(String mMorePhone) {
		String[] morePhones = null;
		if (!TextUtils.isEmpty(mMorePhone)) {
			morePhones = mMorePhone.split(",");
		}
		return morePhones;
	}

	/**
	 * Returns a store bean carrying only the user id and user name of the given store.
	 */
	@Override
	public IStoreList queryStoreUserByEvent(String mStoreID) {
		// A blank id or an unknown store yields an empty CStoreList rather than null.
		if (isStringEmpty(mStoreID)) {
			return new CStoreList();
		}
		String where = "store_id" + " = ?";
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, where,
				new String[] { mStoreID }, null, null, null, null);
		IStoreList iStoreList = new CStoreList();
		// If several rows match, the last one's values are kept.
		while (cursor.moveToNext()) {
			iStoreList.setUserID(cursor.getString((cursor
					.getColumnIndex("user_id"))));
			iStoreList.setUserName(cursor.getString((cursor
					.getColumnIndex("username"))));
		}
		cursor.close();
		singleton.closeDb(db);
		return iStoreList;
	}

	@Override
	public String queryPhoneNumByStoreId(String storeId) {
		String phone = "";
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_v3", null, "store_id" + " = ?",
				new String[] { String.valueOf(storeId) }, null, null, null, null);
		while (cursor.moveToNext()) {
			phone = cursor.getString(cursor.getColumnIndex("store_phone"));
		}
		cursor.close();
		singleton.closeDb(db);
		return phone;
	}

	@Override
	public String queryStoreNameByStoreId(String storeId) {
		SQLiteDatabase db = singleton.openDb();
		db.beginTransaction();
		Cursor cursor = db.query("store_list_v3", null, "store_id" + " = ?",
				new String[] { String.valueOf(storeId) }, null, null, null, null);
		String store_name = null;
		if (cursor.moveToNext()) {
			store_name = cursor.getString(cursor.getColumnIndex("store_name"));
		}
		cursor.close();
		// The transaction ends without being marked successful, which rolls it back, but only a
		// read happened inside it.
		db.endTransaction();
		singleton.closeDb(db);
		return store_name;
	}

	@Override
	public Map<String, String> queryStoreNamesByStoreIds(List<String> storeIds) {
		Map<String, String> storeMap = new HashMap<>();
		if (storeIds != null && !storeIds.isEmpty()){
			SQLiteDatabase db = singleton.openDb();
			db.beginTransaction();
			StringBuffer mStoreInfosBuffer = new StringBuffer();
			List<String> storeIdArgs = new ArrayList<String>();
			for (String storeId : storeIds){
				// One ? per id. Example: [a, b] builds "?,?," and is trimmed to "?,?", giving
				// "store_id in ( ?,? )" bound to {a, b}. Every id counts against SQLite's limit on
				// bound parameters.
				mStoreInfosBuffer.append("?,");
				storeIdArgs.add(String.valueOf(storeId));
			}
			String mStoreIds = mStoreInfosBuffer.toString();
			if (mStoreIds.length() > 0){
				mStoreIds = mStoreIds.substring(0, mStoreInfosBuffer.length() - 1);
			} else {
				mStoreIds = null;
			}
			String rawQuery = "SELECT store_id,store_name FROM store_list_v3 WHERE store_id in ( " + mStoreIds + " )";
			Cursor cursor = db.rawQuery(rawQuery,
					storeIdArgs.toArray(new String[storeIdArgs.size()]));
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("store_id"));
				String name = cursor.getString(cursor.getColumnIndex("store_name"));
				storeMap.put(id, name);
			}
			cursor.close();
			// As in queryStoreNameByStoreId, the read-only transaction ends without being marked
			// successful.
			db.endTransaction();
			singleton.closeDb(db);
		}
		return storeMap;
	}

	@Override
	public Shopowner queryStoreShopowner(String storeID) {
		Shopowner owner = new Shopowner();
		if(storeID == null || storeID.length()<= 0){
			return owner;
		}
		String where = "store_id" + " = ?";
		SQLiteDatabase db = singleton.openDb();
		Cursor cursor = db.query("store_list_haspermission_v1", null, where,
				new String[] { storeID },null, null, null, null);
		// Only the first matching row is used.
		if (cursor.moveToNext()) {
			owner.ownerId = cursor.getString(cursor.getColumnIndex("user_id"));
			owner.ownerName = cursor.getString(cursor.getColumnIndex("username"));
		}
		cursor.close();
		singleton.closeDb(db);
		return owner;
	}

}
