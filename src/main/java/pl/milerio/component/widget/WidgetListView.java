/*
 * Two-button view that forwards taps to a WidgetListener. A positive tap reports
 * onPositiveClicked, while a negative tap reports onNegativeClicked and then onDismissed. The
 * layout is inflated and bound during construction. setListener must be called before the first
 * tap, since the handlers use the listener without checking it.
 */
package pl.milerio.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import pl.milerio.base.LayoutIds;

public class WidgetListView extends FrameLayout {
    Button btnPositive;
    Button btnNegative;
    TextView tvTitle;
    private WidgetListener listener;

    public WidgetListView(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void notifyDismissed() {
        listener.onDismissed();
    }

    public void init() {
        inflate(getContext(), LayoutIds.widget_list_view, this);
        ButterKnife.bind(this);
    }

    /**
     * The negative tap is reported before the dismissal, so a listener sees both in that order.
     */
    public void onBtnNegativeClick() {
        listener.onNegativeClicked();
        notifyDismissed();
    }

    public void onBtnPositiveClick() {
        listener.onPositiveClicked();
    }

    public void setListener(WidgetListener listener) {
        this.listener = listener;
    }
}
