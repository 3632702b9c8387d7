/*
 * Keeps one process-wide map of ad units, keyed by unit id and slot, which every AdManager reaches
 * through getInstance once init has run. getOrCreate builds a unit lazily and refreshes it. Units
 * leave the map through remove, for units where isReady holds, or through cleanup, for expired
 * units with no listener.
 */
package ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdCache {
	
	private final HashMap<Long, AdUnit> units = new HashMap<Long, AdUnit>();
	private final Context mContext;

	private static AdCache instance;
	/**
	 * For a non-negative slot, the id's hash fills the high 32 bits and the slot fills the low 32.
	 * For example, hash 1 and slot 2 give 0x100000002.
	 */
	private long makeKey(String unitId, int slot) {
		return ((long)unitId.hashCode() << 32) | slot;
	}

	public static AdCache getInstance() {
		return instance;
	}

	private AdCache(Context context) {
		mContext = context;
	}

	public static void init(Context context) {
		instance = new AdCache(context);
	}

	public AdUnit getOrCreate(String unitId, int slot, AdRequest config) {
		long hash = makeKey(unitId, slot);
		AdUnit ad;
		if (!units.containsKey(hash)) {
			ad = new MultiAd(mContext, unitId, config);
			units.put(hash, ad);
		} else {
			ad = units.get(hash);
		}
		if (config != null) {
			ad.setAdChoicesPlacement(config.getAdChoicesPlacement());
			ad.setForceLoad(config.isForceLoad());
			ad.setActivity(config.getActivity());
		}
		ad.loadIfNeeded();
		return ad;
	}

	public AdUnit get(String unitId, int slot) {
		long hash = makeKey(unitId, slot);
		return units.get(hash);
	}

	public void remove(String unitId, int slot) {
		long hash = makeKey(unitId, slot);
		AdUnit unit = units.get(hash);
		// isReady holds only after a load that ended without success, so a unit that is still
		// loading or has loaded successfully stays in the map.
		if (unit != null && unit.isReady()) {
			units.remove(hash);
			unit.recycle();
		}
	}

	public void cleanup() {
		Iterator<Map.Entry<Long, AdUnit>> iterator = units.entrySet().iterator();
		long current = System.currentTimeMillis();
		while (iterator.hasNext()) {
			Map.Entry<Long, AdUnit> next = iterator.next();
			AdUnit u = next.getValue();
			if (u.isExpired(current) && u.getListener() == null) {
				u.recycle();
				iterator.remove();
			}
		}
	}
}
