/*
 * Presenter for the existing-lesson screen. It loads the user's lessons through LessonLoader,
 * fetches a single lesson's details, and deletes lessons through the app connection. The result of
 * a list load is shown on the ExistingLessonView and also posted on EventBus as a sticky
 * LoadResult, which MyLessonsDialogPresenter picks up. onStart registers for events and starts a
 * load only while no load has succeeded; onStop cancels the pending load, drops the sticky result
 * and unregisters. A failed load is therefore tried again on the next onStart.
 */
package pl.milerio.view.lesson.create.existing;

import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import app.util.AppPreferences2;
import app.util.events.LessonAddedEvent;
import app.util.events.LessonDeletedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.lesson.LessonLoader;

public class MyLessonsPresenter extends ViewPresenter<ExistingLessonView> {

    private static final String TAG = "e";

    /**
     * The loader reports to LessonsCallback below, which updates this presenter's view, the sticky
     * event and the preferences.
     */
    private final LessonLoader loader = new LessonLoader(new LessonsCallback());
    private final AppPreferences2 session;
    /**
     * Set only in onSuccess, so failures and cancellations leave it false.
     */
    private boolean lessonsLoaded;

    MyLessonsPresenter(ExistingLessonView view) {
        super(view);
        MilerioApplication.getInstance().getCache();
        this.session = MilerioApplication.getInstance().getPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden again by LessonsCallback, or by loadLesson's callbacks.
        getView().showLoading(true);
    }

    @Override
    public void onStop() {
        loader.cancelPending();
        // Drops the last result so that it is not delivered to a subscriber after this screen
        // stops.
        EventBus.getDefault().removeStickyEvent(LoadResult.class);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus requires a registered class to have at least one @Subscribe method; here that
        // method is onLessonAdded.
        EventBus.getDefault().register(this);
        if (!lessonsLoaded)
            loadMyLessons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonAdded(LessonAddedEvent event) {
        int lessonId = event.lessonId;
    }

    public void loadMyLessons() {
        loader.load();
    }

    void showLesson(LessonModel lesson) {
        getView().showLessonSelected(lesson.getId(), lesson.getShortName(), lesson.getqLang(), lesson.getaLang());
    }

    /**
     * Action 0 hands the fetched lesson to selectLesson and action 1 to openLesson. Any other
     * action only hides the loading indicator.
     */
    public void loadLesson(final int lessonId, final int action) {
        getView().showLoading(true);
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<LessonModel, SetDetailApi>() {
            @Override
            public void onSuccess(LessonModel model) {
                // The view can be gone by the time the response arrives, so every callback checks
                // for it first.
                if (getView() != null) {
                    getView().showLoading(false);
                    switch (action) {
                        case 0:
                            getView().selectLesson(model);
                            break;
                        case 1:
                            getView().openLesson(model);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showError(e);
                }
            }

            @Override
            public void onCancelled() {
                if (getView() != null)
                    getView().showLoading(false);
            }

            @Override
            public retrofit2.Call<LessonModel> createCall(SetDetailApi api) {
                String imageSize = ImageSizesModel.getFlashcardAppropriateSize();
                AppPreferences2 session = MilerioApplication.getInstance().getPreferences();
                // Uses the authenticated details call when a user token exists, and the public
                // call that needs no authentication otherwise.
                if (session != null && session.getUserTokenUuid() != null) {
                    return api.getSetDetails(lessonId, imageSize);
                } else {
                    return api.getSetPublicNoAuth(lessonId, imageSize);
                }
            }
        }, SetDetailApi.class);
    }

    void deleteLesson(final int lessonId) {
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, SetDetailApi>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Posted before the null check, so other subscribers learn of the deletion even
                // after this view is gone.
                EventBus.getDefault().post(new LessonDeletedEvent(lessonId));
                if (getView() != null)
                    getView().closeDialog();
            }

            @Override
            public void onFailure(Exception e) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showError(e);
                }
            }

            @Override
            public void onCancelled() {
                if (getView() != null)
                    getView().showLoading(false);
            }

            @Override
            public retrofit2.Call<Void> createCall(SetDetailApi api) {
                return api.deleteSet(lessonId);
            }
        }, SetDetailApi.class);
    }

    /**
     * Holds either the loaded lessons or the error; isSuccess reports which one. The error
     * constructor leaves the lessons as an empty list.
     */
    static class LoadResult {

        private List<LessonModel> lessons = Collections.emptyList();
        private Exception error;

        List<LessonModel> getLessons() {
            return lessons;
        }

        boolean isSuccess() {
            return error == null;
        }

        private LoadResult(List<LessonModel> lessons) {
            this.lessons = lessons;
        }

        private LoadResult(Exception e) {
            this.error = e;
        }
    }

    private class LessonsCallback extends SimpleCallback<ListContainerModel<LessonModel>> {

        @Override
        public void onCancelled() {
            // A cancelled load leaves no earlier sticky result behind for the dialog to receive.
            EventBus.getDefault().removeStickyEvent(LoadResult.class);
        }

        @Override
        public void onSuccess(ListContainerModel<LessonModel> model) {
            getView().showLoading(false);
            // Posted before the list is shown, so a dialog opened from now on receives these
            // lessons.
            EventBus.getDefault().postSticky(new LoadResult(model.getItems()));
            getView().showLessons(model.getItems());
            // Records whether the user has any lessons, based only on whether this list is empty.
            session.setHasCreatedLessons(!model.getItems().isEmpty());
            lessonsLoaded = true;
        }

        @Override
        public void onFailure(Exception e) {
            Log.e(TAG, "Load my lessons failed", e);
            getView().showLoading(false);
            getView().showError(e);
            // The dialog presenter turns this error result into its empty state.
            EventBus.getDefault().postSticky(new LoadResult(e));
        }
    }
}
