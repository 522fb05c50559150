/*
 * Loads the user's course folders through a cached API call and pushes the visible, suggested and
 * hidden groups to a CoursesView. It reloads whenever one of many course, lesson, flashcard,
 * language, join or purchase events arrives on the EventBus. Every course load also runs a billing
 * sync: stored one-time purchases are registered on the server and then consumed, and
 * unacknowledged subscriptions are registered and then acknowledged. Each successful step calls
 * refreshPurchases again, so the next item gets handled. Premium state, user profile, folder
 * update and folder delete run through helper tasks built in the constructor, and their callbacks
 * update the view and the shared preferences.
 */
package pl.milerio.view.course.mycourses;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.events.AddLessonEvent;
import app.util.event.ItemPurchasedEvent;
import app.util.common.events.ChangeLanguagesEvent;
import app.util.events.CourseAddedEvent;
import app.util.events.CourseChangedEvent;
import app.util.events.CourseResetEvent;
import app.common.util.events.SettingsChangedEvent;
import app.util.events.CourseUpdatedEvent;
import app.util.events.CourseDeletedEvent;
import app.util.events.FlashcardDeletedEvent;
import app.util.events.DeleteLessonEvent;
import app.util.events.FoldersLoadedEvent;
import app.util.common.events.JoinCourseEvent;
import app.util.events.PremiumCodeEvent;
import app.util.events.PromoChangedEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.api.GooglePlayApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ImageTypeModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.view.course.DeleteCourseTask;
import pl.milerio.view.course.UpdateCourseTask;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.user.UserProfileLoader;

/**
 * Presenter for the course list. It also drives purchase and subscription sync, and passes itself
 * as the billing listener through BillingClientStateListener.
 */
public class CoursesPresenter extends BasePresenter implements BillingClientStateListener {

    private final CoursesView view;
    private final Context context;

    private final UpdateCourseTask folderListPresenter;
    private final DeleteCourseTask courseSelectPresenter;

    private final pl.milerio.view.login.PremiumRequest loginPresenter;
    private final AppPreferences2 userSession;
    /**
     * The newest course call; each loadCourses overwrites it, and cancelRequests cancels only this
     * one.
     */
    private ApiCall<CoursesContainerModel> coursesCall;
    /**
     * Null until the first course response is accepted; onStart checks for null to choose between
     * a full load and redrawing the cached groups.
     */
    private CoursesContainerModel courses;
    /**
     * Null until startBillingConnection runs; a new client is built whenever refreshPurchases
     * finds this one null or not ready.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Session key of the last response that was shown; compared in loadCourses to skip an
     * identical repeat during the initial load.
     */
    private String lastSessionKey;
    /**
     * Set false by a premium purchase event and back to true by any callback of a course load;
     * while false, onStart does not redraw the cached list.
     */
    private boolean needsReload = true;
    private final UserProfileLoader dropsPresenter;

    CoursesPresenter(Context context, CoursesView coursesView) {
        super();
        this.context = context;
        this.view = coursesView;
        userSession = MilerioApplication.getInstance().getPreferences();
        loginPresenter = new pl.milerio.view.login.PremiumRequest(new PremiumCallback());
        courseSelectPresenter = new DeleteCourseTask(new DeleteCourseCallback());
        folderListPresenter = new UpdateCourseTask(new UpdateCourseCallback());
        dropsPresenter = new UserProfileLoader(new UserProfileCallback());
        // Paired with unregister(this) in onDestroy. The @Subscribe methods below run on the main thread.
        EventBus.getDefault().register(this);
    }

    public void cancelRequests() {
        if (coursesCall != null) {
            coursesCall.cancel();
        }
        loginPresenter.cancelPending();
        courseSelectPresenter.cancelPending();
        folderListPresenter.cancelPending();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelRequests();
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The first start shows progress and the stored course-selection count, then loads. Later
     * starts redraw the cached groups without any network call.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (courses == null) {
            view.showProgress(StringResources.please_wait);
            if (userSession.getUserPremium() != null) {
                view.updateSelectCoursesCount(userSession.getUserPremium().getCoursesToSelect());
            }
            loadCourses(true);
        } else if (needsReload) {
            view.showCourses(courses.getVisibleItems(), courses.getSuggestedItems(), courses.getHiddenItems());
        }
    }

    /**
     * Each event handler here that calls loadCourses also re-runs purchase sync, because
     * loadCourses begins with refreshPurchases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obDeleteCourse(CourseDeletedEvent deleteCourseEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonEvent(AddLessonEvent addLessonEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourseMeagapckEvent(ItemPurchasedEvent buyCourseMegapackEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremiumEvent(PremiumCodeEvent premiumCodeEvent) {
        // Stops onStart from redrawing the old list until the course load below reaches one of its
        // callbacks.
        needsReload = false;
        Log.d("myApp", "on buy premium event");
        if (view != null) {
            view.showProgress(StringResources.please_wait);
            Log.d("myApp", "should show progress");
        }
        loadCourses(false);
        // Reloads premium state; PremiumCallback stores it and updates the drops count.
        hidePremiumBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLanguagesEvent(ChangeLanguagesEvent changeLanguagesEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseEdited(CourseChangedEvent courseEditedEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReset(CourseResetEvent courseResetedEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseSettingsChanged(SettingsChangedEvent courseSettingsChangedEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFlashcardEvent(FlashcardDeletedEvent deleteFlashcardsEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteLessonEvent(DeleteLessonEvent deleteLessonEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinCourseEvent(JoinCourseEvent joinCourseEvent) {
        loadCourses(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromoChanged(PromoChangedEvent promoChangedEvent) {
        view.updateBannerVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.ReloadEvent reloadEvent) {
        loadCourses(true);
        dropsPresenter.load();
        // Premium is reloaded only when no premium model is stored or its drops flag is false.
        if (userSession.getUserPremium() == null || !userSession.getUserPremium().isDropsOk()) {
            hidePremiumBanner();
        }
    }

    /**
     * With a ready client, stored purchases are sent first, then subscriptions are queried.
     * Otherwise a connection is started, and its setup callback onBillingSetupFinished calls back here.
     */
    public void refreshPurchases() {
        // queryPurchases needs a connected client; otherwise the connection is built, and
        // onBillingSetupFinished comes back here.
        if (billingClient != null && billingClient.isReady()) {
            consumePurchase();
            com.android.billingclient.api.Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases("subs");
            handlePurchaseResult(queryPurchases);
        } else {
            startBillingConnection();
        }
    }

    public void consumePurchase() {
        // Only the first stored purchase is sent. Once it is consumed, its callback removes it and
        // calls refreshPurchases, which sends the next one.
        for (PurchasedItem purchasedItem : MilerioApplication.getInstance().getPreferences().getPurchases()) {
            registerPurchase(purchasedItem);
            break;
        }
    }

    public void hidePremiumBanner() {
        loginPresenter.load();
    }

    public void loadDropsCount() {
        // Runs at most once a calendar day. The stamp is written as soon as the request starts, so
        // a second call the same day does nothing, whatever the first request returned.
        if (!AppUtils.isToday(MilerioApplication.getInstance().getPreferences().getLastPremiumLoad())) {
            loginPresenter.load();
            MilerioApplication.getInstance().getPreferences().setLastPremiumLoad();
        }
    }

    public void loadAkuStats() {
        // Same once-a-day rule as loadDropsCount, using a separate stamp for the profile load.
        if (!AppUtils.isToday(MilerioApplication.getInstance().getPreferences().getLastUserModelLoad())) {
            dropsPresenter.load();
            MilerioApplication.getInstance().getPreferences().setLastUserModelLoad();
        }
    }

    void startBillingConnection() {
        try {
            com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(context);
            builder.enablePendingPurchases();
            // Purchase updates are ignored here; purchases are read through queryPurchases in
            // refreshPurchases.
            builder.setListener((billingResult, list) -> {
            });
            billingClient = builder.build();
            // this receives the setup results in onBillingSetupFinished and onBillingServiceDisconnected below.
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
            }
        } catch (Exception e) {
            // A failure while building or connecting is only logged, so refreshPurchases skips
            // billing work until a later call succeeds.
            AnalyticsTracker.logException(e);
        }
    }

    void showFolder(FolderModel folderModel) {
        updateFolder(folderModel, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen("Courses List");
        if (userSession.getUserPremium() != null) {
            view.updateDropsCount(userSession.getUserPremium().getDrops(), userSession.getUserPremium().isDropsOk());
            view.updateSelectCoursesCount(userSession.getUserPremium().getCoursesToSelect());
        }
        // Needs at least three entries. For aku [50, 42, 30], the header gets 50 and the change 50
        // - 42 = 8.
        if (userSession.getUserProfile() != null && userSession.getUserProfile().getAku().size() > 2) {
            int newAku = userSession.getUserProfile().getAku().get(0);
            int aku = newAku - userSession.getUserProfile().getAku().get(1);
            view.updateAkuHeader(newAku, aku);
        }
        // Null only on a fresh creation, so these analytics are not sent again after a
        // configuration restore.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackUserUuid();
            AnalyticsTracker.trackUserRam();
            AnalyticsTracker.trackAppVersion();
        }
        dropsPresenter.load();
    }

    private void updateFolder(FolderModel folderModel, boolean check) {
        // The folder and flag must be set before load(), because UpdateCourseCallback reads both
        // back from the task. showFolder passes false and hideFolder passes true.
        this.folderListPresenter.setFolder(folderModel);
        this.folderListPresenter.setPublicFlag(check);
        folderListPresenter.load();
    }

    public void loadCourses(boolean refresh, Runnable onSuccess, Runnable onError) {
        // Captured when the call is made, so every callback of this request sees whether a course
        // list existed at that time.
        boolean initial = courses == null;
        refreshPurchases();
        coursesCall = MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<CoursesContainerModel, FolderApi>() {
            @Override
            public void onSuccess(CoursesContainerModel data, String sessionKey) {
                needsReload = true;
                // If this request delivers onSuccess again with a key equal to the one last shown,
                // it returns early. For example, key "a" shown first, then "a" again, is skipped.
                // The data is not stored and onSuccess is not run.
                if (initial && (lastSessionKey != null && sessionKey != null && lastSessionKey.equals(sessionKey))) {
                    return;
                }
                courses = data;
                // initItems runs before the event post and showCourses read the item groups from
                // the model.
                courses.initItems();
                EventBus.getDefault().post(new FoldersLoadedEvent(data.getItems()));
                view.showCourses(data.getVisibleItems(), data.getSuggestedItems(), data.getHiddenItems());
                lastSessionKey = sessionKey;
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onError(Exception exception) {
                needsReload = true;
                view.hideProgress();
                // A caller-supplied error runnable replaces the default error message, but
                // progress is hidden either way.
                if (onError != null) {
                    onError.run();
                } else {
                    view.showErrorMessage(exception);
                }
            }

            @Override
            public void onFinished() {
                // needsReload is set in all three callbacks, so any finished load re-enables
                // redraws in onStart.
                needsReload = true;
                view.hideProgress();
            }

            @Override
            public ApiCall<CoursesContainerModel> createCall(FolderApi api) {
                return api.getPublicFoldersByType(ImageTypeModel.TYPE_PNG, ImageSizesModel.SIZE_256, "all");
            }
        }, FolderApi.class, initial);
    }

    public void loadCourses(boolean refresh) {
        loadCourses(refresh, null, null);
    }

    void hideFolder(FolderModel folderModel) {
        updateFolder(folderModel, true);
    }

    private void handlePurchaseResult(com.android.billingclient.api.Purchase.PurchasesResult result) {
        // Only the first non-null purchase with isAcknowledged() false is registered. Other purchases may
        // instead trigger the one-time price dialog check.
        if (result.getResponseCode() == 0) {
            for (com.android.billingclient.api.Purchase purchase : result.getPurchasesList()) {
                if (purchase != null && !purchase.isAcknowledged()) {
                    registerSubscription(purchase);
                    break;
                } else {
                    // Subscriptions bought before 18 Oct 2019 are shown the price dialog once
                    final Calendar date = Calendar.getInstance();
                    date.set(2019, Calendar.OCTOBER, 18);
                    // Purchase state 1 is the billing library's PURCHASED. The preference flag
                    // keeps this check to one dialog per install once it has been shown.
                    if (purchase != null && !MilerioApplication.getInstance().getPreferences().isSubscriptionCheckedChangePrice() &&
                            purchase.getPurchaseState() == 1 && new Date(purchase.getPurchaseTime()).before(date.getTime())) {
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(Arrays.asList(purchase.getSku()));
                        params.setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                            // The flag is set only after the dialog has been shown, so a failed or
                            // empty details query lets a later refresh try again.
                            if (billingResult.getResponseCode() == 0 && billingClient != null && skuDetailsList.size() > 0) {
                                view.showSubscriptionPriceDialog(skuDetailsList.get(0), billingClient);
                                MilerioApplication.getInstance().getPreferences().setSubscriptionCheckedChangePrice(true);
                            }
                        });
                        // The loop stops at the first purchase that starts the details query.
                        break;
                    }
                }
            }
        }
    }

    void confirmDelete(FolderModel folderModel) {
        // Uses its own DeleteCourseTask rather than courseSelectPresenter, so it does not trigger
        // DeleteCourseCallback's progress handling.
        DeleteCourseTask updateCourse = new DeleteCourseTask(new SimpleCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view != null) {
                    view.removeFolder(folderModel.getId());
                    EventBus.getDefault().post(new CourseAddedEvent());
                }
            }

            @Override
            public void onError(Exception e) {
                // The error is posted to the main thread through RxAndroid before touching the
                // view.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view != null) {
                        view.showErrorMessage(e);
                    }
                });
            }
        });
        updateCourse.setCourseId(folderModel.getId());
        updateCourse.load();
    }

    public void setPinned(FolderModel folderModel, boolean value) {
        MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onSuccess(Void data) {
                view.resetFilter(folderModel);
            }

            @Override
            public void onError(Exception exception) {
                // Inverts the model's pin flag, so a toggle made on the model before this call is
                // undone when the server rejects it.
                folderModel.setPin(!folderModel.isPin());
                view.showError(exception);
            }

            @Override
            public retrofit2.Call<Void> createCall(FolderApi api) {
                return api.setFolderPinned(folderModel.getId(), value);
            }

            @Override
            public void onFinished() {

            }
        }, FolderApi.class);
    }

    /**
     * The server registration comes first; the item is consumed through the billing client only
     * after the server accepts it.
     */
    private void registerPurchase(PurchasedItem item) {
        MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, GooglePlayApi>() {
            @Override
            public void onSuccess(Void data) {
                com.android.billingclient.api.ConsumeParams.Builder params = com.android.billingclient.api.ConsumeParams.newBuilder();
                params.setPurchaseToken(item.toPayload());
                params.setDeveloperPayload(item.getOrderId());
                billingClient.consumeAsync(params.build(), (billingResult, outToken) -> {
                    if (billingResult.getResponseCode() == 0) {
                        // The item is removed from preferences only when consumption succeeds.
                        // Otherwise it stays stored, and the next refreshPurchases sends it again.
                        MilerioApplication.getInstance().getPreferences().removePurchase(item);
                        refreshPurchases();
                    }
                });
            }

            @Override
            public retrofit2.Call<Void> createCall(pl.milerio.connection.api.GooglePlayApi api) {
                return api.registerPurchase(item.getItemId(), item.getPriceId(), item.getOrderId(), MilerioApplication.getInstance().getPreferences().getUserEmailOrName(), item.getWhen(), 120, item.getData(), item.getHash(), false);
            }

            // An error leaves the item in preferences, so consumePurchase registers it again on
            // the next refresh.
            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onFinished() {

            }
        }, GooglePlayApi.class);
    }

    /**
     * The server gets the purchase's original JSON first; acknowledgement follows only after the
     * server accepts it.
     */
    private void registerSubscription(com.android.billingclient.api.Purchase purchase) {
        MilerioApplication.getInstance().getConnection().request(new ApiCallback<Void, GooglePlayApi>() {
            @Override
            public void onSuccess(Void data) {
                com.android.billingclient.api.AcknowledgePurchaseParams.Builder params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
                params.setPurchaseToken(purchase.getPurchaseToken());
                params.setDeveloperPayload(purchase.getDeveloperPayload());
                billingClient.acknowledgePurchase(params.build(), billingResult -> {
                    if (billingResult.getResponseCode() == 0) {
                        // Once acknowledged, this purchase no longer matches the unacknowledged
                        // branch, so the next refresh moves on.
                        refreshPurchases();
                    }
                    // Posted whether or not the acknowledgement succeeded; this presenter's
                    // onBuyPremiumEvent then reloads courses and premium state.
                    EventBus.getDefault().post(new PremiumCodeEvent());
                });
            }

            @Override
            public retrofit2.Call<Void> createCall(pl.milerio.connection.api.GooglePlayApi api) {
                return api.registerSubscription(purchase.getOriginalJson());
            }

            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onFinished() {

            }
        }, GooglePlayApi.class);
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        // Response code 0 is the billing library's OK; the client is now ready, so
        // refreshPurchases takes the query branch.
        if (billingResult.getResponseCode() == 0) {
            refreshPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        //do nothing
    }

    private class PremiumCallback extends SimpleCallback<PremiumModel> {

        @Override
        public void onSuccess(PremiumModel premiumModel) {
            userSession.setUserPremium(premiumModel);
            view.updateDropsCount(premiumModel.getDrops(), premiumModel.isDropsOk());
            // When the stored send date falls on today and drops exceed 1, it moves the date to
            // now and logs the drops count.
            if (AppUtils.isToday(userSession.getLastDropsSentDate()) && premiumModel.getDrops() > 1) {
                userSession.setLastDropsSentDate(new Date());
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY, AnalyticsTracker.Action.SHOW, "ADL", "learnbox_summary_show_adl", premiumModel.getDrops());
            }
        }
    }

    private class UpdateCourseCallback implements DataCallback<Void> {

        @Override
        public void onStart() {
            // Progress and errors are moved to the main thread here, while onSuccess posts its
            // event directly from the calling thread.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> view.showProgress(StringResources.please_wait));
        }

        @Override
        public void onSuccess(Void data) {
            // Both values are read back from the task, so they must be the ones set by
            // updateFolder before load().
            EventBus.getDefault().post(new CourseUpdatedEvent(folderListPresenter.getFolder(), folderListPresenter.getPublicFlag()));
        }

        @Override
        public void onError(Exception exception) {
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                view.hideProgress();
                view.showErrorMessage(exception);
            });
        }
    }

    private class DeleteCourseCallback implements DataCallback<Void> {

        @Override
        public void onStart() {
            view.showProgress(StringResources.please_wait);
        }

        @Override
        public void onSuccess(Void data) {
            EventBus.getDefault().post(new CourseAddedEvent());
            view.hideProgress();
        }

        @Override
        public void onError(Exception exception) {
            view.hideProgress();
            view.showErrorMessage(exception);
        }
    }

    private class UserProfileCallback extends SimpleCallback<UserProfileModel> {

        @Override
        public void onSuccess(UserProfileModel data) {
            // The incoming data is ignored; it applies the same three-entry rule to the stored
            // profile as onCreate does.
            if (userSession.getUserProfile() != null && userSession.getUserProfile().getAku().size() > 2) {
                int newAku = userSession.getUserProfile().getAku().get(0);
                int aku = newAku - userSession.getUserProfile().getAku().get(1);
                view.updateAkuHeader(newAku, aku);
            }
        }
    }

    public void sendFeedback(String message, String rating) {
        view.showProgress(StringResources.please_wait);
        // Empty feedback is only tracked for analytics; it is still sent.
        if(TextUtils.isEmpty(message)){
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE_BANNER, AnalyticsTracker.Action.CHOICE, "Empty feedback", "rate_banner_choice_empty_feedback", null);
        }
        MilerioApplication.getInstance().getConnection().request(new ApiCallback<IdModel, EnrichApi>() {
            @Override
            public void onSuccess(IdModel data) {
                view.showFeedbackSent();
            }

            @Override
            public void onError(Exception exception) {
                view.showFeedbackError();
            }

            @Override
            public retrofit2.Call<IdModel> createCall(EnrichApi api) {
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserTokenUuid())) {
                    // Without a user token, the rating is put first. For example, rating "4" and
                    // message "slow" give "4 - slow#DontLikeApp"; an empty rating gives
                    // "slow#DontLikeApp".
                    return api.reportErrorWithoutAuth((TextUtils.isEmpty(rating) ? "" : rating + " - ") + message + "#DontLikeApp", "user", AppUtils.buildDebugInfo(MyCoursesListFragment.class.getSimpleName()));
                } else {
                    // The authenticated call sends the message without the rating.
                    return api.reportError(message + "#DontLikeApp", "user", AppUtils.buildDebugInfo(MyCoursesListFragment.class.getSimpleName()));
                }
            }

            @Override
            public void onFinished() {

            }
        }, EnrichApi.class);
    }

}
