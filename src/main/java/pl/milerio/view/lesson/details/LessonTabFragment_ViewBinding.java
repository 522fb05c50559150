/*
 * Binds the view fields of a LessonTabFragment to views found in its inflated layout, and clears
 * them again on unbind. The constructor looks up each field by its IdRes id and expected type
 * through ButterKnife's Utils.findRequiredViewAsType. That call fails, naming the quoted field,
 * when a view is missing or has another type. unbind nulls every field and the stored target, so
 * the fragment holds no views after its layout is gone; a second unbind throws.
 */
package pl.milerio.view.lesson.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import pl.milerio.base.IdRes;

public class LessonTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private LessonTabFragment target;

  @UiThread
  public LessonTabFragment_ViewBinding(LessonTabFragment target, View source) {
    this.target = target;

    // Each id must map to a view of the stated class in the layout; the quoted string only labels
    // the error.
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlLesson = Utils.findRequiredViewAsType(source, IdRes.tlLesson, "field 'tlLesson'", TabLayout.class);
    target.vpLesson = Utils.findRequiredViewAsType(source, IdRes.vpLesson, "field 'vpLesson'", ViewPager.class);
    target.tvLessonDetailsNotFound = Utils.findRequiredViewAsType(source, IdRes.tvLessonDetailsNotFound, "field 'tvLessonDetailsNotFound'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, IdRes.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, IdRes.tvLessonName, "field 'tvLessonName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, IdRes.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, IdRes.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonTabFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy, which may
    // outlive it.
    target.toolbar = null;
    target.tlLesson = null;
    target.vpLesson = null;
    target.tvLessonDetailsNotFound = null;
    target.pbLoading = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.tvLessonName = null;
    target.tvCourseName = null;
    target.nestedScroll = null;
  }
}
