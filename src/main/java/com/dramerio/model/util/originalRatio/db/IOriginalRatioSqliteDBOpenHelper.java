/*
 * Opens the dramerio_original_ratio.db SQLite file at schema version 1 and creates its one table
 * when the file is first made. A single helper is shared by the whole process.
 */
package com.dramerio.model.util.originalRatio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

public class IOriginalRatioSqliteDBOpenHelper extends BaseSqliteDBOpenHelper {

	private static volatile IOriginalRatioSqliteDBOpenHelper singleton;
	private String sql;

	private static final String SQLITE_NAME_ORIGINAL_RATIO = "dramerio_original_ratio";

	/**
	 * The table carries the same name as the database file's base name.
	 */
	public final static String TABLE_NAME = SQLITE_NAME_ORIGINAL_RATIO;
	public final static String EVENT_ORIGINALRATIO = "original_ratio";
	public final static String EVENT_USERNAME = "user_name";

	private static final int CURRENT_VERSION = 1;

	public static IOriginalRatioSqliteDBOpenHelper getSingleton(Context mContext, String username) {

		if (singleton == null) {
			synchronized (IOriginalRatioSqliteDBOpenHelper.class) {
				if (singleton == null) {
					// The username is not passed on, so every caller shares one file whatever user
					// it names.
					singleton = new IOriginalRatioSqliteDBOpenHelper(mContext);
				}
			}
		}
		return singleton;
	}

	private IOriginalRatioSqliteDBOpenHelper(Context context) {
		super(context, SQLITE_NAME_ORIGINAL_RATIO + ".db", null, CURRENT_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		// Five text columns with no primary key or unique constraint, so repeated inserts of one
		// key are stored as separate rows.
		sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(store_id text,channel_id text,device_auto_id text," + EVENT_ORIGINALRATIO + " text," + EVENT_USERNAME + " text" + ")";
		db.execSQL(sql);
	}

}
