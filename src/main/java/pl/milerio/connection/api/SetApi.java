/*
 * Declares Retrofit requests for the user's own sets: listing, creating, renaming or updating, and
 * creating a set from a photo through OCR. uploadOcrImage returns a StatusOCRModel, and
 * getOcrStatus reads an OCR status by id. renameSet and updateSet post to the same /put path;
 * renameSet sends only the name.
 */
package pl.milerio.connection.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.StatusOCRModel;

public interface SetApi {
    @GET("api/sets/my")
    Call<ListContainerModel<LessonModel>> getMySets();

    /**
     * Looks up one OCR job's status by the id given in the path.
     */
    @GET("api/enrich/ocr/{id}")
    Call<StatusOCRModel> getOcrStatus(@Path("id") long ocrId);

    @FormUrlEncoded
    @POST("api/sets/{id}/put")
    Call<Void> renameSet(@Path("id") long setId, @Field("name") String name);

    /**
     * Sends the name, private flag and both language codes together in one form.
     */
    @FormUrlEncoded
    @POST("api/sets/{id}/put")
    Call<Void> updateSet(@Path("id") long setId, @Field("name") String name,
                      @Field("private") boolean isPrivate, @Field("q_lang") String qLang, @Field("a_lang") String aLang);

    /**
     * Besides name, privacy and languages, sends questions and text as plain strings. Their format
     * is set by the caller.
     */
    @FormUrlEncoded
    @POST("api/sets")
    Call<IdModel> createSet(@Field("name") String name,
                                          @Field("private") boolean isPrivate, @Field("q_lang") String qLang,
                                          @Field("a_lang") String aLang, @Field("questions") String questions,
                                          @Field("text") String text);

    @Multipart
    @POST("api/enrich/ocr")
    Call<StatusOCRModel>
    uploadOcrImage(@Part MultipartBody.Part image,
               @Part("format") RequestBody format,
               @Part("name") RequestBody name,
               @Part("private") RequestBody isPrivate,
               @Part("q_lang") RequestBody qLang,
               @Part("a_lang") RequestBody aLang);
}
