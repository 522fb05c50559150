/*
 * Contract through which LessonsPresenter hands a course to the screen.
 */
package pl.milerio.view.course.professional.lessons;

import pl.milerio.base.Marker;
import pl.milerio.connection.model.CourseModel;

interface LessonsView extends Marker {
    void showCourse(CourseModel course);
}
