/*
 * Binds one Android View to an AdUnit by acting as the unit's ExposureCallback and forwarding each
 * callback, with the view, to its AdManager's notify methods. Its private manager is separate from
 * the one inherited from AdRequest. recycle drops that manager, so later callbacks reach no
 * manager.
 */
package ads;

import android.view.View;

public abstract class AdView extends AdRequest implements ExposureCallback {
	
	private AdManager manager;
	public View view;
	private boolean preload;
	public AdUnit unit;

	public AdView(AdManager manager, View view, boolean preload) {
		this.manager = manager;
		this.view = view;
		this.preload = preload;
		initView();
	}

	public abstract void initView();
	
	@Override
	public void onExposed(AdUnit unit) {
		if (manager != null) {
			manager.notifyLoaded(view, unit);
		}
		onLoaded();
	}

	public void onLoaded() {
	}

	@Override
	public void onClicked(AdUnit unit) {
		// Skips only a view whose own visibility is VISIBLE but which is not shown, for example
		// one under a hidden parent.
		if (view.isShown() || view.getVisibility() != View.VISIBLE) {
			unit.onBind(this);
			if (manager != null) {
				manager.notifyShown(view, unit);
			}
		}
	}

	@Override
	public void onDataReady(AdUnit unit, Object code, String desc) {
		unit.onBind(this);
		if (manager != null) {
			manager.notifyFailed(view, unit, code, desc);
		}
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	@Override
	public void onRewarded(AdUnit unit) {
		if (manager != null) {
			manager.notifyRewarded(view, unit);
		}
	}

	@Override
	public void onClosed(AdUnit unit) {
		if (manager != null) {
			manager.notifyClicked(view, unit);
		}
	}

	public void recycle() {
		if (unit != null) {
			unit.requestAd(this);
		}
		manager = null;
	}
}
