/*
 * Read-only holder of a drops count, its maximum, a rank and an ok flag; with no setters or
 * constructor, its fields change only through reflection.
 */
package pl.milerio.connection.model;

public class DropsModel {
    private int drops;
    private boolean dropsOk;
    private int dropsRank;
    private int dropsMax;

    public int getDrops() {
        return drops;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public int getDropsRank() {
        return dropsRank;
    }

    public int getDropsMax() {
        return dropsMax;
    }
}
