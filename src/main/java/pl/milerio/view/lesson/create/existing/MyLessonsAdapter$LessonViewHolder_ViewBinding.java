/*
 * Assigns the radio button and the two text views of a lesson row to the fields of
 * MyLessonsAdapter.LessonViewHolder, looking each one up by id; unbind sets them back to null.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class MyLessonsAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private MyLessonsAdapter.LessonViewHolder target;

  @UiThread
  public MyLessonsAdapter$LessonViewHolder_ViewBinding(MyLessonsAdapter.LessonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view has a different
    // class.
    target.rbLesson = Utils.findRequiredViewAsType(source, IdRes.rbLesson, "field 'rbLesson'", RadioButton.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, IdRes.tvLessonName, "field 'tvLessonName'", TextView.class);
    target.tvLessonLanguages = Utils.findRequiredViewAsType(source, IdRes.tvLessonLanguages, "field 'tvLessonLanguages'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLessonsAdapter.LessonViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rbLesson = null;
    target.tvLessonName = null;
    target.tvLessonLanguages = null;
  }
}
