/*
 * Two static device checks that keep no state: whether a package is installed, found by asking the
 * PackageManager for it, and whether the active network is connected.
 */
package com.duapps.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class AdBrowserUtil {

    private AdBrowserUtil() {
    }

    /**
     * An ad is blocked when its app is already installed on the device.
     */
    static boolean isBlocked(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data, because only whether the lookup throws matters: an
            // absent package raises NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Loading is allowed while the device has a connected network.
     */
    static boolean isAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and that counts as not
        // allowed.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
