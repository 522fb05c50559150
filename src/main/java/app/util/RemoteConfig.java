/*
 * Holds one process-wide snapshot of feature flags, offer texts, promo data and numeric modes,
 * which screens read through plain getters. The constructor fills the snapshot either with fixed
 * test-mode values or from Firebase Remote Config's active values. A mock switch in preferences
 * can replace part of those values with locally stored ones. fetchConfig downloads new values,
 * activates them and reloads them into the same object, then calls the caller's callback. Loading
 * also writes two preference flags, the widget and auto night mode, as side effects.
 */
package app.util;

import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.milerio.base.MilerioApplication;

public class RemoteConfig {

    /**
     * Lazily created by getInstance and replaced by reset; nothing here synchronizes access, so
     * creation is expected on one thread.
     */
    private static RemoteConfig instance;

    /**
     * Starts as an empty list and is only replaced by a non-null parse result, so getMegapackIds
     * never returns null.
     */
    private List<Integer> megapackIds = new ArrayList<>();
    private String subscriptionOfferText;
    private String subscriptionOfferTitle;
    private String promoText;

    private String subscriptionOfferButton;
    private String subscriptionOfferType;
    private String subscriptionOfferInfo;
    private Long quizDefaultLearningMode;
    private Long splashType;
    private long leadMagnetMode;

    private Long widgetContinueLearning;

    private Long bannerRateDaysCount;
    private Boolean subscriptionEnabled;
    private Boolean myCourseAkuLabelEnabled;
    private Boolean adInterstitialEnabled;
    private Boolean adRewardEnabled;
    private Boolean mainFabsEnabled;
    private Boolean widgetEnabled;
    private Boolean widgetAdEnabled;
    private Boolean widgetCardEnabled;
    private Boolean rateBannerEnabled;
    private Boolean autoRegistrationEnabled;
    private Boolean tutorialEnabled;
    private Boolean guestEnabled;

    private Boolean autoNightModeEnabled;
    private Boolean trialRewardAdsEnabled;

    private String leadMagnetUrl;
    private String leadMagnetText;

    private long rateBannerSlot;
    private String widgetTroubleshootingUrl;

    private Long premiumButtonMode;
    private String premiumBannerMyCourseTitle;
    private String premiumBannerSingleCourseTitle;
    private String premiumBannerCoursesProTitle;
    private String premiumBannerProfileTitle;
    private Boolean premiumBannerOpenCheckout;

    /**
     * Primitive longs such as this one read 0 in test mode, because the constructor's test branch
     * never assigns them.
     */
    private long subscriptionOfferFrequencyDays;

    /**
     * Stored in seconds since the epoch; getPromoDate converts it to milliseconds.
     */
    private long promoDate;


    /**
     * In test mode no remote or preference values are read, and fields the test branch skips stay
     * null, such as the offer strings, lead magnet texts and widgetContinueLearning.
     */
    public RemoteConfig() {
        if (AppEnvironment.isTestMode()) {

            splashType = 0L;
            subscriptionEnabled = false;
            guestEnabled = false;
            autoRegistrationEnabled = false;
            tutorialEnabled = true;
            bannerRateDaysCount = 2L;
            widgetEnabled = false;
            widgetAdEnabled = false;
            widgetCardEnabled = false;
            quizDefaultLearningMode = 0L;
            leadMagnetMode = 0L;
            adInterstitialEnabled = false;
            adRewardEnabled = false;
            mainFabsEnabled = true;
            rateBannerEnabled = false;
            myCourseAkuLabelEnabled = true;
            trialRewardAdsEnabled = false;
            autoNightModeEnabled = true;
            premiumButtonMode = 0L;
            premiumBannerSingleCourseTitle = "";
            premiumBannerMyCourseTitle = "";
            premiumBannerCoursesProTitle = "";
            premiumBannerProfileTitle = "";
            premiumBannerOpenCheckout = false;
        } else {
            loadFromRemoteConfig(FirebaseRemoteConfig.getInstance());
        }
    }

    /**
     * The first call builds the snapshot from whatever values are active at that moment; later
     * calls return the same object until reset.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Drops the cached object and builds a new one at once, so the next reader sees the currently
     * active remote values without waiting for a fetch.
     */
    public static void reset() {
        instance = null;
        getInstance();
    }

    /**
     * Reads values already activated in the given instance; it does not fetch. When the mock
     * switch is on, the first group of fields comes from preferences. Every key after the branch
     * is still read from remote config in both cases.
     */
    private void loadFromRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        boolean isMocked = AppPreferences.remoteConfig.isMockEnabled();
        // The locals assigned in both branches but never stored in fields do not affect this
        // object's state.
        if (isMocked) {
            Boolean showPremiumBadge = AppPreferences.remoteConfig.isPurchaseBadgeEnabled();
            bannerRateDaysCount = AppPreferences.remoteConfig.getRateBannerValue();
            Boolean showPriceAfterDiscount = AppPreferences.remoteConfig.isPurchaseOpenPaymentOnClick();
            leadMagnetMode = AppPreferences.remoteConfig.getLeadMagnetMode();
            leadMagnetUrl = AppPreferences.remoteConfig.getLeadMagnetUrl();
            leadMagnetText = AppPreferences.remoteConfig.getLeadMagnetText();
            quizDefaultLearningMode = AppPreferences.remoteConfig.getQuizDefaultMode();
            Long premiumTabIcon = AppPreferences.remoteConfig.getPremiumTabIcon();
            Boolean simpifliedCheckout = AppPreferences.remoteConfig.isSimplifiedCheckoutVocappMiniEnabled();
            adInterstitialEnabled = AppPreferences.remoteConfig.isAdInterstitialEnabled();
            adRewardEnabled = AppPreferences.remoteConfig.isAdRewardEnabled();
            subscriptionOfferText = AppPreferences.remoteConfig.getSubscription7DaysOfferText();
            subscriptionOfferTitle = AppPreferences.remoteConfig.getSubscription7DaysOfferTitle();
            mainFabsEnabled = AppPreferences.remoteConfig.isMainFabsV2Enabled();
            rateBannerEnabled = AppPreferences.remoteConfig.isRateBannerEnabled();
            rateBannerSlot = AppPreferences.remoteConfig.getRateBannerSlot();
            subscriptionEnabled = AppPreferences.remoteConfig.isSubscriptionEnabled();
            myCourseAkuLabelEnabled = AppPreferences.remoteConfig.isMyCourseAkuLabelEnabled();
            subscriptionOfferFrequencyDays = AppPreferences.remoteConfig.getSubscription7DaysFrequency();
            trialRewardAdsEnabled = AppPreferences.remoteConfig.isTrialRewardsAdsEnabled();
            premiumButtonMode = AppPreferences.remoteConfig.getPremiumButtonVersion();
            premiumBannerSingleCourseTitle = AppPreferences.remoteConfig.getPremiumBannerTitleCourse();
            premiumBannerMyCourseTitle = AppPreferences.remoteConfig.getPremiumBannerTitleMyCourse();
            premiumBannerCoursesProTitle = AppPreferences.remoteConfig.getPremiumBannerTitleProCourse();
            premiumBannerProfileTitle = AppPreferences.remoteConfig.getPremiumBannerTitleProfile();
            premiumBannerOpenCheckout = AppPreferences.remoteConfig.isPremiumBannerOpenCheckout();
            widgetContinueLearning = AppPreferences.remoteConfig.getWidgetContinueLearning();
        } else {
            Boolean showPremiumBadge = remoteConfig.getBoolean("PURCHASE_discount_label_enabled");
            bannerRateDaysCount = remoteConfig.getLong("BANNER_rate_days_count");
            Boolean showPriceAfterDiscount = remoteConfig.getBoolean("PURCHASE_open_payment_on_click");
            quizDefaultLearningMode = remoteConfig.getLong("QUIZ_default_learning_mode");
            leadMagnetMode = remoteConfig.getLong("LEAD_MAGNET_mode");
            leadMagnetUrl = remoteConfig.getString("LEAD_MAGNET_url");
            leadMagnetText = remoteConfig.getString("LEAD_MAGNET_text");
            Long premiumTabIcon = remoteConfig.getLong("PREMIUM_tab_icon");
            Boolean simpifliedCheckout = remoteConfig.getBoolean("SIMPLIFIED_CHECHOUT_mini_vocapp");
            adInterstitialEnabled = remoteConfig.getBoolean("AD_INTERSTITIAL_enabled");
            adRewardEnabled = remoteConfig.getBoolean("AD_REWARD_enabled");
            subscriptionOfferText = remoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_text");
            subscriptionOfferTitle = remoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_title");
            mainFabsEnabled = remoteConfig.getBoolean("MAIN_FABS_V2_enabled");
            rateBannerEnabled = remoteConfig.getBoolean("RATE_BANNER_enabled");
            rateBannerSlot = remoteConfig.getLong("RATE_BANNER_slot");
            subscriptionEnabled = remoteConfig.getBoolean("SUBSCRIPTION_enabled");
            myCourseAkuLabelEnabled = remoteConfig.getBoolean("MY_COURSE_aku_label_enabled");
            subscriptionOfferFrequencyDays = remoteConfig.getLong("SUBSCRIPTION_7_DAYS_OFFER_frequency_days");
            trialRewardAdsEnabled = remoteConfig.getBoolean("TRIAL_REWARD_ADS_enabled");
            premiumButtonMode = remoteConfig.getLong("PREMIUM_BUTTON_MODE_enabled");
            premiumBannerMyCourseTitle = remoteConfig.getString("PREMIUM_BANNER_MY_COURSE_title");
            premiumBannerSingleCourseTitle = remoteConfig.getString("PREMIUM_BANNER_SINGLE_COURSE_title");
            premiumBannerCoursesProTitle = remoteConfig.getString("PREMIUM_BANNER_COURSES_PRO_title");
            premiumBannerProfileTitle = remoteConfig.getString("PREMIUM_BANNER_PROFILE_title");
            premiumBannerOpenCheckout = remoteConfig.getBoolean("PREMIUM_BANNER_open_checkout");
            widgetContinueLearning = remoteConfig.getLong("WIDGET_continue_learning");
        }
        remoteConfig.getString("WIDGET_frequency"); // result is not used

        // These keys have no mock counterpart, so they always reflect remote config, even when
        // mocking is enabled.
        guestEnabled = remoteConfig.getBoolean("GUEST_enabled");
        tutorialEnabled = remoteConfig.getBoolean("TUTORIAL_enabled");
        autoRegistrationEnabled = remoteConfig.getBoolean("AUTO_REGISTRATION_enabled");

        subscriptionOfferButton = remoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_button");
        subscriptionOfferInfo = remoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_info");
        subscriptionOfferType = remoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_type");
        promoText = remoteConfig.getString("PROMO_text");
        promoDate = remoteConfig.getLong("PROMO_date");
        widgetEnabled = remoteConfig.getBoolean("WIDGET_enabled");
        widgetAdEnabled = remoteConfig.getBoolean("WIDGET_ad_enabled");
        widgetCardEnabled = remoteConfig.getBoolean("WIDGET_card_enabled");
        widgetTroubleshootingUrl = remoteConfig.getString("WIDGET_troubleshooting_url");
        // The widget preference is only ever switched on here, never off. That needs the remote
        // flag, a widget not already on, a device where isMiui is false, and API level 28 or
        // lower. For example, on API 29 nothing is written even when WIDGET_enabled is true.
        if (widgetEnabled && !AppPreferences.hasLearnboxWidgetTurnOn(MilerioApplication.getInstance()) && !AppUtils.isMiui() && Build.VERSION.SDK_INT <= 28) {
            AppPreferences.setLearnboxWidgetTurnOn(MilerioApplication.getInstance(), true);
        }

        splashType = remoteConfig.getLong("SPLASH_type");
        // Expects a JSON array of integers, for example "[12, 34]", which Gson turns into the list
        // [12, 34] via the TypeToken.
        String megapackIdsString = remoteConfig.getString("PROMO_megapack_id");
        if (null != megapackIdsString) {
            List<Integer> megapackIds = new Gson().fromJson(megapackIdsString, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            // A null parse result leaves the earlier list in place instead of storing null.
            if (null != megapackIds) {
                this.megapackIds = megapackIds;
            }
        }

        // Like the widget flag, this only turns auto night mode on, and only when the user has no
        // stored choice yet. A false remote value never clears an existing setting.
        autoNightModeEnabled = remoteConfig.getBoolean("AUTO_NIGHT_MODE_enabled");
        if (Boolean.TRUE.equals(autoNightModeEnabled) && !AppPreferences.hasNightModeAuto(MilerioApplication.getInstance())) {
            AppPreferences.setNightModeAuto(MilerioApplication.getInstance(), autoNightModeEnabled);
        }
    }

    public String getSubscriptionOfferText() {
        return subscriptionOfferText;
    }

    public String getSubscriptionOfferTitle() {
        return subscriptionOfferTitle;
    }

    /**
     * Maps the offer type to an ISO 8601 period. Exactly "year" gives "P1Y". Null, empty or any
     * other text, such as "month" or "Year", falls back to "P1M".
     */
    public String getBillingPeriod() {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(subscriptionOfferType) && subscriptionOfferType.equals("year")) {
            return "P1Y";
        } else {
            return "P1M";
        }
    }

    /**
     * Boolean getters return the boxed field. After a load they hold the Firebase value, which
     * defaults to false for a missing key.
     */
    public Boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public Boolean getTrialRewardAdsEnabled() {
        return trialRewardAdsEnabled;
    }

    public Boolean getTutorialEnabled() {
        return tutorialEnabled;
    }

    public Boolean getWidgetAdEnabled() {
        return widgetAdEnabled;
    }

    public Boolean getWidgetCardEnabled() {
        return widgetCardEnabled;
    }

    /**
     * Returns null in test mode, because the constructor's test branch leaves this field unset.
     */
    public Long getWidgetContinueLearning() {
        return widgetContinueLearning;
    }

    public String getWidgetTroubleshootingUrl() {
        return widgetTroubleshootingUrl;
    }

    public Boolean getAdRewardEnabled() {
        return adRewardEnabled;
    }

    public Boolean getAutoRegistrationEnabled() {
        return autoRegistrationEnabled;
    }

    public Long getBannerRateDaysCount() {
        return bannerRateDaysCount;
    }

    public Boolean getGuestEnabled() {
        return guestEnabled;
    }

    public long getLeadMagnetMode() {
        return leadMagnetMode;
    }

    public String getLeadMagnetText() {
        return leadMagnetText;
    }

    public String getLeadMagnetUrl() {
        return leadMagnetUrl;
    }

    public Boolean getMainFabsEnabled() {
        return mainFabsEnabled;
    }

    public Boolean getMyCourseAkuLabelEnabled() {
        return myCourseAkuLabelEnabled;
    }

    public String getPremiumBannerSingleCourseTitle() {
        return premiumBannerSingleCourseTitle;
    }

    public String getPremiumBannerMyCourseTitle() {
        return premiumBannerMyCourseTitle;
    }

    public Boolean getPremiumBannerOpenCheckout() {
        return premiumBannerOpenCheckout;
    }

    public String getPremiumBannerCoursesProTitle() {
        return premiumBannerCoursesProTitle;
    }

    public String getPremiumBannerProfileTitle() {
        return premiumBannerProfileTitle;
    }

    public Long getPremiumButtonMode() {
        return premiumButtonMode;
    }

    /**
     * Seconds are multiplied by 1000 for Date's millisecond constructor. For example, a stored
     * 86400 becomes 86,400,000 ms, one day after the epoch. An unset value of 0 gives the epoch
     * itself, and a non-null Date is always returned.
     */
    public Date getPromoDate() {
        return new Date(promoDate * 1000);
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the shared snapshot.
     */
    public List<Integer> getMegapackIds() {
        return megapackIds;
    }

    public String getPromoText() {
        return promoText;
    }

    public Long getQuizDefaultLearningMode() {
        return quizDefaultLearningMode;
    }

    public Boolean getRateBannerEnabled() {
        return rateBannerEnabled;
    }

    public long getRateBannerSlot() {
        return rateBannerSlot;
    }

    public Long getSplashType() {
        return splashType;
    }

    public String getSubscriptionOfferButton() {
        return subscriptionOfferButton;
    }

    public long getSubscriptionOfferFrequencyDays() {
        return subscriptionOfferFrequencyDays;
    }

    public String getSubscriptionOfferInfo() {
        return subscriptionOfferInfo;
    }

    /**
     * Signals only that fetching has ended. It does not say whether new values were applied.
     */
    public interface FetchCallback {
        void onComplete();
    }

    /**
     * In test mode the callback runs synchronously before returning. Otherwise it runs later from
     * the task's completion listener, whether the fetch succeeded or not.
     */
    public void fetchConfig(final FetchCallback callback) {
        if (AppEnvironment.isTestMode()) {
            callback.onComplete();
            return;
        }
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Debug builds turn on developer mode, which the code below uses to skip the fetch cache.
        configBuilder.setDeveloperModeEnabled(AppEnvironment.isDebugBuild());
        remoteConfig.setConfigSettings(configBuilder.build());
        // The cache lifetime is in seconds: 3600 lets a fetch reuse values up to an hour old, and
        // 0 forces a network request on every call.
        long cacheExpiration = 3600L;
        // Reads back the settings applied just above, so the expiration follows the current build
        // type.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        Task<Void> fetchTask = remoteConfig.fetch(cacheExpiration);
        // Logs fetch failures only. A failed task also reaches the completion listener below, so
        // one failure yields two analytics events and still ends in the callback.
        fetchTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.REMOTE_CONFIG, AnalyticsTracker.Action.ERROR, "Error fetch remote config", "remote_config_error_fetch", null);
            }
        });
        fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // On failure nothing is activated, so the previously loaded fields stay unchanged.
                if (!task.isSuccessful()) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Category.REMOTE_CONFIG, AnalyticsTracker.Action.ERROR, "Task not successful", "remote_config_error_task_not_successful", null);
                } else {
                    // Takes a copy of the ids held by the singleton before the reload replaces the
                    // field.
                    List<Integer> oldMegapackIds = new ArrayList<>(getInstance().getMegapackIds());
                    // remoteConfig.activateFetched() runs before the reload, and loadFromRemoteConfig then
                    // overwrites this object's fields.
                    remoteConfig.activateFetched();

                    loadFromRemoteConfig(remoteConfig);
                }
                // Runs after the reload on success, so the callback sees the updated fields; it is
                // reached on both paths.
                callback.onComplete();

            }
        });
    }

    /**
     * Like the other ad flags, this is false in test mode and otherwise comes from remote config
     * or from the mock preferences.
     */
    public Boolean getAdInterstitialEnabled() {
        return adInterstitialEnabled;
    }
}
