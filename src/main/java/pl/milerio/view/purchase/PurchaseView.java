/*
 * Contract for a purchase screen. Its caller uses it to show a product and its price options,
 * launch the billing flow, toggle the purchase, restore and close buttons, and show or hide
 * progress and loading indicators. The caller reads back the SKU and price the user selected.
 */
package pl.milerio.view.purchase;

import androidx.annotation.StringRes;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;

public interface PurchaseView {
    void showMessage(@StringRes int title, int message);

    void launchBillingFlow(BillingFlowParams billingFlowParams);

    void showProduct(Product product);

    void showPrices(List<SkuDetails> skuDetails, List<PriceModel> priceModels, boolean closable);

    void setButtonsState(boolean purchaseButton, boolean restoreButton, boolean closeButton);

    void startPurchase();

    void showProgress();

    void showLoading();

    void hideLoading();

    void closeScreen();

    SkuDetails getSelectedSkuDetails();

    PriceModel getSelectedPrice();

    void hideProgress();
}
