package app.util;

import android.os.Build;

import c.d.b.e.j.c_2;
import c.d.b.e.j.d_2;
import c.d.b.e.j.h_2;
import c.d.e.f_2;
import c.d.e.y.a;

import com.google.firebase.remoteconfig.g_2;
import com.google.firebase.remoteconfig.n_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.milerio.base.MilerioApplication;

/**
 * Holds every remotely set option as a single shared instance. Each value is read once, in the
 * constructor or a successful fetch, and the getters only return what was stored.
 */
public class RemoteConfig {

    private static RemoteConfig instance;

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

    private long subscriptionOfferFrequencyDays;

    private long promoDate;


    /**
     * In test mode nothing is read remotely and fixed values are used. Fields not set here keep
     * their defaults: the offer, promo, lead magnet and troubleshooting strings and
     * widgetContinueLearning stay null, the long counters stay 0, and megapackIds stays empty.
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
            loadFromRemoteConfig(g_2.g());
        }
    }

    /**
     * The first call builds the instance. Outside test mode that means reading the current config
     * values at that moment.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Drops the instance and builds a new one at once, so values are read again from the current
     * state.
     */
    public static void reset() {
        instance = null;
        getInstance();
    }

    /**
     * When mocking is on, the fields in the first branch come from preferences. Every key after
     * the branch is still read from remoteConfig, whether mocked or not.
     */
    private void loadFromRemoteConfig(g_2 remoteConfig) {
        boolean isMocked = AppPreferences.remoteConfig.isMockEnabled();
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
            Boolean showPremiumBadge = remoteConfig.a("PURCHASE_discount_label_enabled");
            bannerRateDaysCount = remoteConfig.b("BANNER_rate_days_count");
            Boolean showPriceAfterDiscount = remoteConfig.a("PURCHASE_open_payment_on_click");
            quizDefaultLearningMode = remoteConfig.b("QUIZ_default_learning_mode");
            leadMagnetMode = remoteConfig.b("LEAD_MAGNET_mode");
            leadMagnetUrl = remoteConfig.c("LEAD_MAGNET_url");
            leadMagnetText = remoteConfig.c("LEAD_MAGNET_text");
            Long premiumTabIcon = remoteConfig.b("PREMIUM_tab_icon");
            Boolean simpifliedCheckout = remoteConfig.a("SIMPLIFIED_CHECHOUT_mini_vocapp");
            adInterstitialEnabled = remoteConfig.a("AD_INTERSTITIAL_enabled");
            adRewardEnabled = remoteConfig.a("AD_REWARD_enabled");
            subscriptionOfferText = remoteConfig.c("SUBSCRIPTION_7_DAYS_OFFER_text");
            subscriptionOfferTitle = remoteConfig.c("SUBSCRIPTION_7_DAYS_OFFER_title");
            mainFabsEnabled = remoteConfig.a("MAIN_FABS_V2_enabled");
            rateBannerEnabled = remoteConfig.a("RATE_BANNER_enabled");
            rateBannerSlot = remoteConfig.b("RATE_BANNER_slot");
            subscriptionEnabled = remoteConfig.a("SUBSCRIPTION_enabled");
            myCourseAkuLabelEnabled = remoteConfig.a("MY_COURSE_aku_label_enabled");
            subscriptionOfferFrequencyDays = remoteConfig.b("SUBSCRIPTION_7_DAYS_OFFER_frequency_days");
            trialRewardAdsEnabled = remoteConfig.a("TRIAL_REWARD_ADS_enabled");
            premiumButtonMode = remoteConfig.b("PREMIUM_BUTTON_MODE_enabled");
            premiumBannerMyCourseTitle = remoteConfig.c("PREMIUM_BANNER_MY_COURSE_title");
            premiumBannerSingleCourseTitle = remoteConfig.c("PREMIUM_BANNER_SINGLE_COURSE_title");
            premiumBannerCoursesProTitle = remoteConfig.c("PREMIUM_BANNER_COURSES_PRO_title");
            premiumBannerProfileTitle = remoteConfig.c("PREMIUM_BANNER_PROFILE_title");
            premiumBannerOpenCheckout = remoteConfig.a("PREMIUM_BANNER_open_checkout");
            widgetContinueLearning = remoteConfig.b("WIDGET_continue_learning");
        }
        remoteConfig.c("WIDGET_frequency"); // result is not used

        guestEnabled = remoteConfig.a("GUEST_enabled");
        tutorialEnabled = remoteConfig.a("TUTORIAL_enabled");
        autoRegistrationEnabled = remoteConfig.a("AUTO_REGISTRATION_enabled");

        subscriptionOfferButton = remoteConfig.c("SUBSCRIPTION_7_DAYS_OFFER_button");
        subscriptionOfferInfo = remoteConfig.c("SUBSCRIPTION_7_DAYS_OFFER_info");
        subscriptionOfferType = remoteConfig.c("SUBSCRIPTION_7_DAYS_OFFER_type");
        promoText = remoteConfig.c("PROMO_text");
        promoDate = remoteConfig.b("PROMO_date");
        widgetEnabled = remoteConfig.a("WIDGET_enabled");
        widgetAdEnabled = remoteConfig.a("WIDGET_ad_enabled");
        widgetCardEnabled = remoteConfig.a("WIDGET_card_enabled");
        widgetTroubleshootingUrl = remoteConfig.c("WIDGET_troubleshooting_url");
        // widgetEnabled is unboxed here, so it must be non-null. This can only switch the widget
        // preference on, never off. It happens when the preference is not yet set, the device is
        // not MIUI and the API level is 28 or lower.
        if (widgetEnabled && !AppPreferences.hasLearnboxWidgetTurnOn(MilerioApplication.getInstance()) && !AppUtils.isMiui() && Build.VERSION.SDK_INT <= 28) {
            AppPreferences.setLearnboxWidgetTurnOn(MilerioApplication.getInstance(), true);
        }

        // megapackIds keeps its previous list when the key yields null or parsing yields null.
        // Reloading therefore never clears it to null.
        splashType = remoteConfig.b("SPLASH_type");
        String megapackIdsString = remoteConfig.c("PROMO_megapack_id");
        if (null != megapackIdsString) {
            List<Integer> megapackIds = new f_2().a(megapackIdsString, new a<ArrayList<Integer>>() {
            }.b());
            if (null != megapackIds) {
                this.megapackIds = megapackIds;
            }
        }

        // Boolean.TRUE.equals accepts a null flag. Auto night mode is only written when the flag
        // is true and no preference exists yet, so a false flag never turns it off.
        autoNightModeEnabled = remoteConfig.a("AUTO_NIGHT_MODE_enabled");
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
     * Returns an ISO 8601 period. "P1Y" only when the offer type is "year" and the check on it
     * passes. Any other type, including null, gives "P1M".
     */
    public String getBillingPeriod() {
        if (n.a.a.a.a.b(subscriptionOfferType) && subscriptionOfferType.equals("year")) {
            return "P1Y";
        } else {
            return "P1M";
        }
    }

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
     * promoDate is in seconds and Date takes milliseconds. For example, 100 becomes 100000 ms, and
     * 0 (the test-mode default) gives the epoch start. A new Date is built on each call.
     */
    public Date getPromoDate() {
        return new Date(promoDate * 1000);
    }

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
     * Called once a fetch has finished, whatever the outcome.
     */
    public interface FetchCallback {
        void onComplete();
    }

    /**
     * In test mode the callback runs at once, on the caller's thread, and nothing is fetched.
     */
    public void fetchConfig(final FetchCallback callback) {
        if (AppEnvironment.isTestMode()) {
            callback.onComplete();
            return;
        }
        final g_2 remoteConfig = g_2.g();
        n_2.b configBuilder = new n_2.b();
        configBuilder.a(AppEnvironment.isDebugBuild());
        remoteConfig.a(configBuilder.a());
        // The default expiration is 3600. It drops to 0 when the check below passes.
        long cacheExpiration = 3600L;
        if (remoteConfig.e().b().c()) {
            cacheExpiration = 0;
        }
        h_2<Void> fetchTask = remoteConfig.a(cacheExpiration);
        // Failures are only reported to analytics here. The callback is run by the completion
        // listener below.
        fetchTask.a(new d_2() {
            @Override
            public void a(Exception exception) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.REMOTE_CONFIG, AnalyticsTracker.Action2.ERROR, "Error fetch remote config", "remote_config_error_fetch", (Integer) null);
            }
        });
        fetchTask.a(new c_2<Void>() {
            @Override
            public void a(h_2<Void> task) {
                // An unsuccessful task leaves all current values untouched.
                if (!task.e()) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Category.REMOTE_CONFIG, AnalyticsTracker.Action2.ERROR, "Task not successful", "remote_config_error_task_not_successful", (Integer) null);
                } else {
                    List<Integer> oldMegapackIds = new ArrayList<>(getInstance().getMegapackIds());
                    // remoteConfig.b() runs before the reload, and loadFromRemoteConfig then
                    // overwrites this object's fields.
                    remoteConfig.b();

                    loadFromRemoteConfig(remoteConfig);
                }
                // Runs on success and on failure alike, so callers cannot tell from the callback
                // whether new values were loaded.
                callback.onComplete();

            }
        });
    }

    public Boolean getAdInterstitialEnabled() {
        return adInterstitialEnabled;
    }
}
