/*
 * Loads the list of languages through the shared request base class and caches it before the
 * callback sees it. createCall picks the endpoint by whether a user token is stored, and sends the
 * DataManager locale code either way. deliver saves the list and sets the cache's app context,
 * then hands the data on through super.deliver.
 */
package pl.milerio.view.splash;

import android.text.TextUtils;

import java.util.List;

import app.util.DataManager;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.model.LanguageModel;

public class LanguageListLoader extends BaseDataRequest<List<LanguageModel>, LanguageApi> {

    //region Constructors
    public LanguageListLoader(DataCallback<List<LanguageModel>> callback) {
        super(callback);
    }
    //endregion Constructors

    //region BaseDataRequest methods
    @Override
    protected Class<LanguageApi> getServiceClass() {
        return LanguageApi.class;
    }

    @Override
    public Call<List<LanguageModel>> createCall(LanguageApi service) {
        String token = MilerioApplication.getInstance().getPreferences().getUserToken();
        // TextUtils.isEmpty treats null and "" alike, so both select the unauthenticated call.
        if (TextUtils.isEmpty(token)) {
            return service.getLanguagesWithoutAuth(DataManager.getLocaleCode());
        }
        return service.getLanguages(DataManager.getLocaleCode());
    }

    @Override
    public void deliver(List<LanguageModel> data) {
        MilerioApplication app = MilerioApplication.getInstance();
        DataManager cache = app.getCache();
        // Caching comes before super.deliver, so the callback runs only after saveLanguages and
        // setAppContext have run.
        cache.saveLanguages(data);
        cache.setAppContext(app);
        super.deliver(data);
    }
    //endregion BaseDataRequest methods
}
