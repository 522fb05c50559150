/*
 * Adds the save button's click handling to the bindings of the base lesson fragment. The base
 * binding is set up first, then the save button is looked up and routed to onBtnSaveClicked.
 * unbind clears that listener before the base class clears its own bindings.
 */
package pl.milerio.view.lesson.edit;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.view.lesson.base.BaseLessonFragment_ViewBinding;

public class EditLessonFragment_ViewBinding extends BaseLessonFragment_ViewBinding {
  private EditLessonFragment target;

  private View saveButtonView;

  @UiThread
  public EditLessonFragment_ViewBinding(final EditLessonFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class adds its
    // listener.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, IdRes.btnSave, "method 'onBtnSaveClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditLessonFragment target = this.target;
    // Guards against a second unbind; super.unbind below is then never reached twice through this
    // class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    super.unbind();
  }
}
