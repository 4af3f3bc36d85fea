/*
 * Reads and writes booleans in the private preferences file named config. The SharedPreferences
 * object comes from the first context passed in and is cached in a static field; later contexts
 * are not used.
 */
package com.syvario.yoyo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPreferences preferences;

    private static SharedPreferences getPreferences(Context context) {
        if (null == preferences) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static boolean getBooleanOrFalse(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defvalue) {
        return getPreferences(context).getBoolean(key, defvalue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = getPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }
}
