/*
 * Declares Retrofit requests for images: a search driven by one or two texts with languages, and a
 * multipart upload that returns the stored image's model.
 */
package pl.milerio.connection.api;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import pl.milerio.connection.model.ImageModel;

public interface ImageApi {
    /**
     * The second text and language pair is optional, because Retrofit leaves out query parameters
     * whose value is null.
     */
    @GET("api/enrich/images")
    Call<List<ImageModel>> searchImages(@Query("text") String text, @Query("lang") String lang,
                                                          @Query("text2") String text2, @Query("lang2") String lang2,
                                                          @Query("limit") int limit, @Query("imageSize") String imageSize);

    /**
     * The caller builds the MultipartBody.Part, including its form name, file name and media type.
     * Retrofit adds it to the body as given.
     */
    @Multipart
    @POST("api/images/put")
    Call<ImageModel> uploadImage(@Part MultipartBody.Part file);
}
