package com.ads;

public class AdOrder {

    /** Rotates ids in place by one, so the next load starts with the next network. */
    public static void reorder(int[] ids) {
        // For example, [15,3,2] becomes [3,2,15]. Empty and one-element arrays stay as they are.
        if (ids.length < 2) {
            return;
        }
        int first = ids[0];
        System.arraycopy(ids, 1, ids, 0, ids.length - 1);
        ids[ids.length - 1] = first;
    }
}
