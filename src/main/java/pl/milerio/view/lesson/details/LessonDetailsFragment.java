/*
 * Shows one lesson's details (name, course name, demo badge and three study categories for all,
 * new and hard flashcards with counts and audio players) and offers menu actions to edit, delete,
 * share, buy and assign the lesson to folders. The lesson lives in a LessonViewModel scoped to the
 * host activity: newInstance seeds it, createPresenter reads it and builds the presenter from its
 * id, and showLesson writes the latest lesson back and refreshes the views and options menu. If
 * the model has lost its lesson, createPresenter rebuilds it from a child LessonStateFragment,
 * which onSaveInstanceState fills. The presenter answers through the LessonDetailsView callbacks
 * such as startQuiz, openEditLesson and closeScreen. A share proposal dialog is offered at most
 * once per saved-state lifetime, gated by preferences, lesson size and the host's newly-created
 * flag.
 */
package pl.milerio.view.lesson.details;

import air.biz.krokodyl.Fiszkoteka.AppEntry;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.ErrorMessages;
import app.util.ShareIntentBuilder;
import app.util.ToastHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.dialogs.YesNoDontShowAgainDialogFragment;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.unassignLesson.UnassignLessonFromFolderDialogFragment;
import pl.milerio.view.component.AudioPlayerLauncher;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.lesson.edit.EditLessonActivity;

public class LessonDetailsFragment extends PresenterFragment<LessonDetailsPresenter> implements LessonDetailsView, YesNoDontShowAgainDialogFragment.YesNoDialogListener {
    /**
     * Request code for the edit screen; onActivityResult matches it to notice that the lesson was
     * deleted there.
     */
    private static final int REQUESTCODE_EDIT_MENU = 2123;

    /**
     * These view fields are package-private so LessonDetailsFragment_ViewBinding can assign them;
     * they are only valid while the view is bound.
     */
    CategoryView categoryAll;
    CategoryView categoryNew;
    CategoryView categoryHard;
    TextView tvName;
    TextView tvCourseName;
    FloatingActionButton fabAddFlashcard;
    TextView tvDemo;
    TextView tvLessonDetailsNotFound;
    ProgressBar pbLoading;

    /**
     * Obtained from the host activity, so it is the same instance that newInstance filled before
     * this fragment was attached.
     */
    private LessonViewModel lessonViewModel;
    /**
     * Child fragment found or added under "LessonDetailsDataFragmentTag"; it is set to null in
     * onDestroyView.
     */
    private LessonStateFragment dataFragment;

    /**
     * Set once the share proposal has been offered and kept under "SHARE_PROPOSAL_SHOWN", so a
     * recreated fragment does not offer it again.
     */
    private boolean shareProposalShown;

    /**
     * Only the course name goes into the arguments; the lesson goes into the activity-scoped view
     * model, so the fragment must be added to the same hostActivity passed here.
     */
    public static LessonDetailsFragment newInstance(LessonModel lesson, String courseName, FragmentActivity hostActivity) {
        LessonViewModel lessonModel = ViewModelProviders.of(hostActivity).get(LessonViewModel.class);
        lessonModel.setLesson(lesson);

        Bundle b = new Bundle();
        b.putString("COURSE_NAME", courseName);
        LessonDetailsFragment lessonDetailsFragment = new LessonDetailsFragment();
        lessonDetailsFragment.setArguments(b);

        return lessonDetailsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_details;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            shareProposalShown = savedInstanceState.getBoolean("SHARE_PROPOSAL_SHOWN");
        }
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        // Logged in means preferences exist and hold a user token; without one, only the
        // all-flashcards category stays visible.
        boolean isLoggedIn = preferences != null && preferences.getUserTokenUuid() != null;
        if(!isLoggedIn) {
            categoryNew.setVisibility(View.GONE);
            categoryHard.setVisibility(View.GONE);
        }
        // These listeners handle the category's action control; taps on the whole category view
        // reach onClick through the view binding and play audio instead.
        categoryAll.setOnActionClickListener(view1 -> onAllCategoryClicked());
        categoryHard.setOnActionClickListener(view1 -> onHardCategoryClicked());
        categoryNew.setOnActionClickListener(view1 -> onNewCategoryClicked());

    }

    public void onAllCategoryClicked() {
        // The count passed is the value showLesson last set on the category view.
        getPresenter().openAllFlashcardsQuiz(lessonViewModel.getLesson(), categoryAll.getCount());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "All", "lesson_click_all", null);
    }

    public void onHardCategoryClicked() {
        getPresenter().openHardFlashcardsQuiz(lessonViewModel.getLesson(), categoryHard.getCount());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Hard", "lesson_click_hard", null);
    }

    public void onNewCategoryClicked() {
        getPresenter().openNewFlashcardsQuiz(lessonViewModel.getLesson(), categoryNew.getCount());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "New", "lesson_click_new", null);
    }

    @Override
    protected LessonDetailsPresenter createPresenter() {
        // Order matters: the view model is read first, then the state fragment is found or
        // created, then used to restore a lost lesson before the id is taken.
        lessonViewModel = ViewModelProviders.of(getActivity()).get(LessonViewModel.class);

        FragmentManager preverFragmentManager = getChildFragmentManager();
        dataFragment = (LessonStateFragment) preverFragmentManager.findFragmentByTag("LessonDetailsDataFragmentTag");

        if (dataFragment == null) {
            dataFragment = LessonStateFragment.newInstance();
            preverFragmentManager.beginTransaction().add(dataFragment, "LessonDetailsDataFragmentTag").commit();
        }
        // The lesson is copied back from the state fragment, then the fragment's copy is cleared
        // so it is not restored a second time.
        if (lessonViewModel.isLessonMissing()) {
            lessonViewModel.setLessonFromState(dataFragment);
            dataFragment.clearLesson();
        }
        // With no lesson at all the screen cannot work, so the activity finishes; a presenter with
        // id 0 is still returned because a presenter is required.
        if(lessonViewModel.getLesson() == null) {
            getActivity().finish();
            return new LessonDetailsPresenter(this, 0);
        }
        return new LessonDetailsPresenter(this, lessonViewModel.getLesson().getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the model's lesson right away when one exists; otherwise the views keep their
        // layout defaults until showLesson is called.
        if (lessonViewModel.getLesson() != null) {
            showLesson(lessonViewModel.getLesson());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The view model state is handed to the data fragment so setLessonFromState can rebuild it later.
        // After onDestroyView the reference is null and nothing is saved.
        if (dataFragment != null) {
            dataFragment.setLessonFromViewModel(lessonViewModel);
        }
        super.onSaveInstanceState(outState);
        outState.putBoolean("SHARE_PROPOSAL_SHOWN", shareProposalShown);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataFragment = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lesson_details, menu);
        if(lessonViewModel.getLesson() != null) {
            // The buy item follows canBuy; "delete from folder" appears only when the lesson
            // belongs to at least one folder, and a null folder list hides it.
            menu.findItem(R.id.action_shopping).setVisible(lessonViewModel.getLesson().canBuy());
            MenuItem deleteMenuItem = menu.findItem(R.id.action_delete_from_folder);
            List<FolderModel> folders = lessonViewModel.getLesson().getFolders();
            deleteMenuItem.setVisible(folders != null && !folders.isEmpty());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Add, edit and delete appear only for an editable lesson and are all hidden while no
        // lesson is loaded.
        boolean enabled = lessonViewModel.getLesson() != null && lessonViewModel.getLesson().isCanEdit();
        menu.findItem(R.id.action_add_flashcard).setVisible(enabled);
        menu.findItem(R.id.action_edit_lesson).setVisible(enabled);
        menu.findItem(R.id.action_delete).setVisible(enabled);
        // The register item is shown only while no user email is stored in preferences.
        menu.findItem(R.id.action_register).setVisible(!MilerioApplication.getInstance().getPreferences().hasUserEmail());
        if(lessonViewModel.getLesson() != null) {
            // Without a lesson this item keeps the visibility from the inflated menu.
            menu.findItem(R.id.action_add_to_folder).setVisible(lessonViewModel.getLesson().isAccess());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_add_flashcard) {
            openAddFlashcard();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Add Flashcard:Menu", "lesson_click_add_flashcard_menu", null);
            return true;
        }
        if (itemId == R.id.action_shopping) {
            // Opens the course screen for the lesson's package; this item is visible only when
            // canBuy is true.
            startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), lessonViewModel.getLesson().getFromPackage().intValue()));
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Buy:Basket", "lesson_click_buy_basket", (Integer) null);
            return true;
        }
        if (itemId == R.id.action_edit_lesson) {
            getPresenter().editLesson(lessonViewModel.getLesson());
            return true;
        }
        if (itemId == R.id.action_delete) {
            // The lesson is deleted only from the positive button; cancel or dismissing the dialog
            // leaves it untouched.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.lesson_details_delete).setCancelable(true)
                    .setMessage(R.string.lesson_details_delete_message)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().deleteLesson();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    }).create().show();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
            return true;
        }
        if (itemId == R.id.action_delete_from_folder) {
            // commitAllowingStateLoss lets the dialog be added even after the state has been
            // saved, at the cost of the dialog possibly not being restored.
            UnassignLessonFromFolderDialogFragment unassignLessonFromFolderDialogFragment = UnassignLessonFromFolderDialogFragment
                    .newInstance(lessonViewModel.getLesson().getId(), lessonViewModel.getLesson().getFolders());
            getFragmentManager().beginTransaction().add(unassignLessonFromFolderDialogFragment, UnassignLessonFromFolderDialogFragment.TAG)
                    .commitAllowingStateLoss();
            return true;
        }
        if (itemId == R.id.action_register) {
            openAppEntry();
            return true;
        }
        if (itemId == R.id.action_share) {
            shareLesson();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Share", "lesson_click_share", null);
            return true;
        }
        if (itemId == R.id.action_add_to_folder) {
            AssignLessonToFolderDialogFragment ft = AssignLessonToFolderDialogFragment.newInstance(lessonViewModel.getLesson().getId());
            getFragmentManager().beginTransaction().add(ft, AssignLessonToFolderDialogFragment.TAG).commitAllowingStateLoss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openAddFlashcard() {
        // The add-flashcard screen gets the lesson id, short name and both language values from
        // the current lesson.
        startActivity(new AddFlashcardActivity.IntentBuilder(lessonViewModel.getLesson().getId(), lessonViewModel.getLesson().getShortName(), lessonViewModel.getLesson().getqLang(), lessonViewModel.getLesson().getaLang(), false, getActivity()));
    }

    /**
     * Bound to the floating button by the view binding; it shares openAddFlashcard with the menu
     * item but is tracked under its own label.
     */
    void onAddFlashcardClicked() {
        openAddFlashcard();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Add Flashcard:Button", "lesson_click_add_flashcard_button", null);
    }

    /**
     * For a lesson with id 42 this gives "from_lesson=42", which the app entry screen and the quiz
     * both receive.
     */
    private String buildFromLessonQuery() {
        return "from_lesson=" + lessonViewModel.getLesson().getId();
    }

    protected void openAppEntry() {
        startActivity(new AppEntry.AppEntryIntent(getActivity(), buildFromLessonQuery()));
        // The details screen finishes after launching the app entry screen, so it does not remain
        // behind it.
        getActivity().finish();
    }

    private void shareLesson() {
        // With no lesson loaded nothing happens; otherwise the text embeds the share URL that
        // ImageSource.toShareUrl builds from the lesson URL.
        if (lessonViewModel.getLesson() != null) {
            ShareIntentBuilder builder = ShareIntentBuilder.create();
            builder.withText(getString(R.string.lesson_details_share_msg, ImageSource.toShareUrl(lessonViewModel.getLesson().getUrl())));
            startActivity(builder.buildChooser(getContext(), getString(R.string.lesson_details_share)));
        }
    }

    private boolean isNewlyCreatedLesson() {
        // Returns false when the host is not a LessonHostCallback, so the share proposal never
        // appears in such hosts.
        return getActivity() instanceof LessonHostCallback && ((LessonHostCallback) getActivity()).isNewlyCreated();
    }

    private void maybeShowShareProposal(LessonModel lesson) {
        // Every condition must hold: preferences allow it, it was not yet offered, the host
        // reports a new lesson, the lesson has at least 5 flashcards and is not private. For
        // example, a new public lesson with 4 flashcards gets no dialog, but showing it again with
        // 5 does.
        boolean canShowProposal = MilerioApplication.getInstance().getPreferences().canShowShareProposal() && !shareProposalShown && isNewlyCreatedLesson()
                && lesson.getFlashcardsCount() >= 5 && !lesson.isPriv();
        if (canShowProposal) {
            shareProposalShown = true; // kept in the saved state, so a screen rotation will not show it again

            Fragment f = YesNoDontShowAgainDialogFragment.newInstance(R.string.lesson_details_share,
                    R.string.lesson_details_share_proposal_msg, R.string.lesson_details_share_proposal_yes,
                    R.string.lesson_details_share_proposal_no);
            // This fragment implements YesNoDialogListener and is set as the dialog's target,
            // which is how the answers can reach onYesClicked and onNoClicked.
            f.setTargetFragment(this, 0);
            getFragmentManager().beginTransaction().add(f, "SHARE_PROPOSAL_DIALOG").commitAllowingStateLoss();
        }
    }

    @Override
    public void showNoFlashcardsMessage() {
        ToastHelper.show(getActivity(), R.string.no_flashcards_to_learn, Toast.LENGTH_SHORT);
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void startQuiz(QuizActivity.LaunchSource launchSource) {
        if (getActivity() != null) {
            // The package id is passed to the quiz only when the lesson can be bought; otherwise
            // null.
            Integer fromPackage = lessonViewModel.getLesson().canBuy() ? lessonViewModel.getLesson().getFromPackage() : null;
            String lessonName = lessonViewModel.getLesson().getName();
            QuizActivity.LaunchIntent intent = new QuizActivity.LaunchIntent(lessonViewModel.getLesson().getId(), launchSource, fromPackage, buildFromLessonQuery(), lessonName, getContext(), QuizActivity.class);
            startActivity(intent);
        }
    }

    public void showLesson(LessonModel lesson) {
        // View updates are skipped while detached, but the share proposal check below runs either
        // way.
        if (getActivity() != null) {
            lessonViewModel.setLesson(lesson);

            tvName.setText(lesson.getShortName());

            String courseName = getArguments().getString("COURSE_NAME");
            tvCourseName.setText(String.format(getString(R.string.lesson_details_course), courseName));
            // The course label is hidden when the course name is null or empty.
            tvCourseName.setVisibility(TextUtils.isEmpty(courseName) ? View.GONE : View.VISIBLE);

            tvDemo.setVisibility(lesson.isDemo() ? View.VISIBLE : View.GONE);

            // The all category shows the total flashcard count, new shows getRemaining and hard
            // shows getHard; each gets its own audio launcher with the matching launch source and
            // tracking labels.
            categoryAll.setCount(lesson.getFlashcardsCount());
            categoryAll.setPlayerManager(
                    new AudioPlayerLauncher(this, lesson.getName(), new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.LESSON, "Speaker:All", "lesson_click_speaker_all"), null, lesson.getId(), QuizActivity.LaunchSource.OTHER));
            categoryNew.setCount(lesson.getRemaining());
            categoryNew.setPlayerManager(new AudioPlayerLauncher(this, lesson.getName(), new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.LESSON, "Speaker:New", "lesson_click_speaker_new"),
                    null, lesson.getId(), QuizActivity.LaunchSource.NEW_FLASHCARDS));
            categoryHard.setCount(lesson.getHard());
            categoryHard.setPlayerManager(new AudioPlayerLauncher(this, lesson.getName(), new AudioPlayerLauncher.TrackingInfo(AnalyticsTracker.Screen.LESSON, "Speaker:Hard", "lesson_click_speaker_hard"),
                    null, lesson.getId(), QuizActivity.LaunchSource.HARD_FLASHCARDS));

            // Lessons without audio disable playback on all three categories, which makes onClick
            // ignore taps on them.
            if (!lesson.isMp3()) {
                categoryAll.setPlayEnabled(false);
                categoryNew.setPlayEnabled(false);
                categoryHard.setPlayEnabled(false);
            }

            fabAddFlashcard.setVisibility(lessonViewModel.getLesson().isCanEdit() ? View.VISIBLE : View.GONE);

            tvLessonDetailsNotFound.setVisibility(View.GONE);

            // In case of some views removed/added.
            getActivity().invalidateOptionsMenu();
        }

        maybeShowShareProposal(lesson);
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.showText(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showMessage(@StringRes int messageRes) {
        ToastHelper.show(getActivity(), messageRes, Toast.LENGTH_SHORT);
    }

    @Override
    public void openEditLesson(LessonModel lesson) {
        // The edit screen receives only the first folder, or null when the lesson has no folders.
        FolderModel folderModel = lesson.getFolders().isEmpty() ? null : lesson.getFolders().get(0);
        startActivityForResult(
                new EditLessonActivity.EditLessonIntentBuilder(lesson.getId(), lesson.getShortName(), lesson.isPriv(), folderModel, getActivity()), REQUESTCODE_EDIT_MENU);
    }

    public void setFabTranslation(float translation) {
        fabAddFlashcard.setTranslationY(translation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only edit-screen results that carry data are checked; if the edit screen reports the
        // lesson deleted, this screen closes as well, whatever the result code.
        if (requestCode == REQUESTCODE_EDIT_MENU && data != null) {
            if (data.getBooleanExtra("LESSON_DELETED_KEY", false)) {
                closeScreen();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the view binding for taps on the category views; sound plays only for categories
     * whose playback is enabled.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.categoryAll) {
            if (categoryAll.isPlayEnabled()) {
                categoryAll.playSound();
            }
        } else if (id == R.id.categoryNew) {
            if (categoryNew.isPlayEnabled()) {
                categoryNew.playSound();
            }
        } else if (id == R.id.categoryHard) {
            if (categoryHard.isPlayEnabled()) {
                categoryHard.playSound();
            }
        }
    }

    @Override
    public void onYesClicked(int requestCode, boolean dontShowAgain) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Share Proposal", "lesson_click_share_proposal", null);
        // Both answers store the dontShowAgain value through setCanShowShareProposal; only "yes"
        // also opens the share chooser.
        shareLesson();
        MilerioApplication.getInstance().getPreferences().setCanShowShareProposal(dontShowAgain);
    }

    @Override
    public void onNoClicked(int requestCode, boolean dontShowAgain) {
        MilerioApplication.getInstance().getPreferences().setCanShowShareProposal(dontShowAgain);
    }
}
