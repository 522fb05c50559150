/*
 * Wires the onboarding fragment's spinner, title, content group and progress bar from its root
 * view. It also attaches click listeners to the three level buttons, which call the matching
 * fragment methods. The button views are kept in fields so unbind can detach their listeners.
 * Unbind must run once, after which every field it touches is null.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SingleLearningLanguageOnboardingFragment_ViewBinding implements Unbinder {
    private SingleLearningLanguageOnboardingFragment target;

    /**
     * Held so unbind can remove the listeners, since the fragment has no fields for these buttons.
     */
    private View viewBtnBeginnerLevel;
    private View viewBtnIntermediateLevel;
    private View viewBtnAdvancedLevel;

    @UiThread
    public SingleLearningLanguageOnboardingFragment_ViewBinding(final SingleLearningLanguageOnboardingFragment target,
                                                                View source) {
        this.target = target;

        // Reused for each button in turn, then saved to that button's field.
        View view;
        target.spinnerMyLanguage = Utils.findRequiredViewAsType(source, IdRes.spinnerMyLanguage, "field 'spinnerMyLanguage'", Spinner.class);
        target.tvPrimaryTitle = Utils.findRequiredViewAsType(source, IdRes.tvPrimaryTitle, "field 'tvPrimaryTitle'", TextView.class);
        target.contentGroup = Utils.findRequiredViewAsType(source, IdRes.contentGroup, "field 'contentGroup'", Group.class);
        target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);
        // Buttons are found untyped with findRequiredView, since only setOnClickListener is
        // needed.
        view = Utils.findRequiredView(source, IdRes.btnBeginnerLevel, "method 'btnBeginnerLevelClick'");
        viewBtnBeginnerLevel = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // starts one save, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBeginnerLevelClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnIntermediateLevel, "method 'btnIntermediateLevelClick'");
        viewBtnIntermediateLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIntermediateLevelClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnAdvancedLevel, "method 'btnAdvancedLevelClick'");
        viewBtnAdvancedLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnAdvancedLevelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleLearningLanguageOnboardingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so a repeat call fails at the check above instead of touching cleared
        // fields.
        this.target = null;

        target.spinnerMyLanguage = null;
        target.tvPrimaryTitle = null;
        target.contentGroup = null;
        target.progressBar = null;

        // Clearing the listeners stops clicks on a still-attached button from calling into the
        // unbound fragment.
        viewBtnBeginnerLevel.setOnClickListener(null);
        viewBtnBeginnerLevel = null;
        viewBtnIntermediateLevel.setOnClickListener(null);
        viewBtnIntermediateLevel = null;
        viewBtnAdvancedLevel.setOnClickListener(null);
        viewBtnAdvancedLevel = null;
    }
}
