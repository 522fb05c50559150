/*
 * Binds a LearningPlanFragment's views and listeners to an inflated layout. The constructor looks
 * up the required views, stores three of them in the fragment's fields and wires the checkbox and
 * the start button to the fragment's handler methods. unbind reverses this by clearing the
 * fragment fields and detaching both listeners, and it may run only once per binding.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LearningPlanFragment_ViewBinding implements Unbinder {
  private LearningPlanFragment target;

  /**
   * These are kept only so that unbind can detach the listeners set on these views.
   */
  private View cbShowLearningPlanView;

  private View btnStartQuizView;

  @UiThread
  public LearningPlanFragment_ViewBinding(final LearningPlanFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found under source, and the quoted
    // description goes into that exception's message.
    target.rvLearningPlan = Utils.findRequiredViewAsType(source, IdRes.rvLearningPlan, "field 'rvLearningPlan'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlContent = Utils.findRequiredViewAsType(source, IdRes.rlContent, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, IdRes.cbShowLearningPlan, "method 'cbShowLearningPlanChanged'");
    cbShowLearningPlanView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.cbShowLearningPlanChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnStartQuiz, "method 'btnStartQuizClick'");
    btnStartQuizView = view;
    // Butterknife's debouncing listener ignores a click that arrives too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnStartQuizClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPlanFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLearningPlan = null;
    target.progressBar = null;
    target.rlContent = null;

    ((CompoundButton) cbShowLearningPlanView).setOnCheckedChangeListener(null);
    cbShowLearningPlanView = null;
    btnStartQuizView.setOnClickListener(null);
    btnStartQuizView = null;
  }
}
