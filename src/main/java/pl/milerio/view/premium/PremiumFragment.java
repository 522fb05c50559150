/*
 * Shows the premium offer and starts its purchase. The presenter is created with the standalone
 * flag from the arguments and drives the screen through showProgress, hideProgress, showError and
 * showPrices. showPrices stores the offer models and picks one of three texts: forever access, a
 * valid-until date, or a price with one amount struck through. It then sets button visibility and
 * passes a flag to updateViewGroups, where a remote config mode decides which button group stays
 * visible. The fragment also takes course counts from EventBus between onViewCreated and
 * onDestroy, and vertical offsets from PremiumActivity through onPageChanged.
 */
package pl.milerio.view.premium;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import c.g.a.a.a.a;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.NavTab;
import app.util.PriceUtils;
import app.util.PromotionUtils;
import app.util.RemoteConfig;
import app.util.events.CoursesCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.PageListener;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;
import pl.milerio.view.component.DescriptionView;
import pl.milerio.view.component.SelectCoursesBanner;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.MainTabListener;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.purchase.PurchaseActivity;

public class PremiumFragment extends PresenterFragment<PremiumPresenter>
        implements PremiumView, ScreenCallbacks, PageListener {

    /**
     * PremiumActivity passes true for this argument; standalone decides whether the course
     * selection banner is shown and updated.
     */
    private static final String KEY_STANDALONE = "KEY_STANDALONE";

    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;

    NestedScrollView scrollView;

    ImageView ivThumb;
    TextView tvForSchool;
    AppCompatTextView tvLearnMore;
    LinearLayout llDescription;
    TextView tvValidTo;
    TextView tvValidToSecondary;
    AppCompatButton btGetAccess;
    MaterialButton btnPremiumSecondary;
    ImageView ivPremiumButtonCrown;
    SelectCoursesBanner selectCoursesBanner;
    TextView tvPromo;

    CoordinatorLayout clContent;
    ConstraintLayout clPremium;
    ConstraintLayout clLoading;
    ConstraintLayout clError;
    TextView tvLoading;
    TextView tvError;

    /**
     * These two view lists are hidden as whole groups by updateViewGroups, depending on the remote
     * button mode.
     */
    List<View> primaryPremiumViewsGroup;

    List<View> secondaryPremiumViewsGroup;
    private List<PriceModel> prices;
    private PremiumsModel premiums;
    private PremiumModel premium;
    private boolean standalone;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    /**
     * The flag is stored in the arguments so it survives fragment recreation; createPresenter
     * reads it back.
     */
    public static PremiumFragment newInstance(boolean standalone) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_STANDALONE, standalone);
        PremiumFragment fragment = new PremiumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isPromoActive() {
        // True only when the host intent carries an int extra "promo" equal to 1; a missing extra
        // reads as 0.
        return getActivity() != null && getActivity().getIntent().getIntExtra("promo", 0) == 1;
    }

    @Override
    public void onScreenSelected() {
        // Assumes the host is MainActivity whenever a toolbar is bound; the cast would throw for
        // any other host.
        if (toolbar != null) {
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_premium;
    }

    @Override
    protected PremiumPresenter createPresenter() {
        // The standalone field is set here, and initViews and selectCourses rely on it.
        standalone = getArguments().getBoolean(KEY_STANDALONE);
        return new PremiumPresenter(this, standalone, getContext());
    }

    public String getDescriptionText() {
        // Before showPrices has stored the offer, the description is the empty string.
        if (premiums == null) return "";
        return premiums.getDescText();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        getPresenter().startBillingClient(getContext());

        // When embedded rather than standalone, the course selection banner is removed from
        // layout.
        if (!standalone) {
            selectCoursesBanner.setVisibility(View.GONE);
        }
        appBarLayout.setVisibility(View.GONE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        ivThumb.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.image_overlay));

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            // Integer division sets the threshold at a third of the height; a 400 px bar shows the
            // title from an offset of 133.
            if (Math.abs(offset) >= appBarLayout.getHeight() / 3) {
                collapsingToolbar.setTitle(getString(StringResources.nav_premium));
            } else {
                collapsingToolbar.setTitle("");
            }
        });
        rootView.requestLayout();
    }

    public void startPurchase() {
        // Does nothing until showPrices has stored the offer; the current valid-to date is passed
        // only for a valid premium, otherwise null.
        if (premiums != null) {
            Product product = new Product(
                    null,
                    premiums.getId(),
                    premiums.getName(),
                    "premium",
                    premiums.getJnId(),
                    prices
            );

            PurchaseActivity.PurchaseIntent i = new PurchaseActivity.PurchaseIntent(
                    product,
                    premium == null || !premium.isValid() ? null : premium.getValidTo(),
                    false,
                    AnalyticsTracker.Screen.PREMIUM,
                    getActivity()
            );

            startActivity(i);

            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM, AnalyticsTracker.Action.CLICK,
                    "Buy", "premium_click_buy", (Integer) null);
        }
    }

    public void btGetAccessOnClick() {
        // Existing subscribers go to the Play Store subscription management page instead of buying
        // again; logged-out users go to app entry before any purchase.
        if (premiums != null && premiums.hasSubscription()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        } else {
            if (MilerioApplication.getInstance().getPreferences().isLoggedIn()) {
                startPurchase();
            } else {
                openAppEntry();
            }
        }
    }

    public void btnTryAgainClick() {
        getPresenter().reload();
    }

    @Override
    public void selectCourses(int selectedCourses) {
        // Only the standalone screen updates the banner; setCountOrHide is given the raw count.
        if (standalone) {
            selectCoursesBanner.setCountOrHide(selectedCourses);
        }
    }

    @Override
    public void setPromoEnabled(boolean promoEnabled) {
        // The promo label is optional in the layout, so a missing view is skipped.
        if (tvPromo != null) {
            if (promoEnabled) {
                tvPromo.setText(PromotionUtils.getBannerUrl(getContext()));
                tvPromo.setVisibility(View.VISIBLE);
            } else {
                tvPromo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onViewCreated; the isRegistered checks keep repeated
        // calls from failing, since EventBus rejects a double register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursesCountEvent event) {
        selectCourses(event.getCount());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tells a tab-based host which menu item to mark as selected.
        if (getActivity() instanceof MainTabListener) {
            ((MainTabListener) getActivity()).onTabSelected(NavTab.PROFESSIONAL_FLASHCARDS.getMenuId());
        }
    }

    @Override
    public void onPageChanged(int minHeight) {
        setTranslationY(ivPremiumButtonCrown, a.a(13) + minHeight);
        setTranslationY(btnPremiumSecondary, minHeight);
        setTranslationY(tvValidToSecondary, minHeight);
    }

    private void setTranslationY(View v, int value) {
        // A zero-length animator applies the translation at once.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", value);
        anim.setDuration(0);
        anim.start();
    }

    @Override
    public void showPrices(List<PriceModel> prices, PremiumsModel premiums, Double professionalCoursePrice, String currency) {

        // Results can arrive after the fragment lost its view or host, and then they are dropped.
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }

        // A one-element array holds the flag for the primary button group, which updateViewGroups
        // reads at the end.
        boolean[] isViewGroupPrimary = {false};

        this.premiums = premiums;
        this.prices = prices;

        tvLearnMore.setText(Html.fromHtml(premiums.getDescText()));
        // Rows are cleared first so a reload does not append duplicates; a null list leaves the
        // existing rows as they are.
        if (premiums.getDescList() != null) {
            llDescription.removeAllViews();
            for (String desc : premiums.getDescList()) {
                llDescription.addView(new DescriptionView(getContext(), desc));
            }
        }

        // Premium status comes from the stored user preferences, not from the offer model.
        this.premium = MilerioApplication.getInstance().getPreferences().getUserPremium();

        Picasso.get().load("https://static.app.example/img/J/5/b/hZVx6fq0MLlRoirrg.png").into(ivThumb);

        tvForSchool.setVisibility(premium != null && premium.isSchool() ? View.VISIBLE : View.GONE);

        // Forever access returns early, so the date or price text, subscription buttons and
        // updateViewGroups are skipped.
        if (premiums.isForever()) {
            showForeverAccess();
            return;
        }

        if (premium != null && premium.isValid() && premium.getValidTo() != null) {
            tvValidTo.setText(String.format(
                    "%s %s", getString(StringResources.premium_valid_to),
                    dateFormat.format(premium.getValidTo())));
            tvValidToSecondary.setText(String.format(
                    "%s %s", getString(StringResources.premium_valid_to),
                    dateFormat.format(premium.getValidTo())));

            tvValidTo.setVisibility(View.VISIBLE);
            tvValidToSecondary.setVisibility(View.VISIBLE);

            btGetAccess.setText(StringResources.premium_extend_access);
            btnPremiumSecondary.setText(StringResources.premium_extend_access);

            SpannableString spannableString = new SpannableString(
                    btnPremiumSecondary.getText().toString().toUpperCase() + "\n" + tvValidToSecondary.getText());
            spannableString.setSpan(new RelativeSizeSpan(0.8f),
                    (btnPremiumSecondary.getText() + "\n").length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (professionalCoursePrice != null) {
            // The struck-through amount is twice the monthly amount, and both are rounded up: for
            // 100, 200/12 = 16.67 gives 17 and 100/12 = 8.33 gives 9.
            double professionalCoursePriceEnd = Math.ceil((professionalCoursePrice * 2) / 12d);
            double professionalCoursePriceMonthlyEnd = Math.ceil(professionalCoursePrice / 12d);

            String price = PriceUtils.formatPrice(professionalCoursePriceEnd, currency);
            String priceMonthly = PriceUtils.formatPrice(professionalCoursePriceMonthlyEnd, currency);
            String result = getString(StringResources.professional_course_detail_new_price_label_v2, price, priceMonthly);

            SpannableString strikeThroughPrice = new SpannableString(result);

            // The strike is applied only when the first amount occurs after the start of the
            // label; at index 0 or when not found (-1), the label stays plain.
            int strikeThroughIndex = result.indexOf(price);
            int strikeThroughPriceEnd = strikeThroughIndex + price.length();

            if (strikeThroughIndex > 0) {
                strikeThroughPrice.setSpan(new StrikethroughSpan(), strikeThroughIndex, strikeThroughPriceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvValidTo.setText(strikeThroughPrice);
            tvValidToSecondary.setText(strikeThroughPrice);
        }

        // A subscription overrides the date or price text set above, and forces the primary flag
        // to true.
        if (premiums.hasSubscription()) {
            btGetAccess.setVisibility(View.VISIBLE);
            btGetAccess.setText(StringResources.subscription_manage);
            btnPremiumSecondary.setText(StringResources.subscription_manage);
            tvValidTo.setText(StringResources.access_subscription);
            tvValidToSecondary.setText(StringResources.access_subscription);
            btnPremiumSecondary.setVisibility(View.VISIBLE);
            isViewGroupPrimary[0] = true;
        } else {
            // School premium hides the main button completely, while the secondary button and
            // crown become invisible but keep their space.
            btGetAccess.setVisibility(premium == null || !premium.isSchool() ? View.VISIBLE : View.GONE);
            btnPremiumSecondary.setVisibility(premium != null && premium.isSchool() ? View.INVISIBLE : View.VISIBLE);
            // isForever is always false here because forever access returned earlier, so only
            // school premium clears the flag.
            isViewGroupPrimary[0] = !(premium != null && premium.isSchool()) && !premiums.isForever();
            ivPremiumButtonCrown.setVisibility(premium != null && premium.isSchool() ? View.INVISIBLE : View.VISIBLE);

        }

        // The subtitle is set only when the host is PremiumActivity.
        if (getActivity() instanceof PremiumActivity) {
            ((PremiumActivity)getActivity()).setSubtitle(getDescriptionText());
        }

        updateViewGroups(isViewGroupPrimary);
    }

    private void showForeverAccess() {
        // Forever access shows only the primary valid-to text and hides both purchase buttons.
        tvValidTo.setVisibility(View.VISIBLE);
        tvValidToSecondary.setVisibility(View.GONE);
        tvValidTo.setText(StringResources.view_course_access_forever_access);
        btGetAccess.setVisibility(View.INVISIBLE);
        btnPremiumSecondary.setVisibility(View.GONE);

        if (getActivity() instanceof PremiumActivity) {
            ((PremiumActivity)getActivity()).setSubtitle(getDescriptionText());
        }
    }

    // The remote config value picks which group of premium buttons is shown
    private void updateViewGroups(boolean[] isViewGroupPrimary) {
        // Mode 0 keeps the primary group, mode 1 keeps the secondary group without the crown, and
        // mode 2 keeps the secondary group with the crown if its button is visible; any other
        // value leaves visibility as set before.
        switch (RemoteConfig.getInstance().getPremiumButtonMode().intValue()) {
            case 0:
                for (View view : secondaryPremiumViewsGroup) {
                    view.setVisibility(View.GONE);
                }
                tvValidTo.setVisibility(View.VISIBLE);
                ivPremiumButtonCrown.setVisibility(View.GONE);
                break;
            case 1:
                for (View view : primaryPremiumViewsGroup) {
                    view.setVisibility(View.GONE);
                }
                tvValidToSecondary.setVisibility(View.VISIBLE);
                ivPremiumButtonCrown.setVisibility(View.GONE);
                alignValidToSecondary(isViewGroupPrimary[0]);
                break;
            case 2:
                for (View view : primaryPremiumViewsGroup) {
                    view.setVisibility(View.GONE);
                }
                if (btnPremiumSecondary.getVisibility() == View.VISIBLE) {
                    ivPremiumButtonCrown.setVisibility(View.VISIBLE);
                }
                alignValidToSecondary(isViewGroupPrimary[0]);
                break;
            default:
                break;
        }
    }

    private void alignValidToSecondary(boolean isViewGroupPrimary) {
        // Posted so both widths are measured after layout. If the text is no wider than the
        // button, their start edges are aligned, and the text is shown only when the primary flag
        // is set.
        tvValidToSecondary.post(() -> {
            if (tvValidToSecondary.getWidth() <= btnPremiumSecondary.getWidth()) {
                ConstraintSet set = new ConstraintSet();
                set.clone(clPremium);
                set.connect(IdRes.tvValidToSecondary, ConstraintSet.START, IdRes.btnPremiumSecondary, ConstraintSet.START);
                set.applyTo(clPremium);
                if (isViewGroupPrimary) {
                    tvValidToSecondary.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void refreshView() {}

    @Override
    public void showProgress(int messageRes) {
        // Only the loading panel stays visible, with the given message.
        tvLoading.setText(messageRes);
        clContent.setVisibility(View.GONE);
        clError.setVisibility(View.GONE);
        clLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Any failure while switching panels is printed and reported to analytics instead of
        // propagating.
        try {
            clError.setVisibility(View.GONE);
            clLoading.setVisibility(View.GONE);
            clContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsTracker.logException(ex);
        }
    }

    @Override
    public void showError(Exception ex) {
        // Skipped once the host is gone or destroyed; otherwise only the error panel is shown,
        // with a message derived from the exception.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            clContent.setVisibility(View.GONE);
            clLoading.setVisibility(View.GONE);
            clError.setVisibility(View.VISIBLE);
            tvError.setText(ErrorMessages.getDefaultErrorMessage(ex, MilerioApplication.getInstance()));
        }
    }
}
