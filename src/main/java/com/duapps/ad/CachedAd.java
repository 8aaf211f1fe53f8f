/*
 * Records an ad's load time when it is parsed, which AdLoader does on the request thread.
 */
package com.duapps.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad from the server, valid for ttl seconds after it was loaded.
 */
public class CachedAd {

    public final String packageName;

    public final int status;

    private final long loadedAt = System.currentTimeMillis();

    private final long ttl;

    CachedAd(JSONObject json) throws JSONException {
        packageName = json.getString("packageName");
        status = json.getInt("status");
        ttl = json.getLong("ttl");
    }

    public boolean isValid() {
        // ttl is in seconds: 3600 keeps an ad for 3,600,000 ms, while with ttl 0 the strict <
        // fails at once, so that ad is never valid.
        return System.currentTimeMillis() < loadedAt + ttl * 1000;
    }
}
