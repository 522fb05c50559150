/*
 * Connects CreditsFragment's view fields to the inflated layout, links its five hiring buttons to
 * onViewClicked, and undoes both on unbind. The constructor resolves each id under source and
 * writes the view into the fragment. Each button's view is also kept in a field of its own, so
 * unbind can detach its listener after the fragment's fields are cleared. Construction must run on
 * the UI thread before anything uses the fragment's view fields, and unbind may run only once.
 */
package pl.milerio.view.credits;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import pl.milerio.base.IdRes;

public class CreditsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private CreditsFragment target;

  private View fabLinguistView;

  private View fabProgrammerView;

  private View fabSellerView;

  private View fabManagerView;

  private View fabMarketingView;

  @UiThread
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in the error message.
    target.rvCredits = Utils.findRequiredViewAsType(source, IdRes.rvCredits, "field 'rvCredits'", RecyclerView.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, IdRes.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, IdRes.fabManager, "field 'fabManager' and method 'onViewClicked'");
    target.fabManager = Utils.castView(view, IdRes.fabManager, "field 'fabManager'", FloatingActionButton.class);
    fabManagerView = view;
    // Each listener is a DebouncingOnClickListener, which drops further clicks until its re-enable
    // post runs on the main thread, so one quick tap opens one email chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabSeller, "field 'fabSeller' and method 'onViewClicked'");
    target.fabSeller = Utils.castView(view, IdRes.fabSeller, "field 'fabSeller'", FloatingActionButton.class);
    fabSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabMarketing, "field 'fabMarketing' and method 'onViewClicked'");
    target.fabMarketing = Utils.castView(view, IdRes.fabMarketing, "field 'fabMarketing'", FloatingActionButton.class);
    fabMarketingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabLinguist, "field 'fabLinguist' and method 'onViewClicked'");
    target.fabLinguist = Utils.castView(view, IdRes.fabLinguist, "field 'fabLinguist'", FloatingActionButton.class);
    fabLinguistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabProgrammer, "field 'fabProgrammer' and method 'onViewClicked'");
    target.fabProgrammer = Utils.castView(view, IdRes.fabProgrammer, "field 'fabProgrammer'", FloatingActionButton.class);
    fabProgrammerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsFragment target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredits = null;
    target.fabMenu = null;
    target.fabManager = null;
    target.fabSeller = null;
    target.fabMarketing = null;
    target.fabLinguist = null;
    target.fabProgrammer = null;

    // Listeners are removed through the saved views rather than the fragment fields, because those
    // fields were nulled just above.
    fabManagerView.setOnClickListener(null);
    fabManagerView = null;
    fabSellerView.setOnClickListener(null);
    fabSellerView = null;
    fabMarketingView.setOnClickListener(null);
    fabMarketingView = null;
    fabLinguistView.setOnClickListener(null);
    fabLinguistView = null;
    fabProgrammerView.setOnClickListener(null);
    fabProgrammerView = null;
  }
}
