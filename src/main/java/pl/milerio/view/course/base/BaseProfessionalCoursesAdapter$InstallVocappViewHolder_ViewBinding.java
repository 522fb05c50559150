/*
 * Connects the install and hide buttons of the install-banner row to the holder's click methods.
 * It uses debouncing listeners, which ignore a rapid second click. Both button views are kept in
 * fields because unbind must reach them again to detach the listeners. The anonymous listeners
 * hold the final target, so detaching them is what releases the holder.
 */
package pl.milerio.view.course.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class BaseProfessionalCoursesAdapter$InstallVocappViewHolder_ViewBinding implements Unbinder {
    private BaseProfessionalCoursesAdapter.InstallVocappViewHolder target;

    /**
     * Kept only so unbind can remove the listener; the holder itself has no field for these
     * buttons.
     */
    private View installButton;
    private View hideButton;

    @UiThread
    public BaseProfessionalCoursesAdapter$InstallVocappViewHolder_ViewBinding(final BaseProfessionalCoursesAdapter.InstallVocappViewHolder target, View source) {
        this.target = target;

        View view;
        // The lookup fails with a message naming onTvInstallVocappClicked if the layout has no
        // btInstall view.
        installButton = view = Utils.findRequiredView(source, IdRes.btInstall, "method 'onTvInstallVocappClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvInstallVocappClicked();
            }
        });
        hideButton = view = Utils.findRequiredView(source, IdRes.btHide, "method 'onBtHideClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtHideClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener is needed even after target is nulled, since the listener captured
        // the holder directly and would otherwise keep it reachable.
        installButton.setOnClickListener(null);
        installButton = null;
        hideButton.setOnClickListener(null);
        hideButton = null;
    }
}
