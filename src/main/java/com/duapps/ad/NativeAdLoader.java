/*
 * Keeps a small cache of native ads for one placement, refilled from the network and handed out
 * one ad at a time. loadAds checks the browser permission and the impression limit, prunes the
 * cache through countValidAds, and starts a request through AdLoader only when no valid ad is
 * cached and none is already in flight. The request reports back through loadListener, which
 * either refills the cache or reports an error to the listener. nextAd takes ads from the head of
 * the cache until it finds a valid one. The requesting, started, failed, cancelled and listener
 * state comes from AdChannel.
 */
package com.duapps.ad;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NativeAdLoader extends AdChannel {

    private final static String TAG = "ab";

    /**
     * Filled only by a successful load and drained from the head by pollAd. Compound steps such as
     * iterating or the clear-and-refill lock the list itself, because the synchronized wrapper
     * guards only single calls.
     */
    private final List<CachedAd> cachedAds = Collections.synchronizedList(new LinkedList<CachedAd>());

    AdListener<AdResponse> loadListener = new AdListener<AdResponse>() {
        @Override
        public void onSuccess(int code, AdResponse response) {
            // A non-200 code or a null response skips the block and ends in onFailure with
            // NO_FILL.
            if (code == HttpURLConnection.HTTP_OK && response != null) {
                requesting = false;
                final List<CachedAd> candidates = response.ads;

                // drop ads of blocked packages unless their status is 2
                final List<CachedAd> list = new ArrayList<CachedAd>();
                for (CachedAd ad : candidates) {
                    if (!AdBrowserUtil.isBlocked(context, ad.packageName)
                            || ad.status == 2) {
                        list.add(ad);
                    }
                }
                // Example: if 8 ads survive the package check and filterInvalid keeps 7, only the
                // first five are cached and the other two are dropped.
                List<CachedAd> filtered = AdLoadDispatcher.filterInvalid(context, list);
                if (filtered.size() > 0) {
                    synchronized (cachedAds) {
                        // The old contents are replaced, not added to.
                        cachedAds.clear();
                        for (int i = 0; i < filtered.size() && i < 5; i++) {
                            cachedAds.add(filtered.get(i));
                        }
                    }
                    // The early return keeps a successful load from reaching the NO_FILL call
                    // below; no success callback goes to the listener here.
                    return;
                } else {
                    // Reached when every ad was filtered out; the request is reported, then
                    // control falls through to NO_FILL.
                    AdReporter.reportRequest(context, placementId);
                }

            }
            onFailure(AdError.NO_FILL.getErrorCode(), AdError.NO_FILL.getErrorMessage());
        }

        @Override
        public void onStart() {
            requesting = true;
            started = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            failed = true;
            requesting = false;
            // After cancellation the flags are still updated, but the error is not passed on.
            if (!cancelled && listener != null) {
                listener.onAdError(new AdError(errorCode, errorMessage));
            }
        }
    };

    @Override
    public final Object nextAd() {
        return pollAd();
    }

    public NativeAdLoader(Context context, int placementId, long cacheTime, String url) {
        super(context, placementId, cacheTime, url);
    }

    /**
     * Returns null over the impression limit without reporting anything. Otherwise it removes
     * entries from the head until one is non-null and valid, so dead entries leave the cache for
     * good. Example: [expired, valid A, valid B] returns A and leaves [B].
     */
    private CachedAdResult pollAd() {
        if (!ToolboxPrefs.isUnderImpressionLimit(context.getApplicationContext())) {
            return null;
        }
        CachedAd polledAd = null;
        synchronized (cachedAds) {
            while (cachedAds.size() > 0) {
                polledAd = cachedAds.remove(0);
                if (polledAd != null && polledAd.isValid()) {
                    break;
                } else {
                    polledAd = null;
                    continue;
                }
            }
        }
        // Every call that gets past the limit check reports either OK or FAIL.
        AdReporter.reportResult(context, polledAd == null ? "FAIL" : "OK", placementId);
        if (polledAd != null) {
            return new CachedAdResult(context, polledAd, listener, cacheTime);
        }

        return null;
    }

    @Override
    public final void loadAds(boolean isNew) {
        super.loadAds(isNew);
        if (!AdBrowserUtil.isAllowed(context)) {
            return;
        }
        // At the limit, no request is made and the listener gets the error right away.
        if (!ToolboxPrefs.isUnderImpressionLimit(context.getApplicationContext())) {
            failed = true;
            requesting = false;
            if (listener != null) {
                listener.onAdError(AdError.IMPRESSION_LIMIT_ERROR);
            }
            return;
        }
        int validCount = countValidAds();
        if (validCount > 0) {
            // a second pass prunes the cache again
            countValidAds();
            return;
        }

        // Stops a second request while one is running; onSuccess and onFailure clear this flag.
        if (requesting) {
            return;
        }

        // The result comes back through loadListener, which fills cachedAds.
        AdLoader.getInstance(context).load(placementId, "native", AdLoader.NATIVE_SOURCE,
                "native_", loadListener,
                "high", 20);
    }

    @Override
    public final int countValidAds() {
        if (!ToolboxPrefs.isUnderImpressionLimit(context.getApplicationContext())) {
            return 0;
        }
        int count = 0;
        String packageName;
        synchronized (cachedAds) {
            Iterator<CachedAd> iterator = cachedAds.iterator();
            while (iterator.hasNext()) {
                CachedAd ad = iterator.next();
                if (ad == null) {
                    iterator.remove();
                    continue;
                }
                packageName = ad.packageName;
                // The same keep rule as the filter in onSuccess.
                if (!(AdBrowserUtil.isBlocked(context, packageName)
                        && ad.status != 2)) {
                    if (ad.isValid()) {
                        count++;
                    } else {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }

            }
        }

        return count;
    }

    @Override
    public final void clearAds() {
        synchronized (cachedAds) {
            cachedAds.clear();
        }
    }

    @Override
    public final int getAdType() {
        return 1;
    }

}
