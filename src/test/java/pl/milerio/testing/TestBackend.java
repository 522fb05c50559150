package pl.milerio.testing;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pl.milerio.backend.BackendServer;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.TokenModel;

/**
 * Starts the backend stand-in once on a free loopback port and points the app's API address
 * setting at it. Call {@link #start()} from a @BeforeClass method, before the Application (and so
 * its REST client) is created.
 */
public final class TestBackend {

    private static BackendServer server;
    private static int accounts;

    private TestBackend() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer();
            System.setProperty("milerio.api.url", server.start(0));
        }
        return server;
    }

    /**
     * Registers a new account through the app's own client and signs it in as the login screen
     * does (token saved in the app's preferences).
     */
    public static String signInNewUser() throws IOException {
        String name = "user" + (++accounts) + "_" + System.nanoTime();
        UserApi api = MilerioApplication.getInstance().getConnection().createApi(UserApi.class);
        api.registerUnauthenticatedUser(name, name + "@example.org", "secret1", false, true, "1.0", null).execute();
        TokenModel token = api.login(name, "secret1", false, null).execute().body();
        MilerioApplication.getInstance().getPreferences().saveToken(token);
        MilerioApplication.getInstance().getPreferences().saveEmailLogin(name, "secret1");
        return name;
    }

    /**
     * Runs the main looper until the condition holds (the app's REST callbacks arrive on it from
     * OkHttp's threads), for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the app's REST client has no call in flight, then empties its HTTP response
     * cache. The app keeps every answer fresh for one second (CacheControlInterceptor), so a
     * reload it starts within a second of the last one is answered from the cache with the old
     * data; a test acts faster than a user, so it calls this before a step whose reload must
     * reach the backend (as it would after a second's wait).
     */
    public static void expireCachedAnswers() throws Exception {
        okhttp3.OkHttpClient client = MilerioApplication.getInstance().getConnection().getHttpClient();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        client.cache().evictAll();
    }

    /**
     * Closes the screens a test opened (pause, stop, destroy) and runs what they left on the main
     * looper, so none of them acts in the next test.
     */
    public static void closeScreens(List<ActivityController<?>> opened) {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    /** Stores the signed-in account's premium record (unpaid here) in the app, as the login screen does. */
    public static void storePremium() throws IOException {
        MilerioApplication app = MilerioApplication.getInstance();
        app.getPreferences().setUserPremium(app.getConnection().createApi(PremiumApi.class).getPremium().execute().body());
    }

    /** The first fragment of the given class in the manager or, depth first, in its added fragments. */
    public static <F extends Fragment> F findFragment(FragmentManager fm, Class<F> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            if (f.isAdded()) {
                F child = findFragment(f.getChildFragmentManager(), c);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** Runs the main looper over a frame, so the screen's pending layout is done. */
    public static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps a view as a user does: once a frame has laid the screen out, and only a view that is
     * shown and has a size; then runs the main looper (the bound click handlers ignore taps until
     * it has run).
     */
    public static void tap(View view) {
        frame();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't tap " + view + ": shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
