/*
 * Keeps the locally stored duty plan list in one SQLite table, through a process-wide instance
 * that wraps the shared open helper. Every public method gets the database from openDb, does its
 * work inside a transaction and hands the handle back through closeDb. These two share a reference
 * count, so the connection is opened by the first user and closed by the last. replaceGuardList
 * swaps the whole table contents, queryGuardList reads them back newest first, and the other two
 * methods change or remove rows by plan_id.
 */
package com.dramerio.model.leavepost.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramerio.model.leavepost.db.bean.CGuardList;
import com.dramerio.model.leavepost.db.bean.CGuardListPics;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.db.bean.IGuardListPics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CLeavePostSqliteImpl implements ILeavePostSqliteDao {

    private static volatile CLeavePostSqliteImpl singleton;
    /**
     * Starts at 1, so a value of 1 means no caller holds the database; each open adds one and each
     * close subtracts one.
     */
    private static AtomicInteger openCount = new AtomicInteger(1);
    private SQLiteDatabase db;
    private ILeavePostSqliteDBOpenHelper mIGuardSqliteDBOpenHelper;

    private CLeavePostSqliteImpl(Context context, String accountId) {
        mIGuardSqliteDBOpenHelper = ILeavePostSqliteDBOpenHelper.getSingleton(context, accountId);
    }

    public static CLeavePostSqliteImpl getSingleton(Context context, String accountId) {
        if (singleton == null) {
            synchronized (CLeavePostSqliteImpl.class) {
                if (singleton == null) {
                    singleton = new CLeavePostSqliteImpl(context, accountId);
                }
            }
        }
        return singleton;
    }

    /**
     * The first caller finds the count at 1, opens the database and leaves 2; a second concurrent
     * caller finds 2, reuses db and leaves 3.
     */
    private synchronized SQLiteDatabase openDb() {
        if (openCount.getAndIncrement() == 1) {
            db = mIGuardSqliteDBOpenHelper.getReadableDatabase();
        }
        return db;
    }

    private synchronized void closeDb(SQLiteDatabase db) {
        // Continuing the example: the first close sees 3 and leaves 2 with the database still
        // open; the second sees 2, leaves 1 and closes it.
        if (openCount.getAndDecrement() == 2) {
            if(db!=null){
                db.close();
            }
        }
    }

    private boolean isListEmpty(List<?> list){
        return list == null || list.size() == 0;
    }

    private boolean isTextEmpty(String str){
        return str == null || str.trim().length() == 0;
    }

    @Override
    public void replaceGuardList(List<IGuardList> guardArrayList) {
        // The delete and all the inserts share one transaction, so a failure part way leaves the
        // previous rows in place; the finally block always ends the transaction and releases the
        // reference.
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        try {
        //清除所有的存档
        db.delete(ILeavePostSqliteDBOpenHelper.TABLE_LEAVEPOST_LIST, null, null);
        if(!isListEmpty(guardArrayList)){
            ContentValues values = new ContentValues();

            for (IGuardList guardlist : guardArrayList) {
                // Entries without a store_id are skipped because store_id is the table's unique
                // column.
                if(isTextEmpty(guardlist.getStoreID())){
                    continue;
                }
                // Values are cleared for each entry so that picture columns from an earlier entry
                // never carry over when this entry has no pictures.
                values.clear();
                values.put("store_id", guardlist.getStoreID());
                values.put("plan_id", guardlist.getPlanID());
                values.put("store_name", guardlist.getStoreName());
                values.put("user_id", guardlist.getUserID());
                IGuardListPics pics = guardlist.getGuardPics();
                if(pics != null){
                    values.put("pic_id", pics.getPicID());
                    values.put("pic_url", pics.getPicUrl());
                    values.put("pic_upload_time", pics.getPicUploadTime());
                }
                values.put("status", guardlist.getGuardStatus());
                values.put("count", guardlist.getCounts());
                values.put("start_time", guardlist.getStartTime());
                values.put("end_time", guardlist.getEndTime());
                values.put("screenshot_time", guardlist.getScreenshotTime());
                values.put("create_time", guardlist.getCreateTime());
                // Because store_id is UNIQUE, two entries with the same store_id leave only the
                // later one.
                db.replace(ILeavePostSqliteDBOpenHelper.TABLE_LEAVEPOST_LIST, null, values);
            }
        }

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            singleton.closeDb(db);
        }
    }

    @Override
    public  List<IGuardList> queryGuardList() {
        // Times are stored as text and compared by characters, so descending order puts "9" before
        // "10".
        String orderBy = "create_time DESC";

        String selection = null;

        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        Cursor cursor = db.query(ILeavePostSqliteDBOpenHelper.TABLE_LEAVEPOST_LIST, null, selection, null, null, null, orderBy, null);
        List list = new ArrayList();
        IGuardList guard = null;
        while (cursor.moveToNext()) {
            guard = new CGuardList();
            guard.setStoreID(cursor.getString(cursor.getColumnIndex("store_id")));
            guard.setPlanID(cursor.getString(cursor.getColumnIndex("plan_id")));
            guard.setStoreName(cursor.getString(cursor.getColumnIndex("store_name")));
            guard.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
            guard.setCounts(cursor.getString(cursor.getColumnIndex("count")));
            guard.setGuardStatus(cursor.getString(cursor.getColumnIndex("status")));
            guard.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            guard.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            guard.setScreenshotTime(cursor.getString(cursor.getColumnIndex("screenshot_time")));
            guard.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
            // A picture object is attached to every row, even when its picture columns are all
            // null.
            IGuardListPics pics = new CGuardListPics();
            pics.setPicID(cursor.getString(cursor.getColumnIndex("pic_id")));
            pics.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
            pics.setPicUploadTime(cursor.getString(cursor.getColumnIndex("pic_upload_time")));
            guard.setGuardPics(pics);
            list.add(guard);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        singleton.closeDb(db);
        return list;
    }

    /**
     * 更新数据库中的执勤计划状态
     */
    @Override
    public void updateGuardListStatus(String planID, String status) {
        // A blank planID changes nothing; otherwise every row with that plan_id gets the new
        // status.
        if (isTextEmpty(planID)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        String whereCluse = "plan_id = ?";
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        db.update(ILeavePostSqliteDBOpenHelper.TABLE_LEAVEPOST_LIST, values, whereCluse, new String[]{planID});
        db.setTransactionSuccessful();
        db.endTransaction();
        singleton.closeDb(db);
    }

    @Override
    public boolean deleteGuardList(String planID) {
        // Returns false for a blank planID or when no row matched, and true when at least one row
        // was removed.
        if (isTextEmpty(planID)) {
            return false;
        }
        String whereCluse = "plan_id = ?";
        SQLiteDatabase db = singleton.openDb();
        db.beginTransaction();
        int c = db.delete(ILeavePostSqliteDBOpenHelper.TABLE_LEAVEPOST_LIST, whereCluse, new String[]{planID});
        db.setTransactionSuccessful();
        db.endTransaction();
        singleton.closeDb(db);
        return c == 0 ? false : true;
    }

}
