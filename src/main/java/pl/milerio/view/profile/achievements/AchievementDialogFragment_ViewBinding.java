/*
 * Butter Knife binding for AchievementDialogFragment. The constructor looks up three views by id
 * inside source and assigns them to the fragment's fields, throwing if a view is missing or has
 * the wrong type. unbind nulls those fields and drops the fragment reference.
 */
package pl.milerio.view.profile.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class AchievementDialogFragment_ViewBinding implements Unbinder {
    private AchievementDialogFragment target;

    @UiThread
    public AchievementDialogFragment_ViewBinding(AchievementDialogFragment target, View source) {
        this.target = target;

        target.ivAchievement = Utils.findRequiredViewAsType(source, IdRes.ivAchievement, "field 'ivAchievement'", ImageView.class);
        target.tvAchievementDesc = Utils.findRequiredViewAsType(source, IdRes.tvAchievementDesc, "field 'tvAchievementDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementDialogFragment target = this.target;
        // The target reference is cleared below, so a second unbind call fails here instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAchievement = null;
        target.tvAchievementDesc = null;
        target.tvTitle = null;
    }
}
