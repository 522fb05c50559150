/*
 * Wires the six view fields of a lesson row holder to views found by id in the row layout, and
 * clears them again on unbind. The constructor fills the fields. unbind may run just once, since
 * it nulls the stored target and a second call throws.
 */
package pl.milerio.view.lesson.choose;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

public class ChooseLessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
    private ChooseLessonAdapter.LessonViewHolder target;

    @UiThread
    public ChooseLessonAdapter$LessonViewHolder_ViewBinding(ChooseLessonAdapter.LessonViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // of the given class, so a row layout missing any of these ids breaks row creation.
        target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
        target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
        target.ivLessonImage = Utils.findRequiredViewAsType(source, IdRes.ivLessonImage, "field 'ivLessonImage'", ImageView.class);
        target.civLang1 = Utils.findRequiredViewAsType(source, IdRes.civLang1, "field 'civLang1'", CircleImageView.class);
        target.civLang2 = Utils.findRequiredViewAsType(source, IdRes.civLang2, "field 'civLang2'", CircleImageView.class);
        target.ibMore = Utils.findRequiredViewAsType(source, IdRes.ibMore, "field 'ibMore'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLessonAdapter.LessonViewHolder target = this.target;
        // The stored target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvFlashcardsCount = null;
        target.ivLessonImage = null;
        target.civLang1 = null;
        target.civLang2 = null;
        target.ibMore = null;
    }
}
