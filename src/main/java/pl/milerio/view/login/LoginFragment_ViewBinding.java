package pl.milerio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.d_2;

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
    target.etEmailUsername = d_2.c(source, IdRes.etEmailUsername, "field 'etEmailUsername'", EditText.class);
    target.etPassword = d_2.c(source, IdRes.etPassword, "field 'etPassword'", EditText.class);
    view = d_2.a(source, IdRes.ibShowPassword, "field 'ibShowPassword' and method 'onShowPasswordClick'");
    target.ibShowPassword = d_2.a(view, IdRes.ibShowPassword, "field 'ibShowPassword'", ImageButton.class);
    showPasswordView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onShowPasswordClick();
      }
    });
    target.tvRegisterLabel = d_2.c(source, IdRes.tvRegisterLabel, "field 'tvRegisterLabel'", TextView.class);
    view = d_2.a(source, IdRes.tvRegister, "field 'tvRegister' and method 'onRegisterClick'");
    target.tvRegister = d_2.a(view, IdRes.tvRegister, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onRegisterClick();
      }
    });
    view = d_2.a(source, IdRes.tvResetPassword, "method 'onResetPasswordClick'");
    resetPasswordView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onResetPasswordClick();
      }
    });
    view = d_2.a(source, IdRes.btnLogin, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailUsername = null;
    target.etPassword = null;
    target.ibShowPassword = null;
    target.tvRegisterLabel = null;
    target.tvRegister = null;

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
