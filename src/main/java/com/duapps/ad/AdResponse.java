/*
 * Parses the whole body at construction, in server order. A missing ads array, or a missing or
 * mistyped field in any ad, throws JSONException, so no partial list is kept.
 */
package com.duapps.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer: {"ads":[{"packageName":"com.example.a","status":1,"ttl":3600}, ...]}.
 */
public class AdResponse {

    public final List<CachedAd> ads = new ArrayList<CachedAd>();

    AdResponse(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            ads.add(new CachedAd(array.getJSONObject(i)));
        }
    }
}
