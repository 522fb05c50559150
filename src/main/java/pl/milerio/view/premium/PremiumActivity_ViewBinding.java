/*
 * Binds PremiumActivity's five view fields to views looked up by id in the source view, using
 * findRequiredViewAsType, which throws if a view is missing or of another type. unbind clears the
 * target reference and nulls the same fields, so after it runs the activity must not touch those
 * views.
 */
package pl.milerio.view.premium;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import pl.milerio.base.IdRes;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, IdRes.tvSubtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
