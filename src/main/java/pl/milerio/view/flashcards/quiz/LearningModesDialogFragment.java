/*
 * Shows the learning-mode dialog: one row per LearningMode, switches for question direction, sound
 * and random order, and a playback speed slider. Starting values come from the arguments built by
 * newInstance and are read in setupView. Mode picks, sound toggles, user slider moves and premium
 * unlocks go to the target fragment at once. Question direction and random order are reported in
 * onDismiss, and only if they differ from the arguments. updateProLocks decides whether question
 * mode and speed are usable or lead to the unlock screen, and runs again after a successful
 * purchase.
 */
package pl.milerio.view.flashcards.quiz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.util.AnalyticsTracker;
import app.util.PlayerCache;
import app.util.RemoteConfig;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.component.NegativeSeekBar;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.promo.UnlockProActivity;

/**
 * Dialog used to pick learning mode. The target fragment of this dialog should implement
 * {@link LearningModesListener}.
 *
 * @see BaseDialog
 */

public class LearningModesDialogFragment extends BaseDialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Identifies the unlock screen's result in onActivityResult.
     */
    private static final int UNLOCK_PRO_ACTIVITY_REQUEST_CODE = 100;

    LinearLayout llModesContainer;
    SwitchCompat swQuestionMode;
    SwitchCompat swSound;
    SwitchCompat swRandomOrder;
    LinearLayout llLearningModesDialog;
    LinearLayout llPlaybackSpeed;
    LinearLayout llQuestionMode;
    TextView tvPlaybackSpeed;
    TextView tvPlaybackSpeedPro;
    TextView tvQuestionModePro;
    NegativeSeekBar sbPlaybackSpeed;

    /**
     * Each mode row carries its enum name as its tag, set in setupView, and valueOf turns it back
     * into the mode. The dialog closes before the listener hears of the choice.
     */
    private View.OnClickListener modeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FlashcardQuizFragment.LearningMode option = FlashcardQuizFragment.LearningMode.valueOf(v.getTag().toString());

            dismiss();
            getListener().onModeSelected(option);
        }
    };

    private boolean questionToAnswer;
    private boolean randomOrder;
    private boolean premiumUnlocked;
    private float playbackSpeed;
    /**
     * Null means no course is offered for purchase, which leaves the pro features unlocked in
     * updateProLocks.
     */
    private Integer courseToBuy;

    private void updateProLocks() {
        // The features stay usable if any one condition holds: the user has a premium account, no
        // course is offered, premium was unlocked through the arguments or in this dialog, the app
        // runs as an instant app, or ad rewards are disabled in remote config. Otherwise they are
        // locked.
        if ((MilerioApplication.getInstance().getPreferences().getUser() != null && MilerioApplication.getInstance().getPreferences().getUser().hasPremiumAccount())
                || courseToBuy == null || premiumUnlocked || com.google.android.gms.common.wrappers.InstantApps.isInstantApp(getContext()) || !RemoteConfig.getInstance().getAdRewardEnabled()) {
            tvQuestionModePro.setVisibility(View.GONE);
            swQuestionMode.setEnabled(true);
            swQuestionMode.setClickable(true);
            tvPlaybackSpeedPro.setVisibility(View.GONE);
            sbPlaybackSpeed.setEnabled(true);
            swQuestionMode.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.text_dark_gray));
            tvPlaybackSpeed.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.text_dark_gray));
        } else {
            tvQuestionModePro.setVisibility(View.VISIBLE);
            swQuestionMode.setEnabled(false);
            // Locking also resets the controls: unchecking the switch stands for
            // question-to-answer, since the switch shows the inverse, and the slider goes to step
            // 0.
            swQuestionMode.setChecked(false);
            swQuestionMode.setClickable(false);
            tvPlaybackSpeedPro.setVisibility(View.VISIBLE);
            sbPlaybackSpeed.setEnabled(false);
            // On M and later setupPlaybackSpeed has already registered this dialog as listener, so
            // a changed progress updates playbackSpeed through onProgressChanged with fromUser
            // false, and the target fragment is not told.
            sbPlaybackSpeed.setProgress(0);
            swQuestionMode.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.button_disabled));
            tvPlaybackSpeed.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), ColorResources.button_disabled));
        }
    }

    private LearningModesListener getListener() {
        // The cast is guarded by the check in onViewCreated, which fails early if the target
        // fragment does not implement the interface.
        return (LearningModesListener) getTargetFragment();
    }

    private void setupPlaybackSpeed() {
        // Below M the speed row is neither made visible nor set up, and playbackSpeed keeps its
        // argument value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llPlaybackSpeed.setVisibility(View.VISIBLE);
            sbPlaybackSpeed.setMin(PlayerCache.minStep());
            sbPlaybackSpeed.setMax(PlayerCache.maxStep());
            sbPlaybackSpeed.setOnSeekBarChangeListener(this);
            // The slider works in steps, so the stored speed is mapped to its step. The label is
            // set here because programmatic progress changes skip the label update in
            // onProgressChanged.
            sbPlaybackSpeed.setProgress(PlayerCache.getStepForSpeed(playbackSpeed));
            // Shows one decimal with the default locale's separator; for example, 1.5 shows as
            // "1.5x".
            tvPlaybackSpeed.setText(String.format("%.1fx", playbackSpeed));
        }
    }

    private void showPlaybackSpeedPaywall() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW,
                "Audio speed", "no_premium_show_audio_speed", null);
        openUnlockScreen();
    }

    private void openUnlockScreen() {
        startActivityForResult(new UnlockProActivity.IntentBuilder(getContext()), UNLOCK_PRO_ACTIVITY_REQUEST_CODE);
    }

    private void showQuestionModePaywall() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW,
                "Question Mode", "no_premium_show_question_mode", null);
        openUnlockScreen();
    }


    @Override
    public int getLayoutRes() {
        return LayoutIds.dialog_learning_mode;
    }

    @Override
    public int getTitleRes() {
        return StringResources.learning_mode_title;
    }

    public void llPlaybackSpeedOnClick() {
        // isShown is true only while the pro label is visible, so tapping the row opens the
        // paywall only when the feature is locked.
        if (tvPlaybackSpeedPro.isShown()) {
            showPlaybackSpeedPaywall();
        }
    }

    public void llQuestionModeOnClick() {
        if (tvQuestionModePro.isShown()) {
            showQuestionModePaywall();
        }
    }

    @Override
    public void onActivityResult(int requestCodeIn, int resultCode, Intent data) {
        super.onActivityResult(requestCodeIn, resultCode, data);
        // Only a successful return from the unlock screen started with this request code unlocks
        // the features; updateProLocks then takes the unlocked branch.
        if (requestCodeIn == UNLOCK_PRO_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            premiumUnlocked = true;
            getListener().onPremiumUnlocked(premiumUnlocked);
            updateProLocks();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The arguments hold the values the dialog opened with, so the listener is called only for
        // settings that changed. For example, random order off at opening and on at dismissal
        // gives one onRandomOrderChanged(true).
        if (getArguments().getBoolean("QuestionToAnswerKey") != questionToAnswer) {
            getListener().onQuestionModeSet(questionToAnswer);
        }

        if (getArguments().getBoolean("RandomOrderKey") != randomOrder) {
            getListener().onRandomOrderChanged(randomOrder);
        }
    }


    /**
     * Unlike the row handler, this opens the paywall without checking the lock.
     */
    public void onIvPlaybackSpeedClick() {
        showPlaybackSpeedPaywall();
    }

    public void onIvQuestionModeClick() {
        showQuestionModePaywall();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // playbackSpeed follows every change, including programmatic ones; only drags by the user
        // update the label, reach the listener and are tracked.
        playbackSpeed = PlayerCache.getSpeed(progress);

        if (fromUser) {
            String speedValue = String.format("%.1fx", playbackSpeed);
            tvPlaybackSpeed.setText(speedValue);
            getListener().onPlaybackSpeedChanged(playbackSpeed);

            AnalyticsTracker.trackEventWithText(AnalyticsTracker.Screen.QUIZ, AnalyticsTracker.Action.CHOICE,
                    "Playback speed", "learnbox_choice_playback_speed", speedValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onQuestionModeChanged(boolean isChecked) {
        // The switch is checked for answer-to-question, so the stored flag is the inverse;
        // setupView applies the same inversion.
        questionToAnswer = !isChecked;
    }

    public void onRandomOrderCheckedChange(boolean isChecked) {
        randomOrder = isChecked;
    }

    public void onSoundCheckedChange(boolean isChecked) {
        // Sound changes reach the listener at once, unlike direction and order, which wait for
        // onDismiss.
        getListener().onSoundChanged(isChecked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fails as soon as the view exists, so later casts in getListener cannot fail.
        if (!(getTargetFragment() instanceof LearningModesListener)) {
            throw new IllegalStateException("Target fragment should implement "
                    + LearningModesListener.class.getSimpleName());
        }
    }

    /**
     * Creates a new instance of the dialog.
     *
     * @param courseToBuy if null, the locked features are shown as unlocked
     * @return the dialog
     */
    public static LearningModesDialogFragment newInstance(QuizStatusDto quizStatusDto, Integer courseToBuy) {
        LearningModesDialogFragment f = new LearningModesDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("CurrentModeKey", quizStatusDto.getLearningMode());
        args.putBoolean("QuestionToAnswerKey", quizStatusDto.isQuestionToAnswer());
        args.putBoolean("SoundEnabledKey", quizStatusDto.isSoundEnabled());
        args.putBoolean("RandomOrderKey", quizStatusDto.isRandomOrder());
        args.putFloat("PlaybackSpeedKey", quizStatusDto.getPlaybackSpeed());
        args.putBoolean("PremiumFeaturesKey", quizStatusDto.isPremiumFeaturesOneTimeUnlocked());
        // Leaving the key out makes setupView keep courseToBuy null, which unlocks the pro
        // features.
        if (courseToBuy != null) {
            args.putInt("CourseToBuyKey", courseToBuy);
        }

        f.setArguments(args);
        return f;
    }

    /**
     * Configures the positive button of the dialog builder.
     *
     * @param builder the builder used to create dialog
     */
    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        builder.setPositiveButton(StringResources.ok, null);
    }

    /**
     * Configure any views that will be used by this dialog.
     *
     * @param container      the container view
     * @param inflater       the inflater used to inflate the learning mode items
     * @param savedInstances the saved instance state
     */
    @Override
    public void setupView(View container, LayoutInflater inflater, Bundle savedInstances) {
        FlashcardQuizFragment.LearningMode currentMode = (FlashcardQuizFragment.LearningMode) getArguments().getSerializable("CurrentModeKey");
        boolean soundEnabled = getArguments().getBoolean("SoundEnabledKey");
        questionToAnswer = getArguments().getBoolean("QuestionToAnswerKey");
        randomOrder = getArguments().getBoolean("RandomOrderKey");
        playbackSpeed = getArguments().getFloat("PlaybackSpeedKey");
        premiumUnlocked = getArguments().getBoolean("PremiumFeaturesKey");
        // A missing key reads as 0, so 0 means no course; a bundle without CourseToBuyKey leaves
        // courseToBuy null and the features unlocked.
        if (getArguments().getInt("CourseToBuyKey") != 0) {
            courseToBuy = getArguments().getInt("CourseToBuyKey");
        }

        for (FlashcardQuizFragment.LearningMode optionItem : FlashcardQuizFragment.LearningMode.values()) {
            View modeItem = inflater.inflate(LayoutIds.list_learning_mode, null);
            modeItem.setTag(optionItem.name());
            modeItem.setOnClickListener(modeClickListener);

            ((ImageView) modeItem.findViewById(IdRes.ivLearningModeIcon)).setImageResource(optionItem.getInfo().iconRes);
            ((TextView) modeItem.findViewById(IdRes.tvLearningMode)).setText(optionItem.getInfo().titleRes);
            ((TextView) modeItem.findViewById(IdRes.tvLearningModeDesc)).setText(optionItem.getInfo().descriptionRes);

            // Only the row of the current mode shows the check mark.
            if (currentMode == optionItem) {
                ((ImageView) modeItem.findViewById(IdRes.ivCheckedLearningMode)).setVisibility(View.VISIBLE);
            }

            llModesContainer.addView(modeItem);
        }

        swQuestionMode.setChecked(!questionToAnswer);
        swSound.setChecked(soundEnabled);
        swRandomOrder.setChecked(randomOrder);
        setupPlaybackSpeed();
        // Runs after setupPlaybackSpeed, so a lock resets the slider after its initial value has
        // been set.
        updateProLocks();
    }


    /**
     * Implemented by the dialog's target fragment, which receives every change the dialog reports.
     */
    public interface LearningModesListener {
        void onModeSelected(FlashcardQuizFragment.LearningMode newLearningMode);

        void onSoundChanged(boolean soundEnabledValue);

        void onQuestionModeSet(boolean questionToAnswer);

        void onRandomOrderChanged(boolean randomOrder);

        void onPlaybackSpeedChanged(float speed);

        void onPremiumUnlocked(boolean premiumUnlocked);

    }
}
