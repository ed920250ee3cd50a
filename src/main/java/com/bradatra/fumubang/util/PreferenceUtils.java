/*
 * Gives typed get and set calls over the default shared preferences, reached through the
 * application context where there is one. Every write goes through apply. Appointment reminder
 * flags use the same file under prefixed keys, written by saveAppointmentRemindValue and read by
 * getAppointmentRemindValue.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's one preferences file (the default shared preferences).
 */
public class PreferenceUtils {

    /**
     * The prefix keeps reminder flags apart from other keys; for example, key "A1_x" is stored as
     * "appointment_remind_A1_x".
     */
    private static final String APPOINTMENT_REMIND_PREFIX = "appointment_remind_";

    /**
     * Falls back to the given context only when it has no application context.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean hasKey(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void removeKey(Context context, String key) {
        // Removing a key makes later gets return their default, and hasKey return false.
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Marks the appointment reminder for this key (order number plus suffix) as shown.
     */
    public static void saveAppointmentRemindValue(Context context, String key) {
        // Stores the current time in milliseconds as text, so once the reminder is shown the value
        // is never empty.
        setPrefString(context, APPOINTMENT_REMIND_PREFIX + key, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The value saved by saveAppointmentRemindValue, or "" when the reminder was never shown.
     */
    public static String getAppointmentRemindValue(Context context, String key) {
        // The "" default is how callers tell a reminder that was never shown.
        return getPrefString(context, APPOINTMENT_REMIND_PREFIX + key, "");
    }
}
