package com.zaltedex.express.smc.enums;

import org.json.JSONObject;

/**
 * 收银台返回的交易状态（returnValue中的transStatus）
 */
public enum TransStatus {
	SUCCESS, FAILED, UNPAID;

	public static boolean isSuccess(String returnValue) {
		return of(returnValue) == SUCCESS;
	}

	public static boolean isFailed(String returnValue) {
		return of(returnValue) == FAILED;
	}

	/** 不是带transStatus的JSON时返回null（视为取消） */
	private static TransStatus of(String returnValue) {
		try {
			String status = new JSONObject(returnValue).optString("transStatus");
			for (TransStatus s : values()) {
				if (s.name().equalsIgnoreCase(status)) {
					return s;
				}
			}
		} catch (Exception e) {
			// 非JSON
		}
		return null;
	}
}
