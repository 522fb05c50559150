/*
 * Resolves the fragment's two preference keys from string resources when constructed and writes
 * them into its fields; the view-based constructor uses the view's context. Nothing is bound to
 * views, so unbind has nothing to release.
 */
package pl.milerio.view.course.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.base.StringResources;

public class CourseSettingsFragment_ViewBinding implements Unbinder {

  @Deprecated
  @UiThread
  public CourseSettingsFragment_ViewBinding(CourseSettingsFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public CourseSettingsFragment_ViewBinding(CourseSettingsFragment target, Context context) {
    Resources res = context.getResources();
    target.prefCountNewFlashcards = res.getString(StringResources.pref_course_count_new_flashcards);
    target.prefChooseFlashcardsRandomly = res.getString(StringResources.pref_course_choose_new_flashcards_randomly);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
