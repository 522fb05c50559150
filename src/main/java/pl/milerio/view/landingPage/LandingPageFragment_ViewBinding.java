/*
 * Connects LandingPageFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click listeners that call btCta1OnClick and
 * btCta2OnClick. unbind reverses this by setting the fragment's fields to null and detaching the
 * listeners, and it can run only once per binding.
 */
package pl.milerio.view.landingPage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LandingPageFragment_ViewBinding implements Unbinder {
  private LandingPageFragment target;
  /**
   * Kept apart from the fragment's fields so that unbind can still remove the listeners after
   * those fields are set to null.
   */
  private View btCta1View;
	private View btCta2View;

  @UiThread
  public LandingPageFragment_ViewBinding(final LandingPageFragment target, View source) {
    this.target = target;
    target.llBase = Utils.findRequiredViewAsType(source, IdRes.llBase,"field 'llBase'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb,"field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle,"field 'tvTitle'", TextView.class);
    target.tvDash1 = Utils.findRequiredViewAsType(source, IdRes.tvDash1,"field 'tvDash1'", TextView.class);
    target.tvDash2 = Utils.findRequiredViewAsType(source, IdRes.tvDash2,"field 'tvDash2'", TextView.class);
    target.tvDash3 = Utils.findRequiredViewAsType(source, IdRes.tvDash3,"field 'tvDash3'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    View view = Utils.findRequiredView(source, IdRes.btCta1,"field 'btCta1' and method 'btCta1OnClick'");
    target.btCta1 = Utils.castView(view, IdRes.btCta1, "field 'btCta1'", Button.class);
    btCta1View = view;
    // The debouncing listener drops further clicks until the first one has been handled on the
    // main thread, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCta1OnClick();
      }
    });

    view = Utils.findRequiredView(source, IdRes.btCta2,"field 'btCta2' and method 'btCta2OnClick'");
    target.btCta2 = Utils.castView(view, IdRes.btCta2, "field 'btCta2'", Button.class);
    btCta2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCta2OnClick();
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingPageFragment target = this.target;
    // A second call fails here because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target = null;

    target.llBase = null;
    target.ivThumb = null;
    target.tvTitle = null;
    target.tvDash1 = null;
    target.tvDash2 = null;
    target.tvDash3 = null;
    target.btCta1 = null;
    target.btCta2 = null;

    btCta1View.setOnClickListener(null);
    btCta1View = null;

    btCta2View.setOnClickListener(null);
    btCta2View = null;

  }
}
