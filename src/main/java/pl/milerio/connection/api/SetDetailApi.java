/*
 * Declares Retrofit requests for single sets: details (signed-in or public), deletion, search, and
 * the all, new and hard flashcard lists. The flashcard lists share one pattern: the set id goes in
 * the path, an image size goes in the query, and a ListContainerModel of flashcards comes back.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

public interface SetDetailApi {
    @DELETE("api/sets/{setId}")
    Call<Void> deleteSet(@Path("setId") long setId);

    /**
     * Sends the No-Authentication header; getSetPublicNoAuth declares the same request.
     */
    @Headers("No-Authentication: true")
    @GET("api/sets/{setId}")
    Call<LessonModel> getSetPublic(@Path("setId") long setId, @Query("imageSize") String imageSize);

    /**
     * Searches by a query parameter on the collection path, with no set id.
     */
    @GET("api/sets")
    Call<ListContainerModel<LessonModel>> searchSets(@Query("query") String query, @Query("imageSize") String imageSize);

    @GET("api/sets/{setId}/new")
    Call<ListContainerModel<FlashcardModel>> getSetNew(@Path("setId") long setId, @Query("imageSize") String imageSize);

    @GET("api/sets/{setId}/hard")
    Call<ListContainerModel<FlashcardModel>> getSetHard(@Path("setId") long setId, @Query("imageSize") String imageSize);

    @Headers("No-Authentication: true")
    @GET("api/sets/{setId}")
    Call<LessonModel> getSetPublicNoAuth(@Path("setId") long setId, @Query("imageSize") String imageSize);

    @GET("api/sets/{setId}/all")
    Call<ListContainerModel<FlashcardModel>> getSetAllFlashcards(@Path("setId") long id, @Query("imageSize") String imageSize);

    /**
     * Same path as getSetPublic, but without the No-Authentication header.
     */
    @GET("api/sets/{setId}")
    Call<LessonModel> getSetDetails(@Path("setId") long id, @Query("imageSize") String imageSize);
}
