/*
 * Sends the request that removes a lesson from a folder through the application's shared
 * connection and reports the outcome to the view. On success it also posts a
 * LessonRemovedFromFolderEvent on the default EventBus so other screens can update. The returned
 * call is kept so onDestroy can cancel it.
 */
package pl.milerio.dialogs.unassignLesson;

import app.util.event.LessonRemovedFromFolderEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;

public class UnassignLessonPresenter extends ViewPresenter<UnassignLessonView> {

    /**
     * Holds only the most recent request, and each unassignLesson call overwrites it.
     */
    private retrofit2.Call<Void> pendingCall;

    public UnassignLessonPresenter(UnassignLessonView view) {
        super(view);
    }

    void unassignLesson(int folderId, int lessonId) {
        // Progress is shown before the request is enqueued, so the controls are already hidden
        // when the call starts.
        getView().showProgress();
        pendingCall = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onFinished() {

            }

            @Override
            public retrofit2.Call<Void> createCall(FolderApi api) {
                return api.removeSetFromFolder(folderId, lessonId);
            }

            @Override
            public void onFailure(Exception e) {
                // hideProgress runs before the result callback so the view is restored before an
                // error toast appears.
                getView().hideProgress();
                getView().onError(e);
            }

            @Override
            public void onSuccess(Void result) {
                getView().hideProgress();
                getView().onUnassigned();
                // The event is posted after the view has been told, by which point the dialog has
                // already called dismiss.
                EventBus.getDefault().post(new LessonRemovedFromFolderEvent(folderId, lessonId));
            }
        }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        // Stays null when no request was ever made, for example if the dialog closes without a
        // click.
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        super.onDestroy();
    }
}
