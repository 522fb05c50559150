/*
 * Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx), which is not
 * served. It is the served Material BottomNavigationView with the extra members the code calls.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without animation the selected item's label is not scaled up: the selected and unselected
     * labels share the unselected text appearance.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            int appearance = getItemTextAppearanceInactive();
            if (appearance == 0) {
                appearance = androidx.appcompat.R.style.TextAppearance_AppCompat_Caption;
                setItemTextAppearanceInactive(appearance);
            }
            setItemTextAppearanceActive(appearance);
        }
        return this;
    }

    /**
     * In shifting mode only the selected item shows its label and items shift; otherwise every
     * item shows its label and keeps its place.
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public int getItemCount() {
        return getMenu().size();
    }

    /** The item view at the given position of the menu. */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) getBottomNavigationMenuView().getChildAt(position);
    }

    private BottomNavigationMenuView getBottomNavigationMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        throw new IllegalStateException("No menu view");
    }
}
