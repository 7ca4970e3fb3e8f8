package com.calvira.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DataTransformUtil {

    private static final Random RANDOM = new Random();

    /**
     * 字符串长度：汉字等非 ASCII 字符算 2，null 算 0
     */
    public static int getStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 读出文本（UTF-8）并关闭流
     */
    public static String getTXT2String(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            inputStream.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按格式输出时间
     */
    public static String getFormatDateTime(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 随机一个小写字母
     */
    public static char getRandomCharacter() {
        return (char) ('a' + RANDOM.nextInt(26));
    }

    /**
     * 若干小时的毫秒数
     */
    public static long getHoursInMillis(int hours) {
        return hours * 60L * 60L * 1000L;
    }

    /**
     * 秒数时间戳转成日期 yyyy-MM-dd
     */
    public static String getDateToString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
