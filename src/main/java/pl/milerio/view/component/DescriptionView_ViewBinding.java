package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.d_2;

import pl.milerio.base.IdRes;

/**
 * Assigns tvText, linearLayout and ivCheck from views found by id in source. a() nulls them and
 * may run only once; a second call throws IllegalStateException.
 */
public class DescriptionView_ViewBinding implements Unbinder {
  private DescriptionView target;

  @UiThread
  public DescriptionView_ViewBinding(DescriptionView target, View source) {
    this.target = target;

    target.tvText = d_2.c(source, IdRes.tvText, "field 'tvText'", TextView.class);
    target.linearLayout = d_2.c(source, IdRes.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.ivCheck = d_2.c(source, IdRes.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void a() {
    DescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.linearLayout = null;
    target.ivCheck = null;
  }
}
