/*
 * Robolectric tests of NativeAdLoader for placement 7, run against an HttpServer on a free local
 * port. Each test sets the handler's status and body, and may hold its reply on a latch. The
 * handler records every raw query, and the listener records each error code. setUp installs two of
 * the served packages so the installed-app check has work. A load is awaited by joining the
 * request thread, native_7.
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    /**
     * Of these eight ads, the tests expect five, served in this order. installed.one is dropped,
     * installed.two with status 2 is kept, and expired can never be valid with ttl 0; e is never
     * served.
     */
    private static final String EIGHT_ADS = "{\"ads\":["
            + "{\"packageName\":\"com.example.a\",\"status\":1,\"ttl\":3600},"
            + "{\"packageName\":\"com.installed.one\",\"status\":1,\"ttl\":3600},"
            + "{\"packageName\":\"com.installed.two\",\"status\":2,\"ttl\":3600},"
            + "{\"packageName\":\"com.example.expired\",\"status\":1,\"ttl\":0},"
            + "{\"packageName\":\"com.example.b\",\"status\":1,\"ttl\":3600},"
            + "{\"packageName\":\"com.example.c\",\"status\":1,\"ttl\":3600},"
            + "{\"packageName\":\"com.example.d\",\"status\":1,\"ttl\":3600},"
            + "{\"packageName\":\"com.example.e\",\"status\":1,\"ttl\":3600}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Synchronized because the listener and the handler add to these lists on other threads than
     * the test's.
     */
    private final List<Integer> errors = Collections.synchronizedList(new ArrayList<Integer>());

    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());

    /**
     * These volatile fields are set on the test thread and read on the server's handler thread.
     */
    private volatile int status = 200;

    private volatile String body = EIGHT_ADS;

    /**
     * A latch of zero lets await return at once; a test swaps in a latch of one to hold a reply.
     */
    private volatile CountDownLatch release = new CountDownLatch(0);

    private HttpServer server;

    private NativeAdLoader loader;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the channel is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().getRawQuery());
                try {
                    // The result is ignored, so a latch that is never released still lets the
                    // reply go after five seconds.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        install("com.installed.one");
        install("com.installed.two");
        loader = new NativeAdLoader(context, 7, 60000L,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        loader.setListener(new AdErrorListener() {
            @Override
            public void onAdError(AdError error) {
                errors.add(error.getErrorCode());
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void load(boolean isNew) throws InterruptedException {
        loader.loadAds(isNew);
        awaitRequest();
    }

    /**
     * Joins, for up to ten seconds, each thread named native_7 that is alive now. With no such
     * thread, as when no request was sent, it returns at once.
     */
    private void awaitRequest() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("native_7")) {
                thread.join(10000);
            }
        }
    }

    private String nextPackage() {
        // A null from nextAd throws here, so the end of the ads is checked with assertNull.
        return ((CachedAdResult) loader.nextAd()).getAd().packageName;
    }

    @Test
    public void loadsFiveKeptAdsAndServesThemInOrder() throws InterruptedException {
        load(false);

        assertEquals(5, loader.countValidAds());
        // Exactly one request, with the arguments the native channel passes to AdLoader.load.
        assertEquals(Collections.singletonList(
                "placementId=7&type=native&source=native&prefix=native_&priority=high&count=20"),
                queries);
        assertEquals("com.example.a", nextPackage());
        // This package is installed but has status 2, and the test expects it kept in server
        // order.
        assertEquals("com.installed.two", nextPackage());
        assertEquals("com.example.b", nextPackage());
        assertEquals("com.example.c", nextPackage());
        assertEquals("com.example.d", nextPackage());
        assertNull(loader.nextAd());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failedLoadsReachTheListener() throws InterruptedException {
        status = 500;
        // A 500 reaches the channel as a null response, and the test expects NO_FILL.
        load(false);
        body = "{\"ads\":[{\"packageName\":\"com.installed.one\",\"status\":1,\"ttl\":3600},"
                + "{\"packageName\":\"com.example.expired\",\"status\":1,\"ttl\":0}]}";
        status = 200;
        // Both ads drop out, installed.one because it is installed and expired by its ttl, so
        // again NO_FILL.
        load(false);
        body = "not json";
        // The body isn't JSON, so AdLoader's onError passes ERROR_CODE, -1, as the third error.
        load(false);

        int noFill = AdError.NO_FILL.getErrorCode();
        assertEquals(Arrays.asList(noFill, noFill, AdLoader.ERROR_CODE), errors);
        assertEquals(0, loader.countValidAds());
    }

    @Test
    public void noNetworkSendsNoRequest() throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AdBrowserUtil.isAllowed is false, and the test expects no
        // request and no error.
        shadowOf(manager).setActiveNetworkInfo(null);
        load(false);

        assertTrue(queries.isEmpty());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void cancelKeepsTheListenerSilent() throws InterruptedException {
        status = 500;
        // The handler holds its reply until countDown, so cancel lands while the request is in
        // flight.
        release = new CountDownLatch(1);
        loader.loadAds(false);
        loader.cancel();
        release.countDown();
        awaitRequest();
        assertTrue(errors.isEmpty());

        // loadAds clears cancelled and the latch is now at zero, so this 500 is heard as NO_FILL.
        load(false);
        assertEquals(Collections.singletonList(AdError.NO_FILL.getErrorCode()), errors);
    }

    @Test
    public void dailyCapStopsServingAndLoading() throws InterruptedException {
        // Counts 29 impressions, one under the cap of 30, so the first serve reaches the cap.
        for (int i = 1; i < ToolboxPrefs.DAILY_IMPRESSION_LIMIT; i++) {
            ToolboxPrefs.countImpression(context);
        }
        load(false);
        assertEquals("com.example.a", nextPackage());

        // Past the cap, nextAd gives null though four ads remain, and the next load gets
        // IMPRESSION_LIMIT_ERROR without a request.
        assertNull(loader.nextAd());
        load(false);
        assertEquals(Collections.singletonList(AdError.IMPRESSION_LIMIT_ERROR.getErrorCode()),
                errors);
        assertEquals(1, queries.size());
    }

    @Test
    public void cachedAdsSkipTheRequestUntilANewLoadEmptiesThem() throws InterruptedException {
        load(false);
        // The test expects this load to find the cached ads and send no request.
        load(false);
        assertEquals(1, queries.size());

        status = 500;
        // isNew empties the cache first, so this request is sent, and its 500 leaves nothing
        // cached.
        load(true);
        assertEquals(2, queries.size());
        assertEquals(0, loader.countValidAds());
    }

    @Test
    public void countDropsAnAdWhoseAppWasInstalledSinceItLoaded() throws InterruptedException {
        load(false);
        install("com.example.a");

        // The count checks installs again, so com.example.a, installed after it was loaded, is
        // dropped, and serving skips it.
        assertEquals(4, loader.countValidAds());
        assertEquals("com.installed.two", nextPackage());
    }
}
