/*
 * Callbacks through which the premium presenter reports progress, errors and purchase results.
 */
package pl.milerio.view.promo;

public interface PremiumView {

    void showOwnedPurchases();
    void onPurchaseFailed();
    void hideProgress();
    void showError(Exception e);
    void onPurchaseCompleted();
}
