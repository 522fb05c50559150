/*
 * Holds the course given at construction. Once the view is created, it passes that course to the
 * view's showCourse; it fetches nothing itself.
 */
package pl.milerio.view.course.professional.lessons;

import android.os.Bundle;

import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.CourseModel;

class LessonsPresenter extends ViewPresenter<LessonsView>{

    private CourseModel course;

    public LessonsPresenter(LessonsView view,  CourseModel course) {
        super(view);
        this.course = course;
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        getView().showCourse(course);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
