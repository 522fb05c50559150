/*
 * Badge data: name, desc, image and an int level, with getters only, so this class never sets its
 * fields.
 */
package pl.milerio.connection.model;

public class BadgeModel {
    private String name;
    private String desc;
    private String image;
    private int level;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }
}
