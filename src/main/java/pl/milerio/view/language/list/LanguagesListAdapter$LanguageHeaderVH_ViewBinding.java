/*
 * Binds and releases the header TextView of a LanguageHeaderVH: the constructor finds tvHeaderName
 * in the row view and stores it as headerName, and unbind clears that reference.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LanguagesListAdapter$LanguageHeaderVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageHeaderVH target;

  @UiThread
  public LanguagesListAdapter$LanguageHeaderVH_ViewBinding(LanguagesListAdapter.LanguageHeaderVH target, View source) {
    this.target = target;

    // The view id and the field name differ: the layout's tvHeaderName fills the holder's
    // headerName.
    target.headerName = Utils.findRequiredViewAsType(source, IdRes.tvHeaderName, "field 'headerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesListAdapter.LanguageHeaderVH target = this.target;
    // Target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerName = null;
  }
}
