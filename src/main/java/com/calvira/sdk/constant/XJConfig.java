package com.calvira.sdk.constant;

public class XJConfig {

    /**
     * XJContants compares ENV against these values; RELEASE turns the debug switches off.
     */
    public static String RELEASE = "release";
    public static String TEST = "test";
    public static String DEV = "dev";

    /**
     * 更改环境修该XJContants文件的ENV变量
     * RELEASE  对应  外网
     * TEST  对应  联调环境
     * DEV 对应  测试环境
     */

}
