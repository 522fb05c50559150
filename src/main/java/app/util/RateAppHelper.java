package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pl.milerio.base.MilerioApplication;

public class RateAppHelper {

	public static void openPlayStoreRating(Context context) {
		AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE_BANNER, AnalyticsTracker.Action.CLICK, "Rate",
        "rate_banner_click_rate", null);
		AnalyticsTracker.logAppEvent("fb_mobile_rate");

		// Sent only after at least one learning day and while the sent flag is unset; setting the
		// flag right after keeps later calls from repeating it.
		if (MilerioApplication.getInstance().getPreferences().getLearningDays() >= 1 && !MilerioApplication.getInstance().getPreferences().isSentAdlRateEvent()) {
			AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY, AnalyticsTracker.Action.SHOW, "rate_adl",
					"learnbox_summary_show_adl_rate_banner", null);
			MilerioApplication.getInstance().getPreferences().setSentAdlRateEvent();
		}

		// Set before launching, so it stays set even when no app can open the link.
		MilerioApplication.getInstance().getPreferences().setRatedPositively();
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// no app can open the store link
		}
	}
}
