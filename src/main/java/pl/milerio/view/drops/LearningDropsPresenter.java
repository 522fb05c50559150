/*
 * Feeds the learning-drops screen in two steps. On create it shows the drops count cached with the
 * user's premium data, then requests fresh stats from the user API. The pending call is kept so
 * onDestroy can cancel it.
 */
package pl.milerio.view.drops;

import android.os.Bundle;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.DropsModel;
import pl.milerio.connection.model.PremiumModel;

class LearningDropsPresenter extends ViewPresenter<LearningDropsView> {

    private retrofit2.Call<DropsModel> request;

    LearningDropsPresenter(LearningDropsView view) {
        super(view);
        logError("Learning Drops");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumModel premium = MilerioApplication.getInstance().getPreferences().getUserPremium();
        // Cached values appear at once, before the network answers.
        getView().showDropsCount(premium.getDrops(), premium.isDropsOk());
        loadDrops();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a still-running stats call when the screen is destroyed; the null check covers the
        // case where no call was stored.
        if (request != null) request.cancel();
    }

    // load drops

    public void loadDrops() {
        request = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<DropsModel, UserApi>() {
            @Override
            public void onSuccess(DropsModel statsModel) {
                getView().showStats(statsModel);
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public retrofit2.Call<DropsModel> createCall(UserApi api) {
                return api.getMyDrops();
            }
        }, UserApi.class);
    }
}
