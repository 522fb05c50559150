/*
 * Runs the flashcard quiz screen. A presenter built in createPresenter calls the QuizView methods
 * to push pages, progress, mode fragments and round results into the layout, and user actions
 * (menu items, swipes, speaker and side-switch clicks, dialog results) go back to that presenter.
 * Launch parameters travel in the arguments bundle filled by newInstance and are read again in
 * createPresenter, onCreate, showTutorial and the menu callbacks. The host activity must implement
 * QuizCallback, which onCreate checks, and it is told when the quiz is ready and when a round
 * ends. The current learning-mode child fragment is kept under a fixed tag so it can be found
 * again after recreation.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Optional;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.util.AdUnitIds;
import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.RemoteConfig;
import app.util.ToastHelper;
import app.util.AppPreferences;
import pl.milerio.view.flashcards.quiz.ViewModelFactory;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.LinearLayoutFitParent;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardColour;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.dialogs.ReportErrorDialogFragment;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.flashcards.quiz.components.QuizProgressView;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.BaseQuizModeFragment;
import pl.milerio.view.flashcards.quiz.modes.CopyOrWriteModesFragment;
import pl.milerio.view.flashcards.quiz.modes.LookupModeFragment;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.settings.SettingsActivity;

/**
 * Serves as the view of a FlashcardQuizFragment presenter and as the listener for the
 * learning-modes dialog, the tutorial dialog, the confirm dialog and the copy-or-write mode's
 * parent layout callbacks.
 */
public class QuizFragment extends PresenterFragment<FlashcardQuizFragment>
    implements QuizView, LearningModesDialogFragment.LearningModesListener, TutorialDialogFragment.ResultListener,
    ConfirmDialogFragment.ConfirmListener, CopyOrWriteModesFragment.ParentLayoutListener {

    TextView tvTitle;
    /**
     * Fields marked Nullable exist only in some layout variants, so each use of them is guarded by
     * a null check.
     */
    @Nullable
    ImageView ivFlashcardImage;
    Toolbar toolbar;
    @Nullable
    ScrollView svFlashcardContainer;
    @Nullable
    ImageView ivPreviousFlashcardImage;
    @Nullable
    View spacer;
    @Nullable
    View viewSpacerPreviousFlashcard;
    @Nullable
    RelativeLayout rlFlashcardImageContainer;
    @Nullable
    LinearLayoutFitParent llFlashcardsContainer;
    TextView tvFlashcard;
    ImageView ivFlashcardSpeaker;
    ImageView ivExampleFlashcardSpeaker;
    TextView tvFlashcardsCount;
    TextView tvFlashcardHint;
    SwipeRevealLayout srlFlashcard;
    TextView tvPreviousFlashcard;
    TextView tvPreviousFlashcardHint;
    ImageView ivPreviousFlashcardSpeaker;
    ImageView ivPreviousExampleFlashcardSpeaker;
    TextView tvFlashcardExamples;
    TextView tvPreviousFlashcardExamples;
    RelativeLayout rlQuiz;
    FrameLayout flLearningModeContainer;
    AppCompatButton btnInstallApp;
    AppCompatButton btnShowCurrrentFlashcard;
    LinearLayout llPreviousFlashcard;
    ProgressBar pbLoading;
    QuizProgressView qpvQuizProgress;
    SwipeRevealLayout srlLearningMode;
    /**
     * The mode fragment currently placed in flLearningModeContainer. initViews sets it again from
     * the child fragment manager by tag, and showModeFragment replaces it; it can be null, so the
     * methods that forward to it check first.
     */
    private BaseQuizModeFragment learningModeFragment;
    /**
     * Set when a tutorial dialog is added and cleared when one is dismissed, so it is true only
     * while a tutorial is on screen.
     */
    private boolean firstDialogShown;
    /**
     * The menu captured in onCreateOptionsMenu, handed to the toolbar tint helper in initViews.
     */
    private Menu optionsMenu;
    /**
     * Read once in initViews; the swipe listener uses it to decide whether previewing the previous
     * card is allowed. A null value counts as no premium.
     */
    private PremiumModel premiumModel;
    private QuizViewModel viewModel;
    /**
     * The course offered for purchase, or null when there is none. The value 0 is treated as none,
     * because Bundle.getInt returns 0 for a missing key.
     */
    private Integer courseToBuyId;
    /**
     * Starts true in onCreate and becomes false once a round reports failed flashcards. Nothing in
     * this class sets it back to true; it is sent with the answer upload.
     */
    private boolean roundPassed;
    /**
     * Gates onSwitchSidesClick. It stays false until setSwitchSidesAllowed(true) is called.
     */
    private boolean switchSidesEnabled;
    /**
     * Read only in onCreate, so a change to the examples setting shows up only when the fragment
     * is created again.
     */
    private boolean showExamples;

    /**
     * The view model is scoped to the activity, so every fragment of that activity asking the same
     * provider for QuizViewModel gets this same instance. The launch source must have been stored
     * by newInstance; if it is missing, getTutorialType throws a NullPointerException. A missing
     * course id arrives as 0.
     */
    @Override
    protected FlashcardQuizFragment createPresenter() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getContext());
        viewModel = ViewModelProviders.of(getActivity(), factory).get(QuizViewModel.class);
        AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
        QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable("LaunchSourceKey");
        TutorialDialogFragment.TutorialType startTutorialOption = launchSource.getTutorialType();
        return new FlashcardQuizFragment(getArguments().getInt("LESSON_ID"),
            getArguments().getBoolean("TUTORIAL"), appPreferences, startTutorialOption, launchSource,
            this, viewModel, getArguments().getInt("CourseToBuyKey"),
            com.google.android.gms.common.wrappers.InstantApps.isInstantApp(getContext()));
    }

    /**
     * Reports false to the base class, while onCreate still turns the menu on with
     * setHasOptionsMenu(true).
     */
    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getFragmentCallback casts the activity without checking, so a host that does not
        // implement QuizCallback is rejected here, before any callback is made.
        if (!(getActivity() instanceof QuizCallback)) {
            throw new IllegalStateException("This fragment shall be associated with QuizFragmentCallback");
        }
        showExamples = MilerioApplication.getInstance().getPreferences().getSettings().isShowExamplesOfUse();
        // Saved state takes precedence over the arguments after recreation. Example: launched with
        // course 7, the id becomes 7. If showProgress(7) clears it, onSaveInstanceState writes no
        // key, so on recreation getInt returns 0 and the id stays null, instead of falling back to
        // the argument 7.
        if (savedInstanceState == null && getArguments().getInt("CourseToBuyKey") != 0) {
            courseToBuyId = getArguments().getInt("CourseToBuyKey");
        } else if (savedInstanceState != null && savedInstanceState.getInt("CourseToBuyKey") != 0) {
            courseToBuyId = savedInstanceState.getInt("CourseToBuyKey");
        }
        roundPassed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setHasOptionsMenu(false);
    }

    /**
     * Ignored until a mode fragment has been attached.
     */
    @Override
    public void showRound(int round) {
        if (learningModeFragment != null) {
            learningModeFragment.setRound(round);
        }
    }

    /**
     * Sends the given string through Glide's preload, which only fills the caches and binds no
     * view. All variants are kept on disk, with no transformation and no animation.
     */
    @Override
    public void showTitle(String title) {
        com.bumptech.glide.DrawableRequestBuilder<String> request = com.bumptech.glide.Glide.with(getContext()).load(title);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.dontTransform();
        request.dontAnimate();
        request.preload();
    }

    /**
     * When the shared view model or its quiz status is missing, the activity is finished and the
     * base setup in super is skipped. Otherwise the base setup runs first, and only then is the
     * host told that the quiz is ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (viewModel == null || viewModel.getStatus() == null) {
            showFinished();
        } else {
            super.onViewCreated(view, savedInstanceState);
            getFragmentCallback().onQuizReady();
        }
    }

    /**
     * The status is wrapped with Parceler so it can go into the Bundle. The course id is written
     * only when non-null, so "no course" reads back as 0 in onCreate and createPresenter.
     */
    public static QuizFragment newInstance(int lessonId, QuizStatusDto quizStatus,
                                    QuizActivity.LaunchSource launchSource, Integer courseToBuyId, boolean isTutorial) {
        QuizFragment result = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("StatusKey", org.parceler.Parcels.wrap(quizStatus));
        bundle.putSerializable("LaunchSourceKey", launchSource);
        bundle.putBoolean("TUTORIAL", isTutorial);
        bundle.putInt("LESSON_ID", lessonId);
        if (courseToBuyId != null) {
            bundle.putInt("CourseToBuyKey", courseToBuyId);
        }
        result.setArguments(bundle);
        return result;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_quiz;
    }

    /**
     * Prepares the layout once it is inflated: spacer sizing after the first layout pass, the
     * toolbar, reattaching the restored mode fragment, the coupled swipe panels, and the
     * instant-app and widget-mode adjustments.
     */
    @Override
    public void initViews(View v, Bundle savedState) {
        AppUtils.setTransparentStatusBar(getActivity(), true);
        // Layouts that contain the spacer are expected to also contain svFlashcardContainer and
        // viewSpacerPreviousFlashcard, because both are used here without null checks.
        if (spacer != null) {
            svFlashcardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (srlFlashcard != null) {
                    PremiumModel premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
                    boolean hasPremium = premiumModel != null && premiumModel.isValid() && premiumModel.getValidTo() != null;
                    // Leaves room for the banner shown in the widget quiz
                    if (getPresenter().isWidgetMode() && !hasPremium && RemoteConfig.getInstance().getWidgetAdEnabled()) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) srlFlashcard.getLayoutParams();
                        // Example: a 1200 px card with a 150 px banner is set to 1050 px. The
                        // getHeight call below still returns 1200 for this pass, because
                        // setLayoutParams only requests a new layout.
                        layoutParams.height = srlFlashcard.getHeight() - AdUnitIds.getBannerHeight(getContext());
                        srlFlashcard.setLayoutParams(layoutParams);
                    }
                    srlFlashcard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int srlFlashcardHeight = srlFlashcard.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                    // Each spacer gets 20% of the card height; for example, a 1000 px card gives
                    // 200 px spacers.
                    layoutParams.height = (int) (0.2d * srlFlashcardHeight);
                    spacer.setLayoutParams(layoutParams);
                    // Both spacers are given the same LayoutParams object, so they always end up
                    // with the same height.
                    viewSpacerPreviousFlashcard.setLayoutParams(layoutParams);
                }
            }
        });
        }
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        AppUtils.applyToolbarTint(ColorResources.toolbar_elements_color, toolbar, getContext(), ((BaseActivity) getActivity()).getSupportActionBar(), optionsMenu);
        // After recreation the child fragment manager restores the mode fragment by itself.
        // Looking it up by tag reconnects the field and puts the progress view back in lookup mode
        // when the fragment is a LookupModeFragment.
        learningModeFragment = (BaseQuizModeFragment) getChildFragmentManager().findFragmentByTag("LEARNING_MODE_FRAGMENT");
        if (learningModeFragment != null) {
            qpvQuizProgress.setLookupMode(learningModeFragment instanceof LookupModeFragment);
        }
        premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();

        // Both panels start locked. showPreviousFlashcard unlocks srlFlashcard once there is a
        // previous card to reveal.
        srlLearningMode.setLockDrag(true);
        srlFlashcard.setLockDrag(true);

        // Couples the two swipe layouts in opposite directions: closing the card opens the
        // learning-mode panel, and opening the card closes it.
        srlFlashcard.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout layout) {
                srlLearningMode.open(true);
            }

            @Override
            public void onOpened(SwipeRevealLayout layout) {
                srlLearningMode.close(true);
            }

            // Every offset is passed on to srlLearningMode so both panels move together. For users
            // who are neither in an instant app nor premium, sliding past 0.3 logs the
            // restriction, shows a snackbar and snaps both layouts closed.
            @Override
            public void onSlide(SwipeRevealLayout layout, float slideOffset) {
                // Previewing the previous flashcard is a premium feature
                if (slideOffset > 0.3 && !com.google.android.gms.common.wrappers.InstantApps.isInstantApp(getContext())
                        && (premiumModel == null || !premiumModel.hasPremiumAccount())) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW, "Preview flashard", "no_premium_preview_flashcard", (Integer) null);
                    ToastHelper.showSnackbar(srlFlashcard, StringResources.quiz_no_premium_preview_flashcard_toast);
                    srlFlashcard.close(true);
                    srlLearningMode.close(true);
                }
                srlLearningMode.slide(slideOffset);
            }
        });

        // Instant-app runs show the install button and remove the ALIGN_PARENT_BOTTOM rule from
        // the learning-mode layout. The rule is removed only when its params are RelativeLayout
        // params; other params are left unchanged.
        if (com.google.android.gms.common.wrappers.InstantApps.isInstantApp(getContext())) {
            btnInstallApp.setText(getString(StringResources.install_app, getString(StringResources.application_name_to_upgrade)));
            btnInstallApp.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = srlLearningMode.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                srlLearningMode.setLayoutParams(layoutParams);
            }
        }
        // In widget mode the previous-flashcard panel is hidden, backgrounds become transparent,
        // and both swipe layouts stay locked.
        if (getPresenter().isWidgetMode()) {
            if (llPreviousFlashcard != null) {
                llPreviousFlashcard.setVisibility(View.GONE);
            }
            if (llFlashcardsContainer != null) {
                llFlashcardsContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            btnShowCurrrentFlashcard.setVisibility(View.GONE);
            flLearningModeContainer.setBackgroundColor(Color.TRANSPARENT);
            srlFlashcard.setLockDrag(true);
            srlLearningMode.setLockDrag(true);
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Clears the pending course only when the id matches; Objects.equals also handles a null
     * field. The menu is then rebuilt through onPrepareOptionsMenu.
     */
    @Override
    public void showProgress(Integer id) {
        if (Objects.equals(courseToBuyId, id)) {
            courseToBuyId = null;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Loads the image with a cross-fade, then tints it with the overlay colour. Nothing happens in
     * layouts without the image view.
     */
    @Override
    public void showImage(String imageUrl) {
        if (ivFlashcardImage != null) {
            DrawableTypeRequest request = com.bumptech.glide.Glide.with(getContext()).load(imageUrl);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.crossFade();
            request.dontTransform();
            request.into(ivFlashcardImage);
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.image_overlay));
        }
    }

    /**
     * Also used by onViewCreated when there is no quiz status to show.
     */
    @Override
    public void showFinished() {
        getActivity().finish();
    }

    /**
     * No tutorial is added when the fragment itself was launched as a tutorial.
     * commitAllowingStateLoss lets the dialog be added after the state has been saved without
     * throwing, but the dialog may then be lost on restore. Request code 501 ties the result back
     * to this fragment.
     */
    @Override
    public void showTutorial(TutorialDialogFragment.TutorialType type) {
        if (getArguments().getBoolean("TUTORIAL")) {
            return;
        }
        Fragment dialogFragment = TutorialDialogFragment.newInstance(type);
        dialogFragment.setTargetFragment(this, 501);
        getFragmentManager().beginTransaction().add(dialogFragment, "FirstAnswerDialogTag").commitAllowingStateLoss();
        firstDialogShown = true;
    }

    /**
     * Gives a 200 ms vibration. Showing and hiding the progress bar is done by setLoading.
     */
    @Override
    public void hideLoading() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Locking disables the image container (when present) and the learning-mode container;
     * unlocking enables them again.
     */
    private void setContainersLocked(boolean isLocked) {
        if (rlFlashcardImageContainer != null) {
            rlFlashcardImageContainer.setEnabled(!isLocked);
        }
        flLearningModeContainer.setEnabled(!isLocked);
    }

    /**
     * Shared by the current card and the previous card. Which speaker icons to toggle is decided
     * by comparing the passed TextView with the tvFlashcard field by identity, so callers must
     * pass that exact field for the current card.
     */
    private void bindFlashcardViews(TextView tvFlashcard, TextView tvFlashcardExamples, TextView tvHint, PageModel pageModel) {
        boolean mainAudioFileAvailable = getPresenter().shouldPlayAudio(pageModel) && pageModel.getAudioText() != null;
        // The example speaker appears only when audio is allowed, example audio exists and at
        // least one example is present.
        boolean exampleAudioFileAvailable = getPresenter().shouldPlayAudio(pageModel) && pageModel.getAudioExample() != null && pageModel.getExamples().size() > 0;
        SpannableString flashcardTextSpanable = new SpannableString(pageModel.getText());
        // Each colour entry covers the range from offset up to, but not including, offset plus
        // length; for example, offset 4 and length 3 colour characters 4 to 6. Color.parseColor
        // throws IllegalArgumentException for text it cannot parse, and a range outside the text
        // makes setSpan throw.
        if (AppPreferences.isColorFlashcardEnabled() && pageModel.getMeta() != null && pageModel.getMeta().getColour() != null) {
            for (FlashcardColour colour : pageModel.getMeta().getColour()) {
                BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor(colour.getBackgroundColor()));
                flashcardTextSpanable.setSpan(backgroundSpan, colour.getOffset(), colour.getOffset() + colour.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor(colour.getTextColor()));
                flashcardTextSpanable.setSpan(foregroundSpan, colour.getOffset(), colour.getOffset() + colour.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvFlashcard.setText(flashcardTextSpanable);
        boolean isCurrentCard = tvFlashcard == this.tvFlashcard;
        (isCurrentCard ? ivFlashcardSpeaker : ivPreviousFlashcardSpeaker).setVisibility(mainAudioFileAvailable ? View.VISIBLE : View.GONE);
        (isCurrentCard ? ivExampleFlashcardSpeaker : ivPreviousExampleFlashcardSpeaker).setVisibility(exampleAudioFileAvailable ? View.VISIBLE : View.GONE);
        // The hint is set to an empty string rather than hidden, so a hint from the previous card
        // never stays visible.
        if (MilerioApplication.getInstance().getPreferences().getSettings().isShowHints() && pageModel.getHint() != null) {
            tvHint.setText(pageModel.getHint());
        } else {
            tvHint.setText("");
        }
        // Examples are joined with newlines and the trailing one is removed; for example, ["a",
        // "b"] gives "a\nb\n" and then "a\nb". The size check guarantees the builder is non-empty
        // before the delete. INVISIBLE keeps the space the examples take in the layout.
        if (this.showExamples && pageModel.getExamples() != null && pageModel.getExamples().size() > 0) {
            StringBuilder examplesBuilder = new StringBuilder();
            for (String example : pageModel.getExamples()) {
                examplesBuilder.append(example).append('\n');
            }
            examplesBuilder.delete(examplesBuilder.length() - 1, examplesBuilder.length());
            tvFlashcardExamples.setVisibility(View.VISIBLE);
            tvFlashcardExamples.setText(examplesBuilder);
        } else {
            tvFlashcardExamples.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every handled item returns true. The home item only shows a toast and then falls through to
     * the log line and to super, like any unhandled item. Request codes 101 and 102 route the
     * dialog results back to this fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = getFragmentManager();
        int itemId = item.getItemId();
        if (itemId == IdRes.action_learning_modes) {
            LearningModesDialogFragment dialog = LearningModesDialogFragment.newInstance(getPresenter().getStatus(), courseToBuyId);
            dialog.setTargetFragment(this, 101);
            dialog.show(fragmentManager, "LearningModeDialogTag");
            if (getPresenter().isWidgetMode()) {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK, "Learning Mode", "widget_learnbox_click_learning_mode", null);
            } else {
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ,  AnalyticsTracker.Action.CLICK, "Learning Mode", "learnbox_click_learning_mode", null);
            }
            return true;
        } else if (itemId == IdRes.action_report_flashcard) {
            ReportErrorDialogFragment dialog = ReportErrorDialogFragment.createInstance(getPresenter().getCurrentFlashcardId(),
                QuizFragment.class.getSimpleName());
            dialog.setTargetFragment(this, 102);
            dialog.show(fragmentManager, "FlashcardErrorDialogTag");
            return true;
        } else if (itemId == IdRes.action_edit_flashcard) {
            startActivity(new EditFlashcardActivity.EditFlashcardIntent(getPresenter().getCurrentFlashcard(), getActivity()));
            return true;
        } else if (itemId == IdRes.action_favorite) {
            // Status 2 is shown as favourite; see onFlashcardStatusChanged and onPrepareOptionsMenu.
            getPresenter().toggleFlashcardStatus(2);
            return true;
        } else if (itemId == IdRes.action_delete_from_learning_flashcard) {
            getPresenter().removeFromLearning();
            return true;
        } else if (itemId == IdRes.action_learning_plan) {
            // Flips the stored learning-plan flag, then rebuilds the menu so onPrepareOptionsMenu
            // updates the item's icon, title and visibility, and shows a toast for the new state.
            boolean showLearningPlan = !AppPreferences.isShowLearningPlan();
            AppPreferences.setShowLearningPlan(showLearningPlan);
            getActivity().invalidateOptionsMenu();
            if (showLearningPlan) {
                ToastHelper.showToast(getActivity(), StringResources.fragment_quiz_learnin_plan_enabled, Toast.LENGTH_SHORT);
            } else {
                ToastHelper.showToast(getActivity(), StringResources.fragment_quiz_learnin_plan_disabled, Toast.LENGTH_SHORT);
            }
            return true;
        } else if (itemId == IdRes.action_widget_settings) {
            // Opens the widget settings category in a new task that replaces the existing one.
            Intent intent = new SettingsActivity.SettingsIntent(getContext(), getString(StringResources.pref_learnbox_widget_category), "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        } else if (itemId == android.R.id.home) {
            Toast.makeText(getActivity(), "Home", Toast.LENGTH_SHORT).show();
        }
        Log.v("QuizFragment", "clicked:" + itemId);
        return super.onOptionsItemSelected(item);
    }

    /**
     * The host must be a QuizActivity, because the activity is cast here without a check.
     */
    @Override
    public void showFlashcards(List<FlashcardModel> flashcards) {
        ((QuizActivity) getActivity()).setFlashcards(flashcards);
    }

    @Override
    public void showRepeatFlashcards(List<FlashcardModel> flashcards) {
        ((QuizActivity) getActivity()).setRemainingFlashcards(flashcards);
    }

    /**
     * A plain page always unlocks the containers.
     */
    @Override
    public void showPage(PageModel pageModel) {
        setContainersLocked(false);
        bindFlashcardViews(tvFlashcard, tvFlashcardExamples, tvFlashcardHint, pageModel);
    }

    /**
     * The given answer appears as the title. The containers stay locked while an answer is given
     * by speech, and the menu is rebuilt so the favourite, edit and report items match the new
     * card.
     */
    @Override
    public void showFlashcardPage(PageModel pageModel, String givenAnswer, boolean viaSpeech) {
        setContainersLocked(viaSpeech);
        tvTitle.setText(givenAnswer);
        bindFlashcardViews(tvFlashcard, tvFlashcardExamples, tvFlashcardHint, pageModel);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The swipe icon is added to rlQuiz as a 48-size square centred in its parent.
     */
    @Override
    public void showPreviousFlashcard(PageModel pageModel, String imageUrl, boolean taskContainsImage) {
        // Replaces the centred swipe-gesture icon in rlQuiz, starting invisible, each time this
        // is called.
        View oldSwipeImageView = rlQuiz.findViewWithTag("SwipeImageViewTag");
        if (oldSwipeImageView != null) {
            rlQuiz.removeView(oldSwipeImageView);
        }
        ImageView swipeImageView = new ImageView(getContext());
        swipeImageView.setTag("SwipeImageViewTag");
        swipeImageView.setImageResource(DrawableResources.ic_gesture_swipe_right);
        int size = c.g.a.a.a.a.a(48);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        swipeImageView.setLayoutParams(layoutParams);
        swipeImageView.setVisibility(View.INVISIBLE);
        rlQuiz.addView(swipeImageView);
        // Revealing the previous card by swiping stays disabled inside QuizWidgetActivity.
        if (!(getActivity() instanceof QuizWidgetActivity)) {
            srlFlashcard.setLockDrag(false);
        }
        bindFlashcardViews(tvPreviousFlashcard, tvPreviousFlashcardExamples, tvPreviousFlashcardHint, pageModel);
        // The old drawable is cleared first, so the previous card's old image is not shown while
        // the new one loads. Nothing is loaded unless the task contains an image.
        if (ivPreviousFlashcardImage != null && taskContainsImage) {
            ivPreviousFlashcardImage.setImageDrawable(null);
            DrawableTypeRequest request = com.bumptech.glide.Glide.with(getContext()).load(imageUrl);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.crossFade();
            request.dontTransform();
            request.dontAnimate();
            request.into(ivPreviousFlashcardImage);
            ivPreviousFlashcardImage.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.image_overlay));
        }
    }

    /**
     * Dropped when no mode fragment is attached.
     */
    @Override
    public void showPageOptions(PageModel pageModel, ArrayList<String> options, boolean canRemember) {
        if (learningModeFragment != null) {
            learningModeFragment.showPage(pageModel, options, canRemember);
        }
    }

    /**
     * The counter is 1-based and capped at total. For example, position 4 of 10 shows "5 / 10",
     * and position 10 of 10 also shows "10 / 10". The widget start event fires only in widget mode
     * at position 1 of round 1.
     */
    @Override
    public void updateProgress(int position, int total, ArrayList<AnswerModel> answers) {
        if (getPresenter().isWidgetMode() && position == 1 && learningModeFragment != null && learningModeFragment.getRound() == 1) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,  AnalyticsTracker.Action.CLICK, "Start learn", "learnbox_widget_start_learn", null);
        }
        tvFlashcardsCount.setText(String.format(Locale.getDefault(), "%d / %d", Math.min(position + 1, total), total));
        qpvQuizProgress.setFlashcardsTotalCount(total);
        qpvQuizProgress.setAnswers(answers, position);
    }

    @Override
    public void showModeFragment(BaseQuizModeFragment fragment, FlashcardQuizFragment.LearningMode mode, boolean showTutorial) {
        if (showTutorial && !firstDialogShown) {
            int modeTutorialStringId = mode.getInfo().descriptionRes;
            String mPicturePrompt = getString(modeTutorialStringId);
        }
        // The image height comes from the dimension resource the new mode fragment names, and the
        // image is scaled to fit inside that height.
        if (ivFlashcardImage != null) {
            int pictureHeight = getResources().getDimensionPixelSize(fragment.getPictureHeight());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFlashcardImage.getLayoutParams();
            layoutParams.height = pictureHeight;
            ivFlashcardImage.setLayoutParams(layoutParams);
            ivFlashcardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Stored before the transaction, so the forwarding methods reach the new fragment at once.
        // The tag lets initViews find it after recreation. commit() throws if it runs after the
        // state has been saved.
        learningModeFragment = fragment;
        qpvQuizProgress.setLookupMode(fragment instanceof LookupModeFragment);
        getChildFragmentManager().beginTransaction().replace(IdRes.flLearningModeContainer, fragment, "LEARNING_MODE_FRAGMENT").commit();
    }

    @Override
    public void setLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Any failed flashcard in a round marks the session as not passed. The repeat list goes to the
     * activity before the host hears the round result.
     */
    @Override
    public void showResults(List<FlashcardModel> flashcards, QuizRoundResultDto progress, QuizStatusDto strikes) {
        if (progress.getFailedFlashcards() != 0) {
            roundPassed = false;
        }
        showRepeatFlashcards(flashcards);
        getFragmentCallback().onRoundResult(progress, strikes);
    }

    /**
     * Status 0 and status 2 each show a short toast. Status 1 shows a snackbar whose undo action
     * resets the status of the captured flashcard id; LENGTH_INDEFINITE is replaced by an explicit
     * 3750 ms duration. Any other value shows nothing, but the menu is still rebuilt.
     */
    @Override
    public void onFlashcardStatusChanged(int flashcardStatus, long flashcardId) {
        switch (flashcardStatus) {
            case 0:
                ToastHelper.showToast(getActivity(), StringResources.fragment_quiz_flashcard_status_set_normal, Toast.LENGTH_SHORT);
                break;
            case 2:
                ToastHelper.showToast(getActivity(), StringResources.fragment_quiz_flashcard_status_set_favorite, Toast.LENGTH_SHORT);
                break;
            case 1:
                Snackbar snackbar = Snackbar.make(tvFlashcard, StringResources.fragment_quiz_flashcard_status_set_removed, Snackbar.LENGTH_INDEFINITE);
                snackbar.setDuration(3750);
                snackbar.setActionTextColor(ContextCompat.getColor(getContext(), ColorResources.primary));
                snackbar.setAction(StringResources.undo, view -> {
                    getPresenter().resetFlashcardStatus(flashcardId);
                });
                snackbar.show();
                break;
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Only rebuilds the menu, so the items reflect the presenter's state after the failure.
     */
    @Override
    public void showConnectionError() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Only confirm request code 43 is acted on; results for every other code are ignored.
     */
    @Override
    public void onYes(int requestCode) {
        if (requestCode == 43) {
            getPresenter().removeFromLearning();
        }
    }

    @Override
    public void onNo(int requestCode) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Scrolls so that a point a fixed extra distance below the examples text becomes the top of
     * the visible area. Layouts without the scroll container are left as they are.
     */
    @Override
    public void onKeyboardShown() {
        if (svFlashcardContainer != null) {
            svFlashcardContainer.scrollTo(0, tvFlashcardExamples.getBottom() + c.g.a.a.a.a.a(35));
        }
    }


    /**
     * The dialog callbacks from here to onModeSelected pass each choice straight to the presenter.
     * The one exception is onPremiumUnlocked, which writes to the status held by the
     * activity-scoped view model.
     */
    @Override
    public void onQuestionModeSet(boolean isOn) {
        getPresenter().setQuestionToAnswer(isOn);
    }

    @Override
    public void onRandomOrderChanged(boolean isOn) {
        getPresenter().setRandomOrder(isOn);
    }

    @Override
    public void onSoundChanged(boolean isOn) {
        getPresenter().setSoundEnabled(isOn);
    }

    @Override
    public void onPremiumUnlocked(boolean unlocked) {
        viewModel.getStatus().setPremiumFeaturesOneTimeUnlocked(unlocked);
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
        getPresenter().setPlaybackSpeed(speed);
    }

    @Override
    public void onModeSelected(FlashcardQuizFragment.LearningMode mode) {
        getPresenter().setLearningMode(mode);
    }

    /**
     * A dismissal that arrives after the fragment has been detached is ignored. Clearing the flag
     * lets a later tutorial be shown, and the presenter then moves on from the given step.
     */
    @Override
    public void onTutorialDismissed(TutorialDialogFragment.TutorialType type) {
        if (getContext() == null) {
            return;
        }
        firstDialogShown = false;
        getPresenter().onTutorialStep(type);
    }

    /**
     * Public entry points that reuse the speaker click handlers.
     */
    public void playTextAudio() {
        onAudioTextPlayClick();
    }

    public void playExampleAudio() {
        onAudioExamplePlayClick();
    }

    @Override
    public void onPremiumUnlockClick() {
        startActivity(new PremiumActivity.IntentBuilder(getActivity()));
    }

    /**
     * true selects the main text audio and false the example audio; the previous-card handlers
     * below use the same convention.
     */
    public void onAudioTextPlayClick() {
        getPresenter().onCurrentAudioClicked(true);
    }

    public void onAudioExamplePlayClick() {
        getPresenter().onCurrentAudioClicked(false);
    }

    public void onPreviousFlashcardAudioTextPlayClick() {
        getPresenter().playPreviousFlashcardAudio(true);
    }

    public void onPreviousFlashcardAudioExamplePlayClick() {
        getPresenter().playPreviousFlashcardAudio(false);
    }

    public void onClickBtnInstallApp() {
        AppEnvironment.openInstallPage(getContext());
    }

    /**
     * Closing both layouts brings the current card back in place of the previous-card preview.
     */
    public void btnShowCurrrentFlashcardClick() {
        srlFlashcard.close(true);
        srlLearningMode.close(true);
    }

    public void setSwitchSidesAllowed(boolean allowed) {
        switchSidesEnabled = allowed;
    }

    /**
     * Starts the upload service only when a user is stored in the preferences, passing roundPassed
     * as the reload flag. startService can throw IllegalStateException, for example when
     * background service starts are not allowed; that exception is logged instead of crashing the
     * quiz.
     */
    @Override
    public void showWrongAnswers(List<AnswerModel> answers) {
        AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
        if (appPreferences != null && appPreferences.getUser() != null) {
            try {
                Intent uploadAnswersIntent = new Intent(getActivity(), UploadAnswersService.class);
                uploadAnswersIntent.putExtra("ReloadKey", roundPassed);
                getActivity().startService(uploadAnswersIntent);
            } catch (IllegalStateException ex) {
                AnalyticsTracker.logException(ex);
            }
        }
    }

    /**
     * Clicks are ignored until setSwitchSidesAllowed(true) has been called.
     */
    @Optional
    public void onSwitchSidesClick() {
        if (switchSidesEnabled) {
            getPresenter().switchFlashcardSide();
        }
    }

    @Optional
    public void onPreviousFlashhcardSwitchSidesClick() {
        getPresenter().toggleAnswerSide();
    }

    @Optional
    public void onFlashcardImageClicked() {
        getPresenter().buyImage();
    }

    /**
     * No menu is inflated in tutorial mode. onPrepareOptionsMenu returns early in the same case,
     * so its findItem calls never run against an empty menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getArguments().getBoolean("TUTORIAL", false)) {
            return;
        }
        optionsMenu = menu;
        inflater.inflate(MenuIds.menu_quiz, menu);
        AppUtils.tintMenuIcons(ColorResources.toolbar_elements_color, menu, getContext());
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * When canEditFlashcard is true, the edit item is shown and the report item is hidden;
     * otherwise the reverse. A filled heart marks status 2. The learning-plan item is visible only
     * while the plan flag is off. Widget mode then shows widget settings and hides learning plan,
     * modes, report and edit, whatever was set above.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getArguments().getBoolean("TUTORIAL", false)) {
            return;
        }
        boolean isRemovedFlashcard = getPresenter().canEditFlashcard();
        menu.findItem(IdRes.action_report_flashcard).setVisible(!isRemovedFlashcard);
        menu.findItem(IdRes.action_edit_flashcard).setVisible(isRemovedFlashcard);
        FlashcardModel question = getPresenter().getCurrentFlashcard();
        MenuItem itemFavorite = menu.findItem(IdRes.action_favorite);
        MenuItem itemLearningPlan = menu.findItem(IdRes.action_learning_plan);
        MenuItem itemWidgetSettings = menu.findItem(IdRes.action_widget_settings);
        if (question != null) {
            itemFavorite.setIcon(question.getStatus() == 2 ?
                DrawableResources.ic_heart :
                DrawableResources.ic_heart_border);
        }
        itemLearningPlan.setIcon(AppPreferences.isShowLearningPlan() ? DrawableResources.ic_learning_plan_disabled : DrawableResources.ic_learning_plan_enabled);
        itemLearningPlan.setTitle(AppPreferences.isShowLearningPlan() ? StringResources.fragment_quiz_learnin_plan_enable : StringResources.fragment_quiz_learnin_plan_disable);
        itemLearningPlan.setVisible(!AppPreferences.isShowLearningPlan());

        if (getPresenter().isWidgetMode()) {
            itemWidgetSettings.setVisible(true);
            itemLearningPlan.setVisible(false);
            menu.findItem(IdRes.action_learning_modes).setVisible(false);
            menu.findItem(IdRes.action_report_flashcard).setVisible(false);
            menu.findItem(IdRes.action_edit_flashcard).setVisible(false);
        }
    }

    /**
     * Written only when non-null, which matches onCreate treating a missing key (read as 0) as no
     * course.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Integer courseToBuyId = this.courseToBuyId;
        if (courseToBuyId != null) {
            outState.putInt("CourseToBuyKey", courseToBuyId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The cast is guaranteed to succeed by the check in onCreate.
     */
    private QuizCallback getFragmentCallback() {
        return (QuizCallback) getActivity();
    }

    /**
     * The contract the host activity must implement. onQuizReady is called from onViewCreated
     * after the base setup, and onRoundResult is called from showResults after the repeat list has
     * been handed over.
     */
    public interface QuizCallback {
        void onQuizReady();

        void onRoundResult(QuizRoundResultDto progress, QuizStatusDto strikes);
    }
}
