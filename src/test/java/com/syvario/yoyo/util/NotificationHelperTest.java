/*
 * Drives NotificationHelper through the switches it reads from SharedPrefs. The new-message switch
 * decides whether reminding is on, and the vibration switch decides whether the device vibrates,
 * which is observed through Robolectric's shadow vibrator.
 */
package com.syvario.yoyo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void newMessageReminderFollowsTheStoredSwitchAndDefaultsToOn() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        // Nothing has stored the new-message switch yet, so this true is the default.
        assertTrue(NotificationHelper.isNewMessageRemindOn(context));

        SharedPrefs.putBoolean(context, "isopen_voice_remind", false);
        SharedPrefs.putBoolean(context, "isopen_vibration_remind", true);
        NotificationHelper.remindNewMessage(context);
        // With voice off and vibration on, the reminder vibrates with exactly this four-step
        // pattern.
        assertArrayEquals(new long[] { 100, 600, 100, 600 }, vibrator.getPattern());

        SharedPrefs.putBoolean(context, "isreceiver_new_message_remind", false);
        assertFalse(NotificationHelper.isNewMessageRemindOn(context));
    }

    @Test
    public void vibrationSwitchOffKeepsTheDeviceStill() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.putBoolean(context, "isopen_vibration_remind", false);
        NotificationHelper.vibrate(context);
        // A null pattern means the vibrator was never asked to vibrate.
        assertNull(Shadows.shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }
}
