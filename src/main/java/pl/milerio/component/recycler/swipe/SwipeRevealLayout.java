package pl.milerio.component.recycler.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Layout of a row with actions behind it. The last child is the main view, the first child (when
 * there are two) is the secondary view laid out at the right edge behind it. Dragging the main
 * view to the left reveals the secondary view; the row then rests open or closed.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Release velocity in dp per second above which a release opens or closes the row whatever
     * way it has moved.
     */
    private static final int MIN_FLING_VELOCITY_DP = 300;

    private final ViewDragHelper dragHelper;
    private final float minFlingVelocity;

    private View mainView;
    private View secondaryView;

    /** Resting state the row is at or moving to. */
    private boolean opened = false;
    /** Resting state last reported to the listener. */
    private boolean reportedOpened = false;
    private boolean lockDrag = false;
    private SwipeListener swipeListener;

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && child == mainView && getRange() > 0;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // A row being dragged sideways keeps the touch from a scrolling parent.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getRange();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(getOpenLeft(), Math.min(left, getClosedLeft()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (swipeListener != null && getRange() > 0) {
                swipeListener.onSlide(SwipeRevealLayout.this, getSlideOffset());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (xvel <= -minFlingVelocity) {
                opened = true;
            } else if (xvel >= minFlingVelocity) {
                opened = false;
            } else {
                opened = getSlideOffset() >= 0.5f;
            }
            dragHelper.settleCapturedViewAt(opened ? getOpenLeft() : getClosedLeft(), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mainView != null) {
                // The row came to rest; its place tells whether it is open.
                opened = getRange() > 0 && mainView.getLeft() == getOpenLeft();
                notifyState();
            }
        }
    };

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        minFlingVelocity = MIN_FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * A locked row cannot be dragged; open and close still move it.
     */
    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    public boolean isClosed() {
        return !opened && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /**
     * Moves this row against another row's slide: slideOffset 0 leaves it open, 1 closes it, the
     * values between put the main view between the two places.
     */
    public void slide(float slideOffset) {
        if (mainView == null) {
            return;
        }
        float offset = Math.max(0f, Math.min(1f, slideOffset));
        int left = getOpenLeft() + Math.round(getRange() * offset);
        mainView.offsetLeftAndRight(left - mainView.getLeft());
        if (offset == 0f || offset == 1f) {
            opened = offset == 0f;
            notifyState();
        }
        invalidate();
    }

    private void moveTo(boolean open, boolean animation) {
        opened = open;
        if (mainView == null) {
            return;
        }
        int left = open ? getOpenLeft() : getClosedLeft();
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            // stopping a slide reports the place it stopped at; the row goes to the asked one
            opened = open;
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            notifyState();
            requestLayout();
        }
    }

    private void notifyState() {
        if (opened == reportedOpened) {
            return;
        }
        reportedOpened = opened;
        if (swipeListener != null) {
            if (opened) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    private int getRange() {
        return secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
    }

    private int getClosedLeft() {
        return getPaddingLeft();
    }

    private int getOpenLeft() {
        return getPaddingLeft() - getRange();
    }

    /**
     * 0 when the row is closed, 1 when it is fully open.
     */
    private float getSlideOffset() {
        int range = getRange();
        return range == 0 ? 0f : (float) (getClosedLeft() - mainView.getLeft()) / range;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findViews();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        findViews();
    }

    private void findViews() {
        int count = getChildCount();
        mainView = count > 0 ? getChildAt(count - 1) : null;
        secondaryView = count > 1 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (secondaryView != null) {
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top,
                    right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left;
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                left = opened ? getOpenLeft() : getClosedLeft();
            } else {
                left = mainView.getLeft();
            }
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        // Children keep their taps; the row takes the touch once it is dragged past the slop.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Told when the row comes to rest open or closed and of every move between. The hooks do
     * nothing by default, so a listener overrides only those it needs.
     */
    public abstract static class SwipeListener {
        public void onOpened(SwipeRevealLayout view) {
        }

        public void onClosed(SwipeRevealLayout view) {
        }

        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }
}
