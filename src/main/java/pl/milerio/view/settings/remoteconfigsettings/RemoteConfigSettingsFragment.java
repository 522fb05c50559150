/*
 * Shows a screen of remote config entries that can be changed by hand. The preference tree comes
 * from an XML resource. Each entry's key string is filled into the package-private fields when
 * ButterKnife.bind runs in onCreateView. onViewCreated then looks up each preference by that key
 * and attaches listeners and summary labels. Most listeners call RemoteConfig.reset() after a
 * change, while some only show a toast saying the app must restart. The call order matters:
 * onCreatePreferences builds the tree, onCreateView fills the keys, and only then can
 * onViewCreated call findPreference.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.ButterKnife;

import app.util.AppPreferences;
import app.util.RemoteConfig;
import app.util.ToastHelper;

import pl.milerio.base.StringResources;
import pl.milerio.base.XmlIds;
import pl.milerio.preference.NumberPickerPreference;
import pl.milerio.preference.NumberPickerPreferenceDialogFragment;
import pl.milerio.view.promo.SubscriptionOfferActivity;

public class RemoteConfigSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Each of these holds a preference key read from a string resource by the binding class. They
     * stay null until ButterKnife.bind runs in onCreateView, so no code may use them before that.
     */
    String mockEnabled;

    String prefLearningPlanEnabled;

    String prefRemoteConfigPurchaseBadge;

    String prefRemoteConfigRateBanner;

    String prefRemoteConfigPurchaseOpenPaymentOnClick;

    String prefRemoteConfigLeadMagnetText;

    String prefRemoteConfigLeadMagnetMode;

    String prefRemoteConfigLeadMagnetUrl;

    String prefRemoteConfigQuizDefaultMode;

    String prefRemoteConfigPremiumTabIcon;

    String prefRemoteConfigSimplifiedCheckoutVocappMini;

    String prefRemoteConfigSubscription7DaysOfferText;

    String prefRemoteConfigSubscription7DaysOfferTitle;

    String prefRemoteConfigSubscription7DaysOfferOpen;

    String prefRemoteConfigSubscription7DaysFrequency;

    String prefRemoteConfigMainFabsV2Enabled;

    String prefRemoteConfigRateBannerEnabled;

    String prefRemoteConfigRateBannerSlot;

    String prefRemoteConfigSubscriptionEnabled;

    String prefRemoteConfigMyCourseAkuLabeLEnabled;

    String prefRemoteConfigAdInterstitialEnabled;

    String prefRemoteConfigAdRewardEnabled;

    String prefRemoteTrialRewardsAds;

    String prefRemotePremiumButtonVersion;

    String prefRemoteConfigWidgetContinueLearning;

    String prefRemotePremiumBannerTitleCourse;

    String prefRemotePremiumBannerTitleMyCourse;

    String prefRemotePremiumBannerTitleProCourses;

    String prefRemotePremiumBannerTitleProfile;

    String prefRemotePremiumBannerTitleOpenCheckout;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Builds the whole preference hierarchy from the XML resource. rootKey is not used, so the
        // full tree is always shown.
        addPreferencesFromResource(XmlIds.remote_config_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass has just created the list view. Binding here fills the key fields before
        // onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // androidx has no built-in dialog for NumberPickerPreference, so this fragment opens
        // NumberPickerPreferenceDialogFragment itself and passes only the preference key. Setting
        // this fragment as the target links the dialog back to it. Any other dialog preference
        // goes to the default handling.
        if (preference instanceof NumberPickerPreference) {
            NumberPickerPreferenceDialogFragment dialogFragment = NumberPickerPreferenceDialogFragment.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "NUMBER_PICKER_DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Shared click listener: every tap on a preference that uses it calls RemoteConfig.reset() and
     * returns true to mark the click handled.
     */
    Preference.OnPreferenceClickListener defaultClickListener = preference -> {
        RemoteConfig.reset();
        return true;
    };

    /**
     * Builds a change listener that only shows the restart-needed toast and returns true, so the
     * new value is still saved. It does not call RemoteConfig.reset().
     */
    private Preference.OnPreferenceChangeListener createRestartNoticeChangeListener() {
        return (preference, newValue) -> {
            ToastHelper.show(getActivity(), getString(StringResources.remote_configs_settings_restart_app_needed_msg), Toast.LENGTH_SHORT);

            return true;
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each findPreference call below expects its key to exist in the XML. For a missing key,
        // findPreference returns null and the chained call throws NullPointerException.
        findPreference(mockEnabled).setOnPreferenceClickListener(defaultClickListener);

        findPreference(prefLearningPlanEnabled).setOnPreferenceClickListener(defaultClickListener);
        // Most summaries are fixed labels that name the config entry. They show the current value
        // only where a value is appended, as in the entries further down.
        findPreference(prefLearningPlanEnabled).setSummary("LEARNING_PLAN_enabled");

        findPreference(prefRemoteConfigPurchaseBadge).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigPurchaseBadge).setSummary("PURCHASE_discount_label_enabled");

        findPreference(prefRemoteConfigPurchaseOpenPaymentOnClick).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigPurchaseOpenPaymentOnClick).setSummary("PURCHASE_open_payment_on_click");

        findPreference(prefRemoteConfigSimplifiedCheckoutVocappMini).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigSimplifiedCheckoutVocappMini).setSummary("SIMPLIFIED_CHECHOUT_mini_vocapp");

        findPreference(prefRemoteConfigMainFabsV2Enabled).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigMainFabsV2Enabled).setSummary("MAIN_FABS_V2_enabled");

        findPreference(prefRemoteConfigSubscriptionEnabled).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigSubscriptionEnabled).setSummary("SUBSCRIPTION_enabled");

        findPreference(prefRemoteConfigMyCourseAkuLabeLEnabled).setOnPreferenceClickListener(defaultClickListener);
        findPreference(prefRemoteConfigMyCourseAkuLabeLEnabled).setSummary("MY_COURSE_aku_label_enabled");

        // newValue is cast to int, so this preference must store an Integer; any other type would
        // throw ClassCastException. The count is passed to AppPreferences before the reset. The
        // summary shows the value read once at setup and is not refreshed by this listener.
        findPreference(prefRemoteConfigRateBanner).setOnPreferenceChangeListener((preference, newValue) -> {
            AppPreferences.RemoteConfig.resetRateBanner((int) newValue);
            RemoteConfig.reset();
            return true;
        });
        findPreference(prefRemoteConfigRateBanner).setSummary("BANNER_rate_days_count " + AppPreferences.RemoteConfig.getRateBannerValue());

        // Changing the quiz mode only calls RemoteConfig.reset(). The value itself is saved by the
        // preference, because the listener returns true.
        findPreference(prefRemoteConfigQuizDefaultMode).setOnPreferenceChangeListener((preference1, newValue) -> {
            RemoteConfig.reset();
            return true;
        });
        findPreference(prefRemoteConfigQuizDefaultMode).setSummary("QUIZ_default_learning_mode");

        // Changing the premium tab icon does both things: it calls RemoteConfig.reset() and shows
        // the restart toast.
        findPreference(prefRemoteConfigPremiumTabIcon).setOnPreferenceChangeListener((preference2, newValue) -> {
            RemoteConfig.reset();
            ToastHelper.show(getActivity(), getString(StringResources.remote_configs_settings_restart_app_needed_msg), Toast.LENGTH_SHORT);
            return true;
        });
        findPreference(prefRemoteConfigPremiumTabIcon).setSummary("PREMIUM_tab_icon");

        findPreference(prefRemoteConfigLeadMagnetUrl).setSummary(AppPreferences.RemoteConfig.getLeadMagnetUrl());
        findPreference(prefRemoteConfigLeadMagnetUrl).setSummary("LEAD_MAGNET_url");

        findPreference(prefRemoteConfigLeadMagnetText).setSummary(AppPreferences.RemoteConfig.getLeadMagnetText());
        findPreference(prefRemoteConfigLeadMagnetText).setSummary("LEAD_MAGNET_text");

        // The summary is the label followed by the stored text. On a change, the text is written
        // to AppPreferences and the summary is rebuilt from newValue before the reset. For
        // example, entering "Try now" shows "SUBSCRIPTION_7_DAYS_OFFER_text Try now".
        findPreference(prefRemoteConfigSubscription7DaysOfferText).setSummary("SUBSCRIPTION_7_DAYS_OFFER_text " + AppPreferences.RemoteConfig.getSubscription7DaysOfferText());
        findPreference(prefRemoteConfigSubscription7DaysOfferText).setOnPreferenceChangeListener((preference3, newValue) -> {
            AppPreferences.RemoteConfig.setSubscription7DaysOfferText(newValue.toString());
            preference3.setSummary("SUBSCRIPTION_7_DAYS_OFFER_text " + newValue.toString());
            RemoteConfig.reset();
            return true;
        });

        findPreference(prefRemoteConfigSubscription7DaysOfferTitle).setSummary("SUBSCRIPTION_7_DAYS_OFFER_title " + AppPreferences.RemoteConfig.getSubscription7DaysOfferTitle());
        findPreference(prefRemoteConfigSubscription7DaysOfferTitle).setOnPreferenceChangeListener((preference, newValue) -> {
            AppPreferences.RemoteConfig.setSubscription7DaysOfferTitle(newValue.toString());
            preference.setSummary("SUBSCRIPTION_7_DAYS_OFFER_title " + newValue.toString());
            RemoteConfig.reset();
            return true;
        });

        // The summary starts with the stored day count. On a change it uses newValue.toString(),
        // so picking 7 shows "SUBSCRIPTION_7_DAYS_OFFER_frequency_days 7", and then RemoteConfig
        // is reset.
        findPreference(prefRemoteConfigSubscription7DaysFrequency).setSummary("SUBSCRIPTION_7_DAYS_OFFER_frequency_days " + AppPreferences.RemoteConfig.getSubscription7DaysFrequency());
        findPreference(prefRemoteConfigSubscription7DaysFrequency).setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary("SUBSCRIPTION_7_DAYS_OFFER_frequency_days " + newValue.toString());
            RemoteConfig.reset();
            return true;
        });

        // Tapping this entry starts SubscriptionOfferActivity directly, using its intent builder
        // with this fragment's context.
        findPreference(prefRemoteConfigSubscription7DaysOfferOpen).setOnPreferenceClickListener(preference -> {
            startActivity(new SubscriptionOfferActivity.IntentBuilder(getContext()));
            return true;
        });

        findPreference(prefRemoteConfigRateBannerEnabled).setOnPreferenceChangeListener(createRestartNoticeChangeListener());
        findPreference(prefRemoteConfigRateBannerEnabled).setSummary("RATE_BANNER_enabled");

        // The slot is formatted with Long.toString for the summary. A change shows the restart
        // toast and updates the summary from the picked number, without calling
        // RemoteConfig.reset().
        findPreference(prefRemoteConfigRateBannerSlot).setSummary("RATE_BANNER_slot " + Long.toString(AppPreferences.RemoteConfig.getRateBannerSlot()));
        findPreference(prefRemoteConfigRateBannerSlot).setOnPreferenceChangeListener((preference, numberPicked) -> {
            ToastHelper.show(getActivity(), getString(StringResources.remote_configs_settings_restart_app_needed_msg), Toast.LENGTH_SHORT);
            preference.setSummary("RATE_BANNER_slot " + numberPicked.toString());
            return true;
        });

        // These three entries get labels only and no listener, so a change is simply saved by the
        // preference.
        findPreference(prefRemoteConfigAdInterstitialEnabled).setSummary("AD_INTERSTITIAL_enabled");

        findPreference(prefRemoteConfigAdRewardEnabled).setSummary("AD_REWARD_enabled");

        findPreference(prefRemoteConfigLeadMagnetMode).setSummary("LEAD_MAGNET_mode");

        // Trial reward ads gets both a label and the shared reset-on-click listener.
        findPreference(prefRemoteTrialRewardsAds).setSummary("TRIAL_REWARD_ADS_enabled");
        findPreference(prefRemoteTrialRewardsAds).setOnPreferenceClickListener(defaultClickListener);

        // Each of these entries only shows the restart toast on change and gets no summary label.
        findPreference(prefRemotePremiumButtonVersion).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        findPreference(prefRemoteConfigWidgetContinueLearning).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        findPreference(prefRemotePremiumBannerTitleCourse).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        findPreference(prefRemotePremiumBannerTitleMyCourse).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        findPreference(prefRemotePremiumBannerTitleProCourses).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        findPreference(prefRemotePremiumBannerTitleProfile).setOnPreferenceChangeListener(createRestartNoticeChangeListener());

        // The open-checkout banner title only resets RemoteConfig on change and shows no toast.
        findPreference(prefRemotePremiumBannerTitleOpenCheckout).setOnPreferenceChangeListener((preference, newValue) -> {
            RemoteConfig.reset();
            return true;
        });
    }
}
