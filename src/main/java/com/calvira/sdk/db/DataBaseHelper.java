/*
 * Opens the SDK's SQLite database and creates the single user-info table from UserInfoDao's SQL on
 * first use.
 */
package com.calvira.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xj_sdk_game.db";
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(UserInfoDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change throws away the stored accounts: the table is dropped and recreated
        // empty, with no data carried over.
        sqLiteDatabase.execSQL("drop table " + UserInfoDao.TABLE_NAME );
        sqLiteDatabase.execSQL(UserInfoDao.CREATE_TABLE_SQL);  // 即创建新表

    }

}
