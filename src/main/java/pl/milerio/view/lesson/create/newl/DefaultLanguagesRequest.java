/*
 * Fetches the default question and answer languages through LanguageApi. The base request builds
 * the service from getServiceClass and runs the call from createCall. On a result, deliver first
 * passes it to the base class, then writes both languages to the application cache.
 */
package pl.milerio.view.lesson.create.newl;

import app.util.AppPreferences2;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.model.DefaultLanguagesModel;

public class DefaultLanguagesRequest extends BaseDataRequest<DefaultLanguagesModel, LanguageApi> {
    public DefaultLanguagesRequest(DataCallback<DefaultLanguagesModel> callback) {
        super(callback);
    }

    @Override
    protected Class<LanguageApi> getServiceClass() {
        return LanguageApi.class;
    }

    @Override
    public Call<DefaultLanguagesModel> createCall(LanguageApi service) {
        return service.getDefaultLanguages();
    }

    @Override
    public void deliver(DefaultLanguagesModel result) {
        super.deliver(result);

        MilerioApplication.getInstance().getCache().setDefaultLanguages(result.getQuestionLang(), result.getAnswerLang());

        AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
        // The cache is written on every delivery, but the user's preference languages are
        // overwritten only when canPurchasePremium returns true.
        if (preferences.canPurchasePremium()) {
            preferences.setAnswerLang(result.getAnswerLang());
            preferences.setQuestionLang(result.getQuestionLang());
        }
    }
}
