/*
 * Uses ButterKnife helpers to fill the fragment's view fields by looking up ids in the source
 * view. It also attaches debounced click handlers to the drops and aku text views. unbind clears
 * every field and listener, so the fragment holds no views after teardown.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.CustomRecyclerView;
import pl.milerio.component.FilterView;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.view.component.SelectCoursesBanner;

public class MyCoursesListFragment_ViewBinding implements Unbinder {
  private MyCoursesListFragment target;

  private View tvDropsView;

  private View tvAkuView;

  /**
   * Each required lookup throws if the id is missing from the source view or the view has the
   * wrong type, so the layout must contain all these ids.
   */
  @UiThread
  public MyCoursesListFragment_ViewBinding(final MyCoursesListFragment target, View source) {
    this.target = target;

    target.rvCourses = Utils.findRequiredViewAsType(source, IdRes.rvCourses, "field 'rvCourses'", CustomRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.flBanner = Utils.findRequiredViewAsType(source, IdRes.flBanner, "field 'flBanner'", FrameLayout.class);
    target.selectCoursesBanner = Utils.findRequiredViewAsType(source, IdRes.selectCoursesBanner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
    target.filterView = Utils.findRequiredViewAsType(source, IdRes.filterView, "field 'filterView'", FilterView.class);
    target.premiumBannerView = Utils.findRequiredViewAsType(source, IdRes.premiumBannerView, "field 'premiumBannerView'", PremiumBannerView.class);
    target.premiumBannerViewShadow = Utils.findRequiredViewAsType(source, IdRes.premiumBannerViewShadow, "field 'premiumBannerViewShadow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.tvDrops, "field 'tvDrops' and method 'onDropsClicked'");
    target.tvDrops = Utils.castView(view, IdRes.tvDrops, "field 'tvDrops'", TextView.class);
    // The raw view is kept so unbind can remove its click listener after the fragment field has
    // been cleared.
    tvDropsView = view;
    // The debounced listener drops clicks that arrive while a previous click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView so it matches the handler's parameter type.
        target.onDropsClicked(Utils.castParam(p0, "doClick", 0, "onDropsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvAku, "field 'tvAku' and method 'ivAkuHelpClick'");
    target.tvAku = Utils.castView(view, IdRes.tvAku, "field 'tvAku'", TextView.class);
    tvAkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no view argument, so none is passed on.
        target.ivAkuHelpClick();
      }
    });
    target.ivSeparator = Utils.findRequiredViewAsType(source, IdRes.ivSeparator, "field 'ivSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesListFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourses = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.flBanner = null;
    target.selectCoursesBanner = null;
    target.filterView = null;
    target.premiumBannerView = null;
    target.premiumBannerViewShadow = null;
    target.tvDrops = null;
    target.tvAku = null;
    target.ivSeparator = null;

    // Listeners are removed through the kept references, which still point at the views after the
    // target's fields are nulled.
    tvDropsView.setOnClickListener(null);
    tvDropsView = null;
    tvAkuView.setOnClickListener(null);
    tvAkuView = null;
  }
}
