/*
 * Renders one subscription SKU as a selectable price row. The constructor saves the SKU and flags,
 * then inflates the `price_item` layout into this view, binds its widgets and fills them from the
 * SKU's prices according to its subscription period. A disabled row is drawn at reduced opacity,
 * and `setChecked` toggles the outline and the badge when the user picks a row.
 */
package pl.milerio.view.purchase;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

import app.util.PriceUtils;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class SubscriptionItemView extends RelativeLayout {

  TextView tvAccess;

  TextView tvOldPrice;

  TextView tvPrice;

  TextView tvFree;

  TextView tvBestseller;

  RelativeLayout rlYear;

  TextView tvNextYearPrice;

  private final SkuDetails skuDetails;
  private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
  /**
   * Chooses which amount is shown: the SKU's original price when true, its current price
   * otherwise.
   */
  private boolean discounted;

  public SubscriptionItemView(Context context, SkuDetails skuDetails, boolean enabled, boolean discounted) {
    super(context);

    this.skuDetails = skuDetails;
    this.discounted = discounted;
    // The enabled state is set before `initView` so the opacity check there sees it.
    setEnabled(enabled);

    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rootView = inflater.inflate(LayoutIds.price_item, this, true);
    if (!isEnabled()) {
      rootView.setAlpha(0.4f);
    }

    ButterKnife.bind(this, rootView);

    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());
    // Converts micros to currency units: 29,990,000 becomes 29.99.
    double price = skuDetails.getPriceAmountMicros() / 1000000.0;
    double fullPrice = skuDetails.getOriginalPriceAmountMicros() / 1000000.0;
    String currency = skuDetails.getPriceCurrencyCode();

    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    String priceFormatted = PriceUtils.formatPrice(price, currency);
    String fullPriceFormatted = PriceUtils.formatPrice(fullPrice, currency);
    // The struck-through old price is the rounded current price.
    String oldPriceFormatted = PriceUtils.formatPrice(PriceUtils.roundPrice(price), currency);

    // subscription period in ISO 8601 form
    switch (skuDetails.getSubscriptionPeriod()) {
      case "P1M":
        tvAccess.setText(StringResources.subscription_month);
        tvFree.setText(priceFormatted);
        tvBestseller.setText("");
        tvBestseller.setText(StringResources.price_item_most_convenient);
        // For a month, the badge text is set but hidden, so `setChecked` can show it later because
        // the text is not empty.
        tvBestseller.setVisibility(INVISIBLE);
        break;

      case "P1Y":
        tvAccess.setText(StringResources.subscription_year);
        if (discounted){
          // The monthly equivalent uses `%.2f` with the default locale: a full price of 119.88
          // gives "9.99" followed by the currency code.
          tvFree.setText(String.format("%.2f %s", fullPrice / 12, currency));
          tvNextYearPrice.setText(String.format(getContext ().getString(StringResources.view_subscription_next_year_price_label), priceFormatted));
          tvNextYearPrice.setVisibility(VISIBLE);
        } else {
          tvNextYearPrice.setVisibility(INVISIBLE);
          tvFree.setText(String.format("%.2f %s", price / 12, currency));
        }
        tvBestseller.setText(StringResources.price_item_bestseller);
        tvBestseller.setVisibility(VISIBLE);
        break;

    }

    if (discounted){
      tvPrice.setText(fullPriceFormatted);
    } else {
      tvPrice.setText(priceFormatted);
    }

    tvOldPrice.setText(oldPriceFormatted);
  }

  public SkuDetails getSkuDetails() {
    return skuDetails;
  }

  public void setChecked(boolean checked) {
    // The badge is shown only when the row is checked and has badge text.
    tvBestseller.setVisibility(checked && !TextUtils.isEmpty(tvBestseller.getText()) ? VISIBLE : INVISIBLE);
    rlYear.setBackgroundResource(checked ? DrawableResources.rect_outline : android.R.color.transparent);
  }

  public boolean isDiscounted() {
    return discounted;
  }
}
