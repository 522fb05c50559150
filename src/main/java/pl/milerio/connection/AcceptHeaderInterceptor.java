/*
 * Sets the Accept header on every outgoing OkHttp request to one vendor media type built from
 * fixed values, replacing any Accept header the request already had.
 */
package pl.milerio.connection;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcceptHeaderInterceptor implements Interceptor {

    private static String buildAcceptHeader() {
        // Every argument is a string, so the default locale does not change the result; each call
        // yields the same header.
        return String.format(Locale.getDefault(), "application/vnd.%s.api-v%s-app%s%s+json", "sampleco", "1.24", "4.7.7", "-lang.en");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String header = buildAcceptHeader();
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Accept", header);
        return chain.proceed(builder.build());
    }
}
