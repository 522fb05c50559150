/*
 * Stand-in for androidx.percentlayout (androidx.percentlayout:percentlayout), which is not served.
 * Children of a PercentRelativeLayout are sized and spaced by percentages of the parent: before
 * each measure the percentages are turned into pixel sizes and margins, and after layout the
 * children get back the sizes and margins they had.
 */
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns each child's percentages into pixel sizes and margins before a measure and puts the saved
 * values back after layout; unlike androidx, this stub has no static getPercentLayoutInfo that
 * reads the percent attributes from XML, so percentages come only from setting the fields in code,
 * and it has no handleMeasuredStateTooSmall step for children measured too small.
 */
public class PercentLayoutHelper {

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** Applies each child's percentages against the parent size the measure specs give. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, widthHint, heightHint);
                }
            }
        }
    }

    /** Gives every child back the sizes and margins it had before adjustChildren. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restoreLayoutParams(params);
                }
            }
        }
    }

    /** Layout params that carry percentages. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Percentages as fractions of the parent (0.25f is 25%). A negative value means "not set":
     * that size or margin is left as the layout params give it.
     */
    public static class PercentLayoutInfo {
        /**
         * The androidx PercentLayoutInfo also has an aspectRatio that sizes one side from the
         * other; this stub has none.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;

        private boolean saved;
        private int savedWidth;
        private int savedHeight;
        private int savedLeftMargin;
        private int savedTopMargin;
        private int savedRightMargin;
        private int savedBottomMargin;
        private int savedStartMargin;
        private int savedEndMargin;

        void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!saved) {
                savedWidth = params.width;
                savedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    savedLeftMargin = margins.leftMargin;
                    savedTopMargin = margins.topMargin;
                    savedRightMargin = margins.rightMargin;
                    savedBottomMargin = margins.bottomMargin;
                    savedStartMargin = margins.getMarginStart();
                    savedEndMargin = margins.getMarginEnd();
                }
                saved = true;
            }
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                if (leftMarginPercent >= 0) {
                    margins.leftMargin = Math.round(widthHint * leftMarginPercent);
                }
                if (topMarginPercent >= 0) {
                    margins.topMargin = Math.round(heightHint * topMarginPercent);
                }
                if (rightMarginPercent >= 0) {
                    margins.rightMargin = Math.round(widthHint * rightMarginPercent);
                }
                if (bottomMarginPercent >= 0) {
                    margins.bottomMargin = Math.round(heightHint * bottomMarginPercent);
                }
                if (startMarginPercent >= 0) {
                    margins.setMarginStart(Math.round(widthHint * startMarginPercent));
                }
                if (endMarginPercent >= 0) {
                    margins.setMarginEnd(Math.round(widthHint * endMarginPercent));
                }
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (!saved) {
                return;
            }
            params.width = savedWidth;
            params.height = savedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = savedLeftMargin;
                margins.topMargin = savedTopMargin;
                margins.rightMargin = savedRightMargin;
                margins.bottomMargin = savedBottomMargin;
                margins.setMarginStart(savedStartMargin);
                margins.setMarginEnd(savedEndMargin);
            }
            saved = false;
        }
    }
}
