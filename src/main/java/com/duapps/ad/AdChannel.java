/*
 * Base of an ad channel that holds a placement's context, id and cache time. Its constructor
 * registers the url with the process-wide AdLoader, so the channel must be built before any load
 * of that placement. Subclasses keep the cache behind nextAd, countValidAds and clearAds. The
 * volatile flags are shared between the caller's thread and the request thread.
 */
package com.duapps.ad;

import android.content.Context;

/**
 * The base of a channel that loads ads of one placement from the ad server at its url.
 */
public abstract class AdChannel {

    protected final Context context;

    protected final int placementId;

    protected final long cacheTime;

    protected volatile AdErrorListener listener;

    /** The flags below are written on the request thread. */
    protected volatile boolean requesting;

    protected volatile boolean started;

    protected volatile boolean failed;

    protected volatile boolean cancelled;

    public AdChannel(Context context, int placementId, long cacheTime, String url) {
        this.context = context;
        this.placementId = placementId;
        this.cacheTime = cacheTime;
        // AdLoader keeps one map per process, so a later channel with the same placementId
        // replaces the url for both channels.
        AdLoader.getInstance(context).setUrl(placementId, url);
    }

    public void setListener(AdErrorListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears nothing more of the request that runs; the next load starts afresh.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * A new load is no longer cancelled; when isNew it first empties the cache.
     */
    public void loadAds(boolean isNew) {
        cancelled = false;
        if (isNew) {
            clearAds();
        }
    }

    public abstract Object nextAd();

    public abstract int countValidAds();

    public abstract void clearAds();

    public abstract int getAdType();
}
