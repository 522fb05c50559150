/*
 * Connects a LearningModesDialogFragment to its inflated layout through Butterknife. The
 * constructor looks up each view by id in source, stores typed references in the fragment's
 * fields, and wires switches and rows to fragment handlers. Three switches pass only their new
 * checked state, and four clickable views call no-argument handlers through debouncing click
 * listeners. unbind reverses this once: it clears the fragment's fields, detaches every listener
 * and drops the cached views, and a second call throws. The constructor must run on the UI thread
 * before the fragment reads its fields.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.NegativeSeekBar;

public class LearningModesDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and uses that null to reject a second call.
   */
  private LearningModesDialogFragment target;

  /**
   * Each View field keeps a view that received a listener, separate from the fragment's typed
   * fields. This lets unbind still reach the view to detach its listener after those fields are
   * cleared.
   */
  private View swQuestionModeView;

  private View swSoundView;

  private View swRandomOrderView;

  private View llPlaybackSpeedView;

  private View tvPlaybackSpeedProView;

  private View tvQuestionModeProView;

  private View llQuestionModeView;

  @UiThread
  public LearningModesDialogFragment_ViewBinding(final LearningModesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup in this constructor is required. A missing id or a wrong view type makes
    // Butterknife throw IllegalStateException with the quoted description, so the layout must
    // contain all of these ids.
    target.llModesContainer = Utils.findRequiredViewAsType(source, IdRes.llModesContainer, "field 'llModesContainer'", LinearLayout.class);
    // The view is fetched as a plain View and cast separately, so one reference serves the typed
    // field, the cached field and the listener.
    view = Utils.findRequiredView(source, IdRes.swQuestionMode, "field 'swQuestionMode' and method 'onQuestionModeChanged'");
    target.swQuestionMode = Utils.castView(view, IdRes.swQuestionMode, "field 'swQuestionMode'", SwitchCompat.class);
    // The listener ignores the CompoundButton argument and passes only the checked state, so
    // onQuestionModeChanged gets true or false but not the view. swSound and swRandomOrder follow
    // the same pattern.
    swQuestionModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onQuestionModeChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, IdRes.swSound, "field 'swSound' and method 'onSoundCheckedChange'");
    target.swSound = Utils.castView(view, IdRes.swSound, "field 'swSound'", SwitchCompat.class);
    swSoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSoundCheckedChange(p1);
      }
    });
    view = Utils.findRequiredView(source, IdRes.swRandomOrder, "field 'swRandomOrder' and method 'onRandomOrderCheckedChange'");
    target.swRandomOrder = Utils.castView(view, IdRes.swRandomOrder, "field 'swRandomOrder'", SwitchCompat.class);
    swRandomOrderView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRandomOrderCheckedChange(p1);
      }
    });
    // The seek bar and its label are only stored; no listener is attached to them here.
    target.sbPlaybackSpeed = Utils.findRequiredViewAsType(source, IdRes.sbPlaybackSpeed, "field 'sbPlaybackSpeed'", NegativeSeekBar.class);
    target.tvPlaybackSpeed = Utils.findRequiredViewAsType(source, IdRes.tvPlaybackSpeed, "field 'tvPlaybackSpeed'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.llPlaybackSpeed, "field 'llPlaybackSpeed' and method 'llPlaybackSpeedOnClick'");
    target.llPlaybackSpeed = Utils.castView(view, IdRes.llPlaybackSpeed, "field 'llPlaybackSpeed'", LinearLayout.class);
    llPlaybackSpeedView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on the row runs llPlaybackSpeedOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llPlaybackSpeedOnClick();
      }
    });
    // The playback speed and question mode labels each call their own handler, separate from the
    // row clicks bound on llPlaybackSpeed and llQuestionMode.
    view = Utils.findRequiredView(source, IdRes.tvPlaybackSpeedPro, "field 'tvPlaybackSpeedPro' and method 'onIvPlaybackSpeedClick'");
    target.tvPlaybackSpeedPro = Utils.castView(view, IdRes.tvPlaybackSpeedPro, "field 'tvPlaybackSpeedPro'", TextView.class);
    tvPlaybackSpeedProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPlaybackSpeedClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvQuestionModePro, "field 'tvQuestionModePro' and method 'onIvQuestionModeClick'");
    target.tvQuestionModePro = Utils.castView(view, IdRes.tvQuestionModePro, "field 'tvQuestionModePro'", TextView.class);
    tvQuestionModeProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvQuestionModeClick();
      }
    });
    target.llLearningModesDialog = Utils.findRequiredViewAsType(source, IdRes.llLearningModesDialog, "field 'llLearningModesDialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, IdRes.llQuestionMode, "field 'llQuestionMode' and method 'llQuestionModeOnClick'");
    target.llQuestionMode = Utils.castView(view, IdRes.llQuestionMode, "field 'llQuestionMode'", LinearLayout.class);
    llQuestionModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llQuestionModeOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LearningModesDialogFragment target = this.target;
    // The first unbind already nulled target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any other step, so even if a later step throws, the binding still
    // counts as unbound.
    this.target = null;

    // After this, any read of these fragment fields sees null instead of views from the discarded
    // layout.
    target.llModesContainer = null;
    target.swQuestionMode = null;
    target.swSound = null;
    target.swRandomOrder = null;
    target.sbPlaybackSpeed = null;
    target.tvPlaybackSpeed = null;
    target.llPlaybackSpeed = null;
    target.tvPlaybackSpeedPro = null;
    target.tvQuestionModePro = null;
    target.llLearningModesDialog = null;
    target.llQuestionMode = null;

    ((CompoundButton) swQuestionModeView).setOnCheckedChangeListener(null);
    // Each listener is removed before its cached view is dropped. The listeners capture target, so
    // removing them stops the views from keeping the fragment reachable. No null checks are
    // needed, because all seven views were required lookups.
    swQuestionModeView = null;
    ((CompoundButton) swSoundView).setOnCheckedChangeListener(null);
    swSoundView = null;
    ((CompoundButton) swRandomOrderView).setOnCheckedChangeListener(null);
    swRandomOrderView = null;
    // The four click listeners are cleared the same way as the three checked-change listeners
    // above.
    llPlaybackSpeedView.setOnClickListener(null);
    llPlaybackSpeedView = null;
    tvPlaybackSpeedProView.setOnClickListener(null);
    tvPlaybackSpeedProView = null;
    tvQuestionModeProView.setOnClickListener(null);
    tvQuestionModeProView = null;
    llQuestionModeView.setOnClickListener(null);
    llQuestionModeView = null;
  }
}
