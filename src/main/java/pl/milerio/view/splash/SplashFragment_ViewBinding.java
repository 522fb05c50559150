/*
 * Connects SplashFragment to its inflated layout. The constructor looks up each view by id, casts
 * it into the fragment's field and attaches click listeners that call the fragment's handlers, and
 * unbind undoes all of it. Views that carry listeners are also kept here, since btnTryAgain and
 * btnLogout have no fragment field and unbind must still reach them after the fragment's fields
 * are cleared. Each lookup uses the required variants, so a missing id or a wrong view type throws
 * during construction. unbind may run only once per binding; a second call throws.
 */
package pl.milerio.view.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

/**
 * @see SplashFragment
 */
public class SplashFragment_ViewBinding implements Unbinder {
    //region Fields
    private SplashFragment target;
    /**
     * Views holding a listener from this binding, kept so unbind can detach them.
     */
    private View btnLoginView;
    private View btnRegisterView;
    private View btnFacebookView;
    private View btnGoogleView;
    private View btnRegisterGuestView;
    private View btnTryAgainView;
    private View btnLogoutView;
    //endregion Fields

    //region Methods
    @UiThread
    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        // The target is stored so unbind can clear its fields; each listener below also captures
        // it.
        this.target = target;

        // The quoted descriptions appear only in the exception text when a view is missing or has
        // the wrong type.
        target.ivMotto = Utils.findRequiredViewAsType(source, IdRes.ivMotto, "field 'ivMotto'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, IdRes.ivLogo, "field 'ivLogo'", ImageView.class);
        // The layout id pbLoginProgress fills the field pbLoadingProgress.
        target.pbLoadingProgress = Utils.findRequiredViewAsType(source, IdRes.pbLoginProgress, "field 'pbLoadingProgress'", ProgressBar.class);


        // One lookup serves both the field and the click listener, so the button is found only
        // once.
        View view = Utils.findRequiredView(source, IdRes.btnLogin, "field 'btnLogin' and method 'onLoginClick'");
        target.btnLogin = Utils.castView(view, IdRes.btnLogin, "field 'btnLogin'", AppCompatButton.class);
        btnLoginView = view;
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled on the main thread, so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.btnRegister, "field 'btnRegister' and method 'onRegisterClick'");
        target.btnRegister = Utils.castView(view, IdRes.btnRegister, "field 'btnRegister'", AppCompatButton.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRegisterClick();
            }
        });

        target.groupButtons = Utils.findRequiredViewAsType(source, IdRes.groupButtons, "field 'groupButtons'", Group.class);

        view = Utils.findRequiredView(source, IdRes.btnUseFacebook, "field 'btnUseFacebook' and method 'onFacebookClick'");
        target.btnUseFacebook = Utils.castView(view, IdRes.btnUseFacebook, "field 'btnUseFacebook'", AppCompatButton.class);
        btnFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFacebookClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.btnUseGoogle, "field 'btnUseGoogle' and method 'onGoogleClick'");
        target.btnUseGoogle = Utils.castView(view, IdRes.btnUseGoogle, "field 'btnUseGoogle'", AppCompatButton.class);
        btnGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoogleClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.btnRegisterGuest, "field 'btnRegisterGuest' and method 'onRegisterUserClick'");
        target.btnRegisterGuest = Utils.castView(view, IdRes.btnRegisterGuest, "field 'btnRegisterGuest'", AppCompatButton.class);
        btnRegisterGuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRegisterUserClick();
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvSplashPrimaryTitle = Utils.findRequiredViewAsType(source, IdRes.tvSplashPrimaryTitle, "field 'tvSplashPrimaryTitle'", TextView.class);
        target.logoFiszkoVocappGroup = Utils.findRequiredViewAsType(source, IdRes.logoFiszkoVocappGroup, "field 'logoFiszkoVocappGroup'", Group.class);
        target.logoVocappDedicatedGroup = Utils.findRequiredViewAsType(source, IdRes.logoVocappDedicatedGroup, "field 'logoVocappDedicatedGroup'", Group.class);
        target.groupTryAgain = Utils.findRequiredViewAsType(source, IdRes.groupTryAgain, "field 'groupTryAgain'", Group.class);

        // Try again and logout get listeners but no fragment field.
        view = Utils.findRequiredView(source, IdRes.btnTryAgain, "method 'btnTryAgainClick'");
        btnTryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnTryAgainClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.btnLogout, "method 'btnLogoutClick'");
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnLogoutClick();
            }
        });
    }

    /**
     * CallSuper makes any override of unbind call this one, so the clearing still happens.
     */
    @CallSuper
    @Override
    public void unbind() {
        SplashFragment target = this.target;
        // A null target means unbind already ran; this fails fast instead of touching released
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields means it no longer holds these views after unbind.
        target.ivMotto = null;
        target.ivLogo = null;
        target.pbLoadingProgress = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.groupButtons = null;
        target.btnUseFacebook = null;
        target.btnUseGoogle = null;
        target.btnRegisterGuest = null;
        target.toolbar = null;
        target.tvSplashPrimaryTitle = null;
        target.logoFiszkoVocappGroup = null;
        target.logoVocappDedicatedGroup = null;
        target.groupTryAgain = null;

        // Removing the listeners drops the references that the anonymous listeners hold to the
        // fragment through the captured target.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        btnFacebookView.setOnClickListener(null);
        btnFacebookView = null;
        btnGoogleView.setOnClickListener(null);
        btnGoogleView = null;
        btnRegisterGuestView.setOnClickListener(null);
        btnRegisterGuestView = null;
        btnTryAgainView.setOnClickListener(null);
        btnTryAgainView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
    //endregion Methods
}
