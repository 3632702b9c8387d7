/*
 * Key names for the install time and the pause time.
 */
package com.game.fun.mergetoys.upush.localpush;

public class LocalPushKeys {
    public static final String INSTALL_TIME_KEY = "KEY_INSTALL_TIME";

    public static final String PAUSE_TIME_KEY = "KEY_PAUSE_TIME";
}
