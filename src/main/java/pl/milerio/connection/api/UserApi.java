package pl.milerio.connection.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.model.DropsModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.connection.model.UserModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.connection.model.UsernameModel;

/**
 * API użytkowników i uwierzytelniania.
 */
public interface UserApi {

    /**
     * Akcja: Zwraca dane myDrops użytkownika.
     *
     * @return {@link DropsModel}
     */
    @GET("api/users/myDrops")
    Call<DropsModel> getMyDrops();

    /**
     * Akcja: Szczegóły użytkownika.
     *
     * @return {@link UserDetailModel}
     */
    @GET("api/users/{id}")
    Call<UserDetailModel> getUser(
            @Path("id") int id
    );

    /**
     * Akcja: Usunięcie konta użytkownika.
     *
     * @param cause przyczyna usunięcia
     */
    @FormUrlEncoded
    @POST("api/users/my/delete")
    Call<Void> deleteAccount(
            @Field("cause") String cause
    );

    /**
     * Akcja: Zwraca listę znalezionych użytkowników.
     *
     * @return {@link UserModel}
     */
    @GET("api/users")
    Call<ListContainerModel<UserModel>> searchUsers(
            @Query("username") String username,
            @Query("limit") int limit
    );

    /**
     * Akcja: Aktualizacja ustawień użytkownika.
     *
     */
    @FormUrlEncoded
    @POST("api/users/my/put")
    Call<Void> updateSettings(
            @Field("language") String language,
            @Field("interface") String interfaceLang
    );

    /**
     * Akcja: Aktualizacja danych profilowych użytkownika.
     *
     */
    @FormUrlEncoded
    @POST("api/users/my/put")
    Call<Void> updateProfile(
            @Field("image") String image,
            @Field("username") String username,
            @Field("email") String email
    );

    /**
     * Akcja: Rejestracja nowego użytkownika.
     */
    @FormUrlEncoded
    @POST("api/users")
    Call<IdModel> registerUser(
            @Field("username") String username,
            @Field("email") String email,
            @Field("password") String password,
            @Field("newsletter") boolean newsletter,
            @Field("acceptTerms") boolean acceptTerms,
            @Field("version") String version,
            @Field("jsonReferrer") String jsonReferrer
    );

    /**
     * Akcja: Tworzenie tokena.
     */
    @FormUrlEncoded
    @Headers({"No-Authentication: true"})
    @POST("api/auth/tokens")
    Call<TokenModel> login(
            @Field("login") String login,
            @Field("password") String password,
            @Field("renew") boolean renew,
            @Field("firebase") String token
    );

    /**
     * Akcja: Podpinanie konta Facebook. Aplikacja wysyła token Facebook na stronę.
     */
    @Headers({
            "ConnectTimeout:12000",
            "ReadTimeout:12000",
            "WriteTimeout:12000"
    })
    @FormUrlEncoded
    @POST("api/auth/facebook")
    Call<TokenModel> connectFacebookAccount(
            @Field("accessToken") String accessToken,
            @Field("renew") boolean renew,
            @Field("jsonReferrer") String jsonReferrer,
            @Field("firebase") String token
    );

    /**
     * Akcja: Tworzenie nowego konta niezarejstrowanego.
     *
     * @return {@link UserGuestModel}
     */
    @Headers({"No-Authentication: true"})
    @POST("api/users/guest")
    Call<UserGuestModel> createGuestUser();

    /**
     * Akcja: Inicjacja procesu resetowania hasła.
     */
    @Headers({"No-Authentication: true"})
    @FormUrlEncoded
    @POST("api/users/recovery")
    Call<Void> recoverPassword(@Field("username") String username);

    /**
     * Akcja: Aktualizacja motywacji dla języka.
     */
    @FormUrlEncoded
    @POST("api/langs/motivation/put")
    Call<Void> updateMotivation(@Field("lang") String lang,
                               @Field("motivation") String motivation);

    /**
     * Akcja: Rejestracja nowego użytkownika niezarejestrowanego.
     */
    @FormUrlEncoded
    @Headers({"No-Authentication: true"})
    @POST("api/users")
    Call<IdModel> registerUnauthenticatedUser(
            @Field("username") String username,
            @Field("email") String email,
            @Field("password") String password,
            @Field("newsletter") boolean newsletter,
            @Field("acceptTerms") boolean acceptTerms,
            @Field("version") String version,
            @Field("jsonReferrer") String jsonReferrer
    );

    /**
     * Akcja: Tworzenie tokena dla uwierzytelnionego użytkownika.
     *
     */
    @FormUrlEncoded
    @POST("api/auth/tokens")
    Call<TokenModel> mergeGuestLogin(
            @Field("login") String login,
            @Field("password") String password,
            @Field("renew") boolean renew,
            @Field("firebase") String token
    );

    /**
     * Akcja: Logowanie przez Google.
     */
    @FormUrlEncoded
    @Headers({"No-Authentication: true"})
    @POST("api/auth/google")
    Call<TokenModel> loginWithGoogle(
            @Field("accessToken") String accessToken,
            @Field("renew") boolean renew,
            @Field("jsonReferrer") String jsonReferrer,
            @Field("firebase") String token
    );

    /**
     * Akcja: Profil użytkownika.
     *
     * @return {@link UserProfileModel}
     */
    @GET("api/users/my")
    Call<UserProfileModel> getMyProfile();

    /**
     * Akcja: Zarejestruj token Firebase.
     */
    @FormUrlEncoded
    @POST("api/firebase")
    Call<Void> registerFirebaseToken(@Field("token") String token);

    /**
     * Akcja: Podpinanie konta Google.
     */
    @FormUrlEncoded
    @POST("api/auth/google")
    Call<TokenModel> connectGoogleAccount(
            @Field("accessToken") String accessToken,
            @Field("renew") boolean renew,
            @Field("jsonReferrer") String jsonReferrer,
            @Field("firebase") String token
    );

    /**
     * Akcja: Sugeruje nazwę użytkownika.
     *
     * @return {@link UsernameModel}
     */
    @Headers({"No-Authentication: true"})
    @GET("api/users/suggest")
    Call<UsernameModel> suggestUsername(
            @Query("email") String email
    );

    /**
     * Akcja: Logowanie przez Facebook.
     */
    @Headers({
            "No-Authentication: true",
            "ConnectTimeout:12000",
            "ReadTimeout:12000",
            "WriteTimeout:12000"
    })
    @FormUrlEncoded
    @POST("api/auth/facebook")
    Call<TokenModel> loginWithFacebook(
            @Field("accessToken") String accessToken,
            @Field("renew") boolean renew,
            @Field("jsonReferrer") String jsonReferrer,
            @Field("firebase") String token
    );
}
