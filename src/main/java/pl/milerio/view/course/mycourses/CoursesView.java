/*
 * Callbacks through which the presenter drives the course list screen: progress, errors, the three
 * course groups, banners, counters, the subscription price dialog and feedback results.
 */
package pl.milerio.view.course.mycourses;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

interface CoursesView {

    void showFeedbackError();

    void showFeedbackSent();

    void hideProgress();

    void showProgress(int resourceId);

    void showSubscriptionPriceDialog(SkuDetails products, BillingClient billingClient);

    void showErrorMessage(Exception exception);

    void showCourses(List<FolderModel> visibleItems, List<FolderModel> suggestedItems, List<FolderModel> hiddenItems);

    /**
     * Given the newest value and its change from the previous one, for example 50 and 8.
     */
    void updateAkuHeader(int newAku, int aku);

    void updateBannerVisibility();

    void updateSelectCoursesCount(int coursesLeft);

    void showError(Exception exception);

    void resetFilter(FolderModel folderModel);

    void updateDropsCount(int newDrops, boolean isDropsOk);

    void removeFolder(int id);
}
