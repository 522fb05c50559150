package pl.milerio.view.user.details;

import pl.milerio.base.mvp.ViewPresenter;

/**
 * Holds only the view; nothing is loaded here, and details are pushed into the view by
 * onUserDetailLoaded.
 */
public class UserDetailsPresenter extends ViewPresenter<UserDetailsView> {

    public UserDetailsPresenter(UserDetailsView view) {
        super(view);
    }
}
