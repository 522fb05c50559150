/*
 * Holds the settings screen's banner and rating view and nests SettingsFragment as a child on
 * first creation. The scroll section and calling fragment name arrive as arguments and are passed
 * on to that child. The rating view starts hidden. Declining a rating opens a text dialog whose
 * answer goes to the server as feedback, and accepting it opens store rating. While its view
 * exists, it listens on EventBus for course-count updates to refresh the banner.
 */
package pl.milerio.view.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.RateAppHelper;
import app.util.ToastHelper;
import app.util.events.CoursesCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.BaseFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.rate.RateListener;
import pl.milerio.component.rate.RateView;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.IdModel;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.ProgressDialogFragment;
import pl.milerio.view.component.SelectCoursesBanner;
import pl.milerio.view.main.ScreenCallbacks;

public class SettingsFragmentContainer extends BaseFragment implements ScreenCallbacks, RateListener, EditTextDialogFragment.OnTextEnteredListener, ConfirmDialogFragment.ConfirmListener {

  /**
   * SettingsFragmentContainer_ViewBinding assigns these fields, so they are package-private. Both
   * are null after unbind.
   */
  SelectCoursesBanner selectCoursesBanner;
  RateView rateView;

  /**
   * Reads the premium from preferences. Without a premium the banner gets 0; with one, it gets the
   * premium's count of courses to select.
   */
  private void updateCoursesBanner() {
    if (MilerioApplication.getInstance().getPreferences().getUserPremium() != null) {
      setCoursesCount(MilerioApplication.getInstance().getPreferences().getUserPremium().getCoursesToSelect());
    } else selectCoursesBanner.setCountOrHide(0);
  }

  private void setCoursesCount(final int count) {
    selectCoursesBanner.setCountOrHide(count);
  }

  /**
   * The scroll section is stored under SCROLL_POSITION, not under the activity's extra name, and
   * onViewCreated reads it back with that key.
   */
  public static SettingsFragmentContainer newInstance(String keyScrollSection, String parentName) {
    final Bundle bundle = new Bundle();
    bundle.putString("SCROLL_POSITION", keyScrollSection);
    bundle.putString("KEY_CALLING_FRAGMENT_NAME", parentName);
    final SettingsFragmentContainer settingsFragmentContainer = new SettingsFragmentContainer();
    settingsFragmentContainer.setArguments(bundle);
    return settingsFragmentContainer;
  }

  @Override
  public void onRateDone() {
    rateView.setVisibility(View.GONE);
  }

  /**
   * Opens the negative-feedback dialog with request code 4, the code onTextEntered checks before
   * sending feedback.
   */
  @Override
  public void onRateDeclined() {
    rateView.setVisibility(View.GONE);
    final EditTextDialogFragment dialogFragment = RateView.getNegativeDialog();

    dialogFragment.setTargetFragment(this, 4);
    dialogFragment.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName());
  }

  @Override
  public void onScreenSelected() {
    getActivity().setTitle(StringResources.nav_settings);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.fragment_settings;
  }

  public void showRateView() {
    rateView.setVisibility(View.VISIBLE);
  }

  @Override
  public void initViews(View views, Bundle savedInstanceState) {
    updateCoursesBanner();
  }

  @Override
  public void onRateAccepted() {
    rateView.setVisibility(View.GONE);
    RateAppHelper.openPlayStoreRating(getActivity());
  }

  /**
   * Acts only on request code 3 and ignores any other code.
   */
  @Override
  public void onYes(int requestCode) {
    if (requestCode == 3) {
      AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE_BANNER, AnalyticsTracker.Action.CLICK, "Rate", "rate_banner_click_rate", null);
      AnalyticsTracker.logAppEvent("fb_mobile_rate");
      // The flag set below makes sure the ADL event is sent at most once. With 2 learning days and
      // the flag unset it is logged; with 0 days it is skipped.
      if (MilerioApplication.getInstance().getPreferences().getLearningDays() >= 1 && !MilerioApplication.getInstance().getPreferences().isSentAdlRateEvent()) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY, AnalyticsTracker.Action.SHOW, "rate_adl", "learnbox_summary_show_adl_rate_banner", null);
        MilerioApplication.getInstance().getPreferences().setSentAdlRateEvent();
      }

      MilerioApplication.getInstance().getPreferences().setRatedPositively();
      String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object
      Uri uri = Uri.parse("market://details?id=" + appPackageName);
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

      try {
        startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
      }
    }
  }

  @Override
  public void onNo(int requestCode) {
    if (requestCode == 3) {
      AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE_BANNER, AnalyticsTracker.Action.CLICK, "I cant", "rate_banner_click_i_cant", null);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The check is there because registration happens in onViewCreated, which may not have run.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread, so the banner can be changed directly whatever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CoursesCountEvent event) {
    setCoursesCount(event.getCount());
  }

  @Override
  public void onViewCreated(@NonNull View views, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(views, savedInstanceState);

    // Runs only on first creation; after recreation the child fragment manager restores
    // SettingsFragment itself.
    if (savedInstanceState == null) {
      Fragment f = SettingsFragment.newInstance(getArguments().getString("SCROLL_POSITION"), getArguments().getString("KEY_CALLING_FRAGMENT_NAME"));
      getChildFragmentManager().beginTransaction().add(IdRes.fragmentSettings, f)
        .commit();
    }

    // onViewCreated runs again whenever the view is rebuilt for the same instance, and EventBus
    // refuses a second registration, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    rateView.setListener(this);
    rateView.setVisibility(View.GONE);
  }

  /**
   * Shows a progress dialog, then sends the feedback. Both outcomes dismiss the dialog and show a
   * toast.
   */
  public void sendFeedback(final String text) {
    final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(StringResources.please_wait));
    progressDialog.show(getChildFragmentManager(), "progressDialogFragment");

    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {
      @Override
      public retrofit2.Call<IdModel> createCall(EnrichApi api) {
        final String callingFragmentName = getArguments().getString("KEY_CALLING_FRAGMENT_NAME");
        // TextUtils.isEmpty treats null and "" alike, so a user with no stored email or name goes
        // through the unauthenticated call. For example, "Too slow" is sent as "Too
        // slow#DontLikeApp" along with debug info built from the calling fragment name.
        if (TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserEmailOrName())) {
          return api.reportErrorWithoutAuth(text + "#DontLikeApp", "user", AppUtils.buildDebugInfo(callingFragmentName));
        } else return api.reportError(text + "#DontLikeApp", "user", AppUtils.buildDebugInfo(callingFragmentName));
      }

      @Override
      public void onSuccess(IdModel result) {
        progressDialog.dismiss();

        final int string = StringResources.report_error_success;
        ToastHelper.showToast(getActivity(), string, Toast.LENGTH_SHORT);
      }

      @Override
      public void onError(Exception error) {
        progressDialog.dismiss();
        ToastHelper.showToast(getActivity(), StringResources.report_error_failed, Toast.LENGTH_SHORT);
      }

      @Override
      public void onStart() {
      }
    }, EnrichApi.class);
  }

  @Override
  public void onTextEntered(String text, int requestCode) {
    // Only text from the rate-declined dialog, request code 4, is sent as feedback.
    if (requestCode == 4) {
      sendFeedback(text);
    }
  }
}
