// Stand-in for the AdMob SDK (com.google.android.gms.ads): AdView, a banner view. A load fills when a unit
// id is set and MobileAds.fill is on; the loaded banner is a blue placeholder with "Ad" of its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, () -> {
            if (placeholder == null) {
                showPlaceholder();
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    private void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        // Negative sizes (full width, auto height) match MATCH_PARENT and WRAP_CONTENT.
        int w = adSize.getWidth() < 0 ? adSize.getWidth() : Math.round(adSize.getWidth() * density);
        int h = adSize.getHeight() < 0 ? adSize.getHeight() : Math.round(adSize.getHeight() * density);
        placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(w, h, Gravity.CENTER));
    }

    /**
     * Empty here; AdMob pauses the banner's extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
        placeholder = null;
    }
}
