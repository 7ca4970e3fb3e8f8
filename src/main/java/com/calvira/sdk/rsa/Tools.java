/*
 * Static helpers that convert between strings and bytes in a named charset, returning null when
 * the charset is unsupported, and that compute the milliseconds left until the next local
 * midnight.
 */
package com.calvira.sdk.rsa;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class Tools
{

    public static String toString(final byte[] bytes, final String encoding)
    {
        try
        {
            return new String(bytes, encoding);
        }
        catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] toBytes(final String string, final String encoding)
    {
        try
        {
            return string.getBytes(encoding);
        }
        catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static long getDailyTimeMillisLeft()
    {
        // Truncates the current time to today's 00:00:00.000 in the default time zone, moves to
        // the next day and subtracts the current time; at 23:00:00.000 the result is 3,600,000.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);// 24小时计时法
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0); // 必须精确到毫秒，否则可能有秒级以下的毫秒数残留在Calendar中
        cal.add(Calendar.DAY_OF_YEAR, 1); // 设置为次天
        return cal.getTimeInMillis() - new Date().getTime();
    }

}
