/*
 * Links QuizRoundResultRow's three view fields to views found by id inside the given source view,
 * and clears them again on unbind.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class QuizRoundResultRow_ViewBinding implements Unbinder {
  private QuizRoundResultRow target;

  @UiThread
  public QuizRoundResultRow_ViewBinding(QuizRoundResultRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvRoundNumber = Utils.findRequiredViewAsType(source, IdRes.tvRoundNumber, "field 'tvRoundNumber'", TextView.class);
    target.tvCorrectIncorrect = Utils.findRequiredViewAsType(source, IdRes.tvCorrectIncorrect, "field 'tvCorrectIncorrect'", TextView.class);
    target.pbCorrectIncorrect = Utils.findRequiredViewAsType(source, IdRes.pbCorrectIncorrect, "field 'pbCorrectIncorrect'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizRoundResultRow target = this.target;
    // unbind works only once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoundNumber = null;
    target.tvCorrectIncorrect = null;
    target.pbCorrectIncorrect = null;
  }
}
