/*
 * Loads the premium offer, its price and its store subscription, then runs and verifies the
 * purchase. loadPremiums keeps the first premium, loadPrices picks one yearly or monthly price and
 * turns it into SKU ids, and startBillingConnection connects the store client and queries those
 * SKUs into subscriptionDetails. launchBillingFlow only works once that chain has finished, since
 * before then it returns null. Each purchase the store reports is registered with the server,
 * tracked in analytics with the price from selectedDetails, acknowledged, and then announced to
 * the view and on the EventBus.
 */
package pl.milerio.view.promo;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.PriceUtils;
import app.util.PromotionUtils;
import app.util.RemoteConfig;
import app.util.events.PremiumCodeEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.api.GooglePlayApi;
import pl.milerio.connection.api.PaymentApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.error.SubscriptionException;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;

class PremiumPresenter extends ViewPresenter<PremiumView> {

    /**
     * When true, the yearly period is chosen even if no promotion applies.
     */
    private final boolean yearly;
    /**
     * Set from the first item returned by loadPremiums; loadPrices and verifyPurchase read it, so
     * it must be loaded before either runs.
     */
    private PremiumsModel premiums;

    private BillingClient billingClient;
    /**
     * Built in loadPrices from the chosen price and used as the SKU list for querySubscriptions.
     */
    private List<String> skuIds;
    /**
     * Filled asynchronously by querySubscriptions; stays null until the store answers with
     * response code 0.
     */
    private List<SkuDetails> subscriptionDetails;
    /**
     * Chosen in launchBillingFlow and read later in verifyPurchase to get the price and currency
     * for analytics.
     */
    private SkuDetails selectedDetails;
    /**
     * Set true by loadPremiums and cleared on any load failure or when billing setup finishes,
     * whether or not setup succeeded.
     */
    private boolean loading;

    public PremiumPresenter(PremiumView view, boolean yearly) {
        super(view);
        this.yearly = yearly;
    }

    public PremiumsModel getPremiums() {
        return premiums;
    }

    public void querySubscriptions() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuIds);
        params.setType("subs");

        // Response code 0 is the billing library's OK code; any other result leaves
        // subscriptionDetails unchanged, so launchBillingFlow keeps returning null.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == 0) subscriptionDetails = skuDetailsList;
        });
    }

    public boolean isLoading() {
        return loading;
    }

    private void loadPrices(Context context) {
        MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<PricesContainerModel, PaymentApi>() {

            @Override
            public ApiCall<PricesContainerModel> createCall(PaymentApi api) {
                // Logged-in users get the authenticated price list; everyone else gets the no-auth
                // variant.
                if (MilerioApplication.getInstance().getPreferences().isLoggedIn())
                    return api.getPayuPricesCall();
                else
                    return api.getPayuPricesNoAuthCall();
            }

            @Override
            public void onSuccess(PricesContainerModel pricesContainerModel, String requestId) {
                List<PriceModel> included = new ArrayList<>();
                // The yearly period is used when a promo is enabled, a premium promotion is
                // active, or the presenter was built with yearly set.
                boolean isYearlySubscription = premiums.isPromoEnabled()
                        || PromotionUtils.isPremiumActive()
                        || PremiumPresenter.this.yearly;
                for (PriceModel price : PriceUtils.filterPrices(pricesContainerModel, premiums, isYearlySubscription)) {
                    // Keeps only the first filtered price whose period matches, so at most one
                    // price is kept; for example, yearly with periods [month, year, year] keeps
                    // the second price.
                    if ((isYearlySubscription && price.getPeriod().equals("year"))
                            || !isYearlySubscription && price.getPeriod().equals("month")) {
                        included.add(price);
                        break;
                    }
                }

                skuIds = PriceUtils.buildItemIds(premiums.getJnId(), included, true, false);
                // Billing starts only after the SKU ids exist, because the connection callback
                // queries them straight away.
                startBillingConnection(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Exception e) {
                // The view may already be detached, so every view call is guarded.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showError(e);
                }
                loading = false;
            }
        },
        PaymentApi.class, false);
    }

    void startBillingConnection(Context context) {
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(context);
        billingClientBuilder.enablePendingPurchases();
        // The listener receives store purchase updates; a null list is ignored, otherwise every
        // purchase is verified one by one.
        billingClientBuilder.setListener((billingResult, purchases) -> {
            if (purchases != null) {
                if (getView() != null) getView().showOwnedPurchases();
                for (Purchase purchase : purchases) {
                    verifyPurchase(purchase);
                }
            }
        });
        this.billingClient = billingClientBuilder.build();

        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                // The SKUs are queried only on a successful connection, but loading is cleared in
                // both cases.
                if (billingResult.getResponseCode() == 0) querySubscriptions();
                loading = false;
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void requestPurchaseId(String purchaseId) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<IdModel, EnrichApi>() {

            @Override
            public retrofit2.Call<IdModel> createCall(EnrichApi api) {
                // Sends the SKU being bought to the error-report endpoint with debug info; the
                // result is ignored either way.
                return api.reportError("android buying " + purchaseId, "application", AppUtils.buildDebugInfo(SubscriptionOfferFragment.class.getSimpleName()));
            }

            @Override
            public void onSuccess(IdModel idModel) {
                // do nothing
            }

            @Override
            public void onFailure(Exception e) {
                // do nothing
            }

            @Override
            public void onFinish() {

            }
        },
        EnrichApi.class);
    }

    private void verifyPurchase(Purchase purchase) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, GooglePlayApi>() {

            @Override
            public retrofit2.Call<Void> createCall(GooglePlayApi api) {
                // The store's raw purchase JSON is registered with the server before anything is
                // tracked or acknowledged.
                return api.registerSubscription(purchase.getOriginalJson());
            }

            @Override
            public void onSuccess(Void voidResponse) {
                // price in micros converted to currency units, minus the store commission
                double price = (selectedDetails.getPriceAmountMicros() / 1000000.0) * 0.57;
                AnalyticsTracker.trackProductPurchase(
                        "professional_course_show_pay_success_sub",
                        premiums.getId(),
                        premiums.getName(),
                        "premium",
                        price,
                        purchase.getOrderId(),
                        selectedDetails != null ? selectedDetails.getPriceCurrencyCode() : "PLN",
                        null
                );
                AnalyticsTracker.trackPurchase(
                        premiums.getId(),
                        premiums.getName(),
                        "premium",
                        price,
                        purchase.getOrderId(),
                        selectedDetails != null ? selectedDetails.getPriceCurrencyCode() : "PLN"
                );

                // The callback does not check the acknowledge result; the view is told the
                // purchase completed and a PremiumCodeEvent is posted for other subscribers.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(purchase.getDeveloperPayload()).build(), balanceResult -> {
                    if (getView() != null) getView().onPurchaseCompleted();
                    EventBus.getDefault().post(new PremiumCodeEvent());
                });
            }

            @Override
            public void onFailure(Exception e) {
                // A failed server registration skips analytics and acknowledgement.
                if (getView() != null) getView().onPurchaseFailed();
            }

            @Override
            public void onFinish() {

            }
        },
        GooglePlayApi.class);
    }

    public com.android.billingclient.api.BillingResult launchBillingFlow(Activity activity) {
        // Returns null until billing is built and at least one subscription detail has arrived.
        if (billingClient != null && subscriptionDetails != null && subscriptionDetails.size() > 0) {
            // The first detail is always the one sold.
            selectedDetails = subscriptionDetails.get(0);
            if (selectedDetails != null) {
                // The SKU is reported before the store flow opens, so it is sent even if the user
                // cancels.
                requestPurchaseId(selectedDetails.getSku());
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                flowParams.setSkuDetails(selectedDetails);
                return billingClient.launchBillingFlow(activity, flowParams.build());
            } else {

                // Logs the remote-config billing period to help trace which subscription could not
                // be opened.
                AnalyticsTracker.logException(new SubscriptionException(
                        "Can't open billing flow for subscription. Subscription type: " +
                                RemoteConfig.getInstance().getBillingPeriod()));
            }
        }

        return null;
    }

    public void loadPremiums(Context context) {
        loading = true;
        MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<ListContainerModel<PremiumsModel>, PremiumApi>() {

            @Override
            public ApiCall<ListContainerModel<PremiumsModel>> createCall(PremiumApi api) {
                return api.getPremiumsCall();
            }

            @Override
            public void onSuccess(ListContainerModel<PremiumsModel> listContainerModel, String requestId) {
                // Expects at least one item, because get(0) on an empty list throws.
                premiums = listContainerModel.getItems().get(0);
                loadPrices(context);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showError(e);
                }
                loading = false;
            }
        },
        PremiumApi.class, false);
    }
}
