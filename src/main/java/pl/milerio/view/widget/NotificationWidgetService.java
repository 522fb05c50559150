/*
 * Runs a flashcard quiz inside a notification, driven by broadcasts. When the screen turns off and
 * no card is pending, flashcards are fetched from the API and handed to a NotificationRoundTask
 * with this service as listener, which stores them through setRound. When the screen turns on, and
 * canNotify allows it, the current card is posted; the notification's buttons then send broadcasts
 * back to actionReceiver to reveal the answer, record a known or unknown answer and advance. At
 * the end of a pass the stored answers are uploaded and a summary replaces the card, either
 * queuing the missed cards as the next pass or offering to continue in the course. The fields
 * flashcards, currentIndex, missedFlashcards and notificationActive form the shared round state,
 * and every posted or cancelled notification uses id 77.
 */
package pl.milerio.view.widget;

import air.biz.krokodyl.Fiszkoteka.AppEntry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultLoadControl;

import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.NotificationHelper.NotificationChannelType;
import app.util.PlayerCache;
import app.util.ReminderScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderWidgetApi;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.WidgetExtraModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.flashcards.quiz.FlashcardQuizFragment;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.settings.SettingsActivity;

/**
 * Holds one quiz round at a time; as a RoundListener it receives the prepared card list and folder
 * extras through setRound.
 */
public class NotificationWidgetService extends Service implements NotificationRoundTask.RoundListener {

    private NotificationManager notificationManager;
    private List<FlashcardModel> flashcards;

    /**
     * Index of the card on screen within flashcards; a card is pending only while it is below the
     * list size, and it is reset to 0 by setRound and by a summary that requeues missed cards.
     */
    private int currentIndex = 0;
    /**
     * Cards answered with the negative button during the current pass; the summary turns them into
     * the next pass.
     */
    private List<FlashcardModel> missedFlashcards = new ArrayList<>();
    /**
     * Set when a card's question is posted; recordAnswer subtracts it from the answer time to get
     * the thinking time in milliseconds.
     */
    private long roundStartTime;
    /**
     * Stores answers locally until uploadAnswers starts the upload service.
     */
    private AppPreferences2 answerStore;
    private SimpleExoPlayer player;
    /**
     * True while a card notification is meant to be visible; canNotify refuses a new card while it
     * is set, and closing, deleting or finding no card clears it.
     */
    private boolean notificationActive = false;
    private NotificationChannelType channelType;
    /**
     * Supplies the folder id that the summary's continue button opens.
     */
    private WidgetExtraModel widgetExtra;

    /**
     * Every custom action handled here must also be added to the filter in onCreate and match the
     * action of the intents built in bindCard and showRoundSummary, otherwise the button press
     * never arrives.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {

            // The last-use time is saved before showing the card, so the cooldown in canNotify is
            // measured from this moment.
            case Intent.ACTION_SCREEN_ON:
                if (hasPendingFlashcards() && canNotify()) {
                    AppPreferences.saveLearnboxWidgetLastUseTime(NotificationWidgetService.this);
                    showNextFlashcard();
                }
                break;

            // Fetching only when nothing is pending keeps an unfinished round, so the next
            // screen-on resumes at the same card.
            case Intent.ACTION_SCREEN_OFF:
                if (!hasPendingFlashcards()) {
                    loadFlashcards();
                }
                break;

            // The answer is recorded against the current index before it is incremented. The
            // analytics event fires only for the first card of a pass. With 5 cards, the fifth
            // answer moves the index from 4 to 5, and since 5 >= 5 the answers are uploaded and
            // the summary shown instead of another card.
            case "ACTION_ANSWER_POSITIVE":
                recordAnswer(true);
                if (currentIndex == 0) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.CLICK, "First answer round", "widget_click_first_answer_round", null);
                }
                currentIndex++;
                if (flashcards != null && currentIndex >= flashcards.size()) {
                    uploadAnswers();
                    showRoundSummary();
                } else {
                    showNextFlashcard();
                }
                break;

            // Same flow as the positive answer, except that recordAnswer also adds the card to
            // missedFlashcards.
            case "ACTION_ANSWER_NEGATIVE":
                recordAnswer(false);
                if (currentIndex == 0) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.CLICK, "First answer round", "widget_click_first_answer_round", null);
                }
                currentIndex++;
                if (flashcards != null && currentIndex >= flashcards.size()) {
                    uploadAnswers();
                    showRoundSummary();
                } else {
                    showNextFlashcard();
                }
                break;

            case "ACTION_ANSWER_SHOW":
                showAnswer();
                break;

            // By this point the summary has already replaced the list with the missed cards and
            // reset the index to 0, so only the order needs changing before the first card is
            // posted.
            case "ACTION_NEXT_ROUND":
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.CLICK, "Next round", "widget_click_next_round", null);
                if (flashcards != null) {
                    Collections.shuffle(flashcards);
                }
                showNextFlashcard();
                break;

            // The URL comes from the extra that bindCard puts on the play intent for the side
            // currently shown; a side without audio leaves it null and nothing plays.
            case "ACTION_PLAY":
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.CLICK, "Play sound", "widget_click_play_sound", null);
                String url = intent.getStringExtra("KEY_URL");
                if (url != null) {
                    playAudio(url);
                }
                break;

            // Sent when the user dismisses the notification; answers given so far are uploaded,
            // and the index is kept, so the round resumes later at the same card.
            case "ACTION_DELETE_NOTIFICATION":
                uploadAnswers();
                notificationActive = false;
                break;

            case "ACTION_CLOSE":
                closeNotification();
                break;

            // Started from the service context rather than an activity.
            case "ACTION_OPEN":
                startActivity(new Intent(NotificationWidgetService.this, AppEntry.class));
                break;
        }  }
    };

    /**
     * Returns null, so the service cannot be bound; it works only as a started service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself carries nothing this service reads.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration needs the @Subscribe method below; it is undone first in onDestroy.
        EventBus.getDefault().register(this);
        answerStore = MilerioApplication.getInstance().getPreferences();

        channelType = NotificationChannelType.WIDGET;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; the channel is created once, with low importance,
        // and reused on later starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelType.channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelType.channelId, getString(channelType.channelNameRes), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        // Screen on and off drive the loading and showing of cards, while the custom actions are
        // the notification's own buttons.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction("ACTION_ANSWER_NEGATIVE");
        filter.addAction("ACTION_DELETE_NOTIFICATION");
        filter.addAction("ACTION_ANSWER_POSITIVE");
        filter.addAction("ACTION_ANSWER_SHOW");
        filter.addAction("ACTION_NEXT_ROUND");
        filter.addAction("ACTION_CLOSE");
        filter.addAction("ACTION_OPEN");
        filter.addAction("ACTION_PLAY");
        // Not exported, so broadcasts from other apps are not delivered here, while system
        // broadcasts such as screen on and off still are.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before the notification is cancelled and the player released, so
        // no late button broadcast reaches a half-destroyed service.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(actionReceiver);
        closeNotification();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Example of the cooldown: a 15-minute option gives 15 * 60000 = 900000 ms; a last use 10
     * minutes ago differs by 600000 ms, which is not above 900000, so the call is too soon. A
     * stored last time of 0 counts as never used and never blocks. A card may also be shown only
     * when ReminderScheduler.isWithinActiveHours returns false and the do-not-disturb check is
     * off.
     */
    private boolean canNotify() {
        final int time = AppPreferences.getLearnboxWidgetOption(this).getMinutes();
        final long lastTime = AppPreferences.getLearnboxWidgetLastUseTime(this);
        final long now = Calendar.getInstance().getTimeInMillis();

        final boolean tooSoon = lastTime != 0 && now - lastTime <= time * 60000;

        return !notificationActive
                && !ReminderScheduler.isWithinActiveHours(Calendar.getInstance(), this)
                && !isDoNotDisturbOn(this)
                && !tooSoon;
    }

    /**
     * False before the first fetch, while flashcards is still null, and once the index has run
     * past the last card.
     */
    private boolean hasPendingFlashcards() {
        return flashcards != null && currentIndex < flashcards.size();
    }

    private void loadFlashcards() {

        // The count and source are read from preferences when the call is created, so a settings
        // change applies to the next fetch. onFailure and onFinished do nothing, so a failed fetch
        // leaves the state as it was until the next screen-off tries again.
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<WidgetListContainerModel<FlashcardModel>, FolderWidgetApi>() {
            @Override
            public void onFinished() {

            }

            @Override
            public Call<WidgetListContainerModel<FlashcardModel>> createCall(FolderWidgetApi api) {
                final int flashcardsCount = AppPreferences.getLearnboxWidgetFlashcardsCount(getApplicationContext());
                final String source = AppPreferences.getLearnboxWidgetSource(getApplicationContext());
                return api.getWidgetFlashcards(ImageSizesModel.getFlashcardAppropriateSize(), flashcardsCount, source);
            }

            @Override
            public void onFailure(Exception e) {

            }

            // An empty result cancels any visible notification, yet the round task is still
            // started with the returned list.
            @Override
            public void onSuccess(WidgetListContainerModel<FlashcardModel> model) {
                if(CollectionUtils.isEmpty(model.getItems())) {
                    closeNotification();
                }
                new NotificationRoundTask(NotificationWidgetService.this, model.getItems(), model.getWidgetExtraModel(), NotificationWidgetService.this).execute();
            }

        }, FolderWidgetApi.class);
    }

    /**
     * Called only once the index has reached the end of a non-null list. The share of known cards
     * picks the message pool: with 10 cards and 3 missed, 7 / 10 = 0.7 gives the neutral pool; a
     * share of 0.3 or below gives the bad pool, and 0.75 or above the good one.
     */
    private void showRoundSummary() {
        final float percent = (float) (flashcards.size() - missedFlashcards.size()) / flashcards.size();
        final int optionsRes;
        if (percent <= 0.3f) {
            optionsRes = ArrayIds.flashcard_summary_completion_options_bad;
        } else if (percent < 0.75f) {
            optionsRes = ArrayIds.flashcard_summary_completion_options_neutral;
        } else {
            optionsRes = ArrayIds.flashcard_summary_completion_options_good;
        }

        final String[] options = getResources().getStringArray(optionsRes);
        final String message = options[new Random().nextInt(options.length)];

        // Both layouts are rebuilt from scratch, so nothing from the last card's views carries
        // over.
        RemoteViews contentView = new RemoteViews(getPackageName(), LayoutIds.notification_widget);
        RemoteViews bigView = new RemoteViews(getPackageName(), LayoutIds.notification_widget_expanded);

        // The answer buttons, image area and divider of the card layout are hidden; the branches
        // below show again only what each summary needs.
        bigView.setViewVisibility(IdRes.ivSettings, View.VISIBLE);
        bigView.setViewVisibility(IdRes.btnAnswerPositive, View.GONE);
        bigView.setViewVisibility(IdRes.btnAnswerNegative, View.GONE);
        bigView.setViewVisibility(IdRes.rlImage, View.GONE);
        bigView.setViewVisibility(IdRes.divider, View.GONE);
        contentView.setViewVisibility(IdRes.rlImage, View.GONE);

        // The settings screen opens on the widget's preference category.
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(this, 77, new SettingsActivity.SettingsIntent(this, getString(StringResources.pref_learnbox_widget_category), ""), PendingIntent.FLAG_UPDATE_CURRENT);
        bigView.setOnClickPendingIntent(IdRes.ivSettings, settingsPendingIntent);

        // The count is formatted before missedFlashcards is cleared; the list is then replaced in
        // place with the missed cards and the index reset, so the Next button's broadcast starts a
        // pass over just those cards.
        if (missedFlashcards.size() > 0) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.SHOW, "Finished round", "widget_show_finished_round", null);
            final String amount = String.format(getResources().getQuantityString(StringIds.flashcards_summ_success_desc,missedFlashcards.size()),missedFlashcards.size());
            String text = new StringBuilder().append(message).append("\n").append(amount).toString();
            contentView.setTextViewText(IdRes.tvFlashcard, text);
            bigView.setTextViewText(IdRes.tvFlashcard, text);
            currentIndex = 0;
            flashcards.clear();
            flashcards.addAll(missedFlashcards);
            missedFlashcards.clear();

            contentView.setViewVisibility(IdRes.btnShowAnswer, View.VISIBLE);
            contentView.setTextViewText(IdRes.btnShowAnswer, getString(StringResources.next));
            bigView.setViewVisibility(IdRes.btnShowAnswer, View.VISIBLE);
            bigView.setTextViewText(IdRes.btnShowAnswer, getString(StringResources.next));

            // The click is bound on the expanded view, which is where the Next button is visible.
            PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_NEXT_ROUND"), PendingIntent.FLAG_UPDATE_CURRENT);
            bigView.setOnClickPendingIntent(IdRes.btnShowAnswer, nextIntent);
        } else {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET, AnalyticsTracker.Action.SHOW, "Finished learning", "widget_show_finished_learning", null);
            contentView.setTextViewText(IdRes.tvFlashcard, message);
            contentView.setViewVisibility(IdRes.btnShowAnswer, View.GONE);
            bigView.setTextViewText(IdRes.tvFlashcard, message);
            bigView.setViewVisibility(IdRes.btnShowAnswer, View.GONE);
            bigView.setViewVisibility(IdRes.btnAnswerPositive, View.VISIBLE);
            bigView.setViewVisibility(IdRes.btnAnswerNegative, View.VISIBLE);
            bigView.setTextViewText(IdRes.btnAnswerPositive, getString(StringResources.continue_learning));
            bigView.setTextViewText(IdRes.btnAnswerNegative, getString(StringResources.close));
            bigView.setTextColor(IdRes.btnAnswerNegative, ContextCompat.getColor(this, ColorResources.accent));

            PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_CLOSE"), PendingIntent.FLAG_UPDATE_CURRENT);
            FolderModel folderModel = new FolderModel();
            folderModel.setId(widgetExtra.getFolderId());
            PendingIntent continueIntent = PendingIntent.getActivity(this, 77, new CourseTabActivity.IntentBuilder(this, folderModel, true), PendingIntent.FLAG_UPDATE_CURRENT);

            bigView.setOnClickPendingIntent(IdRes.btnAnswerNegative, closeIntent);
            bigView.setOnClickPendingIntent(IdRes.btnAnswerPositive, continueIntent);

            new Handler().postDelayed(this::closeNotification, 5000);
        }

        // Posted under the same id 77 as the cards, so the summary replaces the last card. The
        // collapsed view ends up as contentView, because the later setCustomContentView call
        // replaces the earlier one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelType.channelId)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .setSmallIcon(DrawableResources.ic_learning_notification)
                .setCustomContentView(bigView)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(null)
                .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class), 0))
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"), PendingIntent.FLAG_UPDATE_CURRENT));

        builder.setCustomContentView(contentView)
                .setCustomBigContentView(bigView);

        Notification notification = builder.build();

        notificationManager.notify(77, notification);
    }

    /**
     * The flag is set before the lookup; when no card is left, closeNotification clears it again.
     */
    public void showNextFlashcard() {
        notificationActive = true;

        final FlashcardModel flashcard =
                flashcards == null || currentIndex >= flashcards.size() ? null : flashcards.get(currentIndex);

        if (flashcard == null) {
            closeNotification();
            return;
        }

        roundStartTime = new Date().getTime();

        RemoteViews contentView = new RemoteViews(getPackageName(), LayoutIds.notification_widget);
        RemoteViews bigView = new RemoteViews(getPackageName(), LayoutIds.notification_widget_expanded);

        // Side 1 binds the question text, the show-answer button and the play intent carrying the
        // question's audio URL.
        bindCard(1, flashcard, contentView, bigView);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelType.channelId)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .setCustomContentView(bigView)
                .setSmallIcon(DrawableResources.ic_learning_notification)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(null)
                .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class), 0))
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"), PendingIntent.FLAG_UPDATE_CURRENT));

        builder.setCustomContentView(contentView)
                .setCustomBigContentView(bigView);

        final Notification notification = builder.build();

        // Picasso loads images asynchronously into these RemoteViews and re-posts the notification
        // under id 77 once they arrive, while the notify call at the end posts it at once without
        // them.
        loadImage(flashcard.getQuestion().getImage(), contentView, bigView, notification);
        loadLanguageFlags(flashcard, contentView, bigView, notification);

        // Auto-play uses the question side's audio here; showAnswer uses the first answer's audio.
        if (shouldPlayAudio(flashcard.getQuestion())) {
            playAudio(flashcard.getQuestion().getAudioText());
        }

        notificationManager.notify(77, notification);
    }

    /**
     * roundStartTime is not reset here, so the thinking time recorded later runs from when the
     * question was posted to when the answer button is pressed.
     */
    public void showAnswer() {
        final FlashcardModel flashcard =
                flashcards == null || currentIndex >= flashcards.size() ? null : flashcards.get(currentIndex);

        if (flashcard == null) {
            closeNotification();
            return;
        }

        RemoteViews contentView = new RemoteViews(getPackageName(), LayoutIds.notification_widget);
        RemoteViews bigView = new RemoteViews(getPackageName(), LayoutIds.notification_widget_expanded);

        bindCard(2, flashcard, contentView, bigView);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelType.channelId)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .setCustomContentView(bigView)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(DrawableResources.ic_learning_notification)
                .setSound(null)
                .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class), 0))
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"), PendingIntent.FLAG_UPDATE_CURRENT));

        builder.setCustomContentView(contentView)
                .setCustomBigContentView(bigView);

        final Notification notification = builder.build();

        // The image shown is still the question's image, not the answer's.
        loadImage(flashcard.getQuestion().getImage(), contentView, bigView, notification);
        loadLanguageFlags(flashcard, contentView, bigView, notification);

        // Only the first entry of the answers list is ever shown or played.
        if (shouldPlayAudio(flashcard.getAnswers().get(0))) {
            playAudio(flashcard.getAnswers().get(0).getAudioText());
        }

        notificationManager.notify(77, notification);
    }

    /**
     * Counts only when the user has chosen to suppress the widget in do-not-disturb; then any
     * interruption filter other than ALL, such as priority only, alarms only or none, counts as
     * do-not-disturb.
     */
    private boolean isDoNotDisturbOn(Context context) {
        // only for M and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (!AppPreferences.isLearnboxWidgetDontShowInNotDisturb(context)) {
            return false;
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            final int filter = notificationManager.getCurrentInterruptionFilter();
            return filter != NotificationManager.INTERRUPTION_FILTER_ALL;
        }

        return false;
    }

    /**
     * Only the notification and the active flag are reset; the card list and index stay, so a
     * round can resume later.
     */
    public void closeNotification() {
        notificationManager.cancel(77);
        notificationActive = false;
    }

    /**
     * A page without meta is treated as not in the native language. Audio plays only when
     * automatic playback is on, and either the page is not in the native language or
     * native-language playback is enabled.
     */
    private boolean shouldPlayAudio(PageModel pageModel) {
        boolean notNativeLang = true;
        if(pageModel.getMeta() != null)
            notNativeLang = !pageModel.getMeta().isNativeLanguage();
        return AppPreferences.isLearnboxWidgetPlaySoundsAutomatically(this) &&
                (notNativeLang || AppPreferences.isPlayWordsInNativeLang(this));
    }

    /**
     * Both views get the same image; a null URL falls back to the small placeholder drawable.
     */
    private void loadImage(String url, RemoteViews contentView, RemoteViews bigView, Notification notification) {
        if (url != null) {
            Picasso.get()
                    .load(url)
                    .into(bigView, IdRes.ivImage, 77, notification);
            Picasso.get()
                    .load(url)
                    .into(contentView, IdRes.ivImage, 77, notification);
        } else {
            Picasso.get()
                    .load(DrawableResources.flashcard_placeholder_small)
                    .into(bigView, IdRes.ivImage, 77, notification);
            Picasso.get()
                    .load(DrawableResources.flashcard_placeholder_small)
                    .into(contentView, IdRes.ivImage, 77, notification);
        }
    }

    /**
     * Side 1 shows the question, side 2 the first answer; any other value sets no text but still
     * binds the intents and visibility below.
     */
    private void bindCard(int flashcardSide, FlashcardModel flashcard, RemoteViews contentView, RemoteViews bigView) {
        String audioUrl = null;

        if(flashcardSide == 1) {

            contentView.setTextViewText(IdRes.tvFlashcard, flashcard.getQuestion().getText());
            bigView.setTextViewText(IdRes.tvFlashcard, flashcard.getQuestion().getText());

            contentView.setTextViewText(IdRes.btnShowAnswer, getString(StringResources.flashcards_show_answer));
            bigView.setTextViewText(IdRes.btnShowAnswer, getString(StringResources.flashcards_show_answer));

            bigView.setViewVisibility(IdRes.btnAnswerPositive, View.GONE);
            bigView.setViewVisibility(IdRes.btnAnswerNegative, View.GONE);
            bigView.setViewVisibility(IdRes.btnShowAnswer, View.VISIBLE);

            audioUrl = flashcard.getQuestion().getAudioText();
        }
        else if(flashcardSide == 2) {

            contentView.setTextViewText(IdRes.tvFlashcard, flashcard.getAnswers().get(0).getText());
            bigView.setTextViewText(IdRes.tvFlashcard, flashcard.getAnswers().get(0).getText());

            contentView.setTextViewText(IdRes.btnAnswerPositive, getString(StringResources.flashcards_i_knew));
            contentView.setTextViewText(IdRes.btnAnswerNegative, getString(StringResources.flashcards_i_didnt));
            bigView.setTextViewText(IdRes.btnAnswerPositive, getString(StringResources.flashcards_i_knew));
            bigView.setTextViewText(IdRes.btnAnswerNegative, getString(StringResources.flashcards_i_didnt));

            bigView.setViewVisibility(IdRes.btnAnswerPositive, View.VISIBLE);
            bigView.setViewVisibility(IdRes.btnAnswerNegative, View.VISIBLE);
            bigView.setViewVisibility(IdRes.btnShowAnswer, View.GONE);

            audioUrl = flashcard.getAnswers().get(0).getAudioText();
        }

        // All broadcasts share request code 0 but differ in action, so they stay separate
        // PendingIntents. FLAG_UPDATE_CURRENT replaces the play intent's KEY_URL extra on every
        // bind, so the image plays the audio of the side currently shown.
        PendingIntent positiveIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_POSITIVE"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent negativeIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_NEGATIVE"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent showIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_SHOW"), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(this, 77, new SettingsActivity.SettingsIntent(this, getString(StringResources.pref_learnbox_widget_category), ""), PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentPlay = new Intent("ACTION_PLAY");
        intentPlay.putExtra("KEY_URL", audioUrl);
        PendingIntent playIntent = PendingIntent.getBroadcast(this, 0,  intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);


        // The answer and show-answer clicks are bound only on the expanded view; the collapsed
        // view reacts only to a tap on the image area.
        bigView.setOnClickPendingIntent(IdRes.btnAnswerPositive, positiveIntent);
        bigView.setOnClickPendingIntent(IdRes.btnAnswerNegative, negativeIntent);
        bigView.setOnClickPendingIntent(IdRes.btnShowAnswer, showIntent);

        bigView.setOnClickPendingIntent(IdRes.rlImage, playIntent);
        bigView.setOnClickPendingIntent(IdRes.ivSettings, settingsPendingIntent);
        contentView.setOnClickPendingIntent(IdRes.rlImage, playIntent);

        bigView.setViewVisibility(IdRes.ivSettings, View.VISIBLE);
        bigView.setViewVisibility(IdRes.rlImage, View.VISIBLE);
        bigView.setViewVisibility(IdRes.divider, View.VISIBLE);

        contentView.setViewVisibility(IdRes.ivSettings, View.VISIBLE);
        contentView.setViewVisibility(IdRes.rlImage, View.VISIBLE);
    }

    /**
     * Flag images come from the application cache by language code; a side without meta, or with
     * no cached images, keeps the layout's default flag.
     */
    private void loadLanguageFlags(FlashcardModel flashcard, RemoteViews contentView, RemoteViews bigView, Notification notification) {
        ImageSizesModel language1 = flashcard.getQuestion().getMeta() == null ? null : MilerioApplication.getInstance().getCache().getLanguageImages(flashcard.getQuestion().getMeta().getLang());
        ImageSizesModel language2 = flashcard.getAnswers().get(0).getMeta() == null ? null : MilerioApplication.getInstance().getCache().getLanguageImages(flashcard.getAnswers().get(0).getMeta().getLang());

        if(language1 != null) {
            Picasso.get().load(language1.getCircleImage32()).into(contentView, IdRes.ivQuestionLanguageFlag, 77, notification);
            Picasso.get().load(language1.getCircleImage32()).into(bigView, IdRes.ivQuestionLanguageFlag, 77, notification);
        }

        if(language2 != null) {
            Picasso.get().load(language2.getCircleImage32()).into(contentView, IdRes.ivAnswerLanguageFlag, 77, notification);
            Picasso.get().load(language2.getCircleImage32()).into(bigView, IdRes.ivAnswerLanguageFlag, 77, notification);
        }
    }

    /**
     * Must run before currentIndex is incremented, since it reads the card at the current index.
     */
    private void recordAnswer(boolean known) {
        final FlashcardModel flashcard =
                flashcards == null || currentIndex >= flashcards.size() ? null : flashcards.get(currentIndex);

        if (flashcard != null) {
            if (!known) {
                missedFlashcards.add(flashcard);
            }

            // The thinking time is in milliseconds, while the answer time stored below is in
            // seconds since the epoch.
            final long thinking = new Date().getTime() - roundStartTime;
            AnswerModel answerModel = new AnswerModel();
            answerModel.setId(flashcards.get(currentIndex).getId());
            // A note of 1 means known and 0 means not known.
            answerModel.setNote(known ? 1 : 0);
            answerModel.setMode(FlashcardQuizFragment.LearningMode.MODE_KNOW_DONTKNOW.getCode());
            answerModel.setTime(System.currentTimeMillis() / 1000);
            answerModel.setThinking(thinking);
            answerStore.addRemainingAnswer(answerModel);
        }
    }

    private void playAudio(String url) {
        // The earlier player is released so two clips never overlap; a new player is built for every clip.
        if (player != null) {
            player.release();
        }
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(), new DefaultLoadControl());
        player.addListener(new Player.DefaultEventListener() {
        });
        player.setPlayWhenReady(true);
        // Media is read through the data source factory from PlayerCache; setting the retry count
        // to 0 means a failed load is not retried.
        com.google.android.exoplayer2.source.ExtractorMediaSource.Factory mediaSourceFactory = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(PlayerCache.createDataSourceFactory(this));
        mediaSourceFactory.setMinLoadableRetryCount(0);
        // Prepared with a position reset but without a state reset; playWhenReady, set above,
        // starts playback as soon as it is ready.
        player.prepare(mediaSourceFactory.createMediaSource(Uri.parse(url)), true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.ReloadEvent event) {
    }

    /**
     * Installs a fresh round: the new list, an empty missed list and index 0. Nothing is posted
     * here; the next screen-on shows the first card.
     */
    @Override
    public void setRound(List<FlashcardModel> flashcards, WidgetExtraModel widgetExtra) {
        currentIndex = 0;
        missedFlashcards = new ArrayList<>();
        this.flashcards = flashcards;
        this.widgetExtra = widgetExtra;
    }

    /**
     * The ReloadKey extra is passed as false; the service uploads the answers that recordAnswer
     * stored.
     */
    private void uploadAnswers() {
        Intent intent = new Intent(this, UploadAnswersService.class);
        intent.putExtra("ReloadKey", false);
        startService(intent);
    }
}
