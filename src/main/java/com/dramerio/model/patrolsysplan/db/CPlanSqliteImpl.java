/*
 * Stores plans, screenshots, roles and properties in a local SQLite database and reads them back
 * as bean objects. One instance is shared process-wide and gets its database from the shared open
 * helper. Every operation brackets its work between openDb and closeDb. These count active users
 * in a static counter, so the connection is opened by the first user and closed by the last, and
 * each open must be matched by exactly one close. The plan, role and property writers refill their
 * whole table inside a transaction, while picture writes merge by pic ID. String arrays are
 * flattened to comma-joined text on write and split back on read.
 */
package com.dramerio.model.patrolsysplan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.patrolsysplan.db.bean.CPlanList;
import com.dramerio.model.patrolsysplan.db.bean.CPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.CRoleList;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.db.bean.IPropertyList;
import com.dramerio.model.patrolsysplan.db.bean.IRoleList;
import com.dramerio.model.thridpart.module.bean.CShotPicture;
import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CPlanSqliteImpl implements IPlanSqliteDao {

    private IPlanSqliteDBOpenHelper mIPlanSqliteDBOpenHelper;
    private SQLiteDatabase db;
    /**
     * Holds the number of active users plus one: 1 means the database is closed, 2 means one
     * caller holds it. The counter is static, so it is shared even though it guards the instance's
     * db field.
     */
    private static AtomicInteger ai = new AtomicInteger(1);

    private static volatile CPlanSqliteImpl singleton;

    /**
     * Context and uid are used only by the first call, which creates the instance; later calls
     * return that instance whatever they pass.
     */
    public static CPlanSqliteImpl getSingleton(Context mContext, String uid) {
        if (singleton == null) {
            synchronized (CPlanSqliteImpl.class) {
                if (singleton == null) {
                    singleton = new CPlanSqliteImpl(mContext, uid);
                }
            }
        }
        return singleton;
    }

    private CPlanSqliteImpl(Context mContext, String uid) {
        mIPlanSqliteDBOpenHelper = IPlanSqliteDBOpenHelper.getSingleton(mContext, uid);
    }

    // The database is opened by the first user and closed by the last one
    private synchronized SQLiteDatabase openDb() {
        // getAndIncrement returns the old count, so only the caller that finds it at 1 opens the
        // database. For two overlapping callers, the first sees 1 and opens, leaving 2; the second
        // sees 2 and reuses db, leaving 3.
        if (ai.getAndIncrement() == 1) {
            db = mIPlanSqliteDBOpenHelper.getReadableDatabase();
        }
        return db;
    }

    private synchronized void closeDb(SQLiteDatabase db) {
        // Mirrors openDb: getAndDecrement returns the old count, so the close happens only when
        // that count was 2, meaning this is the last user. Continuing the example, the first close
        // sees 3 and leaves 2; the second sees 2, closes the database and leaves 1.
        if (ai.getAndDecrement() == 2) {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void replacePlanList(List<IPlanList> mList) {
        // An empty or null list returns before the delete, so the stored plans are kept rather
        // than wiped.
        if (isListEmpty(mList)) {
            return;
        }
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        try {
        // Clearing and refilling happen in one transaction. If any step throws,
        // setTransactionSuccessful is never reached and endTransaction rolls the delete back as
        // well.
        db.delete(IPlanSqliteDBOpenHelper.TABLE_PLAN_LIST, null, null);
        for (IPlanList mIPlanList : mList) {
            // Plans without a usable ID are dropped, since plan_id is the UNIQUE key that replace
            // matches on.
            if (isTextEmtoty(mIPlanList.getPlanID())) {
                continue;
            }
            // The same ContentValues is reused for every plan, so it is cleared before each row.
            cv.clear();
            cv.put(IPlanSqliteDBOpenHelper.plan_id, mIPlanList.getPlanID());
            cv.put(IPlanSqliteDBOpenHelper.plan, mIPlanList.getPlan());
            cv.put(IPlanSqliteDBOpenHelper.cover, mIPlanList.getCover());
            cv.put(IPlanSqliteDBOpenHelper.create_time, mIPlanList.getCreateTime());
            // Arrays become comma-joined text with a trailing comma: {"s1","s2"} is stored as
            // "s1,s2," and queryPlanList splits it back into the same two entries. An entry that
            // itself holds a comma comes back as several entries.
            cv.put(IPlanSqliteDBOpenHelper.store_list, builderArray(mIPlanList.getStoreList()));
            cv.put(IPlanSqliteDBOpenHelper.exec_time, builderArray(mIPlanList.getExecTime()));
            cv.put(IPlanSqliteDBOpenHelper.cover_item, builderArray(mIPlanList.getCoverItem()));
            cv.put(IPlanSqliteDBOpenHelper.status, mIPlanList.getStatus());
            db.replace(IPlanSqliteDBOpenHelper.TABLE_PLAN_LIST, null, cv);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Runs in finally so the user count is released even when a write fails.
            singleton.closeDb(db);
        }
    }

    @Override
    public void replacePicsList(List<IShotPicture> mList) {
        // An empty or null list writes nothing and leaves existing pictures untouched.
        if (isListEmpty(mList)) {
            return;
        }
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        try {
        // There is no delete first, so rows are merged: a stored picture with the same pic_id is
        // replaced and all others are kept.
        for (IShotPicture mIShotPicture : mList) {
            if (isTextEmtoty(mIShotPicture.getPicID())) {
                continue;
            }
            // cv is not cleared here, but every column is set again for each picture, so no value
            // carries over from the previous row.
            cv.put(IPlanSqliteDBOpenHelper.pic_id, mIShotPicture.getPicID());
            cv.put(IPlanSqliteDBOpenHelper.id, mIShotPicture.getID());
            cv.put(IPlanSqliteDBOpenHelper.store_id, mIShotPicture.getStoreID());
            cv.put(IPlanSqliteDBOpenHelper.property_id, mIShotPicture.getPropertyID());
            // channel_id is a text column, so the channel is stored as its string form.
            cv.put(IPlanSqliteDBOpenHelper.channel_id, mIShotPicture.getChannel() + "");
            cv.put(IPlanSqliteDBOpenHelper.device_auto_id, mIShotPicture.getDeviceAutoID());
            cv.put(IPlanSqliteDBOpenHelper.pic_url, mIShotPicture.getUrl());
            cv.put(IPlanSqliteDBOpenHelper.plan_id, mIShotPicture.getPlanID());
            cv.put(IPlanSqliteDBOpenHelper.screenshot_time, mIShotPicture.getCreateTime());
            db.replace(IPlanSqliteDBOpenHelper.TABLE_PICS_LIST, null, cv);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            singleton.closeDb(db);
        }
    }

    @Override
    public void updatePlanList(IPlanList planlist) {
        if (planlist == null || isTextEmtoty(planlist.getPlanID())) {
            return;
        }
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = singleton.openDb();
        cv.clear();
        // Only the status column is changed and the other fields of planlist are ignored; if no
        // stored row has this ID, nothing changes.
        cv.put(IPlanSqliteDBOpenHelper.status, planlist.getStatus());
        db.update(IPlanSqliteDBOpenHelper.TABLE_PLAN_LIST, cv, IPlanSqliteDBOpenHelper.plan_id + " = ?", new String[]{planlist.getPlanID()});
        singleton.closeDb(db);
    }

    @Override
    public void deletePlanList(IPlanList planlist) {
        if (planlist == null || isTextEmtoty(planlist.getPlanID())) {
            return;
        }
        SQLiteDatabase db = singleton.openDb();
        // Removes only the matching plan row; the pictures in pics_list that share this plan_id
        // stay.
        db.delete(IPlanSqliteDBOpenHelper.TABLE_PLAN_LIST, IPlanSqliteDBOpenHelper.plan_id + " = ?", new String[]{planlist.getPlanID()});
        singleton.closeDb(db);
    }

    @Override
    public List<IPlanList> queryPlanList(String limit) {
        Cursor mCursor = null;
        try {
            // Parsed only to test the limit: a null or non-numeric value throws and becomes null,
            // which means no LIMIT. So "20" returns at most 20 plans and "abc" returns all of
            // them.
            Integer.parseInt(limit);
        } catch (Exception e) {
            limit = null;
        }
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        // Sorts newest first by create_time, compared as text because the column is text.
        mCursor = db.query(IPlanSqliteDBOpenHelper.TABLE_PLAN_LIST, null, null, null, null, null, IPlanSqliteDBOpenHelper.create_time + " DESC", limit);
        List<IPlanList> mPlanList = new ArrayList<IPlanList>();
        while (mCursor.moveToNext()) {
            IPlanList planlist = new CPlanList();
            planlist.setPlanID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.plan_id)));
            planlist.setPlan(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.plan)));
            planlist.setCover(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.cover)));
            String store_list = mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.store_list));
            // A stored null gives a null array, not an empty one; split drops the trailing empty
            // piece left by builderArray.
            planlist.setStoreList(store_list == null ? null : store_list.split(","));
            String exec_time = mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.exec_time));
            planlist.setExecTime(exec_time == null ? null : exec_time.split(","));
            String cover_item = mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.cover_item));
            planlist.setCoverItem(cover_item == null ? null : cover_item.split(","));
            planlist.setStatus(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.status)));
            planlist.setCreateTime(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.create_time)));
            mPlanList.add(planlist);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        mCursor.close();
        singleton.closeDb(db);
        return mPlanList;
    }

    @Override
    public List<IShotPicture> queryPicsList(String planID, String limit) {
        List<IShotPicture> queryList = new ArrayList<IShotPicture>();
        // A blank plan ID returns an empty list without opening the database.
        if (isTextEmtoty(planID)) {
            return queryList;
        }
        Cursor mCursor = null;
        try {
            Integer.parseInt(limit);
        } catch (Exception e) {
            limit = null;
        }
        String selection = IPlanSqliteDBOpenHelper.plan_id + " = ?";
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        // Filters on the planID argument and orders by id descending. Because id is text, the
        // order follows string comparison, so "9" comes before "10".
        mCursor = db.query(IPlanSqliteDBOpenHelper.TABLE_PICS_LIST, null, selection, new String[]{planID}, null, null, IPlanSqliteDBOpenHelper.id + " DESC", limit);
        while (mCursor.moveToNext()) {
            IShotPicture picslist = new CShotPicture();
            picslist.setPlanID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.plan_id)));
            picslist.setID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.id)));
            picslist.setPicID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.pic_id)));
            picslist.setPropertyID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.property_id)));
            picslist.setStoreID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.store_id)));
            picslist.setDeviceAutoID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.device_auto_id)));
            picslist.setChannel(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.channel_id)));
            picslist.setUrl(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.pic_url)));
            picslist.setCreateTime(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.screenshot_time)));
            queryList.add(picslist);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        mCursor.close();
        singleton.closeDb(db);
        return queryList;
    }

    @Override
    public void replaceRoleList(List<IRoleList> mList) {
        if (isListEmpty(mList)) {
            return;
        }
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        try {
        db.delete(IPlanSqliteDBOpenHelper.TABLE_ROLE_LIST, null, null);
        for (IRoleList mIRoleList : mList) {
            if (isTextEmtoty(mIRoleList.getRoleID())) {
                continue;
            }
            cv.clear();
            cv.put(IPlanSqliteDBOpenHelper.role_id, mIRoleList.getRoleID());
            cv.put(IPlanSqliteDBOpenHelper.role_name, mIRoleList.getRoleName());
            cv.put(IPlanSqliteDBOpenHelper.user_count, mIRoleList.getUserCount());
            db.replace(IPlanSqliteDBOpenHelper.TABLE_ROLE_LIST, null, cv);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            singleton.closeDb(db);
        }
    }

    @Override
    public void replacePropertyList(List<IPropertyList> mList) {
        if (isListEmpty(mList)) {
            return;
        }
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        try {
        db.delete(IPlanSqliteDBOpenHelper.TABLE_ATTR_LIST, null, null);
        for (IPropertyList mIRoleList : mList) {
            if (isTextEmtoty(mIRoleList.getPropertyID())) {
                continue;
            }
            cv.clear();
            cv.put(IPlanSqliteDBOpenHelper.property_id, mIRoleList.getPropertyID());
            cv.put(IPlanSqliteDBOpenHelper.property_name, mIRoleList.getPropertyName());
            db.replace(IPlanSqliteDBOpenHelper.TABLE_ATTR_LIST, null, cv);
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            singleton.closeDb(db);
        }
    }

    @Override
    public List<IRoleList> queryRoleList() {
        Cursor mCursor = null;
        SQLiteDatabase db = singleton.openDb();
        // Returns every stored role, in no specified order and with no limit; an empty table gives
        // an empty list.
        mCursor = db.query(IPlanSqliteDBOpenHelper.TABLE_ROLE_LIST, null, null, null, null, null, null, null);
        List<IRoleList> mQueryList = new ArrayList<IRoleList>();
        while (mCursor.moveToNext()) {
            IRoleList mIRoleList = new CRoleList();
            mIRoleList.setRoleID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.role_id)));
            mIRoleList.setRoleName(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.role_name)));
            mIRoleList.setUserCount(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.user_count)));
            mQueryList.add(mIRoleList);
        }
        mCursor.close();
        singleton.closeDb(db);
        return mQueryList;
    }

    @Override
    public List<IPropertyList> queryPropertyList() {
        Cursor mCursor = null;
        SQLiteDatabase db = singleton.openDb();
        // Returns every stored property, in no specified order; an empty table gives an empty
        // list.
        mCursor = db.query(IPlanSqliteDBOpenHelper.TABLE_ATTR_LIST, null, null, null, null, null, null, null);
        List<IPropertyList> mQueryList = new ArrayList<IPropertyList>();
        while (mCursor.moveToNext()) {
            IPropertyList mIPropertyList = new CPropertyList();
            mIPropertyList.setPropertyID(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.property_id)));
            mIPropertyList.setPropertyName(mCursor.getString(mCursor.getColumnIndex(IPlanSqliteDBOpenHelper.property_name)));
            mQueryList.add(mIPropertyList);
        }
        mCursor.close();
        singleton.closeDb(db);
        return mQueryList;
    }

    private boolean isTextEmtoty(String plan_id) {
        // True for null or whitespace-only text such as "  ".
        return plan_id == null || plan_id.trim().length() == 0;
    }

    private boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    private boolean isArrayEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns null for a null or empty array, so the column stays NULL and is read back as a null
     * array.
     */
    private String builderArray(String[] array) {
        if (isArrayEmpty(array)) {
            return null;
        }
        StringBuilder mStringBuilder = new StringBuilder();
        for (String string : array) {
            mStringBuilder.append(string).append(",");
        }
        return mStringBuilder.toString();
    }
}
