/*
 * Captures touches in dispatchTouchEvent and turns the move offset from the last down point into a
 * label in tvInfo. Moves longer than 100 pixels along the dominant axis pick a direction: left,
 * right and down all show "Close", while an upward move picks a dismiss period by its distance.
 * Down, move, up and cancel never reach the children; other actions take normal dispatch. tvInfo
 * is assigned by WidgetOverlay_ViewBinding.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WidgetOverlay extends RelativeLayout {

    private static final String TAG = WidgetOverlay.class.getSimpleName();

    /**
     * Coordinates of the last ACTION_DOWN, in view-local pixels; every move is measured from them.
     */
    private float downX;
    private float downY;

    /**
     * Package-private so the binding class can assign it.
     */
    TextView tvInfo;

    private void handleSwipeDown(float distY) {
        Log.v(TAG, "onSwipeBottom" + distY);
        tvInfo.setText("Close");
    }

    private void handleSwipeLeft(float distX) {
        Log.v(TAG, "onSwipeLeft" + distX);
        tvInfo.setText("Close");
    }

    private void handleSwipeRight(float distX) {
        Log.v(TAG, "onSwipeRight" + distX);
        tvInfo.setText("Close");
    }

    private void handleSwipeUp(float distY) {
        Log.v(TAG, "onSwipeTop" + distY);

        // distY is negative and below -100 here; for example -250 fails the first test and passes
        // the second, showing 20 minutes, while -700 or further leaves the text unchanged.
        if (distY > -200) {
            tvInfo.setText("Dismiss 10min");
        } else if (distY > -300) {
            tvInfo.setText("Dismiss 20min");
        } else if (distY > -400) {
            tvInfo.setText("Dismiss 30min");
        } else if (distY > -500) {
            tvInfo.setText("Dismiss 1h");
        } else if (distY > -600) {
            tvInfo.setText("Dismiss 2h");
        } else if (distY > -700) {
            tvInfo.setText("Dismiss 4h");
        }
    }

    protected WidgetOverlay() {
        super(null);
    }

    public WidgetOverlay(Context context) {
        super(context);
    }

    public WidgetOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getActionIndex();
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Log.v(TAG, "1Action down x:" + event.getX() + " y:" + event.getY());
                // Returning true without calling super keeps these events from the children.
                return true;
            case MotionEvent.ACTION_CANCEL:
                Log.v(TAG, "1Action cancel");
                return true;
            case MotionEvent.ACTION_MOVE:
                try {
                    Log.v(TAG, "1Action move1 x:" + downX + " y:" + downY);
                    Log.v(TAG, "1Action move2 x:" + event.getX() + " y:" + event.getY());

                    float ydiff = event.getY() - downY;
                    float xdiff = event.getX() - downX;

                    Log.v(TAG, "1Action diff y:" + ydiff + " diff x:" + xdiff);

                    // Ties go to the vertical branch, so xdiff 150 with ydiff -150 is handled as
                    // an upward swipe.
                    if (Math.abs(xdiff) > Math.abs(ydiff)) {
                        // A 100-pixel dead zone keeps small jitter from changing the label.
                        if (Math.abs(xdiff) > 100) {
                            if (xdiff > 0) {
                                handleSwipeRight(xdiff);
                            } else {
                                handleSwipeLeft(xdiff);
                            }
                        }
                    } else {
                        if (Math.abs(ydiff) > 100) {
                            if (ydiff > 0) {
                                handleSwipeDown(ydiff);
                            } else {
                                handleSwipeUp(ydiff);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case MotionEvent.ACTION_UP:
                Log.v(TAG, "1Action up");
                return true;
        }

        // Reached by the remaining masked actions, such as a secondary pointer going down or up.
        return super.dispatchTouchEvent(event);
    }

}
