/*
 * Binds the fragment's view fields. The constructor looks up each required view by id in source,
 * stores it in the fragment, and fails if a view is missing or has the wrong type. It also routes
 * clicks on the retry button to btnTryAgainOnClick. unbind clears every field, removes the click
 * listener, and throws if it is called a second time.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.view.component.SelectCoursesBanner;

public class ProfessionalCoursesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  private ProfessionalCoursesFragment target;

  /**
   * The retry button is kept here so unbind can remove its listener.
   */
  private View clickView;

  @UiThread
  public ProfessionalCoursesFragment_ViewBinding(final ProfessionalCoursesFragment target,
      View source) {
    this.target = target;

    target.rvMegapacks = Utils.findRequiredViewAsType(source, IdRes.rvMegapacks, "field 'rvMegapacks'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.proCoursesPremiumBanner = Utils.findRequiredViewAsType(source, IdRes.proCoursesPremiumBanner, "field 'proCoursesPremiumBanner'", PremiumBannerView.class);
    target.selectCoursesBanner = Utils.findRequiredViewAsType(source, IdRes.selectCoursesBanner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, IdRes.tvError, "field 'tvError'", TextView.class);
    // One lookup serves both the field and the click handler, so the failure message names both.
    View view = Utils.findRequiredView(source, IdRes.btnTryAgain, "field 'btnTryAgain' and method 'btnTryAgainOnClick'");
    target.btnTryAgain = Utils.castView(view, IdRes.btnTryAgain, "field 'btnTryAgain'", Button.class);
    clickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnTryAgainOnClick(clicked);
      }
    });
    target.clError = Utils.findRequiredViewAsType(source, IdRes.clError, "field 'clError'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalCoursesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMegapacks = null;
    target.toolbar = null;
    target.proCoursesPremiumBanner = null;
    target.selectCoursesBanner = null;
    target.swipeRefreshLayout = null;
    target.tvError = null;
    target.btnTryAgain = null;
    target.clError = null;

    // Detaching the listener drops the reference from the button back to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
