/*
 * ScrollView whose fading edge appears only at the bottom: every constructor passes straight to
 * ScrollView, and the top edge strength is forced to zero.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomFadingEdgeScrollView extends ScrollView {
    public BottomFadingEdgeScrollView(final Context context) {
        super(context);
    }

    public BottomFadingEdgeScrollView(final Context context,
                                      final AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingEdgeScrollView(final Context context,
                                      final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomFadingEdgeScrollView(final Context context,
                                      final AttributeSet attrs, final int defStyleAttr,
                                      final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning 0 removes the top fade at any scroll position, while the bottom keeps ScrollView's
     * own strength; fading edges must still be enabled on the view for the bottom one to draw.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0;
    }

}
