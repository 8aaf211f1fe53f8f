/*
 * Copies the non-null ads whose ttl has not run out into a new list, keeping their order and
 * leaving the given list as it was; an empty list gives an empty one.
 */
package com.duapps.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class AdLoadDispatcher {

    private AdLoadDispatcher() {
    }

    /**
     * A new list of the ads that are not null and still valid, in their order.
     */
    static List<CachedAd> filterInvalid(Context context, List<CachedAd> ads) {
        List<CachedAd> valid = new ArrayList<CachedAd>();
        for (CachedAd ad : ads) {
            if (ad != null && ad.isValid()) {
                valid.add(ad);
            }
        }
        return valid;
    }
}
