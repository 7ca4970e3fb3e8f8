/*
 * Holds the identifying fields that subclasses use to build a JSON payload, plus helpers that
 * write values into a JSONObject and log a warning instead of throwing on JSONException. The
 * setters change shared mutable fields without synchronization. Subclasses supply
 * buildPayload(Context), and getPrefs gives them a per-package SharedPreferences file.
 */
package com.quararex.woa;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAnalyzeAgent {

    protected String mAppKey;
    protected String mDeviceId = "";
	protected String mUserId;
    protected String mSessionId;
    protected String mChannel;
    protected String mFeature;
    protected final String mTag = "SDOAnalyzeAgent";
    protected final int mMaxRecords = 8;

	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	public void setChannel(String channel) {
		mChannel = channel;
	}

	public void setFeature(String featureId) {
		mFeature = featureId;
	}

	/**
	 * Clears the feature only when it is the one currently set.
	 */
	public void clearFeature(String featureId) {
		// A null argument never clears, and a mismatched id leaves the current feature in place.
		if (featureId != null && featureId.equals(mFeature)) {
			mFeature = null;
		}
	}

	/**
	 * The file name ends with the app's package name, so each installing app gets its own file,
	 * and MODE_PRIVATE keeps it to that app.
	 */
	protected SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(
				"SDO_agent_header_" + context.getPackageName(),
				Context.MODE_PRIVATE);
	}

	protected void putString(JSONObject jo, String k, String v) {
		// Null and empty values are skipped, so absent fields are left out of the payload rather
		// than written as empty strings.
		if (v != null && !TextUtils.isEmpty(v)) {
			try {
				jo.put(k, v);
			} catch (JSONException e) {
				WoaLog.warn(mTag, e.getMessage());
			}
		}
	}

	protected void putInt(JSONObject jo, String k, int v) {
		try {
			jo.put(k, v);
		} catch (JSONException e) {
			WoaLog.warn(mTag, e.getMessage());
		}
	}

	/**
	 * JSONObject.put(double) throws JSONException for NaN or infinite values; the key is then
	 * omitted and a warning logged.
	 */
	protected void putDouble(JSONObject jo, String k, double v) {
		try {
			jo.put(k, v);
		} catch (JSONException e) {
			WoaLog.warn(mTag, e.getMessage());
		}
	}

	public abstract JSONObject buildPayload(Context cxt);
}
