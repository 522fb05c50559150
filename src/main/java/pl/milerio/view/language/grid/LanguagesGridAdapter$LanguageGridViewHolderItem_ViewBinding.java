/*
 * Wires a language grid cell's four views into its holder: the constructor finds the flag image,
 * the circular border, the grade label and the name label in the source view by id. unbind clears
 * all four fields and can run only once.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;

public class LanguagesGridAdapter$LanguageGridViewHolderItem_ViewBinding implements Unbinder {
    private LanguagesGridAdapter.LanguageGridViewHolderItem target;

    @UiThread
    public LanguagesGridAdapter$LanguageGridViewHolderItem_ViewBinding(LanguagesGridAdapter.LanguageGridViewHolderItem target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and it
        // names the field in its message.
        target.ivLanguageFlag = Utils.findRequiredViewAsType(source, IdRes.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
        target.vLanguageFlagBorder = Utils.findRequiredViewAsType(source, IdRes.vLanguageFlagBorder, "field 'vLanguageFlagBorder'", CircleImageView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, IdRes.tvGrade, "field 'tvGrade'", TextView.class);
        target.tvLanguageName = Utils.findRequiredViewAsType(source, IdRes.tvLanguageName, "field 'tvLanguageName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguagesGridAdapter.LanguageGridViewHolderItem target = this.target;
        // Clearing target first makes a second unbind throw, and nulling the fields drops the
        // holder's references to the cell views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLanguageFlag = null;
        target.vLanguageFlagBorder = null;
        target.tvGrade = null;
        target.tvLanguageName = null;
    }
}
