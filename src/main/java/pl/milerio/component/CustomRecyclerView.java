/*
 * A RecyclerView whose requestLayout makes the normal request and also posts one extra pass. That
 * pass lays the view out again at its current bounds and calls onLayout directly.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    /**
     * True while a posted pass is queued, so repeated requestLayout calls before it runs add no
     * further runnables.
     */
    private boolean layoutPending = false;

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (!layoutPending) {
            layoutPending = true;
            post(() -> {
                // Cleared before the layout call, so requests made during this pass can queue a
                // new one.
                layoutPending = false;
                //noinspection SuspiciousNameCombination
                layout(getLeft(), getTop(), getRight(), getBottom());
                onLayout(false, getLeft(), getTop(), getRight(), getBottom());
            });
        }
    }
}
