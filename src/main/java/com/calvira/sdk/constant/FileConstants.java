/*
 * Names the SDK folder, its subfolders and the resource package, and joins them into a relative
 * path.
 */
package com.calvira.sdk.constant;

import java.io.File;

@SuppressWarnings("ALL")
public class FileConstants {
    /**
     * Primary
     * |——————Crash
     * |__________
     * |——————Log
     * |——————_____
     * |——————check
     * |—————_____
     * |—————Db
     * |____
     */

    public static String YL_FOLDER_PATH = "XJ_SuperSDK_YC";
    public static String YL_CRASH_PATH = "Crash";
    public static String YL_LOG_PATH = "Log";
    public static String YL_CHECK_PATH = "Check";
    public static String YL_SCREEN_SHOT_PATH = "ScreenShort";
    public static String YL_PUBLIC_PATH = "Public";
    public static String YL_DB_PATH = "DataBase";
    public static String YL_RES_PATH = "Resource";

    public static String YL_RES_NAME = "XJRes.apk";
    /**
     * Computed once when the class initialises, so later changes to YL_FOLDER_PATH, YL_RES_PATH or
     * YL_RES_NAME do not update it. With the defaults and '/' as the separator it is
     * XJ_SuperSDK_YC/Resource/XJRes.apk.
     */
    public static String YL_RES_URI = FileConstants.YL_FOLDER_PATH + File.separator + FileConstants.YL_RES_PATH + File.separator + FileConstants.YL_RES_NAME;


    // md5 校验码
    public static final String RES_MD5_VALUE = "219FEAEEBCA28EE8DFF793844603024A";

}
