package pl.milerio.connection.api;

import p.y.r;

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
    @p.y.e_2("api/users/myDrops")
    p.b<DropsModel> getMyDrops();

    /**
     * Akcja: Szczegóły użytkownika.
     *
     * @return {@link UserDetailModel}
     */
    @p.y.e_2("api/users/{id}")
    p.b<UserDetailModel> getUser(
            @p.y.q_2("id") int id
    );

    /**
     * Akcja: Usunięcie konta użytkownika.
     *
     * @param cause przyczyna usunięcia
     */
    @p.y.d_2
    @p.y.m_2("api/users/my/delete")
    p.b<Void> deleteAccount(
            @p.y.b("cause") String cause
    );

    /**
     * Akcja: Zwraca listę znalezionych użytkowników.
     *
     * @return {@link UserModel}
     */
    @p.y.e_2("api/users")
    p.b<ListContainerModel<UserModel>> searchUsers(
            @r("username") String username,
            @r("limit") int limit
    );

    /**
     * Akcja: Aktualizacja ustawień użytkownika.
     *
     */
    @p.y.d_2
    @p.y.m_2("api/users/my/put")
    p.b<Void> updateSettings(
            @p.y.b("language") String language,
            @p.y.b("interface") String interfaceLang
    );

    /**
     * Akcja: Aktualizacja danych profilowych użytkownika.
     *
     */
    @p.y.d_2
    @p.y.m_2("api/users/my/put")
    p.b<Void> updateProfile(
            @p.y.b("image") String image,
            @p.y.b("username") String username,
            @p.y.b("email") String email
    );

    /**
     * Akcja: Rejestracja nowego użytkownika.
     */
    @p.y.d_2
    @p.y.m_2("api/users")
    p.b<IdModel> registerUser(
            @p.y.b("username") String username,
            @p.y.b("email") String email,
            @p.y.b("password") String password,
            @p.y.b("newsletter") boolean newsletter,
            @p.y.b("acceptTerms") boolean acceptTerms,
            @p.y.b("version") String version,
            @p.y.b("jsonReferrer") String jsonReferrer
    );

    /**
     * Akcja: Tworzenie tokena.
     */
    @p.y.d_2
    @p.y.i_2({"No-Authentication: true"})
    @p.y.m_2("api/auth/tokens")
    p.b<TokenModel> createAuthToken(
            @p.y.b("login") String login,
            @p.y.b("password") String password,
            @p.y.b("renew") boolean renew,
            @p.y.b("firebase") String token
    );

    /**
     * Akcja: Podpinanie konta Facebook. Aplikacja wysyła token Facebook na stronę.
     */
    @p.y.i_2({
            "ConnectTimeout:12000",
            "ReadTimeout:12000",
            "WriteTimeout:12000"
    })
    @p.y.d_2
    @p.y.m_2("api/auth/facebook")
    p.b<TokenModel> connectFacebookAccount(
            @p.y.b("accessToken") String accessToken,
            @p.y.b("renew") boolean renew,
            @p.y.b("jsonReferrer") String jsonReferrer,
            @p.y.b("firebase") String token
    );

    /**
     * Akcja: Tworzenie nowego konta niezarejstrowanego.
     *
     * @return {@link UserGuestModel}
     */
    @p.y.i_2({"No-Authentication: true"})
    @p.y.m_2("api/users/guest")
    p.b<UserGuestModel> createGuestUser();

    /**
     * Akcja: Inicjacja procesu resetowania hasła.
     */
    @p.y.i_2({"No-Authentication: true"})
    @p.y.d_2
    @p.y.m_2("api/users/recovery")
    p.b<Void> recoverPassword(@p.y.b("username") String username);

    /**
     * Akcja: Aktualizacja motywacji dla języka.
     */
    @p.y.d_2
    @p.y.m_2("api/langs/motivation/put")
    p.b<Void> updateMotivation(@p.y.b("lang") String lang,
                               @p.y.b("motivation") String motivation);

    /**
     * Akcja: Rejestracja nowego użytkownika niezarejestrowanego.
     */
    @p.y.d_2
    @p.y.i_2({"No-Authentication: true"})
    @p.y.m_2("api/users")
    p.b<IdModel> registerUnauthenticatedUser(
            @p.y.b("username") String username,
            @p.y.b("email") String email,
            @p.y.b("password") String password,
            @p.y.b("newsletter") boolean newsletter,
            @p.y.b("acceptTerms") boolean acceptTerms,
            @p.y.b("version") String version,
            @p.y.b("jsonReferrer") String jsonReferrer
    );

    /**
     * Akcja: Tworzenie tokena dla uwierzytelnionego użytkownika.
     *
     */
    @p.y.d_2
    @p.y.m_2("api/auth/tokens")
    p.b<TokenModel> createSessionToken(
            @p.y.b("login") String login,
            @p.y.b("password") String password,
            @p.y.b("renew") boolean renew,
            @p.y.b("firebase") String token
    );

    /**
     * Akcja: Logowanie przez Google.
     */
    @p.y.d_2
    @p.y.i_2({"No-Authentication: true"})
    @p.y.m_2("api/auth/google")
    p.b<TokenModel> loginWithGoogle(
            @p.y.b("accessToken") String accessToken,
            @p.y.b("renew") boolean renew,
            @p.y.b("jsonReferrer") String jsonReferrer,
            @p.y.b("firebase") String token
    );

    /**
     * Akcja: Profil użytkownika.
     *
     * @return {@link UserProfileModel}
     */
    @p.y.e_2("api/users/my")
    p.b<UserProfileModel> getMyProfile();

    /**
     * Akcja: Zarejestruj token Firebase.
     */
    @p.y.d_2
    @p.y.m_2("api/firebase")
    p.b<Void> registerFirebaseToken(@p.y.b("token") String token);

    /**
     * Akcja: Podpinanie konta Google.
     */
    @p.y.d_2
    @p.y.m_2("api/auth/google")
    p.b<TokenModel> connectGoogleAccount(
            @p.y.b("accessToken") String accessToken,
            @p.y.b("renew") boolean renew,
            @p.y.b("jsonReferrer") String jsonReferrer,
            @p.y.b("firebase") String token
    );

    /**
     * Akcja: Sugeruje nazwę użytkownika.
     *
     * @return {@link UsernameModel}
     */
    @p.y.i_2({"No-Authentication: true"})
    @p.y.e_2("api/users/suggest")
    p.b<UsernameModel> suggestUsername(
            @r("email") String email
    );

    /**
     * Akcja: Logowanie przez Facebook.
     */
    @p.y.i_2({
            "No-Authentication: true",
            "ConnectTimeout:12000",
            "ReadTimeout:12000",
            "WriteTimeout:12000"
    })
    @p.y.d_2
    @p.y.m_2("api/auth/facebook")
    p.b<TokenModel> loginWithFacebook(
            @p.y.b("accessToken") String accessToken,
            @p.y.b("renew") boolean renew,
            @p.y.b("jsonReferrer") String jsonReferrer,
            @p.y.b("firebase") String token
    );
}
