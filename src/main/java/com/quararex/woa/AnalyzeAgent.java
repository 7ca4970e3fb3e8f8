package com.quararex.woa;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 数据采集消息头: 应用、渠道、设备、系统和当前功能模块
 */
public class AnalyzeAgent extends BaseAnalyzeAgent {

	@Override
	public JSONObject buildPayload(Context cxt) {
		if (cxt == null) {
			return null;
		}
		JSONObject header = new JSONObject();
		mAppKey = AppConfig.loadAppId(cxt);
		if (mChannel == null) {
			mChannel = AppConfig.loadChannelId(cxt);
		}
		mDeviceId = AppConfig.loadDeviceId(cxt);
		putString(header, "appId", mAppKey);
		putString(header, "channelId", mChannel);
		putString(header, "productId", AppConfig.loadProductId(cxt));
		putString(header, "deviceId", mDeviceId);
		putString(header, "userId", mUserId);
		putString(header, "sessionId", mSessionId);
		putString(header, "feature", mFeature);
		putString(header, "sdkVersion", "2.5.1");
		putString(header, "os", StatusCodes.PLATFORM_NAME);
		putString(header, "osVersion", Build.VERSION.RELEASE);
		putString(header, "model", Build.MODEL);
		putString(header, "network", DeviceUtils.getNetworkType(cxt));
		putInt(header, "orientation", NetworkUtil.getScreenOrientation(cxt));
		putInt(header, "maxRecords", mMaxRecords);
		return header;
	}
}
