/*
 * View contract for the tab host: the shared result callbacks, typed to a user's details.
 */
package pl.milerio.view.user.tabs;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.UserDetailModel;

public interface UserTabsView extends ResultCallback<UserDetailModel> {
}
