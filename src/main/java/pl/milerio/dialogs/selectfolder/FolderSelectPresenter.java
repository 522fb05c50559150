/*
 * Backs the folder-select dialog: it fetches the user's folders and creates new ones through a
 * single CreateFolderRequest shared by both create paths. The constructor immediately calls
 * loadFolders, so the view must be ready for showLoading when the presenter is built. After a
 * folder is created, FolderCreateCallback posts a CourseAddedEvent and reloads the list. Once the
 * new list is shown, it either selects the folder in the spinner or hands it to the view as
 * picked, depending on the flag set by the last create call.
 */
package pl.milerio.dialogs.selectfolder;

import app.util.events.CourseAddedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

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

public class FolderSelectPresenter extends ViewPresenter<FolderSelectView> {

    /**
     * Shared by every create request; its openAfterCreate flag is read only when the reload after
     * creation finishes.
     */
    private FolderCreateCallback callback;

    private CreateFolderRequest folderCreator;

    public FolderSelectPresenter(FolderSelectView view) {
        super(view);

        callback = new FolderCreateCallback();
        folderCreator = new CreateFolderRequest(callback);

        loadFolders(null);
    }

    /**
     * Create path that only selects the new folder in the spinner afterwards.
     */
    void attachNewFolder(String site) {
        callback.setOpenAfterCreate(false);
        folderCreator.setFolderName(site);
        folderCreator.load();
    }

    /**
     * Create path that, after the reload, hands the folder to onFolderPicked, which reports it and
     * closes the dialog.
     */
    public void saveNewFolder(String site) {
        callback.setOpenAfterCreate(true);
        folderCreator.setFolderName(site);
        folderCreator.load();
    }

    public void loadFolders(final Runnable callbackAfter) {
        getView().showLoading();

        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<ListContainerModel<FolderModel>, FolderApi>() {
            @Override
            public void onSuccess(ListContainerModel<FolderModel> data) {
                // Order matters: showFolders installs the new adapter first, so selectFolder in
                // callbackAfter searches the fresh list, and hideLoading comes last.
                getView().showFolders(data.getItems());
                if(callbackAfter!= null) {
                    callbackAfter.run();
                }
                getView().hideLoading();
            }

            @Override
            public void onError(Exception t) {
                // Errors and cancellation only restore the controls; no message is shown and the
                // previous list stays.
                getView().hideLoading();
            }

            @Override
            public void onCancelled() {
                getView().hideLoading();
            }

            @Override
            public Call<ListContainerModel<FolderModel>> createCall(FolderApi api) {
                // Folders are requested with SIZE_256 images.
                return api.getMyFolders(ImageSizesModel.SIZE_256);
            }
        }, FolderApi.class);
    }

    private class FolderCreateCallback implements DataCallback<IdModel> {

        private boolean openAfterCreate = false;

        @Override
        public void onStart() {
            getView().showLoading();
        }

        @Override
        public void onSuccess(IdModel data) {
            getView().hideLoading();

            // The folder is built from the returned id and the name currently set on
            // folderCreator.
            FolderModel folder = new FolderModel();
            folder.setId(data.getId());
            folder.setName(folderCreator.getFolderName());

            EventBus.getDefault().post(new CourseAddedEvent());

            // The lambda runs only if the reload succeeds; if the reload fails, nothing is
            // selected or picked.
            loadFolders(() -> {
                if (openAfterCreate) {
                    getView().onFolderPicked(folder);
                } else {
                    getView().selectFolder(folder);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // A failed create only hides loading, leaving the spinner as it was.
            getView().hideLoading();
        }

        public void setOpenAfterCreate(boolean openAfterCreate) {
            this.openAfterCreate = openAfterCreate;
        }
    }
}
