// Stand-in for the AdMob SDK (com.google.android.gms.ads.reward): RewardItem, the reward a rewarded video gives.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here, unlike AdMob's RewardItem.
 */
public interface RewardItem {
}
