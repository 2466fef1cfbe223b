/*
 * Schedules wake-up alarms for the six slots in c_2.b and keeps each slot's next trigger time in a
 * private SharedPreferences file under "at_" plus the slot number. A base daily time is kept under
 * "at". C rolls slot 6031 forward from that base and re-arms stored slots that are no more than a
 * day past. D stores and arms one slot, and e cancels all six alarms and clears their times. Each
 * alarm is a broadcast PendingIntent keyed by its slot, so arming a slot again replaces its
 * earlier alarm.
 */
package i3;

import Z3.c_2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nornetec.movie.SupplyReminderReceiver;

public final class e_2 {

    public static void C(Context context, boolean reset) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        long at = prefs.getLong("at", 0L);
        // Slot 6031 is recomputed only when a base exists and either reset is set or its stored
        // time is over a day old; an unset slot reads as 0 and so counts as old.
        if (at > 0L && (reset || now - prefs.getLong("at_6031", 0L) > 86400000L)) {
            // Adds whole days until the time is in the future, so a base an hour ago becomes one
            // day later. A base still ahead is kept unchanged.
            while (at <= now) {
                at += 86400000L;
            }
            prefs.edit().putLong("at_6031", at).apply();
        }
        for (int slot : c_2.b) {
            long time = prefs.getLong("at_" + slot, 0L);
            // A time more than a day past is skipped; a future time gives a negative difference
            // and is armed.
            if (time > 0L && now - time <= 86400000L) {
                arm(context, slot, time);
            }
        }
    }

    /**
     * Storing the time before arming lets a later C call re-arm the slot after a reboot.
     */
    public static void D(Context context, int slot, long at, int day) {
        prefs(context).edit().putLong("at_" + slot, at).putInt("day_" + slot, day).apply();
        arm(context, slot, at);
    }

    /**
     * Removing the base too means a later C call arms nothing; the day_ keys are left in storage.
     */
    public static void e(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit().remove("at");
        for (int slot : c_2.b) {
            context.getSystemService(AlarmManager.class).cancel(alarm(context, slot));
            editor.remove("at_" + slot);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pono_daily_supply", Context.MODE_PRIVATE);
    }

    private static PendingIntent alarm(Context context, int slot) {
        Intent intent = new Intent(context, SupplyReminderReceiver.class)
                .setAction("com.nornetec.movie.SUPPLY").putExtra("slot", slot);
        // Using the slot as request code gives each slot its own PendingIntent, which cancel and
        // re-arming both find again.
        return PendingIntent.getBroadcast(context, slot, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void arm(Context context, int slot, long at) {
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, at, alarm(context, slot));
    }
}
