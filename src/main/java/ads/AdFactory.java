/*
 * Builds the per-source child units and the per-view binders that MultiAd and AdManager ask for.
 */
package ads;

import android.content.Context;
import android.view.View;

public abstract class AdFactory {

	public abstract AdUnit createAdUnit(Context context, int id, String unitId, boolean preload);
	public abstract AdView createViewAd(AdManager manager, View view, boolean preload);

}
