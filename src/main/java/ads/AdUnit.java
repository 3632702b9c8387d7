/*
 * Runs one ad source's load cycle. startLoad clears the previous state, arms a timeout (80 s by
 * default) and tells the listener that a load began. Subclasses end the cycle through onSuccess or
 * onError, which stamp loadedAt, cancel the timeout and call the ExposureCallback. The flags
 * encode the state: loading is started and not loaded, success is loaded and finished, and failure
 * is loaded and not finished. isExpired and loadIfNeeded use loadedAt, the cache timeout and the
 * shown flag to decide when a cached unit loads again.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public abstract class AdUnit<T extends AdView> {

	protected Context mContext;
	protected final String unitId;
	protected Activity activity;
	protected String configValue;
	protected ExposureCallback listener;
	protected boolean finished;
	protected boolean closed;
	protected boolean shown;
	protected boolean started;
	protected boolean clickable = true;
	protected boolean trackable = true;
	protected boolean allowRefill;
	protected boolean preload;
	protected int adChoicesPlacement = 1;
	/**
	 * Long.MAX_VALUE means no load has ended since startLoad.
	 */
	protected long loadedAt = Long.MAX_VALUE;

	protected boolean forceLoad = false;

	private long cacheTimeout = 30 * 60 * 1000L;
	boolean dirty = false;  // 脏数据一定会刷新

	private Runnable timeoutTask;
	private boolean loaded;
	protected long getMaxAgeMillis() {
		return -1;
	}
	public long getTimeoutMillis() {
		return 80 * 1000;
	}

	/**
	 * The handler is created when the class initializes, so the timeout runs on that thread's
	 * looper.
	 */
	private static final Handler handler = new Handler();
	private boolean chained;

	public abstract String getName();
	public void onBind(T ad) {
	}
	public void onPrepared(AdView ad) {
	}

	protected abstract Map<String, String> loadConfig();

	public AdUnit(Context context, String id) {
        mContext = context;
		unitId = id;

		// loadConfig and getTimeoutMillis run inside this constructor, before any subclass field
		// initializers.
		Map<String, String> map = loadConfig();
		if (map != null) {
			configValue = map.get(unitId);
		} else {
			configValue = null;
		}

		key = unitId;

		scheduleTimeout();
    }

	public boolean loadIfNeeded() {
		// A unit in the middle of a load is neither ready nor expired. Its loadedAt is
		// Long.MAX_VALUE, so its age is negative and stays within any non-negative timeout.
		if (closed || isReady() || isExpired(System.currentTimeMillis())) {
			startLoad(listener);
			return true;
		}
		return false;
	}

	public abstract void requestAd(T ad);

    public void startLoad(ExposureCallback listener) {
		dirty = false;
		Context context = mContext;
		Activity savedActivity = activity;
    	// recycle clears the context and activity, so both are saved and restored around it. The
    	// old listener, the shown flag and any pending timeout are dropped.
    	recycle();
		mContext = context;
		activity = savedActivity;

		this.listener = listener;

		started = true;
		loadedAt = Long.MAX_VALUE;
		startTime = System.currentTimeMillis();
		closed = false;
		loaded = false;
		finished = false;

		if (getTimeoutMillis() > 0 && timeoutTask != null) {
			handler.postDelayed(timeoutTask, getTimeoutMillis());
		}

		if (listener != null) {
			listener.onExposed(this);
		}
    }

    private final String key;

	@Override public String toString() {
    	if (key != null) {
    		return key;
    	}
		return super.toString();
    }
	
    private long startTime;

	private void scheduleTimeout() {
		if (getTimeoutMillis() > 0) {
			timeoutTask = new Runnable() {

				@Override public void run() {
					// Reports code -1234 unless a result has already arrived. onError skips event
					// reporting for that code.
					if (!loaded) {
						onError(-1234, "");
					}
				}
			};
		}
	}

	protected void onError(int code, String desc) {
		// For example, code 3 with desc "x" on unit "u" sends the value "u#3-x" under the event
		// getName() + "_error".
		if (code != -1234  && code != -12345) {
			int delta = (int) (System.currentTimeMillis() - startTime);

			String postfix = "_error_loadtime";
        	String event = getName() + postfix;
        	AdManager.onEventValue(mContext, event, null, delta);

			String codeValue = String.valueOf(code);
			if (!TextUtils.isEmpty(desc)) {
				codeValue += "-" + desc;
			}

			String errorPostfix = "_error";
        	String errorEvent = getName() + errorPostfix;
			String value = key + "#" + codeValue;
			AdManager.onEvent(mContext, errorEvent, value);
			Log.e(AdUnit.class.getSimpleName(), errorEvent + ":" + value);
		}

		// A failure still counts as loaded, with finished false. That makes isReady true, so
		// loadIfNeeded retries.
		loadedAt = System.currentTimeMillis();
		setLoaded(true);
        finished = false;
		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
		}
		if (listener != null) {
			listener.onDataReady(this, code, desc);
		}
	}

    protected void onSuccess() {
		int delta = (int) (System.currentTimeMillis() - startTime);
		String postfix = "_finish_loadtime";
    	String event = getName() + postfix;
		AdManager.onEventValue(mContext, event, null, delta);

        loadedAt = System.currentTimeMillis();
		setLoaded(true);
        finished = true;
		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
		}
		if (listener != null) {
			// Success reaches the listener through onClicked, and failure reaches it through
			// onDataReady.
			listener.onClicked(this);
		}
	}

	public boolean isExpired(long current) {
		// Example: with a 1,800,000 ms timeout and loadedAt 1,000,000, at time 2,900,000 the age
		// is 1,900,000, so the unit is expired. The base getMaxAgeMillis of -1 makes any shown
		// unit with refill allowed expire at once.
		if (dirty) {
			return true;
		}
		// fresh only within the cache timeout and, for shown refillable units, within the max age
		return !((loadedAt == Long.MAX_VALUE || current >= loadedAt)
				&& current - loadedAt <= cacheTimeout
				&& (!allowRefill || !shown
						|| getMaxAgeMillis() >= 0 && current - loadedAt <= getMaxAgeMillis()));
	}
	
	/**
	 * loaded, finished and started keep their values.
	 */
	public void recycle() {
		shown = false;
		listener = null;
		mContext = null;
		activity = null;
		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
		}
	}

    public void setShown(boolean b) {
    	// onRewarded fires whenever the unit is not yet shown, even when b is false.
    	if (!shown && listener != null) {
    		listener.onRewarded(this);
    	}
    	shown = b;
    }

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
		if (this.loaded) {
			started = false;
		}
	}

	public boolean isReady() {
		return loaded && !finished;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public String getUnitId() {
		return unitId;
	}
	public String getConfigValue() {
		return configValue;
	}
	public void setTrackable(boolean b) {
		trackable = b;
	}
	public void setClickable(boolean b) {
		clickable = b;
	}
	public boolean isShown() {
		return shown;
	}
	public void setChained(boolean persistent) {
		chained = persistent;
	}

	public void setCacheTimeout(long cacheTimeout) {
		this.cacheTimeout = cacheTimeout;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isStarted() {
		return started;
	}

	public void setAllowRefill(boolean allowed) {
		allowRefill = allowed;
	}

	public ExposureCallback getListener() {
		return listener;
	}

	public void setListener(ExposureCallback listener) {
		this.listener = listener;
	}

	public boolean isPreload() {
		return preload;
	}

	public void setPreload(boolean preload) {
		this.preload = preload;
	}

	public String getDisplayName() {
		return getName();
	}

	public void setForceLoad(boolean value) {
		this.forceLoad = value;
	}

	protected void notifyChained(AdUnit ad) {
		// Every call turns off the shared AdManager.eventsEnabled flag.
		AdManager.eventsEnabled = false;
		boolean closeOnce = closed;
		closed = true;
		// closed limits this to one run per load. startLoad resets it, so a chained unit can close
		// and reload repeatedly.
		if (!closeOnce) {
			if (listener != null) {
				listener.onClosed(ad != null ? ad : this);
			}
			if (chained) {
				startLoad(listener);
			}
		}
	}
	protected void loadNext() {
		notifyChained(null);
	}

	public void setAdChoicesPlacement(int placement) {
		adChoicesPlacement = placement;
	}

    public boolean hasConfigValue() {
    	return !TextUtils.isEmpty(configValue);
    }
}
