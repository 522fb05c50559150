package pl.milerio.connection.model;

import java.util.List;

/**
 * Something the user can buy: a course (id is the course id) or premium (no id). itemId is the shop
 * item id, idToTrack the id reported to analytics, category "premium", "megapack" or "package".
 */
public class Product {
    private Integer id;
    private int idToTrack;
    private String name;
    private String category;
    private int itemId;
    private List<PriceModel> prices;

    public Product() {
    }

    public Product(Integer id, int idToTrack, String name, String category, int itemId, List<PriceModel> prices) {
        this.id = id;
        this.idToTrack = idToTrack;
        this.name = name;
        this.category = category;
        this.itemId = itemId;
        this.prices = prices;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIdToTrack() {
        return idToTrack;
    }

    public void setIdToTrack(int idToTrack) {
        this.idToTrack = idToTrack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }

    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }

    public boolean isCourse() {
        return id != null;
    }

    public boolean isPremium() {
        return "premium".equals(category);
    }
}
