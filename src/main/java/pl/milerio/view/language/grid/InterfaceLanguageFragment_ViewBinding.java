/*
 * Connects InterfaceLanguageFragment to its layout. The constructor finds each required view by
 * id, stores it on the fragment, and makes the Next button call onNextClick through a debouncing
 * listener. unbind sets those fields to null and detaches the listener, and a second call throws.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import pl.milerio.base.IdRes;

public class InterfaceLanguageFragment_ViewBinding implements Unbinder {
  private InterfaceLanguageFragment target;

    /**
     * Kept so that unbind can still detach the listener after the fragment's btnNext field is
     * cleared.
     */
    private View btnNextView;

    @UiThread
  public InterfaceLanguageFragment_ViewBinding(final InterfaceLanguageFragment target, View source) {
    this.target = target;

    target.rvLanguages = Utils.findRequiredViewAsType(source, IdRes.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
    // The view is looked up once and then cast, so the field and the click listener refer to the
    // same object.
    View view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });

      target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, IdRes.tvStepCount, "field 'tvStepCount'", TextView.class);
    // The layout id is collapsingToolbar while the field is collapsingToolbarLayout; the quoted
    // description names the field.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterfaceLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Setting target to null first makes any later unbind hit the exception above.
      this.target = null;

      target.rvLanguages = null;
    target.btnNext = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.tvStepCount = null;
      target.collapsingToolbarLayout = null;
      btnNextView.setOnClickListener(null);
      btnNextView = null;


  }
}
