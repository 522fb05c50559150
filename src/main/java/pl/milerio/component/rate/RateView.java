/*
 * Two-stage rating banner. The first positive tap only moves the banner to a second stage, turning
 * the positive button green and changing the texts; a second positive tap reports acceptance. A
 * negative tap reports a decline in the first stage and a plain dismissal in the second.
 * Accepting, declining and dismissing all end in finishRating. It notifies the listener, stores
 * the dismissed flag in the app preferences and posts a RateDoneEvent on the default EventBus.
 */
package pl.milerio.component.rate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import app.util.AnalyticsTracker;
import app.common.util.events.RateDoneEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.dialogs.EditTextDialogFragment;

public class RateView extends FrameLayout {
    Button btnPositive;
    Button btnNegative;
    TextView tvRateAppTitle;
    /**
     * Stage flag: false until the first positive tap, after which it stays true for the life of
     * this view.
     */
    private boolean hasLiked = false;
    private RateListener listener;

    public RateView(@NonNull Context context) {
        super(context);
        init();
    }

    public RateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Requires a non-null listener; both callers check it first.
     */
    private void finishRating() {
        listener.onRateDone();
        MilerioApplication.getInstance().getPreferences().setDismissedRateDialog(true);
        EventBus.getDefault().post(new RateDoneEvent());
    }

    /**
     * When the hint id equals -1 the dialog is built without a hint, otherwise with it; the
     * negative button id passed on is always -1.
     */
    public static EditTextDialogFragment getNegativeDialog() {
        int title = StringResources.dialog_rate_negative_title_a;
        int hint = StringResources.dialog_rate_negative_hint_a;
        int positive = StringResources.send;
        int negative = -1;

        if (hint == -1) {
            return EditTextDialogFragment.newInstance(title, positive, negative);
        } else {
            return EditTextDialogFragment.newInstanceWithHint(
                    title,
                    positive,
                    negative,
                    hint
            );
        }
    }

    /**
     * Runs from every constructor. The layout must be inflated before binding, because binding
     * looks up the buttons and title among the inflated views.
     */
    public void init() {
        inflate(getContext(), LayoutIds.view_rate, this);
        ButterKnife.bind(this);
    }

    public void onBtnNegativeClick() {
        // Without a listener, taps on this button do nothing in either stage, not even tracking.
        if (!hasLiked) {
            if (listener != null) {
                listener.onRateDeclined();
                finishRating();
                AnalyticsTracker.trackEvent(
                        AnalyticsTracker.Screen.RATE_BANNER,
                        AnalyticsTracker.Action.CLICK,
                        "Dont like",
                        "rate_banner_click_dont_like",
                        null
                );
            }
        } else {
            if (listener != null) {
                AnalyticsTracker.trackEvent(
                        AnalyticsTracker.Screen.RATE_BANNER,
                        AnalyticsTracker.Action.CLICK,
                        "Dismissed banner",
                        "rate_banner_click_dismiessed_banner",
                        null
                );
                finishRating();
            }
        }
    }

    public void onBtnPositiveClick() {
        if (!hasLiked) {
            // This branch does not need a listener, so the banner can reach its second stage
            // before setListener is called.
            btnPositive.setBackgroundTintList(
                    ColorStateList.valueOf(
                            getResources().getColor(ColorResources.button_green)
                    )
            );
            btnPositive.setText(StringResources.btn_positive_rate_view);
            tvRateAppTitle.setText(StringResources.title_rate_view_rate_app);
            hasLiked = true;
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.RATE_BANNER,
                    AnalyticsTracker.Action.CLICK,
                    "Like",
                    "rate_banner_click_like",
                    null
            );
        } else {
            if (listener != null) {
                listener.onRateAccepted();
                finishRating();
            }
        }
    }

    public void setListener(RateListener listener) {
        this.listener = listener;
    }
}
