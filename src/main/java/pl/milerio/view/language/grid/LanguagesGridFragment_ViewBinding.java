/*
 * Binds the language grid fragment's views and its Next button click. The constructor finds six
 * views by id, checks their types and stores them on the fragment, then routes taps on Next to
 * onNextClick through a debouncing listener. unbind clears those fields and the button's listener,
 * and can run only once.
 */
package pl.milerio.view.language.grid;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import pl.milerio.base.IdRes;

public class LanguagesGridFragment_ViewBinding implements Unbinder {
    private LanguagesGridFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's own button field is
     * cleared.
     */
    private View nextButtonView;

    @UiThread
    public LanguagesGridFragment_ViewBinding(final LanguagesGridFragment target, View source) {
        this.target = target;

        target.rvLanguages = Utils.findRequiredViewAsType(source, IdRes.rvLanguages, "field 'rvLanguages'", RecyclerView.class);
        target.pbUploadLanguages = Utils.findRequiredViewAsType(source, IdRes.pbUploadLanguages, "field 'pbUploadLanguages'", ProgressBar.class);
        View view;
        // The view is looked up once, then cast to Button for the field and given the click
        // listener; if it is missing, the message names both the field and the method.
        view = Utils.findRequiredView(source, IdRes.btnNext, "field 'btnNext' and method 'onNextClick'");
        target.btnNext = Utils.castView(view, IdRes.btnNext, "field 'btnNext'", Button.class);
        nextButtonView = view;
        // DebouncingOnClickListener ignores clicks that come right after one it has just passed
        // on, so a fast double tap calls onNextClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStepCount = Utils.findRequiredViewAsType(source, IdRes.tvStepCount, "field 'tvStepCount'", TextView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguagesGridFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLanguages = null;
        target.pbUploadLanguages = null;
        target.btnNext = null;
        target.toolbar = null;
        target.tvStepCount = null;
        target.collapsingToolbar = null;

        // Removing the listener stops later taps from calling onNextClick on a fragment whose view
        // fields are already cleared.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
