/*
 * Presenter for the user lessons screen that only passes its view to ViewPresenter and adds no
 * logic of its own.
 */
package pl.milerio.view.user.userlessons;

import pl.milerio.base.mvp.ViewPresenter;

public class UserLessonsPresenter extends ViewPresenter<UserLessonsView> {

    public UserLessonsPresenter(UserLessonsView view) {
        super(view);
    }
}
