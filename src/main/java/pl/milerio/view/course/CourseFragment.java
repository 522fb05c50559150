/*
 * Shows one course or folder (its name, thumbnail, motivation text, learning progress and three
 * category rows for new, repeat and hard flashcards) and turns taps on them into quiz launches,
 * dialogs or presenter calls. The FolderModel arrives through the fragment arguments built by
 * newInstance and is unwrapped in onCreate before the base class finishes creating. It is replaced
 * whenever the CourseView callback showCourse delivers fresh data. initViews fills the views and
 * wires listeners, and user actions go to CoursePresenter, whose results come back through the
 * CourseView methods implemented here. Quizzes are started for result with REV_FLASHCARDS, and
 * confirm dialogs report back to onYes and onNo by request code: 0 for hard flashcards, 1 for the
 * widget question.
 */
package pl.milerio.view.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ReminderScheduler;
import app.util.AppPreferences;
import app.util.ToastHelper;
import app.util.AppPreferences2;
import app.util.events.PremiumCodeEvent;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.base.R2;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.connection.error.CourseError;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.view.component.AudioPlayerLauncher;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.component.LearningProgressView;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

import org.parceler.Parcels;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;

/**
 * Must be attached as a child of a fragment implementing CourseHost, because updateCategories and
 * showCourse cast the parent fragment to that type. It also acts as the listener for its own
 * confirm and text-entry dialogs through setTargetFragment.
 */
public class CourseFragment extends PresenterFragment<CoursePresenter> implements CourseView, ConfirmDialogFragment.ConfirmListener, EditTextDialogFragment.OnTextEnteredListener {

    /**
     * Bundle key used both for the fragment arguments and for the saved instance state, so
     * onCreate can read the folder from either.
     */
    private static final String PARAM_COURSE = "PARAM_COURSE";
    /**
     * Request code for every quiz or learning-plan launch from startQuiz; onActivityResult only
     * reacts to results carrying it.
     */
    private static final int REV_FLASHCARDS = 1748;

    @BindView(R2.id.tvName)
    TextView tvName;

    @BindView(R2.id.ivThumb)
    ImageView ivThumb;
    @BindView(R2.id.categoryNew)
    CategoryView categoryNew;
    @BindView(R2.id.categoryRepeats)
    CategoryView categoryRepeats;
    @BindView(R2.id.categoryHard)
    CategoryView categoryHard;
    @BindView(R2.id.etMotivation)
    AppCompatEditText etMotivation;
    @BindView(R2.id.touchCatcher)
    View touchCatcher;
    @BindView(R2.id.btnConfirmMotivation)
    AppCompatImageButton btnConfirmMotivation;
    @BindView(R2.id.btnRevertMotivation)
    AppCompatImageButton btnRevertMotivation;
    @BindView(R2.id.fabAddLesson)
    FloatingActionButton fabAddLesson;
    @BindView(R2.id.learning_progress)
    LearningProgressView learningProgress;
    @BindView(R2.id.premiumBannerView)
    PremiumBannerView premiumBannerView;


    private FolderModel folder;
    /**
     * Drives the hide or restore title of the hide menu item. It starts from folder.isHidden() in
     * initViews and is then changed only by setPublic.
     */
    private boolean hidden;


    /**
     * Null-safe; true for a folder or for My Sets, which are the two cases where the add-lesson
     * menu item is shown.
     */
    private boolean hasFolderOrMySets() {
        return folder != null && (folder.isFolder() || folder.isMySets());
    }

    /**
     * Assumes folder is set. A course id of 0 marks an item with no backing course, so only real
     * trial courses count.
     */
    private boolean isTrialCourse() {
        return folder.getCourseId() != 0 && folder.isTrial();
    }

    private boolean isFolder() {
        return folder != null && folder.isFolder();
    }

    /**
     * The cast fails if the parent fragment is not a CourseHost, and the result is null when there
     * is no parent fragment.
     */
    private CourseHost getCourseParent() {
        return (CourseHost) getParentFragment();
    }

    /**
     * Refreshes the three category rows from folder. Repeats are today's remaining count minus
     * today's new count: with 30 remaining today and 10 new, the repeats row shows 20.
     */
    private void updateCategories() {
        categoryNew.setCountAndCheck(folder.getNewToday(), folder.isNewDone());
        categoryHard.setCount(folder.getHardCount());
        int remainingToday = folder.getRemainingToday() - folder.getNewToday();
        int remaining = folder.getRemaining();
        // Counts either the overall remaining count or today's repeats; the trial unlock label
        // below depends on this.
        boolean hasAnyFlashcards = remaining > 0 || remainingToday > 0;
        categoryRepeats.setCount(remainingToday);
        // Reads back the count just set, so the repeats row is disabled whenever today's repeats
        // come out zero or negative.
        categoryRepeats.setEnabled(categoryRepeats.getCount() > 0);

        // Audio playback on all three rows is switched off only when the parent reports a course
        // that is not MP3. A null course leaves the play state as it was.
        FolderModel course = getCourseParent().getCourse();
        if (course != null && !course.isMp3()) {
            categoryNew.setPlayEnabled(false);
            categoryRepeats.setPlayEnabled(false);
            categoryHard.setPlayEnabled(false);
        }

        // A trial with nothing left to learn offers unlocking instead of studying.
        if (folder.isTrial() && !hasAnyFlashcards)
            categoryNew.setAdditionalText(R.string.my_course_unlock);
        else
            categoryNew.setAdditionalText(R.string.fragment_course_study_btn);
    }

    private void showAllLearnedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.course_details_all_learned_dialog)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    /**
     * The positive button is tracked and then asks the presenter to buy the course; cancel only
     * closes the dialog.
     */
    private void showBuyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.course_details_buy_dialog)
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                                AnalyticsTracker.Action.CLICK,
                                "Buy:New",
                                "course_click_buy_new",
                                null);
                        getPresenter().buyCourse();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Shown when today's new flashcards are already done. Confirming still starts a new-flashcards
     * quiz.
     */
    private void showLearnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.course_details_learn_dialog)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * The target request code 0 makes a positive answer reach onYes case 0, which starts the
     * hard-flashcards quiz. Committing while allowing state loss keeps the dialog from throwing if
     * state was already saved.
     */
    private void showHardFlashcardsDialog() {
        Fragment dialog = ConfirmDialogFragment.newInstance(R.string.summary_question_hard_flashcards_title, R.string.summary_question_hard_flashcards,
                R.string.summary_question_hard_flashcards_repeat, R.string.cancel);
        dialog.setTargetFragment(this, 0);
        getFragmentManager().beginTransaction().add(dialog, "DIALOG_QUESTION_HARD_FLASHCARDS").commitAllowingStateLoss();
    }

    /**
     * Shows the widget question at most once: only if it was never shown, below Android O, and
     * when the user is in the "widget" experiment bucket. Returns whether it was shown.
     */
    private boolean showWidgetDialog() {
        if (!AppPreferences.isEnableWidgetDialogShown(getActivity())
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && AppPreferences2.isInExperimentBucket("widget")) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_DIALOG,
                    AnalyticsTracker.Action.SHOW,
                    "Showed widget question dialog",
                    "widget_dialog_show_showed_widg_q_dial",
                    null);
            // -1 is passed in place of a title resource. Request code 1 routes the answers to the
            // widget branches of onYes and onNo.
            Fragment dialog = ConfirmDialogFragment.newInstance(-1, R.string.dialog_widget_enabling_msg,
                    R.string.dialog_enabling_widget_yes_btn_label,
                    R.string.dialog_enabling_widget_no_btn_label);
            dialog.setTargetFragment(this, 1);
            getFragmentManager().beginTransaction().add(dialog, "enable_widget_dialog").commitAllowingStateLoss();
            //mark dialog showed
            AppPreferences.markEnableWidgetDialogShown(getActivity());
            return true;
        }
        return false;
    }


    /**
     * The folder is wrapped with Parceler so a FolderModel can travel in the Bundle, and onCreate
     * unwraps it.
     */
    public static CourseFragment newInstance(FolderModel folder) {
        CourseFragment fragment = new CourseFragment();
        Bundle arguments = new Bundle(1);
        arguments.putParcelable(PARAM_COURSE, Parcels.wrap(folder));
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void showEditCourse() {
        // For My Sets, null is passed instead of the folder, so the next screen does not get the
        // My Sets item as its target.
        startActivity(new NewLessonActivity.NewLessonIntentBuilder(folder.isMySets() ? null : folder, true, getActivity()));
    }

    @Override
    public void showLessonsList() {
        // Despite the method name, this opens a rename dialog prefilled with the current name.
        // Entered text comes back through onTextEntered, which passes it to the presenter.
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstanceWithText(R.string.course_details_change_name, R.string.ok, R.string.cancel, folder.getName());
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "DIALOG_CHANGE_NAME");
        AnalyticsTracker.trackScreen("Edit Folder");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        // The menu is enabled later in initViews through setHasOptionsMenu(true).
        return false;
    }



    /**
     * Discards the edit by giving focus to the hidden touch catcher, which makes the focus
     * listener hide the buttons, and then asks the presenter to show the motivation again.
     */
    @OnClick(R2.id.btnRevertMotivation)
    public void onBtnRevertMotivation() {
        //update editText to loose focus and hide keyboard
        getView().findViewById(R.id.touchCatcher).requestFocus();
        hideKeyboard();

        getPresenter().showMotivation();
    }

    @OnTextChanged(value = R2.id.etMotivation, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEtMotivationTextChanged(CharSequence s) {
        // The hint is shown only while the field is empty; with text present it is cleared.
        if (TextUtils.isEmpty(s))
            etMotivation.setHint(R.string.fragment_course_motivation_hint);
        else
            etMotivation.setHint("");
    }

    @OnClick(R2.id.btnConfirmMotivation)
    public void onBtnConfirmMotivationClicked() {
        // The text is saved before focus moves away, so the value sent to the presenter is exactly
        // what was typed.
        getPresenter().saveMotivation(etMotivation.getText().toString());
        //update editText to loose focus and hide keyboard
        getView().findViewById(R.id.touchCatcher).requestFocus();
        hideKeyboard();
    }


    @OnClick(R2.id.fabAddLesson)
    public void onAddLessonClicked() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                AnalyticsTracker.Action.CLICK,
                "Add Lesson:Button",
                "course_click_add_lesson_button",
                null);
        getPresenter().addLesson();
    }

    @Override
    protected CoursePresenter createPresenter() {
        // -1 marks a missing folder. In that case the error is logged and the activity is
        // finished, but a presenter is still built and returned with the null folder.
        int courseId = -1;
        if (folder != null)
            courseId = folder.getId();
        else {
            AnalyticsTracker.logException(new CourseError("Can't create CourseFragment folder == null"));
            getActivity().finish();
        }
        return new CoursePresenter(this, folder, courseId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments take priority, and saved state is used only when the arguments hold no folder.
        // This runs before super.onCreate, so code the base class runs during its own onCreate
        // already sees the folder.
        if (getArguments() != null)
            folder = Parcels.unwrap(getArguments().getParcelable(PARAM_COURSE));
        if (folder == null && savedInstanceState != null)
            folder = Parcels.unwrap(savedInstanceState.getParcelable(PARAM_COURSE));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_course, menu);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        etMotivation.setHint(R.string.fragment_course_motivation_hint);
        // Focus on the motivation field tints its underline with the accent colour, shows the
        // confirm and revert buttons, and hides the add-lesson button and premium banner. Losing
        // focus reverses all of this. The early return covers bound views that are already null.
        etMotivation.setOnFocusChangeListener((view1, hasFocus) -> {
            if (etMotivation == null || btnConfirmMotivation == null || btnRevertMotivation == null)
                return;
            etMotivation.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(MilerioApplication.getInstance(),
                    hasFocus ? R.color.accent : R.color.divider)));
            btnConfirmMotivation.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            btnRevertMotivation.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            fabAddLesson.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            premiumBannerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        });

        setHasOptionsMenu(true);

        // Without a folder, only the listener and menu flag are set up and every data-dependent
        // view stays empty.
        if (folder == null)
            return;
        hidden = folder.isHidden();
        tvName.setText(folder.getName());
        updateCategories();
        learningProgress.bindFolder(folder, true);
        etMotivation.setText(folder.getMotivation());
        Picasso.get().load(folder.getImage()).into(ivThumb);
        // The overlay colour filter is applied on top of the image that Picasso loads
        // asynchronously.
        ivThumb.setColorFilter(ContextCompat.getColor(getContext(), R.color.image_overlay));

        //-- TapTarget --
        MaterialTapTargetSequence tapTargetSequence = new MaterialTapTargetSequence();
        //first
        if (!MilerioApplication.getInstance().getPreferences().isTapTargetShown("TapTargetCourseListenFlashcardsQueue")) {
            // First prompt, added only if its preference key was never marked. Dismissing or
            // finishing it marks the key and moves focus to the touch catcher, so it appears once
            // per install preferences.
            MaterialTapTargetPrompt.Builder listenPrompt = new MaterialTapTargetPrompt.Builder(getActivity());
            listenPrompt.setTarget(categoryNew.getTapTargetSoundView());
            listenPrompt.setSecondaryText(R.string.help_course_listen_flashcards);
            listenPrompt.setFocalColour(ContextCompat.getColor(getActivity(), R.color.tab_indicator));
            listenPrompt.setIdleAnimationEnabled(true);
            listenPrompt.setPromptBackground(new CirclePromptBackground());
            listenPrompt.setPromptStateChangeListener((prompt, state) -> {
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                    if (touchCatcher != null)
                        touchCatcher.requestFocus();
                    MilerioApplication.getInstance().getPreferences().setTapTargetShown("TapTargetCourseListenFlashcardsQueue");
                }
            });
            tapTargetSequence.addPrompt(listenPrompt);
        }


        //second
        if (!MilerioApplication.getInstance().getPreferences().isTapTargetShown("TapTargetCaourseCategoryNew")) {
            // Second prompt, about starting to learn. It follows the listen prompt in the sequence
            // and is marked shown the same way under its own key.
            MaterialTapTargetPrompt.Builder studyPrompt = new MaterialTapTargetPrompt.Builder(getActivity());
            studyPrompt.setTarget(categoryNew.getTapTargetStudyView());
            studyPrompt.setSecondaryText(R.string.my_course_fragment_tap_target_start_learning_hint);
            studyPrompt.setFocalColour(ContextCompat.getColor(getActivity(), R.color.tab_indicator));
            studyPrompt.setIdleAnimationEnabled(true);
            studyPrompt.setPromptBackground(new CirclePromptBackground());
            studyPrompt.setPromptStateChangeListener((prompt, state) -> {
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FINISHED) {
                    if (touchCatcher != null)
                        touchCatcher.requestFocus();
                    MilerioApplication.getInstance().getPreferences().setTapTargetShown("TapTargetCaourseCategoryNew");
                }
            });
            tapTargetSequence.addPrompt(studyPrompt);
        }
        //start the sequence if any prompt was added
        if (tapTargetSequence.size() > 0) {
            // Showing an empty sequence is skipped; when both keys are marked, no prompt appears.
            tapTargetSequence.show();
        }

        // Each row gets its own launcher, differing only in tracking labels and the LaunchSource
        // passed along, so audio playback targets new, repeat or hard flashcards respectively.
        categoryNew.setPlayerManager(new AudioPlayerLauncher(this,
                folder.getName(),
                new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.COURSE,
                        "Speaker:New",
                        "course_click_speaker_new"),
                folder.getId(),
                null, QuizActivity.LaunchSource.NEW_FLASHCARDS));

        categoryRepeats.setPlayerManager(new AudioPlayerLauncher(this,
                folder.getName(),
                new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.COURSE,
                        "Speaker:Repeats",
                        "course_click_speaker_repeats"),
                folder.getId(),
                null, QuizActivity.LaunchSource.REPEAT_FLASHCARDS));

        categoryHard.setPlayerManager(new AudioPlayerLauncher(this,
                folder.getName(),
                new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.COURSE,
                        "Speaker:Hard",
                        "course_click_speaker_hard"),
                folder.getId(),
                null, QuizActivity.LaunchSource.HARD_FLASHCARDS));


        categoryHard.markAsHard();

        // Only the new and repeats rows get action listeners here; the hard row is reached through
        // the dialog that onRepeatsClicked may show.
        categoryNew.setOnActionClickListener(view1 -> {
            onNewClicked();
        });
        categoryRepeats.setOnActionClickListener(view1 -> {
            onRepeatsClicked();
        });


    }

    /**
     * Replaces the held folder with fresh data from the presenter and redraws. The thumbnail and
     * player launchers set in initViews are not rebuilt.
     */
    @Override
    public void showCourse(FolderModel course) {
        folder = course;
        updateCategories();
        learningProgress.bindFolder(course, true);
        tvName.setText(course.getName());
        etMotivation.setText(course.getMotivation());


        // Auto start picks a quiz from two flags. Not done and new done starts repeats; not done
        // and new pending starts the remaining-today quiz; done with remaining above zero starts
        // new flashcards; done with nothing remaining starts nothing.
        if (getCourseParent().shouldAutoStartLearning()) {
            if (!course.isDone()) {
                if (course.isNewDone()) {
                    startQuiz(QuizActivity.LaunchSource.REPEAT_FLASHCARDS);
                } else {
                    startQuiz(QuizActivity.LaunchSource.REMAINING_TODAY);
                }
            } else if (course.getRemaining() > 0) {
                startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);
            }
        }
    }


    /**
     * With zero new today, a trial gets the buy dialog and anything else gets the all-learned
     * notice. With new today pending, a new-flashcards quiz starts; if they are already done, the
     * learn-more dialog appears. A negative count matches no branch, and the click is tracked in
     * every case.
     */
    public void onNewClicked() {
        if (folder.getNewToday() == 0) {
            if (folder.isTrial())
                showBuyDialog();
            else
                showAllLearnedDialog();
        } else if (folder.getNewToday() > 0 && !folder.isNewDone()) {
            startQuiz(QuizActivity.LaunchSource.NEW_FLASHCARDS);
        } else if (folder.getNewToday() > 0 && folder.isNewDone()) {
            showLearnDialog();
        }
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                AnalyticsTracker.Action.CLICK,
                "New",
                "course_click_new",
                null);
    }

    public void onRepeatsClicked() {
        // Uses the count shown in the repeats row, as set by updateCategories. When there are no
        // repeats but hard flashcards exist, the user is offered those instead; otherwise a toast
        // says there is nothing to learn.
        if (categoryRepeats.getCount() > 0) {
            startQuiz(QuizActivity.LaunchSource.REPEAT_FLASHCARDS);
        } else if (folder != null && folder.getHardCount() > 0) {
            showHardFlashcardsDialog();
        } else {
            ToastHelper.showToast(getActivity(), R.string.no_flashcards_to_learn, Toast.LENGTH_SHORT);
        }
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                AnalyticsTracker.Action.CLICK,
                "Repeats",
                "course_click_repeats",
                null);
    }

    @Override
    public void onYes(int requestCode) {
        switch (requestCode) {
            case 0:
                startQuiz(QuizActivity.LaunchSource.HARD_FLASHCARDS);
                break;
            case 1:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_DIALOG,
                        AnalyticsTracker.Action.CLICK,
                        "Widget question dialog - clicked YES",
                        "widget_dialog_click_widg_q_dial_yes",
                        null);
                // Turning the widget on means storing the preference flag and then starting the
                // widget service, in that order.
                AppPreferences.getDefaultPreferences(MilerioApplication.getInstance()).edit()
                        .putBoolean(getString(R.string.pref_learnbox_widget_turn_on), true)
                        .apply();
                ReminderScheduler.startWidgetService(getContext());
                break;
            default:
                break;
        }

    }

    @Override
    public void onNo(int requestCode) {
        switch (requestCode) {
            case 1:
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_DIALOG,
                        AnalyticsTracker.Action.CLICK,
                        "Widget question dialog - clicked NO",
                        "widget_dialog_click_widg_q_dial_no",
                        null);
                break;
            case 0:
            default:
                break;
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Also called by the presenter, so the add-lesson button can be hidden even when the focus
        // listener would otherwise show it.
        fabAddLesson.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeAfterDelete() {
        getActivity().finish();
    }

    @Override
    public void showCourseName(String title) {
        // The name is updated in the held folder too, so the rename dialog and saved state use the
        // new title.
        folder.setName(title);
        tvName.setText(title);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from quizzes launched here that report a shown summary can trigger the
        // widget question, and showWidgetDialog still applies its own once-only conditions.
        if (requestCode == REV_FLASHCARDS
                && data != null
                && data.getBooleanExtra("SummaryShowedKey", false)) {
            showWidgetDialog();
        }
    }

    @OnClick(R2.id.tvName)
    public void onCourseHeaderClicked() {
        if (isTrialCourse()) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                    AnalyticsTracker.Action.CLICK,
                    "Buy:Header",
                    "course_click_buy_header",
                    null);
            getPresenter().buyCourse();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_hide) {
            // Sends the folder's own hidden flag. The result comes back through setPublic, which
            // updates the hidden field and rebuilds the menu.
            getPresenter().toggleHidden(folder.isHidden());
            return true;
        }
        if (id == R.id.action_delete) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                    AnalyticsTracker.Action.CLICK, "Delete", "course_click_delete", null);
            // Deletion runs only after the user confirms. The empty negative listener just lets
            // the dialog close.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.course_details_delete)
                    .setCancelable(true)
                    .setMessage(R.string.course_details_delete_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().deleteCourse();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            return true;
        }
        if (id == R.id.action_reset) {
            // Reset also needs confirmation; success is reported back through showResetSuccess.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.course_details_reset)
                    .setCancelable(true)
                    .setMessage(R.string.course_details_reset_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().resetCourse();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            return true;
        }

        if (id == R.id.action_shopping) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                    AnalyticsTracker.Action.CLICK,
                    "Buy:Basket",
                    "course_click_buy_basket",
                    null);
            getPresenter().buyCourse();
            return true;
        }
        if (id == R.id.action_extend_premium) {
            // Opens the course detail screen for the folder's course id. onPrepareOptionsMenu
            // hides this item when there is no course id, for trials and for free courses.
            startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), folder.getCourseId()));
            return true;
        }
        if (id == R.id.action_add_lesson) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE,
                    AnalyticsTracker.Action.CLICK, "Add Lesson:Menu", "course_click_add_lesson_menu", null);

            getPresenter().addLesson();
            return true;
        }
        if (id == R.id.action_course_settings) {
            getPresenter().openCourseSettings();
            return true;
        }
        if (id == R.id.action_change_name) {
            getPresenter().changeName();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The extend item is only ever hidden here, never made visible again, so it keeps its
        // inflated visibility otherwise. The other items are set both ways on every prepare.
        if (folder.getCourseId() == 0 || folder.isTrial() || folder.isFree())
            menu.findItem(R.id.action_extend_premium).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(folder.isCanDelete());
        menu.findItem(R.id.action_change_name).setVisible(isFolder());
        menu.findItem(R.id.action_add_lesson).setVisible(hasFolderOrMySets());
        menu.findItem(R.id.action_shopping).setVisible(isTrialCourse());
        menu.findItem(R.id.action_hide).setTitle(hidden ? R.string.course_details_restore : R.string.course_details_hide);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Giving focus to the touch catcher keeps the motivation field unfocused on return, so its
        // confirm and revert buttons stay hidden.
        touchCatcher.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current folder, including any name set through showCourseName. onCreate uses
        // it only when the arguments lack a folder.
        outState.putParcelable(PARAM_COURSE, Parcels.wrap(folder));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is tied to the view, and onDestroyView removes it. The isRegistered check
        // avoids the error EventBus raises on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void showResetSuccess() {
        ToastHelper.showToast(getActivity(), R.string.course_details_reset_done_message, Toast.LENGTH_SHORT);
    }

    @Override
    public void setPublic(boolean isPublic) {
        // The flag sent back is stored as the new hidden state and picks the toast text.
        // invalidateOptionsMenu then makes onPrepareOptionsMenu switch the hide or restore title.
        ToastHelper.showToast(getActivity(),
                isPublic ? R.string.course_details_hidden_course_msg : R.string.course_details_restored_course_msg,
                Toast.LENGTH_SHORT);
        hidden = isPublic;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showAddLesson() {
        // Despite the method name, this opens the course settings screen for the current folder.
        startActivity(new CourseSettingsActivity.IntentBuilder(folder, getActivity()));
    }

    @Override
    public void showResetConfirmation() {
        // Despite the method name, this opens the course detail screen for the folder's course id,
        // the same target as the extend-premium menu item.
        startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), folder.getCourseId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumCodeEvent premiumCodeEvent) {
        premiumBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showMotivation(String motivation) {
        etMotivation.setText(motivation);
    }

    public void startQuiz(QuizActivity.LaunchSource launchSource) {
        // A course id is passed only for trial courses with a real course id; otherwise null.
        Integer courseId = null;
        if (folder.getCourseId() != 0 && folder.isTrial())
            courseId = folder.getCourseId();
        // When the preference check is true, the quiz screen opens directly; otherwise the
        // learning-plan screen opens. Both launch with REV_FLASHCARDS so the result reaches
        // onActivityResult.
        if (AppPreferences.isShowLearningPlan())
            startActivityForResult(new QuizActivity.LaunchIntent(folder.getId(), folder.getNewFlashcards(),
                    folder.getAllCount(), folder.getRemaining(), launchSource, courseId, null, folder.getName(), getContext(), QuizActivity.class), REV_FLASHCARDS);
        else
            startActivityForResult(new LearningPlanActivity.LearningPlanQuizIntent(null, folder.getId(), launchSource, courseId, null, folder.getName(), getContext(), LearningPlanActivity.class), REV_FLASHCARDS);
    }

    @Override
    public void showError(Exception e) {
        // Turns the exception into a readable message through ErrorMessages and shows it as a
        // short toast.
        ToastHelper.showTextToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void onTextEntered(String newText, int requestCode) {
        getPresenter().rename(newText);
    }
}
