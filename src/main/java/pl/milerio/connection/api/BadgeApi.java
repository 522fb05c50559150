/*
 * Declares the Retrofit request that fetches the signed-in user's badges, parsed into one
 * BadgeContainerModel.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.GET;

import pl.milerio.connection.model.BadgeContainerModel;

public interface BadgeApi {
    @GET("api/users/my/badges")
    Call<BadgeContainerModel> getBadges();
}
