/*
 * List entry with view type 0 that wraps one CourseModel, which adapters read back through
 * getCourse.
 */
package pl.milerio.view.course.professional.listitems;

import pl.milerio.connection.model.CourseModel;

public class CourseItem extends ListItem{

    private CourseModel course;

    public CourseItem(CourseModel course) {
        super(0);
        this.course = course;
    }

    public CourseModel getCourse() {
        return course;
    }
}
