/*
 * Loads one user's details as soon as the presenter is created and reports to its view. It calls
 * onResult(true) before the request, then onResult(false) followed by the data or the error once
 * the request ends. The pending call is kept so that onDestroy can cancel it.
 */
package pl.milerio.view.user.tabs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.UserDetailModel;

public class UserTabsPresenter extends ViewPresenter<UserTabsView> {

    /**
     * Assigned in loadUserDetails; onDestroy cancels it, which relies on onCreate having run
     * first.
     */
    private retrofit2.Call<UserDetailModel> request;
    private int userId;

    public UserTabsPresenter(UserTabsView view, int userId) {
        super(view);
        this.userId = userId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts in onCreate, so each new presenter fetches once.
        loadUserDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        request.cancel();
    }

    public void loadUserDetails() {
        // The loading state is shown at once; onStart repeats it when the connection starts the
        // call.
        getView().onResult(true);

        request = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<UserDetailModel, UserApi>() {
            @Override
            public void onSuccess(UserDetailModel data) {
                // Loading is hidden before the data reaches the view, so the progress bar is gone
                // when the pages are built.
                getView().onResult(false);
                getView().onSuccess(data);
            }

            @Override
            public void onError(Exception e) {
                getView().onResult(false);
                getView().onError(e);
            }

            @Override
            public void onStart() {
                if (getView() != null)
                    getView().onResult(true);
            }

            @Override
            public retrofit2.Call<UserDetailModel> createCall(UserApi api) {
                // userId is the value passed to the constructor from the fragment arguments.
                return api.getUser(userId);
            }

        }, UserApi.class);
    }
}
