/*
 * Shared strings for local push: the alarm broadcast action, the three type names that
 * AlarmScheduler maps to request codes and trigger times, and preference key names. The fields are
 * public and not final, so any code may reassign them.
 */
package com.game.fun.mergetoys.upush.localpush;

public class LocalPushConstants {
    public static String alarmAction = "com.game.speed.merge.boat.alarm";

    public static String diamondsType = "diamonds";

    public static String dollarsType = "dollars";

    public static String coinsType = "coins";

    // 本地推送部分
    public static String spKeyInviteDiamonds = "SP_KEY_INVITE_DIAMONDS";
    public static String spKeyLastDollars = "SP_KEY_LAST_DOLLARS";

    public static String spKeyLeaveInvitePageTime = "SP_KEY_LEAVE_INVITE_PAGE_TIME";
    public static String spKeyFirstEnterTime = "SP_KEY_FIRST_ENTER_TIME";
    public static String spKeyLastLeaveTime = "SP_KEY_LAST_LEAVE_TIME";

    public static String spKeyCanClaim = "SP_KEY_CAN_CLAIM";
    public static String spKeyRedeemPercent = "SP_KEY_REDEEM_PERCENT";
    public static String spKeyCanRedeem = "SP_KEY_CAN_REDEEM";
}
