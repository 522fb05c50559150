/*
 * Holds one price of a shop item, with accessors, a field-by-field copy and helpers that read the
 * price fields. calculateMonthlyPrice spreads price over the months of period, getCurrencySymbol
 * maps a currency code to its sign, and the is... checks compare type or period with fixed
 * strings. The type, period and currency checks all work on strings, so a value they do not know
 * falls through to a default.
 */
package pl.milerio.connection.model;

/**
 * A price of a shop item, in hundredths of the currency (4999 is 49.99). type is "LIFETIME",
 * "SUBSCRIPTION" or "PROMO_SUBSCRIPTION"; period is "month", "quarter", "half", "year", "2years"
 * or "forever"; system is the payment system ("gplay", "payu" or "paypal").
 */
public class PriceModel {
    private int id;
    private String type;
    private String period;
    private String system;
    private Long price;
    private long oldPrice;
    private int oldMonthPrice;
    private String currency;

    /**
     * Copies each field. Strings and Long are immutable in Java, so sharing them leaves the copy
     * independent of the original.
     */
    public PriceModel copy() {
        PriceModel copy = new PriceModel();
        copy.id = id;
        copy.type = type;
        copy.period = period;
        copy.system = system;
        copy.price = price;
        copy.oldPrice = oldPrice;
        copy.oldMonthPrice = oldMonthPrice;
        copy.currency = currency;
        return copy;
    }

    /**
     * The price per month of the period, in whole currency units. A lifetime price counts as one
     * month.
     */
    public double calculateMonthlyPrice() {
        int months;
        // A null period is turned into "" so the switch does not get null; "month", "forever",
        // null and any unknown period all fall to the default of one month.
        switch (period == null ? "" : period) {
            case "quarter":
                months = 3;
                break;
            case "half":
                months = 6;
                break;
            case "year":
                months = 12;
                break;
            case "2years":
                months = 24;
                break;
            default:
                months = 1;
        }
        // Example: price 4999 with period "quarter" gives 49.99 / 3, about 16.66; with "forever"
        // it gives 49.99.
        return price / 100.0 / months;
    }

    public String getCurrencySymbol() {
        // The match ignores case, so "PLN" and "pln" both give "zł".
        switch (currency == null ? "" : currency.toLowerCase()) {
            case "pln":
                return "zł";
            case "gbp":
                return "£";
            case "usd":
                return "$";
            case "eur":
                return "€";
            default:
                // An unknown code is returned as it is; a null currency returns null.
                return currency;
        }
    }

    public boolean isSubscription() {
        // An exact, case-sensitive match, so "PROMO_SUBSCRIPTION" is not a SUBSCRIPTION here;
        // isPromoSubscription checks that type separately.
        return "SUBSCRIPTION".equals(type);
    }

    public boolean isPromoSubscription() {
        return "PROMO_SUBSCRIPTION".equals(type);
    }

    public boolean isPromoPeriod() {
        // Depends only on type, not on period, by delegating to isPromoSubscription.
        return isPromoSubscription();
    }

    public boolean isForeverPeriod() {
        // Case-sensitive; "forever" is also one of the periods that calculateMonthlyPrice counts
        // as one month.
        return "forever".equals(period);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public long getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(long oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getOldMonthPrice() {
        return oldMonthPrice;
    }

    public void setOldMonthPrice(int oldMonthPrice) {
        this.oldMonthPrice = oldMonthPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
