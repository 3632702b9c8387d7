/*
 * Connects Android views to cached ad units. A caller takes the shared request from newRequest on
 * the UI thread, configures it and binds it to a view. displayAd then pairs that view with an
 * AdView and a cached AdUnit. Static fields hold process-wide settings read by MultiAd and AdUnit:
 * child id lists, per-unit configs, the factory, the event tracker and the global listener. Unit
 * callbacks come back through the AdView to the notify methods, which pass them to the instance
 * and global listeners. recycle detaches every bound view and prunes the cache.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adcore.Logger;
import adcore.UnitConfig;

public class AdManager {
	
	private ViewExposureListener listener;
	private static ViewExposureListener globalListener;
	
	private final Map<View, AdView> viewAds = new HashMap<View, AdView>();
	private final AdRequest request;
	public static boolean eventsEnabled = true;

	/**
	 * This is null if the manager is built before AdCache.init, so ensureCache repeats the lookup
	 * later.
	 */
	private AdCache cache = AdCache.getInstance();
	private static EventTracker eventTracker;
	public static AdFactory adFactory;
	public static boolean nativeEnabled;
	public static int[] nativeIds;
	public static boolean nativeShowAll;
	public static Map<String, UnitConfig> nativeConfigMap;
	public static int[] bannerIds;
	public static boolean bannerShowAll;
	public static Map<String, UnitConfig> bannerConfigs;

	/**
	 * Both lists get showAll false. A null array leaves the earlier list in place.
	 */
	public static void init(Context context, int[] nativeIds, int[] bannerIds) {
		setNativeIds(nativeIds, false);
		setBannerIds(bannerIds, false);
		AdCache.init(context);
	}

	public static void setNativeIds(int[] ids, boolean showAll) {
		if (ids == null) return;
		nativeIds = ids;
		nativeShowAll = showAll;
		Logger.logIds("native", nativeIds, nativeShowAll);
	}

	public static void setNativeConfigs(Map<String, UnitConfig> map) {
		nativeConfigMap = map;
		Logger.logConfigs("native", nativeConfigMap);
	}

	public static void setBannerIds(int[] ids, boolean showAll) {
		if (ids == null) return;
		bannerIds = ids;
		bannerShowAll = showAll;
		Logger.logIds("banner", bannerIds, bannerShowAll);
	}

	public static void setBannerConfigs(Map<String, UnitConfig> map) {
		bannerConfigs = map;
		Logger.logConfigs("banner", bannerConfigs);
	}

	public static void setAdFactory(AdFactory factory) {
		adFactory = factory;
	}

	public static void setEventTracker(EventTracker tracker) {
		eventTracker = tracker;
	}

	public static void setGlobalListener(ViewExposureListener l) {
		globalListener = l;
	}

	public static void onEventValue(Context context, String postfix, Map<String, String> dict, int delta) {
		if (eventTracker != null) {
			eventTracker.onEventValue(context, postfix, dict, delta);
		}
	}

	public static void onEvent(Context context, String event, String value) {
		if (eventTracker != null) {
			eventTracker.onEvent(context, event, value);
		}
	}

	public AdManager() {
		request = new AdRequest();
		request.manager = this;
	}

	private AdCache ensureCache() {
		if (cache == null) {
			cache = AdCache.getInstance();
		}
		return cache;
	}

	public AdRequest newRequest(String unitId, boolean preload) {
		if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalAccessError("only use in UI thread!");

		// Every call resets and returns the same request object, so one request must be bound
		// before the next newRequest. reset does not touch the activity.
		request.reset();
		request.setUnitId(unitId);
		request.setNativeMode(preload);
		return request;
	}

	public void displayAd(final View view, final AdRequest r) {
		
		String unitId = r.getUnitId();
		int slot = r.getSlot();

		long cacheTime = r.getCacheTimeout();

		boolean autoBind = r.isAutoBind();
		boolean autoRefresh = r.isAutoRefresh();
		boolean persistent = r.isPersistent();
		boolean lazyLoadIfNeeded = r.isLazyLoad();
		boolean reportOnly = r.isReportOnly();
		int adChoicesPlacement = r.getAdChoicesPlacement();
		boolean forceLoad = r.isForceLoad();
		boolean preload = r.isNativeMode();
		Activity activity = r.getActivity();

		AdView ad = viewAds.get(view);
		// The view's AdView is reused only for the same unit id and slot. Otherwise the old one is
		// unregistered and recycled, and the factory builds a new one.
		if (ad == null || !TextUtils.equals(ad.getUnitId(), unitId) || ad.getSlot() != slot) {
			if (ad != null) {
				ExposureChecker.getInstance().unregister(ad);
				ad.recycle();
			}

			ad = adFactory.createViewAd(this, view, r.isNativeMode());
		}

		// The AdView is itself an AdRequest, so it keeps its own copy of these settings. Its unit
		// stays null until the cached unit has been configured.
		ad.copyFrom(r);
		ad.unit = null;
		AdUnit u = ensureCache().getOrCreate(unitId, slot, r);
		u.setCacheTimeout(cacheTime);
		// Request flags map onto differently named unit flags: autoRefresh drives allowRefill,
		// persistent drives chained, lazyLoad drives clickable and reportOnly drives trackable.
		u.setAllowRefill(autoRefresh);
		u.setChained(persistent);
		u.setClickable(lazyLoadIfNeeded);
		u.setTrackable(reportOnly);
		u.setAdChoicesPlacement(adChoicesPlacement);
		u.setForceLoad(forceLoad);
		u.setPreload(preload);
		u.setActivity(activity);
		ad.unit = u;

		// A unit that getOrCreate has just reloaded is already started, so it only gains this
		// AdView as listener. Only an idle unit with no successful load is started here.
		if (!u.isStarted() && !u.isFinished()) {
			u.startLoad(ad);
		} else {
			u.setListener(ad);
		}
		if (autoBind) u.onBind(ad);

		viewAds.put(view, ad);
		ExposureChecker.getInstance().register(ad);
	}

	private void unbindAd(AdView ad) {
		if (ad != null) {
			AdUnit unit = ensureCache().get(ad.getUnitId(), ad.getSlot());
			if (unit != null) {
				// The listener is cleared only if the unit still reports to this AdView, because
				// another view may now hold the same cached unit.
				if (unit.getListener() == ad) {
					unit.setListener(null);
				}
			}
			ExposureChecker.getInstance().unregister(ad);
			ad.recycle();
			ensureCache().remove(ad.getUnitId(), ad.getSlot());
		}
	}

	public void recycle() {
		for (Map.Entry<View, AdView> v : viewAds.entrySet()) {
			unbindAd(v.getValue());
		}
		viewAds.clear();
		listener = null;
		request.manager = null;
		if (cache != null) {
			ensureCache().cleanup();
		}
	}

	public void notifyLoaded(View view, AdUnit u) {
		if (listener != null) {
			listener.bindView(view, u);
		}
		// A MultiAd is not passed to the global listener here. The instance listener gets every
		// unit.
		if (globalListener != null && !(u instanceof MultiAd)) {
			globalListener.bindView(view, u);
		}
	}

	public void notifyShown(View view, AdUnit u) {
		if (listener != null) {
			listener.onViewShown(view, u);
		}
		if (globalListener != null) {
			// For a MultiAd, the global listener gets the winning child, which is null when no
			// child won.
			globalListener.onViewShown(view, u instanceof MultiAd ? ((MultiAd) u).getWinner() : u);
		}
	}

	public void notifyFailed(View view, AdUnit u, Object code, String desc) {
		if (listener != null) {
			listener.bindViewWithData(view, u, code, desc);
		}
		if (globalListener != null) {
			globalListener.bindViewWithData(view, u, code, desc);	
		}
	}

	public void notifyClicked(View view, AdUnit u) {
		if (listener != null) {
			listener.onViewClicked(view, u);
		}
		if (globalListener != null) {
			globalListener.onViewClicked(view, u);
		}
	}

	public void notifyClosed(View view, AdUnit u) {
		if (listener != null) {
			listener.onViewClosed(view, u);
		}
		if (globalListener != null) {
			globalListener.onViewClosed(view, u instanceof MultiAd ? ((MultiAd) u).getWinner() : u);
		}
	}

	/**
	 * Only the global listener hears about rewards.
	 */
	public void notifyRewarded(View view, AdUnit u) {
		if (globalListener != null) {
			globalListener.onViewRewarded(view, u instanceof MultiAd ? ((MultiAd) u).getWinner() : u);
		}
	}

	/**
	 * Receives load-time and error events from AdUnit. With no tracker set, those events are
	 * dropped.
	 */
	public interface EventTracker {
		public void onEventValue(Context context, String postfix, Map<String, String> dict, int delta);
		public void onEvent(Context context, String event, String value);
	}

}
