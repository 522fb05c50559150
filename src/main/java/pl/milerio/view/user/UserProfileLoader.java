/*
 * Fetches the profile returned by getMyProfile through the app's shared connection and stores it
 * in the app preferences. It then forwards success or error to an optional callback. The callback
 * learns of the start from createCall, because the connection's onStart does nothing here.
 */
package pl.milerio.view.user;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.UserProfileModel;

public class UserProfileLoader {

    private DataCallback<UserProfileModel> callback;

    public UserProfileLoader(DataCallback<UserProfileModel> callback) {
        this.callback = callback;
    }

    public void load() {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<UserProfileModel, UserApi>() {
            @Override
            public void onSuccess(UserProfileModel data) {
                // Preferences are written before the callback runs, so a callback that reads them
                // sees the new profile.
                MilerioApplication.getInstance().getPreferences().setUserProfile(data);

                // The callback may be null; the profile is still saved.
                if (callback != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null)
                    callback.onError(e);
            }

            @Override
            public void onStart() {

            }

            @Override
            public retrofit2.Call<UserProfileModel> createCall(UserApi api) {
				
				// The start signal is sent here, just before the call is built, because onStart
				// above is empty.
				if (callback != null) {
					callback.onStart();
				}
				return api.getMyProfile();
			}
        }, UserApi.class);
    }
}
