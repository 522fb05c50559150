/*
 * Sends the dislike feedback as an error report and reports progress back to the view: loading
 * first, then success or error from the enqueued call.
 */
package pl.milerio.view.dontlikeapp;

import android.text.TextUtils;

import app.util.AppUtils;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.IdModel;

public class DontLikeAppPresenter extends ViewPresenter<DontLikeAppView> {

    public DontLikeAppPresenter(DontLikeAppView view) {
        super(view);
    }

    public void sendReport(final String description, final String email) {
        getView().showLoading();
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<IdModel, EnrichApi>() {
            @Override
            public void onSuccess(IdModel idModel) {
                getView().showSuccess();
            }

            @Override
            public void onError(Exception e) {
                getView().showError();
            }

            @Override
            public retrofit2.Call<IdModel> createCall(EnrichApi api) {
                // An empty stored user token selects the unauthenticated endpoint, which carries
                // the email inside the text. For example, email "me" and description "Too slow"
                // give "me - Too slow#DontLikeApp", while an empty email gives "Too
                // slow#DontLikeApp". Signed-in users send only the tagged description.
                return TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences().getUserToken()) ?
                        api.reportErrorWithoutAuth((TextUtils.isEmpty(email) ? "" : email + " - ") + description + "#DontLikeApp", "user", AppUtils.buildDebugInfo(DontLikeAppFragment.class.getSimpleName())) :
                        api.reportError(description + "#DontLikeApp", "user", AppUtils.buildDebugInfo(DontLikeAppFragment.class.getSimpleName()));
            }

            // Nothing to do here, since both outcomes already update the view.
            @Override
            public void onFinish() {

            }
        }, EnrichApi.class);
    }
}
