/*
 * Declares Retrofit requests for folders: CRUD, membership of sets, and flashcard lists by
 * category (all, hard, new, remaining today, repetitions). Several setters post to the same /put
 * path with a single form field, so each call changes only the attribute it names. The two public
 * folder listings return ApiCall and pass the hidden filter as a string. Only the first of them
 * carries the No-Authentication header.
 */
package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonsContainerModel;
import pl.milerio.connection.model.ListContainerModel;

public interface FolderApi {
    @GET("api/folders/{id}")
    Call<FolderModel> getFolder(@Path("id") long folderId);

    /**
     * The Java parameter is newCount because the form field name new is a Java keyword.
     */
    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> setFolderNewCount(@Path("folderId") long folderId, @Field("new") int newCount);

    /**
     * Both ids go into the path. The folder id selects the folder, and the set id selects which
     * set to detach from it.
     */
    @DELETE("api/folders/{folderId}/sets/{id}")
    Call<Void> removeSetFromFolder(@Path("folderId") long folderId, @Path("id") long setId);

    @GET("api/folders/{id}/repetitions")
    Call<ListContainerModel<FlashcardModel>> getFolderRepetitions(@Path("id") long folderId, @Query("imageSize") String imageSize);

    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> setFolderHidden(@Path("folderId") long folderId, @Field("hidden") boolean hidden);

    @GET("api/folders/my")
    Call<ListContainerModel<FolderModel>> getMyFolders(@Query("imageSize") String imageSize);

    /**
     * Sends the No-Authentication header and takes no image type.
     */
    @Headers("No-Authentication: true")
    @GET("api/folders")
    ApiCall<CoursesContainerModel> getPublicFolders(@Query("imageSize") String imageSize, @Query("hidden") String hidden);

    /**
     * Same path as getPublicFolders, with an added imageType filter and without the
     * No-Authentication header.
     */
    @GET("api/folders")
    ApiCall<CoursesContainerModel> getPublicFoldersByType(@Query("imageType") String imageType, @Query("imageSize") String imageSize, @Query("hidden") String hidden);

    /**
     * POST with no body; only the folder id in the path identifies what to reset.
     */
    @POST("api/folders/{folderId}/reset")
    Call<Void> resetFolder(@Path("folderId") long folderId);

    /**
     * Sends the set id as a form field named id; the reply holds an id.
     */
    @FormUrlEncoded
    @POST("api/folders/{folderId}/sets")
    Call<IdModel> addSetToFolder(@Path("folderId") long folderId, @Field("id") long setId);

    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> setFolderMotivation(@Path("folderId") long folderId, @Field("motivation") String motivation);

    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> setFolderRandom(@Path("folderId") long folderId, @Field("rand") boolean rand);

    /**
     * Only the name is sent; the reply holds the new folder's id.
     */
    @FormUrlEncoded
    @POST("api/folders")
    Call<IdModel> createFolder(@Field("name") String folderName);

    @DELETE("api/folders/{id}")
    Call<Void> deleteFolder(@Path("id") long folderId);

    @GET("api/folders/{id}/sets")
    Call<LessonsContainerModel> getFolderSets(@Path("id") long folderId, @Query("imageSize") String imageSize);

    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> setFolderPinned(@Path("folderId") long folderId, @Field("pin") boolean pinned);

    @GET("api/folders/{id}/all")
    Call<ListContainerModel<FlashcardModel>> getFolderAllFlashcards(@Path("id") long folderId, @Query("imageSize") String imageSize);

    @GET("api/folders/{id}/hard")
    Call<ListContainerModel<FlashcardModel>> getFolderHardFlashcards(@Path("id") long folderId, @Query("imageSize") String imageSize);

    @GET("api/folders/{id}/remainingToday")
    Call<ListContainerModel<FlashcardModel>> getFolderRemainingFlashcards(@Path("id") long folderId, @Query("imageSize") String imageSize);

    @FormUrlEncoded
    @POST("api/folders/{folderId}/put")
    Call<Void> renameFolder(@Path("folderId") long folderId, @Field("name") String name);

    @GET("api/folders/{id}/new")
    Call<ListContainerModel<FlashcardModel>> getFolderNewFlashcards(@Path("id") long folderId, @Query("imageSize") String imageSize);
}
