/*
 * Draws the theme's listDivider drawable, recoloured to ColorResources.divider, under each visible
 * child except the last and except items of view type 1. It draws in onDrawOver, so lines sit on
 * top of item content, across the list's padded width.
 */
package pl.milerio.component.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pl.milerio.base.ColorResources;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(ATTRS);
        divider = styledAttrs.getDrawable(0);
        // SRC mode replaces every pixel within the bounds with the divider colour, so the
        // drawable's own colours do not show.
        divider.setColorFilter(ContextCompat.getColor(context, ColorResources.divider), PorterDuff.Mode.SRC);
        styledAttrs.recycle();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int childCount = parent.getChildCount();
        // Stops one short, so the last visible child never gets a divider below it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // NO_POSITION marks children with no adapter position, such as ones being removed, and
            // they are skipped.
            int adapterPosition = parent.getChildAdapterPosition(child);
            // No divider below items of view type 1
            if (adapterPosition != RecyclerView.NO_POSITION && adapter.getItemViewType(adapterPosition) != 1) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
