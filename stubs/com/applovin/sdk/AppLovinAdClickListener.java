// Stand-in for the AppLovin SDK (com.applovin.sdk): AppLovinAdClickListener.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
