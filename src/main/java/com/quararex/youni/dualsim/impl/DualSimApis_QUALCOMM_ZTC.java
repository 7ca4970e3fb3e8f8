/*
 * Provides dual-SIM telephony queries and SMS sending through reflection on multi-SIM manager
 * classes: MSimTelephonyManager for queries and MSimSmsManager for sending. Every query gets the
 * manager from its static getDefault, looks up the per-field method that takes one int, and
 * invokes it with simid unchanged. Any exception becomes null, or -1 for int results. Slot ids are
 * 1 and 2, so those are the simid values callers pass. testDualSimApis returns true only when
 * getDefault exists and all nine lookups it checks succeed, with the SMS lookup checked first. The
 * stored Context is not read by any method here.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_ZTC implements DualSimApis
{
    private Context context;

    public DualSimApis_QUALCOMM_ZTC(Context context)
    {
        this.context = context;
    }

    @Override
    public String getSubscriberId(int simid)
    {
        try
        {
            // Resolved by name on every call; nothing is cached between calls.
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            // getDefault is invoked with the Class object as receiver, which reflection ignores
            // for a static method. No setAccessible is called in the queries, so a non-public
            // getDefault makes invoke throw IllegalAccessException, and the result is null.
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            // Matches only a declared method with exactly one int parameter; any other signature
            // throws NoSuchMethodException, and the result is null.
            Method method_getSubscriberIdGemini = MSimTelephonyManagerClass.getDeclaredMethod("getSubscriberId",
                    int.class);
            // simid goes straight through as the int argument; for example, getSecondSlotSimId
            // returns 2, and that 2 reaches the platform method unchanged.
            return (String) method_getSubscriberIdGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            // null covers every failure, including a missing class, method or manager instance.
            return null;
        }
    }

    @Override
    public int getSimState(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getSimStateGemini = MSimTelephonyManagerClass.getDeclaredMethod("getSimState",
                    int.class);
            // The boxed result is cast to Integer and unboxed; a null result throws
            // NullPointerException and becomes -1.
            return (Integer) method_getSimStateGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            // -1 marks failure and lies outside the non-negative SIM_STATE constants.
            return -1;
        }
    }

    @Override
    public String getSimSerialNumber(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getSimSerialNumberGemini = MSimTelephonyManagerClass.getDeclaredMethod("getSimSerialNumber",
                    int.class);
            return (String) method_getSimSerialNumberGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public String getNetworkOperator(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getNetworkOperatorGemini = MSimTelephonyManagerClass.getDeclaredMethod("getNetworkOperator",
                    int.class);
            return (String) method_getNetworkOperatorGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public String getNetworkOperatorName(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getNetworkOperatorNameGemini = MSimTelephonyManagerClass.getDeclaredMethod("getNetworkOperatorName",
                    int.class);
            return (String) method_getNetworkOperatorNameGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public int getNetworkType(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getNetworkTypeGemini = MSimTelephonyManagerClass.getDeclaredMethod("getNetworkType",
                    int.class);
            return (Integer) method_getNetworkTypeGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            // The result is unboxed as in getSimState; -1 marks failure and differs from
            // NETWORK_TYPE_UNKNOWN, which is 0.
            return -1;
        }
    }

    @Override
    public String getDeviceId(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getDeviceIdGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDeviceId",
                    int.class);
            return (String) method_getDeviceIdGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public void sendTextMessage(String destinationAddress, String scAddress,
            String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simid)
    {
        try
        {
            // Sending uses MSimSmsManager, with no binder or service name; simid selects the
            // subscription as the last argument.
            Class<?> MsmSmsManagerClass = Class.forName("android.telephony.MSimSmsManager");
            Method method_getDefaultGemini = MsmSmsManagerClass.getDeclaredMethod("getDefault");
            // setAccessible, here and on the send method, lets non-public members be invoked; the
            // query methods skip this step.
            method_getDefaultGemini.setAccessible(true);
            // The trailing int argument is the subscription. The argument order must match this
            // Class array exactly, or lookup fails and the send fails.
            Method method_sendTextMessageGemini = MsmSmsManagerClass.getDeclaredMethod("sendTextMessage",
                    new Class[] { String.class, String.class, String.class, PendingIntent.class, 
                    PendingIntent.class, int.class });
            method_sendTextMessageGemini.setAccessible(true);
            // If getDefault returns null, the invoke below throws and the send is reported as
            // failed.
            Object smsManager = method_getDefaultGemini.invoke(MsmSmsManagerClass);
            method_sendTextMessageGemini.invoke(smsManager, destinationAddress, scAddress, 
                    text, sentIntent, deliveryIntent, simid);
        }
        catch (Exception e)
        {
            // Any exception, including a missing class or overload, ends in sendFailed with the
            // caller's sentIntent; nothing propagates to the caller.
            DualSimApis.sendFailed(sentIntent);
        }
    }

    @Override
    public String getLine1Number(int simid)
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getLine1NumberGemini = MSimTelephonyManagerClass.getDeclaredMethod("getLine1Number",
                    int.class);
            return (String) method_getLine1NumberGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Checks only the class and getDefault, without invoking it; MSimSmsManager is checked
     * separately by testSendTextMessage.
     */
    @Override
    public boolean testPrerequist()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Each check method from here to testLine1Number confirms that one int-parameter method is
     * declared, matching the lookup its getter performs; none of them invokes the method.
     */
    @Override
    public boolean testSubscriberId()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getSubscriberId", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testSimState()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getSimState", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testSimSerialNumber()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getSimSerialNumber", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testNetworkOperator()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getNetworkOperator", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean tstNetworkOperatorName()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getNetworkOperatorName", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testNetworkType()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getNetworkType", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testDeviceId()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getDeviceId", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testLine1Number()
    {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            MSimTelephonyManagerClass.getDeclaredMethod("getLine1Number", int.class);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Repeats the lookups of sendTextMessage, including setAccessible, which can throw
     * SecurityException and so fail the check; nothing is sent.
     */
    @Override
    public boolean testSendTextMessage()
    {
        try
        {
            Class<?> MsmSmsManagerClass = Class.forName("android.telephony.MSimSmsManager");
            Method method_getDefaultGemini = MsmSmsManagerClass.getDeclaredMethod("getDefault");
            method_getDefaultGemini.setAccessible(true);
            Method method_sendTextMessageGemini = MsmSmsManagerClass.getDeclaredMethod("sendTextMessage",
                    new Class[] { String.class, String.class, String.class, PendingIntent.class,
                            PendingIntent.class, int.class });
            method_sendTextMessageGemini.setAccessible(true);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean testDualSimApis()
    {
        // Counts passed checks with the send check first: nine checks each add one, so apicount
        // reaches 9 only if all pass, and any failure returns false at once.
        int apicount = 0;
        if (testPrerequist()) {
            if (!testSendTextMessage())
                return false;
            apicount += 1;
            if (!testSubscriberId())
                return false;
            apicount += 1;
            if (!testSimState())
                return false;
            apicount += 1;
            if (!testSimSerialNumber())
                return false;
            apicount += 1;
            if (!testNetworkOperator())
                return false;
            apicount += 1;
            if (!tstNetworkOperatorName())
                return false;
            apicount += 1;
            if (!testNetworkType())
                return false;
            apicount += 1;
            if (!testDeviceId())
                return false;
            apicount += 1;
            if (!testLine1Number())
                return false;
            apicount += 1;
            if (apicount >= 9)
            {
                // prepareDualSimApis is empty, so success has no further effect.
                prepareDualSimApis();
                return true;
            }
        }
        // Reached only when testPrerequist fails.
        return false;
    }

    @Override
    public void prepareDualSimApis() {
    }

    @Override
    public String getSimFieldName() {
        // Returns a constant name for this implementation; it differs from the phonetype value of
        // the getFirst/getSecondary implementation.
        return "sub_id";
    }

    @Override
    public int getFirstSlotSimId() {
        // Slot ids start at 1: the first slot is 1 and the second 2, and these are passed as simid
        // to every query and to sendTextMessage.
        return 1;
    }

    @Override
    public int getSecondSlotSimId() {
        return 2;
    }

    @Override
    public boolean needQuerySimIdSperately()
    {
        // Returns true here, while the getFirst/getSecondary implementation returns false.
        return true;
    }

    /**
     * Uses the same chain with getSimOperator(int). testDualSimApis does not check this method, so
     * a missing method shows up only as null here.
     */
    @Override
    public String getSimOperator(int simid) {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getSimOperatorGemini = MSimTelephonyManagerClass.getDeclaredMethod("getSimOperator",
                    int.class);
            return (String) method_getSimOperatorGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Works like getSimOperator: testDualSimApis does not check it, and any failure returns null.
     */
    @Override
    public String getSimOperatorName(int simid) {
        try
        {
            Class<?> MSimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            Method method_getDefaultGemini = MSimTelephonyManagerClass.getDeclaredMethod("getDefault");
            Method method_getSimOperatorNameGemini = MSimTelephonyManagerClass.getDeclaredMethod("getSimOperatorName",
                    int.class);
            return (String) method_getSimOperatorNameGemini.invoke(method_getDefaultGemini.invoke(MSimTelephonyManagerClass),
                    simid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

}
