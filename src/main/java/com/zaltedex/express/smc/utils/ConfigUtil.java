package com.zaltedex.express.smc.utils;

import java.util.EnumMap;
import java.util.Map;

import android.content.Context;

import com.zaltedex.express.smc.enums.Stage;

/**
 * 收银台配置：按环境（stage）选择服务器地址。
 * 服务器地址是宿主的设置，由 setSmcServerUrl 给出（以"/"结尾）。
 */
public class ConfigUtil {

	private static final Map<Stage, String> SMC_SERVER_URLS = new EnumMap<Stage, String>(Stage.class);

	private final Stage stage;

	private ConfigUtil(Stage stage) {
		this.stage = stage;
	}

	public static ConfigUtil getInstance(Context context, String stage, boolean isDebug) {
		return new ConfigUtil(StringUtils.hasText(stage) ? Stage.valueOf(stage.trim().toUpperCase()) : Stage.PROD);
	}

	public static void setSmcServerUrl(Stage stage, String url) {
		SMC_SERVER_URLS.put(stage, url.endsWith("/") ? url : url + "/");
	}

	public String getSmcServerUrl() {
		String url = SMC_SERVER_URLS.get(stage);
		return url == null ? "" : url;
	}
}
