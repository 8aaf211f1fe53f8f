/*
 * Holds a map from placement id to base url, filled by each channel's constructor, in one lazily
 * made instance per process. load joins its arguments into a query, appends it to the placement's
 * url, calls onStart at once, then starts a thread that sends the GET. Only a 200 reply has its
 * body read as UTF-8 and parsed into an AdResponse; any other status reaches onResult with a null
 * response. A connection or JSON failure goes to onError with ERROR_CODE instead, and onResult is
 * then skipped.
 */
package com.duapps.ad;

import android.content.Context;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests ads from the ad server, one background thread a request. There is one per process.
 */
public class AdLoader {

    public static final String NATIVE_SOURCE = "native";

    /** Passed to onError when the connection or the JSON body fails. */
    static final int ERROR_CODE = -1;

    private static AdLoader instance;

    /**
     * ConcurrentHashMap rejects null, so setUrl with a null url throws NullPointerException.
     */
    private final Map<Integer, String> urls = new ConcurrentHashMap<Integer, String>();

    private AdLoader() {
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    void setUrl(int placementId, String url) {
        urls.put(placementId, url);
    }

    /**
     * Calls onStart at once, then GETs the placement's url with the arguments as its query on a
     * thread named with the prefix, and hands the HTTP status and the parsed body to the listener.
     */
    public void load(int placementId, String type, String source, String prefix,
            final AdListener<AdResponse> listener, String priority, int count) {
        // The pairs go out in this order: placement 7 of the native channel gives
        // placementId=7&type=native&source=native&prefix=native_&priority=high&count=20, as the
        // tests expect.
        final String query = UrlEncoder.toQueryString(Arrays.asList(
                new NameValuePair("placementId", String.valueOf(placementId)),
                new NameValuePair("type", type),
                new NameValuePair("source", source),
                new NameValuePair("prefix", prefix),
                new NameValuePair("priority", priority),
                new NameValuePair("count", String.valueOf(count))));
        // A placement with no url yields null?..., which URL rejects with MalformedURLException,
        // an IOException, so the listener's onError receives it.
        final String url = urls.get(placementId) + "?" + query;
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                AdResponse response = null;
                try {
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            response = new AdResponse(read(connection.getInputStream()));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | JSONException e) {
                    listener.onError(ERROR_CODE, e.toString());
                    return;
                }
                listener.onResult(status, response);
            }
        }, prefix + placementId).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
