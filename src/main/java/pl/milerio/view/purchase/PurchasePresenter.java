/*
 * Runs the purchase screen. It gets a product's prices, sorts them by payment system and drives
 * the Google Play billing flow. `startBilling` is the entry point: with no product it first loads
 * the premium list and its prices, which rebuilds `mainProduct` and calls `startBilling` again.
 * Once the billing connection is set up, `querySubscriptions` and then `queryLifetimePrices` fill
 * `skuList` and `gpPrices`; `splitPaymentPrices` fills the PayPal and PayU lists, and
 * `setPaymentMethod` later chooses which list to show. A completed purchase is either acknowledged
 * as a subscription (restore mode) or registered with the server and consumed, and both paths end
 * by posting events. `billingClient` stays null until `startBilling` runs with a product, so the
 * query, acknowledge and consume paths depend on it having run.
 */
package pl.milerio.view.purchase;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.PriceUtils;
import app.util.PromotionUtils;
import app.util.event.ItemPurchasedEvent;
import app.util.events.PremiumCodeEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.api.GooglePlayApi;
import pl.milerio.connection.api.PaymentApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.connection.model.Product;
import pl.milerio.connection.model.PurchasedItem;

public class PurchasePresenter extends ViewPresenter<PurchaseView> {

  /**
   * Created in `startBilling`; null before that.
   */
  private BillingClient billingClient;
  /**
   * Replaced by `loadProductPrices` with a product built from the premium data; also used as the
   * source of analytics fields.
   */
  private Product mainProduct;
  private Product alternateProduct;
  private ApiCall<PricesContainerModel> pricesRequest;
  private ApiCall<ListContainerModel<PremiumsModel>> premiumsRequest;
  /**
   * Read by the billing listener to choose between acknowledging a subscription and registering a
   * one-off purchase.
   */
  private boolean restoreMode;
  /**
   * Set by `queryItemSku` or `setSkuDetails`; only its currency code is read, for analytics, with
   * "PLN" used when it is null.
   */
  private SkuDetails skuDetails;
  /**
   * Subscription SKUs from Play; replaced only when the subscription query succeeds.
   */
  private List<SkuDetails> skuList = new ArrayList<>();
  /**
   * The price lists are appended to by the queries and by `splitPaymentPrices`, and they are what
   * `setPaymentMethod` shows.
   */
  private List<PriceModel> gpPrices = new ArrayList<>();
  private List<PriceModel> paypalPrices = new ArrayList<>();
  private List<PriceModel> payuPrices = new ArrayList<>();
  /**
   * Shared by every `registerPurchase` call on this presenter: failures 1 and 2 retry, and the
   * third failure stops retrying, so there are three attempts in total.
   */
  private int retryCount = 0;

  /**
   * `alternateProduct` is used only when `mainProduct` is not premium, as the source of
   * subscription SKUs.
   */
  PurchasePresenter(PurchaseView view, int position, Product mainProduct, Product alternateProduct) {
    super(view);
    this.mainProduct = mainProduct;
    this.alternateProduct = alternateProduct;
  }

  /**
   * Queries one-time Play items for the main product; courses query with item id 0 rather than
   * their own. Each returned SKU is paired with every LIFETIME price, and a copy of that price
   * gets the Play amount, so two SKUs and one LIFETIME price add two entries.
   */
  private void queryLifetimePrices() {
    SkuDetailsParams.Builder getSkuDetailsQuery = SkuDetailsParams.newBuilder();
    getSkuDetailsQuery.setSkusList(PriceUtils.buildItemIds(mainProduct.isCourse() ? 0 : mainProduct.getItemId(), mainProduct.getPrices(), false, true));
    getSkuDetailsQuery.setType("inapp");
    billingClient.querySkuDetailsAsync(
      getSkuDetailsQuery.build(), (billingResult, list) -> {
        if (billingResult.getResponseCode() == 0 && getView() != null) {
          for (SkuDetails skuDetails : list) {
            for (PriceModel price : mainProduct.getPrices()) {
              PriceModel priceCopy = price.copy();
              if (price.getType().equals("LIFETIME")) {
                // Micros divided by 10000 gives hundredths of the currency unit, and the old price
                // is set to twice that: 19,990,000 micros gives a price of 1999 and an old price
                // of 3998.
                priceCopy.setPrice(skuDetails.getPriceAmountMicros() / 10000);
                priceCopy.setOldPrice((skuDetails.getPriceAmountMicros() * 2) / 10000);
                priceCopy.setCurrency(skuDetails.getPriceCurrencyCode());
                gpPrices.add(priceCopy);
              }
            }
          }
        }

        // Runs even when the response code is not 0, so the view is still shown whatever lists are
        // already filled.
        if (getView() != null) {
          getView().showPrices(skuList, gpPrices, true);
        }
      });
  }

  /**
   * Subscription SKUs come from the main product if it is premium, otherwise from the alternate
   * product.
   */
  private void querySubscriptions() {
    SkuDetailsParams.Builder getSkuDetailsQuery = SkuDetailsParams.newBuilder();

    Product subscriptionProduct = null;
    if (mainProduct.isPremium()) {
      subscriptionProduct = mainProduct;
    } else {
      subscriptionProduct = alternateProduct;
    }
    // Returning here also skips `queryLifetimePrices`, which is only reached from this query's
    // callback, so `gpPrices` is not filled in this case.
    if (subscriptionProduct == null || subscriptionProduct.getPrices() == null) {
      return;
    }
    getSkuDetailsQuery.setSkusList(PriceUtils.buildItemIds(subscriptionProduct.getItemId(), subscriptionProduct.getPrices(), true, false));
    getSkuDetailsQuery.setType("subs");
    billingClient.querySkuDetailsAsync(
      getSkuDetailsQuery.build(),
      (billingResult, list) -> {
        // `skuList` keeps its old value when the query fails; the lifetime query is chained after
        // it either way, so subscriptions always load before the lifetime prices.
        if (billingResult.getResponseCode() == 0 && getView() != null) {
          skuList = list;
        }
        queryLifetimePrices();
      });
  }

  /**
   * Sorts the main product's PayPal and PayU prices into their lists; for a course, only prices
   * with a forever period are kept. Google Play is always enabled, while the other two buttons are
   * enabled only if their list is non-empty.
   */
  private void splitPaymentPrices() {
    boolean isCourse = mainProduct.isCourse();
    for (PriceModel price : mainProduct.getPrices()) {
      if (price.getSystem().equals("payu") || price.getSystem().equals("paypal")) {
        if (isCourse && !price.isForeverPeriod()) {
          continue;
        }
        if (price.getSystem().equals("paypal")) {
          paypalPrices.add(price);
        }
        if (price.getSystem().equals("payu")) {
          payuPrices.add(price);
        }
      }
    }
    getView().setButtonsState(true, paypalPrices.size() > 0, payuPrices.size() > 0);
  }

  /**
   * Cancels any pending premium and price requests so their callbacks do not reach a destroyed
   * view.
   */
  @Override
  public void onDestroy() {
    if (premiumsRequest != null) {
      premiumsRequest.cancel();
    }
    if (pricesRequest != null) {
      pricesRequest.cancel();
    }
    super.onDestroy();
  }

  public BillingClient getBillingClient() {
    return billingClient;
  }

  /**
   * Expects ids of the form "item_<itemId>_<priceId>": "item_42_7" gives itemId 42 and priceId 7.
   * Anything with fewer than three parts returns without querying, and non-numeric parts throw
   * `NumberFormatException`.
   */
  public void queryItemSku(String idPriceStr) {
    int itemId, priceId;
    String[] splitSku = idPriceStr.split("_");
    if (splitSku.length > 2) {
      itemId = Integer.parseInt(splitSku[1]);
      priceId = Integer.parseInt(splitSku[2]);
    } else {
      return;
    }
    SkuDetailsParams.Builder getSkuDetailsQuery = SkuDetailsParams.newBuilder();
    List<String> skuList = new ArrayList<>();
    skuList.add(idPriceStr);
    getSkuDetailsQuery.setSkusList(skuList);
    getSkuDetailsQuery.setType("inapp");
    SkuDetailsParams params = getSkuDetailsQuery.build();
    billingClient.querySkuDetailsAsync(
      params,
      (billingResult, list) -> {
        // Responses with a non-zero code are ignored, so no billing flow starts.
        if (billingResult.getResponseCode() == 0) {
          // When the SKU for a specific item is not found, the query is repeated once with item id
          // 0: "item_42_7" becomes "item_0_7". Since itemId is then 0, this condition cannot retry
          // again.
          if (list.size() == 0 && itemId != 0) {
            // fall back to the generic item SKU for this price
            queryItemSku("item_0_" + String.valueOf(priceId));
          } else {
            // The first match is stored so its currency code can be used later in analytics.
            skuDetails = list.get(0);
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(list.get(0));
            getView().launchBillingFlow(builder.build());
          }
        }
      });
  }

  /**
   * Chooses which price list `setPaymentMethod` shows.
   */
  public enum PaymentMethod {GOOGLE_PLAY, PAYPAL, PAYU}

  /**
   * Despite its name, it only sends a report with the text "android buying <purchaseName>" and
   * debug info through `EnrichApi.reportError`; every callback ignores the result.
   */
  void setSku(String purchaseName) {
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {
      @Override
      public void onFinished() {

      }

      @Override
      public retrofit2.Call<IdModel> createCall(EnrichApi api) {
        return api.reportError("android buying " + purchaseName, "application", AppUtils.buildDebugInfo(PurchaseFragment.class.getSimpleName()));
      }

      @Override
      public void onSuccess(IdModel model) {

      }

      @Override
      public void onFailure(Exception e) {

      }
    }, EnrichApi.class);
  }

  public void setSubscription(boolean restoreMode) {
    this.restoreMode = restoreMode;
  }

  /**
   * `skuList` is passed for every method, but only the Google Play list gets the `true` flag.
   */
  public void setPaymentMethod(PaymentMethod paymentMethod) {
    switch (paymentMethod) {
      case GOOGLE_PLAY:
        getView().showPrices(skuList, gpPrices, true);
        break;
      case PAYPAL:
        getView().showPrices(skuList, paypalPrices, false);
        break;
      case PAYU:
        getView().showPrices(skuList, payuPrices, false);
        break;
    }
  }

  public void setSkuDetails(SkuDetails skuDetails) {
    this.skuDetails = skuDetails;
  }

  /**
   * Loads the premium list using the authenticated call when a user email is stored and the public
   * call otherwise; only the first premium is used, and it is passed on to `loadProductPrices`.
   */
  public void loadPremiumProduct(Context context) {
    AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
    getView().showProgress();
    premiumsRequest = MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<ListContainerModel<PremiumsModel>, PremiumApi>() {
      @Override
      public void onSuccess(ListContainerModel<PremiumsModel> model, String etag) {
        PremiumsModel premium = model.getItems().get(0);
        loadProductPrices(context, premium);
      }

      @Override
      public void onFinished() {
      }

      @Override
      public void onFailure(Exception e) {
        getView().hideProgress();
        getView().hideLoading();
      }

      @Override
      public ApiCall<ListContainerModel<PremiumsModel>> createCall(PremiumApi api) {
        return preferences.hasUserEmail() ? api.getPremiumsCall() : api.getPremiumsPublicCall();
      }
    }, PremiumApi.class, false);
  }

  /**
   * On success, promotion applies if either the premium or `PromotionUtils` reports it. The
   * filtered prices become a new `mainProduct`, which is set before `startBilling` because
   * `splitPaymentPrices` reads the field and not the argument.
   */
  public void loadProductPrices(Context context, PremiumsModel premium) {
    AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
    pricesRequest = MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<PricesContainerModel, PaymentApi>() {
      @Override
      public void onSuccess(PricesContainerModel model, String etag) {
        boolean promoEnabled = premium.isPromoEnabled() || PromotionUtils.isPremiumActive();
        List<PriceModel> prices = PriceUtils.filterPrices(model, premium, promoEnabled);
        mainProduct = new Product(null, premium.getId(), premium.getName(), "premium", premium.getJnId(), prices);
        getView().showProduct(mainProduct);
        startBilling(context, mainProduct);
        getView().hideProgress();
      }

      @Override
      public void onFinished() {
      }

      @Override
      public void onFailure(Exception e) {
        getView().hideProgress();
      }

      @Override
      public ApiCall<PricesContainerModel> createCall(PaymentApi api) {
        return preferences.hasUserEmail() ? api.getPayuPricesCall() : api.getPayuPricesNoAuthCall();
      }
    }, PaymentApi.class, false);
  }

  /**
   * Called with null, it loads the premium product and comes back here via `loadProductPrices`
   * with a product.
   */
  void startBilling(Context context, Product product) {
    if (product == null) {
      loadPremiumProduct(context);
      return;
    }
    splitPaymentPrices();
    BillingClient.Builder builder = BillingClient.newBuilder(context);
    // The billing client is built with pending purchases enabled.
    builder.enablePendingPurchases();
    // Only the first purchase of a successful result is handled. In the non-restore path the
    // purchase is saved in preferences before it is sent to the server; `registerPurchase` removes
    // it only after Play has consumed it.
    builder.setListener((billingResult, purchases) -> {
      if (billingResult.getResponseCode() == 0) {
        com.android.billingclient.api.Purchase purchase = purchases.get(0);
        if (restoreMode) {
          acknowledgePurchase(purchase);
        } else {
          PurchasedItem purchasedItem = new PurchasedItem();
          purchasedItem.fromPurchase(purchase, product.getItemId());
          MilerioApplication.getInstance().getPreferences().addPurchase(purchasedItem);
          registerPurchase(purchasedItem, true, product.getId());
        }
      }
    });
    billingClient = builder.build();
    // `querySubscriptions` runs on setup completion without checking the result code, and
    // disconnection is ignored.
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingServiceDisconnected() {
      }

      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        querySubscriptions();
      }
    });
  }

  /**
   * The subscription's original JSON goes to the server first, and the purchase is acknowledged
   * with Play only if that call succeeds.
   */
  private void acknowledgePurchase(com.android.billingclient.api.Purchase purchase) {
    getView().showProgress();
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, GooglePlayApi>() {
      @Override
      public void onFinished() {
      }

      @Override
      public retrofit2.Call<Void> createCall(GooglePlayApi api) {
        return api.registerSubscription(purchase.getOriginalJson());
      }

      @Override
      public void onSuccess(Void model) {
        AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
        acknowledgeParams.setPurchaseToken(purchase.getPurchaseToken());
        acknowledgeParams.setDeveloperPayload(purchase.getDeveloperPayload());
        billingClient.acknowledgePurchase(acknowledgeParams.build(), billingResult -> {
          // Analytics value is micros / 1,000,000 × 0.57: 49,990,000 micros gives 49.99 × 0.57 ≈
          // 28.49.
          double price = ((PurchaseView) getView()).getSelectedSkuDetails().getPriceAmountMicros() / 1000000.0 * 0.57;
          AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_sub", mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchase.getOrderId(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN", null);
          AnalyticsTracker.trackPurchase(mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchase.getOrderId(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN");
          if (getView() != null) {
            getView().closeScreen();
          }
          org.greenrobot.eventbus.EventBus.getDefault().post(new PremiumCodeEvent());
          org.greenrobot.eventbus.EventBus.getDefault().post(new ItemPurchasedEvent(0));
        });
      }

      @Override
      public void onFailure(Exception e) {
        if (getView() != null) {
          // On server failure the loading state is shown, and nothing is acknowledged.
          getView().showLoading();
        }
      }
    }, GooglePlayApi.class);
  }

  /**
   * The purchase is registered with the server and then consumed with Play, with the order id as
   * payload. After a successful consume, the local record is removed and events are posted: both
   * events in premium mode, `PremiumCodeEvent` when `productId` is null, and otherwise
   * `ItemPurchasedEvent(productId)`.
   */
  public void registerPurchase(PurchasedItem purchasedItem, boolean showSuccessMessage, Integer productId) {
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, GooglePlayApi>() {
      @Override
      public void onFinished() {
      }

      @Override
      public retrofit2.Call<Void> createCall(GooglePlayApi api) {
        return api.registerPurchase(purchasedItem.getItemId(), purchasedItem.getPriceId(), purchasedItem.getOrderId(), MilerioApplication.getInstance().getPreferences().getUserEmailOrName(), purchasedItem.getWhen(), 120, purchasedItem.getData(), purchasedItem.getHash(), true);
      }

      @Override
      public void onSuccess(Void model) {
        com.android.billingclient.api.ConsumeParams.Builder consumeParams = com.android.billingclient.api.ConsumeParams.newBuilder();
        // The purchase token passed to Play comes from `toPayload()`.
        consumeParams.setPurchaseToken(purchasedItem.toPayload());
        consumeParams.setDeveloperPayload(purchasedItem.getOrderId());
        billingClient.consumeAsync(consumeParams.build(), (billingResult, message) -> {
          if (billingResult.getResponseCode() == 0) {
            // `getSelectedPrice` is in hundredths, so 1999 becomes 19.99 × 0.57 ≈ 11.39.
            double price = getView().getSelectedPrice().getPrice() / 100.0 * 0.57;
            AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_gp", mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchasedItem.getData(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN", null);
            AnalyticsTracker.trackPurchase(mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchasedItem.getData(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN");
            MilerioApplication.getInstance().getPreferences().removePurchase(purchasedItem);
            if (AppEnvironment.isPremiumMode()) {
              org.greenrobot.eventbus.EventBus.getDefault().post(new PremiumCodeEvent());
              org.greenrobot.eventbus.EventBus.getDefault().post(new ItemPurchasedEvent(0));
            } else if (productId == null) {
              org.greenrobot.eventbus.EventBus.getDefault().post(new PremiumCodeEvent());
            } else {
              org.greenrobot.eventbus.EventBus.getDefault().post(new ItemPurchasedEvent(productId));
            }
            getView().hideProgress();
            if (showSuccessMessage) {
              getView().showMessage(StringResources.dialog_premium_response_success, Toast.LENGTH_SHORT);
              getView().startPurchase();
            } else {
              // Without a success message, the same item and price are queried again; the id is
              // rebuilt as "item_<itemId>_<priceId>", which is the form `queryItemSku` parses.
              queryItemSku("item_" + purchasedItem.getItemId() + "_" + purchasedItem.getPriceId());
            }
          } else {
            // When the consume fails, the local record is kept and the purchase screen starts
            // over.
            getView().hideProgress();
            getView().startPurchase();
          }
        });
      }

      @Override
      public void onFailure(Exception e) {
        // Retries the whole registration until `retryCount` reaches 3.
        retryCount++;
        if (retryCount < 3) {
          registerPurchase(purchasedItem, showSuccessMessage, productId);
        } else {
          getView().hideProgress();
          getView().startPurchase();
        }
      }
    }, GooglePlayApi.class);
  }
}
