package com.ads;

public class AdSdk {

    /** The ad loggers write to the log only while this is true. */
    public static boolean debugLog;

    /**
     * Off by default, since a static boolean starts false.
     */
    public static void setDebugLog(boolean debug) {
        debugLog = debug;
    }
}
