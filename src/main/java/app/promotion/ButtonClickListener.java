/*
 * Sends clicks from two buttons to the offer wall or the rewarded video module. The modules are
 * passed in and must be non-null for their button's click.
 */
package app.promotion;

import android.view.View;

import app.ads.FyberCredentials;
import app.ads.RewardedVideoAds;

import com.game.fun.mergetoys.R;

public class ButtonClickListener implements View.OnClickListener {

    private VideoAdModule videoAdModule;
    private OfferWallModule offerWallModule;

    public ButtonClickListener(VideoAdModule videoAdModule, OfferWallModule offerWallModule) {
        this.videoAdModule = videoAdModule;
        this.offerWallModule = offerWallModule;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.btn1:
                // OfferWallModule only acts when this name is "ironSource"; any other value opens
                // nothing.
                offerWallModule.showOfferWall(FyberCredentials.mediationSdkName);
                break;
            case R.id.btn2:
                videoAdModule.showVideoAd(RewardedVideoAds.defaultPlacementName);
                break;
        }
    }

}
