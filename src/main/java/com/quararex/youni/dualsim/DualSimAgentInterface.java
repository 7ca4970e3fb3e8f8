package com.quararex.youni.dualsim;

import android.app.PendingIntent;
import android.telephony.CellLocation;

/**
 * Slot-aware telephony facade. Callers pass a slot id and get a per-slot answer, or slot 0's
 * answer on single-SIM devices.
 */
public interface DualSimAgentInterface {
	/**
	 * Values returned by getDualSimType; DualSimAgent uses -1 when no dual-SIM implementation is
	 * accepted.
	 */
	public int DUAL_SIM_TYPE_MTK_6573 = 1;
	public int DUAL_SIM_TYPE_QUALCOMM_HUAWEI = 2;
	public int DUAL_SIM_TYPE_QUALCOMM_QRD = 3;
	public int DUAL_SIM_TYPE_SPREADTRUM = 4;
	public int DUAL_SIM_TYPE_QUALCOMM_HTC = 5;
	public int DUAL_SIM_TYPE_QUALCOMM_ZTC = 6;
	public int DUAL_SIM_TYPE_QUALCOMM_COOLPAD = 7;
	public int DUAL_SIM_TYPE_QUALCOMM_SAMSUNG = 8;
	public int DUAL_SIM_TYPE_QUALCOMM_SAMSUNG2 = 9;
	public int DUAL_SIM_TYPE_SPREADTRUM_1 = 10;
	public int DUAL_SIM_TYPE_SPREADTRUM_2 = 11;
	public int DUAL_SIM_TYPE_QUALCOMM_SAMSUNG3 = 12;

	/**
	 * 是否支持双卡
	 * 
	 * @return true 支持 false 否
	 */
	public boolean isSupportedDualSim();

	/**
	 * 获取双卡类型
	 * 
	 * @return DUAL_SIM_TYPE
	 */
	public int getDualSimType();

	/**
	 * Name of the SIM id field.
	 * 
	 */
	public String getSimFieldName();

	/**
	 * First Dual-SIM slot Id.
	 * 
	 */
	public int getFirstSlotId();

	/**
	 * Second Dual-SIM slot Id.
	 * 
	 */
	public int getSecondSlotId();

	/**
	 * True means we need to operate on different SIM slot separately, 
	 * but then combined the result together for the slot 0 and slot1, e.g, getSimState.
	 * 
	 * False means we do not need to operate on different SIM slots separately, e.g.,telephone mode
	 * 
	 */
	boolean needQuerySimIdSperately();
	/**
	 * If the ICC card type is GSM, the IMSI number is returned. If ICC card
	 * type is CDMA, NULL is returned
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract String getSubscriberId(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract int getSimState(int SUB_ID);

	/**
	 * Slot-specific counterpart of the TelephonyManager getter of the same name.
	 */
	public abstract String getSimOperator(int SUB_ID);

	public abstract String getSimOperatorName(int SUB_ID);

	/**
	 * DualSimAgent always returns null for this.
	 */
	public abstract String getSimCountryIso(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract String getSimSerialNumber(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract String getNetworkOperator(int SUB_ID);

	/**
	 * DualSimAgent always returns null for this.
	 */
	public abstract String getNetworkCountryIso(int SUB_ID);

	public abstract String getNetworkOperatorName(int SUB_ID);

	/**
	 * DualSimAgent always returns null for this.
	 */
	public abstract CellLocation getCellLocation(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract int getNetworkType(int SUB_ID);

	/**
	 * DualSimAgent always returns 0 for this.
	 */
	public abstract int getPhoneType(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract String getDeviceId(int SUB_ID);

	/**
	 * If the SIM state is SIM_STATE_ABSENT, SIM_STATE_NETWORK_LOCKED or
	 * SIM_STATE_PUK_REQUIRED, then unknown value is returned.
	 * 
	 * @param SUB_ID
	 * @return
	 */
	public abstract String getLine1Number(int SUB_ID);

	/**
	 * On single-SIM devices DualSimAgent ignores PHONE_SIM_ID and sends through slot 0.
	 */
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent, int PHONE_SIM_ID);
}
