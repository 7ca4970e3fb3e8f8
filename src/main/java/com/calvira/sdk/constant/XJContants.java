/*
 * Holds global SDK settings: the environment, versions, game identity, screen mode, debug switches
 * and base URLs for each environment. Most fields are mutable statics that are set before use. The
 * switches are final and are derived from ENV.
 */
package com.calvira.sdk.constant;

import com.calvira.sdk.util.ScreenType;

public class XJContants {

    public static String ENV = XJConfig.RELEASE;

    public final static String JAR_VERSION = "1.0.0";//jar版本号
    public final static String SDK_VERSION = "1";//SDK版本号，包含（资源，依赖）的版本号

    public static String GAMEVERSION = "1.0";    // 游戏当前版本
    public static boolean FULL_SCREEN = true;    // 是否全屏展示
    public static int SCREEN_TYPE = ScreenType.SCREEN_PORTRAIT;    // 当前设置的横竖屏情况

    public static String PID = "";// 游戏PID
    public static String GAMENAME = "";// 游戏名称


    public static String INTRODUCTION= "";//游戏介绍
    public static String PACKAGE_NAME = "";//游戏包名


    /*
     * 打包测试保证是关闭状态
     */
    public final static boolean LOG_SWITCH = !ENV.equals(XJConfig.RELEASE);// 日志开关,默认关闭
    /**
     * Like LOG_SWITCH, these switches are fixed when the class initialises, so assigning ENV later
     * does not change them. With the release default, every switch is false except
     * CRASHHANDLE_SWITCH, which is true.
     */
    public final static boolean SFT_PAY_SWITCH = !ENV.equals(XJConfig.RELEASE);// 是否使用顺丰通SDK支付,默认关闭
    public final static boolean SUBMIT_TOAST_SWITCH = !ENV.equals(XJConfig.RELEASE);// 是否在提交游戏信息时显示Toast,默认关闭
    public final static boolean SOURCE_SWITCH = !ENV.equals(XJConfig.RELEASE);// 加载资源时的状态显示(日志),默认关闭
    public final static boolean IMAGELOAD_LOG_SWITCH = !ENV.equals(XJConfig.RELEASE);// 显示图片加载时加载SDK 的错误日志显示开关，默认关闭
    public final static boolean CRASHHANDLE_SWITCH = ENV.equals(XJConfig.RELEASE);// 异常抓捕开关，默认打开


    public static String YL_RES_PACKAGE_NAME = "com.calvira.sdk";//访问资源包名


    //外网
    public static  String releaseUrl = "https://pay-api.sdk.example";
    //test 联调环境
    public static String testUrl = "https://pay-api.sdk.example";

    public static String devUrl = "http://203.0.113.34:7080";//测试环境
}
