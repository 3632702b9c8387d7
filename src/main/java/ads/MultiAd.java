/*
 * Loads several child ad units for one unit id and reports the first child, in list order, that
 * succeeds. The constructor takes child ids from the per-unit config for the request's mode,
 * falling back to AdManager's global list. startLoad builds the children with this object as their
 * listener, and showAd settles the winner after each child result. Binding, expiry and rendering
 * then go to the winner.
 */
package ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adcore.UnitConfig;

public class MultiAd extends AdUnit implements ExposureCallback {
	
	private AdUnit[] subUnits;
	boolean sequential = false;
	private AdUnit winner;
	private int showCount;
	/**
	 * Shared by every instance with the same unit id.
	 */
	private static Map<String, Boolean> shownByKey = new HashMap<String, Boolean>();

	private int[] childIds = null;

	public AdUnit getWinner() {
		return winner;
	}

	public String getDisplayName() {
		if (winner != null) {
			String name = winner.getName();
			if (name != null && name.startsWith("admob")) {
				return "admob";
			} else {
				return winner.getName();
			}
		} else {
			return getName();
		}
	}

	@Override
	public boolean isExpired(long current) {
		if (winner != null) {
			return winner.isExpired(current);
		} else {
			return super.isExpired(current);
		}
	}
	
	@Override
	public void setShown(boolean b) {
		if (b) {
			showCount++;
		}
		super.setShown(b);
		shownByKey.put(getUnitId(), b);
		if (winner != null) {
			winner.shown = shown;
		}
	}

	public void startLoad(ExposureCallback listener) {
		Boolean shown = shownByKey.get(getUnitId());
		if (shown == null) {
			shown = false;
		}
		shownByKey.put(getUnitId(), false);

		// super.startLoad calls the overridden recycle, so subUnits is always null below and each
		// load builds a new array. A context cleared by an earlier recycle ends the load here.
		super.startLoad(listener);
		winner = null;
		Context context = mContext;
		if (context == null) {
			return;
		}
		if (childIds == null) {
			return;
		}

		if (subUnits == null) {
			subUnits = new AdUnit[childIds.length];
		}
		if (subUnits.length > 1 && sequential && shown) {
			com.ads.AdOrder.reorder(childIds);
		}

		int index = 0;
		for (int i = 0; i < childIds.length; i++) {
			int id = childIds[i];
			// Id 2 is created only when it comes first in the list.
			if (id != 2 || i <= 0) {
				AdUnit ad = AdManager.adFactory.createAdUnit(context, id, unitId, preload);
				// Accepted children are packed from index 0, so the first null marks the end of
				// the list. If none qualify, no child reports back and only the timeout ends the
				// load.
				if (ad != null && ad.hasConfigValue()) {
					if (activity != null) ad.setActivity(activity);
					subUnits[index++] = ad;
					ad.setClickable(clickable);
					ad.setTrackable(trackable);
					ad.setAdChoicesPlacement(adChoicesPlacement);
					ad.setForceLoad(forceLoad);
					ad.startLoad(this);
				}
			}
		}
	}
	
	@Override
	public void recycle() {
		super.recycle();
		if (subUnits != null) {
			for (int i = 0; i < subUnits.length; i++) {
				AdUnit ad = subUnits[i];
				if (ad != null) {
					ad.recycle();
					subUnits[i] = null;
				} else break;
			}
			subUnits = null;
		}
	}

	@Override
	public void requestAd(AdView adView) {
		if (winner != null) {
			winner.requestAd(adView);
		}
	}

	@Override
	public void onBind(AdView ad) {
		if (winner == null) {
			super.onBind(ad);
			// With no winner, isReady means the load ended without success, for example every
			// child failed or the timeout fired.
			if (isReady()) {
				onPrepared(ad);
			}
		} else {
			winner.setAllowRefill(allowRefill);
			winner.onBind(ad);
		}
	}

	@Override
	protected Map<String, String> loadConfig() {
		return null;
	}

	@Override
	public void setClickable(boolean b) {
		super.setClickable(b);
		if (subUnits != null) {
			for (AdUnit u : subUnits) {
				if (u != null) {
					u.setClickable(b);
				}
			}
		}
	}

	@Override
	public void setTrackable(boolean b) {
		super.setTrackable(b);
		if (subUnits != null) {
			for (AdUnit u : subUnits) {
				if (u != null) {
					u.setTrackable(b);
				}
			}
		}
	}

	public MultiAd(Context context, String unitId, AdRequest r) {
		super(context, unitId);

		childIds = null;
		UnitConfig config = null;
		if (r.isNativeMode()) {
			if (AdManager.nativeConfigMap != null && AdManager.nativeConfigMap.get(unitId) != null) {
				config = AdManager.nativeConfigMap.get(unitId);
			}
		} else if (!r.isNativeMode()) {
			if (AdManager.bannerConfigs != null && AdManager.bannerConfigs.get(unitId) != null) {
				config = AdManager.bannerConfigs.get(unitId);
			}
		}

		if (config != null) {
			childIds = config.ids;
			sequential = config.sequential;
		}
		if (childIds == null) {
			if (r.isNativeMode()) {
				childIds = AdManager.nativeIds;
				sequential = AdManager.nativeShowAll;
			} else {
				childIds = AdManager.bannerIds;
				sequential = AdManager.bannerShowAll;
			}
		}
	}

	@Override
	public String getName() {
		return "admulti";
	}

	private void showAd() {
		if (finished) return;
		if (subUnits == null) return;

		ExposureCallback l = listener;
        boolean loaded = true;

        // Example with children A, B and C: if B succeeds while A is still loading, the walk stops
        // at A. Once A fails, B is loaded and finished, so B becomes the winner. If every child
        // fails, the walk ends with loaded true and no winner.
        for (int i = 0; i < subUnits.length; i++) {
            AdUnit ad = subUnits[i];
            if (ad == null) break;

            	if (!ad.isLoaded()) {
                loaded = false;
                break;
            }
            if (ad.isFinished()) {
				winner = ad;
                finished = true;
                break;
            }

        }
		setLoaded(loaded);

		if (isLoaded()) {
			loadedAt = System.currentTimeMillis();
			// A winner is reported through onClicked. A load where every child failed is reported
			// through onDataReady with code 0.
			if (finished) {
				if (l != null) {
					l.onClicked(this);
				}
			} else {
				if (l != null) {
					l.onDataReady(this, 0, "");
				}
			}

			for (AdUnit ad : subUnits) {
				if (ad != null && ad != winner) {
					ad.recycle();
				}
			}
		}
	}
	@Override
	public void onExposed(final AdUnit ad) {
		// Passes on the child, not this unit, each time a child starts a load.
		if (listener != null) {
			listener.onExposed(ad);
		}
	}

	@Override
	public void onClicked(final AdUnit ad) {
		showAd();
	}
	@Override
	public void onRewarded(final AdUnit unit) {
	}

	@Override
	public void onDataReady(final AdUnit unit, Object code, String desc) {
		showAd();
	}

	@Override
	public void onClosed(AdUnit unit) {
		// The outer listener receives the closing child, and a chained unit reloads all of its
		// children.
		notifyChained(unit);
	}
}
