package pl.milerio.connection;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.deserializer.FolderDeserializer;
import pl.milerio.connection.deserializer.PremiumDeserializer;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;

/**
 * The app's REST client, reached through MilerioApplication.getConnection(). It holds one
 * OkHttpClient (auth, Accept and cache headers, a response cache in the "responses" cache folder)
 * and one Retrofit with Gson, builds the API interfaces and sends the calls of
 * {@link ApiCallback} and {@link CoursesCallback}, reporting on the main thread.
 * <p>
 * The API address is the system property milerio.api.url (default
 * https://sampleco.example/api/). The API interfaces name their paths from the server root
 * ("api/users"), so Retrofit's base URL is the parent of the API address.
 */
public class ImageSource {

    public static final String API_URL_PROPERTY = "milerio.api.url";
    private static final String DEFAULT_API_URL = "https://sampleco.example/api/";
    /**
     * 10 MiB for the HTTP response cache.
     */
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient httpClient;
    private final Retrofit retrofit;

    public ImageSource() {
        Context context = MilerioApplication.getInstance();
        Cache cache = new Cache(new File(context.getCacheDir(), "responses"), CACHE_SIZE);
        httpClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new AcceptHeaderInterceptor())
                // a network interceptor, so the rewritten Cache-Control is what the cache stores
                .addNetworkInterceptor(new CacheControlInterceptor())
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new RestClientDateSerializer())
                .registerTypeAdapter(PremiumModel.class, new PremiumDeserializer())
                .registerTypeAdapter(FolderModel.class, new FolderDeserializer())
                .create();
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(httpClient)
                .callbackExecutor(mainThread)
                .addCallAdapterFactory(new ApiCall.Factory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The API address, always ending with a slash. AuthInterceptor's token URLs are built on it.
     */
    public static String getApiUrl() {
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The parent of the API address (the server root for the default), against which the "api/..."
     * paths of the API interfaces are resolved.
     */
    public static HttpUrl getBaseUrl() {
        return HttpUrl.get(getApiUrl()).resolve("..");
    }

    /**
     * Size in bytes of the response cache in the "responses" cache folder (AppLogout opens that
     * cache with the same size to delete it).
     */
    public static long getClient() {
        return CACHE_SIZE;
    }

    /**
     * Turns a lesson's page address, absolute or relative to the site, into an absolute address
     * to share.
     */
    public static String toShareUrl(String url) {
        return getBaseUrl().resolve(url).toString();
    }

    /**
     * A form part for a plain text value; null for no value, which Retrofit leaves out of the form.
     */
    public static RequestBody createTextPart(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * A file part named name whose content is read from the uri when the request is written, so
     * an unreadable uri fails the request (onError) rather than the caller.
     */
    public static MultipartBody.Part createPart(String name, final Uri uri, Context context) {
        final Context appContext = context.getApplicationContext();
        String type = appContext.getContentResolver().getType(uri);
        final MediaType mediaType = MediaType.parse(type != null ? type : "image/jpeg");
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = appContext.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                try {
                    sink.writeAll(Okio.source(in));
                } finally {
                    in.close();
                }
            }
        };
        String fileName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : name;
        return MultipartBody.Part.createFormData(name, fileName, body);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The implementation of an API interface, for calls the caller runs itself.
     */
    public <A> A createApi(Class<A> service) {
        return retrofit.create(service);
    }

    /**
     * Sends the call built by callback.createCall asynchronously and returns it, so the caller
     * can cancel it. An error response is turned into an exception by ResponseErrorHandler.
     */
    public <T, A> Call<T> enqueue(final ApiCallback<T, A> callback, Class<A> service) {
        callback.onStart();
        Call<T> call = callback.createCall(createApi(service));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(toException(response));
                }
                callback.onFinished();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (call.isCanceled()) {
                    callback.onCancelled();
                    return;
                }
                callback.onError(toException(t));
                callback.onFinished();
            }
        });
        return call;
    }

    /**
     * Same as enqueue.
     */
    public <T, A> Call<T> execute(ApiCallback<T, A> callback, Class<A> service) {
        return enqueue(callback, service);
    }

    /**
     * Same as enqueue.
     */
    public <T, A> Call<T> request(ApiCallback<T, A> callback, Class<A> service) {
        return enqueue(callback, service);
    }

    /**
     * Sends the ApiCall built by callback.createCall asynchronously and returns it. With cached,
     * a response already in the HTTP cache is delivered first (nothing when there is none), then
     * the network response.
     */
    public <T, A> ApiCall<T> enqueueCached(final CoursesCallback<T, A> callback, Class<A> service, boolean cached) {
        final ApiCall<T> apiCall = callback.createCall(createApi(service));
        if (cached) {
            apiCall.newCacheCall().enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    try {
                        if (response.isSuccessful()) {
                            final T data = apiCall.convert(response.body());
                            final String etag = response.header("ETag");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!apiCall.isCanceled()) {
                                        callback.onSuccess(data, etag);
                                    }
                                }
                            });
                        } else {
                            response.close();
                        }
                    } catch (IOException | RuntimeException e) {
                        // an unreadable cache entry is skipped; the network answers anyway
                    }
                    enqueueNetwork(apiCall, callback);
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    enqueueNetwork(apiCall, callback);
                }
            });
        } else {
            enqueueNetwork(apiCall, callback);
        }
        return apiCall;
    }

    private <T, A> void enqueueNetwork(final ApiCall<T> apiCall, final CoursesCallback<T, A> callback) {
        apiCall.getCall().enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apiCall.isCanceled()) {
                            callback.onCancelled();
                            return;
                        }
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body(), response.headers().get("ETag"));
                        } else {
                            callback.onError(toException(response));
                        }
                        callback.onFinished();
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apiCall.isCanceled()) {
                            callback.onCancelled();
                            return;
                        }
                        callback.onError(toException(t));
                        callback.onFinished();
                    }
                });
            }
        });
    }

    private static Exception toException(Response<?> response) {
        try {
            new ResponseErrorHandler<>(response).throwOnError();
        } catch (Exception e) {
            return e;
        }
        return new IOException("Unexpected response " + response.code());
    }

    private static Exception toException(Throwable t) {
        return t instanceof Exception ? (Exception) t : new Exception(t);
    }
}
