/*
 * Fills the dropdown row holder's text and flag fields from a row view and releases them on
 * unbind. The constructor looks up both ids and fails if either is missing or has the wrong view
 * type; unbind clears the holder reference first, so calling it twice throws.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SingleLearningLanguageNativeLangAdapter$DropdownViewHolder_ViewBinding
  implements Unbinder
{
  private SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target;
  
  @UiThread
  public SingleLearningLanguageNativeLangAdapter$DropdownViewHolder_ViewBinding(SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target, View source)
  {
    this.target = target;
    target.tvLanguage = Utils.findRequiredViewAsType(source, IdRes.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.ivLanguageFlag = Utils.findRequiredViewAsType(source, IdRes.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SingleLearningLanguageNativeLangAdapter.DropdownViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes any repeat call stop at the check above.
    this.target = null;
    target.tvLanguage = null;
    target.ivLanguageFlag = null;
  }
}
