/*
 * Drives the folder-assignment dialog through `FolderApi` calls made on the application's
 * connection: listing folders, creating one and adding the lesson to a folder. Results, progress
 * and errors go to the `AssignLessonView`. The constructor starts the folder list load. Both
 * creation paths share one `CreateFolderRequest`. Its callback, `FolderCreationCallback`, holds a
 * flag that decides what happens after the folder list reloads: the lesson is assigned to the new
 * folder, or the new folder is just selected. A successful assignment posts `CourseAddedEvent` and
 * `AssignLessonEvent` on the default `EventBus`.
 */
package pl.milerio.dialogs.assignLesson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import app.util.events.CourseAddedEvent;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.lesson.base.CreateFolderRequest;

public class AssignLessonToFolderPresenter extends ViewPresenter<AssignLessonView> {

    private final int lessonId;
    private Call<ListContainerModel<FolderModel>> folderListRequest;
    private Call<IdModel> addLessonRequest;
    /**
     * The folder name set here before each load is read back in `FolderCreationCallback.onSuccess`
     * to build the folder to select.
     */
    private final CreateFolderRequest nameInput;
    private FolderCreationCallback folderCallback;

    public AssignLessonToFolderPresenter(AssignLessonView view, int lessonId) {
        super(view);
        this.lessonId = lessonId;
        folderCallback = new FolderCreationCallback();
        nameInput = new CreateFolderRequest(folderCallback);
        // A null callback means nothing extra runs after the first folder list arrives.
        loadFolders(null);
    }

    void assignToNewFolder(String courseName) {
        // False means the created folder is only selected after the reload, without assigning the
        // lesson.
        folderCallback.setAssignAfterCreate(false);
        nameInput.setFolderName(courseName);
        nameInput.load();
    }

    public void createFolder(String courseName){
        // True makes `FolderCreationCallback` assign the lesson to the new folder once the folder
        // list has reloaded.
        folderCallback.setAssignAfterCreate(true);
        nameInput.setFolderName(courseName);
        nameInput.load();

    }

    @Override
    public void cancelRequests() {
        // Cancels the list and assignment calls if they were started, then lets the base class
        // cancel its own.
        if(folderListRequest!=null) folderListRequest.cancel();
        if(addLessonRequest!=null) addLessonRequest.cancel();
        super.cancelRequests();
    }

    /**
     * `callback` runs only on success, after the folders are shown and progress is hidden. On
     * error the view shows the error and the dialog is dismissed.
     */
    public void loadFolders(final Runnable callback) {
        getView().showProgress();
        folderListRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<ListContainerModel<FolderModel>, FolderApi>() {
            @Override
            public void onSuccess(ListContainerModel<FolderModel> typedApiModel) {
                getView().showFolders(typedApiModel.getItems());
                getView().hideProgress();
                if(callback!=null) callback.run();
            }

            @Override
            public void onError(Exception e) {
                getView().showError(e);
                getView().dismiss();
            }

            @Override
            public Call<ListContainerModel<FolderModel>> createCall(FolderApi folderApi) {
                return folderApi.getMyFolders(ImageSizesModel.SIZE_256);
            }

            @Override
            public void onStart() {

            }
        }, FolderApi.class);
    }

    /**
     * On success, `handleSaveAction` shows the success toast and dismisses when the spinner is
     * past position 0. The two events are posted after that.
     */
    public void assignLesson(final long folderID, final int lessonId) {
        getView().showProgress();
        addLessonRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, FolderApi>() {
            @Override
            public void onSuccess(IdModel typedApiModel) {
                getView().handleSaveAction();
                getView().hideProgress();
                EventBus.getDefault().post(new CourseAddedEvent());
                EventBus.getDefault().post(new AssignLessonEvent(folderID, lessonId));
            }

            @Override
            public void onError(Exception e) {
                getView().showError(e);
                getView().hideProgress();
            }

            @Override
            public Call<IdModel> createCall(FolderApi folderApi) {
                return folderApi.addSetToFolder(folderID, lessonId);
            }

            @Override
            public void onStart() {

            }
        }, FolderApi.class);
    }

    /**
     * Handles the result of `nameInput.load()`. `onStart` and `onError` toggle progress, and
     * success triggers a folder reload.
     */
    private class FolderCreationCallback implements DataCallback<IdModel> {

        private boolean assignAfterCreate = false;


        @Override
        public void onStart() {
            getView().showProgress();
        }

        @Override
        public void onSuccess(final IdModel data) {
            getView().hideProgress();
            // A folder holding only the returned id and the requested name. It serves as the key
            // `selectFolder` matches by id against the reloaded list.
            final FolderModel folder = new FolderModel();
            folder.setId(data.getId());
            folder.setName(nameInput.getFolderName());
            EventBus.getDefault().post(new CourseAddedEvent());
            // Reloading first means the new folder is already in the spinner adapter before it is
            // selected or used for assignment.
            loadFolders(() -> {
                if(assignAfterCreate) {
                    assignLesson(data.getId(), lessonId);
                } else {
                    getView().selectFolder(folder);
                }
            });
        }

        @Override
        public void onError(Exception exception) {
            getView().showError(exception);
            getView().hideProgress();
        }

        public void setAssignAfterCreate(boolean assignAfterCreate) {
            this.assignAfterCreate = assignAfterCreate;
        }
    }

}
