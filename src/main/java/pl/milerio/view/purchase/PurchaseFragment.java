/*
 * Runs a checkout screen where the user picks a lifetime price or a store subscription and a
 * payment channel, then pays through Google Play billing or a web payment page. newInstance packs
 * the products, expiry date and preview flag into the arguments; createPresenter unpacks them into
 * a PurchasePresenter, and initViews starts billing through loadData. The presenter calls back
 * into showProduct, showPrices and setButtonsState to fill the screen. Taps on items go through
 * selectItem, which sets selectedPrice or selectedSkuDetails, and onPurchaseClick reads the
 * checked payment radio button to choose the flow. Web payments return through onActivityResult,
 * which records the sale and closes the activity.
 */
package pl.milerio.view.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import c.g.a.a.a.a;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import app.util.AnalyticsTracker;
import app.shared.utils.DiscountHelper;
import app.shared.utils.PaymentUtils;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.R;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.model.PaymentModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.connection.api.PaymentApi;
import pl.milerio.dialogs.ActionDialog;
import pl.milerio.dialogs.GuaranteeDialogFragment;
import pl.milerio.dialogs.ProgressDialogFactory;
import pl.milerio.view.megapacks.detail.PriceItemView;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.webview.CustomWebViewFragment;

public class PurchaseFragment extends PresenterFragment<PurchasePresenter> implements PurchaseView, ActionDialog.Listener {

    /**
     * Used as the log tag when launching a Google Play purchase fails.
     */
    public static final String TAG = PurchaseFragment.class.getSimpleName();
    @BindView(R.id.llPrices)
    LinearLayout llPrices;
    @BindView(R.id.rgPurchaseType)
    RadioGroup rgPurchaseType;
    @BindView(R.id.llPurchase)
    LinearLayout llPurchase;
    @BindView(R.id.rbGooglePlay)
    RadioButton rbGooglePlay;
    @BindView(R.id.rbPayU)
    RadioButton rbPayU;
    @BindView(R.id.rbPaypal)
    RadioButton rbPaypal;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btPayPal)
    Button btPayPal;
    @BindView(R.id.btPayU)
    Button btPayU;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.btGooglePlay)
    Button btGooglePlay;
    private ProgressDialog progressDialog;
    private Product product;
    private Date validTo;
    /**
     * Set only by newInstance through setAnalyticsCategory and never written to the arguments, so
     * a fragment rebuilt by the framework keeps it null and skips every category-specific click
     * event below.
     */
    private AnalyticsTracker.Category analyticsCategory;
    /**
     * The chosen lifetime price, used by both web payments and the one-time Google Play path.
     * clearSelection does not reset it, so it keeps its last value after the user switches to a
     * subscription.
     */
    private PriceModel selectedPrice;
    /**
     * Rows for lifetime prices, rebuilt on each showPrices call and scanned by clearSelection and
     * the default-selection loop.
     */
    private List<PriceItemView> priceItemViews = new ArrayList<>();
    private List<SubscriptionItemView> subscriptionItemViews = new ArrayList<>();
    /**
     * The chosen subscription, or null. clearSelection resets it, so after a tap it is non-null
     * only when a subscription row was tapped.
     */
    private SkuDetails selectedSkuDetails;
    /**
     * Every tap first unchecks all rows and then checks the tapped one, so at most one row looks
     * selected.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            clearSelection();
            selectItem(view);

        }

    };

    public static PurchaseFragment newInstance(Product product, Product subsProduct, Date validTo, boolean preview, AnalyticsTracker.Category analyticsCategory) {

        Bundle args = new Bundle();
        args.putParcelable("KEY_PRODUCT", Parcels.wrap(product));
        args.putParcelable("KEY_SUBS_PRODUCT", Parcels.wrap(subsProduct));
        // A null validTo is stored as 0. initViews only restores a date when the value is greater
        // than 0, so null and the epoch both read back as null.
        args.putLong("KEY_VALID_TO", validTo == null ? 0 : validTo.getTime());
        args.putBoolean("KEY_PREVIEW", preview);

        PurchaseFragment purchaseFragment = new PurchaseFragment();
        purchaseFragment.setArguments(args);
        purchaseFragment.setAnalyticsCategory(analyticsCategory);
        return purchaseFragment;

    }

    public void setAnalyticsCategory(AnalyticsTracker.Category analyticsCategory) {

        this.analyticsCategory = analyticsCategory;

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_purchase;

    }

    /**
     * Sets up the toolbar, the optional payment-type chooser and the expiry date, then starts
     * billing. On first creation it also fires checkout analytics and shows the product; on
     * restore these are skipped.
     */
    @Override
    public void initViews(final View view, Bundle savedInstanceState) {

        // Built once here so that showProgress and hideProgress reuse the same dialog.
        if (progressDialog == null) progressDialog = ProgressDialogFactory.buildProgressDialogById(R.string.please_wait, false, getContext());

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        // An offer type of 1 hides the payment-method radio group, so onPurchaseClick can only act
        // on a button that the code checks itself. Bundle.getInt returns 0 when the key is absent.
        if (getArguments().getInt("KEY_OFFER_TYPE") == 1) {

            rgPurchaseType.setVisibility(View.GONE);

        }

        if (getArguments().getLong("KEY_VALID_TO") > 0) {

            this.validTo = new Date(getArguments().getLong("KEY_VALID_TO"));

        }

        // loadData passes this.product, which createPresenter has already unwrapped from the
        // arguments.
        loadData();

        if (savedInstanceState == null) {

            // The wishlist-style event is capped by a stored counter: it fires for counts 0, 1 and
            // 2, and once the counter reaches 3 it stops.
            if (MilerioApplication.getInstance().getDataManager().getCheckoutShowCount() < 3) {

                MilerioApplication.getInstance().getDataManager().incrementCheckoutShowCount();
                AnalyticsTracker.logFacebookEvent("fb_mobile_add_to_wishlist");
                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Checkout 3 x", "purchase_show_checkout_3x", null);

            }

            if (product != null) {

                showProduct(product);

            }

        }

    }

    @Override
    public void showProduct(Product product) {

        this.product = product;

        // Title order matters. A non-course product with an expiry date gets the extend title even
        // when it is premium. A course with an expiry date falls through to the premium check and
        // then to the get-access title.
        if (validTo != null && !product.isCourse()) {

            getActivity().setTitle(R.string.dialog_premium_title_extend);

        } else if (product.isPremium()) {

            getActivity().setTitle(getString(R.string.dialog_premium_title_buy_simplified_checkout));

        } else {

            getActivity().setTitle(R.string.professional_course_detail_get_access);

        }

        AnalyticsTracker.trackEventWithLabel(AnalyticsTracker.Category.SALES_SCREEN_CHECKOUT, AnalyticsTracker.Action.SHOW, product.getCategory(),
            "checkkout_sales_screens", product.getCategory());
        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Any", "purchase_show_show_purchase", null);

        // Only the three listed category strings get the extra checkout events; any other category
        // logs only the two generic events above.
        switch (product.getCategory()) {

            case "premium":

                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Show purchase premium", "purchase_show_show_purchase_premium", null);
                AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
                break;
            case "megapack":

                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Show purchase megapack", "purchase_show_show_purchase_megapack", null);
                AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
                break;
            case "package":

                AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Show purchase pro course", "purchase_show_show_purchase_pro_course", null);
                AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
                break;

        }

    }

    @Override
    public void showPrices(List<SkuDetails> subscriptions, List<PriceModel> prices, boolean canBePurchased) {

        boolean needToChange = true;
        boolean preview = getArguments().getBoolean("KEY_PREVIEW");

        priceItemViews.clear();
        llPrices.removeAllViews();

        addPriceViews(prices);
        // needToChange comes back false only when a yearly subscription was preselected; otherwise
        // a lifetime price is selected below.
        needToChange = addSubscriptionViews(subscriptions, canBePurchased, preview, needToChange);

        // No subscription got preselected, so select the first enabled price
        if (needToChange && priceItemViews.size() > 0) {

            for (PriceItemView item : priceItemViews) {

                if (item.isEnabled()) {

                    selectItem(item);
                    break;

                }

            }

        }

        llPurchase.setVisibility(View.VISIBLE);

        // Without subscriptions Google Play is hidden, and the radio group is moved to PayU or
        // PayPal according to PaymentUtils.
        if (subscriptions == null || subscriptions.isEmpty()) {

            rbGooglePlay.setVisibility(View.GONE);

            if (PaymentUtils.isPayUPreferred()) {

                rbPayU.setChecked(true);

            } else {

                rbPaypal.setChecked(true);

            }

        }

    }

    /**
     * Adds a spacer, a section header and one row per subscription, unless in preview mode, where
     * nothing is added and needToChange is returned unchanged. Returns false once a purchasable
     * yearly subscription has been selected.
     */
    private boolean addSubscriptionViews(List<SkuDetails> subscriptions, boolean canBePurchased, boolean preview, boolean needToChange) {

        if (!preview) {

            View viewToAdd = new View(getContext());
            viewToAdd.setLayoutParams(new LinearLayout.LayoutParams(1, a.a(20)));
            // The spacer is added whenever not in preview, even if the header and rows below are
            // skipped because there are no subscriptions.
            llPrices.addView(viewToAdd);

            viewToAdd = LinearLayout.inflate(getContext(), R.layout.view_purchase_section_header, null);

            if (product.isPremium()) {

                ((TextView) viewToAdd.findViewById(R.id.tvHeaderName)).setText(R.string.purchase_premium_subscription_label);

            } else {

                // For non-premium products only the substring named by the second string resource
                // is made bold inside the first.
                String text = getString(R.string.purchase_package_subscription_label);
                String boldText = getString(R.string.purchase_package_subscription_label_bolded_part);

                SpannableString spannableString = new SpannableString(text);

                int boldStartIndex = text.indexOf(boldText);
                int boldEndIndex = boldStartIndex + boldText.length();

                // The span is applied only when the bold part is found after the start of the text
                // and is not empty. indexOf gives -1 when it is missing, which the first check
                // rejects.
                if (boldStartIndex > 0 && boldStartIndex < boldEndIndex) {

                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldStartIndex, boldEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }

                ((TextView) viewToAdd.findViewById(R.id.tvHeaderName)).setText(spannableString);

            }

            // The header fades to 40% opacity when the subscription cannot be bought, matching the
            // disabled rows below.
            if (canBePurchased) {

                viewToAdd.setAlpha(1.0f);

            } else {

                viewToAdd.setAlpha(.4f);

            }

            if (subscriptions != null && !subscriptions.isEmpty()) {

                llPrices.addView(viewToAdd);

                for (int i = 0; i < subscriptions.size(); i++) {

                    SkuDetails skuDetail = subscriptions.get(i);
                    // Subscription periods are ISO 8601 durations, so "P1Y" is the yearly plan.
                    // The larger discount applies only to that plan, and only when DiscountHelper
                    // enables it.
                    boolean bigDiscount = skuDetail.getSubscriptionPeriod().equals("P1Y") && DiscountHelper.isBigDiscountEnabled();

                    SubscriptionItemView item = new SubscriptionItemView(getContext(), skuDetail, canBePurchased, bigDiscount);

                    // The yearly plan is preselected only when it can be bought, but the discount
                    // label is set from it either way.
                    if (skuDetail.getSubscriptionPeriod().equals("P1Y")) {

                        if (canBePurchased) {

                            selectItem(item);
                            needToChange = false;

                        }

                        tvDiscount.setText(bigDiscount
                            ? getString(R.string.purchase_75_percentage_discount)
                            : getString(R.string.purchase_50_percentage_discount));

                    } else if (skuDetail.getSubscriptionPeriod().equals("P1M")) {

                    }

                    // Rows that cannot be bought get no click listener, so they can never become
                    // selected.
                    if (canBePurchased) {

                        item.setOnClickListener(itemClickListener);
                    }

                    subscriptionItemViews.add(item);
                    llPrices.addView(item);

                }

            }

        }

        return needToChange;

    }

    /**
     * Adds the lifetime section header and at most one lifetime price row.
     */
    private void addPriceViews(List<PriceModel> prices) {

        View viewToAdd = LinearLayout.inflate(getContext(), R.layout.view_purchase_section_header, null);

        if (product.isPremium()) {

            ((TextView) viewToAdd.findViewById(R.id.tvHeaderName)).setText(R.string.purchase_premium_lifetime_label);

        } else {

            ((TextView) viewToAdd.findViewById(R.id.tvHeaderName)).setText(R.string.purchase_buy_course_label);

        }

        llPrices.addView(viewToAdd);

        if (prices != null) {

            // Sorts the caller's list in place by ascending price, so the loop below shows the
            // cheapest lifetime price. For example, [300 monthly, 200 forever, 150 forever]
            // becomes [150, 200, 300] and 150 is shown.
            Collections.sort(prices, (o1, o2) -> o1.getPrice().compareTo(o2.getPrice()));

            // Only the first lifetime price is shown
            for (PriceModel priceModel : prices) {

                if (priceModel.isForeverPeriod()) {

                    PriceItemView item = new PriceItemView(getContext(), priceModel, validTo);
                    item.setOnClickListener(itemClickListener);
                    item.setChecked(false);

                    priceItemViews.add(item);
                    llPrices.addView(item);
                    break;

                }

            }

        }

    }

    /**
     * Cancelling any dialog closes the whole screen, whatever its request code.
     */
    @Override
    public void onDialogCancelled(int requestCode) {

        getActivity().finish();

    }

    @Override
    public void launchBillingFlow(BillingFlowParams subsBillingFlowParams) {

        getPresenter().setSku(subsBillingFlowParams.getSku());
        getPresenter().setSubscription(false);
        getPresenter().getBillingClient().launchBillingFlow(getActivity(), subsBillingFlowParams);

    }

    /**
     * Asks the backend to create a payment and opens the returned URL and post data in a web view
     * for a result. paymentSystem 1 creates a PayPal payment with request code 10003; any other
     * value creates a PayU payment, and 2 uses request code 10002.
     */
    public void startWebPayment(final int paymentSystem) {

        showProgress();
        MilerioApplication.getInstance().getServiceManager().execute(new ApiCallback<PaymentModel, PaymentApi>() {
            @Override
            public void onSuccess(final PaymentModel model) {

                // The callback may arrive after the fragment is detached; then the web view is not
                // opened.
                if (getContext() != null) {

                    getActivity().startActivityForResult(new CustomWebViewActivity.CustomWebViewIntent(getContext(), model.getUrl(), getString(R.string.payments_title), product.getId(), model.getPost()), paymentSystem == 2 ? 10002 : 10003);

                    if (analyticsCategory != null) {

                        if (analyticsCategory == AnalyticsTracker.Category.PREMIUM) {

                            AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Payment click PayU", "premium_click_payment_click_payu", null);

                        } else if (analyticsCategory == AnalyticsTracker.Category.MEGAPACK) {

                            AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Payment click PayU", "megapack_click_payment_click_payu", null);

                        } else if (analyticsCategory == AnalyticsTracker.Category.PROFESSIONAL_COURSE) {

                            AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Payment click PayU", "professional_course_click_pay_click_pu", null);

                        }

                    }

                    hideProgress();
                }

            }

            @Override
            public void onError(Exception e) {

                ToastHelper.show(getActivity(), R.string.dialog_premium_response_error, Toast.LENGTH_SHORT);
                hideProgress();
                getActivity().finish();

            }

            @Override
            public void onCancelled() {

                hideProgress();

            }
            @Override
            public retrofit2.Call<PaymentModel> createCall(PaymentApi service) {

                return paymentSystem == 1
                    ? service.createPayPalPayment(product.getItemId(), selectedPrice.getId())
                    : service.createPayUPayment(product.getItemId(), selectedPrice.getId());

            }

        }, PaymentApi.class);

    }

    @Override
    public void onDialogConfirmed(int requestCode) {

        if (requestCode == 10004) {

            sendCourseExchangeEmail();
            getActivity().finish();

        }

    }

    /**
     * Builds a mailto intent to the address in the email string resource with a preset subject and
     * lets the user choose the mail app.
     */
    private void sendCourseExchangeEmail() {

        String subject = getString(R.string.premium_dialog_course_exchange_mail_subject);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.premium_dialog_course_exchange_email_intent_title)));

    }

    @Override
    public void startPurchase() {

        hideProgress();
        ToastHelper.show(getActivity(), R.string.dialog_premium_response_success, Toast.LENGTH_SHORT);
        getActivity().finish();

    }

    @Override
    public void closeScreen() {

        getActivity().finish();

    }

    @Override
    public void showLoading() {

        hideProgress();
        ToastHelper.show(getActivity(), R.string.dialog_premium_response_error, Toast.LENGTH_SHORT);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10002 || requestCode == 10003) && resultCode == Activity.RESULT_OK) {

            if (requestCode == 10002) {

                // The stored price is divided by 100 and then by 1.23. For example, 12300 becomes
                // 123.0 and then 100.0, and that value is reported with the PayU session key from
                // the result intent.
                double price = selectedPrice.getPrice().longValue() / 100.0 / 1.23;

                AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_pu", product.getIdToTrack(), product.getName(), product.getCategory(), price, data.getStringExtra(CustomWebViewFragment.PAYU_SESSION_KEY), "PLN", null);
                AnalyticsTracker.trackTransaction(product.getIdToTrack(), product.getName(), product.getCategory(), price, data.getStringExtra(CustomWebViewFragment.PAYU_SESSION_KEY), "PLN");

            } else if (requestCode == 10003) {

                // This path uses long division by 100, so any fraction is dropped: 12345 is
                // reported as 123. The string "PayPal" takes the place of a session id.
                AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_pp", product.getIdToTrack(), product.getName(), product.getCategory(), selectedPrice.getPrice().longValue() / 100L, "PayPal", "PLN", null);
                AnalyticsTracker.trackTransaction(product.getIdToTrack(), product.getName(), product.getCategory(), selectedPrice.getPrice().longValue() / 100L, "PayPal", "PLN");

            }

            getActivity().finish();

        }

    }

    /**
     * One-time Google Play purchase of the selected lifetime price. If the data manager already
     * holds a purchase for this item and price, it is registered with the presenter again instead
     * of being bought a second time.
     */
    public void btGooglePlay() {

        if (selectedPrice != null) {

            showProgress();

            if (analyticsCategory != null) {

                if (analyticsCategory == AnalyticsTracker.Category.PREMIUM) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:Google Play", "premium_click_pay_google_play", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.MEGAPACK) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:Google Play", "megapack_click_pay_google_play", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.PROFESSIONAL_COURSE) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:Google Play", "professional_course_click_pay_google", null);

                }

            }

            try {

                PurchasedItem purchasedItem = MilerioApplication.getInstance().getDataManager().getPurchasedItem(product.getItemId(), selectedPrice.getId());
                if (purchasedItem != null) {

                    getPresenter().registerPurchase(purchasedItem, false, product.getItemId());

                } else {

                    // The store SKU is built from the item id and the price id, so item 42 with
                    // price 7 queries "item_42_7".
                    getPresenter().queryItemSku("item_" + product.getItemId() + "_" + selectedPrice.getId());
                    hideProgress();

                }

            } catch (IllegalStateException e) {

                // An IllegalStateException from the data manager or presenter is caught here; the
                // spinner is hidden and an error toast is shown.
                ToastHelper.show(getActivity(), R.string.dialog_premium_response_error, Toast.LENGTH_SHORT);
                hideProgress();
                Log.v(TAG, "Error launching purchase flow.");

            }

        }

    }

    /**
     * PayPal path: logs the category click and starts web payment system 1. It does nothing when
     * no lifetime price is selected.
     */
    public void btPayPalOnClick() {

        if (selectedPrice != null) {

            if (analyticsCategory != null) {

                if (analyticsCategory == AnalyticsTracker.Category.PREMIUM) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayPal", "premium_click_pay_paypal", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.MEGAPACK) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayPal", "megapack_click_pay_paypal", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.PROFESSIONAL_COURSE) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayPal", "professional_course_click_pay_paypal", null);

                }

            }

            startWebPayment(1);

        }

    }

    /**
     * PayU path: logs the category click and starts web payment system 2. It does nothing when no
     * lifetime price is selected.
     */
    public void btPayUOnClick() {

        if (selectedPrice != null) {

            if (analyticsCategory != null) {

                if (analyticsCategory == AnalyticsTracker.Category.PREMIUM) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayU", "premium_click_pay_payu", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.MEGAPACK) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayU", "megapack_click_pay_payu", null);

                } else if (analyticsCategory == AnalyticsTracker.Category.PROFESSIONAL_COURSE) {

                    AnalyticsTracker.trackEvent(analyticsCategory, AnalyticsTracker.Action.CLICK, "Pay:PayU", "professional_course_click_pay_payu", null);

                }

            }

            startWebPayment(2);

        }

    }

    /**
     * The radio group also reports the button that was unchecked, so only the newly checked button
     * updates the presenter's payment method.
     */
    public void onPaymentChanged(CompoundButton compoundButton, boolean checked) {

        if (checked) {

            if (compoundButton.getId() == rbGooglePlay.getId()) {

                getPresenter().setPaymentMethod(PurchasePresenter.PaymentMethod.GOOGLE_PLAY);

            } else if (compoundButton.getId() == rbPaypal.getId()) {

                getPresenter().setPaymentMethod(PurchasePresenter.PaymentMethod.PAYPAL);

            } else if (compoundButton.getId() == rbPayU.getId()) {

                getPresenter().setPaymentMethod(PurchasePresenter.PaymentMethod.PAYU);

            }

        }

    }

    /**
     * Read by the presenter to learn which lifetime price is chosen.
     */
    @Override
    public PriceModel getSelectedPrice() {

        return selectedPrice;

    }

    @Override
    public SkuDetails getSelectedSkuDetails() {

        return selectedSkuDetails;

    }

    @Override
    public void hideProgress() {

        if (progressDialog != null) progressDialog.dismiss();

    }

    /**
     * Does nothing if the dialog is already showing, so the repeated calls in onPurchaseClick and
     * the payment methods show a single spinner. It builds the dialog lazily if initViews has not
     * run, and needs an attached context.
     */
    @Override
    public void showProgress() {

        if (progressDialog != null && progressDialog.isShowing()) return;

        if (getContext() != null) {

            if (progressDialog == null) {

                progressDialog = ProgressDialogFactory.buildProgressDialogById(R.string.please_wait, false, getContext());

            }

            progressDialog.show();

        }

    }

    @Override
    public void hideLoading() {


    }

    /**
     * Each payment radio button is shown only when the presenter reports that method as supported.
     */
    @Override
    public void setButtonsState(boolean isGooglePlaySupported, boolean isPaypalSupported, boolean isPayUSupported) {

        rbGooglePlay.setVisibility(isGooglePlaySupported ? View.VISIBLE : View.GONE);
        rbPayU.setVisibility(isPayUSupported ? View.VISIBLE : View.GONE);
        rbPaypal.setVisibility(isPaypalSupported ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showMessage(int resId, int duration) {

        ToastHelper.show(getActivity(), resId, duration);

    }

    /**
     * Returning false means the presenter is not kept and is built again by createPresenter for
     * each new fragment instance.
     */
    protected boolean shouldRetainPresenter() {

        return false;

    }

    @Override
    protected PurchasePresenter createPresenter() {

        this.product = Parcels.unwrap(getArguments().getParcelable("KEY_PRODUCT"));
        Product subsProduct = Parcels.unwrap(getArguments().getParcelable("KEY_SUBS_PRODUCT"));

        return new PurchasePresenter(this, getArguments().getInt("KEY_OFFER_TYPE"), product, subsProduct);

    }

    /**
     * Unchecks every row and drops the subscription choice but keeps selectedPrice, so
     * onPurchaseClick can still fall back to it.
     */
    private void clearSelection() {

        selectedSkuDetails = null;

        if (priceItemViews != null) {

            for (PriceItemView item : priceItemViews) {

                item.setChecked(false);

            }

        }

        if (subscriptionItemViews != null) {

            for (SubscriptionItemView item : subscriptionItemViews) {

                item.setChecked(false);

            }

        }

    }

    /**
     * The Answers checkout event is sent only when Fabric is initialized. Billing then starts on
     * the presenter for the current product.
     */
    private void loadData() {

        if (Fabric.isInitialized()) {

            Answers.getInstance().logStartCheckout(new StartCheckoutEvent());

        }

        getPresenter().startBilling(getContext(), product);

    }

    /**
     * Logs the guarantee view and shows the guarantee dialog on the fragment manager, tagged with
     * the dialog's class name.
     */
    public void tvGuaranteeClick() {

        AnalyticsTracker.trackEvent(AnalyticsTracker.Category.PURCHASE, AnalyticsTracker.Action.SHOW, "Guarantee", "purchase_show_guarantee", null);
        GuaranteeDialogFragment.newInstance().show(getFragmentManager(), GuaranteeDialogFragment.class.getSimpleName());

    }

    /**
     * Stores the SKU details, SKU and subscription flag on the presenter, then starts the Google
     * Play subscription flow. It does nothing when no subscription is selected.
     */
    private void launchSubscriptionPurchase() {

        if (selectedSkuDetails != null) {

            getPresenter().setSkuDetails(selectedSkuDetails);
            getPresenter().setSku(selectedSkuDetails.getSku());
            getPresenter().setSubscription(true);
            BillingClient billingClient = getPresenter().getBillingClient();
            FragmentActivity activity = getActivity();

            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(selectedSkuDetails);

            billingClient.launchBillingFlow(activity, builder.build());

        }

    }

    /**
     * Marks the row checked and stores its model. The discount label is 75% only for a discounted
     * subscription; lifetime prices always show 50%.
     */
    private void selectItem(View view) {

        if (view instanceof SubscriptionItemView) {

            SubscriptionItemView item = (SubscriptionItemView) view;

            item.setChecked(true);
            this.selectedSkuDetails = item.getSkuDetails();

            tvDiscount.setText(item.isDiscounted()
                ? getString(R.string.purchase_75_percentage_discount)
                : getString(R.string.purchase_50_percentage_discount));

        } else if (view instanceof PriceItemView) {

            PriceItemView item = (PriceItemView) view;

            item.setChecked(true);
            this.selectedPrice = item.getPriceModel();
            tvDiscount.setText(getString(R.string.purchase_50_percentage_discount));

        }

    }

    /**
     * Dispatches on the checked payment radio button. For Google Play a selected subscription wins
     * over a lifetime price. If no button is checked, nothing happens.
     */
    public void onPurchaseClick() {

        int checkedId = rgPurchaseType.getCheckedRadioButtonId();
        if (checkedId == R.id.rbGooglePlay) {

            if (selectedSkuDetails != null) {

                launchSubscriptionPurchase();

            } else if (selectedPrice != null) {

                showProgress();
                btGooglePlay();

            }

        } else if (checkedId == R.id.rbPayU) {

            showProgress();
            btPayUOnClick();

        } else if (checkedId == R.id.rbPaypal) {

            showProgress();
            btPayPalOnClick();

        }

    }

}
