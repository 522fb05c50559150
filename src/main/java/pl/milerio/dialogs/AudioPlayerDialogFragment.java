/*
 * Plays a folder's or lesson's flashcards as a continuous audio playlist and keeps the screen in
 * step with the clip that is playing. loadFlashcards fetches the cards over the network, and on
 * success buildPlaylist turns each card into clips in the order and counts set in the audio type
 * list. preparePlayback then either requests audio focus and creates the player, or re-prepares
 * the player that already exists. Window indexes from the player look up two parallel lists,
 * mediaSources and queueIndexPairs, which must stay aligned entry for entry. Player callbacks then
 * update the image, text, progress and speed, while the navigation buttons and the seek bar map
 * flashcard positions back to window indexes. A premium account or an in-session purchase unlocks
 * the per-type settings.
 */
package pl.milerio.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences2;
import app.util.PlayerCache;
import app.util.events.PremiumCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.drag.DragCallback;
import pl.milerio.component.drag.ItemActionListener;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.AuthInterceptor;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.AudioQueue;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.audio.AudioPlayerState;
import pl.milerio.view.audio.AudioTypeAdapter;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.promo.UnlockProActivity;

/**
 * Receives callbacks from the player, from audio focus changes, from the progress seek bar and
 * from the audio type list, so all of that state is handled on this one instance.
 */
public class AudioPlayerDialogFragment extends Fragment implements Player.EventListener, AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener, AudioTypeAdapter.Listener {

    public static final String TAG = AudioPlayerDialogFragment.class.getSimpleName();

    AppCompatButton btPro;
    CheckBox cbLoop;
    ExpansionLayout expansionLayout;
    ImageView ivFlashcard;
    ImageView ivSpeaker;
    LinearLayout llError;
    ProgressBar pbLoading;
    RelativeLayout rlExpansionLayout;
    RecyclerView rvAudioType;
    AppCompatSeekBar seekbarProgress;
    Toolbar toolbar;
    TextView tvError;
    TextView tvFlashcard;
    TextView tvPro;
    TextView tvProgress;
    TextView tvTitle;
    SimpleExoPlayerView vPlayer;

    /**
     * Set while the unlock screen is open, so that a click and a long click cannot start it twice;
     * cleared in onActivityResult.
     */
    private boolean unlockProOpen;
    /**
     * One entry per playlist window: a clip source whose tag is its AudioQueue, followed by a
     * silence source. The index here equals the player's window index.
     */
    private ArrayList<com.google.android.exoplayer2.source.BaseMediaSource> mediaSources;
    /**
     * Kept parallel to mediaSources: first is the flashcard position and second is the clip type,
     * or 5 for the silence window after a clip.
     */
    private ArrayList<Pair<Integer, Integer>> queueIndexPairs;
    private AppPreferences2 settings;
    private AudioManager audioManager;
    /**
     * Only ever set to true, on the first ready state, so onLoadingChanged stops showing the
     * loader for later buffering.
     */
    private boolean playerReady;
    private AudioTypeAdapter audioTypeAdapter;
    private ItemTouchHelper itemTouchHelper;
    private SimpleCache audioCache;
    private SimpleExoPlayer player;
    private ConcatenatingMediaSource concatenatedSource;
    private retrofit2.Call<ListContainerModel<FlashcardModel>> folderRequest;
    private retrofit2.Call<ListContainerModel<FlashcardModel>> lessonRequest;
    private String currentImage;
    private List<FlashcardModel> flashcards;
    /**
     * Number of flashcards fetched, counting cards that produced no clips, or 0 when the playlist
     * is empty; sizes the seek bar and the "n/total" label.
     */
    private int flashcardCount;
    private boolean wasPlayingBeforeFocusLoss;
    /**
     * Set by an unlock result or a premium event during this fragment's life, so the pro controls
     * unlock without re-reading the stored account.
     */
    private boolean premiumPurchased;

    private void setErrorVisible(boolean visible) {
        llError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Premium comes either from the stored account or from this session's purchase flag. Premium
     * hides the pro prompt and enables the adapter's spinners; otherwise the spinners are
     * disabled. The adapter is then redrawn so its rows pick up the new state.
     */
    private void updateProState() {
        if ((MilerioApplication.getInstance().getPreferences().getUserPremium() != null &&
                MilerioApplication.getInstance().getPreferences().getUserPremium().hasPremiumAccount()) ||
                premiumPurchased) {
            tvPro.setVisibility(View.INVISIBLE);
            btPro.setVisibility(View.GONE);
            audioTypeAdapter.setSpinnersEnabled(true);
        } else {
            tvPro.setVisibility(View.VISIBLE);
            btPro.setVisibility(View.VISIBLE);
            audioTypeAdapter.setSpinnersEnabled(false);
        }

        audioTypeAdapter.notifyDataSetChanged();
    }

    private void initPlayer() {
        // A new player is built on each call; only requestAudioFocusAndStart calls this, and only
        // while player is null.
        player = new SimpleExoPlayer.Builder(getContext()).build();
        vPlayer.setPlayer(player);
        vPlayer.setControllerHideOnTouch(false);
        vPlayer.setControllerShowTimeoutMs(0);

        // 2 = repeat all, 0 = repeat off
        player.setRepeatMode(settings.isAudioPlayerLoop() ? 2 : 0);
        player.setPlayWhenReady(true);
        player.addListener(this);

        // Starts at normal speed; onTracksChanged later applies each clip's own speed.
        player.setPlaybackParameters(new PlaybackParameters(1.0F, 1.0F));
        // Needs concatenatedSource, so buildPlaylist must already have run.
        player.prepare(concatenatedSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Hides any earlier error and shows the loader before the request, so "try again" resets the
     * screen the same way as the first load.
     */
    private void loadFlashcards() {
        setErrorVisible(false);
        setLoading(true);

        QuizActivity.LaunchSource launchSource = QuizActivity.LaunchSource.fromName(getArguments().getString("PARAM_LAUNCH_SOURCE"));
        // When both ids are present the folder id wins; when neither is present nothing is
        // requested.
        if (getArguments().containsKey("PARAM_FOLDER_ID")) {
            loadFolderFlashcards(getArguments().getInt("PARAM_FOLDER_ID"), launchSource);
        } else if (getArguments().containsKey("PARAM_LESSON_ID")) {
            loadLessonFlashcards(getArguments().getInt("PARAM_LESSON_ID"), launchSource);
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Rebuilds the whole playlist from the fetched cards and the current order and settings of the
     * audio type list. It does nothing until flashcards has arrived. The player is stopped first
     * because its old source is about to be replaced.
     */
    private void buildPlaylist() {
        if (flashcards != null) {
            if (player != null) {
                player.stop();
            }
            mediaSources = new ArrayList<>();
            queueIndexPairs = new ArrayList<>();

            HttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer");
            // Every clip request carries the auth headers built from the saved settings.
            httpDataSourceFactory.getDefaultRequestProperties().set(AuthInterceptor.buildAuthHeaders(settings));
            // Clips pass through audioCache, so clips already fetched can be served from the cache
            // when the playlist is rebuilt.
            CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(audioCache, httpDataSourceFactory);

            // Flashcard position, stored in each AudioQueue and counted across all cards, even
            // those that add no clips.
            int i = 0;
            for (FlashcardModel flashcard : flashcards) {
                AudioQueue audioQueue;

                // The order of the adapter's items sets the order of clip types within each card.
                // The null placeholder entry and disabled types are skipped.
                for (AudioPlayerState playerState : audioTypeAdapter.getItems()) {
                    if (playerState != null && playerState.isEnabled()) {
                        audioQueue = null;
                        String audioPath = null;

                        // Types 1 and 2 are the question and first-answer audio and are always
                        // added. Types 3 and 4 are the example audio, added only when an example
                        // audio path exists. Any other index leaves audioPath null and adds
                        // nothing.
                        switch (playerState.getIndex()) {
                            case 1:
                                audioQueue = new AudioQueue(i, flashcard.getQuestion().getText(), playerState.getSpeed(), flashcard.getQuestion().getImage(), 1);
                                audioPath = flashcard.getQuestion().getAudioText();
                                break;
                            case 2:
                                audioQueue = new AudioQueue(i, flashcard.getAnswers().get(0).getText(), playerState.getSpeed(), flashcard.getQuestion().getImage(), 2);
                                audioPath = flashcard.getAnswers().get(0).getAudioText();
                                break;
                            case 3:
                                if (flashcard.getQuestion().getAudioExample() != null) {
                                    audioQueue = new AudioQueue(i, flashcard.getQuestion().getExamples().get(0), playerState.getSpeed(), flashcard.getQuestion().getImage(), 3);
                                    audioPath = flashcard.getQuestion().getAudioExample();
                                }
                                break;
                            case 4:
                                if (flashcard.getAnswers().get(0).getAudioExample() != null) {
                                    audioQueue = new AudioQueue(i, flashcard.getAnswers().get(0).getExamples().get(0), playerState.getSpeed(), flashcard.getQuestion().getImage(), 4);
                                    audioPath = flashcard.getAnswers().get(0).getAudioExample();
                                }
                                break;
                        }

                        // A null audioPath also covers the cases where audioQueue stayed null, so
                        // audioQueue is not dereferenced when it is null.
                        if (audioPath != null) {
                            // Each clip is followed by a silence gap (queue type 5)
                            for (int repetitions = 0; repetitions < playerState.getPosition(); repetitions++) {
                                // The pair is added before the two sources and the silence pair
                                // after them, so both lists grow by two together. For example,
                                // getPosition() of 2 adds four windows: clip, silence, clip,
                                // silence.
                                queueIndexPairs.add(new Pair<>(audioQueue.getIndex(), audioQueue.getType()));
                                ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
                                sourceFactory.setTag(audioQueue);
                                mediaSources.add(sourceFactory.createMediaSource(Uri.parse(audioPath)));
                                // SilenceMediaSource takes microseconds, so getVolume() is treated
                                // as seconds here: 1.5 becomes 1,500,000 µs of silence.
                                mediaSources.add(new SilenceMediaSource((long) (playerState.getVolume() * 1E06F)));
                                queueIndexPairs.add(new Pair<>(audioQueue.getIndex(), 5));
                            }
                        }
                    }
                }
                i++;
            }

            //Progress
            if (mediaSources.size() > 0) {
                // The seek bar's progress is a flashcard position, so with 12 cards the range is 0
                // to 11.
                flashcardCount = i;
                seekbarProgress.setMax(flashcardCount - 1);
            } else {
                flashcardCount = 0;
                seekbarProgress.setMax(0);
            }

            concatenatedSource = new ConcatenatingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));
            // The Handler is created on the calling thread, so load errors are delivered to that
            // thread's looper.
            concatenatedSource.addEventListener(new Handler(), new MediaSourceEventListener() {
                @Override
                public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCancelled) {
                    // Drop the failed clip together with the silence that follows it
                    concatenatedSource.removeMediaSource(windowIndex);
                    concatenatedSource.removeMediaSource(windowIndex);
                    mediaSources.remove(windowIndex);
                    mediaSources.remove(windowIndex);
                    queueIndexPairs.remove(windowIndex);
                    queueIndexPairs.remove(windowIndex);
                }
            });

            preparePlayback();
        }
    }

    /**
     * On the first build no player exists, so focus is requested and the player is created. Later
     * rebuilds, after a reorder or a settings change, re-prepare the existing player, which was
     * stopped at the start of buildPlaylist.
     */
    private void preparePlayback() {
        if (player == null) {
            requestAudioFocusAndStart();
        } else {
            player.prepare(concatenatedSource);
        }
    }

    /**
     * The listener is removed before release, and the field is cleared so later null checks skip
     * the released player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * Restarts the current card's clip from its start and resumes playback if it was paused. For
     * example, while silence window 3 plays, this steps back to clip window 2.
     */
    private void replayCurrent() {
        if (mediaSources.size() > 0) {
            int currentMediaIndex = player.getCurrentWindowIndex();
            // If the current window is a follower entry (not a ProgressiveMediaSource), step back one entry to the
            // clip it follows.
            if (!(mediaSources.get(currentMediaIndex) instanceof ProgressiveMediaSource)) {
                currentMediaIndex--;
            }
            player.seekTo(currentMediaIndex, 0L);
            if (!player.getPlayWhenReady()) {
                player.setPlayWhenReady(true);
            }
        }
    }

    private void requestAudioFocusAndStart() {
        // Requests full focus on the music stream. Without it no player is created, and the error
        // panel replaces the loader.
        int audioFocusRequestResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            initPlayer();
        } else {
            Log.e(TAG, "Request audio focus failed, result: " + audioFocusRequestResult);
            setErrorVisible(true);
            setLoading(false);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void setContentVisible(boolean visible) {
        vPlayer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        seekbarProgress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        cbLoop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        ivFlashcard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvFlashcard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The progress label is shown only when at least one window exists, since its text comes
        // from the current clip.
        tvProgress.setVisibility((visible && mediaSources != null && mediaSources.size() > 0) ? View.VISIBLE : View.INVISIBLE);
        ivSpeaker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        rlExpansionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the first window belonging to the given flashcard position, or -1 when that card
     * added no clips. For example, with pairs (0,1),(0,5),(1,1), position 1 gives 2.
     */
    public int findQueueIndex(int position) {
        for (int i = 0; i < queueIndexPairs.size(); i++) {
            if (queueIndexPairs.get(i).first == position) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Request code 100 is matched in onActivityResult, which clears the guard flag.
     */
    public void openUnlockPro() {
        if (!unlockProOpen) {
            unlockProOpen = true;
            startActivityForResult(new UnlockProActivity.IntentBuilder(getContext()), 100);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The loader follows the player's loading only until the first ready state; after that,
        // buffering does not show it.
        setLoading(isLoading && !playerReady);
    }

    public void btProOnClick() {
        openUnlockPro();
    }

    public void btProOnLongClick() {
        openUnlockPro();
    }

    void btTryAgaintOnClick(View view) {
        loadFlashcards();
    }

    /**
     * Walks forward from the current window past all windows of the same card and seeks to the
     * first window of the next card. For example, with two windows per card, window 1 (card 0)
     * seeks to window 2. On the last card the walk stops at the final window of that same card.
     */
    void ibNextOnClick(View view) {
        if (queueIndexPairs.size() > 0) {
            int currentIndex = queueIndexPairs.get(player.getCurrentWindowIndex()).first;
            int nextIndex = player.getCurrentWindowIndex();
            while (queueIndexPairs.get(nextIndex).first == currentIndex && nextIndex < queueIndexPairs.size() - 1) {
                nextIndex++;
            }
            // Compares the flashcard position stored at the target window with the number of
            // windows.
            if (queueIndexPairs.get(nextIndex).first < mediaSources.size()) {
                Log.v(TAG, "seek:" + nextIndex + " current:" + player.getCurrentWindowIndex());
                player.seekTo(nextIndex, 0L);
            }
        }
    }

    /**
     * For a card after the first, this goes to the first window of the previous card. Walking back
     * stops at the last window of the card two positions earlier, or at 0, and then steps one
     * forward. Example with two windows per card: from window 5 (card 2) it stops at 1 (card 0)
     * and seeks to 2 (card 1). From card 1, position -1 is never found, the walk reaches 0, and it
     * seeks to 0.
     */
    void ibPrevOnClick(View view) {
        if (queueIndexPairs.size() > 0) {
            int currentIndex = queueIndexPairs.get(player.getCurrentWindowIndex()).first;
            if (currentIndex > 0) {
                int prevIndex = player.getCurrentWindowIndex();
                while (queueIndexPairs.get(prevIndex).first != currentIndex - 2 && prevIndex != 0) {
                    prevIndex--;
                }
                if (prevIndex > 0) {
                    prevIndex++;
                }
                Log.v(TAG, "seek:" + prevIndex + " current:" + player.getCurrentWindowIndex());
                player.seekTo(prevIndex, 0L);
            } else {
                player.seekTo(0, 0L);
            }
        }
    }

    /**
     * Moving a type in the list changes the clip order, so the playlist is rebuilt.
     */
    @Override
    public void onOrderChanged() {
        buildPlaylist();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // The guard is cleared whatever the result, so the unlock screen can be opened
                // again after a cancel.
                unlockProOpen = false;
                if (resultCode == Activity.RESULT_OK) {
                    premiumPurchased = true;
                    updateProState();
                }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only if playback was running when focus was lost, so a user's pause
                // survives a focus change.
                if (wasPlayingBeforeFocusLoss) {
                    resumePlayer();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Records the playing state before pausing, because after the pause isPlaying
                // would report false.
                wasPlayingBeforeFocusLoss = player.isPlaying();
                pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremiumEvent(PremiumCodeEvent event) {
        premiumPurchased = true;
        updateProState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_audio_player, container, false);
        ButterKnife.bind(this, view);
        audioCache = PlayerCache.getCache(getContext());
        settings = MilerioApplication.getInstance().getPreferences();
        // Users without a premium account have the saved audio settings cleared each time this
        // view is created.
        if (MilerioApplication.getInstance().getPreferences().getUserPremium() == null || !MilerioApplication.getInstance().getPreferences().getUserPremium().hasPremiumAccount()) {
            settings.clearAudioPlayerSettings();
        }
        cbLoop.setChecked(settings.isAudioPlayerLoop());

        // The drag helper is assigned further down, before any drag can start, so this callback
        // can use it.
        audioTypeAdapter = new AudioTypeAdapter(new ItemActionListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onItemAction(Object item, int position) {
                //Ignore
            }

            // At the end of a drag the list is redrawn and the playlist rebuilt from the new
            // order.
            @Override
            public void onFinish() {
                audioTypeAdapter.notifyDataSetChanged();
                buildPlaylist();
            }
        }, getContext());
        seekbarProgress.setOnSeekBarChangeListener(this);

        //Setup drag
        DragCallback callback = new DragCallback(audioTypeAdapter, false);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvAudioType);

        // The leading null is a placeholder that buildPlaylist skips. The indexes 1 to 4 match the
        // clip types in buildPlaylist's switch.
        List<AudioPlayerState> playerStates = new ArrayList<>();
        playerStates.add(null);
        playerStates.add(new AudioPlayerState(getContext(), 1));
        playerStates.add(new AudioPlayerState(getContext(), 2));
        playerStates.add(new AudioPlayerState(getContext(), 3));
        playerStates.add(new AudioPlayerState(getContext(), 4));

        audioTypeAdapter.setListener(this);
        audioTypeAdapter.setItems(playerStates);
        rvAudioType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAudioType.setAdapter(audioTypeAdapter);
        
        if (MilerioApplication.getInstance().getPreferences().isAudioPlayerAdvancedConfigExpanded()) {
            expansionLayout.expand(false);
        } else {
            expansionLayout.collapse(false);
        }
        // The panel's open or closed state is saved, so the next opening restores it.
        expansionLayout.addListener((ExpansionLayout.Listener) (layout, expanded) -> MilerioApplication.getInstance().getPreferences().setAudioPlayerAdvancedConfigExpanded(expanded));

        return view;
    }

    /**
     * Unregisters from events, cancels any flashcard request still pending, gives up audio focus
     * and only then releases the player.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (folderRequest != null) {
            folderRequest.cancel();
        }
        if (lessonRequest != null) {
            lessonRequest.cancel();
        }
        abandonAudioFocus();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Saves the choice and applies it at once to a running player; a player created later reads it
     * from settings in initPlayer.
     */
    void onLoopChanged(boolean isChecked) {
        settings.setAudioPlayerLoop(isChecked);
        if (player != null) {
            player.setRepeatMode(isChecked ? 2 : 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reacts only to user drags, because onTracksChanged also sets the progress value during
        // playback.
        if (fromUser) {
            // Progress is a flashcard position; findQueueIndex maps it to that card's first
            // window, and cards without clips are skipped.
            int queueIndex = findQueueIndex(seekBar.getProgress());
            if (queueIndex >= 0) {
                player.seekTo(queueIndex, 0L);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        //Ignore
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //Ignore
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Ignore
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy; the check avoids a second registration if
        // the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitle.setText(getArguments().getString("PARAM_NAME"));

        // The audio manager must be set before loading starts, because a successful load leads to
        // a focus request.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        loadFlashcards();
        updateProState();
    }

    void tvFlashcardOnClick(View view) {
        replayCurrent();
    }

    /**
     * Null ids are left out of the arguments, so loadFlashcards' containsKey checks choose which
     * request runs.
     */
    public static AudioPlayerDialogFragment newInstance(String title, Integer folderId, Integer lessonId, String launchSource) {
        Bundle args = new Bundle();
        args.putString("PARAM_NAME", title);
        if (folderId != null) {
            args.putInt("PARAM_FOLDER_ID", folderId);
        }
        if (lessonId != null) {
            args.putInt("PARAM_LESSON_ID", lessonId);
        }
        args.putString("PARAM_LAUNCH_SOURCE", launchSource);
        AudioPlayerDialogFragment fragment = new AudioPlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The request is kept in lessonRequest so onDestroy can cancel it. A successful load replaces
     * the cards and rebuilds the playlist; a failure shows the error panel.
     */
    private void loadLessonFlashcards(int lessonId, QuizActivity.LaunchSource launchSource) {
        lessonRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ListContainerModel<FlashcardModel>, SetDetailApi>() {
            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> setDetail) {
                flashcards = setDetail.getItems();
                buildPlaylist();
            }

            @Override
            public void onError(Exception e) {
                setErrorVisible(true);
                setLoading(false);
            }

            @Override
            public retrofit2.Call<ListContainerModel<FlashcardModel>> createCall(SetDetailApi service) {
                String flashcardImageSize = ImageSizesModel.getFlashcardAppropriateSize();

                // Only new, hard and other launch sources map to a lesson request; any other
                // source gives no call.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return service.getSetNew(lessonId, flashcardImageSize);
                    case HARD_FLASHCARDS:
                        return service.getSetHard(lessonId, flashcardImageSize);
                    case OTHER:
                        return service.getSetAllFlashcards(lessonId, flashcardImageSize);
                }
                return null;
            }

            @Override
            public void onComplete() {
                //Ignore
            }
        }, SetDetailApi.class);
    }

    /**
     * Updates the screen when the player moves to a new window. Clip windows carry an AudioQueue
     * tag and show its image, text, progress and speed; silence windows play at normal speed.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        if (mediaSources != null && !mediaSources.isEmpty()) {
            if (mediaSources.get(player.getCurrentWindowIndex()).getTag() instanceof AudioQueue) {
                AudioQueue audioQueue = (AudioQueue) mediaSources.get(player.getCurrentWindowIndex()).getTag();
                //Change image
                if (currentImage == null || !currentImage.equals(audioQueue.getImage())) {
                    DrawableTypeRequest glideBuilder = com.bumptech.glide.Glide.with(getContext()).load(audioQueue.getImage());
                    glideBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    glideBuilder.crossFade();
                    glideBuilder.dontTransform();
                    glideBuilder.into(ivFlashcard);
                    currentImage = audioQueue.getImage();
                }

                //Change the text
                tvFlashcard.setText(audioQueue.getText());

                //Change progress
                tvProgress.setText(String.format("%d/%d", audioQueue.getIndex() + 1, flashcardCount));
                seekbarProgress.setProgress(audioQueue.getIndex());

                //Change speed
                player.setPlaybackParameters(new PlaybackParameters(audioQueue.getSpeed(), 1.0F));
            } else {
                player.setPlaybackParameters(new PlaybackParameters(1.0F, 1.0F));
            }
        } else {
            tvProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        // Content is hidden on every player error, even on the early return below.
        setContentVisible(false);
        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        boolean hasValidPremium = preferences.getUserPremium() != null && preferences.getUserPremium().isValid();
        // Without a valid premium, an HTTP error whose message contains 400 returns here. The
        // error panel then stays hidden and the loader is left as it was.
        if (!hasValidPremium && error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException && error.getSourceException().getMessage().contains(String.valueOf(400))) {
            return;
        }
        setErrorVisible(true);
        setLoading(false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // On the last window the player ends; it seeks back to the start and keeps playing only
        // when loop is checked.
        switch (playbackState) {
            case 3: // ready
                setLoading(false);
                setContentVisible(true);
                playerReady = true;
                break;
            case 4: // ended
                player.setPlayWhenReady(cbLoop.isChecked());
                player.seekTo(0, 0L);
                break;
        }
        // With no windows, the content area is shown and the loader hidden whatever state was
        // reported.
        if (mediaSources.size() == 0) {
            setLoading(false);
            setContentVisible(true);
        }
    }

    private void setLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The request is kept in folderRequest so onDestroy can cancel it. Success and failure are
     * handled the same way as for lessons.
     */
    public void loadFolderFlashcards(int folderId, QuizActivity.LaunchSource launchSource) {
        folderRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ListContainerModel<FlashcardModel>, FolderApi>() {
            @Override
            public void onSuccess(ListContainerModel<FlashcardModel> setDetail) {
                flashcards = setDetail.getItems();
                buildPlaylist();
            }

            @Override
            public void onError(Exception e) {
                setErrorVisible(true);
                setLoading(false);
            }

            @Override
            public retrofit2.Call<ListContainerModel<FlashcardModel>> createCall(FolderApi service) {
                // Folders support more launch sources than lessons; any source not listed gives no
                // call.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return service.getFolderNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case HARD_FLASHCARDS:
                        return service.getFolderHardFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REPEAT_FLASHCARDS:
                        return service.getFolderRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REMAINING_TODAY:
                        return service.getFolderRemainingFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case ALL:
                        return service.getFolderAllFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                }
                return null;
            }

            @Override
            public void onComplete() {
                //Ignore
            }
        }, FolderApi.class);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //Ignore
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        //Ignore
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        //Ignore
    }

    @Override
    public void onSeekProcessed() {
        //Ignore
    }

}
