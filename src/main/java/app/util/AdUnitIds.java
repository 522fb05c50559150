/*
 * Reads the interstitial, rewarded and app ad identifiers from string resources, and sizes a
 * banner slot from the screen height.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import pl.milerio.base.StringResources;

public class AdUnitIds {
    public static String getInterstitialAdId(Context context) {
        return context.getString(StringResources.ad_interstitial_production);
    }

    public static String getRewardAdId(Context context) {
        return context.getString(StringResources.ad_reward_production);
    }

    public static String getAppId(Context context) {
        return context.getString(StringResources.ad_app_id);
    }

    /**
     * Picks 90, 50 or 32 dp from the screen height in dp and returns that height in pixels; e.g.
     * 1920 px at density 2.625 is about 731 dp, so the banner gets 90 dp.
     */
    public static int getBannerHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = displayMetrics.heightPixels / displayMetrics.density;
        int height;
        if (screenHeightDp > 720) {
            height = 90;
        } else if (screenHeightDp > 400) {
            height = 50;
        } else {
            height = 32;
        }
        return (int) AppUtils.dpToPx(height, context);
    }
}
