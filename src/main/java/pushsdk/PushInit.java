package pushsdk;

import android.app.Activity;
import android.content.Intent;

import com.game.fun.mergetoys.upush.localpush.AlarmService;

public class PushInit {
    /** Starts AlarmService, which schedules the daily local reminders. */
    public static void init(Activity activity) {
        // Each call sends a new start command to the same service.
        activity.startService(new Intent(activity, AlarmService.class));
    }
}
