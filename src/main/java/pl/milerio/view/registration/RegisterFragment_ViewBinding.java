/*
 * Connects RegisterFragment to its inflated layout. It looks up each required widget by id,
 * assigns it to the fragment's fields, and wires the username editor action and three click
 * targets to the fragment's handlers. Each view that carries a listener is also kept here, so
 * unbind can detach the listener and clear the fragment's fields. After unbind the binding cannot
 * be used again.
 */
package pl.milerio.view.registration;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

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
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.etEmail = Utils.findRequiredViewAsType(source, IdRes.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, IdRes.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, IdRes.etUsername, "field 'etUsername' and method 'onUsernameEditorAction'");
    target.etUsername = Utils.castView(view, IdRes.etUsername, "field 'etUsername'", EditText.class);
    viewUsername = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onUsernameEditorAction(p2);
      }
    });
    target.tvTos = Utils.findRequiredViewAsType(source, IdRes.tvTos, "field 'tvTos'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.ibShowPassword, "field 'ibShowPassword' and method 'onShowPasswordClick'");
    target.ibShowPassword = Utils.castView(view, IdRes.ibShowPassword, "field 'ibShowPassword'", ImageButton.class);
    viewShowPassword = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClick();
      }
    });
    // The Create button and the login link are not stored in fragment fields; only their click
    // listeners are bound.
    view = Utils.findRequiredView(source, IdRes.btnCreate, "method 'onCreateClick'");
    viewCreate = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvLogin, "method 'onLoginClick'");
    viewLogin = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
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
