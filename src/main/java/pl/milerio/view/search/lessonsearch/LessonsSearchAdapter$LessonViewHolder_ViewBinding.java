/*
 * Connects a LessonViewHolder to the views of one inflated row. The constructor looks up each
 * required view by id, stores it in the holder and wires the add-to-folder button to the holder's
 * btnAddToFolder() through a debouncing click listener. unbind reverses this, clearing the holder
 * fields and the click listener. It may run only once, since a second call finds target null and
 * throws.
 */
package pl.milerio.view.search.lessonsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class LessonsSearchAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonsSearchAdapter.LessonViewHolder target;

  private View btnAddToFolderView;

  @UiThread
  public LessonsSearchAdapter$LessonViewHolder_ViewBinding(final LessonsSearchAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, IdRes.ivSwitchSides, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvLessonName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvLessonFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.tvAverageRate = Utils.findRequiredViewAsType(source, IdRes.tvLessonAverageRate, "field 'tvAverageRate'", TextView.class);
    target.tvLessonAuthor = Utils.findRequiredViewAsType(source, IdRes.tvLessonAuthor, "field 'tvLessonAuthor'", TextView.class);
    target.ivQuestionLang = Utils.findRequiredViewAsType(source, IdRes.ivQuestionLang, "field 'ivQuestionLang'", ImageView.class);
    target.ivAnswerLang = Utils.findRequiredViewAsType(source, IdRes.ivAnswerLang, "field 'ivAnswerLang'", ImageView.class);
    view = Utils.findRequiredView(source, IdRes.btnAddToFolder, "field 'btnAddToFolder' and method 'btnAddToFolder'");
    target.btnAddToFolder = Utils.castView(view, IdRes.btnAddToFolder, "field 'btnAddToFolder'", AppCompatButton.class);
    // The button view is kept separately so unbind can still remove its listener after the holder
    // field is cleared.
    btnAddToFolderView = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap calls btnAddToFolder() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddToFolder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsSearchAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.tvAverageRate = null;
    target.tvLessonAuthor = null;
    target.ivQuestionLang = null;
    target.ivAnswerLang = null;
    target.btnAddToFolder = null;

    btnAddToFolderView.setOnClickListener(null);
    btnAddToFolderView = null;
  }
}
