/*
 * A request that sets a folder's hidden state by sending the folder's id with the stored flag.
 * Callers set the flag before starting the request.
 */
package pl.milerio.view.course;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;

public class UpdateCourseTask extends BaseDataRequest<Void,FolderApi> {
    private FolderModel folder;
    /**
     * Defaults to false. The same value is sent as the hidden parameter and read back by callers
     * after success.
     */
    private boolean publicFlag;

    public UpdateCourseTask(DataCallback<Void> callback) {
        super(callback);
    }

    @Override
    protected Class<FolderApi> getServiceClass() {
        return FolderApi.class;
    }

    public FolderModel getFolder() {
        return folder;
    }

    public boolean getPublicFlag() {
        return publicFlag;
    }

    public UpdateCourseTask(DataCallback<Void> callback, FolderModel folder) {
        super(callback);
        this.folder = folder;
    }

    public void setFolder(FolderModel folder) {
        this.folder = folder;
    }

    public void setPublicFlag(boolean publicFlag) {
        this.publicFlag = publicFlag;
    }

    @Override
    public Call<Void> createCall(FolderApi api) {
        // Needs a folder, given to the constructor or setFolder, before the call is created.
        return api.setFolderHidden(folder.getId(),publicFlag);
    }
}
