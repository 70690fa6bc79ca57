/*
 * Creates the single permission database file through the project's base open helper and defines
 * its four tables. IPermissionSqliteDBImpl reaches it only through getSingleton and uses the
 * public table-name constants.
 */
package com.dramerio.model.permission.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.thridpart.db.BaseSqliteDBOpenHelper;

public class IPermissionSqliteDBOPenHelper extends BaseSqliteDBOpenHelper {
    private static final String SQLITE_NAME_PERSSION = "dramerio_permission";

    /**
     * Passed to the base class as the schema version; only onCreate is defined here.
     */
    private static final int CURRENT_VERSION = 1;

    private static volatile IPermissionSqliteDBOPenHelper singleton;

    /**
     * onCreate spells these names literally in its SQL, so renaming a table means changing both
     * places.
     */
    public static final String TABLE_MODULELIST = "all_module_v1";

    public static final String TABLE_USER_FUNCTION = "user_function_v1";

    public static final String TABLE_USER_WIDGET = "user_widget_v1";

    public static final String TABLE_ALL_MODULE_ORDER = "user_all_module_order_v6";

    private IPermissionSqliteDBOPenHelper(Context ctx) {
        super(ctx, SQLITE_NAME_PERSSION + ".db", null, CURRENT_VERSION);
    }

    /**
     * userId is not used; the file name is fixed, so the first context passed in is the one kept.
     */
    public static IPermissionSqliteDBOPenHelper getSingleton(Context ctx, String userId) {
        if (singleton == null) {
            synchronized (IPermissionSqliteDBOPenHelper.class) {
                if (singleton == null) {
                    singleton = new IPermissionSqliteDBOPenHelper(ctx);
                }
            }
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // IF NOT EXISTS makes each statement harmless when the table is already present.
        String ALL_MODULELIST = "CREATE TABLE IF NOT EXISTS all_module_v1(code text UNIQUE,parent_code text,name text)";
        db.execSQL(ALL_MODULELIST);

        String USER_FUNCTION = "CREATE TABLE IF NOT EXISTS user_function_v1(code text UNIQUE,name text)";
        db.execSQL(USER_FUNCTION);

        String USER_WIDGET = "CREATE TABLE IF NOT EXISTS user_widget_v1(code text UNIQUE,widget_id text)";
        db.execSQL(USER_WIDGET);

        // widget_id is this table's UNIQUE column, which is what lets replaceOrThrow overwrite a
        // row carrying the same widget_id.
        String ALL_MODULE_ORDER = "CREATE TABLE IF NOT EXISTS user_all_module_order_v6(widget_id text UNIQUE,widget text," +
                "number text,widget_e_name text,widget_type_id text,widget_type_name text," +
                "status text,reg_status text,open text,recommend text,hide text,sort text,deadline text)";
        db.execSQL(ALL_MODULE_ORDER);
    }
}
