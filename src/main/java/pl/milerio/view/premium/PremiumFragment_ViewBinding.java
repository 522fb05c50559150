/*
 * Connects a PremiumFragment to its inflated layout. The constructor looks up each required view
 * in the source view by id, casts it, stores it in the matching fragment field, and attaches
 * debounced click listeners that forward to the fragment's handlers. unbind reverses this: it
 * nulls every fragment field and detaches the three listeners. The constructor needs the layout to
 * exist already, and unbind can succeed only once per binding.
 */
package pl.milerio.view.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import pl.milerio.base.IdRes;
import pl.milerio.view.component.SelectCoursesBanner;

public class PremiumFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PremiumFragment target;

  /**
   * Kept so unbind can remove this button's click listener after the fragment's own field has been
   * cleared.
   */
  private View getAccessView;

  private View secondaryAccessView;

  /**
   * The try-again view has no fragment field, so this reference is the only way unbind can reach
   * it.
   */
  private View tryAgainView;

  @UiThread
  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type.
    // The quoted text names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, IdRes.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llDescription = Utils.findRequiredViewAsType(source, IdRes.llDescription, "field 'llDescription'", LinearLayout.class);
    target.tvValidTo = Utils.findRequiredViewAsType(source, IdRes.tvValidTo, "field 'tvValidTo'", TextView.class);
    // Looked up as a plain View because it is both a field and a click source. castView then
    // checks its type on its own.
    view = Utils.findRequiredView(source, IdRes.btGetAccess, "field 'btGetAccess' and method 'btGetAccessOnClick'");
    target.btGetAccess = Utils.castView(view, IdRes.btGetAccess, "field 'btGetAccess'", AppCompatButton.class);
    getAccessView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches
    // btGetAccessOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btGetAccessOnClick();
      }
    });
    target.tvForSchool = Utils.findRequiredViewAsType(source, IdRes.tvForSchool, "field 'tvForSchool'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvLearnMore = Utils.findRequiredViewAsType(source, IdRes.tvLearnMore, "field 'tvLearnMore'", AppCompatTextView.class);
    target.clError = Utils.findRequiredViewAsType(source, IdRes.clError, "field 'clError'", ConstraintLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, IdRes.clContent, "field 'clContent'", CoordinatorLayout.class);
    target.clLoading = Utils.findRequiredViewAsType(source, IdRes.clLoading, "field 'clLoading'", ConstraintLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, IdRes.tvError, "field 'tvError'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, IdRes.tvLoading, "field 'tvLoading'", TextView.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, IdRes.tvPromo, "field 'tvPromo'", TextView.class);
    target.selectCoursesBanner = Utils.findRequiredViewAsType(source, IdRes.selectCoursesBanner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
    // The secondary premium button calls the same btGetAccessOnClick handler as btGetAccess, so
    // both buttons lead into one purchase path.
    view = Utils.findRequiredView(source, IdRes.btnPremiumSecondary, "field 'btnPremiumSecondary' and method 'btGetAccessOnClick'");
    target.btnPremiumSecondary = Utils.castView(view, IdRes.btnPremiumSecondary, "field 'btnPremiumSecondary'", MaterialButton.class);
    secondaryAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btGetAccessOnClick();
      }
    });
    target.tvValidToSecondary = Utils.findRequiredViewAsType(source, IdRes.tvValidToSecondary, "field 'tvValidToSecondary'", TextView.class);
    target.ivPremiumButtonCrown = Utils.findRequiredViewAsType(source, IdRes.ivPremiumButtonCrown, "field 'ivPremiumButtonCrown'", ImageView.class);
    target.clPremium = Utils.findRequiredViewAsType(source, IdRes.clPremium, "field 'clPremium'", ConstraintLayout.class);
    // Only the click listener is bound here, so the message names just the method.
    view = Utils.findRequiredView(source, IdRes.btnTryAgain, "method 'btnTryAgainClick'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnTryAgainClick();
      }
    });
    // Groups the primary button with its validity text so the fragment can treat them as one list.
    // The views are looked up again by id, and listFilteringNull drops any null entries.
    target.primaryPremiumViewsGroup = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, IdRes.btGetAccess, "field 'primaryPremiumViewsGroup'"),
        Utils.findRequiredView(source, IdRes.tvValidTo, "field 'primaryPremiumViewsGroup'")
    });
    target.secondaryPremiumViewsGroup = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, IdRes.btnPremiumSecondary, "field 'secondaryPremiumViewsGroup'"),
        Utils.findRequiredView(source, IdRes.tvValidToSecondary, "field 'secondaryPremiumViewsGroup'")
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the fragment.
    this.target = null;

    target.scrollView = null;
    target.appBarLayout = null;
    target.llDescription = null;
    target.tvValidTo = null;
    target.btGetAccess = null;
    target.tvForSchool = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.ivThumb = null;
    target.tvLearnMore = null;
    target.clError = null;
    target.clContent = null;
    target.clLoading = null;
    target.tvError = null;
    target.tvLoading = null;
    target.tvPromo = null;
    target.selectCoursesBanner = null;
    target.btnPremiumSecondary = null;
    target.tvValidToSecondary = null;
    target.ivPremiumButtonCrown = null;
    target.clPremium = null;
    target.primaryPremiumViewsGroup = null;
    target.secondaryPremiumViewsGroup = null;

    // The anonymous listeners capture the fragment. Removing them keeps the stored views from
    // holding it after unbind.
    getAccessView.setOnClickListener(null);
    getAccessView = null;
    secondaryAccessView.setOnClickListener(null);
    secondaryAccessView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
