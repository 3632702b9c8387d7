/*
 * Callback around a shared parameter map. On a result map it copies every entry into that map,
 * saves it, then hands it to AppsFlyerLib.access$3900. On an error string it saves the map and
 * calls onAttributionFailure on AppsFlyerLib.ˏॱ, but only when that field is non-null.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements q_2.e_2 {
	private AppsFlyerLib lib;

	@Override
	public final void ॱ(Map<String, String> map) {
		for (String s : map.keySet()) {
			params.put(s, map.get(s));
		}
		save(params);
		AppsFlyerLib.access$3900(this.params);
	}

	@Override
	public final void ˋ(String s) {
		if (AppsFlyerLib.ˏॱ != null) {
			save(params);
			AppsFlyerLib.ˏॱ.onAttributionFailure(s);
		}
	}
	private WeakReference contextRef;

	private Map params;

	
	AppsFlyerLib$3(AppsFlyerLib lib, Map params, WeakReference contextRef) {
		this.lib = lib;
		this.params = params;
		this.contextRef = contextRef;
	}

	private void save(Map<String, String> map) {
		// Nothing is saved once the weakly held context has been cleared; otherwise the map is
		// stored as JSON text under the key "deeplinkAttribution".
		if (contextRef.get() != null) {
			String s = new JSONObject(map).toString();
			AppsFlyerLib.access$3100((Context)contextRef.get(), "deeplinkAttribution", s);
		}
	}
}
