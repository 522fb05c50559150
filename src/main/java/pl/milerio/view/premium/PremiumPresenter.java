/*
 * Loads premium offers and price lists from the server, asks Google Play Billing for subscription
 * details, and hands the combined result to a PremiumView. loadPremiums and loadPrices run side by
 * side, and each stores its own result. queryBillingPrices proceeds only once both premiums and
 * pricesContainer are set, so whichever response arrives last, or billing setup finishing,
 * triggers the Play query. The presenter registers on the default EventBus when it is built, and
 * onDestroy unregisters it and cancels pending calls. The Play query uses billingClient, which
 * startBillingClient sets.
 */
package pl.milerio.view.premium;

import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.PriceUtils;
import app.util.PromotionUtils;
import app.util.events.PremiumCodeEvent;
import app.util.events.PromoChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.base.StringResources;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.api.PaymentApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;

public class PremiumPresenter extends BasePresenter {

  private final AppPreferences2 settings;
  private final PremiumView view;
  /**
   * When false, premium-code events and reload do nothing, and onResume reuses loaded premiums
   * without also needing prices.
   */
  private boolean needsBilling = false;
  private AppPreferences2 userSettings;
  private BillingClient billingClient;
  private ApiCall<ListContainerModel<PremiumsModel>> premiumsRequest;
  private ApiCall<PricesContainerModel> pricesRequest;
  private Call<PremiumModel> premiumRequest;
  private List<PriceModel> prices;
  private PremiumsModel premiums;
  private PricesContainerModel pricesContainer;
  /**
   * Tokens from the last accepted cached responses. A forced response carrying the same token as
   * before is skipped.
   */
  private String lastPremiumsToken;
  private String lastPricesToken;

  PremiumPresenter(PremiumView view, boolean needsBilling, Context context) {
    this.needsBilling = needsBilling;
    EventBus.getDefault().register(this);
    this.settings = MilerioApplication.getInstance().getPreferences();
    this.view = view;
    userSettings = MilerioApplication.getInstance().getPreferences();
  }

  public void cancelRequests() {
    if (premiumRequest != null) {
      premiumRequest.cancel();
    }

    if (premiumsRequest != null) {
      premiumsRequest.cancel();
    }

    if (pricesRequest != null) {
      pricesRequest.cancel();
    }

    if (billingClient.isReady()) {
      billingClient.endConnection();
    }
  }

  private void queryBillingPrices() {
    // Both server results are needed. If either is missing this returns, and the next arriving
    // result calls it again.
    if (pricesContainer != null && premiums != null) {
      List<String> skuList = new ArrayList<>();
      // Promo pricing applies if the server, the view or PromotionUtils reports it active.
      boolean isPromoActive = premiums.isPromoEnabled() || view.isPromoActive() || PromotionUtils.isPremiumActive();
      List<PriceModel> premiumPrices = PriceUtils.filterPrices(pricesContainer, premiums, isPromoActive);
      view.setPromoEnabled(isPromoActive);
      prices = premiumPrices;
      // Builds the Play item ids from the premium's JnId and the filtered prices.
      skuList.addAll(PriceUtils.buildItemIds(premiums.getJnId(), prices, true, false));
      SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
      builder.setSkusList(skuList);
      // "subs" asks for subscription products rather than one-time purchases.
      builder.setType("subs");

      billingClient.querySkuDetailsAsync(
          builder.build(),
          (responseCode, skuDetailsList) -> {
            // Response code 0 is the billing library's OK code. Any other code falls back to
            // showing the server prices with no Play price and an empty currency.
            if (responseCode.getResponseCode() == 0 && view != null) {
              for (SkuDetails skuDetails : skuDetailsList) {
                // Only the first SKU with the ISO 8601 one-year period P1Y is used. Its
                // introductory price is in micros, so 19990000 becomes 19.99.
                if (skuDetails.getSubscriptionPeriod().equals("P1Y")) {
                  view.showPrices(prices, premiums, (skuDetails.getIntroductoryPriceAmountMicros() / 1E06), skuDetails.getPriceCurrencyCode());
                  view.hideProgress();
                  return;
                }
              }
            } else {
              // TODO: give the user feedback why buying through Google Play is not possible
              view.showPrices(prices, premiums, null, "");
              view.hideProgress();
            }
          });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregistering stops bus events from reaching the view after destruction.
    EventBus.getDefault().unregister(this);

    cancelRequests();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads when premiums were never loaded, or when billing needs prices and they are missing.
    // Otherwise it reuses the stored data and only reruns the Play query.
    if (premiums == null || (pricesContainer == null && needsBilling)) {
      loadPremiums();
      loadPrices();
    } else {
      queryBillingPrices();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyPremium(PremiumCodeEvent event) {
    // After a premium code event, both the user's premium state and the offers are fetched again.
    if (needsBilling) {
      loadPremium();
      loadPremiums();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPromoChanged(PromoChangedEvent event) {
    // Promo state changes which prices pass the filter, so the offers are fetched again and the
    // view is redrawn.
    loadPremiums();
    view.refreshView();
  }

  protected void loadPremium() {
    premiumRequest =
        MilerioApplication.getInstance().getConnection()
            .enqueue(
                new ApiCallback<PremiumModel, PremiumApi>() {
                  @Override
                  public Call<PremiumModel> createCall(PremiumApi api) {
                    return api.getPremium();
                  }

                  @Override
                  public void onSuccess(PremiumModel responseBody) {
                    // Stores the new premium state in preferences, which loadPremiums reads for
                    // course preselection.
                    settings.setUserPremium(responseBody);
                    queryBillingPrices();
                  }

                  @Override
                  public void onError(Exception e) {
                    view.hideProgress();
                    view.showError(e);
                  }

                  @Override
                  public void onFinished() {}
                },
                PremiumApi.class);
  }

  public void loadPremiums() {
    // forceLoad is true only when no premiums are stored yet. It goes to enqueueCached and also
    // enables the duplicate-token check below.
    final boolean forceLoad = premiums == null;
    view.showProgress(StringResources.please_wait);
    premiumsRequest =
        MilerioApplication.getInstance().getConnection()
            .enqueueCached(
                new CoursesCallback<ListContainerModel<PremiumsModel>, PremiumApi>() {
                  @Override
                  public void onSuccess(ListContainerModel<PremiumsModel> model, String lastToken) {
                    // When a forced request delivers a response whose token equals the last
                    // accepted one, it is ignored. For example, a second onSuccess with token "a"
                    // after "a" was already stored leaves premiums unchanged.
                    if (forceLoad && lastPremiumsToken != null && lastToken != null && lastPremiumsToken.equals(lastToken)) {
                      return;
                    }

                    // Only the first premiums item in the list is used.
                    premiums = model.getItems().get(0);

                    queryBillingPrices();

                    lastPremiumsToken = lastToken;
                    if (userSettings.getUserPremium() != null) {
                      view.selectCourses(userSettings.getUserPremium().getCoursesToSelect());
                    }
                  }

                  @Override
                  public void onError(Exception e) {
                    view.hideProgress();
                    view.showError(e);
                  }

                  @Override
                  public void onFinished() {}

                  @Override
                  public ApiCall<ListContainerModel<PremiumsModel>> createCall(PremiumApi api) {
                    // Users with a stored email get the authenticated endpoint; others get the
                    // public one.
                    if (settings.hasUserEmail()) {
                      return api.getPremiumsCall();
                    } else {
                      return api.getPremiumsPublicCall();
                    }
                  }
                },
                PremiumApi.class,
                forceLoad);
  }

  public void loadPrices() {
    // True only when no price container is stored. It drives caching and the token check just as
    // in loadPremiums.
    final boolean forceLoad = pricesContainer == null;
    pricesRequest =
        MilerioApplication.getInstance().getConnection()
            .enqueueCached(
                new CoursesCallback<PricesContainerModel, PaymentApi>() {
                  @Override
                  public void onSuccess(PricesContainerModel pricesContainerModel, String lastToken) {
                    if (forceLoad && lastPricesToken != null && lastToken != null && lastPricesToken.equals(lastToken)) {
                      return;
                    }
                    pricesContainer = pricesContainerModel;
                    queryBillingPrices();

                    lastPricesToken = lastToken;
                  }

                  @Override
                  public void onFinished() {

                  }

                  @Override
                  public void onError(Exception e) {
                    view.hideProgress();
                    view.showError(e);
                  }

                  @Override
                  public ApiCall<PricesContainerModel> createCall(PaymentApi api) {
                    if (settings.hasUserEmail()) {
                      return api.getPayuPricesCall();
                    } else {
                      return api.getPayuPricesNoAuthCall();
                    }
                  }
                },
                PaymentApi.class,
                forceLoad);
  }

  /**
   * Clears both tokens so no response is skipped, and clears pricesContainer so the price request
   * is forced. premiums is kept, so the offers request is not forced and the old offers stay
   * usable.
   */
  public void reload() {
    if (needsBilling) {
      lastPremiumsToken = null;
      lastPricesToken = null;
      pricesContainer = null;
      loadPremiums();
      loadPrices();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsTracker.trackScreen("Premium");
    // Preselects courses from the stored premium on creation, before any network data arrives.
    if (userSettings.getUserPremium() != null) {
      view.selectCourses(userSettings.getUserPremium().getCoursesToSelect());
    }
  }

  void startBillingClient(Context context) {
    BillingClient.Builder builder = BillingClient.newBuilder(context);
    // The billing library needs pending purchases enabled before build.
    builder.enablePendingPurchases();
    // Purchase updates are received but not acted on here.
    builder.setListener((responseCode, purchases) -> {
    });
    billingClient = builder.build();
    billingClient.startConnection(
        new BillingClientStateListener() {
          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            // Setup finishing triggers the query whatever its result. If server data is not in
            // yet, the query returns at once and runs again from the load callbacks.
            queryBillingPrices();
          }

          @Override
          public void onBillingServiceDisconnected() {
          }
        });
  }
}
