/*
 * Binds and releases the name TextView and flag ImageView of a LanguageItemVH. The constructor
 * looks both up in the row view before bind runs, because LanguageItemVH.bind writes to them
 * directly; unbind clears both references.
 */
package pl.milerio.view.language.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LanguagesListAdapter$LanguageItemVH_ViewBinding implements Unbinder {
  private LanguagesListAdapter.LanguageItemVH target;

  @UiThread
  public LanguagesListAdapter$LanguageItemVH_ViewBinding(LanguagesListAdapter.LanguageItemVH target, View source) {
    this.target = target;

    target.tvLanguageName = Utils.findRequiredViewAsType(source, IdRes.tvLanguageName, "field 'tvLanguageName'", TextView.class);
    // Requires the language_item layout to hold an ImageView with this id, or binding fails.
    target.ivLanguageFlag = Utils.findRequiredViewAsType(source, IdRes.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesListAdapter.LanguageItemVH target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageName = null;
    target.ivLanguageFlag = null;
  }
}
