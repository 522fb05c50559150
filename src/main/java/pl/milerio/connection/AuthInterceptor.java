/*
 * Adds an Authorization header to each OkHttp request passing through it and renews the login
 * token when the server answers 401. A request carrying a No-Authentication header gets the UUID
 * suffix from the preferences instead. Any other request gets the stored auth token, and fails
 * with an IOException when none is stored. On a 401, reauthenticate posts the stored credentials
 * of the user's login method to that method's token URL and saves the returned token. It then
 * repeats the original request once with a header built from that token.
 */
package pl.milerio.connection;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util.AppPreferences2;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;

public class AuthInterceptor implements Interceptor {

    private static final String TAG = "b";
    /**
     * Both fields are set at construction, so MilerioApplication.getInstance() must already
     * return an instance.
     */
    private AppPreferences2 session = MilerioApplication.getInstance().getPreferences();
    private Gson gson = new Gson();

    /**
     * Returns a single Authorization entry: the auth token, or the UUID suffix when no credentials
     * are stored. Unlike intercept, it never fails for missing credentials.
     */
    public static Map<String, String> buildAuthHeaders(AppPreferences2 session) {
        Map<String, String> headers = new HashMap<>();
        try {
            headers.put("Authorization", session.getAuthToken());
        } catch (AppPreferences2.MissingCredentialsException e) {
            headers.put("Authorization", session.getUuidSuffix());
        }

        return headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("No-Authentication") != null) {
            Request.Builder newRequestBuilder = request.newBuilder();
            // header replaces any Authorization header the request already carries; the
            // No-Authentication marker itself stays on the request.
            newRequestBuilder.header("Authorization", session.getUuidSuffix());
            return chain.proceed(newRequestBuilder.build());
        }

        Request firstRequest;
        try {
            Request.Builder firstRequestBuilder = request.newBuilder();
            firstRequestBuilder.header("Authorization", session.getAuthToken());
            firstRequest = firstRequestBuilder.build();
        } catch (AppPreferences2.MissingCredentialsException e) {
            Log.e(TAG, "We have no credentials at this point.", e);
            // Rethrown as IOException, the only checked exception intercept may throw, so the
            // caller sees an ordinary call failure.
            throw new IOException("We have no credentials at this point.", e);
        }

        Response response = chain.proceed(firstRequest);
        // Only 401 triggers renewal; every other response, successful or not, is returned as is.
        if (!response.isSuccessful() && response.code() == 401) {
            // re-authenticate with the same credentials and retry the call; OkHttp makes no new
            // request on this chain while the 401 response is still open
            response.close();
            // The retried response is returned unchecked, so a second 401 reaches the caller
            // instead of starting another renewal.
            return reauthenticate(chain, firstRequest);
        }

        return response;
    }

    private Response reauthenticate(Interceptor.Chain chain, Request firstRequest) throws IOException {
        AuthMethod method = session.getUserLoginMethod();
        // Without a known method there are no credentials to post, so renewal stops here.
        if (method == null) {
            throw new IOException(
                    "Re-authentication failed, because authentication method is not known");
        }
        String tokenUrl = method.getUrl();
        RequestBody body = method.buildRequestBody(session);

        Request.Builder tokenRequestBuilder = new Request.Builder();
        tokenRequestBuilder.url(tokenUrl);
        tokenRequestBuilder.post(body);
        Request tokenRequest = tokenRequestBuilder.build();

        // The token request goes on through the interceptors after this one. So this interceptor
        // adds no Authorization header to it, and a failing token call cannot recurse into
        // renewal.
        Response response = chain.proceed(tokenRequest);
        if (!response.isSuccessful()) {
            Log.e(TAG, "Re-authentication failed: " + response.code());
            response.close();
            // The original request is not retried when renewal fails.
            throw new IOException("Failed to authenticate");
        }

        // string() reads the whole body and closes the response.
        String rawJson = response.body().string();
        TokenModel token = gson.fromJson(rawJson, TokenModel.class);
        Log.d(TAG, "Re-authentication successful");
        session.saveToken(token); // save new token

        // For example, token "abc" and UUID "u1" give the header "abc+gu1".
        String newAuthHeader = token.getToken() + "+g" + session.getGeneratedUuid();
        Request.Builder newRequestBuilder = firstRequest.newBuilder();
        newRequestBuilder.removeHeader("Authorization");
        newRequestBuilder.header("Authorization", newAuthHeader);
        return chain.proceed(newRequestBuilder.build());
    }

    /**
     * Enum specifying the source of authentication
     */
    public enum AuthMethod {
        AUTH_METHOD_EMAIL {
            @Override
            public RequestBody buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from email and password
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // The firebase field is added only when an instance and its token both exist.
                bodyBuilder.add("login", preferences.getUserEmailOrName());
                bodyBuilder.add("password", preferences.getUserPassword());
                if (FirebaseInstanceId.getInstance() != null
                        && FirebaseInstanceId.getInstance().getToken() != null) {
                    bodyBuilder.add("firebase",
                            FirebaseInstanceId.getInstance().getToken());
                }
                return bodyBuilder.build();
            }

            @Override
            public String getUrl() {
                return ImageSource.getApiUrl() + "auth/tokens";
            }
        },
        AUTH_METHOD_FACEBOOK {
            @Override
            public RequestBody buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from the access token
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                // Same form as the email method, but with the stored sign-in token in place of
                // login and password.
                bodyBuilder.add("accessToken", preferences.getUserSignInToken());
                if (FirebaseInstanceId.getInstance() != null
                        && FirebaseInstanceId.getInstance().getToken() != null) {
                    bodyBuilder.add("firebase",
                            FirebaseInstanceId.getInstance().getToken());
                }
                return bodyBuilder.build();
            }

            @Override
            public String getUrl() {
                return ImageSource.getApiUrl() + "auth/facebook";
            }
        },
        AUTH_METHOD_GOOGLE {
            @Override
            public RequestBody buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from the access token
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.add("accessToken", preferences.getUserSignInToken());
                if (FirebaseInstanceId.getInstance() != null
                        && FirebaseInstanceId.getInstance().getToken() != null) {
                    bodyBuilder.add("firebase",
                            FirebaseInstanceId.getInstance().getToken());
                }
                return bodyBuilder.build();
            }

            @Override
            public String getUrl() {
                return ImageSource.getApiUrl() + "auth/google";
            }
        };

        public abstract RequestBody buildRequestBody(AppPreferences2 preferences);

        public abstract String getUrl();

        /**
         * Lookup is by exact constant name. "AUTH_METHOD_GOOGLE" gives AUTH_METHOD_GOOGLE, while
         * "google", an unknown name or null makes valueOf throw and yields null.
         */
        public static AuthMethod fromName(String name) {
            try {
                return AuthMethod.valueOf(name);
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
