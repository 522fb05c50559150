/*
 * Declares Retrofit requests for language data: the available languages (signed-in or public), the
 * default language pair for new sets, and a stored language-and-level setting written and read on
 * the same path.
 */
package pl.milerio.connection.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;

public interface LanguageApi {
    @GET("api/data/langs")
    @Headers("No-Authentication: true")
    Call<List<LanguageModel>> getLanguagesWithoutAuth(@Query("imageSize") String imageSize);

    @GET("api/data/langs")
    Call<List<LanguageModel>> getLanguages(@Query("imageSize") String imageSize);

    @GET("api/sets/langs")
    Call<DefaultLanguagesModel> getDefaultLanguages();

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, key or value, so callers
     * must drop empty entries first.
     */
    @FormUrlEncoded
    @POST("api/extra/langAndLevel")
    Call<Void> saveLangAndLevel(@FieldMap Map<String, String> params);

    /**
     * Reads back the same path that saveLangAndLevel posts to, as a string-to-string map.
     */
    @GET("api/extra/langAndLevel")
    Call<Map<String, String>> getLangAndLevel();

}
