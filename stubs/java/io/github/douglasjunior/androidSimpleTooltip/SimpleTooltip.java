/*
 * Stand-in for Android Simple Tooltip (com.github.douglasjunior:android-simple-tooltip), which is
 * not served. A tooltip is a PopupWindow holding the given content view, placed next to the
 * anchor view on the side the gravity names, with an optional arrow pointing at the anchor.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds and shows a tooltip as a PopupWindow: show() posts to the anchor and, once it is attached
 * to a window, showAt() wraps the content and an optional ArrowView in a LinearLayout, measures it
 * and places it beside the anchor by the builder's gravity, with each coordinate kept at 0 or
 * above. Unlike the library, animated only gives the popup the dialog window animation, where the
 * library moves the tooltip in a repeating animation, and modal only makes the popup focusable,
 * where the library also covers the screen with an overlay around the anchor.
 */
public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /** Shows the tooltip once the anchor is attached to a window. */
    public void show() {
        final View anchor = builder.anchorView;
        if (anchor == null) {
            throw new IllegalArgumentException("Anchor view not specified.");
        }
        anchor.post(() -> {
            if (anchor.getWindowToken() != null) {
                showAt(anchor);
            }
        });
    }

    private void showAt(View anchor) {
        Context context = builder.context;
        View content = builder.contentView;
        if (content == null) {
            TextView textView = new TextView(context);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.WHITE);
            content = textView;
        }
        if (builder.text != null) {
            TextView textView = builder.contentView == null ? (TextView) content : (TextView) content.findViewById(builder.textViewId);
            textView.setText(builder.text);
        }
        if (builder.backgroundColor != null) {
            content.setBackgroundColor(builder.backgroundColor);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }

        int gravity = builder.gravity;
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        View arrow = null;
        if (builder.arrowWidth > 0 && builder.arrowHeight > 0) {
            int arrowColor = builder.backgroundColor != null ? builder.backgroundColor : Color.BLACK;
            arrow = new ArrowView(context, gravity, arrowColor);
            int w = Math.round(vertical ? builder.arrowWidth : builder.arrowHeight);
            int h = Math.round(vertical ? builder.arrowHeight : builder.arrowWidth);
            arrow.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        }
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.END || gravity == Gravity.RIGHT;
        if (arrow != null && arrowFirst) {
            container.addView(arrow);
        }
        container.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (arrow != null && !arrowFirst) {
            container.addView(arrow);
        }
        if (builder.dismissOnInsideTouch) {
            container.setOnClickListener(v -> dismiss());
        }

        PopupWindow window = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setClippingEnabled(false);
        // A modal tooltip takes the focus, so touches outside it do not reach the views below.
        window.setFocusable(builder.modal);
        window.setOutsideTouchable(builder.dismissOnOutsideTouch);
        window.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !builder.dismissOnOutsideTouch) {
                return true;
            }
            return false;
        });
        if (builder.animated) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }

        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        int y;
        switch (gravity) {
            case Gravity.TOP:
                x = location[0] + (anchor.getWidth() - width) / 2;
                y = location[1] - height;
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = location[0] - width;
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
            default:
                x = location[0] + (anchor.getWidth() - width) / 2;
                y = location[1] + anchor.getHeight();
                break;
        }
        popupWindow = window;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    /** A triangle pointing from the tooltip towards the anchor. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int gravity, int color) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (gravity) {
                case Gravity.TOP:
                    path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h);
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    path.moveTo(0, 0); path.lineTo(w, h / 2); path.lineTo(0, h);
                    break;
                case Gravity.END:
                case Gravity.RIGHT:
                    path.moveTo(w, 0); path.lineTo(0, h / 2); path.lineTo(w, h);
                    break;
                default:
                    path.moveTo(0, h); path.lineTo(w / 2, 0); path.lineTo(w, h);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int textViewId;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private Integer backgroundColor;
        private float arrowWidth;
        private float arrowHeight;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
            float density = context.getResources().getDisplayMetrics().density;
            this.arrowWidth = 12 * density;
            this.arrowHeight = 8 * density;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** The view shown as the tooltip; the text goes into its TextView with the given id. */
        public Builder contentView(View contentView, int textViewId) {
            this.contentView = contentView;
            this.textViewId = textViewId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(int textRes) {
            this.text = context.getString(textRes);
            return this;
        }

        /** Side of the anchor the tooltip is shown on: Gravity.TOP, BOTTOM, START or END. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** An arrow is drawn only when its width and height are both above 0. */
        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
