/*
 * Binds the audio player dialog's views to its fields with ButterKnife lookups, and wires their
 * click, long-click and checked-change events to the dialog's handler methods. The constructor
 * looks up each view in the given source view, fails if a required one is missing, and stores it
 * on the target. It also keeps its own reference to every view that gets a listener. unbind() is
 * meant to run once, when the view hierarchy is no longer needed: it nulls the target's view
 * fields and detaches the listeners, and a second call throws.
 */
package pl.milerio.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import pl.milerio.base.IdRes;

public class AudioPlayerDialogFragment_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled in. unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AudioPlayerDialogFragment target;

  /**
   * Views that carry listeners are kept here, apart from the target's fields. This lets unbind()
   * detach listeners even from views the target does not store, such as ibNext, ibPrev and
   * btTryAgain.
   */
  private View ivSpeakerView;

  private View btProView;

  private View tvFlashcardView;

  private View cbLoopView;

  private View ivFlashcardView;

  private View ibNextView;

  private View ibPrevView;

  private View btTryAgainView;

  /**
   * Must run on the UI thread, and source must be the inflated root that contains every id below.
   * findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong type, so
   * a layout change that drops or retypes one of these views fails here rather than later.
   */
  @UiThread
  public AudioPlayerDialogFragment_ViewBinding(final AudioPlayerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, IdRes.tvProgress, "field 'tvProgress'", TextView.class);
    // ivSpeaker, tvFlashcard and ivFlashcard all call tvFlashcardOnClick and pass the clicked view
    // as its argument, so that one handler serves all three.
    view = Utils.findRequiredView(source, IdRes.ivSpeaker, "field 'ivSpeaker' and method 'tvFlashcardOnClick'");
    target.ivSpeaker = Utils.castView(view, IdRes.ivSpeaker, "field 'ivSpeaker'", ImageView.class);
    ivSpeakerView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvFlashcardOnClick(v);
      }
    });
    target.tvPro = Utils.findRequiredViewAsType(source, IdRes.tvPro, "field 'tvPro'", TextView.class);
    // btPro carries both a click listener and a long-click listener. Both must be cleared in unbind().
    view = Utils.findRequiredView(source, IdRes.btPro, "field 'btPro', method 'btProOnClick', and method 'btProOnLongClick'");
    target.btPro = Utils.castView(view, IdRes.btPro, "field 'btPro'", AppCompatButton.class);
    btProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btProOnClick();
      }
    });
    // Returning true consumes the long press, so Android does not also deliver a normal click to
    // btProOnClick when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            target.btProOnLongClick();
            return true;
          }
        });
    view = Utils.findRequiredView(source, IdRes.tvFlashcard, "field 'tvFlashcard' and method 'tvFlashcardOnClick'");
    target.tvFlashcard = Utils.castView(view, IdRes.tvFlashcard, "field 'tvFlashcard'", TextView.class);
    tvFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvFlashcardOnClick(v);
      }
    });
    target.seekbarProgress = Utils.findRequiredViewAsType(source, IdRes.seekbarProgress, "field 'seekbarProgress'", AppCompatSeekBar.class);
    target.vPlayer = Utils.findRequiredViewAsType(source, IdRes.vPlayer, "field 'vPlayer'", SimpleExoPlayerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.expansionLayout = Utils.findRequiredViewAsType(source, IdRes.expansionLayout, "field 'expansionLayout'", ExpansionLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, IdRes.tvError, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.cbLoop, "field 'cbLoop' and method 'onLoopChanged'");
    target.cbLoop = Utils.castView(view, IdRes.cbLoop, "field 'cbLoop'", CheckBox.class);
    cbLoopView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLoopChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.ivFlashcard, "field 'ivFlashcard' and method 'tvFlashcardOnClick'");
    target.ivFlashcard = Utils.castView(view, IdRes.ivFlashcard, "field 'ivFlashcard'", ImageView.class);
    ivFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvFlashcardOnClick(v);
      }
    });
    target.rvAudioType = Utils.findRequiredViewAsType(source, IdRes.rvAudioType, "field 'rvAudioType'", RecyclerView.class);
    target.rlExpansionLayout = Utils.findRequiredViewAsType(source, IdRes.rlExpansionLayout, "field 'rlExpansionLayout'", RelativeLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, IdRes.llError, "field 'llError'", LinearLayout.class);
    // ibNext, ibPrev and btTryAgain are bound only to methods. The target has no fields for them,
    // and the only references live in this binding.
    view = Utils.findRequiredView(source, IdRes.ibNext, "method 'ibNextOnClick'");
    ibNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibNextOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibPrev, "method 'ibPrevOnClick'");
    ibPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibPrevOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.btTryAgain, "method 'btTryAgaintOnClick'");
    btTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btTryAgaintOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target first makes a second unbind() hit the null check
    // and throw IllegalStateException, instead of running the detach steps again.
    AudioPlayerDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the target's fields drops its references to the view hierarchy, so the dialog object
    // does not keep detached views alive.
    target.toolbar = null;
    target.tvProgress = null;
    target.ivSpeaker = null;
    target.tvPro = null;
    target.btPro = null;
    target.tvFlashcard = null;
    target.seekbarProgress = null;
    target.vPlayer = null;
    target.pbLoading = null;
    target.tvTitle = null;
    target.expansionLayout = null;
    target.tvError = null;
    target.cbLoop = null;
    target.ivFlashcard = null;
    target.rvAudioType = null;
    target.rlExpansionLayout = null;
    target.llError = null;

    // Each stored view has its listeners removed because those anonymous listeners hold the
    // target. btPro needs both its click and its long-click listener cleared.
    ivSpeakerView.setOnClickListener(null);
    ivSpeakerView = null;
    btProView.setOnClickListener(null);
    btProView.setOnLongClickListener(null);
    btProView = null;
    tvFlashcardView.setOnClickListener(null);
    tvFlashcardView = null;
    ((CompoundButton) cbLoopView).setOnCheckedChangeListener(null);
    cbLoopView = null;
    ivFlashcardView.setOnClickListener(null);
    ivFlashcardView = null;
    ibNextView.setOnClickListener(null);
    ibNextView = null;
    ibPrevView.setOnClickListener(null);
    ibPrevView = null;
    btTryAgainView.setOnClickListener(null);
    btTryAgainView = null;
  }
}
