/*
 * Fills a RemoteConfigSettingsFragment's key fields with preference key strings from string
 * resources. ButterKnife.bind does this by constructing this class with the fragment and its view.
 * The assignments go straight to the fields, which only works because those fields are
 * package-private and share this package. Each field name here must match one in the fragment.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.base.StringResources;

public class RemoteConfigSettingsFragment_ViewBinding implements Unbinder {
  /**
   * This constructor only takes the context from the view and hands off to the context-based
   * constructor; the view itself is never read.
   */
  @UiThread
  @Deprecated
  public RemoteConfigSettingsFragment_ViewBinding(RemoteConfigSettingsFragment target,
      View source) {
    this(target, source.getContext());
  }

  /**
   * Resolves every key through the context's Resources and assigns each field exactly once, in the
   * order the fragment declares them. To change a key, change its string resource rather than this
   * class.
   */
  @UiThread
  public RemoteConfigSettingsFragment_ViewBinding(RemoteConfigSettingsFragment target,
      Context context) {
    Resources res = context.getResources();
    target.mockEnabled = res.getString(StringResources.pref_remote_config_mock_enabled);
    target.prefLearningPlanEnabled = res.getString(StringResources.pref_remote_config_learning_plan_enabled);
    target.prefRemoteConfigPurchaseBadge = res.getString(StringResources.pref_remote_config_purchase_badge);
    target.prefRemoteConfigRateBanner = res.getString(StringResources.pref_remote_config_rate_banner);
    target.prefRemoteConfigPurchaseOpenPaymentOnClick = res.getString(StringResources.pref_remote_config_purchase_open_payment_on_click);
    target.prefRemoteConfigLeadMagnetText = res.getString(StringResources.pref_remote_config_lead_magnet_text);
    target.prefRemoteConfigLeadMagnetMode = res.getString(StringResources.pref_remote_config_lead_magnet_mode);
    target.prefRemoteConfigLeadMagnetUrl = res.getString(StringResources.pref_remote_config_lead_magnet_url);
    target.prefRemoteConfigQuizDefaultMode = res.getString(StringResources.pref_remote_config_quiz_default_mode);
    target.prefRemoteConfigPremiumTabIcon = res.getString(StringResources.pref_remote_config_premium_tab_icon);
    target.prefRemoteConfigSimplifiedCheckoutVocappMini = res.getString(StringResources.pref_remote_config_simplified_checkout_vocapp_mini);
    target.prefRemoteConfigSubscription7DaysOfferText = res.getString(StringResources.pref_remote_config_subscription_7_days_offer_text);
    target.prefRemoteConfigSubscription7DaysOfferTitle = res.getString(StringResources.pref_remote_config_subscription_7_days_offer_title);
    target.prefRemoteConfigSubscription7DaysOfferOpen = res.getString(StringResources.pref_remote_config_subscription_7_days_offer_open);
    target.prefRemoteConfigSubscription7DaysFrequency = res.getString(StringResources.pref_remote_config_subscription_7_days_frequency);
    target.prefRemoteConfigMainFabsV2Enabled = res.getString(StringResources.pref_remote_config_main_fabs_v2_enabled);
    target.prefRemoteConfigRateBannerEnabled = res.getString(StringResources.pref_remote_config_rate_banner_enabled);
    target.prefRemoteConfigRateBannerSlot = res.getString(StringResources.pref_remote_config_rate_banner_slot);
    target.prefRemoteConfigSubscriptionEnabled = res.getString(StringResources.pref_remote_config_subscription_enabled);
    target.prefRemoteConfigMyCourseAkuLabeLEnabled = res.getString(StringResources.pref_remote_config_my_course_aku_label_enabled);
    target.prefRemoteConfigAdInterstitialEnabled = res.getString(StringResources.pref_remote_config_ad_interstitial_enabled);
    target.prefRemoteConfigAdRewardEnabled = res.getString(StringResources.pref_remote_config_ad_reward_enabled);
    target.prefRemoteTrialRewardsAds = res.getString(StringResources.pref_remote_trial_rewards_ads);
    target.prefRemotePremiumButtonVersion = res.getString(StringResources.pref_remote_premium_button_version);
    target.prefRemoteConfigWidgetContinueLearning = res.getString(StringResources.pref_remote_config_widget_continue_learning);
    target.prefRemotePremiumBannerTitleCourse = res.getString(StringResources.pref_remote_premium_banner_title_course);
    target.prefRemotePremiumBannerTitleMyCourse = res.getString(StringResources.pref_remote_premium_banner_title_my_course);
    target.prefRemotePremiumBannerTitleProCourses = res.getString(StringResources.pref_remote_premium_banner_title_pro_course);
    target.prefRemotePremiumBannerTitleProfile = res.getString(StringResources.pref_remote_premium_banner_title_profile);
    target.prefRemotePremiumBannerTitleOpenCheckout = res.getString(StringResources.pref_remote_premium_banner_open_checkout);
  }

  /**
   * The body is empty because only strings were assigned. There are no view references or
   * listeners to clear.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
