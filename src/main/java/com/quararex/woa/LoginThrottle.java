package com.quararex.woa;

public class LoginThrottle {

    private static long lastAttemptTime = 0;
    
    public static boolean tryAcquire() {
        long now = System.currentTimeMillis();
        if (now - lastAttemptTime < 60 * 1000) {
            return false;
        } else {
            lastAttemptTime = now;
            return true;
        }
    }

    /** Ends a task's run: a task turned away (-10801019) never held the throttle and leaves it to the one that does. */
    public static void release(int resultCode) {
        if (resultCode != -10801019) {
            reset();
        }
    }

    public static void reset() {
        if (StringUtils.isNotBlank(AppConfig.getOptionalValue())) {
            AppConfig.setAppId(AppConfig.getOptionalValue());
            AppConfig.setOptionalValue("");
        }
        lastAttemptTime = 0;
    }
}
