/*
 * Fills SettingsFragment's string fields with the text of preference-key string resources, read
 * once from the resources of a given context. It looks up no views and keeps no reference to the
 * fragment, so unbinding has nothing to undo. The view-based constructor only supplies the view's
 * context to the other constructor.
 */
package pl.milerio.view.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.base.StringResources;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@link #SettingsFragment_ViewBinding(SettingsFragment, Context)} for direct creation.
   */
  @Deprecated
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // Delegates with the view's context, so the result matches calling the Context form directly
    // with that context.
    this(target, source.getContext());
  }

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, Context context) {
    // One Resources instance serves every field. Values are fixed at bind time in that context's
    // configuration and do not follow later changes until the binding runs again.
    Resources res = context.getResources();
    // Each assignment overwrites its field, so binding again only refreshes the values.
    target.learningNotificationKey = res.getString(StringResources.pref_learning_notification);
    target.learningNotificationTimeKey = res.getString(StringResources.pref_learning_notification_time);
    target.appVersionKey = res.getString(StringResources.pref_app_version);
    target.accountStatusKey = res.getString(StringResources.pref_account_status);
    target.subscriptionKey = res.getString(StringResources.pref_subscription);
    target.logOffKey = res.getString(StringResources.pref_log_off);
    target.nativeLanguageKey = res.getString(StringResources.pref_native_language);
    target.chosenLanguagesKey = res.getString(StringResources.pref_chosen_languages);
    target.runCleaningRound = res.getString(StringResources.pref_run_cleaning_round);
    target.nightModeKey = res.getString(StringResources.pref_night_mode);
    target.languageKey = res.getString(StringResources.pref_language);
    // SettingsActivity compares its scroll-section extra against this same resource before posting
    // WidgetSettingsClosedEvent.
    target.learnboxWidgetCategory = res.getString(StringResources.pref_learnbox_widget_category);
    target.learnboxWidgetDontShow = res.getString(StringResources.pref_learnbox_widget_dont_show);
    target.learnboxWidgetTurnOnKey = res.getString(StringResources.pref_learnbox_widget_turn_on);
    target.learnboxWidgetResetSnooze = res.getString(StringResources.pref_learnbox_widget_reset_snooze);
    target.learnboxWidgetStatistics = res.getString(StringResources.pref_learnbox_widget_statistics);
    target.learnboxWidgetDontShowAfterNotification = res.getString(StringResources.pref_learnbox_widget_dont_show_after_notification);
    target.learnboxWidgetSourceKey = res.getString(StringResources.pref_learnbox_widget_source);
    target.learnboxWidgetPlaySoundsAutomatically = res.getString(StringResources.pref_learnbox_widget_play_sounds_automatically);
    target.learnboxWidgetDontShowBetweenHoursKey = res.getString(StringResources.pref_learnbox_widget_dont_show_between_hours);
    target.learnboxWidgetDontShowInNotDisturbKey = res.getString(StringResources.pref_learnbox_widget_dont_show_in_not_disturb);
    target.learnboxWidgetFlashcardsCountKey = res.getString(StringResources.pref_learnbox_widget_flashcards_count);
    target.learnboxWidgetRemoveAds = res.getString(StringResources.pref_learnbox_widget_remove_ads);
    target.learnboxWidgetXiaomi = res.getString(StringResources.pref_learnbox_widget_xiaomi);
    target.learnboxWidgetTroubleshooting = res.getString(StringResources.pref_learnbox_widget_troubleshooting);
    target.learnboxWidgetShowSummary = res.getString(StringResources.pref_learnbox_widget_show_summary);
    target.seeWhatsNewKey = res.getString(StringResources.pref_see_whats_new);
    target.prefCodesKey = res.getString(StringResources.pref_codes);
    target.prefCredits = res.getString(StringResources.pref_credits);
    target.inviteKey = res.getString(StringResources.pref_invite);
    target.prefLearningNotificationIgnore = res.getString(StringResources.pref_learning_notification_ignore);
    target.prefDeleteAccount = res.getString(StringResources.pref_delete_account);
    target.prefDownloadVocapp = res.getString(StringResources.pref_download_vocapp);
    // These three fields keep the resource's snake_case names, unlike the camelCase fields around
    // them. SettingsFragment must declare exactly these names for this code to compile.
    target.pref_show_learning_plan = res.getString(StringResources.pref_show_learning_plan);
    target.pref_show_hints = res.getString(StringResources.pref_show_hints);
    target.pref_feedback = res.getString(StringResources.pref_feedback);
    target.pref_rate_us = res.getString(StringResources.pref_rate_us);
    // The plain night-mode toggle was assigned earlier as nightModeKey. The three fields here
    // cover the duration, the start time and the automatic mode.
    target.prefRemoteConfigSettings = res.getString(StringResources.pref_remote_config_settings);
    target.prefNightModeDuration = res.getString(StringResources.pref_night_mode_duration);
    target.prefNightModeFrom = res.getString(StringResources.pref_night_mode_from);
    target.prefNightModeAuto = res.getString(StringResources.pref_night_mode_auto);
  }

  /**
   * Left empty because nothing was stored. Unlike the container's binding, repeated calls never
   * throw.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
