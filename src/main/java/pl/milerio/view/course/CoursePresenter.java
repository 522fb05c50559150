/*
 * Runs the course details screen. Its actions either open other screens on the view or start
 * network calls for reset, rename, motivation, visibility and deletion. Results go back to the
 * view, and course events are posted on the global EventBus so other screens can refresh. The
 * presenter also listens for loaded folder lists and redraws when a list contains this course. It
 * registers with the EventBus in its constructor and unregisters in onDestroy, where pending calls
 * and tasks are cancelled, so every instance must reach onDestroy.
 */
package pl.milerio.view.course;

import android.os.Bundle;
import android.util.Log;

import app.util.events.CourseAddedEvent;
import app.util.events.CourseChangedEvent;
import app.util.events.CourseDeletedEvent;
import app.util.events.CourseResetEvent;
import app.util.events.CourseUpdatedEvent;
import app.util.events.FoldersLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ListContainerModel;

public class CoursePresenter extends ViewPresenter<CourseView> {
    private static final String TAG = "g";
    /**
     * Both tasks are built once in the constructor and reused for every visibility change or
     * delete.
     */
    private final UpdateCourseTask updateTask;
    private final DeleteCourseTask deleteTask;
    private final int courseId;
    private final FolderModel folder;
    /**
     * Handles of started calls, kept so cancelRequests can cancel them; each new request
     * overwrites the previous handle.
     */
    private Call<Void> resetCall;
    private Call<ListContainerModel<FlashcardModel>> flashcardsCall;
    private Call<Void> renameCall;
    private Call<Void> motivationCall;

    CoursePresenter(CourseView view, FolderModel folder, int courseId) {
        super(view);
        this.courseId = courseId;
        deleteTask = new DeleteCourseTask(new DeleteCallback(), courseId);
        updateTask = new UpdateCourseTask(new UpdateCallback(), folder);
        this.folder = folder;
        // This registration pairs with the unregister in onDestroy; until then the presenter keeps
        // receiving events.
        EventBus.getDefault().register(this);
    }

    private void startResetCourse() {
        resetCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FolderApi>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Void data) {
                        // The event is posted even when the view has gone, so other screens still
                        // learn of the reset.
                        EventBus.getDefault().post(new CourseResetEvent());
                        if (getView() != null) {
                            getView().showResetSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception err) {
                        Log.e(TAG, "Reset course failed", err);
                        if (getView() != null)
                            getView().showError(err);
                    }

                    @Override
                    public Call<Void> createCall(FolderApi api) {
                        return api.resetFolder(courseId);
                    }
                }, FolderApi.class
        );
    }

    private boolean isFolderOrMySets() {
        // A null folder counts as not editable.
        return folder != null && (this.folder.isFolder() || this.folder.isMySets());
    }

    /**
     * Null checks skip calls that were never started.
     */
    public void cancelRequests() {
        if (resetCall != null) {
            resetCall.cancel();
        }
        if (flashcardsCall != null) {
            flashcardsCall.cancel();
        }
        if (renameCall != null) {
            renameCall.cancel();
        }
        if (motivationCall != null) {
            motivationCall.cancel();
        }
        deleteTask.cancelPending();
        updateTask.cancelPending();
    }

    public void saveMotivation(final String motivation) {
        motivationCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                // The local folder is updated only after the server accepts the text, so it holds
                // the last saved motivation.
                folder.setMotivation(motivation);
                EventBus.getDefault().post(new CourseAddedEvent());
            }

            @Override
            public void onError(Exception err) {
                getView().showError(err);
                // Re-showing the stored motivation puts the view back to the last saved text,
                // because the failed value was never written to the folder.
                showMotivation();
            }

            @Override
            public Call<Void> createCall(FolderApi api) {
                return api.setFolderMotivation(folder.getId(), motivation);
            }
        }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFolders(FoldersLoadedEvent event) {
        for (FolderModel folder : event.getFolders()) {
            if (folder.getId() == courseId && getView() != null) {
                getView().showCourse(folder);
            }
        }
    }

    void addLesson() {
        getView().showEditCourse();
    }

    void changeName() {
        getView().showLessonsList();
    }

    void openCourseSettings() {
        getView().showAddLesson();
    }

    void deleteCourse() {
        deleteTask.load();
    }

    void resetCourse() {
        startResetCourse();
    }

    void buyCourse() {
        getView().showResetConfirmation();
    }

    public void showMotivation() {
        getView().showMotivation(folder.getMotivation());
    }

    void toggleHidden(boolean isPublic) {
        // The stored flag is the inverse of the given state. For example, toggleHidden(true)
        // stores false, which is sent to setFolderHidden and, on success, passed to
        // setPublic(false).
        updateTask.setPublicFlag(!isPublic);
        updateTask.load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logError("Course Details");
        // Editing is offered only for folders and my-sets entries, checked when the presenter is
        // created.
        getView().setEditable(isFolderOrMySets());
    }

    void rename(final String name) {
        // Progress is shown before the call starts and hidden in both outcomes.
        getView().showProgress(StringResources.course_details_changing_name);
        renameCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Void data) {
                getView().hideProgress();
                getView().showCourseName(name);
                // The event carries the course id so listeners can match the renamed course.
                EventBus.getDefault().post(new CourseChangedEvent(courseId));
            }

            @Override
            public void onError(Exception err) {
                getView().hideProgress();
                getView().showError(err);
            }

            @Override
            public Call<Void> createCall(FolderApi api) {
                return api.renameFolder(courseId, name);
            }
        }, FolderApi.class);
    }

    private class UpdateCallback implements DataCallback<Void> {

        @Override
        public void onStart() {
            getView().showProgress(StringResources.please_wait);
        }

        @Override
        public void onSuccess(Void id) {
            if (getView() != null) {
                getView().hideProgress();
                // Reads back the flag that toggleHidden set before load, so the view shows the
                // state that was just sent.
                getView().setPublic(updateTask.getPublicFlag());
            }
            // These events are posted outside the view check, so other screens refresh even if
            // this view is gone.
            EventBus.getDefault().post(new CourseChangedEvent(courseId));
            EventBus.getDefault().post(new CourseUpdatedEvent(folder, updateTask.getPublicFlag()));
        }

        @Override
        public void onError(Exception err) {
            if (getView() != null) {
                getView().hideProgress();
                getView().showError(err);
            }
        }
    }

    private class DeleteCallback implements DataCallback<Void> {

        @Override
        public void onStart() {
            getView().showProgress(StringResources.course_details_deleting);
        }

        @Override
        public void onSuccess(Void id) {
            // Progress is not hidden on success, since the view is closed right after.
            EventBus.getDefault().post(new CourseDeletedEvent(courseId));
            if (getView() != null) {
                getView().closeAfterDelete();
            }
        }

        @Override
        public void onError(Exception err) {
            if (getView() != null) {
                getView().hideProgress();
                getView().showError(err);
            }
        }
    }
}
