package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that traps the selected event if the new and old value are equal.
 * Solves the problem that compound components that contain a Spinner do not
 * fire the onItemSelected listener if the item in Spinner is changed, selected
 * and then changed back.
 */
public class NDSpinner extends AppCompatSpinner {

    private boolean clickInProgress = false;
    private boolean focusOnFirstPositionEnabled = false;

    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While focus-on-first is enabled, reports 0 both before the first click and during
     * super.performClick(), so the popup opens with the first row focused; after a click it
     * returns the real position.
     */
    @Override
    public int getSelectedItemPosition() {
        // Report the first position while the popup is being opened, so it gets the focus.
        if (focusOnFirstPositionEnabled && !clickInProgress) {
            return 0;
        }

        return super.getSelectedItemPosition();
    }

    @Override
    public boolean performClick() {
        // clickInProgress is false only for the duration of super.performClick() and stays true
        // afterwards, so later reads report the actual selection.
        if (focusOnFirstPositionEnabled) {
            clickInProgress = false;
            boolean result = super.performClick();
            clickInProgress = true;
            return result;
        }

        return super.performClick();
    }

    public void setFocusOnFirstPositionEnabled(boolean enabled) {
        this.focusOnFirstPositionEnabled = enabled;
    }

    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection(), since afterwards the positions are always equal;
        // the overridden getter is used, so with focus-on-first active, position 0 counts as
        // "same".
        boolean sameSelected = position == getSelectedItemPosition();

        super.setSelection(position);

        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            final AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    /**
     * Same behaviour as setSelection(int), with the animate flag passed through.
     */
    @Override
    public void setSelection(int position, boolean animate) {
        int oldSelectedItemPosition = getSelectedItemPosition();
        boolean sameSelected = position == oldSelectedItemPosition;

        super.setSelection(position, animate);

        if (sameSelected) {
            final AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }
}
