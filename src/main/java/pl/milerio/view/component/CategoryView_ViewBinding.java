/*
 * Created by ButterKnife.bind for a CategoryView. It needs each of the seven views to exist in
 * source with the expected type, and it holds target and the play view until unbind, which may run
 * only once.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

/**
 * Assigns CategoryView's fields from views found by id in source and routes ibPlay clicks to
 * onIbPlayClick. unbind() undoes both.
 */
public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  private View viewIbPlay;

  @UiThread
  public CategoryView_ViewBinding(final CategoryView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout lacking any of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, IdRes.tvDescription, "field 'tvDescription'", TextView.class);
    target.viewColor = Utils.findRequiredView(source, IdRes.viewColor, "field 'viewColor'");
    target.ivCheck = Utils.findRequiredViewAsType(source, IdRes.ivCheck, "field 'ivCheck'", ImageView.class);
    view = Utils.findRequiredView(source, IdRes.ibPlay, "field 'ibPlay' and method 'onIbPlayClick'");
    target.ibPlay = Utils.castView(view, IdRes.ibPlay, "field 'ibPlay'", ImageButton.class);
    // The clicked view is kept separately so its listener can still be removed in unbind() after the
    // target fields are nulled.
    viewIbPlay = view;
    // DebouncingOnClickListener ignores further debounced clicks until a re-enable task posted to
    // the main thread runs, so rapid taps on play reach onIbPlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIbPlayClick(clickedView);
      }
    });
    target.tvStudy = Utils.findRequiredViewAsType(source, IdRes.tvStudy, "field 'tvStudy'", TextView.class);
    target.btnStudy = Utils.findRequiredViewAsType(source, IdRes.btnStudy, "field 'btnStudy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryView target = this.target;
    // A second call finds target already null from the first and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.viewColor = null;
    target.ivCheck = null;
    target.ibPlay = null;
    target.tvStudy = null;
    target.btnStudy = null;

    viewIbPlay.setOnClickListener(null);
    viewIbPlay = null;
  }
}
