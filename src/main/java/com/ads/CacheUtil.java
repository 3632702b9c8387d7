package com.ads;

public class CacheUtil {

    /** Ads are cached by the loaders themselves; there is no shared cache to clear. */
    public static void clear(int[] positions) {
    }
}
