package pl.milerio.view.user.details;

import pl.milerio.view.user.UserDetailCallback;

/**
 * User details page of the user tabs; the loaded details arrive through onUserDetailLoaded.
 */
public interface UserDetailsView extends UserDetailCallback {
}
