/*
 * A LinearLayout that, when its direct parent is a SwipeRevealLayout, sets its minimum height to
 * that parent's measured height before measuring itself.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

/**
 * LinearLayout that takes at least its parent's height if parent is SwipeRevealLayout
 */
public class LinearLayoutFitParent extends LinearLayout {
    public LinearLayoutFitParent(Context context) {
        super(context);
    }

    public LinearLayoutFitParent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutFitParent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayoutFitParent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height is read while this child is being measured, so the value is whatever
        // the parent last recorded. A value of 0 leaves the minimum unchanged.
        if (getParent() instanceof SwipeRevealLayout) {
            int parentHeight = ((SwipeRevealLayout) getParent()).getMeasuredHeight();
            if (parentHeight > 0) {
                // The minimum stays on the view, so later passes keep it until another positive
                // parent height replaces it.
                setMinimumHeight(parentHeight);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
