/*
 * Keeps today's date as yyyyMMdd and a count in private SharedPreferences. A stored date other
 * than today reads as zero, so the count starts over at the first impression of a new day with no
 * reset step. countImpression is synchronized so two increments in the process can't read the same
 * count.
 */
package com.duapps.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's impressions against a daily cap.
 */
final class ToolboxPrefs {

    static final int DAILY_IMPRESSION_LIMIT = 30;

    private static final String PREFS_NAME = "toolbox_prefs";

    private static final String KEY_DAY = "impression_day";

    private static final String KEY_COUNT = "impression_count";

    private ToolboxPrefs() {
    }

    /**
     * True while today's impressions stay under the daily cap.
     */
    static boolean isUnderImpressionLimit(Context context) {
        // With the cap of 30, a stored 29 still allows one more impression, and 30 blocks.
        return todayCount(prefs(context), today()) < DAILY_IMPRESSION_LIMIT;
    }

    static synchronized void countImpression(Context context) {
        SharedPreferences prefs = prefs(context);
        String today = today();
        // Example: a stored yesterday with 30 is rewritten as today with 1.
        prefs.edit().putString(KEY_DAY, today).putInt(KEY_COUNT, todayCount(prefs, today) + 1)
                .apply();
    }

    private static int todayCount(SharedPreferences prefs, String today) {
        return today.equals(prefs.getString(KEY_DAY, null)) ? prefs.getInt(KEY_COUNT, 0) : 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // The date is formatted in the device's time zone, so the day turns at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
