package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.d_2;

import pl.milerio.base.IdRes;

/**
 * Assigns CategoryView's fields from views found by id in source and routes ibPlay clicks to
 * onIbPlayClick. a() undoes both.
 */
public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  private View viewIbPlay;

  @UiThread
  public CategoryView_ViewBinding(final CategoryView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = d_2.c(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = d_2.c(source, IdRes.tvDescription, "field 'tvDescription'", TextView.class);
    target.viewColor = d_2.a(source, IdRes.viewColor, "field 'viewColor'");
    target.ivCheck = d_2.c(source, IdRes.ivCheck, "field 'ivCheck'", ImageView.class);
    view = d_2.a(source, IdRes.ibPlay, "field 'ibPlay' and method 'onIbPlayClick'");
    target.ibPlay = d_2.a(view, IdRes.ibPlay, "field 'ibPlay'", ImageButton.class);
    // The clicked view is kept separately so its listener can still be removed in a() after the
    // target fields are nulled.
    viewIbPlay = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onIbPlayClick(clickedView);
      }
    });
    target.tvStudy = d_2.c(source, IdRes.tvStudy, "field 'tvStudy'", TextView.class);
    target.btnStudy = d_2.c(source, IdRes.btnStudy, "field 'btnStudy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void a() {
    CategoryView target = this.target;
    // Unbinding works once only. A second call throws IllegalStateException.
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
