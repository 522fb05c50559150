package pl.milerio.view.purchase;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.a;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.PriceUtils;
import app.util.PromotionUtils;
import app.util.event.ItemPurchasedEvent;
import app.util.event.PremiumCodeEvent;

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

/**
 * Collects Google Play, PayPal and PayU prices for mainProduct and drives the billing flow. Google
 * Play lists come from billing queries; PayPal and PayU lists come from mainProduct's own prices.
 */
public class PurchasePresenter extends ViewPresenter<PurchaseView> {

  private c_2 billingClient;
  private Product mainProduct;
  private Product alternateProduct;
  private ApiCall<PricesContainerModel> pricesRequest;
  private ApiCall<ListContainerModel<PremiumsModel>> premiumsRequest;
  private boolean restoreMode;
  private n_2 skuDetails;
  private List<n_2> skuList = new ArrayList<>();
  private List<PriceModel> gpPrices = new ArrayList<>();
  private List<PriceModel> paypalPrices = new ArrayList<>();
  private List<PriceModel> payuPrices = new ArrayList<>();
  private int retryCount = 0;

  PurchasePresenter(PurchaseView view, int position, Product mainProduct, Product alternateProduct) {
    super(view);
    this.mainProduct = mainProduct;
    this.alternateProduct = alternateProduct;
  }

  private void queryLifetimePrices() {
    o_2.a getSkuDetailsQuery = o_2.d();
    getSkuDetailsQuery.a(PriceUtils.buildItemIds(mainProduct.isCourse() ? 0 : mainProduct.getItemId(), mainProduct.getPrices(), false, true));
    getSkuDetailsQuery.a("inapp");
    billingClient.a(
      getSkuDetailsQuery.a(), (billingResult, list) -> {
        if (billingResult.a() == 0 && getView() != null) {
          for (n_2 skuDetails : list) {
            for (PriceModel price : mainProduct.getPrices()) {
              PriceModel priceCopy = price.copy();
              if (price.getType().equals("LIFETIME")) {
                // For example, 12990000 gives a price of 1299 and an old price of 2598. Each
                // returned SKU adds a copy of every LIFETIME price.
                priceCopy.setPrice(skuDetails.c() / 10000);
                priceCopy.setOldPrice((skuDetails.c() * 2) / 10000);
                priceCopy.setCurrency(skuDetails.d());
                gpPrices.add(priceCopy);
              }
            }
          }
        }

        // This also runs after a failed query, showing whatever gpPrices holds.
        if (getView() != null) {
          getView().showPrices(skuList, gpPrices, true);
        }
      });
  }

  private void querySubscriptions() {
    o_2.a getSkuDetailsQuery = o_2.d();

    Product subscriptionProduct = null;
    if (mainProduct.isPremium()) {
      subscriptionProduct = mainProduct;
    } else {
      subscriptionProduct = alternateProduct;
    }
    // Without a subscription product or its prices nothing is queried, and lifetime prices, which
    // are chained from this query's callback, are not loaded either.
    if (subscriptionProduct == null || subscriptionProduct.getPrices() == null) {
      return;
    }
    getSkuDetailsQuery.a(PriceUtils.buildItemIds(subscriptionProduct.getItemId(), subscriptionProduct.getPrices(), true, false));
    getSkuDetailsQuery.a("subs");
    billingClient.a(
      getSkuDetailsQuery.a(),
      (billingResult, list) -> {
        if (billingResult.a() == 0 && getView() != null) {
          skuList = list;
        }
        // Lifetime prices are queried whatever the subscription result, so prices are still shown
        // after a failed subscription query, with skuList left as it was.
        queryLifetimePrices();
      });
  }

  private void splitPaymentPrices() {
    boolean isCourse = mainProduct.isCourse();
    for (PriceModel price : mainProduct.getPrices()) {
      if (price.getSystem().equals("payu") || price.getSystem().equals("paypal")) {
        // For courses, only forever-period PayPal and PayU prices are kept.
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
    // The Google Play button is always enabled; PayPal and PayU are enabled only when at least one
    // price was collected for them.
    getView().setButtonsState(true, paypalPrices.size() > 0, payuPrices.size() > 0);
  }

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

  public c_2 getBillingClient() {
    return billingClient;
  }

  /**
   * Expects "<prefix>_<itemId>_<priceId>", e.g. "item_12_3". Fewer than three parts returns
   * without a query, and non-numeric parts throw NumberFormatException.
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
    o_2.a getSkuDetailsQuery = o_2.d();
    List<String> skuList = new ArrayList<>();
    skuList.add(idPriceStr);
    getSkuDetailsQuery.a(skuList);
    getSkuDetailsQuery.a("inapp");
    o_2 params = getSkuDetailsQuery.a();
    billingClient.a(
      params,
      (billingResult, list) -> {
        if (billingResult.a() == 0) {
          // An empty result for a specific item retries with item 0 and the same price. With
          // itemId 0 this branch is not taken again, which ends the recursion.
          if (list.size() == 0 && itemId != 0) {
            // fall back to the generic item SKU for this price
            queryItemSku("item_0_" + String.valueOf(priceId));
          } else {
            skuDetails = list.get(0);
            f_2.a builder = f_2.l();
            builder.a(list.get(0));
            getView().showBillingError(builder.a());
          }
        }
      });
  }

  public enum PaymentMethod {GOOGLE_PLAY, PAYPAL, PAYU}

  void logBuyingEvent(String purchaseName) {
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {
      @Override
      public void onFinished() {

      }

      @Override
      public p.b<IdModel> createCall(EnrichApi api) {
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

  public void setRestoreMode(boolean restoreMode) {
    this.restoreMode = restoreMode;
  }

  public void showPricesFor(PaymentMethod paymentMethod) {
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

  public void setSkuDetails(n_2 skuDetails) {
    this.skuDetails = skuDetails;
  }

  public void loadPremiumProduct(Context context) {
    AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
    getView().onRestoreComplete();
    premiumsRequest = MilerioApplication.getInstance().getConnection().executeCall(new CoursesCallback<ListContainerModel<PremiumsModel>, PremiumApi>() {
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
        getView().showPurchaseSuccess();
        getView().hideLoading();
      }

      @Override
      public ApiCall<ListContainerModel<PremiumsModel>> createCall(PremiumApi api) {
        return preferences.hasUserEmail() ? api.getPremiumsCall() : api.getPremiumsPublicCall();
      }
    }, PremiumApi.class, false);
  }

  public void loadProductPrices(Context context, PremiumsModel premium) {
    AppPreferences2 preferences = MilerioApplication.getInstance().getPreferences();
    pricesRequest = MilerioApplication.getInstance().getConnection().executeCall(new CoursesCallback<PricesContainerModel, PaymentApi>() {
      @Override
      public void onSuccess(PricesContainerModel model, String etag) {
        boolean promoEnabled = premium.isPromoEnabled() || PromotionUtils.isPremiumActive();
        List<PriceModel> prices = PriceUtils.filterPrices(model, premium, promoEnabled);
        // mainProduct is replaced before billing starts, so the payment split and analytics use
        // the filtered prices.
        mainProduct = new Product(null, premium.getId(), premium.getName(), "premium", premium.getJnId(), prices);
        getView().showProduct(mainProduct);
        startBilling(context, mainProduct);
        getView().showPurchaseSuccess();
      }

      @Override
      public void onFinished() {
      }

      @Override
      public void onFailure(Exception e) {
        getView().showPurchaseSuccess();
      }

      @Override
      public ApiCall<PricesContainerModel> createCall(PaymentApi api) {
        return preferences.hasUserEmail() ? api.getPayuPricesCall() : api.getPayuPricesNoAuthCall();
      }
    }, PaymentApi.class, false);
  }

  /**
   * With no product, the premium product is loaded first; loadProductPrices then calls back into
   * this method with the product it built. Payment prices are split before the billing client is
   * built, so button states are set even if billing never connects.
   */
  void startBilling(Context context, Product product) {
    if (product == null) {
      loadPremiumProduct(context);
      return;
    }
    splitPaymentPrices();
    c_2.a builder = c_2.a(context);
    builder.b();
    // Only the first purchase in the update is handled. In restore mode it is acknowledged.
    // Otherwise it is stored in preferences before server registration and is removed only after a
    // successful consume in registerPurchase.
    builder.a((billingResult, purchases) -> {
      if (billingResult.a() == 0) {
        com.android.billingclient.api.l_2 purchase = purchases.get(0);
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
    billingClient = builder.a();
    billingClient.a(new e_2() {
      @Override
      public void a() {
      }

      @Override
      public void a(g_2 billingResult) {
        // Price queries start only from this callback: subscriptions first, then lifetime prices.
        querySubscriptions();
      }
    });
  }

  private void acknowledgePurchase(com.android.billingclient.api.l_2 purchase) {
    getView().onRestoreComplete();
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, GooglePlayApi>() {
      @Override
      public void onFinished() {
      }

      @Override
      public p.b<Void> createCall(GooglePlayApi api) {
        return api.registerSubscription(purchase.c());
      }

      @Override
      public void onSuccess(Void model) {
        // Acknowledging happens only after the server has registered the subscription; a failed
        // registration shows loading instead.
        a.a_2 acknowledgeParams = a.c();
        acknowledgeParams.a(purchase.a());
        acknowledgeParams.b(purchase.f());
        billingClient.a(acknowledgeParams.a(), billingResult -> {
          // For example, 12990000 / 1,000,000 × 0.57 = 7.4043. Currency falls back to "PLN" when
          // no SKU details are set.
          double price = ((PurchaseView) getView()).getSkuDetails().c() / 1000000.0 * 0.57;
          AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_sub", mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchase.b(), skuDetails != null ? skuDetails.d() : "PLN", null);
          AnalyticsTracker.trackPurchase(mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchase.b(), skuDetails != null ? skuDetails.d() : "PLN");
          if (getView() != null) {
            getView().closeScreen();
          }
          org.greenrobot.eventbus.c_2.d().b(new PremiumCodeEvent());
          org.greenrobot.eventbus.c_2.d().b(new ItemPurchasedEvent(0));
        });
      }

      @Override
      public void onFailure(Exception e) {
        if (getView() != null) {
          getView().showLoading();
        }
      }
    }, GooglePlayApi.class);
  }

  public void registerPurchase(PurchasedItem purchasedItem, boolean showSuccessMessage, Integer productId) {
    MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, GooglePlayApi>() {
      @Override
      public void onFinished() {
      }

      @Override
      public p.b<Void> createCall(GooglePlayApi api) {
        return api.registerPurchase(purchasedItem.getItemId(), purchasedItem.getPriceId(), purchasedItem.getOrderId(), MilerioApplication.getInstance().getPreferences().getUserEmailOrName(), purchasedItem.getWhen(), 120, purchasedItem.getData(), purchasedItem.getHash(), true);
      }

      @Override
      public void onSuccess(Void model) {
        com.android.billingclient.api.h_2.a consumeParams = com.android.billingclient.api.h_2.c();
        consumeParams.a(purchasedItem.toPayload());
        consumeParams.b(purchasedItem.getOrderId());
        billingClient.a(consumeParams.a(), (billingResult, message) -> {
          if (billingResult.a() == 0) {
            // For example, a selected price of 1299 gives 12.99 × 0.57 = 7.4043.
            double price = getView().getSelectedPrice().getPrice() / 100.0 * 0.57;
            AnalyticsTracker.trackProductPurchase("professional_course_show_pay_success_gp", mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchasedItem.getData(), skuDetails != null ? skuDetails.d() : "PLN", null);
            AnalyticsTracker.trackPurchase(mainProduct.getIdToTrack(), mainProduct.getName(), mainProduct.getCategory(), price, purchasedItem.getData(), skuDetails != null ? skuDetails.d() : "PLN");
            MilerioApplication.getInstance().getPreferences().removePurchase(purchasedItem);
            // Premium mode posts both events. Otherwise a null productId posts only the premium
            // event, and any other id posts an item event for it.
            if (AppEnvironment.isPremiumMode()) {
              org.greenrobot.eventbus.c_2.d().b(new PremiumCodeEvent());
              org.greenrobot.eventbus.c_2.d().b(new ItemPurchasedEvent(0));
            } else if (productId == null) {
              org.greenrobot.eventbus.c_2.d().b(new PremiumCodeEvent());
            } else {
              org.greenrobot.eventbus.c_2.d().b(new ItemPurchasedEvent(productId));
            }
            getView().showPurchaseSuccess();
            if (showSuccessMessage) {
              getView().showMessage(StringResources.dialog_premium_response_success, Toast.LENGTH_SHORT);
              getView().startPurchase();
            } else {
              // Rebuilds the SKU in the "item_<itemId>_<priceId>" form that queryItemSku parses.
              queryItemSku("item_" + purchasedItem.getItemId() + "_" + purchasedItem.getPriceId());
            }
          } else {
            getView().showPurchaseSuccess();
            getView().startPurchase();
          }
        });
      }

      @Override
      public void onFailure(Exception e) {
        // Failures are counted in a presenter-wide field, so the limit of three applies across
        // every registration made here; once it is reached, the purchase screen is restarted.
        retryCount++;
        if (retryCount < 3) {
          registerPurchase(purchasedItem, showSuccessMessage, productId);
        } else {
          getView().showPurchaseSuccess();
          getView().startPurchase();
        }
      }
    }, GooglePlayApi.class);
  }
}
