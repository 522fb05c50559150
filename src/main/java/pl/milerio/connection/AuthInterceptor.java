package pl.milerio.connection;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import c.d.e.f_2;

import l.d0;
import l.e0;
import l.f0;
import l.t;
import l.x;

import app.util.AppPreferences2;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;

public class AuthInterceptor implements x {

    private static final String TAG = "b";
    /**
     * Both fields are set at construction, so MilerioApplication.getInstance() must already
     * return an instance.
     */
    private AppPreferences2 session = MilerioApplication.getInstance().getPreferences();
    private f_2 gson = new f_2();

    /**
     * Falls back to the UUID suffix when no auth token is stored.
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
    public f0 a(x.a chain) throws IOException {
        d0 request = chain.x();
        // Requests marked with a No-Authentication header get the UUID suffix and skip the 401
        // retry.
        if (request.a("No-Authentication") != null) {
            d0.a newRequestBuilder = request.g();
            newRequestBuilder.a("Authorization", session.getUuidSuffix());
            return chain.a(newRequestBuilder.a());
        }

        d0 firstRequest;
        try {
            d0.a firstRequestBuilder = request.g();
            firstRequestBuilder.a("Authorization", session.getAuthToken());
            firstRequest = firstRequestBuilder.a();
        } catch (AppPreferences2.MissingCredentialsException e) {
            Log.e(TAG, "We have no credentials at this point.", e);
            throw new IOException("We have no credentials at this point.", e);
        }

        f0 response = chain.a(firstRequest);
        // Only one retry. The retried response is returned as is, even if it is again 401.
        if (!response.h() && response.d() == 401) {
            // re-authenticate with the same credentials and retry the call
            return reauthenticate(chain, firstRequest);
        }

        return response;
    }

    /**
     * Sends a token request for the stored login method, saves the new token, then replays the
     * original request.
     */
    private f0 reauthenticate(x.a chain, d0 firstRequest) throws IOException {
        AuthMethod method = session.getUserLoginMethod();
        // Without a stored login method there is no way to request a new token.
        if (method == null) {
            throw new IOException(
                    "Re-authentication failed, because authentication method is not known");
        }
        String tokenUrl = method.getUrl();
        e0 body = method.buildRequestBody(session);

        d0.a tokenRequestBuilder = new d0.a();
        tokenRequestBuilder.b(tokenUrl);
        tokenRequestBuilder.a(body);
        d0 tokenRequest = tokenRequestBuilder.a();

        // The token request goes through the same chain as the failed call.
        f0 response = chain.a(tokenRequest);
        if (!response.h()) {
            Log.e(TAG, "Re-authentication failed: " + response.d());
            throw new IOException("Failed to authenticate");
        }

        String rawJson = response.a().f();
        TokenModel token = gson.a(rawJson, TokenModel.class);
        Log.d(TAG, "Re-authentication successful");
        // Saved before the retry, so the new token is stored even if the retry fails.
        session.saveToken(token); // save new token

        // Token "abc" and generated UUID "42" give "abc+g42".
        String newAuthHeader = token.getToken() + "+g" + session.getGeneratedUuid();
        d0.a newRequestBuilder = firstRequest.g();
        newRequestBuilder.a("Authorization");
        newRequestBuilder.a("Authorization", newAuthHeader);
        return chain.a(newRequestBuilder.a());
    }

    /**
     * Enum specifying the source of authentication
     */
    public enum AuthMethod {
        AUTH_METHOD_EMAIL {
            @Override
            public e0 buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from email and password
                t.a bodyBuilder = new t.a();
                bodyBuilder.a("login", preferences.getUserEmailOrName());
                bodyBuilder.a("password", preferences.getUserPassword());
                // The firebase field is added only when both lookups are non-null.
                if (FirebaseInstanceId.m() != null
                        && FirebaseInstanceId.m().d() != null) {
                    bodyBuilder.a("firebase",
                            FirebaseInstanceId.m().d());
                }
                return bodyBuilder.a();
            }

            @Override
            public String getUrl() {
                return "https://sampleco.example/api/auth/tokens";
            }
        },
        AUTH_METHOD_FACEBOOK {
            @Override
            public e0 buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from the access token
                t.a bodyBuilder = new t.a();
                // This method and AUTH_METHOD_GOOGLE both send the stored sign-in token as
                // accessToken.
                bodyBuilder.a("accessToken", preferences.getUserSignInToken());
                if (FirebaseInstanceId.m() != null
                        && FirebaseInstanceId.m().d() != null) {
                    bodyBuilder.a("firebase",
                            FirebaseInstanceId.m().d());
                }
                return bodyBuilder.a();
            }

            @Override
            public String getUrl() {
                return "https://sampleco.example/api/auth/facebook";
            }
        },
        AUTH_METHOD_GOOGLE {
            @Override
            public e0 buildRequestBody(AppPreferences2 preferences) {
                // build x-www-form-urlencoded body from the access token
                t.a bodyBuilder = new t.a();
                bodyBuilder.a("accessToken", preferences.getUserSignInToken());
                if (FirebaseInstanceId.m() != null
                        && FirebaseInstanceId.m().d() != null) {
                    bodyBuilder.a("firebase",
                            FirebaseInstanceId.m().d());
                }
                return bodyBuilder.a();
            }

            @Override
            public String getUrl() {
                return "https://sampleco.example/api/auth/google";
            }
        };

        public abstract e0 buildRequestBody(AppPreferences2 preferences);

        public abstract String getUrl();

        /**
         * Unknown or null names give null, because valueOf throws and every exception is caught.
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
