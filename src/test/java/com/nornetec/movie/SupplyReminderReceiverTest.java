/*
 * Robolectric tests that exercise the handling of supply reminder broadcasts. Each test seeds the
 * preferences file used by e_2, sends a broadcast and idles the main looper so it is delivered. It
 * then reads back alarms, notifications, the started activity and preferences through shadows.
 */
package com.nornetec.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import i3.e_2;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SupplyReminderReceiverTest {
    static final long H = 3600000L, DAY = 24 * H;
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("pono_daily_supply", 0);
    /**
     * at is an hour in the past, so a slot stored with it is due now.
     */
    long now = System.currentTimeMillis(), at = now - H;

    {
        // Granted for every test so posting is allowed; guardsShowNothing revokes it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    void send(String action, int slot) {
        app.sendBroadcast(new Intent(action).putExtra("slot", slot));
        // Idling delivers the broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void supply(int slot) {
        send("com.nornetec.movie.SUPPLY", slot);
    }

    ScheduledAlarm alarm(int slot) {
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("slot", 0) == slot) return a;
        return null;
    }

    Notification posted(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /**
     * Taps the notification and joins its channel, title, text, the opened activity and five
     * pono_supply_ extras, so one assertion checks them all.
     */
    String shown(int id) throws Exception {
        Notification n = posted(id);
        n.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        String shown = n.getChannelId() + " " + n.extras.get("android.title") + " " + n.extras.get("android.text")
                + " " + open.getComponent().getShortClassName();
        for (String key : new String[] {"kind", "user", "event", "day", "at"}) shown += " " + open.getExtras().get("pono_supply_" + key);
        return shown;
    }

    @Test
    public void systemEventsRearm() {
        prefs.edit().putLong("at", now + H).putLong("at_6033", now + DAY).commit();
        send(Intent.ACTION_BOOT_COMPLETED, 0);
        assertEquals(now + H, alarm(6031).triggerAtTime);
        assertEquals(now + DAY, alarm(6033).triggerAtTime);
        prefs.edit().putLong("at", now + 2 * H).commit();
        send(Intent.ACTION_TIMEZONE_CHANGED, 0);
        assertEquals(now + 2 * H, prefs.getLong("at_6031", 0));
    }

    @Test
    public void dailyReminderChains() throws Exception {
        prefs.edit().putLong("at", at).putLong("at_6031", at).putString("title", "T").putString("body", "B")
                .putString("user", "u").putString("account", "u").putString("event_6031", "e").putInt("day_6031", 2).commit();
        supply(6031);
        assertEquals("pono_daily_supply T B .MainActivity cooldown u e 2 " + at, shown(6031));
        // Sending the alarm's own PendingIntent acts as the alarm firing; the next time is one day
        // past the stored time, not past now.
        alarm(6031).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at + DAY, alarm(6031).triggerAtTime);
    }

    @Test
    public void recallUsesRecallKeys() throws Exception {
        prefs.edit().putLong("at_6032", at).putString("title", "T").putString("recallBody", "R").commit();
        supply(6032);
        assertEquals("pono_daily_supply PONO R .MainActivity recall null null 0 " + at, shown(6032));
        assertFalse(prefs.contains("at_6032"));
    }

    @Test
    public void repeatingRecallRearms() {
        prefs.edit().putLong("at_6036", at).putInt("day_6036", 14).commit();
        supply(6036);
        assertNotNull(posted(6036));
        assertEquals(28, prefs.getInt("day_6036", 0));
        assertEquals(at + 14 * DAY, alarm(6036).triggerAtTime);
    }

    @Test
    public void signOutCancelsAll() {
        e_2.D(app, 6033, now + H, 3);
        prefs.edit().putLong("at_6032", at).putString("user", "a").putString("account", "b").commit();
        supply(6032);
        assertNull(posted(6032));
        assertNull(alarm(6033));
        assertFalse(prefs.contains("at_6033") || prefs.contains("at_6032"));
    }

    @Test
    public void guardsShowNothing() {
        prefs.edit().putLong("at", now + H).putLong("at_6033", now - 2 * DAY).putLong("at_7000", at)
                .putLong("at_6035", now + H).putLong("at_6032", at).commit();
        for (int slot : new int[] {7000, 6034, 6035, 6033}) supply(slot);
        assertEquals(now + H, alarm(6031).triggerAtTime);
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        supply(6032);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
