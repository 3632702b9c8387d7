/*
 * Static lookup from push type names to the integers 0–9, filled once when the class loads. It
 * holds seven remote types and three local_ types. The map is public and mutable.
 */
package com.game.fun.mergetoys.upush;

import java.util.HashMap;
import java.util.Map;

public class PushTypeRegistry {

    public static Map<String,Integer> pushTypes = new HashMap<>();

    static {

        pushTypes.put("RATING_GUIDE", 0);
        pushTypes.put("RATING_REWARD", 1);
        pushTypes.put("LUCKY_SPIN", 2);
        pushTypes.put("FREE_CHEST", 3);
        pushTypes.put("VIDEO_CHEST", 4);
        pushTypes.put("WAKE", 5);
        pushTypes.put("BOOST_CLICK", 6);
        //本地推送
        pushTypes.put("local_invite_reward", 7);
        pushTypes.put("local_diamond_reward",8);
        pushTypes.put("local_redeem_remind", 9);
    }
}
