package pl.milerio.view.user.userlessons;

import pl.milerio.view.user.UserDetailCallback;

/**
 * Public lessons page of the user tabs; the loaded user arrives through onUserDetailLoaded.
 */
public interface UserLessonsView extends UserDetailCallback {
}
