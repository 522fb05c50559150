/*
 * Stateless static helpers for an Android app, grouped by concern: calendar-day comparisons and
 * locale-aware date/time text, a plain-text diagnostic report, pixel and system-bar measurements
 * and styling, colour lookups keyed by two-letter language codes, icon tinting, and number
 * abbreviation. The permission helpers share one contract: they return true when nothing is
 * missing, and call the optional OnActionListener when something is. Several of them read flags
 * from the application singleton's preferences. The property-based device check runs an external
 * getprop process through getSystemProperty. No field is kept between calls, so methods can be
 * called in any order.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;

public class AppUtils {

    /**
     * Uses the device's locale-specific short date pattern; a null date yields an empty string
     * instead of formatting.
     */
    public static String formatDate(Date date, Context context) {
        if (date == null) return "";

        java.text.DateFormat format = DateFormat.getDateFormat(context);
        return format.format(date);
    }

    /**
     * The formatter follows the device's 12/24-hour setting, so the same Date can render as
     * "14:05" or "2:05 PM".
     */
    public static String formatTime(Date date, Context context) {
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        return format.format(date);
    }

    /**
     * Compares calendar year and day-of-year in the default time zone, so the time of day is
     * ignored. Calendar.add rolls across year boundaries: on 1 January "now minus one day" is 31
     * December of the previous year, which still matches a date from that day.
     */
    public static boolean isYesterday(Date date) {
        if (date == null) return false;
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        Calendar yestCal = Calendar.getInstance();
        yestCal.add(Calendar.DAY_OF_YEAR, -1);
        return yestCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) && yestCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        if (date == null) return false;
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        Calendar nowCal = Calendar.getInstance();

        return nowCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Takes the calendar date as seen in local time (getYear is already year-1900, the form
     * Date.UTC expects) and rebuilds it as midnight UTC. Both sides are then exact multiples of a
     * day apart, and daylight-saving shifts cannot skew the division.
     */
    private static long toUtcDayMillis(Date date) {
        return Date.UTC(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0);
    }

    /**
     * Positive when d2 is a later calendar day than d1, negative when earlier. Example: d1 on 1
     * March at 23:00 and d2 on 3 March at 01:00 both become UTC midnights two days apart, giving 2
     * rather than 1.
     */
    public static int daysBetween(Date d1, Date d2) {
        final long d1Utc = toUtcDayMillis(d1);
        final long d2Utc = toUtcDayMillis(d2);

        return (int) ((d2Utc - d1Utc) / DateUtils.DAY_IN_MILLIS);
    }

    public static int absDaysBetween(Date d1, Date d2) {
        return Math.abs(daysBetween(d1, d2));
    }

    /**
     * Null, empty and whitespace-only strings all count as blank, because trim strips every
     * character up to U+0020.
     */
    public static boolean isBlank(String val) {
        return val == null || val.trim().isEmpty();
    }

    /**
     * Builds a multi-line text report of build constants, device manufacturer, model and SDK
     * level, and the current thread's stack as seen from here. It adds the fragment name only when
     * it is non-empty. The report ends with the recent entries from the RecentQueries singleton,
     * in iteration order.
     */
    public static String buildDebugInfo(String fragment) {
        StringBuilder ret = new StringBuilder();
        StringBuilder stack = new StringBuilder();
        StringBuilder queries = new StringBuilder();

        for (StackTraceElement st : Thread.currentThread().getStackTrace()) {
            stack.append(st.getClassName() + ":" + st.getLineNumber() + ":" + st.getFileName() + ":" + st.getLineNumber()).append(System.getProperty("line.separator"));
        }

        ret.append("Flavor: ").append("vocappEN").append(System.getProperty("line.separator"));
        ret.append("Wersja aplikacji: ").append("4.7.7").append(System.getProperty("line.separator"));
        ret.append("Producent urządzenia: ").append(Build.MANUFACTURER).append(System.getProperty("line.separator"));
        ret.append("Model urządzenia: ").append(Build.MODEL).append(System.getProperty("line.separator"));
        ret.append("Wersja systemu: ").append(Build.VERSION.SDK_INT).append(System.getProperty("line.separator"));
        ret.append("Stacktrace: ").append(stack.toString()).append(System.getProperty("line.separator"));
        if (!TextUtils.isEmpty(fragment)) {
            ret.append("Ostatni fragment/aktywność: ").append(fragment).append(System.getProperty("line.separator"));
        }

        for (String q : RecentQueries.getInstance().getEntries()) {
            // Checks the builder's length so the " -> " separator goes only between entries, never
            // before the first one.
            if (!TextUtils.isEmpty(queries)) queries.append(" -> ");
            queries.append(q);
        }

        ret.append("Historia aktywności: ").append(queries).append(System.getProperty("line.separator"));
        return ret.toString();
    }

    /**
     * Android's baseline density is 160 dpi, so at 480 dpi the factor is 3 and 16 dp becomes 48
     * px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Hashes the UTF-8 bytes of base and returns 64 lowercase hex characters.
     */
    public static String sha256(String base) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        digest.reset();
        digest.update(base.getBytes("UTF-8"));
        byte[] hash = digest.digest();

        String sha256 = "";
        for (byte b : hash) {
            // Adding 0x100 forces three hex digits so the leading zero survives, and substring(1)
            // then drops the extra 1. Example: byte 0x0A gives 10 + 256 = 266, which is "10a",
            // which becomes "0a".
            String hex = Integer.toString((b & 0xFF) + 0x100, 16).substring(1);

            sha256 += hex;
        }

        return sha256;
    }

    public static long getTotalMemoryMb(Context context) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        actManager.getMemoryInfo(memInfo);

        // totalMem is in bytes; integer division truncates toward whole mebibytes.
        return memInfo.totalMem / (1024 * 1024);

    }

    /**
     * Decides from the display's rotation constant, not from the configuration's orientation. 90
     * and 270 count as landscape, 0 and 180 as portrait, and any other value throws.
     */
    public static boolean isLandscape(Activity origin) {
        int rotation = origin.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return false;

            case Surface.ROTATION_180:
                return false;

            case Surface.ROTATION_90:
                return true;

            case Surface.ROTATION_270:
                return true;

            default:
                throw new IllegalArgumentException("Incorrect rotation value " + rotation);
        }
    }

    /**
     * Looks up the platform's own dimension by name. getIdentifier returns 0 when the resource
     * does not exist, and this method then reports 0 px.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Lets content draw behind the system bars. On M and later, the light-bar flags are set only
     * outside night mode, so bar icons turn dark on light backgrounds. The navigation bar is
     * transparent when isOkButtonEnabled is true, and otherwise uses the app's navigation_bar
     * colour.
     */
    public static void setTransparentStatusBar(Activity context, boolean isOkButtonEnabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }

        // Make sure that our views appear under the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppPreferences.isNightModeEnabled(context)) {
                // Dark theme
                context.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
            } else {
                // Light theme
                context.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                );
            }
        }

        // Make sure that the window is NOT drawing the status bar translucent
        setWindowFlag(context, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

        // We can now change the status bar color
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.getWindow().setStatusBarColor(Color.BLACK);
            context.getWindow().setNavigationBarColor(Color.BLACK);
        } else {
            context.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (isOkButtonEnabled) {
                context.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else {
                context.getWindow().setNavigationBarColor(
                        ContextCompat.getColor(context, R.color.navigation_bar)
                );
            }
        }
    }

    /**
     * The LayoutParams object must be written back with setAttributes for the changed flag bits to
     * take effect. Clearing uses &= ~bits, so other flags are kept.
     */
    private static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The six listed codes map to text_color. Null and every other code, including "en" and "fr",
     * fall back to white.
     */
    public static int getLanguageTextColor(Context context, String langCode) {
        if (langCode == null) return ContextCompat.getColor(context, R.color.white);
        switch (langCode) {
            case "de":
                return ContextCompat.getColor(context, R.color.text_color);
            case "es":
                return ContextCompat.getColor(context, R.color.text_color);
            case "pt":
                return ContextCompat.getColor(context, R.color.text_color);
            case "it":
                return ContextCompat.getColor(context, R.color.text_color);
            case "ru":
                return ContextCompat.getColor(context, R.color.text_color);
            case "zh":
                return ContextCompat.getColor(context, R.color.text_color);
        }

        return ContextCompat.getColor(context, R.color.white);
    }

    /**
     * MULTIPLY scales the icon's channels by the colour. Re-setting the icon makes the toolbar
     * pick up the filtered drawable.
     */
    public static void tintNavigationIcon(Toolbar toolbar, int color) {
        Drawable icon = toolbar.getNavigationIcon();
        if (icon != null) {
            icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationIcon(icon);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
     * startActivity with an implicit intent would consider.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List mApps = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return mApps.size() > 0;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("Huawei");
    }

    /**
     * A non-empty value for the named system property counts as a match. A null result from a
     * failed getprop call counts as no match.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Returns false, and fires the listener, only when the property check matches and the
     * preference flag has not yet been set. On every other device it returns true without side
     * effects.
     */
    public static boolean ensureMiuiPopupPermission(OnActionListener listener) {
        boolean isMiui = AppUtils.isMiui();
        boolean displayPermissionsDialog = false;
        if (isMiui && !MilerioApplication.getInstance().getPreferences().isMiuiPermissionsChecked()) {
            displayPermissionsDialog = true;
            if (listener != null) {
                listener.onAction();
            }
        }
        return !displayPermissionsDialog;
    }

    /**
     * The overlay permission is queried only on API levels above P. On older levels the method
     * returns true without checking.
     */
    public static boolean ensureOverlayPermission(Context context, OnActionListener listener) {
        boolean isPermissionValid = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            boolean permission = Settings.canDrawOverlays(context);
            if (!permission) {
                isPermissionValid = false;
                if (listener != null) listener.onAction();
            }
        }

        return isPermissionValid;
    }

    /**
     * All three conditions must hold before the listener fires: the manufacturer string matches,
     * the named system activity resolves on this device, and the preference flag is still unset.
     */
    public static boolean ensureHuaweiStartupPermission(Context context, OnActionListener listener) {
        boolean showPermissionsDialog = false;

        if (AppUtils.isHuawei() && isIntentResolvable(context, new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")))) {
            if (!MilerioApplication.getInstance().getPreferences().isHuaweiBatterySaverChecked()) {
                showPermissionsDialog = true;
                if (listener != null) listener.onAction();
            }
        }

        return !showPermissionsDialog;
    }

    public static boolean ensureMiuiBackgroundPermission(OnActionListener listener) {
        boolean showPermissionsDialog = false;

        if (AppUtils.isMiui() && !MilerioApplication.getInstance().getPreferences().isMiuiAutostartChecked()) {
            showPermissionsDialog = true;
            if (listener != null) listener.onAction();
        }

        return !showPermissionsDialog;
    }

    /**
     * Passes null listeners so the checks only report, never trigger UI. The result ranges from 0
     * to 3.
     */
    public static int countMissingPermissions(Context context) {
        int count = 0;

        if (!AppUtils.ensureOverlayPermission(context, null)) count++;
        if (!AppUtils.ensureMiuiPopupPermission(null)) count++;
        if (!AppUtils.ensureMiuiBackgroundPermission(null)) count++;

        return count;
    }

    /**
     * Runs the getprop command and returns only the first line of its output. Returns null if the
     * process cannot be started or read, or if the output is empty.
     */
    public static String getSystemProperty(String key) {
        String value = null;

        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
            reader.close();
        } catch (IOException e) {
            // The finally block still runs after this return, so the reader and process are closed
            // and destroyed on failure too.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // destroy ends the child process so no getprop process outlives the call.
                process.destroy();
            }
        }

        return value;
    }

    /**
     * Shortens values of 1000 and above to one significant decimal with a localized thousand or
     * million suffix, for example 1500 becomes "1.5" plus the thousands suffix. Smaller magnitudes
     * are returned unchanged.
     */
    public static String abbreviateNumber(Context context, long value) {
        final NavigableMap<Long, String> suffixes = new TreeMap<>();

        suffixes.put(1_000L, context.getString(R.string.number_thousands_abbreviation));
        suffixes.put(1_000_000L, context.getString(R.string.number_milion_abbreviation));

        // Negating Long.MIN_VALUE would overflow back to itself, so it is nudged up by one before
        // the sign is split off.
        if (value == Long.MIN_VALUE) return abbreviateNumber(context, Long.MIN_VALUE + 1);
        if (value < 0) return "-" + abbreviateNumber(context, -value);
        if (value < 1000) return Long.toString(value); // deal with easy case

        // floorEntry picks the largest threshold not above value, so 999_999 uses the thousands
        // suffix and 2_500_000 uses the millions suffix.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = " " + e.getValue();

        // keeps one digit more than the suffix needs, used as the decimal place
        long divided = value / (divideBy / 10);
        String truncated;
        // A decimal is shown only for one-digit leading parts with a non-zero tenth. Example:
        // 12_345 divided by 100 is 123, which is not below 100, so it shows 12. Example: 1_000
        // gives 10, and 1.0 equals 1, so it shows just 1.
        boolean hasDecimal = divided < 100 && (divided / 10d) != (divided / 10);

        if (hasDecimal) {
            truncated = (divided / 10d) + suffix;
        } else {
            truncated = (divided / 10) + suffix;
        }

        return truncated;
    }

    /**
     * Maps each listed course language to its light colour resource, with "de" using the default
     * course colour. Null and unknown codes give white.
     */
    public static int getCourseColor(Context context, String langAbbreviation) {
        if (langAbbreviation == null) return ContextCompat.getColor(context, R.color.white);

        switch (langAbbreviation) {
            case "en":
                return ContextCompat.getColor(context, R.color.course_en_light);
            case "de":
                return ContextCompat.getColor(context, R.color.course_default_light);
            case "fr":
                return ContextCompat.getColor(context, R.color.course_fr_light);
            case "es":
                return ContextCompat.getColor(context, R.color.course_es_light);
            case "pt":
                return ContextCompat.getColor(context, R.color.course_pt_light);
            case "it":
                return ContextCompat.getColor(context, R.color.course_it_light);
            case "ru":
                return ContextCompat.getColor(context, R.color.course_ru_light);
            case "zh":
                return ContextCompat.getColor(context, R.color.course_zh_light);
        }
        return ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Keeps hue and saturation and scales the HSV value (brightness) to 80%, so full brightness
     * 1.0 becomes 0.8. HSVToColor(float[]) returns an opaque colour, so the input's alpha is not
     * carried over.
     */
    public static @ColorInt int darkenColor(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    /**
     * The language comes from a fixed code, so the switch resolves to the branch for that code.
     * The default branch also falls back to the en title.
     */
    public static int getSplashTitleRes() {
        String language = TextUtils.isEmpty("en") ? "" : new Locale("en").getLanguage();

        switch (language) {
            case "en": return R.string.tv_splash_primary_title_en;
            case "es": return R.string.tv_splash_primary_title_es;
            case "it": return R.string.tv_splash_primary_title_it;
            case "de": return R.string.tv_splash_primary_title_de;
            case "fr": return R.string.tv_splash_primary_title_fr;
            case "pt": return R.string.tv_splash_primary_title_pt;
            case "ru": return R.string.tv_splash_primary_title_ru;
            case "zh": return R.string.tv_splash_primary_title_zh;
            default: return R.string.tv_splash_primary_title_en;
        }
    }

    /**
     * toolbarTextColor is a colour resource id, resolved here for both filters and again inside
     * tintMenuIcons. The close icon is mutated before tinting so the filter does not spread to
     * other drawables loaded from the same resource. SRC_ATOP keeps the icon's shape and replaces
     * its colour.
     */
    public static void applyToolbarTint(@ColorRes int toolbarTextColor, Toolbar toolbar, Context context, ActionBar actionBar, Menu menu) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            Drawable upArrow = context.getResources().getDrawable(R.drawable.ic_action_close).mutate();
            upArrow.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, toolbarTextColor), PorterDuff.Mode.SRC_ATOP));
            actionBar.setHomeAsUpIndicator(upArrow);
        }

        if (toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, toolbarTextColor), PorterDuff.Mode.SRC_ATOP));
        }

        tintMenuIcons(toolbarTextColor, menu, context);
    }

    /**
     * A null menu is ignored, and items without icons are skipped. Each icon is mutated before
     * setTint so shared drawable state stays untouched, then set back on the item so the tinted
     * copy is shown.
     */
    public static void tintMenuIcons(@ColorRes int navigationIconColor, Menu menu, Context context) {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getIcon() != null) {
                    Drawable wrapped = menu.getItem(i).getIcon().mutate();
                    DrawableCompat.setTint(wrapped, context.getResources().getColor(navigationIconColor));
                    menu.getItem(i).setIcon(wrapped);
                }
            }
        }
    }
}
