package com.calvira.sdk.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.util.FileUtil;

import java.io.File;

/**
 * 把数据库放到 SDK 目录的 DataBase 文件夹下（换游戏包也能读到帐号）；那里不可写时用应用自己的数据库目录
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        try {
            File dir = FileUtil.getSdkFolder(FileConstants.YL_DB_PATH);
            if (dir.isDirectory() && dir.canWrite()) {
                return new File(dir, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
