package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callback holding a params map and a weak context reference; each outcome saves that map as JSON
 * under "deeplinkAttribution".
 */
final class AppsFlyerLib$3 implements q_2.e_2 {
	private AppsFlyerLib ˋ;

	@Override
	public final void ॱ(Map<String, String> map) {
		// Incoming entries overwrite same-named keys in the stored params before they are saved.
		for (String s : map.keySet()) {
			ॱ.put(s, map.get(s));
		}
		ˎ(ॱ);
		AppsFlyerLib.access$3900(this.ॱ);
	}

	@Override
	public final void ˋ(String s) {
		// With no listener set, the params are not saved either.
		if (AppsFlyerLib.ˏॱ != null) {
			ˎ(ॱ);
			AppsFlyerLib.ˏॱ.onAttributionFailure(s);
		}
	}
	private WeakReference ˊ;

	private Map ॱ;

	
	AppsFlyerLib$3(AppsFlyerLib lib, Map params, WeakReference contextRef) {
		this.ˋ = lib;
		this.ॱ = params;
		this.ˊ = contextRef;
	}

	private void ˎ(Map<String, String> map) {
		// The context may already be collected; saving is then silently skipped.
		if (ˊ.get() != null) {
			String s = new JSONObject(map).toString();
			AppsFlyerLib.access$3100((Context)ˊ.get(), "deeplinkAttribution", s);
		}
	}
}
