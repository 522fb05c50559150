/*
 * Binds the single expand-arrow image of a language select row into a MoreHeaderViewHolder, and
 * nulls it again on unbind, which may run only once.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class BaseProfessionalCoursesAdapter$MoreHeaderViewHolder_ViewBinding implements Unbinder {
    private BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target;

    @UiThread
    public BaseProfessionalCoursesAdapter$MoreHeaderViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target, View source) {
        this.target = target;

        target.ivExpandable = Utils.findRequiredViewAsType(source, IdRes.ivExpandable, "field 'ivExpandable'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, getIvExpandable returns null until the holder is bound again.
        target.ivExpandable = null;
    }
}
