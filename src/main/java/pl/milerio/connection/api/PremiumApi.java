/*
 * Declares Retrofit requests for premium status: the user's current premium, the list of premiums
 * (as Call, ApiCall, or a public ApiCall with the No-Authentication header), and selecting
 * premiums by id.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;

public interface PremiumApi {
    /**
     * All chosen ids go in one string field, in a format the caller builds; the reply is parsed as
     * a bare String.
     */
    @FormUrlEncoded
    @POST("api/premium/select")
    Call<String> selectPremiums(@Field("ids") String ids);

    @GET("api/premiums")
    ApiCall<ListContainerModel<PremiumsModel>> getPremiumsCall();

    @GET("api/premiums")
    Call<ListContainerModel<PremiumsModel>> getPremiums();

    @GET("api/premium")
    Call<PremiumModel> getPremium();

    @Headers("No-Authentication: true")
    @GET("api/premiums")
    ApiCall<ListContainerModel<PremiumsModel>> getPremiumsPublicCall();
}
