package pl.milerio.connection;

import java.io.IOException;
import java.util.Locale;

import l.d0;
import l.f0;
import l.x;

public class AcceptHeaderInterceptor implements x {

    /**
     * All four arguments are constants, so every request carries the same vendor media type.
     */
    private static String buildAcceptHeader() {
        return String.format(Locale.getDefault(), "application/vnd.%s.api-v%s-app%s%s+json", "sampleco", "1.24", "4.7.7", "-lang.en");
    }

    @Override
    public f0 a(x.a chain) throws IOException {
        String header = buildAcceptHeader();
        d0.a builder = chain.x().g();
        builder.a("Accept", header);
        return chain.a(builder.a());
    }
}
