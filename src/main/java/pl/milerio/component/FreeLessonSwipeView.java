/*
 * A promo banner that holds a swipeable panel and a title taken from remote configuration.
 * Building it logs a show event. Swiping the panel or pressing the close button logs a close event
 * and hides the panel. The more button logs a click and calls the listener's onMoreClicked.
 */
package pl.milerio.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import app.util.AnalyticsTracker;
import app.util.RemoteConfig;

import pl.milerio.base.LayoutIds;

public class FreeLessonSwipeView extends FrameLayout {

    SwipeView svPromo;
    TextView tvTitle;

    private MoreClickListener listener;

    public interface MoreClickListener {
        void onMoreClicked();
        void onClosed();
    }

    public FreeLessonSwipeView(@NonNull Context context, MoreClickListener listener) {
        super(context);
        // initView runs before the listener is stored and does not read it.
        this.initView();
        this.listener = listener;
    }

    public void initView() {
        FreeLessonSwipeView.inflate(getContext(), LayoutIds.free_lesson_view, this);
        ButterKnife.bind(this);

        svPromo.setOnSwipeListener(this::btnBannerClose);

        tvTitle.setText(RemoteConfig.getInstance().getLeadMagnetText());

        // Logged on every construction, not when the banner actually appears on screen.
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LEAD_MAGNET, AnalyticsTracker.Action.CLICK,
                "Show lead", "lead_magnet_show", null);
    }

    public void closeBanner() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LEAD_MAGNET, AnalyticsTracker.Action.CLICK,
                "Close lead", "lead_magnet_click_close", null
        );
        // Only the svPromo child is set to GONE; this FrameLayout keeps its own visibility.
        hideSwipeView();
    }

    public void setListener(MoreClickListener listener) {
        this.listener = listener;
    }

    public void btnBannerClose() {
        closeBanner();
    }

    public void btnMoreClick() {
        if (listener != null) {
            // Without a listener, the click is neither logged nor acted on.
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LEAD_MAGNET, AnalyticsTracker.Action.CLICK,
                    "Banner more", "lead_magnet_click_more_banner", null);
            listener.onMoreClicked();
        }
    }

    public void hideSwipeView() {
        svPromo.setVisibility(GONE);
    }
}
