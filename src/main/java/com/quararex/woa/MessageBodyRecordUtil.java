/*
 * Keeps queued message bodies in the SQLite table msg_body_record in the app's files directory,
 * each with an autoincrement id and a count of send attempts. Each method opens the database,
 * probes the table with a SELECT, acts, and closes cursor and database in finally, so no
 * connection outlives a call. saveRecord and increaseTrySendTimes create the table when the probe
 * throws, deleteRecord returns quietly, and getAllRecords returns an empty list on any failure.
 */
package com.quararex.woa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public  class MessageBodyRecordUtil {

	/**
	 * 保存日志信息
	 * @param body 日志信息
	 */
	public static void saveRecord(Context context, String body) {
		WoaLog.info("MessageBodyRecordUtil", "保存日志信息: " + body);
		
		String dbPath = getDatabasePath(context);
		
		// Blank bodies are dropped before the database is opened, so no empty rows are stored.
		if (StringUtils.isBlank(body)) {
			return;
		}
		
		
		Cursor cur = null;
		SQLiteDatabase db = null;
		
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			
			try {
				// This query only probes whether the table exists; its cursor is never read and is
				// closed in finally.
				cur = db.rawQuery("SELECT * FROM msg_body_record", null);
			} catch (Exception e) {
				// 表不存在, 则创建表
				try {
					db.execSQL(" CREATE TABLE msg_body_record (id INTEGER PRIMARY KEY autoincrement, bodyContent TEXT, trySendTimes INTEGER) ");
				} catch (Exception e1) {
					WoaLog.errorWithThrowable("MessageBodyRecordUtil", "创建表 msg_body_record 发生异常", e);
					return;
				}
			}
			
			
			// Binding body as a parameter keeps quotes in the text from breaking the statement;
			// each new row starts at zero attempts.
			db.execSQL("INSERT INTO msg_body_record (bodyContent, trySendTimes) VALUES(?, 0)", new Object[]{body});
			
			WoaLog.info("MessageBodyRecordUtil", "保存日志信息: " + body + " 成功");
		} catch (Exception e) {
			WoaLog.errorWithThrowable("MessageBodyRecordUtil", "保存日志信息发生异常：", e);
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
	
	/**
	 * 根据日志id删除该条日志
	 * 
	 * @param id 日志id
	 */
	public static void deleteRecord(Context context, int id) {
		String dbPath = getDatabasePath(context);
		
		WoaLog.info("MessageBodyRecordUtil", "删除日志信息: " + id);
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			
			try {
				db.rawQuery("SELECT * FROM msg_body_record", null).close();
			} catch (Exception e) {
				// 表不存在, 则直接返回
				return;
			}
			
			
			// Deleting an id with no row changes nothing and still logs success.
			db.execSQL("DELETE FROM msg_body_record WHERE id=?", new Object[]{id});
			WoaLog.info("MessageBodyRecordUtil", "删除日志信息: " + id + " 成功");
		} catch (Exception e) {
			WoaLog.errorWithThrowable("MessageBodyRecordUtil", "删除日志信息发生异常：", e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
	
	/**
	 * 获取数据库中所有的日志信息
	 * 
	 * @return 所有日志信息
	 */
	public static List getAllRecords(Context context) {
		WoaLog.info("MessageBodyRecordUtil", "获取所有日志信息");
		// Starting with an empty list means a missing table or a database error still yields a
		// list rather than null.
		List returnList = new ArrayList(0);
		
		String dbPath = getDatabasePath(context);
		
		Cursor cur = null;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			
			// Because ids come from autoincrement, ordering by id returns records oldest first.
			cur = db.rawQuery("SELECT * FROM msg_body_record ORDER BY id", null);
			
			while (cur.moveToNext()) {
				int returnId = cur.getInt(cur.getColumnIndex("id"));
				String returnContent = cur.getString(cur.getColumnIndex("bodyContent"));
				int returnTrySendTimes = cur.getInt(cur.getColumnIndex("trySendTimes"));
				// Each row becomes a RetryState whose code holds the row id, message the body and
				// retryCount the attempt counter; deleteRecord and increaseTrySendTimes take that
				// code back as their id.
				RetryState retryState = new RetryState();
				retryState.setCode(returnId);
				retryState.setMessage(returnContent);
				retryState.setRetryCount(returnTrySendTimes);
				returnList.add(retryState);
			}
			
			WoaLog.info("MessageBodyRecordUtil", "获取所有日志信息成功, 列表: " + returnList);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("MessageBodyRecordUtil", "获取所有日志信息发生异常：", e);
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
			
		}
		return returnList;
	}
	
	
	public static void increaseTrySendTimes(Context context, int id) {
		WoaLog.info("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数");
		String dbPath = getDatabasePath(context);
		
		Cursor cur = null;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			
			try {
				cur = db.rawQuery("SELECT * FROM msg_body_record", null);
			} catch (Exception e) {
				// 表不存在, 则创建表
				try {
					db.execSQL(" CREATE TABLE msg_body_record (id INTEGER PRIMARY KEY autoincrement, bodyContent TEXT, trySendTimes INTEGER) ");
				} catch (Exception e1) {
					WoaLog.errorWithThrowable("MessageBodyRecordUtil", "创建表 msg_body_record 发生异常", e);
					return;
				}
			}
			
			
			// The id is an int written straight into the SQL; an id with no row updates nothing.
			db.execSQL("UPDATE msg_body_record SET trySendTimes=trySendTimes+1 where id=" + id);
			WoaLog.info("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数 成功");
		} catch (Exception e) {
			WoaLog.errorWithThrowable("MessageBodyRecordUtil", "修改日志信息: " + id + " 的尝试提交次数发生异常：", e);
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
	
	/**
	 * 获得存储数据库的路径
	 */
	private static String getDatabasePath(Context context) {
		String dbPath = "";
		// With a null context the path stays empty.
		if (context != null) {
			dbPath = context.getFilesDir().getPath() + "/snda_woa_dc.db";
		}
		WoaLog.info("MessageBodyRecordUtil", "datacollection database path = " + dbPath);
		return dbPath;
	}
}
