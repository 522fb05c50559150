/*
 * Runs one flashcard quiz session. It keeps an index into the quiz state's remaining flashcards,
 * shows each card's pages through the view, records every answer and starts a repeat round once
 * enough cards fail. It also plays, and caches ahead of time, page audio with ExoPlayer. Control
 * enters through the lifecycle overrides, the package-private calls from the view, and EventBus
 * events: AnswerRevealEvent flips to the revealed side, FlashcardActionEvent records an answer and
 * moves the index. showFlashcardAt is the shared step that moves to an index and resets the
 * per-card fields currentFlashcard, currentPage, displayingQuestion and answerStartTime.
 * onViewCreated must set audioCache before any preloading, and onDestroy undoes the EventBus
 * registration made in the constructor.
 */
package pl.milerio.view.flashcards.quiz;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.AnalyticsTracker;
import app.util.PlayerCache;
import app.core.common.events.FlashcardActionEvent;
import app.util.events.BuyCourseEvent;
import app.util.events.FlashcardDeletedEvent;
import app.util.events.FlashcardEditedEvent;
import app.util.events.FlashcardsUpdatedEvent;
import app.core.common.events.AnswerRevealEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.AuthInterceptor;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.exception.NonFatalException;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.BaseQuizModeFragment;
import pl.milerio.view.flashcards.quiz.modes.CopyOrWriteModesFragment;
import pl.milerio.view.flashcards.quiz.modes.KnowDontKnowModeFragment;
import pl.milerio.view.flashcards.quiz.modes.LookupModeFragment;
import pl.milerio.view.flashcards.quiz.modes.OneFromManyModeFragment;

/**
 * Presenter that owns the quiz position, the audio player and the pending flashcard request. It
 * receives EventBus events from construction until onDestroy.
 */
public class FlashcardQuizFragment extends BasePresenter {
    /**
     * Tag for the Log.e calls in startPlayer and reloadFlashcard.
     */
    private final static String TAG = "g";
    /**
     * Bundle keys for the reveal state. onSaveInstanceState writes the index and timer under
     * literal keys next to these, and onCreate reads all four back.
     */
    private static final String STATE_DISPLAYING_QUESTION = "STATE_DISPLAYING_QUESTION";
    private static final String STATE_SIDES_SWITCHED = "STATE_SIDES_SWITCHED";

    /**
     * Only stores collaborators and starting values; no view work happens here. The thinking timer
     * starts now, and showFlashcardAt restarts it for every later card. audioSettings is read once
     * here from settings and kept for the whole session.
     */
    FlashcardQuizFragment(int setId, boolean preview, AppPreferences2 settings,
                          TutorialDialogFragment.TutorialType tutorialStep,
                          QuizActivity.LaunchSource source, QuizView view,
                          QuizViewModel quizState,
                          Integer courseId, boolean skipTutorials) {
        this.preview = preview;
        this.quizState = quizState;
        this.settings = settings;
        this.audioSettings = settings.getSettings();
        this.view = view;
        this.tutorialStep = tutorialStep;
        this.source = source;

        this.currentIndex = 0;
        this.answerStartTime = new Date().getTime();
        this.setId = setId;
        this.courseId = courseId;
        this.skipTutorials = skipTutorials;

        // The matching unregister is in onDestroy. Without it the bus would keep this presenter
        // and deliver events to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    private final QuizView view;
    private final QuizViewModel quizState;
    private final QuizActivity.LaunchSource source;
    private final boolean skipTutorials;

    /**
     * Null whenever nothing is playing. startPlayer builds a new player for each clip, and
     * stopAudio releases it and clears this field.
     */
    private ExoPlayer mediaPlayer;
    private FlashcardModel currentFlashcard;
    /**
     * Card at currentIndex - 1, set by showCurrentPage and showFlashcardAt. It stays null while
     * the quiz is on the first card, and toggleAnswerSide returns early in that case.
     */
    private FlashcardModel previousFlashcard;
    private PageModel currentPage;
    private TutorialDialogFragment.TutorialType tutorialStep;
    private boolean answerFirst = true; // previous flashcard is shown by its answer side
    private boolean preview;
    private AppPreferences2 settings;
    private AppPreferences.SettingsSnapshot audioSettings;
    /**
     * Set in onViewCreated. Before that, cacheAudio and startPlayer have no cache to use.
     */
    private SimpleCache audioCache;
    private int setId;
    private Integer courseId;
    // true until the answer is revealed
    private boolean displayingQuestion = true;
    /**
     * Position in quizState's remaining flashcards. The lookup-mode exit in setLearningMode and
     * both answer tutorials rely on it having already moved before showFlashcardAt runs.
     */
    private int currentIndex;
    /**
     * Epoch milliseconds when the current card was shown. createAnswer subtracts it from the
     * answer time to get the thinking time.
     */
    private long answerStartTime;
    /**
     * Only the edit-reload call is stored here, so that onDestroy can cancel it. The status calls
     * are not tracked.
     */
    private Call<FlashcardModel> pendingRequest;
    /**
     * Id of a card deleted elsewhere while this screen was paused. onResume removes that card and
     * clears the field.
     */
    private Long pendingFlashcardId;
    /**
     * True from AnswerRevealEvent until the next FlashcardActionEvent. switchFlashcardSide does
     * nothing while it is false, and it survives recreation through the saved state.
     */
    private boolean sidesSwitched;

    /**
     * Resource ids for a mode's icon, title and description. Each getInfo call builds a new
     * instance.
     */
    static class ModeInfo {
        int iconRes;
        int titleRes;
        int descriptionRes;

        ModeInfo(int iconRes, int titleRes, int descriptionRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }
    }

    /**
     * Quiz modes. Each constant supplies the code sent with answers (AnswerModel mode), a factory
     * for its answer fragment, an analytics event name, its info resources, whether it needs
     * typing, and a label used in analytics text. createModeFragment receives every argument, but
     * each constant passes on only what its fragment takes.
     */
    public enum LearningMode {
        MODE_KNOW_DONTKNOW {
            @Override
            public String getCode() {
                return "IFKNOW";
            }

            @Override
            public BaseQuizModeFragment createModeFragment(PageModel question, ArrayList<String> answers, int progress, int total, boolean isNew, boolean preview) {
                // Uses only isNew and preview; the card's text is not passed on.
                return KnowDontKnowModeFragment.newInstance(isNew, preview);
            }

            @Override
            public String getTrackingName() {
                return "learnbox_choice_learning_mode_know_nt";
            }

            @Override
            public ModeInfo getInfo() {
                return new ModeInfo(R.drawable.mode_know, R.string.learning_mode_know_dontknow, R.string.learning_mode_know_downknow_desc);
            }

            @Override
            public boolean requiresTyping() {
                return false;
            }

            @Override
            public String getLabel() {
                return "Know/Don't know";
            }
        },
        MODE_WRITING {
            @Override
            public String getCode() {
                return "TEXT";
            }

            @Override
            public BaseQuizModeFragment createModeFragment(PageModel question, ArrayList<String> answers, int progress, int total, boolean isNew, boolean preview) {
                // Gets only the front page; the typed answer is checked against that page inside
                // the fragment.
                return CopyOrWriteModesFragment.newInstance(question);
            }

            @Override
            public String getTrackingName() {
                return "learnbox_choice_learning_mode_writing";
            }

            @Override
            public ModeInfo getInfo() {
                return new ModeInfo(R.drawable.mode_write, R.string.learning_mode_writing, R.string.learning_mode_writing_desc);
            }

            @Override
            public boolean requiresTyping() {
                return true;
            }

            @Override
            public String getLabel() {
                return "Writing";
            }
        },
        MODE_ONE_FROM_MANY {
            @Override
            public String getCode() {
                return "CHOOSE";
            }

            @Override
            public BaseQuizModeFragment createModeFragment(PageModel question, ArrayList<String> answers, int progress, int total, boolean isNew, boolean preview) {
                // Gets the front page and the distractor texts produced by buildChoices.
                return OneFromManyModeFragment.newInstance(question, answers);
            }

            @Override
            public String getTrackingName() {
                return "learnbox_choice_learning_mode_one_many";
            }

            @Override
            public ModeInfo getInfo() {
                return new ModeInfo(R.drawable.mode_one_many, R.string.learning_mode_one_from_many, R.string.learning_mode_one_from_many_desc);
            }

            @Override
            public boolean requiresTyping() {
                return true;
            }

            @Override
            public String getLabel() {
                return "One From Many";
            }
        },
        MODE_LOOKUP {
            @Override
            public String getCode() {
                return "LOOKIN";
            }

            @Override
            public BaseQuizModeFragment createModeFragment(PageModel question, ArrayList<String> answers, int progress, int total, boolean isNew, boolean preview) {
                // Gets only the progress position and total. In this mode answers go to the
                // wrong-answers list and never fill the repeat list.
                return LookupModeFragment.newInstance(progress, total);
            }

            @Override
            public String getTrackingName() {
                return "learnbox_choice_learning_mode_lookup";
            }

            @Override
            public ModeInfo getInfo() {
                return new ModeInfo(R.drawable.mode_lookup, R.string.learning_mode_lookup, R.string.learning_mode_lookup_desc);
            }

            @Override
            public boolean requiresTyping() {
                return false;
            }

            @Override
            public String getLabel() {
                return "Lookup";
            }
        };

        public abstract String getCode();

        public abstract BaseQuizModeFragment createModeFragment(PageModel question, ArrayList<String> answers,
                                                                int progress, int total,
                                                                boolean isNew, boolean preview);

        public abstract String getTrackingName();

        public abstract ModeInfo getInfo();

        /**
         * Checked on reveal, together with the vibration setting and the event's answered flag, to
         * decide whether to call hideLoading.
         */
        public abstract boolean requiresTyping();

        public abstract String getLabel();

        /**
         * Parses an enum constant name, not a server code. "MODE_LOOKUP" gives MODE_LOOKUP, but
         * "LOOKIN" or null make valueOf throw, and the catch then returns MODE_KNOW_DONTKNOW.
         */
        public static LearningMode fromName(String value) {
            try {
                return LearningMode.valueOf(value);
            } catch (Exception e) {
                return MODE_KNOW_DONTKNOW;
            }
        }
    }

    /**
     * Saves the choice per set and title, then tracks it under the widget or app screen. Only
     * turning it on changes the deck: the unseen part is shuffled and the current index is shown
     * again. Turning it off leaves the order as it is.
     */
    void setRandomOrder(boolean randomOrder) {
        quizState.getStatus().setRandomOrder(randomOrder);
        settings.setLearnboxRandomOrder(setId, quizState.getTitle(), randomOrder);

        if (isWidgetMode()) {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Random order:" + randomOrder,
                    randomOrder ? "widget_learnbox_click_random_order_true" : "widget_learnbox_click_random_order_false",
                    null);
        } else {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Random order:" + randomOrder,
                    randomOrder ? "learnbox_click_random_order_true" : "learnbox_click_random_order_false",
                    null);
        }

        if (randomOrder) {
            shuffleRemaining();
            showFlashcardAt(currentIndex);
        }
    }

    /**
     * The preference stores the opposite flag (switched side = !questionToAnswer). The current
     * card is then redrawn from its question state with fresh choices.
     */
    void setQuestionToAnswer(boolean questionToAnswer) {
        quizState.getStatus().setQuestionToAnswer(view.getViewContext(), questionToAnswer);
        settings.setLearnboxSwitchFlashcardSide(setId, !questionToAnswer, quizState.getTitle());
        showFlashcardAt(currentIndex);
    }

    /**
     * When sound is turned off, any clip still playing is stopped first, because playAudio's sound
     * check only covers clips not yet started.
     */
    void setSoundEnabled(boolean enabled) {
        if (!enabled) stopAudio();
        quizState.getStatus().setSoundEnabled(enabled);
        settings.setLearnboxSoundEnabled(setId, quizState.getTitle(), enabled);
        if (isWidgetMode()) {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Sound:" + enabled,
                    enabled ? "widget_learnbox_click_sound_true" : "widget_learnbox_click_sound_false",
                    null
            );
        } else {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Sound:" + enabled,
                    enabled ? "learnbox_click_sound_true" : "learnbox_click_sound_false",
                    null
            );
        }
    }

    /**
     * Returning on an unchanged mode prevents a fragment rebuild and a duplicate analytics event.
     * currentFlashcard must already be set, because the new fragment is built from it.
     */
    void setLearningMode(LearningMode mode) {
        LearningMode oldMode = quizState.getStatus().getLearningMode();

        if (oldMode == mode) {
            return;
        }

        settings.setLearningMode(setId, quizState.getTitle(), mode);

        // Non-lookup answers are the only ones added to the correct-answers list. Its size is
        // therefore where the learner stopped answering. Example: 4 answers, then browsing in
        // lookup to index 7, then leaving lookup jumps back to index 4. The status still says
        // lookup during this call, so an index past the end does not finish the round here.
        if (LearningMode.MODE_LOOKUP == oldMode) {
            showFlashcardAt(quizState.getCorrectAnswers().size());
        }

        quizState.getStatus().setLearningMode(mode);
        // Builds the new mode's fragment for the card now at currentIndex, which may have just
        // changed above, with fresh choices and the current progress.
        BaseQuizModeFragment fragment = mode.createModeFragment(
                getFrontPage(),
                buildChoices(),
                currentIndex,
                quizState.getStatus().getTotalFlashcardsCount(),
                currentFlashcard.isNew(),
                preview
        );
        view.showModeFragment(fragment, mode, true);
        AnalyticsTracker.trackEvent(
                isWidgetMode() ? AnalyticsTracker.Screen.WIDGET_QUIZ : AnalyticsTracker.Screen.QUIZ,
                AnalyticsTracker.Action.CHOICE,
                "Learning Mode:" + mode.getLabel(),
                mode.getTrackingName(),
                null
        );
    }

    /**
     * The speed goes into the status and into one global last-speed preference, not a per-set one.
     * A clip already playing keeps its speed; startPlayer applies the status speed to the next
     * clip.
     */
    void setPlaybackSpeed(float speed) {
        quizState.getStatus().setPlaybackSpeed(view.getViewContext(), speed);

        settings.setLastLearnboxPlaybackSpeed(speed);
    }

    /**
     * Picks up to three distractor texts from the whole set, not just the remaining cards. It
     * works on a copy, so removing items never touches quiz state. Each text comes from the same
     * side getFrontPage shows. Example: 10 cards minus the current one leaves 9. Random picks then
     * come from 9, 8 and 7 entries, each removed after use, so no card repeats. With 2 cards only
     * 1 text is returned.
     */
    private ArrayList<String> buildChoices() {
        ArrayList<String> answers = new ArrayList<>(3);
        List<FlashcardModel> flashcards = new ArrayList<>(quizState.getFlashcards());
        flashcards.remove(currentFlashcard);
        if (flashcards.size() <= 3) {
            for (int i = 0; i < flashcards.size(); i++) {
                answers.add(quizState.getStatus().isQuestionToAnswer() ? flashcards.get(i).getAnswers().get(0).getText() : flashcards.get(i).getQuestion().getText());
            }
        } else {
            for (int i = 0; i < 3; i++) {
                int random = new Random().nextInt(flashcards.size());
                answers.add(quizState.getStatus().isQuestionToAnswer() ? flashcards.get(random).getAnswers().get(0).getText() : flashcards.get(random).getQuestion().getText());
                flashcards.remove(random);
            }
        }

        return answers;
    }

    /**
     * Page given to the mode fragments and shown on reveal: the first answer when the direction is
     * question-to-answer, otherwise the question.
     */
    private PageModel getFrontPage() {
        if (quizState.getStatus().isQuestionToAnswer()) {
            return currentFlashcard.getAnswers().get(0);
        } else {
            return currentFlashcard.getQuestion();
        }
    }

    /**
     * Page shown while the question is displayed, the opposite side of getFrontPage.
     */
    private PageModel getBackPage() {
        PageModel question = currentFlashcard.getQuestion();
        if (quizState.getStatus().isQuestionToAnswer()) {
            return question;
        } else {
            PageModel answer = currentFlashcard.getAnswers().get(0);
            // An answer without its own image shows the question's image
            if (answer.getImage() == null && question.getImage() != null) {
                // This writes into the card's own answer model, so the borrowed image stays on the
                // card for the rest of the quiz.
                answer.setImage(question.getImage());
            }
            return answer;
        }
    }

    /**
     * Called before currentIndex is incremented. The card cached is three ahead of the card being
     * left. Example: leaving index 0 caches index 3, since preloadFirstFlashcards already covered
     * 0 to 2. Nothing happens near the end of the list.
     */
    private void preloadNextFlashcard() {
        int preloadIndex = currentIndex + 3;
        if (preloadIndex >= quizState.getRemainingFlashcards().size()) {
            return;
        }

        preloadFlashcard(preloadIndex);
    }

    /**
     * Caches indexes 0 to 2, or fewer for short lists, always from the start rather than from
     * currentIndex.
     */
    private void preloadFirstFlashcards() {
        int preloadIndexEnd = Math.min(3, quizState.getRemainingFlashcards().size());
        for (int i = 0; i < preloadIndexEnd; i++) {
            preloadFlashcard(i);
        }
    }

    private void preloadFlashcard(int index) {
        FlashcardModel flashcard = quizState.getRemainingFlashcards().get(index);
        String imageUrl = flashcard.getQuestion().getImage();
        if (imageUrl != null) {
            view.showTitle(imageUrl);
        }
        PageModel question = flashcard.getQuestion();
        // Audio is cached only for pages that shouldPlayAudio accepts. Text and example clips are
        // cached separately, and each is skipped when it has no URL.
        if (shouldPlayAudio(question)) {
            if (question.getAudioText() != null) {
                cacheAudio(question.getAudioText());
            }
            if (question.getAudioExample() != null) {
                cacheAudio(question.getAudioExample());
            }
        }
        PageModel answer = flashcard.getAnswers().get(0);
        if (shouldPlayAudio(answer)) {
            if (answer.getAudioText() != null) {
                cacheAudio(answer.getAudioText());
            }
            if (answer.getAudioExample() != null) {
                cacheAudio(answer.getAudioExample());
            }
        }
    }

    /**
     * Shuffles only from currentIndex onward, and only when at least two cards are in that part.
     * Example: 10 cards at index 4 keeps 0 to 3 and shuffles 4 to 9. The card at currentIndex can
     * change, so setRandomOrder redisplays it.
     */
    private void shuffleRemaining() {
        int listSize = quizState.getRemainingFlashcards().size();

        if (listSize - currentIndex > 1) {
            List<FlashcardModel> first = quizState.getRemainingFlashcards().subList(0, currentIndex);
            List<FlashcardModel> toBeShuffled = quizState.getRemainingFlashcards().subList(currentIndex, quizState.getRemainingFlashcards().size());
            // subList returns views, so this shuffle reorders that part of the backing list in
            // place. The new list is then filled from the unchanged head view and the shuffled
            // tail view.
            Collections.shuffle(toBeShuffled);

            quizState.setRemainingFlashcards(new ArrayList<FlashcardModel>());
            quizState.getRemainingFlashcards().addAll(first);
            quizState.getRemainingFlashcards().addAll(toBeShuffled);

            view.showRepeatFlashcards(quizState.getRemainingFlashcards());
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it stops and releases the player and clears
     * the field, so the next startPlayer builds a fresh one.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Auto-plays audio for currentPage only when sound is on, automatic play is on, the page
     * passes shouldPlayAudio and this is not a preview. Automatic play comes from the widget
     * preference in widget mode and from the settings snapshot otherwise. part1 means the text
     * clip; false means the example clip, which is used only when examples are enabled.
     */
    private void playAudio(boolean part1) {
        boolean playAudioAutomatically = isWidgetMode() ?
                AppPreferences.isLearnboxWidgetPlaySoundsAutomatically(view.getViewContext()) :
                audioSettings.isPlaySoundsAutomatically();

        if (quizState.getStatus().isSoundEnabled() && playAudioAutomatically && shouldPlayAudio(currentPage) && !preview) {
            String url = null;
            if (part1) {
                url = currentPage.getAudioText();
            } else {
                if (audioSettings.isPlayExamples()) {
                    url = currentPage.getAudioExample();
                }
            }
            // No text audio: fall back to the example
            if (url == null && part1) {
                // Marking this as part 2 keeps the listener from chaining the example after
                // itself. Example: a page with only an example clip plays that clip once. If the
                // example is missing too, url stays null and startPlayer just silences any current
                // player.
                part1 = false;
                url = currentPage.getAudioExample();
            }
            startPlayer(url, createPlaybackListener(part1));
        }
    }

    private void playCurrentAudio(boolean part1) {
        // Manual replay: none of playAudio's checks are made, and the listener is built with
        // false, so an example never follows the tapped clip.
        startPlayer(part1 ? currentPage.getAudioText() : currentPage.getAudioExample(), createPlaybackListener(false));
    }

    /**
     * Takes the side of the previous card that toggleAnswerSide currently shows. previousFlashcard
     * must be non-null here.
     */
    private void playPreviousAudio(boolean part1) {
        String url = null;
        if (part1) {
            url = (answerFirst ? previousFlashcard.getAnswers().get(0) : previousFlashcard.getQuestion()).getAudioText();
        } else {
            url = (answerFirst ? previousFlashcard.getAnswers().get(0) : previousFlashcard.getQuestion()).getAudioExample();
        }

        startPlayer(url, createPlaybackListener(false));
    }

    /**
     * Returns false only when the page's meta marks it as native language and the user has turned
     * off playing native-language words. A page without meta always passes.
     */
    public boolean shouldPlayAudio(PageModel page) {
        boolean forceDisablePlayback = page.getMeta() != null ? page.getMeta().isNativeLanguage() : false;
        return !forceDisablePlayback || audioSettings.isPlayWordsInNativeLang();
    }

    /**
     * Any existing player is stopped first, even when url is null, so a null url works as "stop".
     * Each clip gets a new player reading through audioCache with the auth headers built from
     * settings, so cached clips are served from disk. setPlayWhenReady(true) starts playback as
     * soon as prepare finishes loading.
     */
    private void startPlayer(String url, Player.EventListener listener) {
        if (mediaPlayer != null) {
            stopAudio();
        }

        if (url == null) {
            return;
        }

        try {
            com.google.android.exoplayer2.upstream.HttpDataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("exoplayer");
            dataSourceFactory.getDefaultRequestProperties().set(AuthInterceptor.buildAuthHeaders(settings));
            com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(audioCache, dataSourceFactory);

            mediaPlayer = new SimpleExoPlayer.Builder(view.getViewContext()).build();
            if (listener != null) {
                mediaPlayer.addListener(listener);
            }
            mediaPlayer.setPlayWhenReady(true);

            if (quizState.getStatus() != null) {
                try {
                    // The speed comes from the status on each start. If PlaybackParameters rejects
                    // the value, it is logged and the player keeps its default speed.
                    mediaPlayer.setPlaybackParameters(new PlaybackParameters(quizState.getStatus().getPlaybackSpeed(), 1f));
                } catch (IllegalArgumentException e) {
                    AnalyticsTracker.logException(new NonFatalException("Can't set playback speed value " + quizState.getStatus().getPlaybackSpeed()));
                }
            }

            ProgressiveMediaSource.Factory mediaSource = new ProgressiveMediaSource.Factory(cacheSourceFactory);
            mediaPlayer.prepare(mediaSource.createMediaSource(Uri.parse(url)));
        } catch (IllegalStateException | NullPointerException e) {
            Log.e(TAG, "Failed to initialize Media Player.", e);
            AnalyticsTracker.logException(e);
        }
    }

    /**
     * The state-change and error callbacks are the only ones with behaviour here. The other
     * overrides only delegate to the Player.EventListener defaults.
     */
    private Player.EventListener createPlaybackListener(final boolean part1) {
        return new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playAudio(false) checks every condition again before playing the example, so
                // turning sound off during the text clip prevents the example.
                if (playbackState == Player.STATE_ENDED && part1 && audioSettings.isPlayExamples()) {
                    // play example after text
                    playAudio(false);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The error is reported and the player released, so the next clip starts from a
                // new instance.
                AnalyticsTracker.logException(error);
                stopAudio();
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            @Deprecated
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int state) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(state);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.EventListener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onIsPlayingChanged(boolean playing) {
                Player.EventListener.super.onIsPlayingChanged(playing);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.EventListener.super.onRepeatModeChanged(repeatMode);
            }
        };
    }

    @NonNull
    private List<AnswerModel> collectAnswers() {
        // Correct answers first, then wrong ones, in one list sized for both.
        List<AnswerModel> allAnswers = new ArrayList<>(quizState.getCorrectAnswers().size() + quizState.getWrongAnswers().size());
        allAnswers.addAll(quizState.getCorrectAnswers());
        allAnswers.addAll(quizState.getWrongAnswers());
        return allAnswers;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player so audio does not go on while the screen is paused.
        stopAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a deletion deferred by onFlashcardDeleted. removeFlashcardById then redraws at
        // the same index.
        if (pendingFlashcardId != null) {
            removeFlashcardById(pendingFlashcardId);
            pendingFlashcardId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourse(BuyCourseEvent event) {
        view.showProgress(event.getCourseId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashcardDeleted(FlashcardDeletedEvent event) {
        // If the deleted card is the only one left, the quiz is shown as finished at once.
        // Otherwise removal waits for onResume, and only the latest id is kept.
        if (quizState.getRemainingFlashcards().size() == 1 && quizState.getRemainingFlashcards().get(0).getId() == event.getFlashcardId()) {
            view.showFinished();
        } else {
            pendingFlashcardId = event.getFlashcardId();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashcardEdited(FlashcardEditedEvent event) {
        // Edits to any card other than the current one are ignored here.
        if (currentFlashcard != null && currentFlashcard.getId() == event.getFlashcardId()) {
            reloadFlashcard(event.getFlashcardId());
        }
    }

    /**
     * Draws the card at currentIndex as restored or initial state left it. Unlike showFlashcardAt,
     * it keeps displayingQuestion, so a card that was revealed before recreation comes back
     * revealed. The image always comes from the back page. When the tutorial for tutorialStep is
     * shown for the first time, playback is skipped; onTutorialStep plays it later for the launch
     * tutorials.
     */
    private void showCurrentPage(boolean animateTransition, boolean startPlayback) {
        currentFlashcard = quizState.getRemainingFlashcards().get(currentIndex);

        if (currentIndex > 0) {
            previousFlashcard = quizState.getRemainingFlashcards().get(currentIndex - 1);
            view.showPreviousFlashcard(previousFlashcard.getAnswers().get(0), previousFlashcard.getQuestion().getImage(), audioSettings.isShowImages());
        }

        // Question still hidden: show the back page. Already revealed: show the front page.
        if (displayingQuestion) {
            currentPage = getBackPage();
        } else {
            currentPage = getFrontPage();
        }

        if (audioSettings.isShowImages()) {
            view.showImage(getBackPage().getImage());
        }

        view.updateProgress(currentIndex, quizState.getStatus().getTotalFlashcardsCount(), quizState.getCorrectAnswers());
        view.showFlashcardPage(currentPage, currentFlashcard.getLessonTitle(), animateTransition);

        if (tutorialStep != null && !settings.isTutorialShown(tutorialStep)) {
            settings.markTutorialShown(tutorialStep);
            view.showTutorial(tutorialStep);
        } else if (startPlayback) {
            playAudio(true);
        }
    }

    /**
     * Builds the next round: the failed cards shuffled, then, when useRemaining is set, the
     * unplayed cards after currentIndex in their current order. Example: 3 failed cards, 10
     * remaining and index 4 give 3 + 5 = 8 cards. The total becomes 8 and the round goes up by
     * one. The result reports 3 failed out of 10.
     */
    private void finishRound(boolean useRemaining) {
        List<FlashcardModel> roundFlashcards = new ArrayList<>(quizState.getRepeatFlashcards());
        Collections.shuffle(roundFlashcards);
        if (useRemaining) {
            roundFlashcards.addAll(quizState.getRemainingFlashcards().subList(currentIndex + 1, quizState.getRemainingFlashcards().size()));
        }
        QuizRoundResultDto result = new QuizRoundResultDto();
        result.setFailedFlashcards(quizState.getRepeatFlashcards().size());
        result.setTotalFlashcards(quizState.getRemainingFlashcards() != null ? quizState.getRemainingFlashcards().size() : 0);
        quizState.getStatus().setRound(quizState.getStatus().getRound() + 1);
        quizState.getStatus().setTotalFlashcardsCount(roundFlashcards.size());
        // The view gets the status after the round increment. The answer and repeat lists are
        // emptied only after this, so the view sees them as they were when the round ended.
        view.showResults(roundFlashcards, result, quizState.getStatus());
        quizState.setCorrectAnswers(new ArrayList<AnswerModel>());
        quizState.setWrongAnswers(new ArrayList<AnswerModel>());
        quizState.setRepeatFlashcards(new ArrayList<FlashcardModel>());
    }

    /**
     * Works only after the answer has been revealed. sidesSwitched is set by AnswerRevealEvent and
     * cleared by FlashcardActionEvent.
     */
    void switchFlashcardSide() {
        if (sidesSwitched) {
            // Toggles between the two pages of a revealed card. The analytics below report the
            // side before the toggle, and the flag flips only after that.
            if (displayingQuestion) {
                currentPage = getFrontPage();
            } else {
                currentPage = getBackPage();
            }

            if (isWidgetMode()) {
                AnalyticsTracker.trackEvent(
                        AnalyticsTracker.Screen.WIDGET_QUIZ,
                        AnalyticsTracker.Action.CLICK,
                        "Switch flashcard side:" + !displayingQuestion,
                        displayingQuestion ? "widget_learnbox_click_switch_flash_true" : "widget_learnbox_click_switch_flas_false",
                        null
                );
            } else {
                AnalyticsTracker.trackEvent(
                        AnalyticsTracker.Screen.QUIZ,
                        AnalyticsTracker.Action.CLICK,
                        "Switch flashcard side:" + !displayingQuestion,
                        displayingQuestion ? "learnbox_click_switch_flash_side_true" : "learnbox_click_switch_flash_side_false",
                        null
                );
            }

            displayingQuestion = !displayingQuestion;
            view.showPage(currentPage);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnswerRevealEvent event) {
        // Marks the card as revealed and enables side switching. currentPage becomes the front
        // page, which the view also shows at the end of this method.
        displayingQuestion = false;
        sidesSwitched = true;
        currentPage = getFrontPage();

        // In know/don't-know mode the reveal tutorial is shown once, outside the widget and unless
        // tutorials are skipped. When it is shown, audio waits for onTutorialStep(SHOW_ANSWER).
        if (LearningMode.MODE_KNOW_DONTKNOW.equals(quizState.getStatus().getLearningMode()) &&
                !settings.isTutorialShown(TutorialDialogFragment.TutorialType.SHOW_ANSWER) &&
                !isWidgetMode() &&
                !skipTutorials) {
            settings.markTutorialShown(TutorialDialogFragment.TutorialType.SHOW_ANSWER);
            view.showTutorial(TutorialDialogFragment.TutorialType.SHOW_ANSWER);
        } else {
            playAudio(true);
        }

        // loading is hidden here only for typing modes, when vibrations are on and the event is
        // not marked as answered.
        if (quizState.getStatus().getLearningMode().requiresTyping() && audioSettings.isVibrationsEnabled() && !event.isAnswered()) {
            view.hideLoading();
        }

        view.showPage(getFrontPage());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlashcardActionEvent event) {
        // Audio stops and side switching is disabled before the answer is recorded, so nothing
        // from the old card carries over to the next one.
        stopAudio();
        sidesSwitched = false;

        // In lookup mode the answer goes to the wrong-answers list and the card is never queued
        // for repeat. In other modes every answer goes to the correct-answers list, which drives
        // progress, and a failed card is also queued for repeat.
        if (LearningMode.MODE_LOOKUP == quizState.getStatus().getLearningMode()) {
            quizState.getWrongAnswers().add(createAnswer(event.isCorrect()));
        } else {
            quizState.getCorrectAnswers().add(createAnswer(event.isCorrect()));
            if (!event.isCorrect()) {
                quizState.getRepeatFlashcards().add(currentFlashcard);
            }
        }

        // Enough failed flashcards: start a repeat round
        if (quizState.getRepeatFlashcards().size() == settings.getWrongAnswersForCleaningRounds()) {
            finishRound(true);
            return;
        }

        // Forward caches the card three ahead and advances. Back only decrements; showFlashcardAt
        // then redraws that card.
        if (event.isForward()) {
            preloadNextFlashcard();
            currentIndex++;
        } else {
            currentIndex--;
        }

        // The first wrong and the first correct answer each show a tutorial once. The early return
        // leaves the new index undrawn until onTutorialStep redraws it. The learning-day check
        // below is skipped on that path.
        if (LearningMode.MODE_LOOKUP != quizState.getStatus().getLearningMode() && !isWidgetMode() && !preview && !skipTutorials) {
            if (!settings.isTutorialShown(TutorialDialogFragment.TutorialType.NEGATIVE_ANSWER) && !event.isCorrect()) {
                settings.markTutorialShown(TutorialDialogFragment.TutorialType.NEGATIVE_ANSWER);
                view.showTutorial(TutorialDialogFragment.TutorialType.NEGATIVE_ANSWER);
                return;
            } else if (!settings.isTutorialShown(TutorialDialogFragment.TutorialType.POSITIVE_ANSWER) && event.isCorrect()) {
                settings.markTutorialShown(TutorialDialogFragment.TutorialType.POSITIVE_ANSWER);
                view.showTutorial(TutorialDialogFragment.TutorialType.POSITIVE_ANSWER);
                return;
            }
        }

        showFlashcardAt(currentIndex);

        // Records the learning day at most once per day, as judged by isLearnedToday, and stamps
        // the date.
        if (!settings.isLearnedToday()) {
            settings.onLearningDayCompleted();
            settings.setLastLearningDate(Calendar.getInstance().getTime());
        }
    }

    /**
     * Builds the answer record. thinking is in milliseconds and time is epoch seconds. Example:
     * shown at 1,000,000 ms and answered at 1,004,500 ms gives thinking 4500. note is 1 or 0, and
     * mode is the constant's code, such as "CHOOSE". In preview the record is still returned and
     * counted but not queued in settings.
     */
    private AnswerModel createAnswer(boolean correct) {
        long thinkingTime = new Date().getTime() - answerStartTime;
        AnswerModel model = new AnswerModel();
        model.setId(currentFlashcard.getId());
        model.setNote(correct ? 1 : 0);
        model.setMode(quizState.getStatus().getLearningMode().getCode());
        model.setTime(System.currentTimeMillis() / 1000);
        model.setThinking(thinkingTime);

        if (isWidgetMode()) {
            model.setWhere("widget");
        } else {
            model.setWhere("app");
        }

        if (!preview) {
            settings.addRemainingAnswer(model);
        }
        return model;
    }

    /**
     * Every redraw starts on the question side with a fresh thinking timer. Inside the range it
     * draws the card, its choices, its image and the progress, then shows a pending tutorial or
     * plays audio. Past the end it finishes the round without carried-over cards, except in lookup
     * mode, where nothing is drawn and currentIndex is left unchanged.
     */
    private void showFlashcardAt(int newIndex) {
        displayingQuestion = true;
        // The status total matches the remaining list after removeFlashcardById, and the next
        // round's size after finishRound.
        int flashcardsCount = quizState.getStatus().getTotalFlashcardsCount();

        if (newIndex < flashcardsCount) {
            currentIndex = newIndex;

            if (currentIndex > 0) {
                previousFlashcard = quizState.getRemainingFlashcards().get(currentIndex - 1);
                view.showPreviousFlashcard(previousFlashcard.getAnswers().get(0), previousFlashcard.getQuestion().getImage(), audioSettings.isShowImages());
            }

            answerStartTime = new Date().getTime();
            currentFlashcard = quizState.getRemainingFlashcards().get(newIndex);
            currentPage = getBackPage();

            PageModel frontPage = getFrontPage();
            view.showFlashcardPage(currentPage, currentFlashcard.getLessonTitle(), true);
            ArrayList<String> choices = buildChoices();
            view.showPageOptions(frontPage, choices, currentFlashcard.isNew());

            if (audioSettings.isShowImages()) {
                view.showImage(currentPage.getImage());
            }

            view.updateProgress(currentIndex, flashcardsCount, quizState.getCorrectAnswers());

            if (tutorialStep != null && !settings.isTutorialShown(tutorialStep)) {
                settings.markTutorialShown(tutorialStep);
                view.showTutorial(tutorialStep);
            } else {
                playAudio(true);
            }
        } else {
            if (quizState.getStatus().getLearningMode() != LearningMode.MODE_LOOKUP) {
                view.updateProgress(currentIndex, flashcardsCount, quizState.getCorrectAnswers());
                finishRound(false);
            }
        }

        // From the second card on, the course trial is requested until the trial id appears in
        // preferences. The success callback records that id, so a failed request is retried on
        // later moves.
        if (currentIndex >= 1 && courseId != null && courseId > 0 && !MilerioApplication.getInstance().getPreferences().getStartedTrialsIds().contains(courseId)) {
            startCourseTrial(courseId);
        }

        // Tracks the start of learning once, on reaching the second card in the first round, while
        // no round results exist yet.
        if (currentIndex == 1 && quizState.getRoundResults().size() == 0) {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.QUIZ,
                    AnalyticsTracker.Action.SHOW,
                    "Start learning",
                    "learnbox_show_start_learning",
                    null);
        }
    }

    void playPreviousFlashcardAudio(boolean part1) {
        // Preview disables manual replay. Automatic playback is also blocked inside playAudio.
        if (preview) {
            return;
        }

        playPreviousAudio(part1);
    }

    void onCurrentAudioClicked(boolean part1) {
        if (preview) {
            return;
        }

        playCurrentAudio(part1);
    }

    /**
     * Fetches the edited card and shows the loading indicator until the call ends. On success the
     * fetched data is copied into the matching model in the remaining list with model.copy, and
     * the current index is redrawn. On failure the old data stays and the error is only logged.
     */
    private void reloadFlashcard(long flashcardId) {
        view.setLoading(true);
        pendingRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<FlashcardModel, FlashcardApi>() {
            @Override
            public void onSuccess(FlashcardModel flashcard) {
                view.setLoading(false);
                for (FlashcardModel model : quizState.getRemainingFlashcards()) {
                    if (model.getId() == flashcard.getId()) {
                        model.copy(flashcard);
                        showFlashcardAt(currentIndex);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                view.setLoading(false);
                Log.e(TAG, "Failed to load updated flashcard", e);
            }

            @Override
            public Call<FlashcardModel> createCall(FlashcardApi api) {
                return api.getFlashcard(flashcardId);
            }

            @Override
            public void onCompleted() {

            }
        }, FlashcardApi.class);
    }

    /**
     * Sends status 0 for the given id. FlashcardsUpdatedEvent is posted on success and on failure,
     * so subscribers refresh either way.
     */
    public void resetFlashcardStatus(long flashcardId) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, FlashcardApi>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Void aVoid) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
                if (view != null) {
                    view.showConnectionError();
                }
            }

            @Override
            public Call<Void> createCall(FlashcardApi api) {
                return api.updateFlashcardStatus(flashcardId, 0);
            }
        }, FlashcardApi.class);
    }

    /**
     * The card is captured now, so moving to another card before the reply does not change which
     * card is updated. Choosing the status the card already has clears it to 0; any other value is
     * set. Example: a card with status 2 and a tap on 2 sends and stores 0, while a tap on 3 sends
     * 3.
     */
    public void toggleFlashcardStatus(final int flashcardStatus) {
        final FlashcardModel flashcard = currentFlashcard;
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, FlashcardApi>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Void aVoid) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
                int status = flashcardStatus == flashcard.getStatus() ? 0 : flashcardStatus;
                flashcard.setStatus(status);
                if (view != null) {
                    view.onFlashcardStatusChanged(status, flashcard.getId());
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
                if (view != null) {
                    view.showConnectionError();
                }
            }

            @Override
            public Call<Void> createCall(FlashcardApi api) {
                // The card's status is unchanged until onSuccess runs, so this check and the one
                // in onSuccess always agree on the value sent.
                if (flashcardStatus == flashcard.getStatus()) {
                    return api.updateFlashcardStatus(flashcard.getId(), 0);
                } else {
                    return api.updateFlashcardStatus(flashcard.getId(), flashcardStatus);
                }
            }
        }, FlashcardApi.class);
    }

    /**
     * Sends status 1 for the current card's id, captured now. On success the card leaves both
     * lists and the view is told about status 1.
     */
    public void removeFromLearning() {
        final long flashcardId = currentFlashcard.getId();
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, FlashcardApi>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Void flashcard) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
                if (view != null) {
                    removeFlashcardById(flashcardId);
                    view.onFlashcardStatusChanged(1, flashcardId);
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new FlashcardsUpdatedEvent());
                if (view != null) {
                    view.showConnectionError();
                }
            }

            @Override
            public Call<Void> createCall(FlashcardApi api) {
                return api.updateFlashcardStatus(flashcardId, 1);
            }
        }, FlashcardApi.class);
    }

    /**
     * Removes the card from the remaining list and the full set, and sets the total to the
     * remaining size. The same index is then redrawn, so the next card slides into view. If the
     * removed card was the last one, the index now equals the total and the round finishes outside
     * lookup mode.
     */
    private void removeFlashcardById(long flashcardId) {
        removeFlashcardFromList(quizState.getRemainingFlashcards(), flashcardId);
        removeFlashcardFromList(quizState.getFlashcards(), flashcardId);
        quizState.getStatus().setTotalFlashcardsCount(quizState.getRemainingFlashcards() != null ? quizState.getRemainingFlashcards().size() : 0);
        view.showFlashcards(quizState.getFlashcards());
        showFlashcardAt(currentIndex);
    }

    /**
     * Removes only the first card with a matching id, through the iterator so the list can change
     * during the loop. A null list is skipped.
     */
    private void removeFlashcardFromList(List<FlashcardModel> flashcards, long flashcardId) {
        if (flashcards != null) {
            for (Iterator<FlashcardModel> iterator = flashcards.iterator(); iterator.hasNext(); ) {
                FlashcardModel fc = iterator.next();
                if (fc.getId() == flashcardId) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Continues what a tutorial interrupted. The answer tutorials redraw the index the action
     * event already moved to. The launch and reveal tutorials play the skipped audio. Other types
     * do nothing.
     */
    void onTutorialStep(TutorialDialogFragment.TutorialType type) {
        switch (type) {
            case POSITIVE_ANSWER:
            case NEGATIVE_ANSWER: {
                showFlashcardAt(currentIndex);
                break;
            }
            case RETRY_FLASHCARDS_LAUNCH:
            case NEW_FLASHCARDS_LAUNCH:
            case SHOW_ANSWER: {
                playAudio(true);
                break;
            }
        }
    }

    boolean isWidgetMode() {
        return source == QuizActivity.LaunchSource.WIDGET;
    }

    FlashcardModel getCurrentFlashcard() {
        return currentFlashcard;
    }

    Long getCurrentFlashcardId() {
        return currentFlashcard != null ? Long.valueOf(currentFlashcard.getId()) : null;
    }

    QuizStatusDto getStatus() {
        return quizState.getStatus();
    }

    /**
     * Loads the course from the signed-in endpoint when the user has an email and from the public
     * one otherwise. On success the trial id is recorded and tracked once, with the language pair
     * and the course id. The callbacks use the courseId field; createCall uses the parameter, and
     * the quiz passes the field. Failures are ignored.
     */
    public void startCourseTrial(int courseId) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<CourseModel, CourseApi>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(CourseModel courseModel) {
                List<Integer> startedTrials = MilerioApplication.getInstance().getPreferences().getStartedTrialsIds();
                if (!startedTrials.contains(FlashcardQuizFragment.this.courseId)) {
                    MilerioApplication.getInstance().getPreferences().addStartedTrialId(FlashcardQuizFragment.this.courseId);

                    Bundle bundle = new Bundle();
                    bundle.putString("J\u0119zyk", courseModel.getNativeLang() + "_" + courseModel.getLearnLang());
                    bundle.putInt("Kurs", FlashcardQuizFragment.this.courseId);
                    AnalyticsTracker.trackEventWithBundle(
                            AnalyticsTracker.Screen.COURSE,
                            AnalyticsTracker.Action.CLICK,
                            "Start Trial",
                            bundle,
                            "course_click_trial_start");
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public Call<CourseModel> createCall(CourseApi api) {
                if (settings.hasUserEmail()) {
                    return api.getCourse(courseId, ImageSizesModel.SIZE_256);
                } else {
                    return api.getCoursePublic(courseId, ImageSizesModel.SIZE_256);
                }
            }
        }, CourseApi.class);
    }

    void buyImage() {
        // Does nothing unless the current card's question has a link.
        if (currentFlashcard == null || currentFlashcard.getQuestion().getLink() == null) {
            return;
        }

        view.onPremiumUnlockClick();

        if (isWidgetMode()) {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.WIDGET_QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Buy:Image",
                    "widget_learnbox_click_buy_image",
                    null);
        } else {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.QUIZ,
                    AnalyticsTracker.Action.CLICK,
                    "Buy:Image",
                    "learnbox_click_buy_image",
                    null);
        }
    }

    /**
     * Flips which side of the previous card is shown. The image always comes from the question.
     * playPreviousAudio reads answerFirst, so it plays whichever side is now shown.
     */
    void toggleAnswerSide() {
        if (previousFlashcard == null) {
            return;
        }

        answerFirst = !answerFirst;
        if (answerFirst) {
            view.showPreviousFlashcard(previousFlashcard.getAnswers().get(0), previousFlashcard.getQuestion().getImage(), audioSettings.isShowImages());
        } else {
            view.showPreviousFlashcard(previousFlashcard.getQuestion(), previousFlashcard.getQuestion().getImage(), audioSettings.isShowImages());
        }
    }

    boolean canEditFlashcard() {
        // Editing needs an account email, a current card and the card's canEdit flag.
        return settings.hasUserEmail() && currentFlashcard != null && currentFlashcard.isCanEdit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the position, the timer and the reveal flags are saved. The cards themselves stay
        // in quizState.
        super.onSaveInstanceState(outState);
        outState.putInt("StateIndex", this.currentIndex);
        outState.putLong("StateAnswerThinkingStartTime", this.answerStartTime);
        outState.putBoolean(STATE_DISPLAYING_QUESTION, this.displayingQuestion);
        outState.putBoolean(STATE_SIDES_SWITCHED, this.sidesSwitched);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // A restore keeps the previous thinking start time, so time spent across recreation counts
        // toward the answer. The screen is tracked only on a fresh start, not on a restore.
        if (state != null) {
            this.currentIndex = state.getInt("StateIndex");
            this.answerStartTime = state.getLong("StateAnswerThinkingStartTime");
            this.displayingQuestion = state.getBoolean(STATE_DISPLAYING_QUESTION);
            this.sidesSwitched = state.getBoolean(STATE_SIDES_SWITCHED);
        } else {
            AnalyticsTracker.trackScreen(isWidgetMode() ? "Widget:Learnbox" : "Learnbox");
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // audioCache must be set before preloading, because cacheAudio reads it.
        audioCache = PlayerCache.getCache(view.getViewContext());
        preloadFirstFlashcards();
        // The transition animates only when the card was not revealed before, and playback starts
        // only on a fresh start.
        showCurrentPage(!sidesSwitched, savedInstanceState == null);

        if (currentFlashcard != null) {
            // The mode fragment is created only on a fresh start; a restored view keeps the
            // fragment it already has. The launch tutorial is allowed only in round 1 and when the
            // source permits it.
            if (savedInstanceState == null) {
                BaseQuizModeFragment fragment = quizState.getStatus().getLearningMode().createModeFragment(
                        getFrontPage(),
                        buildChoices(),
                        currentIndex,
                        quizState.getStatus().getTotalFlashcardsCount(),
                        currentFlashcard.isNew(),
                        preview);
                view.showModeFragment(fragment, quizState.getStatus().getLearningMode(), source.showsTutorial() && quizState.getStatus().getRound() == 1);
                view.showRound(quizState.getStatus().getRound());
            }
        } else {
            AnalyticsTracker.logException(new NonFatalException(
                    "Can't initiate flashcard. currentFlashcard == null. currentIndex == " + currentIndex +
                    " flashcards.size() == " + quizState.getRemainingFlashcards().size())
            );
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending reload, gives the view every recorded answer, then unregisters from
        // the bus.
        super.onDestroy();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (quizState.getCorrectAnswers() != null && quizState.getWrongAnswers() != null) {
            view.showWrongAnswers(collectAnswers());
        }
        EventBus.getDefault().unregister(this);
    }

    private void cacheAudio(final String url) {
        // Returns early when the cache reports the URL's default key as cached.
        if (audioCache.isCached(com.google.android.exoplayer2.upstream.cache.CacheUtil.generateKey(Uri.parse(url)), 0, 0)) {
            return;
        }
        // Downloads the clip on its own background thread through the same authorized HTTP source,
        // writing into audioCache. A failure is only printed, so startPlayer later fetches the
        // clip over the network.
        new Thread(() -> {
            com.google.android.exoplayer2.upstream.DataSpec dataSpec = new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(url));
            HttpDataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("exoplayer");
            dataSourceFactory.getDefaultRequestProperties().set(AuthInterceptor.buildAuthHeaders(settings));
            com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(audioCache, dataSourceFactory);
            com.google.android.exoplayer2.upstream.cache.CacheKeyFactory cacheKeyFactory = com.google.android.exoplayer2.upstream.cache.CacheUtil.DEFAULT_CACHE_KEY_FACTORY;
            try {
                com.google.android.exoplayer2.upstream.cache.CacheUtil.cache(dataSpec, audioCache, cacheKeyFactory, cacheSourceFactory.createDataSource(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

}
