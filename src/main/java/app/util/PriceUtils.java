/*
 * Builds store item ids from prices, formats and adjusts amounts, and selects the prices linked to
 * one premium offer.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceItemModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;

public class PriceUtils {

	public static ArrayList<String> buildItemIds(int itemId, List<PriceModel> prices, boolean subscriptions, boolean lifetime) {
		ArrayList<String> itemIds = new ArrayList<>();
		for (PriceModel price : prices) {
			boolean addLifetime = lifetime && price.getType().equals("LIFETIME");
			boolean addSubs = subscriptions && (price.isSubscription() || price.isPromoSubscription());
			if (addLifetime || addSubs) {
				// For example, item 5 and price 12 give "item_5_12".
				String itemIdPrefix = "item_" + itemId + "_";
				itemIds.add(itemIdPrefix + price.getId());
			}
		}
		return itemIds;
	}

	public static String formatPrice(double price, String currencyIso) {
		// "#.##" keeps at most two decimals and drops trailing zeros, so 19.50 prints as 19.5 with
		// the locale's separator; unknown codes follow the number as given.
		DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());
		switch (currencyIso.toLowerCase()) {
			case "pln":
				return String.format("%s %s", formatter.format(price), "zł");
			case "gbp":
				return String.format("%s%s", "£", formatter.format(price));
			case "usd":
				return String.format("%s%s", "$", formatter.format(price));
			case "eur":
				return String.format("%s%s", formatter.format(price), "€");
			default:
				return String.format("%s %s", formatter.format(price), currencyIso);
		}
	}

	public static double roundPrice(double value) {
		// Works in doubled cents, with +.5 rounding so 19.99 still yields 3998. Trailing zeros are
		// stripped, a last digit of 8 becomes 9, and the zeros are restored: 19.99 gives 39.99,
		// and 14.40 goes 2880, 288, 289, 28.90.
		int iPrice = (int) (value * 100. * 2 + .5);
		int iPower = 0;
		while (iPrice != 0 && iPrice % 10 == 0) {
			iPower++;
			iPrice /= 10;
		}
		if (iPrice > 10 && (iPrice % 10) == 8) {
			iPrice++;
		}
		while (iPower-- != 0)
			iPrice *= 10;
		return iPrice / 100.;
	}

	public static List<PriceModel> filterPrices(PricesContainerModel pricesContainer, PremiumsModel premium, boolean subsOnly) {
		List<PriceModel> result = new ArrayList<>();
		for (PriceItemModel pi : pricesContainer.getItems()) {
			// Joins items for this premium's jnId to prices by id; a price linked by two matching
			// items is added twice.
			if (pi.getJnId() == premium.getJnId()) {
				for (PriceModel price : pricesContainer.getPrices()) {
					if (price.getId() == pi.getPriceId()) {
						if (!subsOnly) {
							if (price.isSubscription() || price.isForeverPeriod()) {
								result.add(price);
							}
						} else {
							if (price.isPromoSubscription() ||
									price.isSubscription() && price.getPeriod().equals("month") || price.isForeverPeriod()) {
								result.add(price);
							}
						}
					}
				}
			}
		}
		return result;
	}
}
