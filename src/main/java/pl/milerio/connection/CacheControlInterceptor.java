package pl.milerio.connection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String cacheControl = chain.request().header("Cache-Control");
        Response response = chain.proceed(chain.request());
        // A substring check: any value containing no-cache leaves the response headers as
        // received.
        if (cacheControl != null && cacheControl.contains("no-cache")) {
            // do not modify caching headers of requests already containing no-cache
            return response;
        } else {
            // remove pragma and replace the Cache-Control header
            Response.Builder newResponse = response.newBuilder();
            newResponse.removeHeader("Pragma");
            // Yields "public, max-age=1", which allows caching for one second.
            newResponse.header("Cache-Control", "public, max-age=" + 1);
            return newResponse.build();
        }

    }

}
