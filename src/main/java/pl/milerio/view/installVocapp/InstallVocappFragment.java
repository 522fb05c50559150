/*
 * Banner fragment with an install action and a hide button. Hiding slides the container away,
 * notifies an optional DismissListener and stores the dismissal date in preferences. The static
 * shouldShowBanner later reads that date to decide whether the banner appears again. The view
 * field and click handlers are attached by the ButterKnife bind in onCreateView and released in
 * onDestroyView.
 */
package pl.milerio.view.installVocapp;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.util.VocappInstaller;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;

public class InstallVocappFragment extends Fragment {
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Number of hours a dismissal keeps the banner hidden. The check is strictly greater, so
     * exactly 72 whole hours still hides it.
     */
    public static int hideIntervalHours = 72;

    public DismissListener dismissListener;

    LinearLayout llContainer;

    /**
     * Guards onBtHideClicked so the slide, the listener call and the date write happen once per
     * fragment instance.
     */
    boolean visible = true;

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.install_vocapp_view, parent, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use keeps a repeated onDestroyView from unbinding twice,
        // which the binding rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void onTvInstallVocappClicked() {
        VocappInstaller.install(getContext());
    }

    public void onBtHideClicked() {
        if (visible) {
            // slides the banner down out of view
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, llContainer.getHeight() * -1).setDuration(300);

            valueAnimator.addUpdateListener(valueAnimator1 -> {
                Integer margin = (Integer) valueAnimator1.getAnimatedValue();
                ((RelativeLayout.LayoutParams) llContainer.getLayoutParams()).bottomMargin = margin;
                // Changing the layout params does not trigger a layout pass by itself, so
                // requestLayout applies the new margin on each frame.
                llContainer.requestLayout();
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(valueAnimator);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();

            visible = false;

            // The listener is told at once, while the slide is still running.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            MilerioApplication.getInstance().getPreferences().setVocappBannerDismissedDate(new Date());
        }
    }

    // the banner shows again once the interval since the last dismissal has passed
    static public boolean shouldShowBanner() {
        Date lastDismissTime = MilerioApplication.getInstance().getPreferences().getVocappBannerDismissedDate();
        // No stored date means the banner was never dismissed, so it shows.
        if (lastDismissTime == null) {
            return true;
        }

        Date now = new Date();
        long diff = now.getTime() - lastDismissTime.getTime();
        // toHours truncates. A gap of 72 h 59 min gives 72, so the banner stays hidden; a gap of
        // 73 h gives 73, so it shows.
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

        return diffHours > hideIntervalHours;
    }
}
