package pl.milerio.testing;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pl.milerio.backend.BackendServer;
import pl.milerio.base.IdRes;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.view.course.mycourses.MyCoursesListFragment;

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

    /**
     * Waits for My courses on the screen and scrolls its list, as a user does, to the first row
     * that matches; returns that row.
     */
    public static View myCoursesRow(FragmentActivity screen, Predicate<View> matches) throws InterruptedException {
        View[] found = {null};
        waitFor(() -> {
            MyCoursesListFragment courses = findFragment(screen.getSupportFragmentManager(), MyCoursesListFragment.class);
            RecyclerView list = courses == null || courses.getView() == null ? null : courses.getView().findViewById(IdRes.rvCourses);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                found[0] = row != null && matches.test(row.itemView) ? row.itemView : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean seen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Whether a text a user can see (shown, with a size) under root contains this text. */
    public static boolean shows(View root, String text) {
        frame();
        return find(root, text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && seen(v) && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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

    /**
     * Taps a view as a user does: lets the screen lay out, scrolls the view into sight when a
     * scrolling parent holds it, and fails unless it is then shown with a size inside the window
     * and enabled (performClick would run a disabled view's listener too).
     */
    public static void tap(View v) {
        frame();
        Rect seen = new Rect();
        if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && !v.getGlobalVisibleRect(seen)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            frame();
        }
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(seen)) {
            throw new AssertionError(name(v) + " is not shown with a size (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        if (!v.isEnabled()) {
            throw new AssertionError(name(v) + " is not enabled");
        }
        // ButterKnife ignores taps until its re-enable message runs; a test that ended right after
        // a tap leaves its static switch off, as the message went with that test's looper
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the preference screen's list to the row with the given key and taps that row. */
    public static void tapPreference(PreferenceFragmentCompat screen, String key) {
        RecyclerView list = screen.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        if (position < 0) {
            throw new AssertionError("no row shown for " + key);
        }
        list.scrollToPosition(position);
        frame();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The intent aimed at the screen of the app the system picks for it, as the manifest's filters declare. */
    public static Intent resolve(Intent intent) {
        ResolveInfo screen = MilerioApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
        if (screen == null) {
            throw new AssertionError("no screen of the app takes " + intent);
        }
        return intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
    }

    /** Taps the row at the position of the list in the popup shown last (an appcompat popup menu). */
    public static void tapPopupRow(int position) {
        frame();
        tapRow((ListView) Shadows.shadowOf(MilerioApplication.getInstance()).getLatestPopupWindow().getContentView(), position);
    }

    /** Taps the list's row at the position (of a popup or a dialog), which must be shown with a size. */
    public static void tapRow(ListView list, int position) {
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || !row.isShown() || row.getWidth() == 0 || row.getHeight() == 0) {
            throw new AssertionError("list row " + position + " not shown with a size");
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Chooses an item of the screen's action bar menu (an icon or the overflow list) as a user
     * does: the item must be in the bar's menu, visible and enabled.
     */
    public static void chooseMenuItem(Activity a, int itemId) {
        frame();
        Toolbar bar = toolbarWith(a.getWindow().getDecorView(), itemId);
        if (bar == null) throw new AssertionError("no action bar item " + name(a, itemId));
        MenuItem item = bar.getMenu().findItem(itemId);
        if (!item.isVisible() || !item.isEnabled()) throw new AssertionError("action bar item " + name(a, itemId) + " is hidden or off");
        bar.getMenu().performIdentifierAction(itemId, 0);
        frame();
    }

    private static Toolbar toolbarWith(View v, int itemId) {
        if (v instanceof Toolbar && ((Toolbar) v).getMenu().findItem(itemId) != null) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = toolbarWith(((ViewGroup) v).getChildAt(i), itemId);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Presses the device's Back key on a window (a screen's or a dialog's), as the system sends it: down, then up. */
    public static void pressBack(android.view.Window window) {
        frame();
        View screen = window.getDecorView();
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper and the frames it has due, so the screens lay out. */
    public static void frame() {
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Draws the screen frame by frame, so drags settle and scrolls run on, until the condition holds. */
    public static void drawUntil(View screen, BooleanSupplier condition) throws InterruptedException {
        android.graphics.Canvas display = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            screen.draw(display);
            frame();
            return condition.getAsBoolean();
        });
    }

    /** The screen the view is on, drawn as a user sees it (needs native graphics). */
    public static android.graphics.Bitmap drawn(View onScreen) {
        frame();
        View root = onScreen.getRootView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** The background colour the context's theme gives its screens (its colorBackground). */
    public static int background(android.content.Context context) {
        android.util.TypedValue background = new android.util.TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        return background.data;
    }

    /** The contrast ratio of two colours, from 1 (the same) to 21 (black on white). */
    public static float contrast(int one, int other) {
        float a = android.graphics.Color.luminance(one), b = android.graphics.Color.luminance(other);
        return (Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f);
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : name(v.getContext(), v.getId());
    }

    private static String name(android.content.Context c, int id) {
        try {
            return c.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
