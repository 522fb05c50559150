/*
 * Declares Retrofit requests for paid items: the price list and creation of PayPal or PayU
 * payments. All four price methods hit the same path. They differ only in return type (Call or
 * ApiCall) and in whether the No-Authentication header is sent. Both payment requests send only an
 * item id and a price id.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.PaymentModel;
import pl.milerio.connection.model.PricesContainerModel;

public interface PaymentApi {
    @GET("api/payu/prices")
    Call<PricesContainerModel> getPayuPrices();

    @FormUrlEncoded
    @POST("api/paypal")
    Call<PaymentModel> createPayPalPayment(@Field("item_id") int itemId, @Field("price_id") int priceId);

    /**
     * Sends the No-Authentication header; getPayuPricesNoAuthCall is the same request returned as
     * an ApiCall.
     */
    @Headers("No-Authentication: true")
    @GET("api/payu/prices")
    Call<PricesContainerModel> getPayuPricesPublic();

    @Headers("No-Authentication: true")
    @GET("api/payu/prices")
    ApiCall<PricesContainerModel> getPayuPricesNoAuthCall();

    @FormUrlEncoded
    @POST("api/payu")
    Call<PaymentModel> createPayUPayment(@Field("item_id") int itemId, @Field("price_id") int priceId);

    @GET("api/payu/prices")
    ApiCall<PricesContainerModel> getPayuPricesCall();
}
