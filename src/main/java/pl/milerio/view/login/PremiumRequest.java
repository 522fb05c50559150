/*
 * Data request for the user's premium status. It uses PremiumApi.getPremium through
 * BaseDataRequest and delivers a PremiumModel to the callback.
 */
package pl.milerio.view.login;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.model.PremiumModel;

public class PremiumRequest extends BaseDataRequest<PremiumModel, PremiumApi> {

    public PremiumRequest(DataCallback<PremiumModel> callback) {
        super(callback);
    }

    @Override
    protected Class<PremiumApi> getServiceClass() {
        return PremiumApi.class;
    }

    @Override
    public retrofit2.Call<PremiumModel> createCall(PremiumApi service) {
        return service.getPremium();
    }

}
