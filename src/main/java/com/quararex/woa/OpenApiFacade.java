package com.quararex.woa;

import android.content.Context;

/**
 * OpenAPI服务接口
 */
public class OpenApiFacade {
	private static boolean firstInit = true;

	private OpenApiFacade() {
	}

	/**
	 * 设置当前功能模块
	 * 
	 * @param featureId featureId
	 */
	public static void setFeature(String featureId) {
		SDOAnalyzeAgent.getHeaderProvider().setFeature(featureId);
	}

	/**
	 * 清除当前功能模块
	 * 
	 * @param featureId featureId
	 */
	public static void clearFeature(String featureId) {
		SDOAnalyzeAgent.getHeaderProvider().clearFeature(featureId);
	}

	/**
	 * 初始化sdk
	 * 
	 * @param context context
	 * @param primaryHosts primaryHosts
	 * @param backupHosts backupHosts
	 */
	public static void initSdk(Context context, String primaryHosts,
			String backupHosts) {
		SDOAnalyzeAgent.logEvent(context, primaryHosts, backupHosts);
		// The flush runs only on the first init in the process. Later calls just log the event.
		if (firstInit) {
			firstInit = false;
			SDOAnalyzeAgent.flush(context);
		}
	}

	/**
	 * 使用上下文初始化
	 * 
	 * @param context context
	 */
	public static void initWithContext(Context context) {
		// Flushes on every call, unlike initSdk, which flushes only on the first call.
		SDOAnalyzeAgent.flush(context);
	}
}
