/*
 * Shows the subscription offer screen and drives a purchase through PremiumPresenter. initViews
 * styles the screen with the inherited language lookups, fills its texts from remote config,
 * records when the offer was shown and starts loading the premium products. The buy button then
 * launches billing. The presenter reports back through the PremiumView callbacks, which toggle the
 * progress bar, show toasts and close the activity. The promo flag travels from the newInstance
 * arguments into the presenter.
 */
package pl.milerio.view.promo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.text.HtmlCompat;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.RemoteConfig;
import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class SubscriptionOfferFragment extends OfferFragment<PremiumPresenter> implements PremiumView{

    TextView tvInfo;
    TextView tvTitle;
    TextView tvPromo;
    Button btBuy;
    Guideline guidelineStatusBar;
    Guideline guidelineNavigationBar;
    ImageView ivLogo;
    ImageButton btClose;
    ProgressBar progressBarSubscriptionOffer;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_subscription_offer;
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        ivBackground.setImageResource(getOfferBackgroundRes());
        ivLangAccent.setImageResource(getLangAccentRes());

        tvPromo.setTextColor(getOfferTextColor());
        tvTitle.setTextColor(getOfferTextColor());

        // getOfferLogoColor is evaluated up to three times here, and each call rereads the stored
        // setting. A result of 0 leaves the logo and close button untinted.
        if (getOfferLogoColor() != 0) {
            ivLogo.setColorFilter(getOfferLogoColor());
            btClose.setColorFilter(getOfferLogoColor());
        }

        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.OFFER_7_DAYS, AnalyticsTracker.Action.SHOW, "Offer", "offer_7_days_show_offer", null);

        // The guidelines move by the bar heights so content clears the status and navigation bars
        // the activity draws under.
        if (getContext() != null) {
            guidelineStatusBar.setGuidelineBegin(AppUtils.getStatusBarHeight(getContext()));
            guidelineNavigationBar.setGuidelineEnd(AppUtils.getNavigationBarHeight(getContext()));
        }

        // Stamps the current time as the moment the offer was shown.
        MilerioApplication.getInstance().getPreferences().setLast7FreeDaysOfferDate(new Date());

        // defaultString turns a null remote value into an empty string before HTML parsing.
        tvInfo.setText(HtmlCompat.fromHtml(StringUtils.defaultString(RemoteConfig.getInstance().getSubscriptionOfferInfo()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // A null or empty title removes the view from the layout instead of leaving blank space.
        if (StringUtils.isEmpty((CharSequence) RemoteConfig.getInstance().getSubscriptionOfferTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(HtmlCompat.fromHtml(StringUtils.defaultString(RemoteConfig.getInstance().getSubscriptionOfferTitle()), HtmlCompat.FROM_HTML_MODE_LEGACY));
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvPromo.setText(HtmlCompat.fromHtml(StringUtils.defaultString(RemoteConfig.getInstance().getSubscriptionOfferText()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        btBuy.setText(StringUtils.defaultString(RemoteConfig.getInstance().getSubscriptionOfferButton()));

        // Runs last, so products are requested only after every view the presenter callbacks touch
        // has been set up.
        getPresenter().loadPremiums(getContext());
    }

    @Override
    protected PremiumPresenter createPresenter() {
        // Reads the flag written by newInstance, so the fragment must be created through it; other
        // construction leaves getArguments null.
        return new PremiumPresenter(this, getArguments().getBoolean("PARAM_EXTRA_ENABLE_PROMO"));
    }

    public static SubscriptionOfferFragment newInstance(boolean enablePromo) {
        SubscriptionOfferFragment fragment = new SubscriptionOfferFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("PARAM_EXTRA_ENABLE_PROMO", enablePromo);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void onClickBtBuy(View view) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.OFFER_7_DAYS, AnalyticsTracker.Action.CLICK, "Buy subscription", "offer_7_days_click_buy_subscription", null);
        startPurchase();
    }

    public void onClickBtClose(View view) {
        getActivity().finish();
    }

    @Override
    public void showError(Exception e) {
        hideProgress();
    }

    private void startPurchase() {
        // The billing flow is launched inside this test, and only when premiums are loaded. A
        // non-null launch result then reloads premiums unless a load is already running. If either
        // step returns null, the error toast is shown.
        if (getPresenter().getPremiums() != null && getPresenter().launchBillingFlow(getActivity()) != null) {
            if (!getPresenter().isLoading()) {
                getPresenter().loadPremiums(getContext());
            }
        } else {
            ToastHelper.showToast(getActivity(), StringResources.dialog_premium_response_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showOwnedPurchases() {
        // Progress stays visible until onPurchaseCompleted or onPurchaseFailed hides it.
        progressBarSubscriptionOffer.setVisibility(View.VISIBLE);
        ToastHelper.showToast(getActivity(), StringResources.subscription_offer_processing_payment_msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPurchaseCompleted() {
        progressBarSubscriptionOffer.setVisibility(View.GONE);
        ToastHelper.showToast(getActivity(), StringResources.dialog_premium_response_success, Toast.LENGTH_SHORT);
        // Closes the offer screen once the purchase succeeds.
        getActivity().finish();
    }

    @Override
    public void onPurchaseFailed() {
        progressBarSubscriptionOffer.setVisibility(View.GONE);
        ToastHelper.showToast(getActivity(), StringResources.dialog_premium_response_error, Toast.LENGTH_LONG);
    }
}
