/*
 * Implements the user store on one SQLite database, shared by all callers through a process-wide
 * singleton. Each operation wraps its work in openDb and closeDb, which share a counter so that
 * the first concurrent caller opens the database and the last one closes it. Writes use SQLite
 * REPLACE, so each table's UNIQUE column (account, user_id or role_id) keeps one row per key, and
 * the newest write wins. The two list writers clear their table and then insert the new list
 * inside a transaction; readers map each cursor row onto a fresh bean.
 */
package com.dramerio.model.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.user.db.bean.CUser;
import com.dramerio.model.user.db.bean.CUserInfo;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IUserSqliteDBImpl implements IUserSqliteDBDao {
    /**
     * Set once by getSingleton. Instance methods reach the database through it rather than through
     * this; it is the same object, because the constructor is private.
     */
    private static volatile IUserSqliteDBImpl singleton;
    private SQLiteDatabase db;
    private IUserSqliteDBOpenHelper mSqliteDBOpenHelper;
    /**
     * Holds the number of callers inside an open/close pair, plus one: 1 means closed, 3 means two
     * callers are using db.
     */
    private static AtomicInteger ai = new AtomicInteger(1);

    private IUserSqliteDBImpl(Context context) {
        mSqliteDBOpenHelper = IUserSqliteDBOpenHelper.getSingleton(context);
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished object visible to other
     * threads. Only the first call's context is used.
     */
    public static IUserSqliteDBImpl getSingleton(Context context) {
        if (singleton == null) {
            synchronized (IUserSqliteDBImpl.class) {
                if (singleton == null) {
                    singleton = new IUserSqliteDBImpl(context);
                }
            }
        }
        return singleton;
    }

    /**
     * getAndIncrement returns the old count, so only a caller that finds 1 opens the database.
     * Example: A moves 1 to 2 and opens; B moves 2 to 3 and reuses db. Each call must be paired
     * with exactly one closeDb.
     */
    private synchronized SQLiteDatabase openDb() {
        if (ai.getAndIncrement() == 1) {
            db = mSqliteDBOpenHelper.getReadableDatabase();
        }
        return db;
    }

    /**
     * Mirrors openDb: only the caller that moves the count from 2 to 1 closes. Continuing the
     * example, A moves 3 to 2 and nothing closes; B moves 2 to 1 and the database closes. Both
     * methods synchronize on the singleton, so an open cannot interleave with a close.
     */
    private synchronized void closeDb(SQLiteDatabase db) {
        if (ai.getAndDecrement() == 2) {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void replaceUser(IUser user) {
        SQLiteDatabase db = singleton.openDb();

        ContentValues values = new ContentValues();
        values.put("account", user.getUserName());
        values.put("pwd", user.getPassWord());
        values.put("token", user.getToken());
        // lasttime is refreshed on every save, so the account saved most recently sorts first in
        // queryUserLast.
        values.put("lasttime", DateUtils.getInstance().createDate());
        values.put("login_state", user.getState());
        // account is UNIQUE in this table, so saving an existing account replaces its row instead
        // of adding a second one.
        db.replace(IUserSqliteDBOpenHelper.TABLE_USERINFO, null, values);
        singleton.closeDb(db);
    }

    @Override
    public List<IUser> queryUserLast(String limitStr) {
        SQLiteDatabase db = singleton.openDb();
        // limitStr becomes the SQL LIMIT: "1" yields only the latest account, and null yields all
        // rows.
        Cursor cursor = db.query(IUserSqliteDBOpenHelper.TABLE_USERINFO, null, null, null, null, null, "lasttime DESC", limitStr);
        List<IUser> userList = new ArrayList<>();
        while (cursor.moveToNext()) {
            IUser user = new CUser();
            user.setUserName(cursor.getString(cursor.getColumnIndex("account")));
            user.setPassWord(cursor.getString(cursor.getColumnIndex("pwd")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setState(cursor.getString(cursor.getColumnIndex("login_state")));
            userList.add(user);
        }
        cursor.close();
        singleton.closeDb(db);
        return userList;
    }

    @Override
    public void deleteUser(IUser user){
        // A null user or name does nothing. The name passes through
        // StringUtils.getSpecialCharacter2 before it is placed inside the quoted where clause.
        if(user!=null && user.getUserName()!=null){
            SQLiteDatabase db = singleton.openDb();
            db.delete(IUserSqliteDBOpenHelper.TABLE_USERINFO, "account = '" + StringUtils.getSpecialCharacter2(user.getUserName())+"'", null);
            singleton.closeDb(db);
        }
    }

    @Override
    public void replaceUserInfo(IUserInfo userInfo, String account) {
        if(account == null || account.length() == 0){
            return;
        }
        SQLiteDatabase db = singleton.openDb();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("user_id", userInfo.getUserId());
        values.put("b_auto_id", userInfo.getBAutoId());
        values.put("username", userInfo.getUserName());
        values.put("realname", userInfo.getRealName());
        values.put("mobile", userInfo.getMobile());
        values.put("email", userInfo.getEmail());
        values.put("status", userInfo.getStatus());
        values.put("avatar", userInfo.getAvatar());
        values.put("role_id", userInfo.getRoleID());
        values.put("role_name", userInfo.getRoleName());
        values.put("create_time", userInfo.getCreateTime());
        // There is one row per account, because account is UNIQUE. The account parameter supplies
        // the key, not userInfo.
        db.replace(IUserSqliteDBOpenHelper.TABLE_USERDETAIL, null, values);
        singleton.closeDb(db);
    }

    @Override
    public IUserInfo queryUserInfo(String account) {
        // An empty bean, not null, is returned for an empty account or when no row matches, so
        // callers must check its fields.
        IUserInfo userInfo = new CUserInfo();
        if(account == null || account.length() == 0){
            return userInfo;
        }
        String whereClause = "account = '" + StringUtils.getSpecialCharacter2(account) + "'";
        SQLiteDatabase db = singleton.openDb();
        Cursor cursor = db.query(IUserSqliteDBOpenHelper.TABLE_USERDETAIL, null, whereClause, null, null, null, null, null);
        while (cursor.moveToNext()) {
            userInfo.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
            userInfo.setBAutoId(cursor.getString(cursor.getColumnIndex("b_auto_id")));
            userInfo.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            userInfo.setRealName(cursor.getString(cursor.getColumnIndex("realname")));
            userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            userInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            userInfo.setRoleID(cursor.getString(cursor.getColumnIndex("role_id")));
            userInfo.setRoleName(cursor.getString(cursor.getColumnIndex("role_name")));
            userInfo.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
        }
        cursor.close();
        singleton.closeDb(db);
        return userInfo;
    }

    @Override
    public void replaceUserList(List<IUserList> list) {
        // Null or empty input returns before the delete, so the cached list survives an empty
        // refresh.
        if(list == null || list.size() == 0){
            return;
        }
        SQLiteDatabase db = singleton.openDb();
        // Clearing first leaves the table holding only this call's entries; users missing from the
        // new list disappear.
        db.delete(IUserSqliteDBOpenHelper.TABLE_USERLIST, null, null);
        db.beginTransaction();
        // One ContentValues is reused for every row, and clear() stops one row's columns from
        // leaking into the next.
        ContentValues values = new ContentValues();
        for(IUserList userList:list){
            // Rows without a user id are skipped, since user_id is the UNIQUE key. With duplicate
            // ids, the later entry replaces the earlier one.
            if (TextUtils.isEmpty(userList.getUserID())) {
                continue;
            }
            values.clear();
            values.put("user_id", userList.getUserID());
            values.put("username", userList.getUserName());
            values.put("realname", userList.getRealName());
            values.put("status", userList.getStatus());
            values.put("mobile", userList.getMobile());
            values.put("role_id", userList.getRoleID());
            values.put("role_name", userList.getRoleName());
            db.replace(IUserSqliteDBOpenHelper.TABLE_USERLIST, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        singleton.closeDb(db);
    }

    @Override
    public List<IUserList> queryUserList(String roleId) {
        SQLiteDatabase db = singleton.openDb();
        // A null argument means no filter and returns the whole table. Otherwise the value is
        // bound to the user_id column through the ? placeholder.
        String whereClause = roleId == null ? null:"user_id = ?";
        String[] whereArgs = roleId == null ? null : new String[]{roleId};
        Cursor cursor = db.query(IUserSqliteDBOpenHelper.TABLE_USERLIST, null, whereClause, whereArgs, null, null, null, null);
        List<IUserList> userList = new ArrayList<>();
        while (cursor.moveToNext()) {
            IUserList user = new CUserList();
            user.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
            user.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            user.setRealName(cursor.getString(cursor.getColumnIndex("realname")));
            user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            user.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            user.setRoleID(cursor.getString(cursor.getColumnIndex("role_id")));
            user.setRoleName(cursor.getString(cursor.getColumnIndex("role_name")));
            userList.add(user);
        }
        cursor.close();
        singleton.closeDb(db);
        return userList;
    }

    @Override
    public void replaceRoleList(List<IUserList> list) {
        if(list == null || list.size() == 0){
            return;
        }
        SQLiteDatabase db = singleton.openDb();
        db.delete(IUserSqliteDBOpenHelper.TABLE_ROLELIST, null, null);
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for(IUserList userList:list){
            // Entries are skipped when their user id is empty, even though only role fields are
            // stored.
            if (TextUtils.isEmpty(userList.getUserID())) {
                continue;
            }
            values.clear();
            values.put("role_id", userList.getRoleID());
            values.put("role_name", userList.getRoleName());
            // role_id is UNIQUE, so users who share a role collapse to one row. Entries with roles
            // 5, 5 and 7 leave two rows, and the role name from the last 5 is kept.
            db.replace(IUserSqliteDBOpenHelper.TABLE_ROLELIST, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        singleton.closeDb(db);
    }

    @Override
    public List<IUserList> queryRoleList(String roleId) {
        SQLiteDatabase db = singleton.openDb();
        // Null returns every role; otherwise only the row whose role_id equals the argument is
        // returned.
        String whereClause = roleId == null ? null:"role_id = ?";
        String[] whereArgs = roleId == null ? null : new String[]{roleId};
        Cursor cursor = db.query(IUserSqliteDBOpenHelper.TABLE_ROLELIST, null, whereClause, whereArgs, null, null, null, null);
        List<IUserList> userList = new ArrayList<>();
        while (cursor.moveToNext()) {
            IUserList user = new CUserList();
            user.setRoleID(cursor.getString(cursor.getColumnIndex("role_id")));
            user.setRoleName(cursor.getString(cursor.getColumnIndex("role_name")));
            userList.add(user);
        }
        cursor.close();
        singleton.closeDb(db);
        return userList;
    }
}
