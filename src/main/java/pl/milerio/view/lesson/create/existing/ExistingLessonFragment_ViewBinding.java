/*
 * Connects the fragment's list, empty-state views, toolbar, spinner and create-lesson button to
 * its fields, and routes button clicks to the fragment's onClick. unbind clears every field,
 * removes the click listener and drops the stored references. It may run only once; a second call
 * throws.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ExistingLessonFragment_ViewBinding implements Unbinder {
    @UiThread
    public ExistingLessonFragment_ViewBinding(final ExistingLessonFragment target, View source) {
        this.target = target;
        target.rvExistingLessons = Utils.findRequiredViewAsType(source, IdRes.rvExistingLessons, "field 'rvExistingLessons'", RecyclerView.class);
        target.tvNoExistingLessons = Utils.findRequiredViewAsType(source, IdRes.tvNoExistingLessons, "field 'tvNoExistingLessons'", TextView.class);
        target.ivNoMyLessons = Utils.findRequiredViewAsType(source, IdRes.ivNoMyLessons, "field 'ivNoMyLessons'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
        View view;
        // The button is looked up once and used both for the field and for the click handler, and
        // the message names both uses so a missing id shows what needed it.
        view = Utils.findRequiredView(source, IdRes.acBtnCreateLesson, "field 'btnCreateLesson' and method 'onClick'");
        target.btnCreateLesson = Utils.castView(view, IdRes.acBtnCreateLesson, "field 'btnCreateLesson'", AppCompatButton.class);
        // Kept so that unbind can remove the listener after the fragment's field has already been
        // cleared.
        clickView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // opens the new lesson screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExistingLessonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvExistingLessons = null;
        target.tvNoExistingLessons = null;
        target.ivNoMyLessons = null;
        target.toolbar = null;
        target.pbLoading = null;
        target.btnCreateLesson = null;

        // Clearing the listener removes the view's reference to the anonymous listener, which
        // holds the fragment.
        clickView.setOnClickListener(null);
        this.clickView = null;
    }

    private ExistingLessonFragment target;

    private View clickView;
}
