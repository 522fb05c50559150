/*
 * The view side of the course tabs, given each freshly loaded course.
 */
package pl.milerio.view.course;

import pl.milerio.connection.model.FolderModel;

interface CourseTabView {
    void showCourse(FolderModel courseModel);
}
