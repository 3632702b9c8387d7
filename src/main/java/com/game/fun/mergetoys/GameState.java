package com.game.fun.mergetoys;

/**
 * Runtime state shared between the activity, the receivers and the script bridge.
 */
public class GameState {
    public static boolean isResumed;

    public static boolean isDirectorReady;

    public static boolean networkConnected;

    /**
     * Starts empty rather than null, as inviteCode does.
     */
    public static String uid = "";

    public static String inviteCode = "";
}
