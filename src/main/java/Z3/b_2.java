package Z3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class b_2 {
    public static NotificationChannel d(String title) {
        return new NotificationChannel("pono_daily_supply", title, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static Notification.Builder c(Context context) {
        return new Notification.Builder(context, "pono_daily_supply");
    }
}
