/*
 * Wraps a Play services AdSize and offers ready-made banner sizes as constants. Equality, hashing,
 * width, height and the string form all come from the wrapped AdSize, so two instances with equal
 * AdSize values behave as the same size.
 */
package app.adsize;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {

    /**
     * This banner follows the screen width.
     */
    public static final BannerSize FULL_WIDTH_BANNER = new BannerSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT, "mb");
    /**
     * Fixed sizes go through the private constructor, which builds an AdSize from the given width
     * and height.
     */
    public static final BannerSize BANNER_320X50 = new BannerSize(320, 50, "mb");
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250, "as");
    public static final BannerSize BANNER_468X60 = new BannerSize(468, 60, "as");
    public static final BannerSize LEADERBOARD = new BannerSize(728, 90, "as");
    public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");
    private final AdSize adSize;

    public BannerSize(AdSize adSize) {
        this.adSize = adSize;
    }

    private BannerSize(final int width, final int height, String networkName) {
        this(new AdSize(width, height));
    }

    /**
     * Compares only the wrapped AdSize, so an instance made with the public constructor can equal
     * one of the constants above.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BannerSize)) {
            return false;
        }

        BannerSize other = (BannerSize) o;
        return this.adSize.equals(other.adSize);
    }

    /**
     * Uses the same AdSize as equals, so equal sizes land in the same hash bucket.
     */
    @Override
    public final int hashCode() {
        return adSize.hashCode();
    }

    public final int getWidth() {
        return adSize.getWidth();
    }

    public final int getHeight() {
        return this.adSize.getHeight();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }

}
