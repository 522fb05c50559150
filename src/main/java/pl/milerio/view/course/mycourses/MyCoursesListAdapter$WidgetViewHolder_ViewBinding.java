/*
 * Binds the widget row by storing its WidgetListView in the holder. unbind clears that field and
 * may be called only once.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.ViewIds;
import pl.milerio.component.widget.WidgetListView;

public class MyCoursesListAdapter$WidgetViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.WidgetViewHolder target;

  @UiThread
  public MyCoursesListAdapter$WidgetViewHolder_ViewBinding(MyCoursesListAdapter.WidgetViewHolder target,
      View source) {
    this.target = target;

    // The holder field and the layout id have different names. The lookup throws if the row lacks
    // the id or holds another view type there.
    target.widgetListView = Utils.findRequiredViewAsType(source, ViewIds.widgetView, "field 'widgetListView'", WidgetListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesListAdapter.WidgetViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetListView = null;
  }
}
