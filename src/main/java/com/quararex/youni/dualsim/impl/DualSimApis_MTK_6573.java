/*
 * Reaches vendor-specific dual-SIM telephony calls by reflection, looking up each "Gemini" method
 * by name on TelephonyManager, or on a GeminiSmsManager class loaded by name, and passing it an
 * int SIM index. Each getter does the lookup on every call and turns any exception into null or
 * -1, so callers cannot tell a failed call from an empty answer. The test methods only check that
 * a method exists, and testDualSimApis runs them in a fixed order. When all nine pass it calls
 * prepareDualSimApis, which records the SIM ids in slots 0 and 1 from SimInfo. Until that happens,
 * getFirstSlotSimId and getSecondSlotSimId return -1.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;
import java.util.List;

public class DualSimApis_MTK_6573 implements DualSimApis {
    /**
     * Used on each call to fetch the TelephonyManager and by prepareDualSimApis to read the SIM
     * list.
     */
    private Context context;

    public DualSimApis_MTK_6573(Context context) {
        this.context = context;
    }

    /**
     * getDeclaredMethod sees only methods declared on TelephonyManager itself, not inherited ones.
     * A missing method, a failed invoke or a bad cast all leave subscriberId null.
     */
    public String getSubscriberId(int simId) {
        String subscriberId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method method_getSubscriberIdGemini;
        try {
            method_getSubscriberIdGemini = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            subscriberId = (String) method_getSubscriberIdGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return subscriberId;
    }

    public int getSimState(int simId) {
        // Kept as the result if anything throws. If the hidden method returned null, the unboxing
        // cast throws a NullPointerException, which is caught, so -1 is returned.
        int simState = -1;
        Method method_getSimStateGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getSimStateGemini = TelephonyManager.class.getDeclaredMethod("getSimStateGemini", int.class);
            simState = (Integer) method_getSimStateGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return simState;
    }

    /**
     * Same lookup-then-invoke pattern as getSubscriberId, giving null on any failure.
     */
    public String getNetworkOperator(int simId) {
        String networkOperator = null;
        Method method_getNetworkOperatorGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getNetworkOperatorGemini = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorGemini", int.class);
            networkOperator = (String) method_getNetworkOperatorGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return networkOperator;
    }

    /**
     * The local is named networkOperator but holds the operator name returned by
     * getNetworkOperatorNameGemini.
     */
    public String getNetworkOperatorName(int simId) {
        String networkOperator = null;
        Method method_getNetworkOperatorNameGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getNetworkOperatorNameGemini = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorNameGemini", int.class);
            networkOperator = (String) method_getNetworkOperatorNameGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return networkOperator;
    }

    /**
     * Any failure, including a missing class, fires sentIntent with a generic failure. The caller
     * gets no return value or exception.
     */
    public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        Class<?> clsSmsMgrGemini;
        Method method_sendTextMessageGemini;
        try {
            clsSmsMgrGemini = Class.forName("android.telephony.gemini.GeminiSmsManager");
            // The hidden signature takes simId fourth, between the text and the two intents. This
            // method's own parameter list puts it last, so the argument order in invoke below must
            // follow this signature.
            method_sendTextMessageGemini = clsSmsMgrGemini.getDeclaredMethod("sendTextMessageGemini", String.class, String.class, String.class, int.class, PendingIntent.class, PendingIntent.class);
            // Lets invoke proceed even if the hidden method is not public.
            method_sendTextMessageGemini.setAccessible(true);
            // The Class object is passed as the receiver. Method.invoke ignores the receiver when
            // the target method is static.
            method_sendTextMessageGemini.invoke(clsSmsMgrGemini, destinationAddress ,scAddress, text, simId, sentIntent, deliveryIntent);
        }
        catch (Exception e) {
            DualSimApis.sendFailed(sentIntent);
        }
    }

    public String getSimSerialNumber(int simId) {
        String simSerialNumber = null;
        Method method_getSimSerialNumberGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getSimSerialNumberGemini = TelephonyManager.class.getDeclaredMethod("getSimSerialNumberGemini", int.class);
            simSerialNumber = (String) method_getSimSerialNumberGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return simSerialNumber;
    }

    public int getNetworkType(int simId) {
        // Stays -1 if the lookup fails, the invoke throws, or a null result fails to unbox.
        int networkType = -1;
        Method method_getNetworkTypeGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getNetworkTypeGemini = TelephonyManager.class.getDeclaredMethod("getNetworkTypeGemini", int.class);
            networkType = (Integer) method_getNetworkTypeGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return networkType;
    }

    /**
     * Same pattern as getSubscriberId, giving null on failure.
     */
    public String getDeviceId(int simId) {
        String deviceId = null;
        Method method_getDeviceIdGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getDeviceIdGemini = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
            deviceId = (String) method_getDeviceIdGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * Same pattern as getSubscriberId, giving null on failure.
     */
    public String getLine1Number(int simId) {
        String line1Number = null;
        Method method_getLine1NumberGemini;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            method_getLine1NumberGemini = TelephonyManager.class.getDeclaredMethod("getLine1NumberGemini", int.class);
            line1Number = (String) method_getLine1NumberGemini.invoke(tm, simId);
        }
        catch (Exception e) {
        }
        return line1Number;
    }

    /**
     * No prerequisite is checked, so testDualSimApis always goes on to the per-method checks.
     */
    public boolean testPrerequist() {
        return true;
    }

    /**
     * Only checks that the method exists and never invokes it. A method that is present but throws
     * when called still passes here and gives null in getSubscriberId.
     */
    public boolean testSubscriberId() {
        Method method_getSubscriberIdGemini;
        try {
            method_getSubscriberIdGemini = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean testSimState() {
        Method method_getSimStateGemini;
        try {
            method_getSimStateGemini = TelephonyManager.class.getDeclaredMethod("getSimStateGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean testSimSerialNumber() {
        Method method_getSimSerialNumberGemini;
        try {
            method_getSimSerialNumberGemini = TelephonyManager.class.getDeclaredMethod("getSimSerialNumberGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the other checks, this one catches only SecurityException and NoSuchMethodException.
     * Any other runtime exception from the lookup reaches the caller of testDualSimApis.
     */
    public boolean testNetworkOperator() {
        Method method_getNetworkOperatorGemini;
        try {
            method_getNetworkOperatorGemini = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorGemini", int.class);
        }
        catch (SecurityException e) {
            return false;
        }
        catch (NoSuchMethodException e) {
            return false;
        }
        return true;
    }

    /**
     * testDualSimApis calls it under this exact name.
     */
    public boolean tstNetworkOperatorName() {
        Method method_getNetworkOperatorNameGemini;
        try {
            method_getNetworkOperatorNameGemini = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorNameGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean testNetworkType() {
        Method method_getNetworkTypeGemini;
        try {
            method_getNetworkTypeGemini = TelephonyManager.class.getDeclaredMethod("getNetworkTypeGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean testDeviceId() {
        Method method_getDeviceIdGemini;
        try {
            method_getDeviceIdGemini = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean testLine1Number() {
        Method method_getLine1NumberGemini;
        try {
            method_getLine1NumberGemini = TelephonyManager.class.getDeclaredMethod("getLine1NumberGemini", int.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Must check the same class name and six-parameter signature as sendTextMessage, or a device
     * could pass this test and still fail every send.
     */
    public boolean testSendTextMessage() {
        Class<?> clsSmsMgrGemini;
        Method method_sendTextMessageGemini;
        try {
            clsSmsMgrGemini = Class.forName("android.telephony.gemini.GeminiSmsManager");
            method_sendTextMessageGemini = clsSmsMgrGemini.getDeclaredMethod("sendTextMessageGemini", String.class, String.class, String.class, int.class, PendingIntent.class, PendingIntent.class);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs the checks in order and returns false at the first one that fails, so later checks are
     * skipped.
     */
    public boolean testDualSimApis() {
        int testFiledCount = 0;
        if (testPrerequist()) {
            if (!testSubscriberId()) {
                return false; }
            testFiledCount++;
    
            if (!testSimState()) {
                return false;}
            testFiledCount++;
    
            if (!testSimSerialNumber()) {
                return false;}
            testFiledCount++;
    
            if (!testNetworkOperator()) {
                return false;}
            testFiledCount++;
    
            if (!tstNetworkOperatorName()) {
                return false;}
            testFiledCount++;
    
            if (!testNetworkType()) {
                return false;}
            testFiledCount++;
    
            if (!testDeviceId()) {
                return false;}
            testFiledCount++;
    
            if (!testLine1Number()) {
                return false;}
            testFiledCount++;
    
            if (!testSendTextMessage()) {
                return false;}
            testFiledCount++;

            // Each of the nine checks adds one, so the count reaches 9 only when every check
            // passes. Only then are the slot SIM ids filled in.
            if (testFiledCount >= 9) {
                prepareDualSimApis();
                return true;
            }
        }
        return false;
    }

    /**
     * -1 means no SIM id has been recorded for that slot. The value changes only inside
     * prepareDualSimApis.
     */
    private int mFirstSlotSimId = -1;
    private int mSecondSlotSimId = -1;
    public void prepareDualSimApis() {
        // Entries with slot 0 or 1 set the matching field, and any other slot value is ignored.
        // Fields are not reset first, so a slot missing from the list keeps its earlier value. If
        // two entries share a slot, the later one wins.
        List<SimInfo> mAllSims = SimInfo.getAllSIMList(context);
        for (SimInfo sim : mAllSims) {
            if (sim.mSlot != -1) {
                if (sim.mSlot == 0) {
                    mFirstSlotSimId = (int)sim.mSimId;
                } else if (sim.mSlot == 1) {
                    mSecondSlotSimId = (int)sim.mSimId;
                }
            }
        }
    }

    /**
     * Always returns the fixed string "sim_id" for this implementation.
     */
    public String getSimFieldName() {
        return "sim_id";
    }

    public int getFirstSlotSimId() {
        return mFirstSlotSimId;
    }

    public int getSecondSlotSimId() {
        return mSecondSlotSimId;
    }

    public boolean needQuerySimIdSperately() {
        return false;
    }

    /**
     * The argument is named slot but is passed unchanged as the int index to getSimOperatorGemini.
     * The result is null on any failure.
     */
    public String getSimOperator(int slot) {
        String simOperator = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getSimOperatorGemini = TelephonyManager.class.getDeclaredMethod("getSimOperatorGemini", int.class);
            simOperator = (String) getSimOperatorGemini.invoke(tm, slot);
        } catch (Exception e) {
        }
        return simOperator;
    }

    /**
     * Same pattern as getSimOperator, giving null if the lookup, invoke or cast fails.
     */
    public String getSimOperatorName(int slot) {
        String simOperatorName = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getSimOperatorNameGemini = TelephonyManager.class.getDeclaredMethod("getSimOperatorNameGemini", int.class);
            simOperatorName = (String) getSimOperatorNameGemini.invoke(tm, slot);
        } catch (Exception e) {
        }
        return simOperatorName;
    }
}
