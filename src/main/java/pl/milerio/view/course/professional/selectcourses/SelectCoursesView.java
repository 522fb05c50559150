/*
 * Screen callbacks the course-selection presenter drives: progress, remaining allowance, course
 * list with language keys, limit and error messages, and save confirmation.
 */
package pl.milerio.view.course.professional.selectcourses;

import java.util.List;

import pl.milerio.connection.model.CourseModel;

public interface SelectCoursesView {

    void showLimitExceeded(int coursesToSelect);

    void showCoursesToSelect(int coursesToSelect);

    void hideProgress();

    void showCourses(List<CourseModel> courses, List<String> languages);

    void showError(String text);

    void showSelectionSaved();

    void showProgress();
}
