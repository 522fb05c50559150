/*
 * Stand-in for the multiline collapsing toolbar (net.opacapp:multiline-collapsingtoolbar), which
 * is not served. The library is Material's CollapsingToolbarLayout with a title of more than one
 * line; this stand-in is the served Material layout itself, so collapsing works and the title
 * takes as many lines as the layout's maxLines (Material's own attribute) allows.
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
