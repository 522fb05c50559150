/*
 * Fetches the full folder for one id when created, caches it and hands it to the view. onDestroy
 * cancels the fetch if it was started.
 */
package pl.milerio.view.course;

import android.os.Bundle;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;

class CourseTabPresenter extends ViewPresenter<CourseTabView> {
    private final int folderId;
    private Call<FolderModel> folderCall;
    /**
     * Null until the fetch succeeds; the hosting fragment reads it through getFolder.
     */
    private FolderModel folder;

    CourseTabPresenter(int folderId, CourseTabView view) {
        super(view);
        this.folderId = folderId;
    }

    private void loadFolder() {
        folderCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<FolderModel, FolderApi>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(FolderModel folderModel) {
                // Cached before the view call, so getFolder already returns it while the view
                // redraws.
                folder = folderModel;
                getView().showCourse(folderModel);
            }

            @Override
            public void onError(Exception err) {
            }

            @Override
            public Call<FolderModel> createCall(FolderApi api) {
                return api.getFolder(folderId);
            }
        }, FolderApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreate never ran, since only loadFolder assigns it.
        if (folderCall != null) {
            folderCall.cancel();
        }
    }

    public FolderModel getFolder() {
        return folder;
    }
}
