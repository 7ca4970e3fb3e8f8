/*
 * Stores saved accounts in one SQLite table, unique by user number. Passwords go through
 * Des3.encode when written and Des3.decode when read. Reads load rows into UserInfo objects, and
 * the last-login lookup sorts them by last_login_time as text and returns a copy of the last one.
 * insert replaces a whole row by deleting and then inserting; update patches only the fields that
 * are not empty. closeDataBase sets the helper to null, so no other method may be called after it.
 */
package com.calvira.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.rsa.Des3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserInfoDao {

    public final static String TABLE_NAME = "xj_user_info";
    public final static String USER_NO = "user_no";
    public final static String LOGIN_NAME = "login_name";
    public final static String LOGIN_PWD = "login_pwd";
    public final static String AVATAR = "avatar";

    public final static String BIND_MOBILE_NO = "bind_mobile_no";
    public final static String TOKEN = "token";
    public final static String LAST_LOGIN_TIME = "last_login_time";
    public final static String NICKNAME="nickname";
    /**
     * unique(user_no) rejects a second row with the same user number, which is why insert deletes
     * any existing row first.
     */
    public final static String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "("
            + "id integer primary key autoincrement,"
            + USER_NO + " text not null,"
            + LOGIN_NAME + " text,"
            + LOGIN_PWD + " text,"
            + AVATAR + " text,"
            + BIND_MOBILE_NO + " text,"
            + TOKEN + " text,"
            + NICKNAME + " text,"
            + LAST_LOGIN_TIME + " text, unique(user_no));";

    private DataBaseHelper mDataBaseHelper;

    public UserInfoDao(Context context) {
        DatabaseContext databaseContext = new DatabaseContext(context);
        mDataBaseHelper = new DataBaseHelper(databaseContext);
    }

    public ArrayList<UserInfo> getUserInfoList() {
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();

        ArrayList<UserInfo> list = new ArrayList<>();

        // With all arguments null, the query returns every column of every row, in no set order.
        Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            UserInfo mUserInfo = new UserInfo();
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            // Only the password is changed on the way out, through Des3.decode. The other columns
            // are copied as stored, and a null column stays null.
            mUserInfo.setLoginPwd(Des3.decode(cursor.getString(cursor.getColumnIndex(LOGIN_PWD))));
            mUserInfo.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            list.add(mUserInfo);
        }// while
        cursor.close();
        return list;
    }//getUserInfoList


    /**
     * Reads every row the same way as getUserInfoList, then picks the row whose last_login_time
     * sorts greatest.
     */
    public UserInfo getLastLoginUserInfo() {
        SQLiteDatabase mDatabase = mDataBaseHelper.getReadableDatabase();

        ArrayList<UserInfo> list = new ArrayList<>();

        Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            UserInfo mUserInfo = new UserInfo();
            mUserInfo.setUserNo(cursor.getString(cursor.getColumnIndex(USER_NO)));
            mUserInfo.setLoginName(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
            String loginPwd = cursor.getString(cursor.getColumnIndex(LOGIN_PWD));
            mUserInfo.setLoginPwd(Des3.decode(loginPwd));
            mUserInfo.setAvatar(cursor.getString(cursor.getColumnIndex(AVATAR)));
            mUserInfo.setNickname(cursor.getString(cursor.getColumnIndex(NICKNAME)));
            mUserInfo.setBindMobileNo(cursor.getString(cursor.getColumnIndex(BIND_MOBILE_NO)));
            mUserInfo.setToken(cursor.getString(cursor.getColumnIndex(TOKEN)));
            mUserInfo.setLastLoginTime(cursor.getString(cursor.getColumnIndex(LAST_LOGIN_TIME)));
            list.add(mUserInfo);
        }// while
        cursor.close();

        // Sorts in ascending order by comparing last_login_time as strings, so the order is by
        // characters, not by value: "1700000001" sorts after "1700000000", but "9" sorts after
        // "10". Empty or null times get a placeholder, so compareTo never receives null.
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<UserInfo>() {
                public int compare(UserInfo arg0, UserInfo arg1) {
                    String s1 = TextUtils.isEmpty(arg0.getLastLoginTime()) ? "AAAAAAA" : arg0
                            .getLastLoginTime();
                    String s2 = TextUtils.isEmpty(arg1.getLastLoginTime()) ? "AAAAAAA" : arg1
                            .getLastLoginTime();
                    return s1.compareTo(s2);
                }
            });
        }
        // The last element after sorting is returned as a copy made by clone(). If cloning is
        // refused, the UserInfo(UserInfo, boolean) constructor is used instead. An empty table
        // yields a new empty UserInfo, not null.
        if (list.size() > 0) {
            try {
                return  (UserInfo) list.get(list.size() - 1).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return new UserInfo(list.get(list.size() - 1),true);
            }
        }
        return new UserInfo();
    }//getLastLoginUserInfo


    public void insert(UserInfo mUserInfo) {
        // A null object or an empty user number is ignored, since user_no is the not-null key that
        // the replacement relies on.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserNo())) {
            return;
        }
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Deleting first turns this into a full replace. Without it the unique constraint would
        // reject the new row. Fields missing from mUserInfo end up null instead of keeping their
        // old values.
        mDatabase.delete(TABLE_NAME, UserInfoDao.USER_NO + "=?",
                new String[]{mUserInfo.getUserNo()});
        values.put(UserInfoDao.USER_NO, mUserInfo.getUserNo());
        values.put(UserInfoDao.LOGIN_NAME, mUserInfo.getLoginName());
        values.put(UserInfoDao.LOGIN_PWD, Des3.encode(mUserInfo.getLoginPwd()));
        values.put(UserInfoDao.AVATAR, mUserInfo.getAvatar());
        values.put(UserInfoDao.NICKNAME, mUserInfo.getNickname());
        values.put(UserInfoDao.BIND_MOBILE_NO, mUserInfo.getBindMobileNo());
        values.put(UserInfoDao.TOKEN, mUserInfo.getToken());
        values.put(UserInfoDao.LAST_LOGIN_TIME, mUserInfo.getLastLoginTime());
        mDatabase.insert(TABLE_NAME, null, values);
        values.clear();
    }//insert

    /**
     * Writes only the fields that are not empty in mUserInfo, so an empty string cannot clear a
     * column; insert does that. If no row has this user number, nothing changes and no row is
     * created.
     */
    public void update(UserInfo mUserInfo) {
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUserNo())) {
            return;
        }
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(mUserInfo.getLoginPwd())) {
            values.put(UserInfoDao.LOGIN_PWD, Des3.encode(mUserInfo.getLoginPwd()));
        }
        if (!TextUtils.isEmpty(mUserInfo.getLoginName())) {
            values.put(UserInfoDao.LOGIN_NAME, mUserInfo.getLoginName());
        }
        if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
            values.put(UserInfoDao.AVATAR, mUserInfo.getAvatar());
        }
        if (!TextUtils.isEmpty(mUserInfo.getBindMobileNo())) {
            values.put(UserInfoDao.BIND_MOBILE_NO, mUserInfo.getBindMobileNo());
        }
        if (!TextUtils.isEmpty(mUserInfo.getUserNo())) {
            values.put(UserInfoDao.USER_NO, mUserInfo.getUserNo());
        }
        if (!TextUtils.isEmpty(mUserInfo.getToken())) {
            values.put(UserInfoDao.TOKEN, mUserInfo.getToken());
        }
        if (!TextUtils.isEmpty(mUserInfo.getLastLoginTime())) {
            values.put(UserInfoDao.LAST_LOGIN_TIME, mUserInfo.getLastLoginTime());
        }
        if (!TextUtils.isEmpty(mUserInfo.getNickname())) {
            values.put(UserInfoDao.NICKNAME, mUserInfo.getNickname());
        }
        mDatabase.update(TABLE_NAME, values, UserInfoDao.USER_NO + "=?",
                new String[]{mUserInfo.getUserNo()});

        values.clear();

    }//update

    /**
     * Removes the row with this user number; if none matches, nothing is deleted.
     */
    public void deleteByUserNo(String userNo) {
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        mDatabase.delete(TABLE_NAME, UserInfoDao.USER_NO + "=?",
                new String[]{userNo});
    }//deleteByUserNo

    /**
     * Deletes every row whose user number differs from userNo; moveToLast serves only to check
     * that the table is not empty. With rows A, B and C, userNo B leaves only B, while userNo D
     * empties the table.
     */
    public void removeToOnlyOne(String userNo) {
        SQLiteDatabase mDatabase = mDataBaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToLast()) {
            mDatabase.delete(TABLE_NAME, UserInfoDao.USER_NO + "!=?",
                    new String[]{userNo});
        }
        cursor.close();
    }

    /**
     * Both getters may open the database just so it can be closed. Once the helper is set to null,
     * any later call on this object throws NullPointerException, so a new UserInfoDao is needed to
     * use the database again.
     */
    public void closeDataBase() {

        SQLiteDatabase mDatabase_read = mDataBaseHelper.getReadableDatabase();
        SQLiteDatabase mDatabase_write = mDataBaseHelper.getWritableDatabase();

        if (mDatabase_read.isOpen()) {
            mDatabase_read.close();
        }
        if (mDatabase_write.isOpen()) {
            mDatabase_write.close();
        }

        mDataBaseHelper.close();
        mDataBaseHelper = null;

    }

}
