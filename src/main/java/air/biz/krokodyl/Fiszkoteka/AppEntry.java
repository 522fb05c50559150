package air.biz.krokodyl.Fiszkoteka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.milerio.base.ActivityIntent;
import pl.milerio.view.splash.SplashActivity;

/**
 * The launcher: a thin entry screen that opens the splash flow (sign-in, onboarding, then the
 * main screen) and finishes. The extras and data it was started with (push "screen", "course_id",
 * "url", a referrer) are passed on to the splash screen.
 */
public class AppEntry extends AppCompatActivity {

    private static final String EXTRA_REFERRER = "PARAM_EXTRA_REFERRER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // autoLogin: a returning user is signed in again with the stored method; without one the
        // splash shows its sign-in buttons.
        Intent splash = new SplashActivity.LaunchIntent(this, true, 0);
        if (getIntent().getExtras() != null) {
            splash.putExtras(getIntent().getExtras());
        }
        splash.setData(getIntent().getData());
        startActivity(splash);
        finish();
    }

    /**
     * Opens the entry screen, optionally with a referrer (for example "from_lesson=42").
     */
    public static class AppEntryIntent extends ActivityIntent {

        public AppEntryIntent(Context context) {
            super(context, AppEntry.class);
        }

        public AppEntryIntent(Context context, String referrer) {
            super(context, AppEntry.class);
            putExtra(EXTRA_REFERRER, referrer);
        }
    }
}
