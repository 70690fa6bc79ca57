/*
 * Keeps permission data in four SQLite tables created by IPermissionSqliteDBOPenHelper: the module
 * list, user function codes, user widgets and module order. Each replace method wipes one table
 * and refills it, and each query method reads rows back into beans. Every public method brackets
 * its work with openDb and closeDb. These share a counter, so overlapping callers reuse one
 * handle, which the last of them closes. getSingleton must run before any other call, because the
 * methods reach the shared state through the static singleton field rather than through the
 * instance they are called on.
 */
package com.dramerio.model.permission.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.permission.db.bean.IModuleList;
import com.dramerio.model.permission.db.bean.IWidgetList;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IPermissionSqliteDBImpl implements IPermissionSqliteDBDao {
    /**
     * The shared helper, taken once in the constructor, that supplies the database handle.
     */
    private IPermissionSqliteDBOPenHelper mIPermissionSqliteDBOPenHelper;
    /**
     * volatile is needed for the double-checked locking in getSingleton, so that another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile IPermissionSqliteDBImpl singleton;
    /**
     * Holds one more than the number of openDb calls not yet matched by closeDb, so 1 means no
     * caller is using the handle.
     */
    private static AtomicInteger ai = new AtomicInteger(1);
    /**
     * The handle shared by overlapping callers; it is fetched again each time the counter leaves
     * 1.
     */
    private SQLiteDatabase db;

    private IPermissionSqliteDBImpl(Context context, String userId) {
        mIPermissionSqliteDBOPenHelper = IPermissionSqliteDBOPenHelper.getSingleton(context, userId);
    }

    /**
     * Only the first call's context and userId take effect; later calls return the same instance
     * whatever userId they pass.
     */
    public static IPermissionSqliteDBImpl getSingleton(Context context, String userId) {
        if (singleton == null) {
            synchronized (IPermissionSqliteDBImpl.class) {
                if (singleton == null) {
                    singleton = new IPermissionSqliteDBImpl(context, userId);
                }
            }
        }
        return singleton;
    }

    /**
     * getAndIncrement returns the old value, so only the first caller fetches a handle. For
     * example, the counter moving from 1 to 2 opens db, and an overlapping call moving it from 2
     * to 3 simply reuses it. synchronized keeps the fetch and the count from interleaving with
     * closeDb.
     */
    private synchronized SQLiteDatabase openDb() {
        if (ai.getAndIncrement() == 1) {
            db = mIPermissionSqliteDBOPenHelper.getReadableDatabase();
        }
        return db;
    }

    /**
     * With two users, the first close moves the counter from 3 to 2 and leaves db open, and the
     * second moves it from 2 to 1 and closes it. Each openDb must be matched by exactly one
     * closeDb, or the handle stays open or closes under another caller.
     */
    private synchronized void closeDb(SQLiteDatabase db) {
        int value = ai.getAndDecrement();
        if (value == 2) {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void replaceModuleList(List<IModuleList> beanList) {
        // A null or empty list returns before the delete, so the stored module list is kept. The
        // other replace methods clear their table in that case.
        if (isListEmpty(beanList)) {
            return;
        }
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // Delete and inserts run in one transaction, so readers never see a half-filled table; if
        // replaceOrThrow throws, the transaction is rolled back and the handle is still released.
        db.beginTransaction();
        try {
        db.delete(IPermissionSqliteDBOPenHelper.TABLE_MODULELIST, null, null);
        ContentValues values = new ContentValues();
        // Rows with a null or blank code are skipped. Because code is UNIQUE, a later bean with
        // the same code replaces the earlier row: two beans with code A leave one row holding the
        // second bean's parent_code and name.
        for (IModuleList bean : beanList) {
            String code = bean.getCode();
            if (isTextEmpty(code)) {
                continue;
            }
            String parent_code = bean.getParentCode();
            String name = bean.getName();
            // The single ContentValues is reused for every row, so clearing it first keeps each
            // insert limited to this row's columns.
            values.clear();
            values.put("code", code);
            values.put("parent_code", parent_code);
            values.put("name", name);
            db.replaceOrThrow(IPermissionSqliteDBOPenHelper.TABLE_MODULELIST, null, values);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbImpl.closeDb(db);
        }
    }

    @Override
    public void replaceFunctionList(String[] beanList) {
        // Unlike replaceModuleList, a null or empty array still runs the delete below, leaving no
        // function codes stored.
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        db.beginTransaction();
        try {
        db.delete(IPermissionSqliteDBOPenHelper.TABLE_USER_FUNCTION, null, null);
        ContentValues values = new ContentValues();
        if (!isArrayEmpty(beanList)) {
            for (String code : beanList) {
                if (isTextEmpty(code)) {
                    continue;
                }
                values.clear();
                values.put("code", code);
                // Only the code column is filled, so the table's name column stays null; duplicate
                // codes collapse into one row through the UNIQUE constraint.
                db.replaceOrThrow(IPermissionSqliteDBOPenHelper.TABLE_USER_FUNCTION, null, values);
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbImpl.closeDb(db);
        }
    }

    @Override
    public void replaceAllModuleOrder(ArrayList<ModuleOrderBean> beanList) {
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        db.beginTransaction();
        try {
        db.delete(IPermissionSqliteDBOPenHelper.TABLE_ALL_MODULE_ORDER, null, null);
        ContentValues values = new ContentValues();
        // A null or empty list still commits the delete above, so the order table ends up empty.
        if (!isListEmpty(beanList)) {
            for (ModuleOrderBean bean : beanList) {
                // widget_id is the table's UNIQUE key, so blank ids are skipped and a repeated id
                // keeps only the last bean's values.
                if (isTextEmpty(bean.widget_id)) {
                    continue;
                }
                values.clear();
                // Column names differ from some bean fields: type_name is stored as
                // widget_type_name and order as number. The query methods map them back, so
                // renaming a column means changing both sides.
                values.put("widget", bean.widget);
                values.put("widget_id", bean.widget_id);
                values.put("widget_type_id", bean.widget_type_id);
                values.put("widget_e_name", bean.widget_e_name);
                values.put("widget_type_name", bean.type_name);
                values.put("deadline", bean.deadline);
                values.put("number", bean.order);
                values.put("status", bean.status);
                values.put("open", bean.open);
                values.put("reg_status", bean.reg_status);
                values.put("recommend", bean.recommend);
                values.put("hide", bean.hide);
                values.put("sort", bean.sort);
                db.replaceOrThrow(IPermissionSqliteDBOPenHelper.TABLE_ALL_MODULE_ORDER, null, values);
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbImpl.closeDb(db);
        }
    }

    @Override
    public ArrayList<ModuleOrderBean> queryAllModuleOrder() {
        ArrayList<ModuleOrderBean> list = new ArrayList<>();
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // There is no selection and no orderBy, so every row comes back in whatever order SQLite
        // returns. Rows are not sorted by number or sort here.
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_ALL_MODULE_ORDER, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ModuleOrderBean bean = new ModuleOrderBean();
            // Every column is declared text, so each value is read as a String and copied into the
            // bean field with the matching meaning.
            String order = cursor.getString(cursor.getColumnIndex("number"));
            String module_id = cursor.getString(cursor.getColumnIndex("widget_id"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));
            String module = cursor.getString(cursor.getColumnIndex("widget"));
            String module_e_name = cursor.getString(cursor.getColumnIndex("widget_e_name"));
            String type_name = cursor.getString(cursor.getColumnIndex("widget_type_name"));
            String widget_type_id = cursor.getString(cursor.getColumnIndex("widget_type_id"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            String open = cursor.getString(cursor.getColumnIndex("open"));
            String reg_status = cursor.getString(cursor.getColumnIndex("reg_status"));
            String recommend = cursor.getString(cursor.getColumnIndex("recommend"));
            String hide = cursor.getString(cursor.getColumnIndex("hide"));
            String sort = cursor.getString(cursor.getColumnIndex("sort"));
            bean.order = order;
            bean.widget_id = module_id;
            bean.deadline = deadline;
            bean.widget = module;
            bean.widget_e_name = module_e_name;
            bean.type_name = type_name;
            bean.widget_type_id = widget_type_id;
            bean.status = status;
            bean.open = open;
            bean.reg_status = reg_status;
            bean.recommend = recommend;
            bean.hide = hide;
            bean.sort = sort;

            list.add(bean);
        }
        cursor.close();
        dbImpl.closeDb(db);
        return list;
    }

    @Override
    public ModuleOrderBean queryWidgetByWidgetId(String widgetId) {
        ModuleOrderBean bean = null;
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // widget_id is UNIQUE in this table, so at most one row matches. The method returns null
        // when none does.
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_ALL_MODULE_ORDER, null, "widget_id = ?", new String[]{String.valueOf(widgetId)}, null, null, null, null);
        if (cursor.moveToNext()) {
            bean = new ModuleOrderBean();
            String order = cursor.getString(cursor.getColumnIndex("number"));
            String module_id = cursor.getString(cursor.getColumnIndex("widget_id"));
            String deadline = cursor.getString(cursor.getColumnIndex("deadline"));
            String module = cursor.getString(cursor.getColumnIndex("widget"));
            String module_e_name = cursor.getString(cursor.getColumnIndex("widget_e_name"));
            String type_name = cursor.getString(cursor.getColumnIndex("widget_type_name"));
            String widget_type_id = cursor.getString(cursor.getColumnIndex("widget_type_id"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            String open = cursor.getString(cursor.getColumnIndex("open"));
            String reg_status = cursor.getString(cursor.getColumnIndex("reg_status"));
            String recommend = cursor.getString(cursor.getColumnIndex("recommend"));
            String hide = cursor.getString(cursor.getColumnIndex("hide"));
            String sort = cursor.getString(cursor.getColumnIndex("sort"));
            bean.order = order;
            bean.widget_id = module_id;
            bean.deadline = deadline;
            bean.widget = module;
            bean.widget_e_name = module_e_name;
            bean.type_name = type_name;
            bean.widget_type_id = widget_type_id;
            bean.status = status;
            bean.open = open;
            bean.reg_status = reg_status;
            bean.recommend = recommend;
            bean.hide = hide;
            bean.sort = sort;
        }
        cursor.close();
        dbImpl.closeDb(db);
        return bean;
    }

    @Override
    public void replaceWidgetList(List<IWidgetList> beanList) {
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        db.beginTransaction();
        try {
        // As in replaceAllModuleOrder, a null or empty list leaves this table empty after the
        // commit.
        db.delete(IPermissionSqliteDBOPenHelper.TABLE_USER_WIDGET, null, null);
        ContentValues values = new ContentValues();
        if (!isListEmpty(beanList)) {
            for (IWidgetList bean : beanList) {
                String code = bean.getCode();
                String widget_id = bean.getWidgetID();
                // A row needs both a non-blank code and a non-blank widget_id. Here code, not
                // widget_id, is UNIQUE, so two beans with the same code keep only the later one,
                // while one widget_id may appear in several rows.
                if (isTextEmpty(code) || isTextEmpty(widget_id)) {
                    continue;
                }
                values.clear();
                values.put("code", code);
                values.put("widget_id", widget_id);
                db.replaceOrThrow(IPermissionSqliteDBOPenHelper.TABLE_USER_WIDGET, null, values);
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            dbImpl.closeDb(db);
        }
    }

    @Override
    public boolean queryUserFunction(String code) {
        if (isTextEmpty(code)) {
            return false;
        }
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // The result only says whether any row matches; the cursor is closed before the handle is
        // released.
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_USER_FUNCTION, null, "code = ?", new String[]{code}, null, null, null, null);
        boolean has = cursor.moveToNext();
        cursor.close();
        dbImpl.closeDb(db);
        return has;
    }

    @Override
    public boolean queryUserWidget(String widgetId) {
        if (isTextEmpty(widgetId)) {
            return false;
        }
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_USER_WIDGET, null, "widget_id = ?", new String[]{widgetId}, null, null, null, null);
        boolean has = cursor.moveToNext();
        cursor.close();
        dbImpl.closeDb(db);
        return has;
    }


    @Override
    public CWidgetList queryUserWidgetBean(String widgetId) {
        if (isTextEmpty(widgetId)) {
            return null;
        }
        CWidgetList widgetList = null;
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // widget_id is not unique in this table, so when several rows share it, the first row the
        // cursor returns is used.
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_USER_WIDGET, null, "widget_id = ?", new String[]{widgetId}, null, null, null, null);
        if (cursor.moveToNext()) {
            widgetList = new CWidgetList();
            String code = cursor.getString(cursor.getColumnIndex("code"));
            String widget_id = cursor.getString(cursor.getColumnIndex("widget_id"));
            widgetList.setCode(code);
            widgetList.setWidgetID(widget_id);
        }
        cursor.close();
        dbImpl.closeDb(db);
        return widgetList;
    }

    @Override
    public ArrayList<CWidgetList> queryAllUserWidget() {
        ArrayList<CWidgetList> list = new ArrayList<>();
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        Cursor cursor = db.query(IPermissionSqliteDBOPenHelper.TABLE_USER_WIDGET, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            CWidgetList bean = new CWidgetList();
            String code = cursor.getString(cursor.getColumnIndex("code"));
            String widget_id = cursor.getString(cursor.getColumnIndex("widget_id"));
            bean.setCode(code);
            bean.setWidgetID(widget_id);
            list.add(bean);
        }
        cursor.close();
        dbImpl.closeDb(db);
        return list;
    }

    @Override
    public void deleteTable(String tableName) {
        // A null or blank name is ignored. Any other name is passed to SQLite as given.
        if (isTextEmpty(tableName)) {
            return;
        }
        IPermissionSqliteDBImpl dbImpl = singleton;
        SQLiteDatabase db = dbImpl.openDb();
        // A delete with a null where clause removes every row but keeps the table and its schema.
        // It runs outside any explicit transaction.
        db.delete(tableName, null, null);
        dbImpl.closeDb(db);
    }

    private boolean isListEmpty(List<?> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    private boolean isTextEmpty(String text) {
        // Trimming makes whitespace-only text count as empty, so a code of " " is skipped or
        // treated as missing.
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    private boolean isArrayEmpty(Object[] array) {
        if (array == null || array.length == 0) {
            return true;
        }
        return false;
    }
}
