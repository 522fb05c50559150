/*
 * Decides whether a promotion banner should show and what it shows, drawing on the user's premium
 * promotion stored in preferences and on the promo text and end date from RemoteConfig. A banner
 * counts as new while its end date lies ahead and its text or date differs from the one last
 * dismissed. The server promotion is checked before the RemoteConfig one.
 */
package app.util;

import android.content.Context;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import pl.milerio.base.MilerioApplication;

public class PromotionUtils {

	public static String getBannerUrl(Context context) {
		if (PromotionUtils.hasNewPromotion()) {
			return MilerioApplication.getInstance().getPreferences().getUserPremium().getPromotionBanner();
		}

		if (PromotionUtils.hasNewSubscriptionBanner()) {
			return RemoteConfig.getInstance().getPromoText();
		}

		return null;
	}

	public static boolean isBannerActive() {
		return PromotionUtils.hasNewPromotion() || PromotionUtils.hasNewSubscriptionBanner();
	}

	public static boolean hasNewSubscriptionBanner() {
		AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();
		// Dismissal holds only while both text and date equal the stored ones, so changing either
		// in RemoteConfig shows the banner again.
		return StringUtils.isNotEmpty(RemoteConfig.getInstance().getPromoText())
				&& new Date().before(RemoteConfig.getInstance().getPromoDate())
				&& (!RemoteConfig.getInstance().getPromoText().equals(prefs.getDismissedPromoFirebaseText())
				|| !RemoteConfig.getInstance().getPromoDate().equals(prefs.getDismissedPromoFirebaseDate()));
	}

	/**
	 * Same dismissal rule for the server promotion: a changed banner (compared through StringUtils.defaultString) or a
	 * changed end date shows it again.
	 */
	public static boolean hasNewPromotion() {
		AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();

		return prefs.getUserPremium() != null
				&& prefs.getUserPremium().isPromotion()
				&& new Date().before(prefs.getUserPremium().getPromotionValidTo())
				&& StringUtils.isNotEmpty(prefs.getUserPremium().getPromotionBanner())
				&& (!StringUtils.defaultString(prefs.getUserPremium().getPromotionBanner()).equals(StringUtils.defaultString(prefs.getDismissedPromoServerText()))
				|| !prefs.getUserPremium().getPromotionValidTo().equals(prefs.getDismissedPromoServerDate()));
	}

	public static boolean isSubscriptionActive() {
		// Looks only at the RemoteConfig end date, ignoring promo text and dismissal.
		return new Date().before(RemoteConfig.getInstance().getPromoDate());
	}

	public static boolean isPromotionActive() {
		AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();
		// Counts the promotion as running until its end date, regardless of banner text or
		// dismissal.
		return prefs.getUserPremium() != null
				&& prefs.getUserPremium().isPromotion()
				&& prefs.getUserPremium().getPromotionValidTo() != null
				&& new Date().before(prefs.getUserPremium().getPromotionValidTo());
	}

	public static boolean isPremiumActive() {
		return isPromotionActive() || isSubscriptionActive();
	}
}
