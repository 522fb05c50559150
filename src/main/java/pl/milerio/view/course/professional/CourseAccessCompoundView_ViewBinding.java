/*
 * Connects CourseAccessCompoundView's package-private view fields to the children of an inflated
 * layout and disconnects them again. The constructor looks up each view by ID and type. unbind
 * clears the fields, so each binding can be released only once.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CourseAccessCompoundView_ViewBinding implements Unbinder {
    private CourseAccessCompoundView target;

    @UiThread
    public CourseAccessCompoundView_ViewBinding(CourseAccessCompoundView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent from the layout or the view has
        // another type, and the quoted field name appears in the message.
        target.llTry = Utils.findRequiredViewAsType(source, IdRes.llTry, "field 'llTry'", LinearLayout.class);
        target.llGetAccess = Utils.findRequiredViewAsType(source, IdRes.llGetAccess, "field 'llGetAccess'", LinearLayout.class);
        target.llButtons = Utils.findRequiredViewAsType(source, IdRes.llButtons, "field 'llButtons'", LinearLayout.class);
        target.btTry = Utils.findRequiredViewAsType(source, IdRes.btTry, "field 'btTry'", Button.class);
        target.tvValidTo = Utils.findRequiredViewAsType(source, IdRes.tvValidTo, "field 'tvValidTo'", TextView.class);
        target.btGetAccess = Utils.findRequiredViewAsType(source, IdRes.btGetAccess, "field 'btGetAccess'", Button.class);
        target.tvAvailableFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvAvailableFlashcardsCount, "field 'tvAvailableFlashcardsCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAccessCompoundView target = this.target;
        // A second unbind fails fast: the target reference is cleared before the fields, so this
        // null check detects an earlier call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llTry = null;
        target.llGetAccess = null;
        target.llButtons = null;
        target.btTry = null;
        target.tvValidTo = null;
        target.btGetAccess = null;
        target.tvAvailableFlashcardsCount = null;
    }
}
