/*
 * Binds and releases the fragment's RecyclerView: the constructor finds rvLanguages in the
 * inflated root and assigns it before setupList uses it, and unbind clears the reference.
 */
package pl.milerio.view.language.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LanguagesListFragment_ViewBinding implements Unbinder {
  private LanguagesListFragment target;

  @UiThread
  public LanguagesListFragment_ViewBinding(LanguagesListFragment target, View source) {
    this.target = target;

    target.rvLanguages = Utils.findRequiredViewAsType(source, IdRes.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesListFragment target = this.target;
    // Target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguages = null;
  }
}
