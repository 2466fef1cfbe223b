/*
 * Handles broadcasts for a daily supply reminder. Boot, package replacement and clock changes are
 * passed to e_2.C, and the custom SUPPLY action posts a notification for one slot. Each slot's
 * state is kept in the "pono_daily_supply" preferences under keys ending in the slot number. A
 * notification appears only if the slot's time has passed within the last day, Intrinsics.areEqual accepts the
 * stored user and account, and notification permission is held where it is needed.
 */
package com.nornetec.movie;

import A0.m_2;

import Z3.c_2;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import i3.e_2;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SupplyReminderReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Timezone changes differ from the other system events only in passing true to e_2.C.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case Intent.ACTION_TIME_CHANGED:
                e_2.C(context, false);
                return;
            case Intent.ACTION_TIMEZONE_CHANGED:
                e_2.C(context, true);
                return;
            case "com.nornetec.movie.SUPPLY":
                break;
            default:
                return;
        }

        // A missing extra defaults to 6031, so an intent without "slot" is treated as slot 6031,
        // as long as c_2.b contains it.
        int slot = intent.getIntExtra("slot", 6031);
        if (!c_2.b.contains(slot)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("pono_daily_supply", Context.MODE_PRIVATE);
        // For slot 6031 with a stored "at" time, e_2.C runs before the per-slot checks, even when
        // no notification follows.
        if (slot == 6031 && prefs.getLong("at", 0L) > 0L) {
            e_2.C(context, false);
        }

        long at = prefs.getLong("at_" + slot, 0L);
        // Zero means no time is stored, and a future time means the broadcast came early, so
        // nothing is shown.
        if (at <= 0L || at > System.currentTimeMillis()) {
            return;
        }
        // Reminders more than a day overdue are dropped and the schedule is rebuilt
        if (System.currentTimeMillis() - at > 86400000L) {
            e_2.C(context, false);
            return;
        }

        if (!Intrinsics.areEqual(prefs.getString("user", null), prefs.getString("account", null))) {
            e_2.e(context);
            return;
        }
        if (Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Slot 6031 reads "title" and "body", while every other slot reads the recall keys and is
        // marked "recall".
        boolean recall = slot != 6031;
        String title = prefs.getString(recall ? "recallTitle" : "title", "PONO");
        if (Build.VERSION.SDK_INT >= 26) {
            m_2.q();
            manager.createNotificationChannel(
                    new NotificationChannel("pono_daily_supply", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("pono_supply_user", prefs.getString("user", null))
                .putExtra("pono_supply_event", prefs.getString("event_" + slot, null))
                .putExtra("pono_supply_kind", recall ? "recall" : "cooldown")
                .putExtra("pono_supply_day", prefs.getInt("day_" + slot, 0))
                .putExtra("pono_supply_at", at);
        // Using the slot as the request code keeps one PendingIntent per slot, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pending = PendingIntent.getActivity(
                context,
                slot,
                open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Notification notification = (Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, "pono_daily_supply")
                : new Notification.Builder(context))
                .setSmallIcon(R.drawable.ic_supply_notification)
                .setContentTitle(title)
                .setContentText(prefs.getString(recall ? "recallBody" : "body", ""))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        // The slot is the notification id, so a repeat notification for a slot replaces the
        // earlier one.
        manager.notify(slot, notification);
        if (slot == 6036) {
            // If no day is stored this falls back to 14, whereas the launch extra above falls back
            // to 0.
            int day = prefs.getInt("day_" + slot, 14);
            Pair next = c_2.a(day, at, System.currentTimeMillis());
            // Slot 6036 is rescheduled with the pair's first as the time and its second as the day.
            e_2.D(
                    context,
                    slot,
                    ((Number) next.getFirst()).longValue(),
                    ((Number) next.getSecond()).intValue()
            );
            e_2.C(context, false);
        } else {
            // With "at_" removed, later broadcasts for this slot stop at the at <= 0 check until a
            // new time is stored.
            prefs.edit().remove("at_" + slot).apply();
        }
    }
}
