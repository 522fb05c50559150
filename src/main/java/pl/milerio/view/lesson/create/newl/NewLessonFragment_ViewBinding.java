/*
 * Connects NewLessonFragment to its inflated layout, and undoes that in unbind. The constructor
 * finds the two language flags and names by id, throwing if any is missing. It also wires the two
 * language rows to onQuestionLanguageClicked and onAnswerLanguageClicked through debounced
 * listeners that drop rapid repeat clicks. unbind clears the fragment's fields and the listeners,
 * then calls the base unbind.
 */
package pl.milerio.view.lesson.create.newl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.view.lesson.base.BaseLessonFragment_ViewBinding;

public class NewLessonFragment_ViewBinding extends BaseLessonFragment_ViewBinding {
  /**
   * Kept so unbind can null the fragment's fields; when null, the bindings are already cleared.
   */
  private NewLessonFragment target;

  /**
   * These row views are kept only so unbind can remove their click listeners.
   */
  private View questionLanguageView;

  private View answerLanguageView;

  @UiThread
  public NewLessonFragment_ViewBinding(final NewLessonFragment target, View source) {
    // The base binding is set up first, before this class's own views.
    super(target, source);

    this.target = target;

    target.ivQuestionLanguageFlag = Utils.findRequiredViewAsType(source, IdRes.ivQuestionLanguageFlag, "field 'ivQuestionLanguageFlag'", ImageView.class);
    target.tvQuestionLanguage = Utils.findRequiredViewAsType(source, IdRes.tvQuestionLanguage, "field 'tvQuestionLanguage'", TextView.class);
    target.ivAnswerLanguageFlag = Utils.findRequiredViewAsType(source, IdRes.ivAnswerLanguageFlag, "field 'ivAnswerLanguageFlag'", ImageView.class);
    target.tvAnswerLanguage = Utils.findRequiredViewAsType(source, IdRes.tvAnswerLanguage, "field 'tvAnswerLanguage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, IdRes.vQuestionLanguage, "method 'onQuestionLanguageClicked'");
    questionLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuestionLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.vAnswerLanguage, "method 'onAnswerLanguageClicked'");
    answerLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnswerLanguageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewLessonFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQuestionLanguageFlag = null;
    target.tvQuestionLanguage = null;
    target.ivAnswerLanguageFlag = null;
    target.tvAnswerLanguage = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    questionLanguageView.setOnClickListener(null);
    questionLanguageView = null;
    answerLanguageView.setOnClickListener(null);
    answerLanguageView = null;

    super.unbind();
  }
}
