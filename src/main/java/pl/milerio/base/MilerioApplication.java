package pl.milerio.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import app.sdk.core.base.Session;
import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.DataManager;
import app.util.LocaleHelper;
import app.util.NightModeScheduler;

import pl.milerio.connection.ImageSource;

/**
 * The application: a singleton that holds the preferences, the REST client, the language/data
 * cache and the analytics session, and tracks whether any activity is started (in foreground).
 * Analytics and crash reporting stay local; no Google, Facebook or Firebase service is set up here.
 */
public class MilerioApplication extends Application {

    private static MilerioApplication instance;

    private AppPreferences2 preferences;
    private ImageSource connection;
    private DataManager dataManager;
    private Session session;
    private int startedActivities;

    public static MilerioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPreferences.applyDefaultSettings(this, false);
        preferences = new AppPreferences2(this);
        dataManager = new DataManager();
        dataManager.setAppContext(this);
        // the interface language and night mode saved in Settings apply from the start
        LocaleHelper.updateLocale(this);
        NightModeScheduler.setNightMode(AppPreferences.isNightModeEnabled(this));
        connection = new ImageSource();
        session = new Session();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppPreferences2 getPreferences() {
        return preferences;
    }

    public ImageSource getConnection() {
        return connection;
    }

    public ImageSource getApiClient() {
        return connection;
    }

    public ImageSource getServiceManager() {
        return connection;
    }

    public ImageSource getConnectionManager() {
        return connection;
    }

    public DataManager getCache() {
        return dataManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public Session getSession() {
        return session;
    }

    /**
     * True while the app runs in the foreground as the system counts it: a started screen, or a
     * foreground service such as the lock-screen widget's, which has no screen while the home
     * screen is in front.
     */
    public boolean isInForeground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        return startedActivities > 0 || process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }
}
