/*
 * Runs the My Courses screen: CoursesPresenter loads the user's courses and calls back into the
 * CoursesView methods here, such as showCourses, updateDropsCount and updateAkuHeader, while row
 * actions go back to the presenter or start other activities. EventBus events posted elsewhere
 * trigger reloads or hide cards while the fragment is registered between onViewCreated and
 * onDestroy. The same screen runs a first-use tap-target tour, a swipeable rate card, a widget
 * card backed by a chain of settings-permission prompts, an optional lead-magnet banner and a
 * consecutive-days counter kept in preferences. Confirm dialogs report back through onYes and
 * onNo, keyed by the request code passed to setTargetFragment. Settings and quiz screens report
 * back through onActivityResult, keyed by the request code passed to startActivityForResult.
 */
package pl.milerio.view.course.mycourses;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.Snackbar;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.ErrorMessages;
import app.util.NavTab;
import app.util.RateAppHelper;
import app.util.RemoteConfig;
import app.util.ToastHelper;
import app.util.ReminderScheduler;
import app.util.events.CourseAddedEvent;
import app.util.events.CourseUpdatedEvent;
import app.util.events.CoursesCountEvent;
import app.util.events.RefreshCoursesEvent;
import app.util.events.PremiumCodeEvent;
import app.common.util.events.RateDoneEvent;
import app.core.util.events.WidgetDismissedEvent;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.PluralResources;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.CustomRecyclerView;
import pl.milerio.component.FilterView;
import pl.milerio.component.FreeLessonSwipeView;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.rate.RateView;
import pl.milerio.component.rate.RateListener;
import pl.milerio.component.widget.WidgetListener;
import pl.milerio.connection.exception.ViewException;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.AudioPlayerActivity;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.view.component.SelectCoursesBanner;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.main.MainTabListener;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.whats_new.WhatsNewActivity;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implements many listener interfaces so the adapter, filter view, dialogs and the rate and widget
 * cards can all call back into this one fragment. The adapter is created in setupCourseList, which
 * initViews calls, so every method that touches adapter relies on that setup having run.
 */
public class MyCoursesListFragment extends PresenterFragment<CoursesPresenter> implements CoursesView,
        ItemAdapter.ItemClickListener<FolderModel>,
        SwipeRefreshLayout.OnRefreshListener,
        MyCoursesListAdapter.CourseActionListener,
        ConfirmDialogFragment.ConfirmListener,
        ScreenCallbacks,
        EditTextDialogFragment.OnTextEnteredListener,
        RateListener,
        FreeLessonSwipeView.MoreClickListener,
        FilterView.FilterListener,
        WidgetListener {

    /**
     * Holds the lead-magnet swipe view, which updateBannerVisibility adds only while this
     * container has no children.
     */
    @BindView(IdRes.flBanner)
    FrameLayout flBanner;

    @BindView(IdRes.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(IdRes.rvCourses)
    CustomRecyclerView rvCourses;

    @BindView(IdRes.ivSeparator)
    ImageView ivSeparator;

    @BindView(IdRes.tvDrops)
    TextView tvDrops;

    /**
     * Shows the aku header text built in updateAkuHeader and is the anchor view for the tooltip in
     * ivAkuHelpClick.
     */
    @BindView(IdRes.tvAku)
    TextView tvAku;

    @BindView(IdRes.toolbar)
    Toolbar toolbar;

    @BindView(IdRes.premiumBannerView)
    PremiumBannerView premiumBannerView;

    /**
     * Shadow under the premium banner; the scroll listener added in initViews fades it in as the
     * list scrolls down.
     */
    @BindView(IdRes.premiumBannerViewShadow)
    ImageView premiumBannerViewShadow;

    @BindView(IdRes.selectCoursesBanner)
    SelectCoursesBanner selectCoursesBanner;

    @BindView(IdRes.filterView)
    FilterView filterView;

    private MyCoursesListAdapter adapter;
    /**
     * Running sum of the vertical scroll deltas since the scroll listener was added. It can go
     * negative when scrolling up and is used only to derive the shadow alpha.
     */
    private int scrollOffset = 0;

    /**
     * The tour currently on screen. It is kept so that a new tour can finish the old one, and so
     * that the search prompt's listener can replace it with the course-row sequence.
     */
    private uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence tapTargetSequence;
    /**
     * Number of missing widget permissions, counted in initViews and again once the permission
     * chain completes. Together with permissionStep it forms the 'step/total' suffix on the
     * permission dialog titles.
     */
    private int permissionTotal;
    /**
     * One-based index of the permission currently requested. onActivityResult advances it after
     * most settings screens return, and onPositiveClicked resets it to 1 once every check passes.
     */
    private int permissionStep = 1;

    /**
     * The counter is appended only when more than one permission is missing. For example, step 2
     * of a total of 3 gives the title followed by ' 2/3', while a total of 1 or 0 gives the bare
     * title.
     */
    private String getWidgetPermissionTitle() {
        if (permissionTotal > 1) {
            return String.format(Locale.getDefault(), "%s %d/%d", getString(StringResources.learnbox_widget_permission), permissionStep, permissionTotal);
        }
        return getString(StringResources.learnbox_widget_permission);
    }

    /**
     * Must run before anything else uses adapter. It also attaches a swipe helper that reacts only
     * to the rate card row.
     */
    private void setupCourseList() {
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCoursesListAdapter(getContext(), this, this, this);
        // Stable ids let RecyclerView match rows by the adapter's item id across setData and
        // filter updates, instead of by position.
        adapter.setHasStableIds(true);
        adapter.setItemClickListener(this);
        rvCourses.setAdapter(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                // Drag reordering is turned off; only the swipes allowed in getMovementFlags are
                // handled.
                return false;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only the rate card row can be swiped, and only to the left. Every other row
                // returns 0 flags, so it cannot be swiped at all.
                if (viewHolder instanceof MyCoursesListAdapter.RateViewHolder) {
                    return makeMovementFlags(0, ItemTouchHelper.LEFT);
                }
                return 0;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                if (viewHolder instanceof MyCoursesListAdapter.RateViewHolder) {
                    // Swiping the rate card away hides it in the adapter and records the dismissal
                    // in preferences. Either step alone would leave the card out of step with the
                    // stored preference.
                    onRateDone();
                    MilerioApplication.getInstance().getPreferences().setDismissedRateDialog(true);
                }
            }
        });
        helper.attachToRecyclerView(rvCourses);
    }

    public static Fragment newInstance() {
        return new MyCoursesListFragment();
    }

    /**
     * The separator sits between the two labels, so it shows only when both the aku and drops
     * labels are visible. Both update methods call this after changing their own label.
     */
    private void updateSeparatorVisibility() {
        ivSeparator.setVisibility(tvAku.getVisibility() == View.VISIBLE && tvDrops.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs 500 ms later on the current thread's looper, which gives the list time to lay out its
     * rows. The fragment may have been detached by then, hence the activity check.
     */
    private void showTapTargetHelp() {
        new Handler().postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
            // A tour left over from an earlier showCourses call is finished first, so the old
            // sequence does not stay on screen next to the new one.
            if (tapTargetSequence != null) {
                tapTargetSequence.finish();
            }
            tapTargetSequence = new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence();
            // count is how many of the four tour prompts have not yet been seen; it is the
            // denominator in each prompt's 'n/count' label. For example, if only the search and
            // study prompts are unseen, count is 2.
            int count = (!preferences.isTapTargetShown("TapTargetMyCourseStudy") ? 1 : 0) +
                    (!preferences.isTapTargetShown("TapTargetMyCourseFabAdd") ? 1 : 0) +
                    (!preferences.isTapTargetShown("TapTargetMyCourseSearch") ? 1 : 0) +
                    (!preferences.isTapTargetShown("TapTargetMyCourseDetails") ? 1 : 0);
            int currentStep = 1;
            // First part of the tour: the add button, then the search action. Each prompt marks
            // its key as shown when it is dismissed or finished, so it is not offered again on
            // later launches.
            if (!preferences.isTapTargetShown("TapTargetMyCourseFabAdd")) {
                tapTargetSequence.addPrompt(new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(getActivity().findViewById(IdRes.fabAdd))
                        .setBackgroundColour(ContextCompat.getColor(getActivity(), ColorResources.tab_indicator))
                        .setPrimaryText(getString(StringResources.help_my_course_create_new_flashcards))
                        .setSecondaryText(formatProgress(currentStep, count))
                        .setPromptStateChangeListener((prompt, state) -> {
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                preferences.setTapTargetShown("TapTargetMyCourseFabAdd");
                            }
                        })
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true));
                currentStep++;
            }
            if (!preferences.isTapTargetShown("TapTargetMyCourseSearch")) {
                // A final copy is needed because the lambda below cannot capture currentStep,
                // which is reassigned. It is the starting step handed to the course-row prompts.
                final int _currentStep = currentStep + 1;
                tapTargetSequence.addPrompt(new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(getActivity().findViewById(IdRes.action_search))
                        .setBackgroundColour(ContextCompat.getColor(getActivity(), ColorResources.tab_indicator))
                        .setPromptStateChangeListener((prompt, state) -> {
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                preferences.setTapTargetShown("TapTargetMyCourseSearch");

                                // The course-row prompts are built only after the search prompt
                                // closes, against whatever rows the list shows at that moment.
                                // They go into a fresh sequence that replaces the field, so a
                                // later call can finish it.
                                tapTargetSequence = new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence();

                                /* Execute second part of Tap Target Sequence */
                                showCourseTapTargets(_currentStep, count, tapTargetSequence, preferences);

                                /* Execute the sequence */
                                tapTargetSequence.show();
                            }
                        })
                        .setPrimaryText(getString(StringResources.help_my_course_search))
                        .setSecondaryText(formatProgress(currentStep, count))
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true));
            }
            // If every prompt of the first part was already seen, nothing is shown here. The
            // course-row part is not started either, because it is launched only from the search
            // prompt's listener.
            if (tapTargetSequence.size() > 0) {
                tapTargetSequence.show();
            }
        }, 500);
    }

    /**
     * Returns an empty secondary text when there is at most one prompt, so a one-step tour shows
     * no '1/1'. Otherwise step 2 of 3 gives '2/3'.
     */
    private String formatProgress(int currentStep, int count) {
        if (count <= 1) {
            return "";
        }
        return String.format("%d/%d", currentStep, count);
    }

    /**
     * Request code 0 from setTargetFragment routes the dialog's answers to the case 0 branches of
     * onYes and onNo. commitAllowingStateLoss lets the add go through even after the activity has
     * saved its state.
     */
    private void showWhatsNewDialog() {
        Fragment dialogFragment = ConfirmDialogFragment.newInstanceWithTitle(getString(
                StringResources.whats_new_dialog_title, getString(StringResources.application_name_to_upgrade)), -1,
                StringResources.ok, StringResources.whats_new_dialog_show_details);
        dialogFragment.setTargetFragment(MyCoursesListFragment.this, 0);
        getFragmentManager().beginTransaction().add(dialogFragment, "whats_new_dialog").commitAllowingStateLoss();
    }

    /**
     * Shows the widget question only when it has not been shown before, the device runs below
     * Android 8.0, and the user is in the 'widget' experiment bucket. Returns true when the dialog
     * was shown, but the callers here do not use the result.
     */
    private boolean showWidgetPermissionDialog() {
        if (!AppPreferences.isEnableWidgetDialogShown(getActivity())
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && AppPreferences2.isInExperimentBucket("widget")) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_DIALOG,
                    AnalyticsTracker.Action.SHOW,
                    "Showed widget question dialog",
                    "widget_dialog_show_showed_widg_q_dial",
                    null);
            Fragment dialogFragment = ConfirmDialogFragment.newInstance(
                    -1,
                    StringResources.dialog_widget_enabling_msg,
                    StringResources.dialog_enabling_widget_yes_btn_label,
                    StringResources.dialog_enabling_widget_no_btn_label);
            // Request code 1 sends the answer to the case 1 branches of onYes and onNo, which
            // write the widget preference.
            dialogFragment.setTargetFragment(MyCoursesListFragment.this, 1);
            getFragmentManager().beginTransaction().add(dialogFragment, "whats_new_dialog").commitAllowingStateLoss();
            // The flag is set right after showing, so the question is not offered again even if
            // the user leaves without answering.
            AppPreferences.markEnableWidgetDialogShown(getActivity());
            return true;
        }
        return false;
    }

    @Override
    protected CoursesPresenter createPresenter() {
        return new CoursesPresenter(getContext(), this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh forces a reload by passing true; the spinner is stopped later in
        // showCourses.
        getPresenter().loadCourses(true);
        getPresenter().hidePremiumBanner();
    }

    @Override
    public void onResume() {
        // The drops and aku counters are reloaded on every resume, so changes made on other
        // screens show up here. The streak update follows.
        super.onResume();
        getPresenter().loadDropsCount();
        getPresenter().loadAkuStats();
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        Date lastOpenDate = preferences.getLastAppOpenDate();
        // Streak rules: a last open of yesterday extends the streak and stamps today's date, and a
        // last open of today changes nothing. Any other date restarts the streak at 1. For
        // example, if the increment brings the count to 7, the 7-day event is sent.
        if (AppUtils.isYesterday(lastOpenDate)) {
            preferences.incrementDaysInRow();
            preferences.setLastAppOpenDate(new Date());
            // Only the exact milestones 7, 14 and 30 send an analytics event; other counts fall
            // through the switch.
            switch (preferences.getDaysInRow()) {
                case 7:
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.OPEN,
                            AnalyticsTracker.Action.SHOW,
                            "7 days in row",
                            "app_show_open_7days_in_row",
                            null);
                    break;
                case 14:
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.OPEN,
                            AnalyticsTracker.Action.SHOW,
                            "14 days in row",
                            "app_show_open14days_in_row",
                            null);
                    break;
                case 30:
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.OPEN,
                            AnalyticsTracker.Action.SHOW,
                            "30 days in row",
                            "app_show_open_30days_in_row",
                            null);
                    break;
            }
        } else if (!AppUtils.isToday(lastOpenDate)) {
            preferences.setDaysInRow(1);
            preferences.setLastAppOpenDate(new Date());
        }
    }

    @Override
    public void showError(Exception exception) {
        // Re-runs the adapter filter and redraws the list, so the rows stay consistent after a
        // failed load. A default message for the exception is then shown.
        adapter.getFilter().filter("");
        adapter.notifyDataSetChanged();
        ToastHelper.showText(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void updateDropsCount(int drops, boolean go) {
        // The presenter may call back after the fragment is detached, hence the activity check.
        // The plural resource takes drops as both its quantity and its argument, and the label
        // hides at 0 and turns green when go is true.
        if (getActivity() != null) {
            tvDrops.setText(MilerioApplication.getInstance().getResources().getQuantityString(PluralResources.my_courses_drops_label, drops, drops));
            tvDrops.setVisibility(drops > 0 ? View.VISIBLE : View.GONE);
            tvDrops.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), go ? ColorResources.green : ColorResources.text_color));
            updateSeparatorVisibility();
        }
    }

    @Override
    public void updateAkuHeader(int aku, int gain) {
        if (getActivity() != null) {
            // Worked example: aku 120 and gain 5 give the formatted header plus ' (+5)' in green.
            // Gain -5 gives ' (-5)' in grey, with the minus sign coming from %d itself. Gain 0
            // adds no suffix and keeps green.
            String text = String.format(
                    Locale.getDefault(),
                    MilerioApplication.getInstance().getString(StringResources.my_course_aku_header),
                    aku);
            int green = ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.green);
            int greyTextColor = ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.user_profile_grit_notlearn);
            int color = green;
            // The label is hidden when both numbers are zero or when the remote-config flag turns
            // it off. Aku 0 with a nonzero gain still shows it.
            if ((aku == 0 && gain == 0) || !RemoteConfig.getInstance().getMyCourseAkuLabelEnabled()) {
                tvAku.setVisibility(View.GONE);
            } else {
                tvAku.setVisibility(View.VISIBLE);
                if (gain != 0) {
                    String sign = "";
                    if (gain > 0) {
                        sign = "+";
                    } else {
                        color = greyTextColor;
                    }
                    text += String.format(Locale.getDefault(), " (%s%d)", sign, gain);
                }
                tvAku.setTextColor(color);
                tvAku.setText(text);
            }
            updateSeparatorVisibility();
        }
    }

    public void ivAkuHelpClick() {
        // Inflates the shared tooltip layout and anchors a modal, arrowless tooltip on the aku
        // label. A touch inside or outside the tooltip dismisses it.
        View popupView = LayoutInflater.from(getContext()).inflate(LayoutIds.tooltip, null, false);
        SimpleTooltip.Builder tooltip = new SimpleTooltip.Builder(getActivity());
        tooltip.anchorView(tvAku)
                .animated(true)
                .backgroundColor(ContextCompat.getColor(getContext(), ColorResources.tab_indicator))
                .contentView(popupView, IdRes.tooltipText)
                .arrowHeight(0.0f)
                .arrowWidth(0.0f)
                .modal(true)
                .text(MilerioApplication.getInstance().getString(StringResources.tooltip_user_profile_aku))
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true).build().show();
    }

    public void showCourseRestoredMessage() {
        ToastHelper.showText(getActivity(),
                getString(StringResources.course_details_restored_course_msg),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showCourses(final List<FolderModel> selectedCourses, final List<FolderModel> hiddenCourses, List<FolderModel> archivedCourses) {
        // The presenter may deliver results after the fragment is detached, so nothing is touched
        // in that case.
        if (getActivity() == null) {
            return;
        }
        hideProgress();
        if (adapter != null) {
            if (selectedCourses.size() > 0) {
                // A one-shot observer: the next onChanged after setData starts the tour, and the
                // observer then removes itself so later updates do not restart it. With no
                // selected courses it is not registered, so an empty list gets no tour.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        showTapTargetHelp();
                        adapter.unregisterAdapterDataObserver(this);
                    }
                });
            }
            adapter.setData(selectedCourses, hiddenCourses, archivedCourses);
            adapter.getFilter().filter("");
        } else {
            // A missing adapter is logged as an exception rather than thrown, so the screen stays
            // up.
            AnalyticsTracker.logException(new ViewException("Function setItems(List<FolderModel> items) can't execute. Adapter == null"));
        }
        if (swipeRefreshLayout != null) {
            // Stops the pull-to-refresh spinner started in onRefresh, whichever path was taken
            // above.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onScreenSelected() {
        // Makes this fragment's toolbar the activity's action bar when its tab becomes current.
        // The cast requires the host to be MainActivity, and invalidateOptionsMenu rebuilds the
        // menu through onCreateOptionsMenu.
        if (toolbar != null) {
            toolbar.setTitle(StringResources.nav_courses);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_my_courses;
    }

    public void unhideCourse(FolderModel folderModel) {
        // Asks the presenter to make the folder visible again; onItemClick also removes the row
        // locally right after calling this.
        getPresenter().showFolder(folderModel);
    }

    public void showHiddenCourseUndo(final FolderModel folderModel) {
        // Although created with LENGTH_INDEFINITE, setDuration(2000) below makes the snackbar
        // close after 2 seconds. Undo shows the folder again through the presenter.
        Snackbar snackbar = Snackbar.make(rvCourses, StringResources.my_course_hidden, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(MilerioApplication.getInstance().getString(StringResources.undo), v -> {
            getPresenter().showFolder(folderModel);
        });
        snackbar.setDuration(2000);
        snackbar.show();
    }

    public void showHiddenCourseWithoutRefresh(FolderModel model) {
        // Used as the fallback in the CourseUpdatedEvent handler. It removes the folder from the
        // adapter locally and shows a toast instead of reloading the list.
        ToastHelper.showText(getActivity(),
                getString(StringResources.my_courses_hidden_without_refresh_msg),
                Toast.LENGTH_SHORT);
        adapter.removeFolder(model);
    }

    @Override
    public void removeFolder(int id) {
        // Delegates to adapter.restoreDeleted with the given id.
        adapter.restoreDeleted(id);
    }

    @Override
    public void showSubscriptionPriceDialog(final SkuDetails skuDetails, final BillingClient billingClient) {
        // Shows the lower-price message with a single OK button. That button launches the billing
        // library's price-change confirmation flow for the given SKU.
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getString(StringResources.subscription_message_lower_price_message, getString(StringResources.application_name_stable)));

        alertBuilder.setNeutralButton(StringResources.ok, (dialog, which) -> {
            PriceChangeFlowParams.Builder builder = PriceChangeFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            PriceChangeFlowParams priceChangeFlowParams = builder.build();
            billingClient.launchPriceChangeConfirmationFlow(getActivity(), priceChangeFlowParams, billingResult -> {
            });
        }).create().show();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Enables this fragment's options menu and wires the refresh and filter listeners. It then
        // builds the adapter before anything below uses it.
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        filterView.setCallback(this);
        setupCourseList();
        // Asks UploadAnswersService to reload. startService can throw IllegalStateException when
        // the app may not start services in the background; catching it lets the screen still
        // open.
        try {
            Intent intent = new Intent(getActivity(), UploadAnswersService.class);
            intent.putExtra("ReloadKey", true);
            getActivity().startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The what's-new dialog appears only after an app upgrade; accepting it chains into the
        // widget question through onYes.
        if (AppPreferences.isAppVersionUpgraded(getContext())) {
            showWhatsNewDialog();
        }
        // The shadow and its scroll listener are set up only if the premium banner is visible at
        // this moment. If PremiumCodeEvent hides the banner later, the listener stays attached.
        if (premiumBannerView.getVisibility() == View.VISIBLE) {
            premiumBannerViewShadow.setVisibility(View.VISIBLE);
            rvCourses.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollOffset += dy;
                    // The alpha is scrollOffset divided by twice the banner height, clamped to the
                    // range 0 to 1. With a 100 px banner, 50 px of scrolling gives 0.25, 200 px or
                    // more gives 1, and scrolling back above the start gives 0.
                    float alpha = Math.max(0, Math.min(1, (float) scrollOffset / (premiumBannerView.getHeight() * 2)));
                    premiumBannerViewShadow.setAlpha(alpha);
                }
            });
        } else {
            premiumBannerViewShadow.setVisibility(View.GONE);
        }
        // Counted once here; onPositiveClicked counts again after the permission chain completes.
        permissionTotal = AppUtils.countMissingPermissions(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Central return point for screens started here: 2 comes from startLearning, and 1236,
        // 1239, 1240 and 1241 come from the permission dialogs in onPositiveClicked. Request code
        // 5 from onDetailsClicked has no branch of its own.
        super.onActivityResult(requestCode, resultCode, data);
        // After a quiz started by startLearning, the widget question is offered only if the result
        // carries SummaryShowedKey set to true. showWidgetPermissionDialog then applies its own
        // once-only checks.
        if (data != null && requestCode == 2 && data.getBooleanExtra("SummaryShowedKey", false)) {
            showWidgetPermissionDialog();
        } else if (requestCode == 1236 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P && Settings.canDrawOverlays(getContext())) {
            // Overlay permission, granted in system settings. It only counts when the check passes
            // on return, and SDK_INT > P restricts it to Android 10 and later. The step then
            // moves forward and onPositiveClicked re-checks the chain for the next missing
            // permission.
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Enable permission",
                    "learnbox_widget_enable_permission",
                    String.format(Locale.getDefault(), "%d/%d", permissionStep, permissionTotal));
            permissionStep++;
            onPositiveClicked();
        } else if (requestCode == 1239) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Enable permission",
                    "learnbox_widget_enable_permission",
                    String.format(Locale.getDefault(), "%d/%d", permissionStep, permissionTotal));
            MilerioApplication.getInstance().getPreferences().setMiuiPermissionsChecked(true);
            permissionStep++;
            onPositiveClicked();
        } else if (requestCode == 1240) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Enable permission",
                    "learnbox_widget_enable_permission",
                    String.format(Locale.getDefault(), "%d/%d", permissionStep, permissionTotal));
            MilerioApplication.getInstance().getPreferences().setMiuiAutostartChecked(true);
            permissionStep++;
            onPositiveClicked();
        } else if (requestCode == 1241) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Enable permission",
                    "learnbox_widget_enable_permission",
                    "huawei");
            MilerioApplication.getInstance().getPreferences().setHuaweiBatterySaverChecked(true);
            onPositiveClicked();
        }
        // Runs after every result, including unmatched request codes, so the widget card, rate
        // card and lead-magnet banner are checked again.
        updateBannerVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is guarded because the view can be created again while the fragment, and
        // its registration, live on. It is undone in onDestroy rather than onDestroyView, so it
        // spans any view recreations in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tells the host activity to highlight the courses tab when the host implements
        // MainTabListener.
        if (getActivity() instanceof MainTabListener) {
            ((MainTabListener) getActivity()).onTabSelected(NavTab.COURSES.getMenuId());
        }
        // Decides which optional cards the adapter shows; it reads adapter, which setupCourseList
        // creates.
        updateBannerVisibility();
    }

    @Override
    public void updateSelectCoursesCount(int selectedCoursesCount) {
        // The banner either shows the count or hides itself, as decided by setCountOrHide;
        // CoursesCountEvent also feeds this method.
        selectCoursesBanner.setCountOrHide(selectedCoursesCount);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_my_courses, menu);
        // The gift action shows only in lead-magnet mode 1; mode 2 uses the banner added in
        // updateBannerVisibility instead.
        menu.findItem(IdRes.action_gift).setVisible(RemoteConfig.getInstance().getLeadMagnetMode() == 1);
        // The filter icon switches to its selected version while the adapter has active filters.
        // onQueryChanged calls invalidateOptionsMenu so this check runs again.
        if (adapter != null && adapter.hasActiveFilters()) {
            menu.findItem(IdRes.action_filter).setIcon(DrawableResources.ic_filter_selected);
        } else {
            menu.findItem(IdRes.action_filter).setIcon(DrawableResources.ic_filter);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus only when the fragment itself is destroyed, matching the
        // guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        // Removes the shadow scroll listener added in initViews, so a recreated view does not keep
        // the old listener.
        if (rvCourses != null) {
            rvCourses.clearOnScrollListeners();
        }
        super.onDestroyView();
    }

    @OnClick({IdRes.tvDrops})
    public void onDropsClicked(TextView v) {
        startActivity(new LearningDropsActivity.Launcher(getActivity()));
    }

    /**
     * Handlers marked MAIN are delivered on the main thread, so they may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursesCountEvent event) {
        updateSelectCoursesCount(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCoursesEvent event) {
        getPresenter().loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumCodeEvent event) {
        premiumBannerView.setVisibility(View.GONE);
    }

    /**
     * Has no thread mode, so EventBus's default delivers it on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(RateDoneEvent event) {
        adapter.setRateShown(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseAddedEvent event) {
        getPresenter().loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseUpdatedEvent event) {
        // Chooses the follow-up to run after the reload: an undo snackbar for a hidden course, or
        // a 'restored' toast otherwise. The third argument removes the folder locally with a toast
        // instead; loadCourses decides which callback runs.
        Runnable showUndo = null;
        if(event.isHidden()) {
            showUndo = () -> showHiddenCourseUndo(event.getFolder());
        } else {
            showUndo = this::showCourseRestoredMessage;
        }

        getPresenter().loadCourses(true, showUndo, () -> showHiddenCourseWithoutRefresh(event.getFolder()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The gift action logs its own analytics event and then opens the same page as the
        // banner's more action. The filter action toggles the filter view.
        int i = item.getItemId();
        if (i == IdRes.action_gift) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LEAD_MAGNET,
                    AnalyticsTracker.Action.CLICK,
                    "Icon more",
                    "lead_magnet_click_more_icon",
                    null);
            onMoreClicked();
            return true;
        }
        if (i == IdRes.action_filter) {
            // The keyboard is hidden only when animateVisibility returns true.
            if (filterView.animateVisibility()) {
                hideKeyboard();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(FolderModel item, View v, int position) {
        if (item != null) {
            // Zero flashcards: the user's own set opens the add-flashcard screen, while any other
            // course opens lesson creation.
            if (item.getAllCount() == 0) {
                if (item.isMySets()) {
                    startActivity(new AddFlashcardActivity.IntentBuilder(getContext()));
                } else {
                    startActivity(new NewLessonActivity.NewLessonIntentBuilder(item, true, getActivity()));
                }
            } else if (item.isHidden()) {
                // Unhides the course through the presenter and drops the row from the adapter at
                // once, without waiting for a reload.
                unhideCourse(item);
                adapter.removeById(item.getId());
            } else if (!item.isDone()) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.MY_COURSES,
                        AnalyticsTracker.Action.CLICK,
                        "Study",
                        "my_courses_click_study",
                        null);
                // isNewDone selects repeating flashcards; otherwise the remaining-for-today source
                // is used. onAudioClicked applies the same rule.
                if (item.isNewDone()) {
                    startLearning(QuizActivity.LaunchSource.REPEAT_FLASHCARDS, item);
                } else {
                    startLearning(QuizActivity.LaunchSource.REMAINING_TODAY, item);
                }
            } else if (item.getRemaining() > 0) {
                startLearning(QuizActivity.LaunchSource.NEW_FLASHCARDS, item);
            } else if (item.isTrial()) {
                // This handles display of course finished but not bought yet dialog
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setTitle(StringResources.my_course_done_trial_dialog_title)
                        .setMessage(StringResources.my_course_done_trial_dialog_msg)
                        .setPositiveButton(StringResources.professional_course_detail_get_access, (dialog, which) -> {
                                startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getActivity(), item.getCourseId()));
                            }
                        )
                        .setNegativeButton(StringResources.cancel, null)
                        .show();
            }
        }
    }

    public void startLearning(QuizActivity.LaunchSource launchSource, final FolderModel folderModel) {
        // courseId is passed only for trial courses with a nonzero course id and is null
        // otherwise. Both launches below use request code 2, which onActivityResult checks for the
        // summary flag.
        Integer courseId = null;
        if (folderModel.getCourseId() != 0 && folderModel.isTrial()) {
            courseId = folderModel.getCourseId();
        }
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.MY_COURSES,
                AnalyticsTracker.Action.CLICK,
                "Learning",
                "my_courses_click_learning",
                (Integer) null);
        // When isShowLearningPlan is true the quiz starts directly. Otherwise LearningPlanActivity
        // is started with the same folder, source and course id.
        if (AppPreferences.isShowLearningPlan()) {
            startActivityForResult(new QuizActivity.LaunchIntent(
                    folderModel.getId(),
                    folderModel.getNewFlashcards(),
                    folderModel.getAllCount(),
                    folderModel.getRemaining(),
                    launchSource,
                    courseId,
                    null,
                    folderModel.getName(),
                    getContext(),
                    QuizActivity.class
            ), 2
            );
        } else {
            startActivityForResult(new LearningPlanActivity.LearningPlanQuizIntent(
                    null,
                    folderModel.getId(),
                    launchSource,
                    courseId,
                    null,
                    folderModel.getName(),
                    getContext(),
                    LearningPlanActivity.class
            ), 2
            );
        }
    }

    @Override
    public void onAudioClicked(FolderModel item) {
        if (item != null) {
            if (!item.isDone()) {
                if (item.isNewDone()) {
                    startActivity(new AudioPlayerActivity.AudioPlayerIntentBuilder(
                            getContext(),
                            item.getName(),
                            item.getId(),
                            null,
                            QuizActivity.LaunchSource.REPEAT_FLASHCARDS)
                    );
                } else {
                    startActivity(new AudioPlayerActivity.AudioPlayerIntentBuilder(
                            getContext(),
                            item.getName(),
                            item.getId(),
                            null,
                            QuizActivity.LaunchSource.REMAINING_TODAY)
                    );
                }
            } else if (item.getRemaining() > 0) {
                startActivity(new AudioPlayerActivity.AudioPlayerIntentBuilder(
                        getContext(),
                        item.getName(),
                        item.getId(),
                        null,
                        QuizActivity.LaunchSource.NEW_FLASHCARDS)
                );
            }
        }
    }

    @Override
    public void onSettingsClicked(FolderModel folderModel) {
        // Opens the settings screen for this folder without expecting a result.
        startActivity(new CourseSettingsActivity.IntentBuilder(folderModel, getActivity()));
    }

    @Override
    public void onDetailsClicked(FolderModel item) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.MY_COURSES,
                AnalyticsTracker.Action.CLICK,
                "Details",
                "my_courses_click_details",
                null);
        // Request code 5 has no branch in onActivityResult, which only refreshes the banners on
        // return.
        startActivityForResult(new CourseTabActivity.IntentBuilder(getContext(), item),
                5);
    }

    @Override
    public void onHideClicked(FolderModel item) {
        getPresenter().hideFolder(item);
    }

    @Override
    public void onDeleteClicked(final FolderModel folderModel) {
        boolean[] isUndoClicked = new boolean[] { false }; // workaround to allow access inside click listener
        io.reactivex.disposables.Disposable delayedTask = io.reactivex.schedulers.Schedulers.io().scheduleDirect(
                () -> {
                    // The flag is checked as well as disposing the task, so a task that has
                    // already started still skips the delete once Undo was pressed.
                    if (!isUndoClicked[0]) {
                        getPresenter().confirmDelete(folderModel);
                    }
                },
                2200L,
                TimeUnit.MILLISECONDS);
        Snackbar snackbar = Snackbar.make(rvCourses, StringResources.my_course_deleted, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(MilerioApplication.getInstance().getString(StringResources.my_course_undo_delete), v -> {
            isUndoClicked[0] = true;
            delayedTask.dispose();
            // Undo cancels the pending task, puts the row back in the adapter and reloads without
            // forcing, by passing false.
            adapter.restoreDeleted(folderModel.getId());
            getPresenter().loadCourses(false);
        });
        snackbar.setDuration(2000);
        snackbar.show();
    }

    @Override
    public void onPositiveClicked() {
        if (AppUtils.ensureOverlayPermission(getContext(), () -> {
            new AlertDialog.Builder(getContext()).setTitle(getWidgetPermissionTitle())
                    .setMessage(StringResources.learnbox_widget_permission_display_over_apps)
                    .setPositiveButton(StringResources.ok, (dialog, which) -> {
                        // Opens the system overlay-permission page for this package; the result
                        // comes back as request 1236.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getContext().getPackageName()));
                        startActivityForResult(intent, 1236);
                    }).show();
        })) {
            if (AppUtils.ensureMiuiPopupPermission(
                    () -> {
                        new AlertDialog.Builder(getContext()).setTitle(getWidgetPermissionTitle())
                            .setMessage(StringResources.learnbox_widget_permission_xiaomi)
                            .setPositiveButton(StringResources.ok, (dialog, which) -> {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                // Passes this package name so the settings editor opens on this
                                // app; the result comes back as request 1239.
                                intent.putExtra("extra_pkgname", getContext().getPackageName());
                                startActivityForResult(intent, 1239);
                            }).show();
                    })) {
                if (AppUtils.ensureMiuiBackgroundPermission(
                        () -> {
                            new AlertDialog.Builder(getContext()).setTitle(getWidgetPermissionTitle())
                                .setMessage(StringResources.learnbox_widget_autostart_xiaomi)
                                .setPositiveButton(StringResources.ok, (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.miui.securitycenter",
                                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    // The result comes back as request 1240, which stores the
                                    // autostart flag before resuming the chain.
                                    startActivityForResult(intent, 1240);
                                }).show();
                        })) {
                    if (AppUtils.ensureHuaweiStartupPermission(getContext(), () -> {
                        new AlertDialog.Builder(getContext()).setTitle(getWidgetPermissionTitle())
                                .setMessage(StringResources.learnbox_widget_battery_saver_huawei)
                                .setPositiveButton(StringResources.ok, (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                                    // The result comes back as request 1241, which stores the
                                    // battery-saver flag before resuming the chain.
                                    startActivityForResult(intent, 1241);
                                }).show();
                    }))
                    {
                    // All four checks passed, so the step counter is reset and the missing
                    // permissions are counted again. The widget card is hidden, the widget
                    // preference is turned on, the widget service is started and a toast is shown.
                    permissionStep = 1;
                    permissionTotal = AppUtils.countMissingPermissions(getContext());
                    MilerioApplication.getInstance().getPreferences().setWidgetCardHidden(true);
                    AppPreferences.setLearnboxWidgetTurnOn(getContext(), true);
                    ReminderScheduler.startWidgetService(getContext());
                    Toast
                            .makeText(getContext(), StringResources.learnbox_widget_turn_on_text, Toast.LENGTH_LONG).show();
                    // onDismissed then posts WidgetDismissedEvent and removes the card from the
                    // adapter.
                    onDismissed();
                    }
                }
            }
        }
    }

    @Override
    public void onNegativeClicked() {

    }

    @Override
    public void onNo(int requestCode) {
        // These request codes come from setTargetFragment: 0 is the what's-new dialog and 1 is the
        // widget question. Code 3 records the rate banner's 'I can't' answer, and 2 does nothing.
        switch (requestCode) {
            case 0:
                // Declining the what's-new prompt opens the full what's-new screen.
                startActivity(new WhatsNewActivity.WhatsNewIntent(getActivity()));
                break;
            case 1:
                // Declining the widget question stores false under the widget-on preference key.
                AppPreferences
                        .getDefaultPreferences(MilerioApplication.getInstance())
                        .edit()
                        .putBoolean(getString(StringResources.pref_learnbox_widget_turn_on), false)
                        .apply();
                break;
            case 2:
                break;
            case 3:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE_BANNER,
                        AnalyticsTracker.Action.CLICK,
                        "I cant",
                        "rate_banner_click_i_cant",
                        null);
                break;
        }
    }

    @Override
    public void onYes(int requestCode) {
        switch (requestCode) {
            case 0:
                // Accepting the what's-new dialog chains into the widget question, which still
                // applies its own once-only checks.
                showWidgetPermissionDialog();
                break;
            case 1:
                // Accepting the widget question stores true under the same key and starts the
                // widget service.
                AppPreferences
                        .getDefaultPreferences(MilerioApplication.getInstance())
                        .edit()
                        .putBoolean(getString(StringResources.pref_learnbox_widget_turn_on), true)
                        .apply();
                ReminderScheduler.startWidgetService(getContext());
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onTextEntered(final String message, int requestCode) {
        // Code 4 is set in onRateDeclined, so only text from the negative rate dialog is sent as
        // feedback, with an empty second argument.
        if (requestCode == 4) {
            getPresenter().sendFeedback(message, "");
        }
    }

    public void updateBannerVisibility() {
        // Only ever turns cards on; hiding happens in onDismissed, onRateDone and the swipe
        // handler. The widget card needs the widget off, the card not hidden and its remote flag
        // on.
        if (!AppPreferences.isLearnboxWidgetTurnOn(getContext())
                && !MilerioApplication.getInstance().getPreferences().isWidgetCardHidden()
                && RemoteConfig.getInstance().getWidgetCardEnabled()) {
            adapter.setWidgetShown(true);
        }
        // The rate card needs the banner not yet hidden in preferences and its remote flag
        // enabled.
        if (!MilerioApplication.getInstance().getPreferences().isRateBannerHidden()
                && RemoteConfig.getInstance().getRateBannerEnabled()) {
            adapter.setRateShown(true);
        }
        // The child-count check stops repeated calls, from onViewCreated and every
        // onActivityResult, from stacking several banners.
        if (flBanner.getChildCount() == 0 && RemoteConfig.getInstance().getLeadMagnetMode() == 2) {
            flBanner.addView(new FreeLessonSwipeView(getContext(), this));
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // The search text becomes a pending filter of kind 1 holding the lower-cased query, while
        // an empty query passes a kind-1 filter with empty text to removePending. The filter is
        // then run again, and the menu is invalidated so the filter icon reflects
        // hasActiveFilters.
        if (query.length() == 0) {
            adapter.removePending(new FolderFilter(1, ""));
        } else {
            FolderFilter nameFilter = new FolderFilter(1, query.toLowerCase());
            adapter.addPending(nameFilter);
        }
        adapter.getFilter().filter("");
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onSortChanged(int sortedBy) {
        // Passes the chosen sort mode to the adapter, which reorders its rows.
        adapter.setSortMode(sortedBy);
    }

    @Override
    public void onMoreClicked() {
        // Appends the URL-encoded email or name to the remote lead-magnet URL, and null becomes an
        // empty string. For example 'a b@c' becomes 'a+b%40c'; if encoding throws, the raw value
        // is appended.
        String mail = MilerioApplication.getInstance().getPreferences().getUserEmailOrName();
        if (mail != null) {
            try {
                mail = URLEncoder.encode(mail, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mail = "";
        }
        startActivity(new CustomWebViewActivity.CustomWebViewIntent(
                getContext(), RemoteConfig.getInstance().getLeadMagnetUrl() + mail));
    }

    @Override
    public void onHiddenToggled(boolean smoothScroll, int position) {
        // Scrolls so the row at position sits at the top edge. The cast relies on the
        // LinearLayoutManager set in setupCourseList.
        if (smoothScroll) {
            ((LinearLayoutManager) rvCourses.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onDismissed() {
        // Called both when the widget card is dismissed and at the end of the permission chain. It
        // saves the hidden flag, posts WidgetDismissedEvent to other subscribers and removes the
        // card from the adapter.
        MilerioApplication.getInstance().getPreferences().setWidgetCardHidden(true);
        EventBus.getDefault().post(new WidgetDismissedEvent());
        adapter.setWidgetShown(false);
    }

    @Override
    public void onRateDone() {
        // Also called from the swipe handler and, through RateDoneEvent, from elsewhere.
        adapter.setRateShown(false);
    }

    @Override
    public void onRateAccepted() {
        // Opens the store's rating page for this app through RateAppHelper.
        RateAppHelper.openPlayStoreRating(getActivity());
    }

    @Override
    public void onRateDeclined() {
        // Request code 4 routes the entered text to onTextEntered, which sends it as feedback.
        EditTextDialogFragment dialog = RateView.getNegativeDialog();
        dialog.setTargetFragment(this, 4);
        dialog.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName());
    }

    @Override
    public void showFeedbackSent() {
        // Ends the progress shown while the feedback was being sent, then thanks the user.
        hideProgress();
        ToastHelper.showToast(getActivity(), StringResources.rate_thanks, Toast.LENGTH_SHORT);
    }

    @Override
    public void showFeedbackError() {
        // Brings the rate card back so the user can send the feedback again.
        hideProgress();
        ToastHelper.showToast(getActivity(), StringResources.try_again, Toast.LENGTH_SHORT);
        adapter.setRateShown(true);
    }

    @Override
    public void showErrorMessage(Exception exception) {
        // Guarded by getContext because the presenter may report an error after the fragment is
        // detached.
        if (getContext() != null) {
            ToastHelper.showText(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void resetFilter(FolderModel newFolder) {
        // Re-runs the adapter filter and redraws every row.
        adapter.getFilter().filter("");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterAdded(FolderFilter filter) {
        // Adds to the adapter's pending filters; unlike onQueryChanged, it does not call filter()
        // itself.
        adapter.addPending(filter);
    }

    @Override
    public void onFilterRemoved(FolderFilter filter) {
        adapter.removePending(filter);
    }

    @Override
    public void onPinChanged(FolderModel course, boolean pinned) {
        // The presenter stores the pin state for this course.
        getPresenter().setPinned(course, pinned);
    }

    /**
     * Finds the first laid-out row whose action label matches the study button text and aims the
     * second part of the tour at that row. Only rows currently attached to the RecyclerView are
     * searched, so a study row scrolled off screen is not found.
     */
    private void showCourseTapTargets(int currentStep, int count, uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence sequence, AppPreferences2 preferences){
        /* iterate through the children of rvCourses and check if the RecyclerView contains a View with the TextView with text STUDY */
        int index = -1;
        for (int i = 0; i < rvCourses.getChildCount(); i++) {
            View child = rvCourses.getChildAt(i);
            TextView tvAction = child.findViewById(IdRes.tvAction);
            if (tvAction != null && tvAction.getText().equals(getString(StringResources.fragment_course_study_btn))) {
                index = i;
                break;
            }
        }

        // With no study row visible, both keys are marked shown, so these two prompts are skipped
        // for good rather than tried again on a later launch.
        if (index == -1) {
            preferences.setTapTargetShown("TapTargetMyCourseStudy");
            preferences.setTapTargetShown("TapTargetMyCourseDetails");
        } else {
            if (!preferences.isTapTargetShown("TapTargetMyCourseStudy")) {
                sequence.addPrompt(new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(rvCourses.getChildAt(index).findViewById(IdRes.tvAction))
                        .setPrimaryText(getString(StringResources.help_my_course_start_learning))
                        .setSecondaryText(formatProgress(currentStep, count))
                        .setPromptStateChangeListener((prompt, state) -> {
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                preferences.setTapTargetShown("TapTargetMyCourseStudy");
                            }
                        })
                        .setBackgroundColour(ContextCompat.getColor(getActivity(), ColorResources.tab_indicator))
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true));
                // Advances the step so the details prompt shows the next number, or the same one
                // when the study prompt was already seen.
                currentStep++;
            }
            if (!preferences.isTapTargetShown("TapTargetMyCourseDetails")) {
                sequence.addPrompt(new uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(rvCourses.getChildAt(index).findViewById(IdRes.viewDetails))
                        .setPrimaryText(getString(StringResources.help_my_course_open_course))
                        .setSecondaryText(formatProgress(currentStep, count))
                        .setPromptStateChangeListener((prompt, state) -> {
                            if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                                preferences.setTapTargetShown("TapTargetMyCourseDetails");
                            }
                        })
                        .setBackgroundColour(ContextCompat.getColor(getActivity(), ColorResources.tab_indicator))
                        .setFocalPadding(0f)
                        .setPromptFocal(new uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal())
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setCaptureTouchEventOnFocal(true));
            }
        }
    }
}
