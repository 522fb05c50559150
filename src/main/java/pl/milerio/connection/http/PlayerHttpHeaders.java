package pl.milerio.connection.http;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

/**
 * HTTP source factory for the audio player: every request carries the given user agent and the
 * headers set with setHeaders (the auth headers of the API).
 */
public class PlayerHttpHeaders extends HttpDataSource.BaseFactory {

    private final String userAgent;

    public PlayerHttpHeaders(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHeaders(Map<String, String> headers) {
        getDefaultRequestProperties().set(headers);
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new DefaultHttpDataSource(userAgent, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false, defaultRequestProperties);
    }
}
