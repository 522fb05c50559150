/*
 * Binds the four views of a language header row into a HeaderViewHolder's package-private fields,
 * and clears them again on unbind. The constructor looks up each id in the row view and casts the
 * result to the expected type through Utils. A missing or wrongly typed view fails there, naming
 * the field in the message.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class BaseProfessionalCoursesAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private BaseProfessionalCoursesAdapter.HeaderViewHolder target;

    @UiThread
    public BaseProfessionalCoursesAdapter$HeaderViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup both finds and casts. The string is only the description used in the failure
        // message.
        target.tvLangName = Utils.findRequiredViewAsType(source, IdRes.tvLangName, "field 'tvLangName'", TextView.class);
        target.tvCoursesCount = Utils.findRequiredViewAsType(source, IdRes.tvCoursesCount, "field 'tvCoursesCount'", TextView.class);
        target.ivExpandable = Utils.findRequiredViewAsType(source, IdRes.ivExpandable, "field 'ivExpandable'", ImageView.class);
        // The field civLessonFlag is filled from the ivLessonFlag id, so the field name and the
        // layout id differ here.
        target.civLessonFlag = Utils.findRequiredViewAsType(source, IdRes.ivLessonFlag, "field 'civLessonFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseProfessionalCoursesAdapter.HeaderViewHolder target = this.target;
        // The first unbind nulls target, so any second call ends here with an exception instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        target.tvLangName = null;
        target.tvCoursesCount = null;
        target.ivExpandable = null;
        target.civLessonFlag = null;
    }
}
