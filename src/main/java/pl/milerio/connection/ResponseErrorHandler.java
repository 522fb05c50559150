/*
 * Turns a failed Retrofit response into a typed exception. throwOnError always throws, so callers
 * use it only once they have decided the response is an error. Codes 400, 404 and 405 become an
 * ApiErrorException carrying the parsed error body. Code 500 becomes an HttpResponseException and
 * 403 a ForbiddenException. Any other code, 2xx included, becomes an IOException naming the code.
 */
package pl.milerio.connection;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Response;

import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.error.ForbiddenException;
import pl.milerio.connection.error.HttpResponseException;
import pl.milerio.connection.model.ErrorModel;

import static java.net.HttpURLConnection.HTTP_BAD_METHOD;
import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

public class ResponseErrorHandler<T> {

    private static final String TAG = "d";

    private final Response<T> response;

    public ResponseErrorHandler(Response<T> response) {
        this.response = response;
    }

    public void throwOnError() throws IOException, HttpResponseException, ApiErrorException, ForbiddenException {
        int code = response.code();
        switch (code) {
            case HTTP_NOT_FOUND:
            case HTTP_BAD_METHOD:
            case HTTP_BAD_REQUEST:
                final ErrorModel errorModel = parseErrorBody(response);
                if (errorModel != null) {
                    throw new ApiErrorException(errorModel);
                } else {
                    // Reached when the error body is unreadable, malformed or empty.
                    throw new IOException("Unknown exception for " + response.code());
                }
            case HTTP_INTERNAL_ERROR:
                throw new HttpResponseException(response.code(), "Internal server error");
            case HTTP_FORBIDDEN:
                throw new ForbiddenException();
            default:
                // For example, a 401 ends here as "Unknown or unhandled exception for response
                // 401".
                throw new IOException("Unknown or unhandled exception for response " + response.code());
        }
    }

    /**
     * Returns null, after logging, when the body cannot be read or is not valid JSON; Gson also
     * returns null for an empty body.
     */
    public ErrorModel parseErrorBody(Response<T> response) {
        try {
            return new GsonBuilder().create().fromJson(response.errorBody().string(), ErrorModel.class);
        } catch (IOException | JsonSyntaxException e) {
            Log.e(TAG, "Error while parsing error json", e);
            return null;
        }
    }
}
