/*
 * Opens a SQLite database either through the standard SQLiteOpenHelper path (useCache true) or
 * directly from a file built by AppStorageUtils from the database name (useCache false). Both
 * getters call onCreate after every open, so subclasses put schema setup there and it must succeed
 * when the tables already exist.
 */
package com.dramerio.model.thridpart.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.frame.lib.log.AppStorageUtils;

import java.io.File;

public class BaseSqliteDBOpenHelper extends SQLiteOpenHelper {
	/**
	 * Null means the helper's own storage and version handling; otherwise the file is opened
	 * directly with openOrCreateDatabase, which skips onUpgrade, and the helper keeps no reference
	 * to the returned connection.
	 */
	private File mFileDataBase;

	public BaseSqliteDBOpenHelper(Context context, String fileName,
			SQLiteDatabase.CursorFactory factory, int version) {
		this(context, fileName, factory, version, false);
	}

	public BaseSqliteDBOpenHelper(Context context, String dataBaseFileName,
			SQLiteDatabase.CursorFactory factory, int version, boolean useCache) {
		super(context, dataBaseFileName, factory, version);
		if (useCache)
			mFileDataBase = null;
		else {
			File file = AppStorageUtils.getDatabaseFile();
			mFileDataBase = AppStorageUtils.createNewFile(file, dataBaseFileName);
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public void onAlter(SQLiteDatabase db, String tableName, String fieldName)
	{
		// Adds one TEXT column; running it twice for the same field makes SQLite reject the
		// statement as a duplicate column, which surfaces as an exception from execSQL.
		db.execSQL("ALTER TABLE " + tableName + " ADD " + fieldName
				+ " TEXT");
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (mFileDataBase == null) {
			SQLiteDatabase db = super.getWritableDatabase();
			onCreate(db);
			return db;
		}

		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFileDataBase,
				null);
		onCreate(db);
		return db;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		if (mFileDataBase == null) {
			SQLiteDatabase db = super.getReadableDatabase();
			onCreate(db);
			return db;
		}

		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFileDataBase,
				null);
		onCreate(db);
		return db;
	}

}
