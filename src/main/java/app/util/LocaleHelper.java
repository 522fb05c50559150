package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the interface language chosen in the app to the app's resources.
 */
public class LocaleHelper {

    public static void updateLocale(Context context) {
        Locale locale = new Locale(DataManager.getInterfaceLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
