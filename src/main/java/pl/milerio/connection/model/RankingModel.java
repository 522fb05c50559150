/*
 * Holds a ranking as three lists of places, one each for the day, the week and all time, read only
 * through getters.
 */
package pl.milerio.connection.model;

import java.util.List;

public class RankingModel {
    private List<RankingPlaceModel> day;
    private List<RankingPlaceModel> week;
    private List<RankingPlaceModel> all;

    public List<RankingPlaceModel> getDay() {
        return day;
    }

    public List<RankingPlaceModel> getWeek() {
        return week;
    }

    public List<RankingPlaceModel> getAll() {
        return all;
    }
}
