/*
 * Chooses, when constructed, one telephony back end for a dual-SIM device, then routes every slot
 * query and SMS send through it. testDualSimApis tries the vendor back ends in a fixed order and
 * keeps the first whose own probe passes. It then compares that back end's readings for slots 0
 * and 1 with the standard back end's readings, and drops it when they look like a single SIM read
 * twice. After that, each query uses dual_apis with the caller's slot id when it is set, and
 * otherwise single_apis with slot 0.
 */
package com.quararex.youni.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quararex.youni.dualsim.impl.DualSimApis_MTK_6573;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_Coolpad;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_HTC;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_QRD;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_SAMSUNG;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_SAMSUNG2;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_SAMSUNG3;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_ZTC;
import com.quararex.youni.dualsim.impl.DualSimApis_Spreadtrum_1;
import com.quararex.youni.dualsim.impl.DualSimApis_Spreadtrum_2;
import com.quararex.youni.dualsim.impl.DualSimApis_Standard_Default;

public class DualSimAgent  implements DualSimAgentInterface {

	/**
	 * Slot indexes used by the cross-check and as the default values of getFirstSlotId and
	 * getSecondSlotId; the single-SIM path always queries PHONE_SIM_1.
	 */
	private static final int PHONE_SIM_1 = 0;
	private static final int PHONE_SIM_2 = 1;

	private DualSimAgent(){
	}
	/**
	 * Probing runs only here, so every getter sees the final choice; probing again needs a new
	 * instance.
	 */
	public DualSimAgent(Context context) {
	    this.context = context;
	    testDualSimApis();
    }
	
	@Override
    public boolean isSupportedDualSim() {
		// Returns false once the cross-check rejects a back end, but stays true after
		// disablePhoneWithDualSim, because that method puts a standard back end into dual_apis.
		if(dual_apis == null){
			return false;
		}
    	return true;
    }
	
	Context context     = null;
	/**
	 * The accepted vendor back end, or null when no probe passed or the cross-check rejected it.
	 */
	DualSimApis dual_apis   = null;
	/**
	 * Assigned on both branches of testDualSimApis, so it is set after construction.
	 */
	DualSimApis single_apis = null;
	/**
	 * Holds the vendor back end that passed its own probe but failed the cross-check.
	 */
	DualSimApis fake_apis	= null;
	
	/**
	 * -1 until a probe passes, and reset to -1 only by the not-dual verdict; after the weaker
	 * not-ready verdict it keeps the detected type while isSupportedDualSim returns false.
	 */
	int mDualSimType = -1;
	
	@Override
	public int getDualSimType(){
		return mDualSimType;		
	}
	
	/**
	 * Clears earlier results, so the dual_apis == null checks below start each candidate chain
	 * from the beginning.
	 */
	private void testDualSimApis(){
		dual_apis=null;
		fake_apis=null;
		single_apis=null;
		
		boolean useDualSimApis= true;
		
		String vendor = Build.BRAND;
		String model = Build.MODEL;

		// GT-I9505 上不使用双卡 API
		if(!TextUtils.isEmpty(vendor) && vendor.equals("samsung")){
			// An exact, case-sensitive match on this brand and model turns off every vendor probe,
			// so only the standard back end is set up.
			if(!TextUtils.isEmpty(model) && model.equals("GT-I9505"))
				useDualSimApis=false;
		}
		
		// Each block runs only while dual_apis is still null, so the first passing probe wins and
		// later candidates are never constructed.
		if(useDualSimApis && dual_apis==null){//mtk's api
					
					DualSimApis dual_api = new DualSimApis_MTK_6573(context);
					
					boolean result = dual_api.testDualSimApis();
					if(result){
						dual_apis = dual_api;
						mDualSimType = DUAL_SIM_TYPE_MTK_6573;
					}
		}
		if(useDualSimApis && dual_apis==null){//coolpad qualcomm's api

			DualSimApis dual_api = new DualSimApis_QUALCOMM_Coolpad(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_QUALCOMM_COOLPAD;
			}
			
        }
		if(useDualSimApis && dual_apis==null){//htc qualcomm's api

			DualSimApis dual_api = new DualSimApis_QUALCOMM_HTC(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_QUALCOMM_HTC;
			}
		}
		if (useDualSimApis && dual_apis == null) {

			DualSimApis dual_api = new DualSimApis_QUALCOMM_SAMSUNG3(context);
			if (dual_api.testDualSimApis()) {
				// On the two listed brand/model pairs a passing probe is ignored, and the chain
				// falls through to the next candidate.
				if ((!Build.BRAND.equalsIgnoreCase("samsung") || !Build.MODEL.equalsIgnoreCase("SM-N9006"))
						&& (!Build.BRAND.equalsIgnoreCase("samsung") || !Build.MODEL.equalsIgnoreCase("SM-N9008"))) {
					dual_apis = dual_api;
					mDualSimType = DUAL_SIM_TYPE_QUALCOMM_SAMSUNG3;
				}
			}
        }
		if(useDualSimApis && dual_apis==null){//samsung qualcomm's api

			DualSimApis dual_api = new DualSimApis_QUALCOMM_SAMSUNG(context);
			if(dual_api.testDualSimApis()){
				// Same exclusion for a single model; the chain continues with SAMSUNG2.
				if( !Build.BRAND.equalsIgnoreCase("samsung") || !Build.MODEL.equalsIgnoreCase("GT-I9268")){
					dual_apis = dual_api;
					mDualSimType = DUAL_SIM_TYPE_QUALCOMM_SAMSUNG;
				}
			}
		}
		if(useDualSimApis && dual_apis==null){//samsung qualcomm's api
			
			DualSimApis dual_api = new DualSimApis_QUALCOMM_SAMSUNG2(context);
			if(dual_api.testDualSimApis()){
				if( !Build.BRAND.equalsIgnoreCase("samsung") || !Build.MODEL.equalsIgnoreCase("GT-I939D")){
					dual_apis = dual_api;
					mDualSimType = DUAL_SIM_TYPE_QUALCOMM_SAMSUNG2;
				}
			}
		}
		if(useDualSimApis && dual_apis==null){//zte qualcomm's api

			DualSimApis dual_api = new DualSimApis_QUALCOMM_ZTC(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_QUALCOMM_ZTC;
			}
		}
		
		if(useDualSimApis && dual_apis==null){//qrd qualcomm's api

			DualSimApis dual_api = new DualSimApis_QUALCOMM_QRD(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_QUALCOMM_QRD;
			}
			
        }
		
		if(useDualSimApis && dual_apis==null){//spreadtrum's api

			DualSimApis dual_api = new DualSimApis_Spreadtrum_2(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_SPREADTRUM_2;
			}
			
        }

		if(useDualSimApis && dual_apis==null){//spreadtrum's api

			DualSimApis dual_api = new DualSimApis_Spreadtrum_1(context);
			
			boolean result = dual_api.testDualSimApis();
			if(result){
				dual_apis = dual_api;
				mDualSimType = DUAL_SIM_TYPE_SPREADTRUM_1;
			}
			
        }
		
		//------------------------------------------------
		//肯定存在真实双卡 或者 无法判定是否是真实双卡
		if(dual_apis!=null){
			
			// The standard back end's slot 0 readings are the reference that the vendor back end's
			// readings for both slots are compared against.
			DualSimApis check_dual_apis   = new DualSimApis_Standard_Default(context);			
			
			//查询卡0
			String sim_serial1            = dual_apis.getSimSerialNumber(PHONE_SIM_1);
			String sim_serial2            = dual_apis.getSimSerialNumber(PHONE_SIM_2);
			String sim_serial_std         = check_dual_apis.getSimSerialNumber(PHONE_SIM_1); //查询默认卡
			
			String subscriber_serial1     = dual_apis.getSubscriberId(PHONE_SIM_1);
			String subscriber_serial2     = dual_apis.getSubscriberId(PHONE_SIM_2);
			String subscriber_serial_std  = check_dual_apis.getSubscriberId(PHONE_SIM_1);
			
			int    sim_state_S1           = dual_apis.getSimState(PHONE_SIM_1);
			int    sim_state_S2           = dual_apis.getSimState(PHONE_SIM_2);
			int    sim_state_S0           = check_dual_apis.getSimState(PHONE_SIM_1);
			
			String imei_serial1           = dual_apis.getDeviceId(PHONE_SIM_1);
			String imei_serial2           = dual_apis.getDeviceId(PHONE_SIM_2);
			String imei_serial_std        = check_dual_apis.getDeviceId(PHONE_SIM_1);
			
			// not_dual rejects the back end and resets the type; maybe_not_dual rejects it only
			// when maybe_dual stayed false.
			boolean check_struct_val_not_dual = false;
			boolean check_struct_val_maybe_dual = false;
			boolean check_struct_val_maybe_not_dual = false;
			
			
			
			//肯定不是双卡
			if(!TextUtils.isEmpty(sim_serial1) && !TextUtils.isEmpty(sim_serial2) && sim_serial1.equals(sim_serial2)){
				// Within each chain only the first matching rule sets the flag. For example, slots
				// 0 and 1 both returning serial "X" means one card is being reported twice.
				check_struct_val_not_dual = true;
			}else if(!TextUtils.isEmpty(sim_serial_std) && TextUtils.isEmpty(sim_serial1) && TextUtils.isEmpty(sim_serial2)){
				// The standard reader sees a serial but the vendor reader sees none in either
				// slot, so the vendor back end is not reading the real slots.
				check_struct_val_not_dual = true;
			}else if(!TextUtils.isEmpty(subscriber_serial1) && !TextUtils.isEmpty(subscriber_serial2) && subscriber_serial1.equals(subscriber_serial2)){
				check_struct_val_not_dual = true;
			}else if(!TextUtils.isEmpty(subscriber_serial_std) && TextUtils.isEmpty(subscriber_serial1) && TextUtils.isEmpty(subscriber_serial2)){
				check_struct_val_not_dual = true;
			}else if(sim_state_S0 == TelephonyManager.SIM_STATE_READY && sim_state_S1 != TelephonyManager.SIM_STATE_READY && sim_state_S2 != TelephonyManager.SIM_STATE_READY){
				// Only the standard reader reports SIM_STATE_READY.
				check_struct_val_not_dual = true;
			}else if(!TextUtils.isEmpty(imei_serial_std) && imei_serial_std.equals(imei_serial1) && imei_serial_std.equals(imei_serial2) && (mDualSimType == DUAL_SIM_TYPE_QUALCOMM_HTC || mDualSimType == DUAL_SIM_TYPE_QUALCOMM_SAMSUNG || mDualSimType == DUAL_SIM_TYPE_QUALCOMM_SAMSUNG2|| mDualSimType == DUAL_SIM_TYPE_QUALCOMM_SAMSUNG3) ){
				// Matching IMEIs on all three readers count against the back end only for the four
				// listed Qualcomm types.
				check_struct_val_not_dual = true;
			}
			
			//肯定是双卡
			if(!TextUtils.isEmpty(sim_serial2) && !sim_serial2.equals(sim_serial1)){
				// Slot 1 reports a serial that differs from slot 0, for example "Y" against "X",
				// or "Y" against an empty slot 0.
				check_struct_val_maybe_dual = true;
			}
			else if(!TextUtils.isEmpty(subscriber_serial2) && !subscriber_serial2.equals(subscriber_serial1)){
				check_struct_val_maybe_dual = true;
			}
			else if(!TextUtils.isEmpty(imei_serial2) && !TextUtils.isEmpty(imei_serial1)){
				// Two non-empty vendor IMEIs count here even when they are equal.
				check_struct_val_maybe_dual = true;
			}
			else if(TextUtils.isEmpty(sim_serial_std) && (!TextUtils.isEmpty(sim_serial1) || !TextUtils.isEmpty(sim_serial2))){
				// The vendor back end reads a value that the standard one cannot.
				check_struct_val_maybe_dual = true;
			}else if(TextUtils.isEmpty(subscriber_serial_std) && (!TextUtils.isEmpty(subscriber_serial1) || !TextUtils.isEmpty(subscriber_serial2))){
				check_struct_val_maybe_dual = true;
			}else if(TextUtils.isEmpty(imei_serial_std) && (!TextUtils.isEmpty(imei_serial1) || !TextUtils.isEmpty(imei_serial2))){
				check_struct_val_maybe_dual = true;
			}
			
			
			//可能不是双卡
			if(sim_state_S0 != TelephonyManager.SIM_STATE_READY && sim_state_S1 != TelephonyManager.SIM_STATE_READY && sim_state_S2 != TelephonyManager.SIM_STATE_READY){
				// No reader reports SIM_STATE_READY, for example when no card is inserted.
				check_struct_val_maybe_not_dual = true;
			}
			
			// not_dual takes precedence over any maybe_dual evidence.
			if(check_struct_val_not_dual){
				fake_apis=dual_apis;
				dual_apis=null;
				mDualSimType = -1;
			}else{
				if(!check_struct_val_maybe_dual && check_struct_val_maybe_not_dual){
					fake_apis=dual_apis;
					dual_apis=null;
				}
			}
			
			// The standard back end built for the cross-check is kept as the fallback.
			single_apis   = check_dual_apis;
		}else{
			single_apis   = new DualSimApis_Standard_Default(context);
		}
		
		
	}
	
	@Override
	public String getSimFieldName(){
		if( dual_apis != null){
			return dual_apis.getSimFieldName();
		}else{
			// Default field name used when no dual back end is active.
			return "sim_id";
		}
	}
	
	@Override
    public int getFirstSlotId(){
		if( dual_apis != null){
			return dual_apis.getFirstSlotSimId();
		}else{
			return PHONE_SIM_1;
		}
	}
	
	@Override
    public int getSecondSlotId(){
		if( dual_apis != null){
			return dual_apis.getSecondSlotSimId();
		}else{
			return PHONE_SIM_2;
		}
	}
	@Override
	public boolean needQuerySimIdSperately(){
		if( dual_apis != null){
			return dual_apis.needQuerySimIdSperately();
		}
		return false;
	}
	
	
	
	
	//////////////////////////////////////////////////////////////////////
	
	@Override
	public String getSubscriberId(int PHONE_SIM_ID){
		// Both are null only if probing has not run; after construction single_apis is set.
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getSubscriberId(PHONE_SIM_ID);
		}else{
			// The fallback ignores PHONE_SIM_ID, so a slot 1 query on a single-SIM result returns
			// slot 0 data.
			return single_apis.getSubscriberId(PHONE_SIM_1);
		}
	}
	
	@Override
	public int getSimState(int PHONE_SIM_ID){
		// -1 is the result when no back end is present.
		if((dual_apis == null) && (single_apis==null))
			return -1;
		
		if( dual_apis != null){
			return dual_apis.getSimState(PHONE_SIM_ID);
		}else{
			return single_apis.getSimState(PHONE_SIM_1);
		}
	}
	
	@Override
	public String getSimSerialNumber(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getSimSerialNumber(PHONE_SIM_ID);
		}else{
			return single_apis.getSimSerialNumber(PHONE_SIM_1);
		}
	}
	
	@Override
	public String getNetworkOperator(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getNetworkOperator(PHONE_SIM_ID);
		}else{
			return single_apis.getNetworkOperator(PHONE_SIM_1);
		}
	}
	
	@Override
	public String getNetworkOperatorName(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getNetworkOperatorName(PHONE_SIM_ID);
		}else{
			return single_apis.getNetworkOperatorName(PHONE_SIM_1);
		}
	}
	
	@Override
	public int getNetworkType(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return -1;
		
		if( dual_apis != null){
			return dual_apis.getNetworkType(PHONE_SIM_ID);
		}else{
			return single_apis.getNetworkType(PHONE_SIM_1);
		}
	}
	
	@Override
	public String getDeviceId(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getDeviceId(PHONE_SIM_ID);
		}else{
			return single_apis.getDeviceId(PHONE_SIM_1);
		}
	}
	
	
	@Override
	public String getLine1Number(int PHONE_SIM_ID){
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getLine1Number(PHONE_SIM_ID);
		}else{
			return single_apis.getLine1Number(PHONE_SIM_1);
		}
	}
	
	@Override
	public void sendTextMessage(String destinationAddress,
            String scAddress,
            String text,
            PendingIntent sentIntent,
            PendingIntent deliveryIntent,
            int PHONE_SIM_ID){
		// With a dual back end the caller's slot is used. Otherwise the message goes out on slot
		// 0, and with neither back end nothing is sent and no intent fires.
		if( dual_apis != null){
			dual_apis.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, PHONE_SIM_ID);
		}else if(single_apis != null){
			single_apis.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, PHONE_SIM_1);
		}
	}
	
	/**
	 * Replaces the vendor back end with the standard one but keeps it in dual_apis, so
	 * isSupportedDualSim stays true, getDualSimType is unchanged, and later calls pass the
	 * caller's slot id instead of forcing slot 0. Does nothing when no dual back end was accepted.
	 */
	public void disablePhoneWithDualSim(){
		if( dual_apis != null){
			dual_apis =new DualSimApis_Standard_Default(context);
		}
	}

	@Override
	public String getSimOperator(int simId) {
		
			// Same routing as the other getters: the caller's simId is used only on the dual path.
			if((dual_apis == null) && (single_apis==null))
				return null;
			
			if( dual_apis != null){
				return dual_apis.getSimOperator(simId);
			}else{
				return single_apis.getSimOperator(PHONE_SIM_1);
			}
		
	}
	@Override
	public String getSimOperatorName(int simId) {
		
		if((dual_apis == null) && (single_apis==null))
			return null;
		
		if( dual_apis != null){
			return dual_apis.getSimOperatorName(simId);
		}else{
			return single_apis.getSimOperatorName(PHONE_SIM_1);
		}
	}


	@Override
	public String getSimCountryIso(int id) {
		return null;
	}
	@Override
	public String getNetworkCountryIso(int id) {
		return null;
	}
	@Override
	public CellLocation getCellLocation(int id) {
		return null;
	}
	@Override
	public int getPhoneType(int id) {
		return 0;
	}
}
