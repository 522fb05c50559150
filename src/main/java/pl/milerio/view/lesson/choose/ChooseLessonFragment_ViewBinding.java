/*
 * Attaches the loading spinner, the empty-state text and the lesson list of the fragment's layout
 * to its fields, and detaches them on unbind. A second unbind throws, because the first one clears
 * the stored target.
 */
package pl.milerio.view.lesson.choose;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ChooseLessonFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChooseLessonFragment_ViewBinding(ChooseLessonFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is of
        // another type, and the message names the field.
        target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoMyLessons = Utils.findRequiredViewAsType(source, IdRes.tvNoMyLessons, "field 'tvNoMyLessons'", TextView.class);
        target.rvMyLessons = Utils.findRequiredViewAsType(source, IdRes.rvMyLessons, "field 'rvMyLessons'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLessonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbLoading = null;
        target.tvNoMyLessons = null;
        target.rvMyLessons = null;
    }

    private ChooseLessonFragment target;
}
