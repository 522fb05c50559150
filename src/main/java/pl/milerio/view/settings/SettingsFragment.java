/*
 * Builds and runs the app's settings screen from an XML preference resource: onCreatePreferences
 * inflates it, ButterKnife fills the preference-key fields in onCreateView, and onViewCreated
 * wires the sections through the setup methods, then may scroll to a section named in the
 * arguments. Most listeners open another activity or dialog, write to the app preferences, or
 * refuse the action with a toast when no user token is stored. Dialogs answer through the listener
 * interfaces and request codes, and system settings screens answer through onActivityResult, which
 * often re-clicks the widget switch or a checkbox so the same permission check runs again. A
 * SettingsPresenter handles code and premium requests and calls back through SettingsView, while
 * EventBus events, received only while the view exists, refresh the language and premium data.
 */
package pl.milerio.view.settings;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.appinvite.AppInviteInvitation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppLogout;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DataManager;
import app.util.NightModeScheduler;
import app.util.ReminderScheduler;
import app.util.RemoteConfig;
import app.util.ToastHelper;
import app.util.VocappInstaller;
import app.util.events.PremiumCodeEvent;
import app.util.common.events.ProfileUpdatedEvent;
import app.util.common.events.SnoozeResetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.base.XmlIds;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.dialogs.CleaningRoundsDialogFragment;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.InputDialogFragment;
import pl.milerio.dialogs.ProgressDialogFactory;
import pl.milerio.dialogs.ReportErrorDialogFragment;
import pl.milerio.preference.HourMinutePreferenceDialogFragment;
import pl.milerio.preference.NumberPickerPreference;
import pl.milerio.preference.NumberPickerPreferenceDialogFragment;
import pl.milerio.preference.TimeDurationPreference;
import pl.milerio.preference.TimePreference;
import pl.milerio.preference.TimePreferenceDialogFragment;
import pl.milerio.view.component.RoundedBackgroundSpan;
import pl.milerio.view.credits.CreditsActivity;
import pl.milerio.view.language.grid.InterfaceLanguageActivity;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.settings.remoteconfigsettings.RemoteConfigActivity;
import pl.milerio.view.whats_new.WhatsNewActivity;

/**
 * Implements the dialog listener interfaces itself, so each dialog it opens is given this fragment
 * as target with a request code, and the callbacks below tell the dialogs apart by that code.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements CleaningRoundsDialogFragment.OnRoundsChosenListener, SettingsView, EditTextDialogFragment.OnTextEnteredListener, ConfirmDialogFragment.ConfirmListener {

    /**
     * Log tag; the only shown use is the failure log in loadChosenLanguagesFromServer.
     */
    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Argument key for the preference key to scroll to; newInstance writes it and onViewCreated
     * reads it, skipping the scroll when the value is null.
     */
    private static final String KEY_SCROLL_SECTION = "KEY_SCROLL_SECTION";
    /**
     * Request codes for the dialogs that target this fragment. onYes matches the delete question
     * code, onTextEntered matches the code-entry and delete-reason codes. The system settings
     * screens opened from the widget section use separate literal codes handled in
     * onActivityResult.
     */
    private static final int REPORT_ERROR_DIALOG_REQUEST_CODE = 234234;
    private static final int CODE_DIALOG_REQUEST_CODE = 3453453;
    private static final int DELETE_ACCOUNT_QUESTION_DIALOG_REQUEST_CODE = 258721;
    private static final int DELETE_ACCOUNT_REASONS_DIALOG_REQUEST_CODE = 238621;

    /**
     * ButterKnife fills these keys from string resources when onCreateView calls ButterKnife.bind,
     * so they are null before that; any lookup of a preference by one of them must happen after
     * onCreateView, as onViewCreated and the later callbacks do.
     */
    @BindString(R.string.prefAppVersion)
    String appVersionKey;
    @BindString(R.string.prefLanguage)
    String languageKey;
    @BindString(R.string.prefNativeLanguage)
    String nativeLanguageKey;

    @BindString(R.string.pref_codes)
    String prefCodesKey;
    @BindString(R.string.pref_PremiumAccount)
    String accountStatusKey;
    @BindString(R.string.runCleaningRound)
    String runCleaningRound;
    @BindString(R.string.settings_knowledge_category_nightmode)
    String nightModeKey;
    @BindString(R.string.prefChosenLanguagesV2)
    String chosenLanguagesKey;
    @BindString(R.string.inviteKey)
    String inviteKey;
    @BindString(R.string.logOffKey)
    String logOffKey;
    @BindString(R.string.pref_credits)
    String prefCredits;
    @BindString(R.string.prefSeeWhatsNew)
    String seeWhatsNewKey;
    @BindString(R.string.learningNotificationKey)
    String learningNotificationKey;
    @BindString(R.string.learningNotificationTimeKey)
    String learningNotificationTimeKey;
    @BindString(R.string.prefLearningNotificationIgnore)
    String prefLearningNotificationIgnore;
    @BindString(R.string.subscriptionKey)
    String subscriptionKey;
    @BindString(R.string.pref_deleteAccount)
    String prefDeleteAccount;
    @BindString(R.string.prefNightModeFrom)
    String prefNightModeFrom;
    @BindString(R.string.prefNightModeDuration)
    String prefNightModeDuration;
    @BindString(R.string.prefNightModeAuto)
    String prefNightModeAuto;
    @BindString(R.string.pref_downloadVocapp)
    String prefDownloadVocapp;
    @BindString(R.string.pref_show_hints)
    String pref_show_hints;
    @BindString(R.string.pref_rate_us)
    String pref_rate_us;
    @BindString(R.string.pref_feedback)
    String pref_feedback;
    @BindString(R.string.pref_remote_config_settings)
    String prefRemoteConfigSettings;
    @BindString(R.string.pref_show_learning_plan)
    String pref_show_learning_plan;
    @BindString(R.string.learnbox_widget_category)
    String learnboxWidgetCategory;
    @BindString(R.string.learnbox_widget_tun_on_key)
    String learnboxWidgetTurnOnKey;
    @BindString(R.string.learnbox_widget_source_key)
    String learnboxWidgetSourceKey;
    @BindString(R.string.learnbox_widget_dont_show_after_notification)
    String learnboxWidgetDontShowAfterNotification;
    @BindString(R.string.learnbox_widget_dont_show_between_hours_key)
    String learnboxWidgetDontShowBetweenHoursKey;
    @BindString(R.string.learnbox_widget_dont_show_in_not_disturb_key)
    String learnboxWidgetDontShowInNotDisturbKey;
    @BindString(R.string.learnbox_widget_statistics)
    String learnboxWidgetStatistics;
    @BindString(R.string.learnbox_widget_flashcards_count_key)
    String learnboxWidgetFlashcardsCountKey;
    @BindString(R.string.learnbox_widget_play_sounds_automatically)
    String learnboxWidgetPlaySoundsAutomatically;
    @BindString(R.string.learnbox_widget_xiaomi)
    String learnboxWidgetXiaomi;
    @BindString(R.string.learnbox_widget_dont_show)
    String learnboxWidgetDontShow;
    @BindString(R.string.learnbox_widget_tutorial)
    String learnboxWidgetTroubleshooting;
    @BindString(R.string.learnbox_widget_reset_snooze)
    String learnboxWidgetResetSnooze;
    @BindString(R.string.learnbox_widget_remove_ads)
    String learnboxWidgetRemoveAds;
    @BindString(R.string.learnbox_widget_show_summary)
    String learnboxWidgetShowSummary;

    /**
     * The one dialog tracked by showProgress; hideProgress dismisses it but keeps the reference,
     * so a later call dismisses it again.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate with this fragment as its SettingsView; onTextEntered and the
     * PremiumCodeEvent handler send work to it, and it answers through showCodes, onPremiumLoaded,
     * showPremiums and the progress methods.
     */
    private SettingsPresenter eventHandler;
    /**
     * Snapshot of the user's premium data from the app preferences, taken in onCreate and re-read
     * in onPremiumLoaded and on ProfileUpdatedEvent. Null counts as a free account in
     * updateAccountStatus and in the remove-ads check, and makes updateNativeLanguageSummary
     * return early.
     */
    private PremiumModel premiumModel;

    /**
     * Position of the current step in the widget's permission sequence, shown as "index/total" in
     * the dialog titles and analytics. It starts at 1, onActivityResult raises it after each
     * granted step, and setLearnboxWidgetSettingsEnabled resets it to 1.
     */
    private int permissionIndex = 1;
    /**
     * Number of permissions still missing, counted by AppUtils.countMissingPermissions;
     * getPermissionTitle adds the "n/m" counter only when this is above 1.
     */
    private int permissionTotal;

    /**
     * Static, so all instances share it and it outlives a recreated fragment. It starts as an
     * immutable empty map, which makes updateChosenLanguagesSummary do nothing until onResume
     * swaps in the default map or the server response; only its keys, the language codes, are read
     * here.
     */
    private static Map<String, String> chosenLanguages = Collections.emptyMap();

    /**
     * Reloads the stored preferences, restarts the permission counter at 1 with a fresh
     * missing-permission count, and turns the widget's dependent preferences on or off. The switch
     * itself is not changed here; its listener decides that by its return value.
     */
    private void setLearnboxWidgetSettingsEnabled(boolean enabled) {
        MilerioApplication.getInstance().getPreferences().reload();
        permissionIndex = 1;
        permissionTotal = AppUtils.countMissingPermissions(getContext());
        findPreference(learnboxWidgetStatistics).setEnabled(enabled);
        findPreference(learnboxWidgetDontShowAfterNotification).setEnabled(enabled);
        findPreference(learnboxWidgetSourceKey).setEnabled(enabled);
        findPreference(learnboxWidgetDontShowBetweenHoursKey).setEnabled(enabled);
        findPreference(learnboxWidgetDontShowInNotDisturbKey).setEnabled(enabled);
        findPreference(learnboxWidgetFlashcardsCountKey).setEnabled(enabled);
        findPreference(learnboxWidgetPlaySoundsAutomatically).setEnabled(enabled);
        findPreference(learnboxWidgetResetSnooze).setEnabled(enabled);
        findPreference(learnboxWidgetXiaomi).setEnabled(enabled);
        findPreference(learnboxWidgetRemoveAds).setEnabled(enabled);
        findPreference(learnboxWidgetDontShow).setEnabled(enabled);
        findPreference(learnboxWidgetTroubleshooting).setEnabled(enabled);
        findPreference(learnboxWidgetShowSummary).setEnabled(enabled);
    }

    /**
     * Shared by the four "don't show" checkboxes, so a click on any of them recounts the checked
     * boxes and rewrites the summary title; returning true marks the click as handled.
     */
    private Preference.OnPreferenceClickListener dontShowClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            updateDontShowTitle();
            return true;
        }
    };

    private void openPremium() {
        startActivity(new PremiumActivity.IntentBuilder(getActivity()));
    }

    /**
     * The time picker is usable only while the learning-notification switch is on;
     * setupLearningNotification calls this both at setup and on each switch change.
     */
    private void setLearningNotificationTimeEnabled(boolean isEnabled) {
        Preference timePreference = findPreference(learningNotificationTimeKey);
        timePreference.setEnabled(isEnabled);
    }

    /**
     * Reads the auto night mode flag from the stored preferences and enables or disables the
     * start-time and duration preferences to match, graying their titles when off.
     */
    private void updateNightModeSettings() {
        boolean enabled = AppPreferences.isNightModeAuto(getContext());
        Preference nightModeFromPreference = findPreference(prefNightModeFrom);
        Preference nightModeDurationPreference = findPreference(prefNightModeDuration);

        nightModeFromPreference.setEnabled(enabled);
        nightModeDurationPreference.setEnabled(enabled);

        if (enabled) {
            // Setting the title back as a plain String drops the gray span added by
            // grayOutPreferenceTitle, so the title regains its normal color.
            nightModeFromPreference.setTitle(nightModeFromPreference.getTitle().toString());
            nightModeDurationPreference.setTitle(nightModeDurationPreference.getTitle().toString());
        } else {
            grayOutPreferenceTitle(nightModeFromPreference);
            grayOutPreferenceTitle(nightModeDurationPreference);
        }
    }

    /**
     * Used in the English environment instead of a server request: the map holds only the code
     * "en" with the value "?". The summary reads only the keys, so the value is never shown.
     */
    private void useDefaultChosenLanguages() {
        chosenLanguages = new HashMap<String, String>() {{
            put("en", "?");
        }};
        updateChosenLanguagesSummary();
    }

    /**
     * Reads the caller's fragment name from the arguments, so the fragment must have been made by
     * newInstance; the dialog reports back to this fragment under
     * REPORT_ERROR_DIALOG_REQUEST_CODE.
     */
    private void showReportErrorDialog() {
        ReportErrorDialogFragment reportErrorDialogFragment = ReportErrorDialogFragment.newInstance(getArguments().getString("KEY_CALLING_FRAGMENT_NAME"));
        reportErrorDialogFragment.setTargetFragment(this, REPORT_ERROR_DIALOG_REQUEST_CODE);
        reportErrorDialogFragment.show(getFragmentManager(), "REPORT_ERROR_DIALOG");
    }

    /**
     * Joins the display names of the chosen language codes into the summary. Codes with no cached
     * LanguageModel are skipped, the map's key order decides the order of names, and nothing
     * happens when the map is null or empty or the preference is missing.
     */
    private void updateChosenLanguagesSummary() {
        if (chosenLanguages == null || chosenLanguages.isEmpty()) return;
        Preference chosenLanguagesPreference = findPreference(chosenLanguagesKey);
        if (chosenLanguagesPreference != null) {
            StringBuilder languagesNamesListString = new StringBuilder();

            DataManager dataManager = MilerioApplication.getInstance().getCache();
            for (String languageCode : chosenLanguages.keySet()) {
                LanguageModel language = dataManager.getLanguageModel(languageCode);
                if (language != null) {
                    languagesNamesListString.append(language.getName()).append(", ");
                }
            }
            // Removes only the last comma of the joined list. For "English, German, " the comma at
            // index 15 goes, leaving "English, German "; when no name was found lastIndexOf gives
            // -1 and the empty summary is set unchanged.
            int index = languagesNamesListString.lastIndexOf(",");
            if(index > 0) {
                languagesNamesListString.replace(index, index + 1, "");
            }
            chosenLanguagesPreference.setSummary(languagesNamesListString.toString());
        }
    }

    /**
     * Looks up the cached name for the premium model's language code; without a premium model, a
     * language code or a cached model the summary is left as it was.
     */
    private void updateNativeLanguageSummary() {
        if (premiumModel == null || premiumModel.getLanguage() == null) return;

        LanguageModel nativeLanguage = MilerioApplication.getInstance().getCache().getLanguageModel(premiumModel.getLanguage());
        if (nativeLanguage != null) {
            Preference nativeLanguagePreference = findPreference(nativeLanguageKey);
            nativeLanguagePreference.setSummary(nativeLanguage.getName());
        }
    }

    /**
     * Counts how many of the four hiding checkboxes are checked and shows that count in the "don't
     * show" title.
     */
    private void updateDontShowTitle() {
        Preference preference = findPreference(learnboxWidgetDontShow);
        TwoStatePreference dontShowInNotDisturbPreference = (CheckBoxPreference) findPreference(learnboxWidgetDontShowInNotDisturbKey);
        TwoStatePreference betweenHoursPreference = (CheckBoxPreference) findPreference(learnboxWidgetDontShowBetweenHoursKey);
        TwoStatePreference afterNotificationPreference = (CheckBoxPreference) findPreference(learnboxWidgetDontShowAfterNotification);
        TwoStatePreference statisticsPreference = (CheckBoxPreference) findPreference(learnboxWidgetStatistics);

        int sum = 0;
        if (dontShowInNotDisturbPreference.isChecked()) {
            sum++;
        }
        if (betweenHoursPreference.isChecked()) {
            sum++;
        }
        if (afterNotificationPreference.isChecked()) {
            sum++;
        }
        if (statisticsPreference.isChecked()) {
            sum++;
        }
        // The second number is the fixed count of checkboxes checked above; with two of them
        // checked the string resource is formatted with 2 and 4.
        preference.setTitle(getString(R.string.settings_learnbox_widget_dont_show, sum, 4));
    }

    /**
     * With 3 missing permissions and the second step under way the title is the permission string
     * followed by " 2/3"; with 0 or 1 missing only the plain string is used.
     */
    private String getPermissionTitle() {
        if (permissionTotal > 1) {
            return String.format(Locale.getDefault(), "%s %d/%d", getString(R.string.learnbox_widget_permission), permissionIndex, permissionTotal);
        } else {
            return getString(R.string.learnbox_widget_permission);
        }
    }

    /**
     * Shows "premium until <date>" only when the premium model exists, is valid and has an end
     * date; any other case shows the free status. The click listener is set again on each call,
     * which happens at view setup and after onPremiumLoaded.
     */
    private void updateAccountStatus() {
        boolean type = premiumModel != null && premiumModel.isValid() && premiumModel.getValidTo() != null;
        String accountType;
        if (type) {
            accountType = String.format(getString(R.string.settings_account_premium_type_summary_placeholder),
                    getString(R.string.settings_account_status_premium),
                    AppUtils.formatDate(premiumModel.getValidTo(), getContext()));
        } else {
            accountType = getString(R.string.settings_account_status_free);
        }
        Preference premium = findPreference(accountStatusKey);
        premium.setSummary(accountType);

        premium.setOnPreferenceClickListener(preference -> {
            // A non-empty user token counts as logged in; the same test guards the other account
            // actions on this screen.
            if (!TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken())) {
                openPremium();
            } else {
                ToastHelper.showToast(getActivity(), R.string.settings_option_available_after_logged_in_msg, Toast.LENGTH_SHORT);
            }
            return true;
        });
    }

    /**
     * Builds the version summary from a fixed version string and environment flags. A standard
     * non-English build shows "4.7.7 V", a standard English build "4.7.7 VEN", and a custom or
     * white-label English build "4.7.7EN", since the suffix is upper-cased after the "en" is
     * added.
     */
    private void updateAppVersion() {
        Preference preference;
        preference = findPreference(appVersionKey);
        String appVersionSuffix;
        if (!AppEnvironment.isCustomBuild() && !AppEnvironment.isWhiteLabel()) {
            appVersionSuffix = " v";
        } else {
            appVersionSuffix = "";
        }

        if (AppEnvironment.isEnglish()) {
            appVersionSuffix += "en";
        }
        preference.setSummary("4.7.7" + appVersionSuffix.toUpperCase());
    }

    /**
     * Stores the section to scroll to and the caller's fragment name; onViewCreated and
     * showReportErrorDialog read these arguments without a null check on the bundle, so this is
     * the way to create the fragment.
     */
    public static Fragment newInstance(String section, String callingFragment) {
        Fragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCROLL_SECTION, section);
        bundle.putString("KEY_CALLING_FRAGMENT_NAME", callingFragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * After each click on the auto night mode switch the dependent time settings are refreshed
     * from the stored flag; returning false leaves the click unmarked as handled. onViewCreated
     * calls this last, after the scroll.
     */
    private void setupNightModeAuto() {
        Preference preference = findPreference(prefNightModeAuto);
        preference.setOnPreferenceClickListener(preference1 -> {
            updateNightModeSettings();
            return false;
        });
        updateNightModeSettings();
    }

    private void setupChosenLanguages() {
        Preference preference = findPreference(chosenLanguagesKey);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken())) {
                    // Passes a new HashMap copy of the shared static map, so the languages screen
                    // gets its own mutable map.
                    startActivity(new LanguagesGridActivity.LanguagesGridIntent(new HashMap<>(chosenLanguages),
                            false, getActivity()));
                } else {
                    ToastHelper.showToast(getActivity(), R.string.settings_option_available_after_logged_in_msg, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
        updateChosenLanguagesSummary();
    }

    /**
     * Logged-in users get an input dialog whose text comes back through onTextEntered under
     * CODE_DIALOG_REQUEST_CODE; others get a toast.
     */
    private void setupCodeEntry() {
        Preference preference = findPreference(prefCodesKey);
        preference.setOnPreferenceClickListener(preference1 -> {
            if (!TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken())) {
                InputDialogFragment inputDialogFragment = InputDialogFragment.newInstanceWithHint(R.string.settings_enter_code, R.string.ok, R.string.cancel, R.string.settings_enter_code);
                inputDialogFragment.setTargetFragment(SettingsFragment.this, CODE_DIALOG_REQUEST_CODE);
                inputDialogFragment.show(getFragmentManager(), "CODE_DIALOG_TAG");
            } else {
                ToastHelper.showToast(getActivity(), R.string.settings_option_available_after_logged_in_msg, Toast.LENGTH_SHORT);
            }
            return true;
        });
    }

    private void setupCredits() {
        Preference preference;
        preference = findPreference(prefCredits);
        preference.setOnPreferenceClickListener(preference1 -> {
            Intent intent = new Intent(new CreditsActivity.Launcher(getActivity()));
            startActivity(intent);
            return true;
        });
    }

    /**
     * First step of account deletion: a yes/no dialog whose "yes" reaches onYes, which opens a
     * reason dialog, whose text reaches onTextEntered. commitAllowingStateLoss lets the dialog be
     * added even after the activity state has been saved.
     */
    private void setupDeleteAccount() {
        Preference preference = findPreference(prefDeleteAccount);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken())) {
                    Fragment dialog = ConfirmDialogFragment.newInstance(R.string.delete_account_dialog_title,
                            R.string.delete_account_dialog_msg,
                            R.string.yes,
                            R.string.no);
                    dialog.setTargetFragment(SettingsFragment.this,
                            DELETE_ACCOUNT_QUESTION_DIALOG_REQUEST_CODE);
                    getFragmentManager().beginTransaction()
                            .add(dialog, "DELETE_ACCOUNT_QUESTION_DIALOG_TAG")
                            .commitAllowingStateLoss();
                } else {
                    ToastHelper.showToast(getActivity(), R.string.settings_option_available_after_logged_in_msg, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    private void setupDownloadVocapp() {
        Preference preference = findPreference(prefDownloadVocapp);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Delegates the whole install action to VocappInstaller with the fragment's
                // context.
                VocappInstaller.install(getContext());
                return true;
            }
        });

        if (!AppEnvironment.isEnglish()) {
            // Outside the English environment both the preference and its parent group are hidden,
            // so the group does not appear empty.
            preference.getParent().setVisible(false);
            preference.setVisible(false);
        }
    }

    /**
     * Guest users see no log-off entry; setupLogOff still sets its listener and summary on the
     * hidden preference.
     */
    private void hideLogOffIfLoggedOut() {
        Preference preference = findPreference(logOffKey);
        if (MilerioApplication.getInstance().getPreferences().isGuestUser()) {
            preference.setVisible(false);
        }
    }

    /**
     * The change listener only sends an analytics event for the new value and returns true, so the
     * switch stores the value as usual.
     */
    private void setupLearningNotificationIgnore() {
        SwitchPreferenceCompat notificationPreference;

        notificationPreference = (SwitchPreferenceCompat) findPreference(prefLearningNotificationIgnore);
        notificationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.NOTIFICATION, AnalyticsTracker.Action.CHOICE,
                        (boolean) newValue ? "Turned on if ignored" : "Turned off if ignored",
                        (boolean) newValue ? "notification_choice_turned_on_if_ignored" : "notification_choice_turned_off_if_ignor",
                        null);
                return true;
            }
        });
    }

    /**
     * White-label builds hide the invite entry, but the listener is set in every case.
     */
    private void setupInvite() {
        Preference preference = findPreference(inviteKey);
        if (AppEnvironment.isWhiteLabel()) {
            preference.setVisible(false);
        }

        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AppInviteInvitation.IntentBuilder inviteBuilder = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title));
                inviteBuilder.setMessage(getString(R.string.invitation_message));
                inviteBuilder.setEmailSubject(getString(R.string.invitation_title));
                // The placeholder token is passed as the first format argument of the HTML
                // resource and the application name as the second.
                inviteBuilder.setEmailHtmlContent(getString(
                        R.string.invitation_html_content,
                        "%%APPINVITE_LINK_PLACEHOLDER%%",
                        getString(R.string.application_name)));
                inviteBuilder.setDeepLink(Uri.parse(getString(R.string.invitation_link)));
                Intent intent = inviteBuilder.build();
                // Request code 1 has no case in onActivityResult, so the result only reaches the
                // superclass.
                startActivityForResult(intent, 1);
                return true;
            }
        });
    }

    /**
     * Wraps the current title in a span colored with the disabled text color from the first to the
     * last character; setting the title back as a String removes it again.
     */
    private void grayOutPreferenceTitle(Preference preference) {
        Spannable spannablePreferenceTitle = new SpannableString(preference.getTitle());
        spannablePreferenceTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorResources.text_color_disabled)), 0, spannablePreferenceTitle.length(), 0);
        preference.setTitle(spannablePreferenceTitle);
    }

    /**
     * The current interface language is captured once here, so the listener keeps that value until
     * this method runs again, as it does on ProfileUpdatedEvent. The summary shows the cached name
     * for that code and stays as it was when none is found.
     */
    private void setupLanguage() {
        final String appLanguage = MilerioApplication.getInstance().getCache().getCurrentLanguage();
        Preference languagePreference = findPreference(languageKey);
        languagePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new InterfaceLanguageActivity.InterfaceLanguageIntent(appLanguage, getContext()));
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.SETTINGS, AnalyticsTracker.Action.CLICK, "Change Language", "settings_click_change_language", null);
                AnalyticsTracker.trackScreen("App Language");
                return true;
            }
        });
        if (appLanguage != null) {
            LanguageModel language = MilerioApplication.getInstance().getCache().getLanguageModel(appLanguage);
            if (language != null) {
                languagePreference.setSummary(language.getName());
            }
        }
    }

    /**
     * Sets up the whole widget section: the on/off switch with its chain of permission checks, the
     * vendor permission entry, troubleshooting link, snooze reset, remove-ads entry, the
     * permission-gated checkboxes, the titles with hours and counters, and the premium-only
     * summary option. It ends by syncing the enabled state and the "don't show" title to the
     * stored values.
     */
    private void setupLearnboxWidget() {
        // Counted before any dialog can open, so the first permission dialog already shows the
        // right total.
        permissionTotal = AppUtils.countMissingPermissions(getContext());

        // Turn On/Off Learnbox Widget
        SwitchPreferenceCompat isLearnboxWidgetEnabledPreference = (SwitchPreferenceCompat) findPreference(learnboxWidgetTurnOnKey);
        // Turning the widget on runs the permission checks in a fixed order: overlay, the two
        // vendor popup and autostart checks, then the startup check. The first failing check shows
        // its dialog through the lambda it is given, and the change is refused by returning false.
        // The settings screen it opens returns to onActivityResult, which clicks the switch again
        // so the chain resumes with the next check; only when all checks pass is the widget
        // service started.
        isLearnboxWidgetEnabledPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isEnabled = (boolean) newValue;
            if (isEnabled) {
                // Check permissions
                if (!AppUtils.ensureOverlayPermission(getContext(), () -> {
                    // The dialog opens the system overlay permission screen for this package; its
                    // result arrives under 1236.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getPermissionTitle())
                            .setMessage(R.string.learnbox_widget_permission_display_over_apps)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                                startActivityForResult(intent, 1236);
                            }).show();
                })) return false;
                // The result of this screen arrives under 1239, where a stored flag is set so this
                // check can be passed on the next attempt.
                if (!AppUtils.ensureMiuiPopupPermission(() -> {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getPermissionTitle())
                            .setMessage(R.string.learnbox_widget_permission_xiaomi)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", getContext().getPackageName());
                                startActivityForResult(intent, 1239);
                            }).show();
                }))
                    return false;
                // Opens the vendor autostart screen; the result arrives under 1240, which also
                // sets a stored flag before clicking the switch again.
                if (!AppUtils.ensureMiuiBackgroundPermission(() -> {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getPermissionTitle())
                            .setMessage(R.string.learnbox_widget_autostart_xiaomi)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                                ));
                                startActivityForResult(intent, 1240);
                            }).show();
                }))
                    return false;
                // Opens the vendor startup manager; the result arrives under 1241, which sets a
                // stored flag and retries without raising the step counter.
                if (!AppUtils.ensureHuaweiStartupPermission(getContext(), () -> {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getPermissionTitle())
                            .setMessage(R.string.learnbox_widget_battery_saver_huawei)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(
                                        "com.huawei.systemmanager",
                                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                                ));
                                startActivityForResult(intent, 1241);
                            })
                            .show();
                }))
                    return false;


                // Reached only when every check passed: the dependent settings are enabled and the
                // permission counter is reset before the service starts.
                setLearnboxWidgetSettingsEnabled(isEnabled);

                ReminderScheduler.startWidgetService(getContext());
            } else {
                // Turning off needs no checks: the dependent settings are disabled and the widget
                // service is stopped.
                setLearnboxWidgetSettingsEnabled(isEnabled);
                ReminderScheduler.stopWidgetService(getContext());
            }
            return true;
        });

        // Xiaomi open Permissions
        if (AppUtils.isMiui()) {
            // On the vendor system the entry opens the app's permission editor directly, without a
            // request code; elsewhere it is hidden.
            Preference preference = findPreference(learnboxWidgetXiaomi);
            preference.setOnPreferenceClickListener(preference1 -> {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getContext().getPackageName());
                startActivity(intent);
                return true;
            });
        } else {
            findPreference(learnboxWidgetXiaomi).setVisible(false);
        }

        // Troubleshooting
        Preference preference = findPreference(learnboxWidgetTroubleshooting);
        preference.setOnPreferenceClickListener(preference1 -> {
            // The troubleshooting page address comes from remote config, so it can change without
            // a new build.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.getInstance().getWidgetTroubleshootingUrl())));
            return true;
        });

        // Reset Snooze
        Preference resetSnooze = findPreference(learnboxWidgetResetSnooze);
        // While the widget is paused, the entry is active and its summary shows the pause end time
        // formatted in the default date-time style; otherwise it is disabled, not selectable and
        // grayed.
        if (AppPreferences.isLearnboxWidgetPaused(getContext())) {
            resetSnooze.setEnabled(true);

            long until = AppPreferences.getLearnboxWidgetPauseUntil(getContext());
            resetSnooze.setSummary(getString(R.string.learnbox_widget_snoozed_until, SimpleDateFormat.getDateTimeInstance().format(new Date(until))));
            // Rewriting the title as a plain String removes any gray span left from an earlier
            // setup.
            resetSnooze.setTitle(resetSnooze.getTitle().toString());
            resetSnooze.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The reset itself is done by whoever receives the event; this screen then
                    // disables and grays the entry and clears its summary so it cannot be used
                    // twice.
                    EventBus.getDefault().post(new SnoozeResetEvent());
                    resetSnooze.setEnabled(false);
                    resetSnooze.setSelectable(false);
                    resetSnooze.setSummary("");
                    grayOutPreferenceTitle(resetSnooze);
                    Toast.makeText(getContext(), R.string.learnbox_widget_snooze_reseted, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } else {
            resetSnooze.setEnabled(false);
            resetSnooze.setSelectable(false);
            grayOutPreferenceTitle(resetSnooze);
        }

        // Remove Ads
        boolean type = premiumModel != null && premiumModel.isValid() && premiumModel.getValidTo() != null;
        // Uses the same premium test as updateAccountStatus: free accounts get a link to the
        // premium screen, premium accounts do not see the entry.
        if (!type) {
            findPreference(learnboxWidgetRemoveAds).setOnPreferenceClickListener(preference1 -> {
                openPremium();
                return true;
            });
        } else {
            findPreference(learnboxWidgetRemoveAds).setVisible(false);
        }

        // Allow access to statistics
        CheckBoxPreference statisticsPreference = (CheckBoxPreference) findPreference(this.learnboxWidgetStatistics);
        // Checking the statistics box is refused until usage access is granted;
        // checkUsageStatsPermission opens the settings screen and the result under 1237 clicks the
        // box again. Unchecking is always allowed.
        statisticsPreference.setOnPreferenceChangeListener((preference1, newValue) -> {
            if ((boolean) newValue) {
                return checkUsageStatsPermission(getContext());
            }
            return true;
        });

        // Check notification listener permissions
        CheckBoxPreference dontShowAfterNotification = (CheckBoxPreference) findPreference(learnboxWidgetDontShowAfterNotification);
        // Checking this box is refused until this app is an enabled notification listener; the
        // result under 1238 clicks the box again once it is. Unchecking is always allowed.
        dontShowAfterNotification.setOnPreferenceChangeListener((preference1, newValue) -> {
            if ((boolean) newValue) {
                return checkNotificationListenerPermission(getContext());
            }
            return true;
        });
        AppOpsManager appOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        // A stored checked state is cleared when usage access is not currently allowed, so the box
        // never shows checked without the permission.
        if (!(appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED)) {
            statisticsPreference.setChecked(false);
        }

        // Set Don't show widget between hours
        CheckBoxPreference betweenHoursPreference = (CheckBoxPreference) findPreference(learnboxWidgetDontShowBetweenHoursKey);
        // The title shows the night mode end hour first and the start hour second, each with
        // minutes set to 0; with stored hours 7 and 22 the two formatted times are for 7:00 and
        // 22:00.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getNightModeEndHour());
        startCalendar.set(Calendar.MINUTE, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getNightModeStartHour());
        endCalendar.set(Calendar.MINUTE, 0);
        betweenHoursPreference.setTitle(getString(R.string.settings_learnbox_widget_dont_show_between_hours,
                AppUtils.formatTime(startCalendar.getTime(), getContext()),
                AppUtils.formatTime(endCalendar.getTime(), getContext())));

        // Hide "In Silent mode" preference if running on an unsupported API
        CheckBoxPreference inNotDisturb = (CheckBoxPreference) findPreference(learnboxWidgetDontShowInNotDisturbKey);
        // The do-not-disturb option is shown only on API level M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inNotDisturb.setVisible(true);
        } else {
            inNotDisturb.setVisible(false);
        }

        // Set number of flashcards
        NumberPickerPreference flashcardsNumber = (NumberPickerPreference) findPreference(this.learnboxWidgetFlashcardsCountKey);
        // Loads the stored flashcard count into the picker so the picker matches the stored value.
        flashcardsNumber.setValue(AppPreferences.getLearnboxWidgetFlashcardsCount(getContext()));

        // Applies the switch's stored state to the dependent settings, which also resets the
        // permission counter.
        setLearnboxWidgetSettingsEnabled(isLearnboxWidgetEnabledPreference.isChecked());

        // Don't show widget settings
        findPreference(learnboxWidgetDontShowInNotDisturbKey).setOnPreferenceClickListener(dontShowClickListener);
        // The shared listener runs on clicks only; when a change listener above refuses a check,
        // the box keeps its old state.
        findPreference(learnboxWidgetDontShowBetweenHoursKey).setOnPreferenceClickListener(dontShowClickListener);
        findPreference(learnboxWidgetDontShowAfterNotification).setOnPreferenceClickListener(dontShowClickListener);
        findPreference(learnboxWidgetStatistics).setOnPreferenceClickListener(dontShowClickListener);

        // Show Summary (pro)
        if (!MilerioApplication.getInstance().getPreferences().hasPremiumAccount()) {
            // For non-premium users the title gets a "pro" label after a space, drawn on a rounded
            // yellow background with white text.
            String prefTitle = getString(R.string.settings_learnbox_widget_show_summary);
            SpannableString title = new SpannableString(prefTitle + " " + getString(R.string.pro));

            RoundedBackgroundSpan span = new RoundedBackgroundSpan(
                    ContextCompat.getColor(getActivity(), ColorResources.yellow),
                    ContextCompat.getColor(getActivity(), ColorResources.white),
                    AppUtils.dpToPx(16.0f, getActivity()), 0
            );
            // The span starts after the space: for a 12-character title the combined text "title
            // PRO" is marked from 13 to its end.
            title.setSpan(span, prefTitle.length() + 1, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            findPreference(learnboxWidgetShowSummary).setTitle(title);
        } else {
            findPreference(learnboxWidgetShowSummary).setTitle(R.string.settings_learnbox_widget_show_summary);
        }
        // Non-premium users can't change the value: a snackbar is shown on the list and the change
        // is refused.
        findPreference(learnboxWidgetShowSummary).setOnPreferenceChangeListener((preference1, newValue) -> {
            if (MilerioApplication.getInstance().getPreferences().hasPremiumAccount()) {
                return true;
            } else {
                ToastHelper.showSnackbar(getListView(), R.string.settings_no_premium_show_widget_sumary);
                return false;
            }
        });

        // Sets the initial "don't show" title from the stored checkbox states.
        updateDontShowTitle();
    }

    /**
     * The learning reminder switch schedules or cancels the alarm, and the time preference
     * reschedules it on each new time; the time picker's enabled state follows the switch both at
     * setup and on change.
     */
    private void setupLearningNotification() {
        SwitchPreferenceCompat learningNotificationPreference = (SwitchPreferenceCompat) findPreference(learningNotificationKey);
        learningNotificationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isEnabled = (boolean) newValue;
                setLearningNotificationTimeEnabled(isEnabled);
                if (isEnabled) {
                    // The application context is used for the scheduler, so the alarm is not tied
                    // to this fragment's lifetime.
                    ReminderScheduler.scheduleSavedAlarm(getContext().getApplicationContext());
                } else {
                    ReminderScheduler.cancelAlarm(getContext().getApplicationContext());
                }
                return true;
            }
        });
        setLearningNotificationTimeEnabled(learningNotificationPreference.isChecked());

        TimePreference timePreference = (TimePreference) findPreference(learningNotificationTimeKey);
        // Loads the stored reminder time into the preference so the picker opens at that value.
        timePreference.setValue(AppPreferences.getLearningNotificationTime(getContext()));
        timePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int minutes = (Integer) newValue;
                // The new value arrives as an Integer and is passed on unchanged as the minutes
                // value of the alarm.
                ReminderScheduler.scheduleAlarmAt(getContext().getApplicationContext(), minutes);
                return true;
            }
        });
    }

    private void setupLogOff() {
        Preference logOffPreference = findPreference(logOffKey);
        // The summary shows the stored user email or name; logging out is handed to AppLogout and
        // only allowed with a user token.
        logOffPreference.setSummary(MilerioApplication.getInstance().getPreferences().getUserEmailOrName());
        logOffPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken())) {
                    AppLogout.logout(getActivity());
                } else {
                    ToastHelper.showToast(getActivity(), R.string.settings_option_available_after_logged_in_msg, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    private void setupNativeLanguage() {
        Preference nativeLanguagePreference = findPreference(nativeLanguageKey);
        nativeLanguagePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String nativeLanguage = MilerioApplication.getInstance().getPreferences().getUserPremium().getLanguage();
                // Request code 1234 makes onActivityResult apply the user's native language again
                // after the screen closes.
                startActivityForResult(new NativeLanguageActivity.NativeLanguageIntent(nativeLanguage, false, getActivity()),
                        1234);
                return true;
            }
        });
    }

    private void setupNightMode() {
        SwitchPreferenceCompat nightModePreference = (SwitchPreferenceCompat) findPreference(nightModeKey);
        // The switch shows the app-wide default night mode rather than a stored value, so it is
        // checked only when the mode is exactly MODE_NIGHT_YES.
        nightModePreference.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);

        nightModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isNightModeOn = (boolean) newValue;
                setNightMode(isNightModeOn);
                return true;
            }
        });
    }

    private void setupRateUs() {
        Preference rateUsPreference;
        rateUsPreference = findPreference(pref_rate_us);
        // Only a parent of type SettingsFragmentContainer can show the rating view; without one
        // the click does nothing.
        rateUsPreference.setOnPreferenceClickListener(preference -> {
            if (getParentFragment() != null && getParentFragment() instanceof SettingsFragmentContainer) {
                ((SettingsFragmentContainer) getParentFragment()).showRateView();
            }
            return true;
        });
    }

    private void setupRemoteConfig() {
        boolean isVisible = false;
        // The entry is shown to users whose premium data marks them as moderators, and in debug
        // builds.
        if ((MilerioApplication.getInstance().getPreferences().getUserPremium() != null && MilerioApplication.getInstance().getPreferences().getUserPremium().isModerator()) || AppEnvironment.isDebugBuild()) {
            isVisible = true;
        }
        findPreference(prefRemoteConfigSettings).setVisible(isVisible);
        findPreference(prefRemoteConfigSettings).setOnPreferenceClickListener(preference -> {
            startActivity(new RemoteConfigActivity.RemoteConfigIntentBuilder(getActivity()));
            return true;
        });
    }

    private void setupFeedback() {
        Preference feedbackPreference;
        feedbackPreference = findPreference(pref_feedback);
        feedbackPreference.setOnPreferenceClickListener(preference -> {
            showReportErrorDialog();
            return true;
        });
    }

    private void setupRunCleaningRound() {
        Preference runCleaningRoundsPreference = findPreference(runCleaningRound);
        int cleaningRounds = MilerioApplication.getInstance().getPreferences().getWrongAnswersForCleaningRounds();
        // A stored value of -1 means cleaning rounds never run; any other count uses the plural
        // resource, so 3 picks the "many"-style form with 3 filled in.
        runCleaningRoundsPreference.setSummary(cleaningRounds == -1 ? getString(R.string.settings_run_cleaning_round_never) :
                getResources().getQuantityString(R.plurals.settings_run_cleaning_round_count, cleaningRounds, cleaningRounds));
        runCleaningRoundsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog starts at the stored count and reports the choice through
                // onRoundsChosen.
                CleaningRoundsDialogFragment dialogFragment = CleaningRoundsDialogFragment.newInstance(
                        MilerioApplication.getInstance().getPreferences().getWrongAnswersForCleaningRounds());
                dialogFragment.setTargetFragment(SettingsFragment.this, 0);
                dialogFragment.show(getFragmentManager(), "DIALOG_CLEANING_ROUNDS");
                return true;
            }
        });
    }

    private void setupWhatsNew() {
        Preference preference;
        preference = findPreference(seeWhatsNewKey);
        preference.setOnPreferenceClickListener(preference1 -> {
            Intent intent = new Intent(new WhatsNewActivity.WhatsNewIntent(getActivity()));
            startActivity(intent);
            return true;
        });
    }

    private void setupShowHints() {
        Preference showHintsPreference;
        showHintsPreference = findPreference(pref_show_hints);
        showHintsPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // The new value is also written to the settings object in the app preferences, besides
            // the value the preference stores itself.
            MilerioApplication.getInstance().getPreferences().getSettings().setShowHints((boolean) newValue);
            return true;
        });
    }

    /**
     * The subscription entry is shown only when the stored premiums model reports a subscription;
     * a click opens the store's subscription page in a browser or store app.
     */
    private void setupSubscription() {
        Preference preference;
        preference = findPreference(subscriptionKey);
        PremiumsModel premiumsModel = MilerioApplication.getInstance().getPreferences().getUserPremiums();
        if (premiumsModel != null && premiumsModel.hasSubscription()) {
            preference.setVisible(true);
        } else {
            preference.setVisible(false);
        }

        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
                return true;
            }
        });
    }

    /**
     * The summary is set at setup from the stored values and on each change from the new set,
     * before that set is stored.
     */
    private void setupIgnoredTexts() {
        MultiSelectListPreference ignoredTexts = (MultiSelectListPreference) findPreference(getString(R.string.pref_text_ignore));
        ignoredTexts.setOnPreferenceChangeListener((preference, newValue) -> {
            MultiSelectListPreference preference1 = (MultiSelectListPreference) preference;
            updateIgnoredTextsSummary(preference1, (Set) newValue);
            return true;
        });
        updateIgnoredTextsSummary(ignoredTexts, ignoredTexts.getValues());
    }

    /**
     * Asynchronous request for the user's chosen languages; on success the shared map is replaced
     * and the summary rebuilt, on failure only a log entry is written and the previous map stays.
     */
    private void loadChosenLanguagesFromServer() {
        MilerioApplication.getInstance().getConnection().request(new ApiCallback<Map<String, String>, LanguageApi>() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Load chosen languages failed", e);
            }

            @Override
            public void onSuccess(Map<String, String> response) {
                chosenLanguages = response;
                updateChosenLanguagesSummary();
            }

            @Override
            public Call<Map<String, String>> createCall(LanguageApi api) {
                return api.getLangAndLevel();
            }
        }, LanguageApi.class);
    }

    /**
     * Presenter callback after premiums load; rerunning setupSubscription updates the subscription
     * entry's visibility.
     */
    @Override
    public void showPremiums() {
        setupSubscription();
    }

    @Override
    public void onPremiumLoaded() {
        // Refreshes the cached premium model before rebuilding the account status.
        premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
        updateAccountStatus();
    }

    /**
     * Closes the progress dialog, shows a message and logs the user out; it is a presenter
     * callback.
     */
    @Override
    public void onCodeActivated() {
        hideProgress();
        ToastHelper.showMessageToast(getActivity(), getString(R.string.user_deleted_msg), Toast.LENGTH_SHORT);
        AppLogout.logout(getActivity());
    }

    @Override
    public void showCodes(String msg) {
        // Shows the server message in a dialog with only an OK button; the -1 values mean no title
        // and no second button.
        ConfirmDialogFragment.newInstanceWithMessage(-1, msg, R.string.ok, -1).show(getFragmentManager(), "CODE_RESPONSE_DIALOG_TAG");
        hideProgress();
    }

    /**
     * Stores the chosen count and updates the summary with the same rules as
     * setupRunCleaningRound, where -1 shows "never".
     */
    @Override
    public void onRoundsChosen(int roundsCount) {
        Preference runCleaningRoundsPreference = findPreference(runCleaningRound);
        MilerioApplication.getInstance().getPreferences().setWrongAnswersForCleaningRounds(roundsCount);
        runCleaningRoundsPreference.setSummary(roundsCount == -1 ?
                getString(R.string.settings_run_cleaning_round_never) :
                getResources().getQuantityString(R.plurals.settings_run_cleaning_round_count, roundsCount, roundsCount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from the screens opened by this fragment: 1234 and 1235 for language
        // choice, 1236 and 1239 to 1241 for the widget's permission chain, and 1237 and 1238 for
        // the two checkboxes. The result code is not read; each case checks the system state
        // itself where needed.
        switch (requestCode) {
            case 1234:
            case 1235:
                // Re-applies the native language from the stored premium data, which the language
                // screen may have changed.
                PremiumModel premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
                if (premiumModel != null) {
                    DataManager.updateLanguage(premiumModel.getLanguage());
                }
                break;
            case 1236:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK, "Enable permission",
                        "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", permissionIndex, permissionTotal));
                // Below API level Q, or while the overlay permission is still missing, the chain
                // is not retried automatically and the user must tap the switch again.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || !Settings.canDrawOverlays(getContext())) {
                    break;
                }
                permissionIndex++;
                // Clicking the switch again reruns its change listener, so the next permission
                // check in the chain comes up.
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1237:
                AppOpsManager appOps = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
                // Only once usage access is allowed is the statistics box clicked again, which now
                // passes its change listener.
                if (appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    findPreference(learnboxWidgetStatistics).performClick();
                }
                break;
            case 1238:
                String enabledNotificationListeners = Settings.Secure.getString(getContext().getContentResolver(), "enabled_notification_listeners");
                String packageName = getContext().getPackageName();
                // A plain substring test on the list of enabled listener components decides
                // whether this package is listed.
                if (enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName)) {
                    findPreference(learnboxWidgetDontShowAfterNotification).performClick();
                }
                break;
            case 1239:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK, "Enable permission",
                        "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", permissionIndex, permissionTotal));
                // The stored flag marks this step as done so the popup check can pass on the next
                // attempt.
                MilerioApplication.getInstance().getPreferences().setMiuiPermissionsChecked(true);
                permissionIndex++;
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1240:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK, "Enable permission",
                        "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", permissionIndex, permissionTotal));
                MilerioApplication.getInstance().getPreferences().setMiuiAutostartChecked(true);
                permissionIndex++;
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1241:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK, "Enable permission",
                        "learnbox_widget_enable_permission", "huawei");
                // Unlike the other steps the counter is not raised, so the next dialog title keeps
                // the same number.
                MilerioApplication.getInstance().getPreferences().setHuaweiBatterySaverChecked(true);
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the premium snapshot before any view exists, since setupLearnboxWidget reads it during
     * onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
        eventHandler = new SettingsPresenter(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the preference tree that every findPreference call in this class relies on.
        addPreferencesFromResource(XmlIds.settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the preference-key fields, which must happen before onViewCreated
        // runs the setup methods.
        ButterKnife.bind(this, view);
        AnalyticsTracker.trackScreen("Settings");
        // Registration is tied to the view: it happens here and is undone in onDestroyView, so the
        // event handlers only run while the preferences exist. The check keeps a second call from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Routes the custom preference types to their own dialog fragments, each keyed by the
     * preference key and targeting this fragment; the order of the instanceof checks decides which
     * dialog a preference gets when it matches more than one type. Other types fall back to the
     * library's default dialogs.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof TimeDurationPreference) {
            HourMinutePreferenceDialogFragment fragment = HourMinutePreferenceDialogFragment.newInstance(preference.getKey());
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "TIME_DIALOG_TAG");
        } else if (preference instanceof TimePreference) {
            TimePreferenceDialogFragment fragment = TimePreferenceDialogFragment.newInstance(preference.getKey());
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "TIME_DIALOG_TAG");
        } else if (preference instanceof NumberPickerPreference) {
            NumberPickerPreferenceDialogFragment fragment = NumberPickerPreferenceDialogFragment.newInstance(preference.getKey());
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "NUMBER_PICKER_DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Runs on the main thread after a profile update: re-reads the premium model, then rebuilds
     * the native and interface language summaries and the chosen languages summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdatedEvent event) {
        premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
        updateNativeLanguageSummary();
        // Rerunning setupLanguage also replaces the click listener, so it captures the new
        // interface language.
        setupLanguage();
        updateChosenLanguagesSummary();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The report-error menu item opens the same dialog as the feedback entry.
        if (item.getItemId() == R.id.action_report_error) {
            showReportErrorDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The English environment skips the server request and uses the fixed default map; other
        // builds ask the server on each resume.
        if (AppEnvironment.isEnglish()) {
            useDefaultChosenLanguages();
        } else {
            loadChosenLanguagesFromServer();
        }

        updateNativeLanguageSummary();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < getListView().getItemDecorationCount(); i++) {
            getListView().removeItemDecorationAt(i);
        }

        // Setup order matters in places: the account and widget setup read premiumModel from
        // onCreate, and setHasOptionsMenu lets onOptionsItemSelected receive the report-error
        // item.
        hideLogOffIfLoggedOut();
        updateAccountStatus();
        setupSubscription();
        setupLearningNotification();
        updateAppVersion();
        setupLogOff();
        setupDeleteAccount();
        setupNativeLanguage();
        setupChosenLanguages();
        setupLearnboxWidget();
        setupRunCleaningRound();
        setupNightMode();
        setupLanguage();
        setupIgnoredTexts();
        setupInvite();
        setHasOptionsMenu(true);
        setupWhatsNew();
        setupCodeEntry();
        setupCredits();
        setupLearningNotificationIgnore();
        setupDownloadVocapp();
        setupShowHints();
        setupFeedback();
        setupRateUs();
        setupRemoteConfig();

        // Scrolls to the preference whose key was passed to newInstance; without a section the
        // list stays at the top.
        String section = getArguments().getString(KEY_SCROLL_SECTION);
        if (section != null) {
            scrollToPreference(section);
        }

        // Auto night mode is set up after the scroll, which also applies the gray titles for its
        // time settings.
        setupNightModeAuto();
    }

    @Override
    public void showProgress() {
        // Dismisses any dialog still tracked, so only one progress dialog is shown at a time.
        hideProgress();
        // The dialog is built not cancelable, so it stays until hideProgress dismisses it.
        progressDialog = ProgressDialogFactory.buildProgressDialogById(R.string.please_wait, false, getActivity());
        progressDialog.show();
    }

    /**
     * Changes the night mode only when hosted by an AppCompatActivity, and records the time of the
     * manual change in the stored preferences.
     */
    public void setNightMode(boolean nightModeState) {
        if (getActivity() instanceof AppCompatActivity) {
            NightModeScheduler.setNightMode(nightModeState);
            AppPreferences.saveNightModeBlockAutoChangeTime(getActivity());
        }
    }

    /**
     * Returns true when usage access is already allowed. Otherwise it opens the usage access
     * settings, first with this package's URI and, if no activity handles that, without it, and
     * returns false so the checkbox stays unchecked until the result under 1237 clicks it again.
     */
    private boolean checkUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (!(appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED)) {
            try {
                startActivityForResult(
                        new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + context.getPackageName())), 1237);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(
                        new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1237);
            }
            return false;
        }
        return true;
    }

    /**
     * Only the delete question code is handled: a "yes" opens the reason dialog, whose text
     * returns through onTextEntered under the reasons code.
     */
    @Override
    public void onYes(int requestCode) {
        if (requestCode == DELETE_ACCOUNT_QUESTION_DIALOG_REQUEST_CODE) {
            Fragment fragment = EditTextDialogFragment.newInstanceWithHint(R.string.delete_account_dialog_title,
                    R.string.delete,
                    R.string.cancel,
                    R.string.delete_account_dialog_reason_hint);
            fragment.setTargetFragment(this, DELETE_ACCOUNT_REASONS_DIALOG_REQUEST_CODE);
            getFragmentManager().beginTransaction().add(fragment, "DELETE_ACCOUNT_QUESTION_DIALOG_TAG")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Runs on the main thread after a premium code event and asks the presenter to reload both
     * premium data sets, which return through onPremiumLoaded and showPremiums.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumCodeEvent event) {
        eventHandler.loadPremium();
        eventHandler.loadPremiums();
    }

    /**
     * Reads the list of enabled notification listeners and returns true when this package appears
     * in it. Otherwise it opens the notification listener settings with request code 1238 and
     * returns false.
     */
    private boolean checkNotificationListenerPermission(Context context) {
        String enabledNotificationListeners = Settings.Secure.getString(getContext().getContentResolver(), "enabled_notification_listeners");
        String packageName = getContext().getPackageName();
        if (enabledNotificationListeners == null || !enabledNotificationListeners.contains(packageName)) {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1238);
            return false;
        }
        return true;
    }

    /**
     * Turns the chosen entry values into their labels for the summary; with no value chosen the
     * summary is the empty-selection text.
     */
    private void updateIgnoredTextsSummary(MultiSelectListPreference preference1, Set<String> values) {
        if (!values.isEmpty()) {
            boolean first = true;
            StringBuilder boldSummary = new StringBuilder();
            Map<String, String> mapOfEntries = new HashMap<>();
            CharSequence[] entryValues = preference1.getEntryValues();
            CharSequence[] entries = preference1.getEntries();
            // Builds a value-to-label map from the parallel entry and value arrays, so index i of
            // one matches index i of the other.
            for (int i = 0; i < preference1.getEntryValues().length; i++) {
                mapOfEntries.put(entryValues[i].toString(), entries[i].toString());
            }

            for (String value : values) {
                // The first label keeps its case and later ones are lower-cased, so "Numbers" and
                // "Punctuation" become "Numbers, punctuation"; the order follows the iteration
                // order of the given set.
                if (!first) {
                    boldSummary.append(", ").append(mapOfEntries.get(value).toLowerCase());
                } else {
                    boldSummary.append(mapOfEntries.get(value));
                    first = false;
                }
            }
            preference1.setSummary(boldSummary.toString());
        } else {
            preference1.setSummary(getString(R.string.pref_ignore_empty_subtitle));
        }
    }

    @Override
    public void hideProgress() {
        // Safe to call before showProgress has ever run, since a null dialog is skipped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTextEntered(String text, int requestCode) {
        // The delete reason text is sent to the presenter's activateCode; for the code dialog the
        // text is sent to fetchCodes only when it is not empty. Any other request code is ignored.
        if (requestCode == DELETE_ACCOUNT_REASONS_DIALOG_REQUEST_CODE) {
            eventHandler.activateCode(text);
        } else {
            if (requestCode == CODE_DIALOG_REQUEST_CODE) {
                if (!TextUtils.isEmpty(text)) {
                    eventHandler.fetchCodes(text);
                }
            }
        }
    }

    /**
     * A "no" answer needs no action for any dialog.
     */
    @Override
    public void onNo(int requestCode) {
    }

}
