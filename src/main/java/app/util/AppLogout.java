/*
 * Signs the user out and returns the app to its entry screen. logout first signs out of Google
 * when that was the last login method. resetAndRestart then forces day mode, clears stored user
 * data and most preferences, and cancels the learning reminder and widget service. It deletes
 * cached responses and player data and drops the Firebase instance id in the background. Last, it
 * launches the entry activity and finishes the current one.
 */
package app.util;

import air.biz.krokodyl.Fiszkoteka.AppEntry;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.AuthInterceptor.AuthMethod;
import pl.milerio.connection.logout.LogoutCleaner;

public class AppLogout {

    private static void resetAndRestart(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        NightModeScheduler.setNightMode(false);
        MilerioApplication.getInstance().getPreferences().clearUserData();
        ReminderScheduler.cancelAlarm(activity.getApplicationContext());
        ReminderScheduler.stopWidgetService(activity.getApplicationContext());
        AppPreferences.clearPreservingSomeSettings(activity);
        // An OkHttp Cache is built over the "responses" directory only so that delete can remove
        // its files; an IOException is printed and logout carries on.
        try {
            File responseCacheDirectory = new File(activity.getCacheDir(), "responses");
            Cache cache = new Cache(responseCacheDirectory, ImageSource.getClient());
            cache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogoutCleaner.clear(activity);
        PlayerCache.clearCache(activity);
        // deleteInstanceId blocks on network work, so it runs on the RxJava io scheduler; the
        // restart below does not wait for it to finish.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        activity.startActivity(new AppEntry.AppEntryIntent(activity));
        activity.finish();
    }

    public static void logout(Activity activity) {
        AuthMethod lastMethod = MilerioApplication.getInstance().getPreferences().getUserLoginMethod();
        // The Google sign-out Task is not awaited, so the local reset starts right away.
        if (AuthMethod.AUTH_METHOD_GOOGLE.equals(lastMethod)) {
            signOutGoogle(activity);
        }
        resetAndRestart(activity);

    }

    private static void signOutGoogle(Context context) {
        String webClientId = context.getString(StringResources.google_web_client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(webClientId)
                .build();

        GoogleSignIn.getClient(context, gso).signOut();
    }

}
