/*
 * Builds a small loading dialog from the dialog_loading layout.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.game.fun.mergetoys.R;

public class DialogUtils {
    /** Shows and returns a loading dialog; the caller dismisses it. */
    public static Dialog showLoading(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.message)).setText("Loading...");
        dialog.setContentView(view);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A finishing activity gets the dialog back unshown; the caller still dismisses it.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
