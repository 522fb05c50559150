/*
 * Extends the base course-row binding with click handling. The parent first fills the holder's
 * view fields, then the constructor attaches a debounced click listener to six views. Each
 * listener calls one holder method with no arguments. The views carrying listeners are kept in
 * fields so that unbind can detach the listeners before the parent clears the holder's fields.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;

public class MyCoursesListAdapter$CourseViewHolder_ViewBinding extends MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's target so this class can detect a repeated unbind before it
   * detaches any listener.
   */
  private MyCoursesListAdapter.CourseViewHolder target;

  private View detailsView;

  private View deleteView;

  private View hideView;

  private View settingsView;

  private View pinView;

  private View audioView;

  @UiThread
  public MyCoursesListAdapter$CourseViewHolder_ViewBinding(final MyCoursesListAdapter.CourseViewHolder target, View source) {
    // The parent runs first, so the holder's view fields are already set before any of these
    // listeners can fire.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.viewDetails, "method 'ibCourseDetailsClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibCourseDetailsClicked();
      }
    });
    // Uses the same id as the parent's ibDelete field, so the button stored in the holder is the
    // one that gets this listener. The same holds for ibPin and ibAudio below.
    view = Utils.findRequiredView(source, ViewIds.ibDelete, "method 'ibDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibDelete();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ibHide, "method 'ibHide'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibHide();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ibSettings, "method 'ibSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibSettings();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ibPin, "method 'ibPin'");
    pinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibPin();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ibAudio, "method 'ibAudio'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ibAudio();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. Each listener is detached and its view dropped before super.unbind,
    // which must come last because it clears the holder fields and throws if its own target is
    // already cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    detailsView.setOnClickListener(null);
    detailsView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    pinView.setOnClickListener(null);
    pinView = null;
    audioView.setOnClickListener(null);
    audioView = null;

    super.unbind();
  }
}
