package banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdCache;
import ads.AdManager;
import ads.AdUnit;

/**
 * A banner container at the bottom of the game's frame layout.
 */
public class BottomAdView {

    public static final String PLACEMENT = "banner_bottom";

    private final FrameLayout frameLayout;
    private final FrameLayout container;
    private final AdManager manager = new AdManager();

    public BottomAdView(Activity activity, FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        container = new FrameLayout(activity);
        // Wrap-sized and pinned bottom-center, so the container covers only the banner's area of
        // the game frame.
        frameLayout.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Binds the placement to the container: loads and shows it, reloads an expired one. */
    public void onResume() {
        manager.newRequest(PLACEMENT, false).bindView(container);
    }

    public boolean isReady() {
        // Looks at the placement's first cached unit; no cache yet reads as not ready.
        AdUnit unit = AdCache.getInstance() != null ? AdCache.getInstance().get(PLACEMENT, 0) : null;
        return unit != null && unit.isFinished();
    }

    public void onDestroy() {
        // Recycles the manager's ads before removing the container they were placed in.
        manager.recycle();
        frameLayout.removeView(container);
    }
}
