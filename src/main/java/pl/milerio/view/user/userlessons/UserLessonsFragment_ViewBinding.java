/*
 * Finds the fragment's RecyclerView and empty-state TextView in the inflated view and assigns them
 * to its fields, and clears them again on unbind. findRequiredViewAsType throws, naming the field
 * in its message, if the id is missing or the view has another type.
 */
package pl.milerio.view.user.userlessons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class UserLessonsFragment_ViewBinding implements Unbinder {
    private UserLessonsFragment target;

    @UiThread
    public UserLessonsFragment_ViewBinding(UserLessonsFragment target, View source) {
        this.target = target;

        target.rvUserLessons = Utils.findRequiredViewAsType(source, IdRes.rvUserLessons, "field 'rvUserLessons'", RecyclerView.class);
        target.tvNoUserLessons = Utils.findRequiredViewAsType(source, IdRes.tvNoUserLessons, "field 'tvNoUserLessons'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLessonsFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding cannot be used again.
        this.target = null;

        target.rvUserLessons = null;
        target.tvNoUserLessons = null;
    }
}
