/*
 * Declares Retrofit requests for content enrichment and reporting: error reports, code redemption,
 * example sentences, language detection, and photo-based flashcard creation. Most are form-encoded
 * POSTs whose fields map one to one to the method parameters. reportError and
 * reportErrorWithoutAuth send the same form to the same path, and the second adds the
 * No-Authentication header.
 */
package pl.milerio.connection.api;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.model.CodesModel;
import pl.milerio.connection.model.Example;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;

public interface EnrichApi {
    /**
     * The flashcard id goes into the path; the free text and the technical details are sent as
     * separate form fields.
     */
    @FormUrlEncoded
    @POST("api/flashcards/{id}/errors")
    Call<IdModel> reportFlashcardError(@Path("id") long id, @Field("text") String text, @Field("technical") String technical);

    @FormUrlEncoded
    @POST("api/codes")
    Call<CodesModel> redeemCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/errors")
    Call<IdModel> reportError(@Field("text") String text, @Field("type") String type, @Field("technical") String technical);

    /**
     * Takes a question and an answer text, each with its language code, as query parameters, and
     * expects a JSON array of examples.
     */
    @GET("api/enrich/examples")
    Call<List<Example>> getExamples(@Query("q_text") String qText, @Query("q_lang") String qLang,
                                                          @Query("a_text") String aText, @Query("a_lang") String aLang);

    /**
     * Sends the photo as a string field, together with its format, both language codes, a name, a
     * description and a private flag.
     */
    @FormUrlEncoded
    @POST("api/enrich/photo")
    Call<IdModel> addPhotoEnrichment(@Field("content") String content, @Field("format") String format, @Field("q_lang") String qLang,
                                     @Field("a_lang") String aLang, @Field("name") String name, @Field("desc") String desc, @Field("private") Boolean isPrivate);

    /**
     * Returns a bare String, so the converter set up for this Retrofit instance must be able to
     * turn the response body into a String.
     */
    @GET("api/enrich/lang")
    Call<String> detectLanguage(@Query("text") String text);

    @Headers("No-Authentication: true")
    @FormUrlEncoded
    @POST("api/errors")
    Call<IdModel> reportErrorWithoutAuth(@Field("text") String text, @Field("type") String type, @Field("technical") String technical);

    /**
     * Uses the same photo, format and language fields as addPhotoEnrichment, but expects a
     * FlashcardModel in reply instead of an id.
     */
    @FormUrlEncoded
    @POST("api/enrich/flashcardFromPhoto")
    Call<FlashcardModel> createFlashcardFromPhoto(@Field("content") String content, @Field("format") String format, @Field("q_lang") String qLang, @Field("a_lang") String aLang);
}
