/*
 * Binds and releases the single TextView of a LanguageChangeVH: the constructor looks up
 * tvLanguageName in the row view and stores it on the holder, and unbind clears it so the holder
 * no longer references the view.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LanguagesListAdapter$LanguageChangeVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageChangeVH target;

  @UiThread
  public LanguagesListAdapter$LanguageChangeVH_ViewBinding(LanguagesListAdapter.LanguageChangeVH target, View source) {
    this.target = target;

    // Fails when the row layout has no view with this id or it is not a TextView; the quoted field
    // name goes into that error.
    target.tvLanguageName = Utils.findRequiredViewAsType(source, IdRes.tvLanguageName, "field 'tvLanguageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesListAdapter.LanguageChangeVH target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageName = null;
  }
}
