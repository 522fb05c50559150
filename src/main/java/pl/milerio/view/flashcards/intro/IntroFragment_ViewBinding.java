/*
 * Binds the intro fragment's pager, tab indicator, button and touch interceptor from its root
 * view, and wires the button's click. Unbind clears all four fields and removes the click
 * listener, and may run only once.
 */
package pl.milerio.view.flashcards.intro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.milerio.base.IdRes;

/**
 * btnNext is looked up by the btnSkip id and its click calls onSkipClick. Any click on it
 * finishes the activity.
 */
public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  /**
   * Held only so unbind can detach the click listener from the button.
   */
  private View skipView;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.vpInfoPager = Utils.findRequiredViewAsType(source, IdRes.vpInfoPager, "field 'vpInfoPager'", ViewPager.class);
    target.tbPagerIndicator = Utils.findRequiredViewAsType(source, IdRes.tbPagerIndicator, "field 'tbPagerIndicator'", TabLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so they refer to the same view.
    view = Utils.findRequiredView(source, IdRes.btnSkip, "field 'btnNext' and method 'onSkipClick'");
    target.btnNext = Utils.castView(view, IdRes.btnSkip, "field 'btnNext'", Button.class);
    skipView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap calls onSkipClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClick();
      }
    });
    target.viewTouchInterceptor = Utils.findRequiredView(source, IdRes.viewTouchInterceptor, "field 'viewTouchInterceptor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpInfoPager = null;
    target.tbPagerIndicator = null;
    target.btnNext = null;
    target.viewTouchInterceptor = null;

    // Removing the listener drops its reference to the fragment, which the anonymous listener
    // holds through the captured target.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
