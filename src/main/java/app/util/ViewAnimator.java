package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Helpers for short view animations.
 */
public class ViewAnimator {

    /**
     * Fades over 100 ms; visibility changes only at the end, and a hidden view becomes GONE and
     * leaves layout.
     */
    public static void fadeView(View view, boolean show) {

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
