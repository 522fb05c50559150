/*
 * Declares the Retrofit request that fetches the day ranking as one RankingModel.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.GET;

import pl.milerio.connection.model.RankingModel;

public interface RankingApi {
    @GET("api/days/ranking")
    Call<RankingModel> getRanking();
}
