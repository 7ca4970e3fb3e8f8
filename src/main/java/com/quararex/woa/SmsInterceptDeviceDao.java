package com.quararex.woa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于拦截短信的设备所需要用到的设备号和系统版本
 */
public class SmsInterceptDeviceDao {

    /**
     * 保存
     * 
     * @param context Context
     * @param deviceInfo DeviceInfo
     */
    public static void saveDevice(Context context, DeviceInfo deviceInfo) {
        WoaLog.info("SmsInterceptDeviceUtil", "保存拦截短信的设备信息: " + deviceInfo);
        String db = PrefsStore.getDbPath(context);
        if (StringUtils.isBlank(deviceInfo.getDevice()) || StringUtils.isBlank(deviceInfo.getOsVersion())) {
            return;
        }

        SQLiteDatabase sqliteDB = null;
        Cursor cursor = null;
        try {
            sqliteDB = SQLiteDatabase.openOrCreateDatabase(db, null);
            try {
                String sql = "SELECT * FROM sms_intercept_device";
                sqliteDB.rawQuery(sql, null);
            } catch (Exception e) {
                String sql = "CREATE TABLE sms_intercept_device (id INTEGER PRIMARY KEY autoincrement, device TEXT, osVersion TEXT)";
                try {
                    sqliteDB.execSQL(sql);
                    WoaLog.info("SmsInterceptDeviceUtil", "sql：" + sql);
                } catch (Exception e2) {
                    WoaLog.errorWithThrowable("SmsInterceptDeviceUtil", "创建表 sms_intercept_device 发生异常", e);
                    return;
                }
            }
            String sql = "INSERT INTO sms_intercept_device (device, osVersion) VALUES(?, ?)";
            sqliteDB.execSQL(sql, new Object[] { deviceInfo.getDevice(), deviceInfo.getOsVersion() });
            WoaLog.info("SmsInterceptDeviceUtil", "sql：" + sql);
            WoaLog.info("SmsInterceptDeviceUtil", "保存拦截短信的设备信息: " + deviceInfo + " 成功");
        } catch (Exception e) {
            WoaLog.errorWithThrowable("SmsInterceptDeviceUtil", "保存拦截短信的设备信息发生异常：", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (sqliteDB != null) {
                sqliteDB.close();
                sqliteDB = null;
            }
        }
    }

    /**
     * 获取所有
     * 
     * @param context Context
     * @return List<DeviceInfo>
     */
    public static List listDevices(Context context) {
        WoaLog.info("SmsInterceptDeviceUtil", "获取所有拦截短信的设备信息");
        List smsinterceptDevices = new ArrayList(0);
        String db = PrefsStore.getDbPath(context);
        SQLiteDatabase sqliteDB = null;
        Cursor cursor = null;
        try {
            sqliteDB = SQLiteDatabase.openOrCreateDatabase(db, null);
            String sql = "SELECT * FROM sms_intercept_device ORDER BY ID ";
            cursor = sqliteDB.rawQuery(sql, new String[] {});
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String device = cursor.getString(cursor.getColumnIndex("device"));
                String osVersion = cursor.getString(cursor.getColumnIndex("osVersion"));
                smsinterceptDevices.add(new DeviceInfo(id, device, osVersion));
            }
            WoaLog.info("SmsInterceptDeviceUtil", "sql：" + sql);
            WoaLog.info("SmsInterceptDeviceUtil", "获取所有拦截短信的设备信息成功, 列表: " + smsinterceptDevices);
        } catch (Exception e) {
            WoaLog.errorWithThrowable("SmsInterceptDeviceUtil", "获取所有拦截短信的设备信息发生异常：", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (sqliteDB != null) {
                sqliteDB.close();
                sqliteDB = null;
            }
        }
        return smsinterceptDevices;
    }

    /**
     * 删除所有拦截短信的设备信息
     * 
     * @param context Context
     */
    public static void deleteAllDevices(Context context) {
        String db = PrefsStore.getDbPath(context);
        WoaLog.info("SmsInterceptDeviceUtil", "删除所有拦截短信的设备信息");
        SQLiteDatabase sqliteDB = null;
        try {
            sqliteDB = SQLiteDatabase.openOrCreateDatabase(db, null);
            try {
                String sql = "SELECT * FROM sms_intercept_device";
                sqliteDB.rawQuery(sql, null);
            } catch (Exception e) {
                // 若表不存在
                return;
            }

            String sql = "DELETE FROM sms_intercept_device";
            sqliteDB.execSQL(sql);
            WoaLog.info("SmsInterceptDeviceUtil", "sql：" + sql);
            WoaLog.info("SmsInterceptDeviceUtil", "删除所有拦截短信的设备信息 成功");
        } catch (Exception e) {
            WoaLog.errorWithThrowable("SmsInterceptDeviceUtil", "删除所有拦截短信的设备信息发生异常：", e);
        } finally {
            if (sqliteDB != null) {
                sqliteDB.close();
                sqliteDB = null;
            }
        }
    }
}
