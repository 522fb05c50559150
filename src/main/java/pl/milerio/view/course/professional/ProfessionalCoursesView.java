package pl.milerio.view.course.professional;

import java.util.List;

import pl.milerio.view.course.professional.listitems.ListItem;

/**
 * Screen operations driven by ProfessionalCoursesPresenter, which calls them only while a view is
 * attached.
 */
public interface ProfessionalCoursesView {

    void hideProgress();

    void showProgress(int messageId);

    void showError(Exception ex);

    void showCourses(List<String> expandedLangs, List<ListItem> items);

    /**
     * Passes the number of courses left to select to the banner.
     */
    void showSelectedCount(int premiumCoursesToSelect);
}
