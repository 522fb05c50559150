/*
 * Binds the toolbar, tab strip and pager of CourseTabFragment from the inflated layout. unbind
 * clears them again and throws if it is called a second time.
 */
package pl.milerio.view.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.milerio.base.IdRes;

public class CourseTabFragment_ViewBinding implements Unbinder {
  private CourseTabFragment target;

  @UiThread
  public CourseTabFragment_ViewBinding(CourseTabFragment target, View source) {
    this.target = target;

    // Each lookup fails with the description text if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlCourse = Utils.findRequiredViewAsType(source, IdRes.tlCourse, "field 'tlCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, IdRes.vpCourse, "field 'vpCourse'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail the check above.
    this.target = null;

    target.toolbar = null;
    target.tlCourse = null;
    target.vpCourse = null;
  }
}
