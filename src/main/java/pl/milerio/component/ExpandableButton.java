/*
 * A clickable row with a text label and an arrow icon that switches a separately supplied view
 * between VISIBLE and GONE. A click flips the expanded flag, spins the arrow with one of two
 * prebuilt rotation animators, swaps the label between the less and more strings, updates the
 * target view and notifies the listener. setExpanded applies a state directly, with no animation
 * and no notification. The label and icon come from the inflated layout through ButterKnife
 * binding.
 */
package pl.milerio.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ExpandableButton extends LinearLayout {

    public interface ExpandedStateListener {
        void onExpandedChanged(boolean expanded);
    }

    /**
     * Package-private so the binding class can assign them. They stay null until ButterKnife.bind
     * runs in initViews.
     */
    TextView tvExpandable;
    ImageView ivExpandable;
    private View expandableView;         // View to hide/show
    private boolean expanded;
    private ObjectAnimator expandAnimator; // Spin 0 to 180 degrees
    /**
     * Ending at 360 leaves the icon looking the same as at 0. expandAnimator starts from an
     * explicit 0, so every open after a close spins the same way.
     */
    private ObjectAnimator collapseAnimator; // Spin 180 to 360 degrees
    private ExpandedStateListener stateListener;

    private int lessTextRes  = StringResources.less;
    private int moreTextRes = StringResources.more;

    public ExpandableButton(Context context) {
        this(context, null);
    }

    public ExpandableButton(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableButton(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.expandable_button, this, true);
        ButterKnife.bind(this);

        // Must follow bind, since both animators target ivExpandable.
        expandAnimator = createRotationAnimator(0, 180);
        collapseAnimator = createRotationAnimator(180, 360);

        // The whole layout is the click target, not only the icon.
        setOnClickListener(new ToggleClickListener());
    }

    public ObjectAnimator createRotationAnimator(float fromRotation, float toRotation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                ivExpandable,
                "rotation",
                fromRotation, toRotation
        );
        animator.setDuration(300);

        return animator;
    }

    public void setTextVisibility(int visibility) {
        tvExpandable.setVisibility(visibility);
    }

    /**
     * Set view which will be shown/hidden by button
     */
    public void setExpandableLayout(View expandableLayout) {
        this.expandableView = expandableLayout;
        // Applies the current state at once, so the view may be set before or after setExpanded.
        setExpandableViewVisibility(expanded);
    }

    private void setExpandableViewVisibility(boolean visible) {
        if (expandableView != null) {
            expandableView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private class ToggleClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            expanded = !expanded;
            if (expanded) {
                expandAnimator.start();
                tvExpandable.setText(lessTextRes);
            } else {
                collapseAnimator.start();
                tvExpandable.setText(moreTextRes);
            }
            setExpandableViewVisibility(expanded);
            if (stateListener != null) {
                stateListener.onExpandedChanged(expanded);
            }
        }
    }

    public void setLessTextRes(int textRes) {
        this.lessTextRes = textRes;
        // Refreshes the label only while the expanded text is showing; otherwise the new id is
        // used when the button next expands.
        if (expanded) {
            tvExpandable.setText(textRes);
        }
    }

    public void setMoreTextRes(int textRes) {
        this.moreTextRes = textRes;
        if (!expanded) {
            tvExpandable.setText(textRes);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            // Jumps to the rotation the animators would end at (360 looks the same as 0), skipping
            // both the animation and the state listener.
            ivExpandable.setRotation(180);
            tvExpandable.setText(lessTextRes);
        }  else {
            ivExpandable.setRotation(0);
            tvExpandable.setText(moreTextRes);
        }
        setExpandableViewVisibility(expanded);
    }

    public void setOnExpandableStateChangedListener(ExpandedStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
