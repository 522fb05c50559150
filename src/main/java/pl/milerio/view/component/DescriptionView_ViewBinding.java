package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

/**
 * Assigns tvText, linearLayout and ivCheck from views found by id in source. unbind() nulls them and
 * may run only once; a second call throws IllegalStateException.
 */
public class DescriptionView_ViewBinding implements Unbinder {
  private DescriptionView target;

  @UiThread
  public DescriptionView_ViewBinding(DescriptionView target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, IdRes.tvText, "field 'tvText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, IdRes.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, IdRes.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.linearLayout = null;
    target.ivCheck = null;
  }
}
