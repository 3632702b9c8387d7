/*
 * Shows and hides a "Loading..." dialog over an activity, and declares an empty openOfferwall hook
 * for subclasses to override. showLoading builds a new dialog and stores it in the dialog field,
 * and hideLoading dismisses whatever that field holds, so hideLoading only acts after showLoading
 * has run.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import util.ScreenUtil;

import com.game.fun.mergetoys.R;

public abstract class BaseLoadingDialog {
    Dialog dialog;
    public Activity activity;

    public BaseLoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void openOfferwall() {

    }

    /**
     * Each call builds a new dialog and overwrites the field, so a later hideLoading dismisses
     * only the most recent one.
     */
    public void showLoading() {
        dialog = buildLoadingDialog();
    }

    public void hideLoading() {
        if (dialog != null) {
            try {
                // Any exception from dismiss is caught and dropped, so listener callbacks can call
                // this without checking the dialog's state first.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The dialog is created and returned even when the activity is finishing or destroyed; it is
     * shown only when both checks pass.
     */
    private Dialog buildLoadingDialog() {
        //创建dialog
        Dialog dialog = new Dialog(activity);
        //加载布局文件
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView loadTitle = inflate.findViewById(com.facebook.R.id.message);
        dialog.setContentView(inflate);
        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is fixed at 280 dp, converted to pixels for this activity by ScreenUtil.
        params.width = ScreenUtil.dpToPx(activity, 280);
        loadTitle.setText("Loading...");
        dialogWindow.setAttributes(params);
        // The transparent background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }
}
