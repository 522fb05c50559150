/*
 * Declares the Retrofit request that fetches the list of what's-new entries.
 */
package pl.milerio.connection.api;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;

import pl.milerio.connection.model.WhatsNewModel;

public interface WhatsNewApi {

    @GET("api/data/whatsNew")
    Call<List<WhatsNewModel>> getWhatsNew();
}
