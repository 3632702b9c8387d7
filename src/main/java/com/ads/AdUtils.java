package com.ads;

import java.util.Collections;
import java.util.Arrays;

public class AdUtils {

    /** Shuffles the sub ads in place; null before the first load made them. */
    public static void shuffle(Object[] subAds) {
        if (subAds != null) {
            // Arrays.asList writes through, so the shuffle reorders subAds itself.
            Collections.shuffle(Arrays.asList(subAds));
        }
    }
}
