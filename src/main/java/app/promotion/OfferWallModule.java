/*
 * Opens an offer wall chosen by a mediation name. Only "ironSource" opens one, through the
 * controller built in the constructor; "tapjoy", "fyber" and unknown names do nothing.
 */
package app.promotion;

import android.app.Activity;

import loading.OfferwallController;

public class OfferWallModule {

    private Activity activity;
    private OfferwallController adHelper;

    public OfferWallModule(Activity activity) {
        this.activity = activity;
        adHelper = new OfferwallController(activity);
    }


    public void showOfferWall(String mediation) {
        // A switch on a null String throws NullPointerException, so mediation must be non-null.
        switch (mediation) {
            case "tapjoy":

                break;
            case "fyber":

                break;
            case "ironSource":
                adHelper.openOfferwall();
                break;
        }
    }

}
