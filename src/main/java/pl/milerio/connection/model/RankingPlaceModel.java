/*
 * One ranking entry holding a place, a day count and a me flag, with getters and no setters.
 */
package pl.milerio.connection.model;

public class RankingPlaceModel {
    private int place;
    private int days;
    private boolean me;

    public int getPlace() {
        return place;
    }

    public int getDays() {
        return days;
    }

    public boolean isMe() {
        return me;
    }
}
