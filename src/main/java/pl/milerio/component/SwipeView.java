/*
 * Hosts one sliding view, the first child, which a ViewDragHelper lets the user drag to the right.
 * On release the view is flung or settled to the view's width, or snapped back to zero. Touches
 * pass from onInterceptTouchEvent and onTouchEvent into the helper, which calls the callback; the
 * callback tracks whether the drag is past half the width and whether a dismiss is pending.
 * computeScroll drives the settle animation frame by frame. When the helper returns to idle after
 * a dismissing release, the swipe listener is posted.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeView extends FrameLayout {

    /**
     * Horizontal release velocity, in the pixels per second ViewDragHelper reports, above which a
     * release dismisses whatever the position.
     */
    private double flingThreshold = 1600;

    /**
     * Last state the helper reported, so only real transitions are acted on.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;

    /**
     * Recomputed on every position change and read by onTouchEvent to decide whether the parent
     * may intercept moves.
     */
    private boolean horizontalSwipe = false;
    private boolean pastHalfway = false;
    /**
     * Set when a release sends the view to the right edge, and consumed when the helper reaches
     * idle, so the listener fires once per dismiss.
     */
    private boolean dismissPending = false;
    private Runnable swipeListener;

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int restrictLeft, int dx) {
            Log.d("mySwipe", "left: " + restrictLeft + " dx: " + dx + " left+dx: " + (restrictLeft + dx));
            // Only movement left of the start is stopped: a proposed left of -30 becomes 0, while
            // 500 passes through unchanged.
            return Math.max(restrictLeft, 0);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be captured; other children never drag.
            return child == getSlidingView();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != dragState) {
                // Drag state changed, raise any necessary notifications
                if (state == ViewDragHelper.STATE_IDLE && dismissPending) {
                    // Settled after a dismissing swipe: notify the listener
                    getSlidingView().post(swipeListener);
                    // Cleared so a later idle with no new dismissing release does not post the
                    // listener again.
                    dismissPending = false;
                }
            }

            dragState = state;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Integer division: with width 1000 the threshold is 50, so left 60 with dx of 0 or
            // less counts as a horizontal swipe.
            horizontalSwipe = Math.abs(left) > (getWidth() / 20) && dx <= 0;
            // With width 1000, left must exceed 500 for a release to settle at the right edge.
            pastHalfway = left > 0 && left > (getWidth() / 2);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xVel, float yVel) {
            Log.d("mySwipe", "xvel: " + xVel);
            if (xVel > flingThreshold) {
                // If fling threshold is reached, just fling
                dismissPending = true;
                // Minimum and maximum left are both the width, so the fling always ends with the
                // view at the right edge.
                dragHelper.flingCapturedView(getWidth(), 0, getWidth(), 0);
                ViewCompat.postInvalidateOnAnimation(SwipeView.this);
            } else {
                // Else, revert or continue as needed
                int restingPos = 0;
                if (pastHalfway) {
                    restingPos = getWidth();
                    dismissPending = true;
                }
                // settleCapturedViewAt returns false when the view is already at the target, and
                // then no frame needs scheduling.
                if (dragHelper.settleCapturedViewAt(restingPos, 0)) {
                    ViewCompat.postInvalidateOnAnimation(SwipeView.this);
                }
            }
        }
    };

    /**
     * Field initializers run in order, so the callback exists before the helper is built;
     * sensitivity 1.0 keeps the default touch slop.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);

    public SwipeView(@NonNull Context context) {
        super(context);
    }

    private View getSlidingView() {
        // First child is the sliding view.
        return getChildAt(0);
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settle or fling one step; reposting keeps computeScroll running
        // until the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }

        // True once the helper decides to capture a drag, which takes the gesture away from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            dragHelper.processTouchEvent(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP: {
                    horizontalSwipe = false;
                    // Lets the parent intercept again from the next gesture on.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    horizontalSwipe = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // During moves the parent is blocked from intercepting only while the latest
                    // position change counted as a horizontal swipe.
                    getParent().requestDisallowInterceptTouchEvent(horizontalSwipe);
            }
        }
        // Consumed, so the moves after a down on a non-clickable child reach the drag helper.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnSwipeListener(Runnable swipeListener) {
        // Run by posting it to the sliding view after a dismissing swipe settles.
        this.swipeListener = swipeListener;
    }

    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
