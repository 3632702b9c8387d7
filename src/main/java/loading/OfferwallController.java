/*
 * Opens the IronSource offerwall behind the loading dialog inherited from BaseLoadingDialog. The
 * constructor registers application-wide lifecycle callbacks that forward AppActivity resume and
 * pause to IronSource. openOfferwall sets the user id, sets this object as the offerwall listener,
 * initializes IronSource and shows the loading dialog. It then shows the offerwall at once if one
 * is already available; otherwise onOfferwallAvailable shows it later. The open, close, credit and
 * failure callbacks each hide the dialog.
 */
package loading;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.game.fun.mergetoys.GameState;

import common.LogUtil;

import com.ironsource.mediationsdk.logger.IronSourceError;

import com.ironsource.mediationsdk.IronSource;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

import org.cocos2dx.javascript.AppActivity;

public class OfferwallController extends BaseLoadingDialog implements OfferwallListener {

    public OfferwallController(Activity activity) {
        super(activity);

        // Registered on the application, so the callbacks see every activity; only AppActivity
        // forwards resume and pause to IronSource. They go when this controller's activity is
        // destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof AppActivity) {
                    IronSource.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof AppActivity) {
                    IronSource.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The check compares against the outer controller's activity, which the parameter
                // shadows, so destroying any other activity leaves the callbacks registered.
                if (activity == OfferwallController.this.activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });

        // Runs once per controller.
        IronSource.shouldTrackNetworkState(activity, true);
    }


    @Override
    public void openOfferwall() {
        super.openOfferwall();

        // The user id is set again on every open, so IronSource gets the GameState.uid that is
        // current at that moment.
        IronSource.setUserId(GameState.uid);
        // The listener is set before init, so availability reported after init reaches this
        // controller. Init itself runs on every open, not just once.
        IronSource.setOfferwallListener(this);
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY");

        // The dialog is shown before the availability check. When the offerwall is shown right
        // away, onOfferwallOpened hides the dialog afterwards.
        showLoading();
        // 已经ready直接展示
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        }
    }

    @Override
    public void onOfferwallAvailable(boolean hasOfferwall) {
        // Only while an open still waits behind the loading dialog.
        if (hasOfferwall && dialog != null && dialog.isShowing()) {
            IronSource.showOfferwall();
            // onOfferwallOpened calls hideLoading again after this; the second dismiss is either a
            // no-op or caught in hideLoading.
            hideLoading();
        }
    }

    @Override
    public void onOfferwallOpened() {
        hideLoading();
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError error) {
        hideLoading();
        // The error's message is appended straight after the event name, with no separator.
        LogUtil.log("IronSourceOfferWall", "onOfferwallShowFailed" + error.getErrorMessage());
    }

    @Override
    public boolean onOfferwallAdCredited(int creditCount, int totalCount, boolean isFinished) {
        hideLoading();
        // Returning true reports the credit as accepted to IronSource. creditCount, totalCount and
        // isFinished are not read.
        return true;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError error) {
        LogUtil.log("IronSourceOfferWall", "onGetOfferwallCreditsFailed" + error.getErrorMessage());
        hideLoading();
    }

    @Override
    public void onOfferwallClosed() {
        hideLoading();
    }
}
