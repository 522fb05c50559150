package pl.milerio.connection;

import java.io.IOException;

import l.f0;
import l.x;

public class CacheControlInterceptor implements x {

    @Override
    public f0 a(x.a chain) throws IOException {
        String cacheControl = chain.x().a("Cache-Control");
        f0 response = chain.a(chain.x());
        // A substring check: any value containing no-cache leaves the response headers as
        // received.
        if (cacheControl != null && cacheControl.contains("no-cache")) {
            // do not modify caching headers of requests already containing no-cache
            return response;
        } else {
            // remove pragma and replace the Cache-Control header
            f0.a newResponse = response.C();
            newResponse.b("Pragma");
            // Yields "public, max-age=1", which allows caching for one second.
            newResponse.b("Cache-Control", "public, max-age=" + 1);
            return newResponse.a();
        }

    }

}
