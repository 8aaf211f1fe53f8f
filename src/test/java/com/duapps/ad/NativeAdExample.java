/*
 * Loads placement 1 from the url in the ad.url system property and waits for the request. It then
 * prints how many valid ads are cached and serves them all, printing each one; errors print
 * through the listener.
 */
package com.duapps.ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does a host app's part against the ad server at -Dad.url; see the README. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    @Test
    public void run() throws InterruptedException {
        NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), 1, 60000L,
                System.getProperty("ad.url"));
        loader.setListener(new AdErrorListener() {
            @Override
            public void onAdError(AdError error) {
                System.out.println("AdError " + error.getErrorCode() + ": "
                        + error.getErrorMessage());
            }
        });
        loader.loadAds(false);
        // Joins native_1, the name AdLoader gives prefix plus placement. A thread that has already
        // ended isn't listed, and this join has no time limit.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("native_1")) {
                thread.join();
            }
        }
        System.out.println("valid ads: " + loader.countValidAds());
        Object result;
        // The loop ends at the first null, which the daily impression cap also gives.
        while ((result = loader.nextAd()) != null) {
            CachedAd ad = ((CachedAdResult) result).getAd();
            System.out.println("served " + ad.packageName + ", status " + ad.status);
        }
    }
}
