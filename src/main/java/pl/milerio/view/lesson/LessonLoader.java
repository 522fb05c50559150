/*
 * Data request that names SetApi as its service type and, given a service, builds the getMySets
 * call whose result is a ListContainerModel of LessonModel. The callback is handed to
 * BaseDataRequest.
 */
package pl.milerio.view.lesson;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

public class LessonLoader extends BaseDataRequest<ListContainerModel<LessonModel>, SetApi> {

    public LessonLoader(final DataCallback<ListContainerModel<LessonModel>> callback) {
        super(callback);
    }

    @Override
    protected Class<SetApi> getServiceClass() {
        return SetApi.class;
    }

    @Override
    public Call<ListContainerModel<LessonModel>> createCall(final SetApi service) {
        return service.getMySets();
    }
}
