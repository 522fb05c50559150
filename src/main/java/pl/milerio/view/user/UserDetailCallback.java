/*
 * Contract for a page that receives a user's already loaded details.
 */
package pl.milerio.view.user;

import pl.milerio.connection.model.UserDetailModel;

public interface UserDetailCallback {

	void onUserDetailLoaded(UserDetailModel userDetails);
}
