/*
 * Binds the seven view fields of ProfessionalCoursesAdapter's CourseViewHolder to children of a
 * row view and clears them on unbind. The dollar sign follows the binary name of the nested class,
 * which is how ButterKnife finds a binding from the target's class name.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ProfessionalCoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder {
    private ProfessionalCoursesAdapter.CourseViewHolder target;

    @UiThread
    public ProfessionalCoursesAdapter$CourseViewHolder_ViewBinding(ProfessionalCoursesAdapter.CourseViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the ID or holds a different view type, so
        // every field listed here must exist in the course row layout.
        target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
        target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
        target.ivNativeLang = Utils.findRequiredViewAsType(source, IdRes.ivNativeLang, "field 'ivNativeLang'", ImageView.class);
        target.ivLearnLang = Utils.findRequiredViewAsType(source, IdRes.ivLearnLang, "field 'ivLearnLang'", ImageView.class);
        target.rlCourseLangs = Utils.findRequiredViewAsType(source, IdRes.rlCourseLangs, "field 'rlCourseLangs'", RelativeLayout.class);
        target.tvLevelRange = Utils.findRequiredViewAsType(source, IdRes.tvLevelRange, "field 'tvLevelRange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfessionalCoursesAdapter.CourseViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls the target reference before
        // clearing the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivThumb = null;
        target.tvName = null;
        target.tvFlashcardsCount = null;
        target.ivNativeLang = null;
        target.ivLearnLang = null;
        target.rlCourseLangs = null;
        target.tvLevelRange = null;
    }
}
