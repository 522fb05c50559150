/*
 * Binds the lesson list fragment's four views and wires the add button click to
 * onAddLessonClicked. The button's view is kept in its own field so unbind can detach the listener
 * as well as null the fields. unbind may run only once.
 */
package pl.milerio.view.lesson.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.milerio.base.IdRes;

public class LessonsListFragment_ViewBinding implements Unbinder {
    private LessonsListFragment target;
    private View fabClickView;

    @UiThread
    public LessonsListFragment_ViewBinding(final LessonsListFragment target, View source) {
        this.target = target;

        target.rvLessons = Utils.findRequiredViewAsType(source, IdRes.rvLessons, "field 'rvLessons'", RecyclerView.class);
        target.tvLessonsEmpty = Utils.findRequiredViewAsType(source, IdRes.tvLessonsEmpty, "field 'tvLessonsEmpty'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
        View view;
        // A single lookup serves both the field and the click handler, so the error message names
        // both.
        view = Utils.findRequiredView(source, IdRes.fabAddLesson, "field 'fabAddLesson' and method 'onAddLessonClicked'");
        target.fabAddLesson = Utils.castView(view, IdRes.fabAddLesson, "field 'fabAddLesson'", FloatingActionButton.class);
        // Kept apart from the fragment field so unbind can still remove the listener after that
        // field is nulled.
        fabClickView = view;
        // The debouncing listener drops rapid repeat clicks, so one burst of taps opens the editor
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddLessonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLessons = null;
        target.tvLessonsEmpty = null;
        target.pbLoading = null;
        target.fabAddLesson = null;

        // Removing the listener stops the button from keeping a reference to the unbound fragment.
        fabClickView.setOnClickListener(null);
        fabClickView = null;
    }
}
