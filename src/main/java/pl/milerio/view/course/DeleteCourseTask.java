/*
 * A request that deletes one course by id. It gives the base request the folder service class and
 * the delete call.
 */
package pl.milerio.view.course;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FolderApi;

public class DeleteCourseTask extends BaseDataRequest<Void,FolderApi> {
    /**
     * Stays 0 when the one-argument constructor is used and setCourseId is not called.
     */
    private long courseId;

    public DeleteCourseTask(DataCallback<Void> callback) {
        super(callback);
    }

    public DeleteCourseTask(DataCallback<Void> callback, long courseId) {
        super(callback);
        this.courseId = courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Call<Void> createCall(FolderApi api) {
        return api.deleteFolder(courseId);
    }

    @Override
    protected Class<FolderApi> getServiceClass() {
        return FolderApi.class;
    }
}
