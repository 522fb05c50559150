/*
 * Fetches the premium list through BaseDataRequest. Before passing the list on, it stores the
 * first entry in preferences.
 */
package pl.milerio.view.login;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;

public class PremiumsListRequest extends BaseDataRequest<ListContainerModel<PremiumsModel>, PremiumApi> {

    public PremiumsListRequest(DataCallback<ListContainerModel<PremiumsModel>> callback) {
        super(callback);
    }

    @Override
    public retrofit2.Call<ListContainerModel<PremiumsModel>> createCall(PremiumApi service) {
        return service.getPremiums();
    }

    @Override
    public void deliver(ListContainerModel<PremiumsModel> memoryContainerModel) {
        // Only the first item is stored. An empty list leaves the saved premiums as they were, yet
        // it is still delivered to the callback.
        if (!memoryContainerModel.getItems().isEmpty()) {
            MilerioApplication.getInstance().getPreferences()
                    .setUserPremiums(memoryContainerModel.getItems().get(0));
        }

        super.deliver(memoryContainerModel);
    }

    @Override
    protected Class<PremiumApi> getServiceClass() {
        return PremiumApi.class;
    }
}
