package banner;

import android.view.View;

import ads.AdManager;
import ads.AdView;

/**
 * The view side of a banner: its view is the container the unit puts its banner into.
 */
public class BannerAdView extends AdView {

    public BannerAdView(AdManager manager, View view, boolean preload) {
        super(manager, view, preload);
    }

    /**
     * There is nothing to build, because the unit adds its banner into view on bind.
     */
    @Override
    public void initView() {
    }
}
