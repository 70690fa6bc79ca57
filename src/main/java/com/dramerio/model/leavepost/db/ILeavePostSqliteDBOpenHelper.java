/*
 * Creates and versions the SQLite file behind the leave post storage, and defines the single table
 * that the data access class reads and writes. getSingleton builds the helper once, with the first
 * context it receives. onCreate runs when the file is first created, at version 1.
 */
package com.dramerio.model.leavepost.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

/**
 * Opens the dramerio_leavepost.db database, one helper shared by the process.
 */
public class ILeavePostSqliteDBOpenHelper extends BaseSqliteDBOpenHelper {

    public static final String TABLE_LEAVEPOST_LIST = "leavepost_list";
    private static final String SQLITE_NAME_LEAVEPOST = "dramerio_leavepost";
    private static final int CURRENT_VERSION = 1;

    private static volatile ILeavePostSqliteDBOpenHelper singleton;

    public static ILeavePostSqliteDBOpenHelper getSingleton(Context context, String accountId) {
        if (singleton == null) {
            synchronized (ILeavePostSqliteDBOpenHelper.class) {
                if (singleton == null) {
                    singleton = new ILeavePostSqliteDBOpenHelper(context);
                }
            }
        }
        return singleton;
    }

    private ILeavePostSqliteDBOpenHelper(Context context) {
        super(context, SQLITE_NAME_LEAVEPOST + ".db", null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Base class setup runs first, then the table is added with IF NOT EXISTS.
        super.onCreate(db);
        // Every column is text; the UNIQUE constraint on store_id is what lets replace() in the
        // data access class overwrite the row for the same store.
        String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_LEAVEPOST_LIST+"("
                +"store_id text UNIQUE,"
                +"plan_id text,"
                +"store_name text,"
                +"user_id text,"
                +"pic_id text,"
                +"pic_url text,"
                +"status text,"
                +"count text,"
                +"start_time text,"
                +"end_time text,"
                +"screenshot_time text,"
                +"pic_upload_time text,"
                +"create_time text"
                + ")";
        db.execSQL(sql);
    }

}
