/*
 * Read-only premium offer record filled from the server: name, a text description and a list of
 * description lines, and flags for promo, forever and subscription.
 */
package pl.milerio.connection.model;

import java.util.List;

/**
 * A premium offer. jnId is its shop item id.
 */
public class PremiumsModel {
    private int id;
    private int jnId;
    private String name;
    private String descText;
    private List<String> descList;
    private boolean promoEnabled;
    private boolean forever;
    private boolean subscription;

    public int getId() {
        return id;
    }

    public int getJnId() {
        return jnId;
    }

    public String getName() {
        return name;
    }

    public String getDescText() {
        return descText;
    }

    public List<String> getDescList() {
        return descList;
    }

    public boolean isPromoEnabled() {
        return promoEnabled;
    }

    public boolean isForever() {
        return forever;
    }

    /**
     * Its name starts with "has" rather than "is", unlike the other flag getters.
     */
    public boolean hasSubscription() {
        return subscription;
    }
}
