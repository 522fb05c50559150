/*
 * Loads the user's folders for the folder-picking dialog and routes the user's choice to the
 * fragment that opened the dialog. onCreate resolves that target fragment as a FolderPickListener
 * and starts the request. A successful response gets an extra "create new" entry with id -1 at its
 * top. onFolderChosen maps that entry to a create request and any other folder to a pick. The
 * pending request is held so onDestroy can cancel it.
 */
package pl.milerio.view.lesson.folders;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;

class FoldersPresenter extends BasePresenter {

    private static final String TAG = "b";

    private final FoldersView view;
    /**
     * Kept only so onDestroy can cancel the download if the dialog goes away first.
     */
    private Call<ListContainerModel<FolderModel>> request;
    private FolderPickListener listener;

    FoldersPresenter(FoldersView view) {
        this.view = view;
    }

    private void cancelRequest() {
        if(this.request != null) {
            this.request.cancel();
        }
    }

    /**
     * The -1 id is the marker onFolderChosen tests to tell this entry from real folders.
     */
    private FolderModel createNewFolderItem() {
        FolderModel model = new FolderModel();
        model.setId(-1);
        model.setName(view.getString(StringResources.add_lesson_folder_create_new));

        return model;
    }

    private void loadFolders() {
        request = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<ListContainerModel<FolderModel>, FolderApi>() {
            @Override
            public void onSuccess(ListContainerModel<FolderModel> res) {
                view.onResult(false);
                List<FolderModel> model = res.getItems();
                // Inserting at index 0 puts the create entry first; this edits the list from
                // getItems in place, so that list must accept additions.
                model.add(0, createNewFolderItem());
                view.onSuccess(model);
            }

            @Override
            public void onFailure(Exception ex) {
                Log.v(TAG, "Download folders failed", ex);
                view.onResult(false);
                view.onError(ex);
                // On failure the toast is shown and the dialog closes, since there is nothing to
                // pick from.
                view.close();
            }

            @Override
            public Call<ListContainerModel<FolderModel>> createCall(FolderApi api) {
                return api.getMyFolders(ImageSizesModel.SIZE_256);
            }

            @Override
            public void onFinished() {

            }
        }, FolderApi.class);
    }

    /* Presenter callbacks */

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A target that is not a FolderPickListener fails here with a clearer message; a null
            // target passes the cast and leaves listener null.
            listener = (FolderPickListener)view.getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Target fragment should implement "+FolderPickListener.class.getSimpleName());
        }
        // Loading starts only after the listener is resolved, so a bad target aborts before any
        // request is made.
        loadFolders();
    }

    /* Logic */

    /**
     * Called on click on Dialog positive button
     * @param folder folder chosen by user
     */
    void onFolderChosen(FolderModel folder) {
        // Null means OK was pressed with no row tapped: no callback fires, but the dialog still
        // closes.
        if(folder != null) {
            // Matches the id set in createNewFolderItem, e.g. the first row always takes this
            // branch.
            if(folder.getId() == -1) {
                listener.onCreateFolderRequested();
            } else {
                listener.onFolderPicked(folder);
            }
        }
        view.close();
    }
}
