/*
 * Boots the app from the manifest's launcher entry and follows it screen by screen. The backend
 * starts first and its address goes into a system property before any activity is built. The
 * launcher activity then gets a full setup, and for about four seconds the main looper is drained
 * while each activity the current one starts is built in its place. The last screen reached is
 * walked for visible texts and drawn into a bitmap, which is written as a PNG.
 */
package pl.milerio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import pl.milerio.backend.BackendServer;

/**
 * Starts the app as a user would, under Robolectric: the Application and the launcher activity
 * from the manifest, against the backend stand-in. Prints the visible texts of the screen it
 * reaches and saves a PNG of it to target/screen.png. Run with the README's start command; it is
 * not one of the tests (surefire's default pattern skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("milerio.api.url", backend.start(0));
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // The first launcher match is taken; an empty result makes get(0) throw.
            Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
            // Twenty rounds of a 200 ms sleep give background work about four seconds of real time
            // to post its results, which idleMainLooper then runs.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(200);
                ShadowLooper.idleMainLooper();
                // Each started intent is read only once, so at most one hop of a chain of starts
                // is followed per round; the activity left behind is not finished.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("-> " + next.getComponent().getClassName());
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(root);
            // Both sides are kept at 1 or more because a zero-sized bitmap cannot be created,
            // which happens for a view that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first walk: a view that is not visible is skipped together with all its children, and
     * a text view with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
