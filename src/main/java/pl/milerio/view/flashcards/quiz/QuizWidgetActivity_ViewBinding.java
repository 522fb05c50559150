/*
 * Looks up the overlay, arrows, labels, ad banner and containers of the widget quiz layout in a
 * root view and stores them in QuizWidgetActivity's package-visible fields. unbind nulls those
 * fields again. No listeners are attached here, so there is nothing else to release.
 * QuizWidgetActivity.onCreate reads tvInfoTop, adView, rlContainer and rlOverlay right after
 * super.onCreate, so this binding must already have run by then.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import pl.milerio.base.IdRes;

public class QuizWidgetActivity_ViewBinding implements Unbinder {

  /**
   * Activity that receives the views. It becomes null after unbind, which makes a second call
   * throw.
   */
  private QuizWidgetActivity target;

  @UiThread
  public QuizWidgetActivity_ViewBinding(
      final QuizWidgetActivity target,
      View source
  ) {
    this.target = target;

    // vWidgetContainer is kept as a plain View without a type check. Each other field must match
    // its declared class, or the lookup fails with an exception naming the field.
    target.vWidgetContainer = Utils.findRequiredView(source, IdRes.vWidgetContainer, "field 'vWidgetContainer'");
    target.adView = Utils.findRequiredViewAsType(source, IdRes.adView, "field 'adView'", AdView.class);
    target.rlOverlay = Utils.findRequiredViewAsType(source, IdRes.rlOverlay, "field 'rlOverlay'", ConstraintLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, IdRes.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.ivArrowLeft = Utils.findRequiredViewAsType(source, IdRes.ivArrowLeft, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, IdRes.ivArrowRight, "field 'ivArrowRight'", ImageView.class);
    target.ivArrowTop = Utils.findRequiredViewAsType(source, IdRes.ivArrowTop, "field 'ivArrowTop'", ImageView.class);
    target.ivArrowBottom = Utils.findRequiredViewAsType(source, IdRes.ivArrowBottom, "field 'ivArrowBottom'", ImageView.class);
    target.tvInfoLeft = Utils.findRequiredViewAsType(source, IdRes.tvInfoLeft, "field 'tvInfoLeft'", TextView.class);
    target.tvInfoRight = Utils.findRequiredViewAsType(source, IdRes.tvInfoRight, "field 'tvInfoRight'", TextView.class);
    target.tvInfoTop = Utils.findRequiredViewAsType(source, IdRes.tvInfoTop, "field 'tvInfoTop'", TextView.class);
    target.tvInfoBottom = Utils.findRequiredViewAsType(source, IdRes.tvInfoBottom, "field 'tvInfoBottom'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, IdRes.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a repeated unbind throws
    // IllegalStateException instead of running twice.
    QuizWidgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWidgetContainer = null;
    target.adView = null;
    target.rlOverlay = null;
    target.rlContainer = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.ivArrowTop = null;
    target.ivArrowBottom = null;
    target.tvInfoLeft = null;
    target.tvInfoRight = null;
    target.tvInfoTop = null;
    target.tvInfoBottom = null;
    target.flContainer = null;
  }
}
