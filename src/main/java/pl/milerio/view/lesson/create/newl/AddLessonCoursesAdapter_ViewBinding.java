/*
 * Finds the three course-row views by id inside a given root and assigns them to the adapter's
 * package-visible fields, and unbind sets them back to null. findRequiredViewAsType throws when a
 * view is missing or has the wrong type, so every layout passed to ButterKnife.bind for this
 * adapter must contain all three ids.
 */
package pl.milerio.view.lesson.create.newl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class AddLessonCoursesAdapter_ViewBinding implements Unbinder {
    private AddLessonCoursesAdapter target;

    @UiThread
    public AddLessonCoursesAdapter_ViewBinding(AddLessonCoursesAdapter target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
        target.ivCourseImage = Utils.findRequiredViewAsType(source, IdRes.ivCourseImage, "field 'ivCourseImage'", ImageView.class);
        target.tvCourseSpinnerHeader = Utils.findRequiredViewAsType(source, IdRes.tvCourseSpinnerHeader, "field 'tvCourseSpinnerHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLessonCoursesAdapter target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivCourseImage = null;
        target.tvCourseSpinnerHeader = null;
    }
}
