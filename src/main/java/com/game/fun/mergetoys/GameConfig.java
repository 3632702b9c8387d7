/*
 * Holds one static flag, useTestServer, false unless changed at runtime.
 */
package com.game.fun.mergetoys;

public class GameConfig {
    public static boolean useTestServer = false;
}
