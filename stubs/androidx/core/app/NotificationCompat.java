// Stand-in for androidx.core's NotificationCompat: the Builder (its setters under the obfuscated
// names the app calls) hands on to the platform's Notification.Builder with the channel id.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        // setContentTitle
        public Builder q(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // setContentText
        public Builder r(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        // setContentIntent
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // setDeleteIntent
        public Builder b(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        // setPriority
        public Builder aK(int priority) {
            builder.setPriority(priority);
            return this;
        }

        // setAutoCancel
        public Builder Z(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        // setWhen
        public Builder h(long when) {
            builder.setWhen(when);
            return this;
        }

        // setColor
        public Builder aL(int color) {
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setColor(color);
            }
            return this;
        }

        // setSmallIcon
        public Builder aH(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // setDefaults
        public Builder aJ(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
