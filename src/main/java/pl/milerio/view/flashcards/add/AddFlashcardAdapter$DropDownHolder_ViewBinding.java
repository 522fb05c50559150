/*
 * Binds the five views of one lesson drop-down row to a DropDownHolder. The constructor looks each
 * view up by id in source and fails if any is missing or of another type; unbind sets them back to
 * null. unbind works once per binding, and a second call throws IllegalStateException because
 * target was already cleared.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

public class AddFlashcardAdapter$DropDownHolder_ViewBinding implements Unbinder {
  private AddFlashcardAdapter.DropDownHolder target;

  @UiThread
  public AddFlashcardAdapter$DropDownHolder_ViewBinding(AddFlashcardAdapter.DropDownHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = Utils.findRequiredViewAsType(source, IdRes.ivLessonImage, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = Utils.findRequiredViewAsType(source, IdRes.civLang1, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = Utils.findRequiredViewAsType(source, IdRes.civLang2, "field 'civLang2'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFlashcardAdapter.DropDownHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivLessonImage = null;
    target.civLang1 = null;
    target.civLang2 = null;
  }
}
