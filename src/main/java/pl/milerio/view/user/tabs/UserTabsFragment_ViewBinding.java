/*
 * Generated Butter Knife binding that finds the tab layout, pager and progress bar by id and
 * assigns them to the fragment. Missing views make the lookup throw. unbind clears the fields, and
 * a second unbind throws.
 */
package pl.milerio.view.user.tabs;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.milerio.base.IdRes;

// Generated code from Butter Knife. Do not modify!
public class UserTabsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UserTabsFragment target;

  @UiThread
  public UserTabsFragment_ViewBinding(UserTabsFragment target, View source) {
    this.target = target;

    target.tlUser = Utils.findRequiredViewAsType(source, IdRes.tlUser, "field 'tlUser'", TabLayout.class);
    target.vpUser = Utils.findRequiredViewAsType(source, IdRes.vpUser, "field 'vpUser'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the destroyed views.
    target.tlUser = null;
    target.vpUser = null;
    target.progressBar = null;
  }
}
