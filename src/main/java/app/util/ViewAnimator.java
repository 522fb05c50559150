package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Helpers for short view animations.
 */
public class ViewAnimator {

    /**
     * Fades over 100 ms; a shown view becomes visible at the start, and a hidden view becomes GONE
     * at the end and leaves layout.
     */
    public static void fadeView(View view, boolean show) {

        if(show) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(show ? 1 : 0).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.clearAnimation();
                if(show) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        }).start();

    }

}
