/*
 * Declares the Retrofit requests that report Google Play purchases and subscriptions to the server
 * as form-encoded POSTs.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GooglePlayApi {
    /**
     * Sends the purchase as separate form fields: item and price ids, order id, username, purchase
     * time, cancellation time, raw data, hash and a consumed flag.
     */
    @FormUrlEncoded
    @POST("api/gplay/buy")
    Call<Void> registerPurchase(@Field("item_id") int itemId, @Field("price_id") int priceId, @Field("order_id") String orderId, @Field("username") String username,
                                                  @Field("when") String when, @Field("cancellation_time") int cancellationTime, @Field("data") String data, @Field("hash") String hash, @Field("consumed") boolean consumed);

    /**
     * The whole subscription goes as one JSON string in a single field.
     */
    @FormUrlEncoded
    @POST("api/gplay/subscription")
    Call<Void> registerSubscription(@Field("json") String json);
}
