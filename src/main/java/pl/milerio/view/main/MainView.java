/*
 * Callbacks the main presenter uses to refresh the promo display and to report an added course.
 */
package pl.milerio.view.main;

public interface MainView {

    void refreshPromo();

    void onCourseAdded();

}
