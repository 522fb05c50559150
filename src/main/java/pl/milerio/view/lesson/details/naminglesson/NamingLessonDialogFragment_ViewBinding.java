/*
 * Connects the naming dialog's views to its fields and click handlers. The constructor looks up
 * the name field and both buttons in the inflated view, assigns the field and the Yes button to
 * the fragment, and routes clicks to btnYesClick and btnNoClick. unbind undoes all of this and may
 * run only once.
 */
package pl.milerio.view.lesson.details.naminglesson;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class NamingLessonDialogFragment_ViewBinding implements Unbinder {
  private NamingLessonDialogFragment target;

  private View btnYesView;

  private View btnNoView;

  @UiThread
  public NamingLessonDialogFragment_ViewBinding(final NamingLessonDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the member in that error.
    target.etLessonName = Utils.findRequiredViewAsType(source, IdRes.etLessonName, "field 'etLessonName'", EditText.class);
    View view;
    // The lookup is done once and kept as both the fragment's button field and the click target.
    view = Utils.findRequiredView(source, IdRes.btnYes, "field 'btnYes' and method 'btnYesClick'");
    target.btnYes = Utils.castView(view, IdRes.btnYes, "field 'btnYes'", Button.class);
    btnYesView = view;
    // The debouncing listener drops a second click arriving in the same burst, so a double tap
    // does not send two rename requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnYesClick();
      }
    });
    // The No button gets only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, IdRes.btnNo, "method 'btnNoClick'");
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NamingLessonDialogFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLessonName = null;
    target.btnYes = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which refer to
    // the fragment.
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
  }
}
