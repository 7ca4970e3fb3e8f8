/*
 * Integer codes for landscape (1) and portrait (2) screen orientation.
 */
package com.calvira.sdk.util;

public class ScreenType {

    /**
     * 横屏
     */
    public static int SCREEN_LAND = 1;

    /**
     * 竖屏
     */
    public static int SCREEN_PORTRAIT = 2;
}
