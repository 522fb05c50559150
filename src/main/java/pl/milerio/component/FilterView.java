/*
 * A collapsible filter bar that turns user input into FilterListener calls. initViews inflates and
 * binds the layout, then hides the search-and-chips panel by setting its bottom margin to the
 * negative of its height. It also wires the search box, the two chips and the sort spinner to the
 * callback. animateVisibility slides that margin between the hidden value and 0. Every listener
 * calls callback without a null check, so setCallback has to be called before the user can touch
 * the controls.
 */
package pl.milerio.component;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;

import java.util.Arrays;
import java.util.List;

import pl.milerio.base.DimenIds;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.course.mycourses.FilterSortAdapter;
import pl.milerio.view.course.mycourses.FolderFilter;

public class FilterView extends LinearLayout {

    public interface FilterListener {
        void onFilterRemoved(FolderFilter filter);
        void onFilterAdded(FolderFilter filter);
        void onSortChanged(int sortType);
        void onQueryChanged(String query);
    }

    /**
     * Set by ButterKnife.bind in initViews; package-private so the binding class can assign them.
     */
    RelativeLayout rlFilter;
    SearchView etSearch;
    Chip chipOwnCourses;
    Chip chipPurchased;
    Spinner spinnerSort;

    FilterListener callback;

    public FilterView(Context context) {
        super(context);
        initViews();
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews() {
        FilterView.inflate(getContext(), LayoutIds.filter_view, this);
        ButterKnife.bind(this);

        // Get the height of filter view (layout with search and chips)
        final int filterHeight = getResources().getDimensionPixelSize(DimenIds.filter_view_height);

        // Hide filter view by moving it to the top of screen
        LayoutParams params = (LayoutParams) rlFilter.getLayoutParams();
        // Example: a filter_view_height of 120 px gives a bottom margin of -120, which
        // animateVisibility later reads as the hidden state.
        params.bottomMargin = filterHeight * -1;
        rlFilter.setLayoutParams(params);

        // Pass query changes to the callback
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke is forwarded, including clearing the box. Returning true marks
                // the change as handled.
                callback.onQueryChanged(query);
                return true;
            }
        });

        chipOwnCourses.setOnCheckedChangeListener((chip, isChecked) -> {
            if (isChecked) {
                // The same code 2 is sent for add and remove, and each call builds a new
                // FolderFilter instance.
                callback.onFilterAdded(new FolderFilter(2, null));
            } else {
                callback.onFilterRemoved(new FolderFilter(2, null));
            }

            // Re-send the current query
            callback.onQueryChanged(etSearch.getQuery().toString());
            chipOwnCourses.requestLayout();
        });

        chipPurchased.setOnCheckedChangeListener((chip, isChecked) -> {
            if (isChecked) {
                callback.onFilterAdded(new FolderFilter(3, null));
            } else {
                callback.onFilterRemoved(new FolderFilter(3, null));
            }

            // Re-send the current query
            callback.onQueryChanged(etSearch.getQuery().toString());
            chipPurchased.requestLayout();
        });

        // The order of these labels fixes the spinner positions that are mapped to sort types
        // below.
        List<String> sortingNames = Arrays.asList(
                getResources().getString(StringResources.filter_sort_type_learned_flashcards),

                getResources().getString(StringResources.filter_sort_type_name),

                getResources().getString(StringResources.filter_sort_type_last_modified),

                getResources().getString(StringResources.filter_sort_type_for_today)
        );
        final FilterSortAdapter adapter = new FilterSortAdapter(getContext(),
                LayoutIds.sort_spinner_my_courses, sortingNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(adapter);
        // Passing false selects position 0 without animation, before the listener is attached.
        spinnerSort.setSelection(0, false);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Map spinner position to sort type
                if (position == 0) {
                    // Positions map 0 to 4, 1 to 1 and 2 to 2; any other position, including a
                    // fifth label added to sortingNames, sends 3.
                    callback.onSortChanged(4);
                } else if (position == 1) {
                    callback.onSortChanged(1);
                } else if (position == 2) {
                    callback.onSortChanged(2);
                } else {
                    callback.onSortChanged(3);
                }

                // Reset the query
                callback.onQueryChanged("");
                spinnerSort.requestLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Starts sliding the panel and returns true when this call is hiding it.
     */
    public boolean animateVisibility() {
        final int filterHeight = getResources().getDimensionPixelSize(DimenIds.filter_view_height);

        // Animate change in visibility
        int currentTopMargin = ((LayoutParams) rlFilter.getLayoutParams()).bottomMargin;
        // Only a margin of exactly 0 counts as shown. Any other value, including one reached
        // mid-animation, is treated as hidden and animates from -filterHeight to 0. Example: with
        // a height of 120, a shown panel animates from 0 to -120 and the method returns true.
        boolean hiding = currentTopMargin == 0;
        ValueAnimator animation = null;
        if (currentTopMargin == 0) {
            animation = ValueAnimator.ofInt(0, filterHeight * -1).setDuration(300);
        } else {
            animation = ValueAnimator.ofInt(filterHeight * -1, 0).setDuration(300);
        }

        animation.addUpdateListener(animation1 -> {
            LayoutParams layoutParams = ((LayoutParams)rlFilter.getLayoutParams());
            Integer animatedValue = (Integer) animation1.getAnimatedValue();
            // Each frame writes the margin into the shared params object in place. requestLayout
            // is needed because changing the field alone does not trigger a new layout.
            layoutParams.bottomMargin = animatedValue;
            rlFilter.requestLayout();
        });

        AnimatorSet set = new AnimatorSet();
        set.play(animation);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();

        return hiding;
    }

    public void setCallback(FilterListener callback) {
        this.callback = callback;
    }
}
