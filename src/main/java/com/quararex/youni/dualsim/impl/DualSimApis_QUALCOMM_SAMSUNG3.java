/*
 * Provides dual-SIM telephony queries and SMS sending for devices whose TelephonyManager declares
 * static getFirst and getSecondary methods, reached through reflection. Every query picks one of
 * those two factories from simid, invokes it, and calls the ordinary TelephonyManager getter on
 * the instance it returns. Any exception becomes null, or -1 for int results. Sending instead
 * fetches a binder from ServiceManager by the name isms or isms2, wraps it as ISms and calls
 * sendText reflectively. testDualSimApis returns true only when both factories are declared, an
 * isms2 service is registered and the six-argument sendText exists. The only state is the Context,
 * which supplies the package name used when sending.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_SAMSUNG3 implements DualSimApis
{
    private Context context;

    /**
     * Stores the context without a null check; only sendTextMessage reads it, and a null context
     * there throws inside the try and ends in a failed send.
     */
    public DualSimApis_QUALCOMM_SAMSUNG3(Context context)
    {
        this.context = context;
    }

    @Override
    public String getSubscriberId(int simid)
    {
        try
        {
            // Looked up by name on every call; no class or Method object is cached between calls.
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            // simid 0 selects getFirst; every other value, including negatives and 2, selects
            // getSecondary. This matches getFirstSlotSimId returning 0 and getSecondSlotSimId
            // returning 1.
            if (simid == 0)
            {
                // getDeclaredMethod finds only a no-argument method declared on TelephonyManager
                // itself, not an inherited one. If none exists it throws NoSuchMethodException,
                // and the catch returns null.
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            // Lets a non-public factory be invoked; without it, invoke would throw
            // IllegalAccessException for such a method.
            method_getDefaultGemini.setAccessible(true);
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method. If the factory returns null, the getter call below throws
            // NullPointerException and the method returns null.
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getSubscriberId();
        }
        catch (Exception e)
        {
            // null covers every failure: a missing class or method, denied access, or a null
            // instance.
            return null;
        }
    }

    @Override
    public int getSimState(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getSimState();
        }
        catch (Exception e)
        {
            // -1 marks failure and lies outside the non-negative SIM_STATE constants that
            // getSimState returns.
            return -1;
        }
    }

    @Override
    public String getSimSerialNumber(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getSimSerialNumber();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Uses the same slot selection as getSubscriberId. A null from the platform getter looks the
     * same to callers as a failed lookup.
     */
    @Override
    public String getNetworkOperator(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getNetworkOperator();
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
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getNetworkOperatorName();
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
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getNetworkType();
        }
        catch (Exception e)
        {
            // -1 marks failure and differs from NETWORK_TYPE_UNKNOWN, which is 0.
            return -1;
        }
    }

    @Override
    public String getDeviceId(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getDeviceId();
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
        // Defaults to isms, so any simid other than 0 or 1 also sends through isms; for example,
        // simid 2 leaves the name as isms.
        String service_name = "isms";
        Object service;
        ISms iSms;
        if (simid == 0)
        {
            service_name = "isms";
        }
        else if (simid == 1)
        {
            service_name = "isms2";
        }
        try
        {
            // ServiceManager is reached through reflection; a missing class or getService method
            // lands in the catch and is reported as a failed send.
            Class<?> _ServiceManager = Class.forName("android.os.ServiceManager");
            Method _getService = _ServiceManager.getDeclaredMethod("getService", String.class);
            // getService is static, so passing the class as the receiver is harmless. It returns
            // null when no service is registered under that name, and the call below then fails
            // with a generic failure.
            service = _getService.invoke(_ServiceManager, service_name);
            
            // The package name becomes the first sendText argument.
            String _PackageName = context.getApplicationContext().getPackageName();
            // asInterface wraps the raw binder as an ISms so that sendText can be invoked on it.
            iSms = ISms.Stub.asInterface((IBinder) service);
            
            // sendText is resolved by exact signature: four Strings, then two PendingIntents. An
            // ISms without that overload throws NoSuchMethodException here, and the send is
            // reported as failed.
            Class<?> _iSms = Class.forName("com.android.internal.telephony.ISms");
            Method _sendText = _iSms.getDeclaredMethod("sendText", 
                    String.class, String.class, String.class, String.class, PendingIntent.class, PendingIntent.class);
            // Arguments must follow the lookup order: package name, destination, service centre
            // address, text, sent intent, delivery intent.
            _sendText.invoke(iSms, 
                    _PackageName, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        }
        catch (Exception e)
        {
            // Every exception in the try ends here, so sending never throws to the caller; the
            // failure goes to sendFailed with the caller's sentIntent.
            DualSimApis.sendFailed(sentIntent);
        }
    }

    @Override
    public String getLine1Number(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getLine1Number();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Only checks that both factories are declared. It does not invoke them, so a factory that
     * returns null or throws still passes.
     */
    @Override
    public boolean testPrerequist()
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
            TelephonyManagerClass.getDeclaredMethod("getFirst");
            TelephonyManagerClass.getDeclaredMethod("getSecondary");
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Returns true unconditionally, like the other field checks below; the getters rest on the two
     * factories that testPrerequist already checks.
     */
    @Override
    public boolean testSubscriberId()
    {
        return true;
    }

    @Override
    public boolean testSimState()
    {
        return true;
    }

    @Override
    public boolean testSimSerialNumber()
    {
        return true;
    }

    @Override
    public boolean testNetworkOperator()
    {
        return true;
    }

    @Override
    public boolean tstNetworkOperatorName()
    {
        return true;
    }

    @Override
    public boolean testNetworkType()
    {
        return true;
    }

    @Override
    public boolean testDeviceId()
    {
        return true;
    }

    @Override
    public boolean testLine1Number()
    {
        return true;
    }

    @Override
    public boolean testSendTextMessage()
    {
        String service_name = "isms2";
        boolean serviceTest = false;
        boolean ismsTest = false;
        try{
            // Uses the same ServiceManager lookup as sendTextMessage, but only for isms2; the
            // slot-0 name isms is not probed.
            Class<?> _ServiceManager = Class.forName("android.os.ServiceManager");
            Method _getService = _ServiceManager
                    .getDeclaredMethod("getService",String.class);
            serviceTest=_getService.invoke(_ServiceManager, service_name)!=null;
        } catch (Exception e) {
            serviceTest=false;
        }

        // Runs even when the service check failed; the two results are combined only at the end.
        try{ 
            Class<?> _iSms  = Class.forName("com.android.internal.telephony.ISms"); 
            _iSms
                    .getDeclaredMethod(
                            "sendText",
                            new Class[] { String.class, String.class, String.class, String.class,
                                    PendingIntent.class, PendingIntent.class });
            ismsTest=true;
        } catch (Exception e) {
            ismsTest=false;
        }
        // True only when isms2 is registered and ISms declares the six-argument sendText.
        if(serviceTest&&ismsTest){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean testDualSimApis()
    {
        // Each passed check adds one and any failure returns false at once: eight field checks
        // plus the send check give 9, so the threshold is met only when all pass.
        int apicount = 0;

        if (testPrerequist())
        {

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
            if (!testSendTextMessage())
                return false;
            apicount += 1;
            if (apicount >= 9)
            {
                // prepareDualSimApis is empty here, so success has no further side effect.
                prepareDualSimApis();
                return true;
            }
        }
        // Reached only when testPrerequist fails.
        return false;
    }

    @Override
    public void prepareDualSimApis()
    {
    }

    @Override
    public String getSimFieldName()
    {
        // Returns a constant name for this implementation; the ZTC implementation returns sub_id
        // instead.
        return "phonetype";
    }

    @Override
    public int getFirstSlotSimId()
    {
        // Slot ids 0 and 1 are the simid values that the queries map to getFirst and getSecondary,
        // and that sendTextMessage maps to isms and isms2.
        return 0;
    }

    @Override
    public int getSecondSlotSimId()
    {
        return 1;
    }

    @Override
    public boolean needQuerySimIdSperately()
    {
        return false;
    }

    /**
     * Unlike the other getters, this one falls through its empty catch to the final return, which
     * gives the same null. testDualSimApis does not check it.
     */
    @Override
    public String getSimOperator(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getSimOperator();
        }
        catch (Exception e)
        {

        }
        return null;
    }

    /**
     * Follows the same pattern as getSimOperator: any failing step falls through the empty catch
     * and returns null.
     */
    @Override
    public String getSimOperatorName(int simid)
    {
        try
        {
            Class<?> TelephonyManagerClass = Class.forName("android.telephony.TelephonyManager");

            Method method_getDefaultGemini;
            if (simid == 0)
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getFirst");
            }
            else
            {
                method_getDefaultGemini = TelephonyManagerClass.getDeclaredMethod("getSecondary");
            }
            method_getDefaultGemini.setAccessible(true);
            TelephonyManager tmDefaultGemini = (TelephonyManager) method_getDefaultGemini.invoke(TelephonyManagerClass);
            return tmDefaultGemini.getSimOperatorName();
        }
        catch (Exception e)
        {

        }
        return null;
    }

}
