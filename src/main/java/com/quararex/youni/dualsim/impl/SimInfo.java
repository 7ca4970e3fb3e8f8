package com.quararex.youni.dualsim.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the MTK SIM table: the SIM id the MTK telephony calls take, and the slot (0, 1, or -1
 * when the SIM is not inserted) that holds it.
 */
public class SimInfo {

	private static final Uri CONTENT_URI = Uri.parse("content://telephony/siminfo");

	public long mSimId;
	public int mSlot = -1;

	/**
	 * Every SIM the platform has recorded, inserted or not; an empty list when the table is
	 * missing or cannot be read.
	 */
	public static List<SimInfo> getAllSIMList(Context context) {
		List<SimInfo> list = new ArrayList<SimInfo>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "_id", "slot" }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				SimInfo info = new SimInfo();
				info.mSimId = cursor.getLong(0);
				info.mSlot = cursor.getInt(1);
				list.add(info);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
