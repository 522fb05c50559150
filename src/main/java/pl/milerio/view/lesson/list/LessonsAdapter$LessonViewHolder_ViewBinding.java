/*
 * Binds the four views of a lesson row to its holder: thumbnail, name, count text and progress
 * view. Each lookup is required, so a layout missing one fails at bind time. unbind nulls all four
 * and may run only once.
 */
package pl.milerio.view.lesson.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.view.component.LearningProgressView;

public class LessonsAdapter$LessonViewHolder_ViewBinding implements Unbinder {
    private LessonsAdapter.LessonViewHolder target;

    @UiThread
    public LessonsAdapter$LessonViewHolder_ViewBinding(LessonsAdapter.LessonViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType both looks up the view and checks its type, naming the field in
        // the error if either fails.
        target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
        target.tvCountAll = Utils.findRequiredViewAsType(source, IdRes.tvCountAll, "field 'tvCountAll'", TextView.class);
        target.learningProgress = Utils.findRequiredViewAsType(source, IdRes.learningProgress, "field 'learningProgress'", LearningProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonsAdapter.LessonViewHolder target = this.target;
        // The guard makes a second unbind throw rather than silently repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb = null;
        target.tvName = null;
        target.tvCountAll = null;
        target.learningProgress = null;
    }
}
