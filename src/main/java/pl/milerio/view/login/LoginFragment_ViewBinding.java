/*
 * Binds LoginFragment's views from the inflated layout: it assigns the five view fields, and
 * attaches debounced click listeners that call onShowPasswordClick, onRegisterClick,
 * onResetPasswordClick and onLoginClick. It keeps the clicked views so that unbind can detach
 * their listeners and clear every field it set.
 */
package pl.milerio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View showPasswordView;

  private View registerView;

  private View resetPasswordView;

  private View loginView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etEmailUsername = Utils.findRequiredViewAsType(source, IdRes.etEmailUsername, "field 'etEmailUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, IdRes.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, IdRes.ibShowPassword, "field 'ibShowPassword' and method 'onShowPasswordClick'");
    target.ibShowPassword = Utils.castView(view, IdRes.ibShowPassword, "field 'ibShowPassword'", ImageButton.class);
    showPasswordView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPasswordClick();
      }
    });
    target.tvRegisterLabel = Utils.findRequiredViewAsType(source, IdRes.tvRegisterLabel, "field 'tvRegisterLabel'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.tvRegister, "field 'tvRegister' and method 'onRegisterClick'");
    target.tvRegister = Utils.castView(view, IdRes.tvRegister, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    // The reset and login views are used only for their clicks, so no fragment field is assigned
    // for them.
    view = Utils.findRequiredView(source, IdRes.tvResetPassword, "method 'onResetPasswordClick'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnLogin, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailUsername = null;
    target.etPassword = null;
    target.ibShowPassword = null;
    target.tvRegisterLabel = null;
    target.tvRegister = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the fragment.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
