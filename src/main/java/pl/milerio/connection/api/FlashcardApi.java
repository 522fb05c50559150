/*
 * Declares Retrofit requests for single flashcards: read, create, update, delete, status and order
 * changes, answer submission, search, and text suggestions. Create and update send the same eight
 * question and answer fields. Create addresses the parent set, and update addresses the card. Two
 * methods hit the translate endpoint and parse its reply into different models. downloadFile
 * fetches an arbitrary URL as a raw body.
 */
package pl.milerio.connection.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.TranslationModel;

public interface FlashcardApi {
    @GET("api/flashcards/{id}")
    Call<FlashcardModel> getFlashcard(@Path("id") long id);

    /**
     * The standard no-cache directive makes HTTP caches revalidate before reuse, so every call
     * asks the server for fresh suggestions.
     */
    @Headers("Cache-Control: no-cache")
    @GET("api/sets/{lessonId}/flashcards/suggest")
    Call<List<FlashcardModel>> getSuggestedFlashcards(@Path("lessonId") long lessonId, @Query("limit") int limit);

    /**
     * Uses POST to the /put path instead of an HTTP PUT. Retrofit leaves a form field out when its
     * value is null, so passing null omits that field from the request.
     */
    @FormUrlEncoded
    @POST("api/flashcards/{id}/put")
    Call<Void> updateFlashcard(@Path("id") long flashcardId, @Field("q_text") String qText, @Field("a_text") String aText,
                                                @Field("q_example") String qExample, @Field("a_example") String aExample,
                                                @Field("q_hint") String qHint, @Field("a_hint") String aHint,
                                                @Field("q_image") String qImage, @Field("a_image") String aImage);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * With encoded set to true, Retrofit does not URL-encode the answers value again, so the
     * caller must pass text that is already form-encoded.
     */
    @FormUrlEncoded
    @POST("api/flashcards/answers")
    Call<List<Integer>> submitAnswers(@Field(value = "answers", encoded = true) String answers, @Field("timestamp") long timestamp);

    @GET("api/enrich/complete")
    Call<List<FlashcardQASuggestionModel>> getCompletions(@Query("text") String text, @Query("lang") String lang, @Query("limit") int limit);

    /**
     * Same endpoint as getTranslatedSuggestions, but without a limit, and parsed as
     * TranslationModel items.
     */
    @GET("api/enrich/translate")
    Call<List<TranslationModel>> getTranslations(@Query("text") String text, @Query("lang") String lang, @Query("to_lang") String toLang);

    @GET("api/enrich/translate")
    Call<List<FlashcardQASuggestionModel>> getTranslatedSuggestions(@Query("text") String text, @Query("lang") String lang,
                                                           @Query("to_lang") String toLang, @Query("limit") int limit);

    @DELETE("api/flashcards/{id}")
    Call<Void> deleteFlashcard(@Path("id") long flashcardId);

    @FormUrlEncoded
    @POST("api/flashcards/{id}/status/put")
    Call<Void> updateFlashcardStatus(@Path("id") long flashcardId, @Field("status") int status);

    /**
     * The set id in the path picks the parent set; the reply carries the new card's id.
     */
    @FormUrlEncoded
    @POST("api/sets/{id}/flashcards")
    Call<IdModel> createFlashcard(@Path("id") long setId, @Field("q_text") String qText,
                                                   @Field("a_text") String aText, @Field("q_example") String qExample,
                                                   @Field("a_example") String aExample, @Field("q_hint") String qHint,
                                                   @Field("a_hint") String aHint, @Field("q_image") String qImage,
                                                   @Field("a_image") String aImage);

    /**
     * The whole new order goes in one string field, in a format the caller builds.
     */
    @FormUrlEncoded
    @POST("api/flashcards/order/put")
    Call<Void> updateFlashcardOrder(@Field("order") String order);

    @GET("api/flashcards/search")
    Call<ListContainerModel<FlashcardModel>> searchFlashcards(@Query("query") String query);
}
