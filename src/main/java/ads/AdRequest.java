/*
 * Holds the settings for one ad placement. AdManager.newRequest hands it out and displayAd reads
 * it. AdView extends this class, so each bound view keeps its own copy.
 */
package ads;

import android.app.Activity;
import android.view.View;

public class AdRequest {

	private String unitId;
	private int slot;
	private long cacheTimeout;
	private boolean autoRefresh;
	private boolean persistent;
	private boolean lazyLoad = true;
	private boolean autoBind = true;
	private boolean reportOnly = true;
	private int adChoicesPlacement = 5;
	private boolean forceLoad;
	/**
	 * Set by the owning AdManager and cleared by that manager's recycle. bindView depends on it.
	 */
	AdManager manager;
	private boolean nativeMode = false;
	private Activity activity = null;

	public AdRequest setUnitId(String id) {
		unitId = id;
		return this;
	}
	public void reset() {
		unitId = null;
		slot = 0;
		// 60 * 60 * 1000 / 2 is 1,800,000 ms, which is thirty minutes. nativeMode and activity are
		// left unchanged.
		cacheTimeout = 60 * 60 * 1000 / 2;
		autoBind = true;
		persistent = false;
		autoRefresh = true;
		lazyLoad = true;
		reportOnly = true;
		adChoicesPlacement = 5;
		forceLoad = false;
	}

	/**
	 * Copies the unit id, slot, timeout, nativeMode and most flags. autoBind, adChoicesPlacement,
	 * activity and manager keep this object's own values.
	 */
	public void copyFrom(AdRequest other) {
		if (other == this) return;
		unitId = other.unitId;
		slot = other.slot;
		cacheTimeout = other.cacheTimeout;
		autoRefresh = other.autoRefresh;
		persistent = other.persistent;
		lazyLoad = other.lazyLoad;
		reportOnly = other.reportOnly;
		forceLoad = other.forceLoad;
		nativeMode = other.nativeMode;
	}

	public boolean isReportOnly() {
		return reportOnly;
	}
	public int getSlot() {
		return slot;
	}
	public String getUnitId() {
		return unitId;
	}
	public long getCacheTimeout() {
		return cacheTimeout;
	}
	public boolean isAutoBind() {
		return autoBind;
	}
	public boolean isAutoRefresh() {
		return autoRefresh;
	}
	public boolean isLazyLoad() {
		return lazyLoad;
	}
	public boolean isPersistent() {
		return persistent;
	}
	public int getAdChoicesPlacement() {
		return adChoicesPlacement;
	}

	public void bindView(View view) {
		manager.displayAd(view, this);
	}
	public boolean isForceLoad() {
		return forceLoad;
	}

	public void setNativeMode(boolean nativeMode) {
		this.nativeMode = nativeMode;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isNativeMode() {
		return nativeMode;
	}
}
