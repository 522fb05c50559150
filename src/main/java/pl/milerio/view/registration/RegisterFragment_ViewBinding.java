package pl.milerio.view.registration;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.d_2;

import pl.milerio.base.IdRes;

/**
 * Wires layout views into RegisterFragment's fields and listeners. unbind undoes every step and
 * may run only once.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View viewUsername;

  private View viewShowPassword;

  private View viewCreate;

  private View viewLogin;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.etEmail = d_2.c(source, IdRes.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = d_2.c(source, IdRes.etPassword, "field 'etPassword'", EditText.class);
    // The username view is kept as a plain View so the editor-action listener goes on the same
    // instance that fills the field.
    view = d_2.a(source, IdRes.etUsername, "field 'etUsername' and method 'onUsernameEditorAction'");
    target.etUsername = d_2.a(view, IdRes.etUsername, "field 'etUsername'", EditText.class);
    viewUsername = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the key event is forwarded. It can be null for IME actions, and the fragment
        // ignores it.
        return target.onUsernameEditorAction(p2);
      }
    });
    target.tvTos = d_2.c(source, IdRes.tvTos, "field 'tvTos'", TextView.class);
    view = d_2.a(source, IdRes.ibShowPassword, "field 'ibShowPassword' and method 'onShowPasswordClick'");
    target.ibShowPassword = d_2.a(view, IdRes.ibShowPassword, "field 'ibShowPassword'", ImageButton.class);
    viewShowPassword = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View p0) {
        target.onShowPasswordClick();
      }
    });
    view = d_2.a(source, IdRes.btnCreate, "method 'onCreateClick'");
    viewCreate = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View p0) {
        target.onCreateClick();
      }
    });
    view = d_2.a(source, IdRes.tvLogin, "method 'onLoginClick'");
    viewLogin = view;
    view.setOnClickListener(new butterknife.c.b() {
      @Override
      public void a(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind fails fast instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.etUsername = null;
    target.tvTos = null;
    target.ibShowPassword = null;

    ((TextView) viewUsername).setOnEditorActionListener(null);
    viewUsername = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
