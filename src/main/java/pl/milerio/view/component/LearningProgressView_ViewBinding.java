package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.d_2;

import pl.milerio.base.IdRes;

/**
 * Assigns the four colour segments, ivLock and tvCount from views found by id in source. a() nulls
 * them once and throws IllegalStateException on a second call.
 */
public class LearningProgressView_ViewBinding implements Unbinder {
  private LearningProgressView target;

  @UiThread
  public LearningProgressView_ViewBinding(LearningProgressView target, View source) {
    this.target = target;

    target.colorBlue = d_2.a(source, IdRes.colorBlue, "field 'colorBlue'");
    target.colorGray = d_2.a(source, IdRes.colorGray, "field 'colorGray'");
    target.colorGreen = d_2.a(source, IdRes.colorGreen, "field 'colorGreen'");
    target.ivLock = d_2.c(source, IdRes.ivLock, "field 'ivLock'", ImageView.class);
    target.tvCount = d_2.c(source, IdRes.tvCount, "field 'tvCount'", TextView.class);
    target.colorYellow = d_2.a(source, IdRes.colorYellow, "field 'colorYellow'");
  }

  @Override
  @CallSuper
  public void a() {
    LearningProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorBlue = null;
    target.colorGray = null;
    target.colorGreen = null;
    target.ivLock = null;
    target.tvCount = null;
    target.colorYellow = null;
  }
}
