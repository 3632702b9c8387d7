/*
 * Process-wide mutable static settings: URLs start empty, sound and vibration on, debug and
 * tutorial flags false.
 */
package com.game.fun.mergetoys;

public class GlobalConfig {
    public static boolean debugMode;

    public static String baseUrl = "";

    public static String cdnUrl = "";

    public static boolean soundEnabled = true;

    public static boolean vibrationEnabled = true;

    public static boolean tutorialShown;
}
