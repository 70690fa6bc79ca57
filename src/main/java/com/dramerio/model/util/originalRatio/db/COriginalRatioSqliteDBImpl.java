/*
 * SQLite DAO that adds, upserts, reads and deletes ratio rows keyed by store, device, channel and
 * user name. It is a process-wide singleton, and its methods share one database handle through
 * reference counting in openDb and closeDb. Every method opens the handle, does its work (inside a
 * transaction for all but add) and then releases it.
 */
package com.dramerio.model.util.originalRatio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class COriginalRatioSqliteDBImpl implements IOriginalRatioSqliteDBDao {

	private static volatile COriginalRatioSqliteDBImpl singleton;
	/**
	 * Starts at 1, meaning no caller holds the handle. A first openDb sees 1, opens the database
	 * and moves the counter to 2. A nested openDb sees 2, reuses the handle and moves it to 3. Its
	 * closeDb sees 3 and leaves the database open; the outer closeDb sees 2 and closes it.
	 */
	private static AtomicInteger referenceCount = new AtomicInteger(1);
	private IOriginalRatioSqliteDBOpenHelper iOriginalRatioSqliteDBOpenHelper = null;
	private SQLiteDatabase db = null;

	/**
	 * Written into every new row and used in every where clause; fixed when the singleton is
	 * constructed.
	 */
	private String mUserName;

	private COriginalRatioSqliteDBImpl(Context context, String username) {
		iOriginalRatioSqliteDBOpenHelper = IOriginalRatioSqliteDBOpenHelper.getSingleton(context, username);
		mUserName = username;
	}

	public static COriginalRatioSqliteDBImpl getSingleton(Context context, String username) {
		if (singleton == null) {
			synchronized (COriginalRatioSqliteDBImpl.class) {
				if (singleton == null) {
					singleton = new COriginalRatioSqliteDBImpl(context, username);
				}
			}
		}

		return singleton;
	}

	/**
	 * Only the caller that finds the counter at 1 opens the database; later callers get the cached
	 * handle.
	 */
	private synchronized SQLiteDatabase openDb() {
		int count = referenceCount.getAndIncrement();
		if (count == 1) {
			db = iOriginalRatioSqliteDBOpenHelper.getReadableDatabase();
		}
		return db;
	}

	/**
	 * Closes only when the last holder releases, that is, when the counter read before
	 * decrementing is 2.
	 */
	private synchronized void closeDb(SQLiteDatabase db) {
		int count = referenceCount.getAndDecrement();
		if (count == 2) {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void addOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio) {
		// Plain insert with no existence check, so adding the same key twice leaves two rows.
		SQLiteDatabase sqliteDatabase = singleton.openDb();
		ContentValues contentValues = new ContentValues();
		contentValues.put("store_id", storeId);
		contentValues.put("device_auto_id", deviceId);
		contentValues.put("channel_id", channelId);
		contentValues.put(IOriginalRatioSqliteDBOpenHelper.EVENT_ORIGINALRATIO, original_ratio);
		contentValues.put(IOriginalRatioSqliteDBOpenHelper.EVENT_USERNAME, mUserName);
		sqliteDatabase.insert(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, null, contentValues);
		singleton.closeDb(sqliteDatabase);
	}

	@Override
	public void updateOriginalRadioValue(String storeId, String deviceId, String channelId, String extra, String original_ratio) {
		// Matches on all four key columns; the same clause is used by query and clear.
		String whereClause = "store_id=? AND device_auto_id=? AND channel_id=? AND user_name=?";
		String[] whereArgs = new String[] { storeId, deviceId, channelId, mUserName };
		ContentValues contentValues = new ContentValues();
		contentValues.put(IOriginalRatioSqliteDBOpenHelper.EVENT_ORIGINALRATIO, original_ratio);

		SQLiteDatabase sqliteDatabase = singleton.openDb();
		sqliteDatabase.beginTransaction();
		Cursor cursor = sqliteDatabase.query(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, null, whereClause, whereArgs, null, null, null, null);
		// Upsert: every matching row is updated, or a new row with all key columns is inserted
		// when none matches.
		if (cursor.getCount() > 0) {
			sqliteDatabase.update(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, contentValues, whereClause, whereArgs);
		} else {
			contentValues.put("store_id", storeId);
			contentValues.put("device_auto_id", deviceId);
			contentValues.put("channel_id", channelId);
			contentValues.put(IOriginalRatioSqliteDBOpenHelper.EVENT_USERNAME, mUserName);
			sqliteDatabase.insert(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, null, contentValues);
		}
		cursor.close();
		sqliteDatabase.setTransactionSuccessful();
		sqliteDatabase.endTransaction();
		singleton.closeDb(sqliteDatabase);
	}

	@Override
	public String queryOriginalRadioValue(String storeId, String deviceId, String channelId, String extra) {
		// Returned unchanged when no row matches.
		String original_ratio = "";
		String whereClause = "store_id=? AND device_auto_id=? AND channel_id=? AND user_name=?";
		String[] whereArgs = new String[] { storeId, deviceId, channelId, mUserName };
		SQLiteDatabase sqliteDatabase = singleton.openDb();
		sqliteDatabase.beginTransaction();
		Cursor cursor = sqliteDatabase.query(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, null, whereClause, whereArgs, null, null, null, null);
		if (cursor.getCount() > 0) {
			// If duplicate rows exist, only the first one returned by the cursor is read.
			cursor.moveToFirst();
			original_ratio = cursor.getString(cursor.getColumnIndex(IOriginalRatioSqliteDBOpenHelper.EVENT_ORIGINALRATIO));
		}
		cursor.close();
		sqliteDatabase.setTransactionSuccessful();
		sqliteDatabase.endTransaction();
		singleton.closeDb(sqliteDatabase);
		return original_ratio;
	}

	@Override
	public void clearOriginalRadioValue(String storeId, String deviceId, String channelId, String extra) {
		String whereClause = "store_id=? AND device_auto_id=? AND channel_id=? AND user_name=?";
		String[] whereArgs = new String[] { storeId, deviceId, channelId, mUserName };
		SQLiteDatabase sqliteDatabase = singleton.openDb();
		sqliteDatabase.beginTransaction();
		// Removes every row with this key, including duplicates left by repeated adds.
		sqliteDatabase.delete(IOriginalRatioSqliteDBOpenHelper.TABLE_NAME, whereClause, whereArgs);
		sqliteDatabase.setTransactionSuccessful();
		sqliteDatabase.endTransaction();
		singleton.closeDb(sqliteDatabase);
	}

}
