/*
 * Shows an upsell banner unless the stored preferences mark the user as premium. Construction
 * inflates the layout into this view, picks the click target from a remote config flag and binds
 * the child views. It then reads the XML attributes for the text margin and the screen kind. The
 * screen kind chooses which remote title becomes the banner text, with a string resource as
 * fallback. When a promotion banner is active, the promotion's text replaces the title and the
 * discount icon, arrow tint and guarantee line are applied.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import app.util.AnalyticsTracker;
import app.util.PromotionUtils;
import app.util.RemoteConfig;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.StyleableIds;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.purchase.PurchaseActivity;

public class PremiumBannerView extends RelativeLayout {

    /**
     * Assigned by the binding class during ButterKnife.bind, so these stay non-private and are
     * null until then.
     */
    TextView tvPremiumBanner;
    ImageView ivPremiumBannerCrown;
    ImageView ivArrow;
    TextView tvGuarantee;

    /**
     * Set by readStyleAttributes and read by updateBannerText, which is why init calls them in
     * that order.
     */
    private BannerScreen screen;

    public PremiumBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public PremiumBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PremiumBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PremiumBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, final AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.view_premium_banner, this, true);

        // The flag decides whether a tap opens the checkout screen directly or the premium
        // benefits screen.
        if (RemoteConfig.getInstance().getPremiumBannerOpenCheckout()) {
            view.setOnClickListener((v) -> {
                getContext().startActivity(new PurchaseActivity.PurchaseIntent(null, null, false, AnalyticsTracker.Screen.PREMIUM, getContext()));
            }); //открываем чекаут
        } else {
            view.setOnClickListener((v) -> {
                getContext().startActivity(new PremiumActivity.IntentBuilder(getContext()));
            }); //открываем бенифиты
        }
        // Binding must come before the calls below, because each of them touches the bound child
        // views.
        ButterKnife.bind(this, view);

        readStyleAttributes(context, attrs);
        setVisibility(isUserPremium() ? View.GONE : View.VISIBLE);
        updateBannerText();
        if (PromotionUtils.isBannerActive()) applyDiscountStyle();
    }

    private void applyDiscountStyle() {
        ivPremiumBannerCrown.setImageResource(DrawableResources.ic_discount);
        ivArrow.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.discount_icon));
        tvGuarantee.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("ResourceType")
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.PremiumBannerView, 0, 0);

        int bannerTextMargin = 0;
        // Without attributes in XML the defaults apply: no margin and the OTHER screen.
        try {
            bannerTextMargin = (int)a.getDimension(StyleableIds.PremiumBannerView_textStartMargin, 0);
            // Codes with no matching constant become OTHER through fromCode.
            screen = BannerScreen.fromCode(a.getInteger(StyleableIds.PremiumBannerView_screen, BannerScreen.OTHER.getCode()));
        } finally {
            a.recycle();
        }
        ((ConstraintLayout.LayoutParams) tvPremiumBanner.getLayoutParams()).leftMargin = bannerTextMargin;
    }

    private void updateBannerText() {
        String bannerText = "";
        // The promotion text takes precedence over every screen title.
        if (PromotionUtils.isBannerActive()) {
            bannerText = PromotionUtils.getBannerUrl(getContext());
        } else {
            // OTHER has no case, so it keeps the empty string and falls back to the default label,
            // as does any screen whose remote title is empty.
            switch (screen) {
                case PROFILE: bannerText = RemoteConfig.getInstance().getPremiumBannerProfileTitle(); break;
                case MY_COURSE: bannerText = RemoteConfig.getInstance().getPremiumBannerMyCourseTitle(); break;
                case COURSE: bannerText = RemoteConfig.getInstance().getPremiumBannerSingleCourseTitle(); break;
                case PRO_COURSES: bannerText = RemoteConfig.getInstance().getPremiumBannerCoursesProTitle(); break;
            }
            if (TextUtils.isEmpty(bannerText)) bannerText = MilerioApplication.getInstance().getString(StringResources.banner_premium_label);
        }
        // The text is parsed as HTML, so remote and promotion strings may carry markup.
        tvPremiumBanner.setText(Html.fromHtml(bannerText));
    }

    private boolean isUserPremium() {
        return MilerioApplication.getInstance().getPreferences().isPremium();
    }

    /**
     * The integer codes match the values of the screen XML attribute.
     */
    private enum BannerScreen {
        MY_COURSE(0),
        COURSE(1),
        PROFILE(2),
        PRO_COURSES(3),
        OTHER(4);

        private int code;

        BannerScreen(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear search over the constants; a code with no match, such as 7, yields OTHER.
         */
        static BannerScreen fromCode(int code) {
            for (BannerScreen bs : values()) {
                if (bs.getCode() == code) return bs;
            }
            return OTHER;
        }
    }
}
