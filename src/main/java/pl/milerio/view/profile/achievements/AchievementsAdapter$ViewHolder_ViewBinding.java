/*
 * Butter Knife binding for an achievements list row. It assigns the ivBadge view to the holder's
 * ivBagde field and routes clicks on it to ivBadgeOnClick.
 */
package pl.milerio.view.profile.achievements;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class AchievementsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AchievementsAdapter.ViewHolder target;

    /**
     * Kept so unbind can detach the click listener after the holder's field is nulled.
     */
    private View badgeView;

    @UiThread
    public AchievementsAdapter$ViewHolder_ViewBinding(final AchievementsAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, IdRes.ivBadge, "field 'ivBagde' and method 'ivBadgeOnClick'");
        target.ivBagde = Utils.castView(view, IdRes.ivBadge, "field 'ivBagde'", ImageView.class);
        badgeView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive right after a handled one,
        // so a fast double tap calls ivBadgeOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBadgeOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBagde = null;

        // Removing the listener stops it from holding the holder through target after unbind.
        badgeView.setOnClickListener(null);
        badgeView = null;
    }
}
