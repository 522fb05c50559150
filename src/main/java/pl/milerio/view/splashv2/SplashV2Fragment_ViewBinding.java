/*
 * Binds the splash fragment's views by id into its fields and attaches debounced click listeners
 * that call the fragment's button methods. The constructor must run on an inflated layout, because
 * the required lookups throw when an id is missing from source. unbind clears the fields and
 * listeners and may be called only once.
 */
package pl.milerio.view.splashv2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pl.milerio.base.IdRes;

public class SplashV2Fragment_ViewBinding implements Unbinder {
  private SplashV2Fragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View btnRetryLoginView;

  private View btnStartView;

  private View btnLoginView;

  private View btnLogoutView;

  @UiThread
  public SplashV2Fragment_ViewBinding(final SplashV2Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent or the view has another
    // type.
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llButtons = Utils.findRequiredViewAsType(source, IdRes.llButtons, "field 'llButtons'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, IdRes.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
    target.tvSplashPrimaryTitle = Utils.findRequiredViewAsType(source, IdRes.tvSplashPrimaryTitle, "field 'tvSplashPrimaryTitle'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.btnRetryLogin, "field 'btnRetryLogin' and method 'btnRetryLogin'");
    target.btnRetryLogin = Utils.castView(view, IdRes.btnRetryLogin, "field 'btnRetryLogin'", MaterialButton.class);
    btnRetryLoginView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls btnRetryLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRetryLogin();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnStart, "field 'btnStart' and method 'btnStartClick'");
    target.btnStart = Utils.castView(view, IdRes.btnStart, "field 'btnStart'", MaterialButton.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnStartClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnLogin, "field 'btnLogin' and method 'btnLoginClick'");
    target.btnLogin = Utils.castView(view, IdRes.btnLogin, "field 'btnLogin'", MaterialButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnLogout, "field 'btnLogout' and method 'btnLogout'");
    target.btnLogout = Utils.castView(view, IdRes.btnLogout, "field 'btnLogout'", MaterialButton.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the field before anything else means a second call finds it null and throws
    // "Bindings already cleared.".
    SplashV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.llButtons = null;
    target.ivBackground = null;
    target.tvSplashPrimaryTitle = null;
    target.btnRetryLogin = null;
    target.btnStart = null;
    target.btnLogin = null;
    target.btnLogout = null;

    // Removing the listeners drops the click closures that still reference the fragment.
    btnRetryLoginView.setOnClickListener(null);
    btnRetryLoginView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
