/*
 * Sends the edit screen's save and delete requests for one lesson. saveLesson sends the title and
 * private flag. If the chosen folder differs from the original, it goes on to the base class's
 * createLesson, and the screen closes in onLessonCreated; otherwise it closes right away.
 * deleteLesson posts a deleted event and closes the screen. Only the save call is kept in
 * pendingRequest, and it is cancelled in onDestroy.
 */
package pl.milerio.view.lesson.edit;

import android.os.Bundle;

import app.util.AnalyticsTracker;
import app.util.events.LessonDeletedEvent;
import app.util.events.LessonUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.base.BaseLessonPresenter;
import pl.milerio.view.lesson.base.LessonView;

import retrofit2.Call;

class EditLessonPresenter extends BaseLessonPresenter<LessonView> {

    /**
     * The lessonName constructor argument is not stored; the title is read back from the view
     * state through getLessonTitle.
     */
    private final int lessonId;
    private final FolderModel folder;
    private Call<Void> pendingRequest;

    EditLessonPresenter(LessonView view, int lessonId, String lessonName, FolderModel folder) {
        super(view, AnalyticsTracker.Screen.EDIT_LESSON);
        this.lessonId = lessonId;
        this.folder = folder;
        setScreenName("Edit Lesson");
    }

    /**
     * pendingRequest is null until saveLesson runs, so this does nothing if no save was started.
     */
    private void cancelPendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    /**
     * True only if a folder is selected and it differs from the original. Original id 3 and
     * selected id 5 gives true. No original folder and a selected one gives true. No selection
     * gives false.
     */
    private boolean isFolderChanged() {
        return getSelectedFolder() != null && (folder == null || getSelectedFolder().getId() != folder.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling through onDestroy can end the save in onCancelled, which checks the view for
        // null.
        cancelPendingRequest();
    }

    /**
     * The delete call is not kept in pendingRequest, so onDestroy does not cancel it.
     */
    void deleteLesson() {
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, SetDetailApi>() {
            @Override
            public Call<Void> createCall(SetDetailApi api) {
                return api.deleteSet(lessonId);
            }

            @Override
            public void onFailure(Exception e) {
                if (getView() != null)
                    getView().showError(e);
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onSuccess(Void result) {
                // The event is posted even if the view is gone, so other screens still learn of
                // the deletion.
                EventBus.getDefault().post(new LessonDeletedEvent(lessonId));
                if (getView() != null)
                    getView().closeScreen();
            }
        }, SetDetailApi.class);
    }

    void saveLesson() {
        pendingRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, SetApi>() {
            @Override
            public Call<Void> createCall(SetApi api) {
                // Only title and private flag are sent; the last two arguments are null.
                return api.updateSet(lessonId, getLessonTitle(), isPrivate(), null, null);
            }

            @Override
            public void onFailure(Exception e) {
                getView().hideProgress();
                handleError(e);
            }

            @Override
            public void onCancelled() {
                if (getView() != null)
                    getView().hideProgress();
            }

            @Override
            public void onSuccess(Void result) {
                // A changed folder needs a further request; the screen closes once that one is done
                if (isFolderChanged()) {
                    createLesson(lessonId, "manually");
                } else {
                    getView().hideProgress();
                    getView().closeScreen();
                }
                // The title is cleared and the updated event is posted in both branches.
                getView().clearTitle();
                EventBus.getDefault().post(new LessonUpdatedEvent(lessonId));
            }
        }, SetApi.class);
        getView().showProgress(StringResources.data_saving);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // The public option is enabled only while the user's premium subscription is valid.
        getView().setPublicEnabled(MilerioApplication.getInstance().getPreferences().getUserPremium().isValid());
    }

    @Override
    protected void onLessonCreated(int lessonId) {
        getView().closeScreen();
    }
}
