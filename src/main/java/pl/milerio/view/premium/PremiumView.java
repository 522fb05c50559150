/*
 * Callbacks that PremiumPresenter uses to drive the premium screen: progress and errors, prices
 * with an optional Play price and currency, promo state, and course preselection.
 */
package pl.milerio.view.premium;

import java.util.List;

import pl.milerio.base.Marker;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;

public interface PremiumView extends Marker {

  void selectCourses(int amount);

  void hideProgress();

  void showProgress(int resId);

  void showError(Exception ex);

  void showPrices(List<PriceModel> prices, PremiumsModel premiums, Double minimalPrice, String currency);

  void setPromoEnabled(boolean promoEnabled);

  boolean isPromoActive();

  void refreshView();
}
