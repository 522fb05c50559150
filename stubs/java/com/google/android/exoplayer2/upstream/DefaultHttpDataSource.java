/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer:exoplayer-core / -ui), which is not
 * served at the API this code calls. A small player: media is read through the given DataSource
 * (HTTP and on-disk cache included) and played with android.media.MediaPlayer; silence entries
 * are timed gaps.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Reads a URI with a GET request through HttpURLConnection. */
public class DefaultHttpDataSource implements HttpDataSource {

    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    @Nullable
    private final RequestProperties defaultRequestProperties;
    @Nullable
    private HttpURLConnection connection;
    @Nullable
    private InputStream inputStream;
    @Nullable
    private Uri uri;

    /**
     * @param defaultRequestProperties headers sent with every request, read when a request is
     *     opened; may be null
     */
    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, @Nullable RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        try {
            URL url = new URL(dataSpec.uri.toString());
            connection = connect(url, dataSpec);
            // HttpURLConnection follows redirects only within one protocol; with
            // allowCrossProtocolRedirects, http <-> https redirects are followed here (at most 20).
            for (int redirects = 0; allowCrossProtocolRedirects && redirects < 20 && isRedirect(connection.getResponseCode()); redirects++) {
                String location = connection.getHeaderField("Location");
                if (location == null) {
                    break;
                }
                url = new URL(url, location);
                connection.disconnect();
                connection = connect(url, dataSpec);
            }
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                close();
                throw new InvalidResponseCodeException(responseCode, dataSpec);
            }
            // When the server ignores Range and answers 200 for a nonzero position, this stub
            // reads the body from its start and returns the full content length. The library skips
            // the bytes up to the requested position and honours the requested length.
            inputStream = connection.getInputStream();
            long contentLength = connection.getContentLengthLong();
            return contentLength >= 0 ? contentLength : C.LENGTH_UNSET;
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            close();
            throw new HttpDataSourceException(e, dataSpec);
        }
    }

    private HttpURLConnection connect(URL url, DataSpec dataSpec) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", userAgent);
        if (defaultRequestProperties != null) {
            for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-" + (dataSpec.length != C.LENGTH_UNSET ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "");
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    private static boolean isRedirect(int responseCode) {
        return responseCode == 300 || responseCode == 301 || responseCode == 302 || responseCode == 303
                || responseCode == 307 || responseCode == 308;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (inputStream == null) {
            throw new IOException("Not open");
        }
        // Read errors reach the caller as plain IOExceptions. The library wraps them in
        // HttpDataSourceException.
        return inputStream.read(buffer, offset, readLength);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
            // Closing a finished or broken response can fail; there is nothing more to read.
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
