// Stand-in for the IronSource SDK (com.ironsource.mediationsdk.model): Placement, the placement a
// rewarded video was shown for.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String placementName;

    /**
     * No reward name or amount, unlike IronSource's Placement.
     */
    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
