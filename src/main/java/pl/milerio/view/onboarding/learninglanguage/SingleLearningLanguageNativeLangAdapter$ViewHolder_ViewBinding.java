/*
 * Binds the selected-item holder's single text field from its row view and clears it on unbind;
 * the lookup fails when the id is missing or the view is not a TextView.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SingleLearningLanguageNativeLangAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private SingleLearningLanguageNativeLangAdapter.ViewHolder target;
  
  @UiThread
  public SingleLearningLanguageNativeLangAdapter$ViewHolder_ViewBinding(SingleLearningLanguageNativeLangAdapter.ViewHolder target, View source)
  {
    this.target = target;
    target.tvLanguage = Utils.findRequiredViewAsType(source, IdRes.tvLanguage, "field 'tvLanguage'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Reading into a local and then nulling the field lets a second unbind be detected and
    // rejected with an exception.
    SingleLearningLanguageNativeLangAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvLanguage = null;
  }
}
