/*
 * Writes load and serve outcomes to the log. Only the exact, case-sensitive result OK also adds an
 * impression to ToolboxPrefs' daily count, which the cap check reads; any other string is only
 * logged.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.Log;

final class AdReporter {

    private static final String TAG = "AdReporter";

    private AdReporter() {
    }

    static void reportRequest(Context context, int placementId) {
        Log.i(TAG, "no valid ad for placement " + placementId);
    }

    /**
     * Logs OK or FAIL; an OK ad was handed to the app and counts as one impression.
     */
    static void reportResult(Context context, String result, int placementId) {
        Log.i(TAG, result + " for placement " + placementId);
        if ("OK".equals(result)) {
            ToolboxPrefs.countImpression(context);
        }
    }
}
