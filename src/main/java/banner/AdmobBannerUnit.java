/*
 * Wraps one AdMob banner view in the AdUnit flow: startLoad builds and loads a fresh banner,
 * onBind moves it into the bound container, requestAd pulls it out of that container, and recycle
 * destroys it. The banner field holds the latest banner, and listener results from any older one
 * are dropped.
 */
package banner;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Map;

import ads.AdUnit;
import ads.AdView;
import ads.ExposureCallback;
import config.AdConfig;

/**
 * AdMob banner unit: loads on startLoad, is put into the bound AdView's container on onBind.
 */
public class AdmobBannerUnit extends AdUnit<AdView> {

    private com.google.android.gms.ads.AdView banner;

    public AdmobBannerUnit(Context context, String unitId) {
        super(context, unitId);
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    protected Map<String, String> loadConfig() {
        return AdConfig.current.admobIds;
    }

    @Override
    public void startLoad(ExposureCallback listener) {
        super.startLoad(listener);
        final com.google.android.gms.ads.AdView b =
                new com.google.android.gms.ads.AdView(activity != null ? activity : mContext);
        banner = b;
        b.setAdSize(AdSize.BANNER);
        b.setAdUnitId(configValue);
        b.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A banner dropped by recycle no longer reports.
                if (b == banner) onSuccess();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric error code goes on with an empty message.
                if (b == banner) onError(errorCode, "");
            }
        });
        b.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBind(AdView ad) {
        if (banner == null || !(ad.view instanceof ViewGroup)) return;
        // A view may have only one parent and addView throws otherwise, so the banner first leaves
        // any earlier container.
        detach();
        ((ViewGroup) ad.view).addView(banner, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void requestAd(AdView ad) {
        // Out of the old container, so a cached unit can be bound to a new one.
        if (banner != null && banner.getParent() == ad.view) detach();
    }

    @Override
    public void recycle() {
        // With banner nulled, late callbacks from the destroyed view fail the b == banner check.
        super.recycle();
        if (banner != null) {
            detach();
            banner.destroy();
            banner = null;
        }
    }

    /**
     * Needs a non-null banner; a banner with no parent is left alone.
     */
    private void detach() {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
