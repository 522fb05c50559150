package pl.milerio.view.purchase;

import androidx.annotation.StringRes;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.n_2;

import java.util.List;

import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;

/**
 * Screen contract for the purchase flow. State is pushed in through the show and set methods, and
 * the user's current choice is read back through the two getters.
 */
public interface PurchaseView {
    void showMessage(@StringRes int title, int message);

    void showBillingError(f_2 billingResult);

    void showProduct(Product product);

    void showPrices(List<n_2> skuDetails, List<PriceModel> priceModels, boolean closable);

    void setButtonsState(boolean purchaseButton, boolean restoreButton, boolean closeButton);

    void startPurchase();

    void onRestoreComplete();

    void showLoading();

    void hideLoading();

    void closeScreen();

    n_2 getSkuDetails();

    PriceModel getSelectedPrice();

    void showPurchaseSuccess();
}
