/*
 * Declares the Retrofit request that returns search suggestions as a list of strings for a partial
 * query.
 */
package pl.milerio.connection.api;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("api/search/suggest")
    Call<List<String>> suggestSearch(@Query("query") String query);
}
