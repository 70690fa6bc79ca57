/*
 * Defines the user database file and the schema of its four tables. Databases are opened through a
 * lazily built, process-wide helper singleton that IUserSqliteDBImpl uses. Each table has exactly
 * one UNIQUE text column, and that column is the key on which the store's REPLACE writes
 * deduplicate.
 */
package com.dramerio.model.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

public class IUserSqliteDBOpenHelper extends BaseSqliteDBOpenHelper {
    private static final String SQLITE_NAME_USER = "dramerio_user.db";

    public static final String TABLE_USERINFO = "user_info_v1";
    public static final String TABLE_USERDETAIL = "user_detail_v3";
    public static final String TABLE_USERLIST = "user_list_v1";
    public static final String TABLE_ROLELIST = "role_list_v";

    private static final int CURRENT_VERSION = 1;
    private static volatile IUserSqliteDBOpenHelper singleton;

    /**
     * Double-checked lazy creation; only the first caller's context reaches the constructor.
     */
    public static IUserSqliteDBOpenHelper getSingleton(Context context) {
        if (singleton == null) {
            synchronized (IUserSqliteDBOpenHelper.class) {
                if (singleton == null) {
                    singleton = new IUserSqliteDBOpenHelper(context);
                }
            }
        }
        return singleton;
    }
    private IUserSqliteDBOpenHelper(Context context) {
        // Passes the file name, a null cursor factory and schema version 1 to
        // BaseSqliteDBOpenHelper.
        super(context, SQLITE_NAME_USER, null, CURRENT_VERSION,true);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class's onCreate runs before the user tables are created.
        super.onCreate(db);
        // account is UNIQUE, so REPLACE keeps one saved login per account. Every column is text,
        // including lasttime, which is therefore ordered as a string.
        String creatTabSql = "CREATE TABLE IF NOT EXISTS " + TABLE_USERINFO
                + "(account text UNIQUE,"
                + "pwd text,"
                + "lasttime text,"
                + "token text,"
                + "login_state text)";
        db.execSQL(creatTabSql);

        creatTabSql = "CREATE TABLE IF NOT EXISTS " + TABLE_USERDETAIL
                + "(account text UNIQUE,"
                + "user_id text,"
                + "b_auto_id text,"
                + "username text,"
                + "realname text,"
                + "mobile text,"
                + "email text,"
                + "status text,"
                + "avatar text,"
                + "role_id text,"
                + "role_name text,"
                + "create_time text)";
        db.execSQL(creatTabSql);

        // user_id is the key of the cached user list. role_id and role_name are stored per user,
        // with no link to the role table.
        creatTabSql = "CREATE TABLE IF NOT EXISTS " + TABLE_USERLIST
                + "(user_id text UNIQUE,"
                + "username text,"
                + "realname text,"
                + "mobile text,"
                + "role_id text,"
                + "role_name text,"
                + "status text)";
        db.execSQL(creatTabSql);

        creatTabSql = "CREATE TABLE IF NOT EXISTS " + TABLE_ROLELIST
                + "(role_id text UNIQUE,"
                + "role_name text)";
        db.execSQL(creatTabSql);
    }
}
