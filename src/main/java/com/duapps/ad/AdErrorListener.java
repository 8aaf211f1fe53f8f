/*
 * One callback, given an AdError when a load yields no ad.
 */
package com.duapps.ad;

/**
 * The host app's listener of a channel. It hears only of errors: a successful load is silent.
 */
public interface AdErrorListener {
    void onAdError(AdError error);
}
