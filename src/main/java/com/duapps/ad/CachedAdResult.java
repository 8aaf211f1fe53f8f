/*
 * Wraps one CachedAd with the context, error listener and cache time of the channel that served
 * it; only the ad is readable, through getAd.
 */
package com.duapps.ad;

import android.content.Context;

/**
 * A served ad, as nextAd() hands it to the host app.
 */
public class CachedAdResult {

    private final Context context;

    private final CachedAd ad;

    private final AdErrorListener listener;

    private final long cacheTime;

    CachedAdResult(Context context, CachedAd ad, AdErrorListener listener, long cacheTime) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
        this.cacheTime = cacheTime;
    }

    public CachedAd getAd() {
        return ad;
    }
}
