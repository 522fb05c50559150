/*
 * Wires InstallVocappFragment to its inflated view. The constructor looks up the container, sends
 * install taps to onTvInstallVocappClicked and hide taps to onBtHideClicked. unbind detaches the
 * field and both listeners. A required view missing from the layout makes the constructor throw.
 */
package pl.milerio.view.installVocapp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class InstallVocappFragment_ViewBinding implements Unbinder {
  private InstallVocappFragment target;

  private View btInstallView;

  private View btHideView;

  @UiThread
  public InstallVocappFragment_ViewBinding(final InstallVocappFragment target, View source) {
    this.target = target;

    View view;
    // llContainer must be set before any hide tap, since onBtHideClicked reads its height and
    // layout params.
    target.llContainer = Utils.findRequiredViewAsType(source, IdRes.llContainer, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, IdRes.btInstall, "method 'onTvInstallVocappClicked'");
    btInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvInstallVocappClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btHide, "method 'onBtHideClicked'");
    btHideView = view;
    // Debouncing drops a quick repeat tap, and the visible flag in the fragment also ignores any
    // later hide taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtHideClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallVocappFragment target = this.target;
    // A second unbind throws here; the fragment avoids this by nulling its unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;

    btInstallView.setOnClickListener(null);
    btInstallView = null;
    btHideView.setOnClickListener(null);
    btHideView = null;
  }
}
