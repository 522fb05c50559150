/*
 * One selectable price option. The constructor stores the model and date and fills the view at
 * once. It inflates one of two layouts, binds the seven fields, shows total and monthly prices,
 * then lets the period string choose the access label, old price and bestseller badge. setChecked
 * later switches the highlight on or off.
 */
package pl.milerio.view.megapacks.detail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.PriceUtils;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.PriceModel;

public class PriceItemView extends RelativeLayout {

    /**
     * These seven fields are set by ButterKnife.bind inside populate and stay null until it runs.
     */
    TextView tvAccess;
    TextView tvOldPrice;
    TextView tvPrice;
    TextView tvFree;
    TextView tvBestseller;
    ViewGroup rlYear;
    TextView tvPeriod;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private final PriceModel priceModel;
    private final Date date;


    /**
     * date may be null, in which case the calendar starts from the current time.
     */
    public PriceItemView(Context context, PriceModel priceModel, Date date) {
        super(context);
        this.priceModel = priceModel;
        this.date = date;
        populate(context);
    }

    private void populate(Context c) {
        LayoutInflater inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Forever periods use their own layout; each of the two layouts must hold all seven bound
        // ids, or bind throws.
        int id = priceModel.isForeverPeriod() ? LayoutIds.price_forever_item : LayoutIds.price_item;
        // With attachToRoot true the returned view is this layout itself, so binding searches its
        // new children.
        View view = inflater.inflate(id, this, true);
        ButterKnife.bind(this, view);

        // Prices are in hundredths: 1999 is shown as 19.99 with the currency symbol.
        tvFree.setText(c.getString(StringResources.price_item_total_cost, (float) priceModel.getPrice() / 100, priceModel.getCurrencySymbol()));

        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as "12.5" and
        // 12.00 as "12", using the default locale's separator.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());
        String monthlyPrice = df.format(priceModel.calculateMonthlyPrice());
        tvPrice.setText(String.format("%s %s", monthlyPrice, priceModel.getCurrencySymbol()));

        Calendar calendar = Calendar.getInstance();

        if (date != null) {
            calendar.setTime(date);
        }

        // a promo price shows twice its monthly price as the old price
        if (priceModel.isPromoPeriod()) {
            // Kept in hundredths like the price: a monthly price of 4.5 gives 900, and the int
            // cast cuts off any fraction.
            priceModel.setOldMonthPrice((int) (2 * priceModel.calculateMonthlyPrice() * 100));
        }

        // A period matching no case leaves the layout's own access text; a null period throws
        // NullPointerException, as any String switch does.
        switch (priceModel.getPeriod()) {
            case "forever":
                tvAccess.setText(StringResources.dialog_premium_access_forever);
                tvFree.setVisibility(INVISIBLE);
                tvPeriod.setVisibility(INVISIBLE);
                // The full price replaces the monthly price set above, and the result of
                // PriceUtils.roundPrice is shown struck through as the old price.
                tvPrice.setText(PriceUtils.formatPrice(priceModel.getPrice() / 100., priceModel.getCurrency()));
                tvOldPrice.setText(PriceUtils.formatPrice(PriceUtils.roundPrice(priceModel.getPrice() / 100.), priceModel.getCurrency()));
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPrice.setVisibility(VISIBLE);
                tvBestseller.setVisibility(VISIBLE);
                break;

            case "2years":
                calendar.add(Calendar.YEAR, 2);
                tvAccess.setText(StringResources.dialog_premium_access_2_years);
                break;
            case "year":
                calendar.add(Calendar.YEAR, 1);
                tvAccess.setText(StringResources.dialog_premium_access_year);
                tvBestseller.setVisibility(VISIBLE);

                // Integer division hides an old price under 100 hundredths; 1998 passes (19 > 0)
                // and shows as ceil(19.98) = 20. Only this case shows the old price set for
                // promos.
                if ((priceModel.getOldMonthPrice() / 100) > 0) {
                    tvOldPrice.setText(String.format(Locale.getDefault(), "%d %s", (int) Math.ceil(priceModel.getOldMonthPrice() / 100f), priceModel.getCurrencySymbol()));
                    tvOldPrice.setVisibility(VISIBLE);
                    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                break;
            case "quarter":
                calendar.add(Calendar.MONTH, 3);
                tvAccess.setText(StringResources.dialog_premium_access_quarter);
                break;
            case "half":
                calendar.add(Calendar.MONTH, 6);
                tvAccess.setText(StringResources.dialog_premium_access_half_year);
                break;
            case "month":
                calendar.add(Calendar.MONTH, 1);
                tvAccess.setText(StringResources.dialog_premium_access_month);
                break;
        }
    }

    public PriceModel getPriceModel() {
        return priceModel;
    }

    /**
     * This overrides the badge set in populate, so unchecking hides it even for year or forever
     * options; checked rows get the outline drawable.
     */
    public void setChecked(boolean checked) {
        tvBestseller.setVisibility(checked ? VISIBLE : INVISIBLE);
        rlYear.setBackgroundResource(checked ? DrawableResources.rect_outline : android.R.color.transparent);
    }
}
