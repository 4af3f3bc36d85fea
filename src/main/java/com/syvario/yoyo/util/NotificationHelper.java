/*
 * Alerts the user to a new message according to three boolean preferences, each on by default.
 * remindNewMessage checks a master switch, then sound and vibration each check their own switch.
 */
package com.syvario.yoyo.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class NotificationHelper {
    public static boolean isNewMessageRemindOn(Context context) {
        return SharedPrefs.getBoolean(context, "isreceiver_new_message_remind", true);
    }

    public static void playRingtone(Context context) {
        boolean isOpenVoice = SharedPrefs.getBoolean(context, "isopen_voice_remind", true);
        if (isOpenVoice) {
            // Uses the default notification sound; a null ringtone plays nothing.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    public static void vibrate(Context context) {
        boolean isOpenVibration = SharedPrefs.getBoolean(context, "isopen_vibration_remind", true);
        if (isOpenVibration) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Values are milliseconds; the first is a wait before the first buzz.
            long[] pattern = new long[] { 100, 600, 100, 600 };   // 停止 开启 停止 开启
            vibrator.vibrate(pattern, -1);           // -1 表示不重复
        }
    }

    public static void remindNewMessage(Context context) {
        if (isNewMessageRemindOn(context)) {
            playRingtone(context);
            vibrate(context);
        }
    }
}
