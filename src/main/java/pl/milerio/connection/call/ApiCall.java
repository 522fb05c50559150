package pl.milerio.connection.call;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.CacheControl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A Retrofit call that can also be answered from the HTTP response cache first (see
 * ImageSource.enqueueCached). API methods declared to return ApiCall get it from {@link Factory}.
 */
public class ApiCall<T> {

    private final Call<T> call;
    private final Converter<ResponseBody, T> converter;
    private final okhttp3.Call.Factory callFactory;
    private okhttp3.Call cacheCall;
    private volatile boolean canceled;

    ApiCall(Call<T> call, Converter<ResponseBody, T> converter, okhttp3.Call.Factory callFactory) {
        this.call = call;
        this.converter = converter;
        this.callFactory = callFactory;
    }

    /**
     * The network call.
     */
    public Call<T> getCall() {
        return call;
    }

    /**
     * A call for the same request that only reads the response cache; it answers 504 when
     * nothing is cached.
     */
    public synchronized okhttp3.Call newCacheCall() {
        cacheCall = callFactory.newCall(call.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        if (canceled) {
            cacheCall.cancel();
        }
        return cacheCall;
    }

    /**
     * Reads a response body into the result type with the converter of the API method.
     */
    public T convert(ResponseBody body) throws IOException {
        try {
            return converter.convert(body);
        } finally {
            body.close();
        }
    }

    public synchronized void cancel() {
        canceled = true;
        if (cacheCall != null) {
            cacheCall.cancel();
        }
        call.cancel();
    }

    public boolean isCanceled() {
        return canceled || call.isCanceled();
    }

    /**
     * Lets Retrofit build ApiCall return types.
     */
    public static class Factory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("ApiCall return type must be parameterized as ApiCall<Foo>");
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            final Converter<ResponseBody, Object> converter = retrofit.responseBodyConverter(responseType, annotations);
            final okhttp3.Call.Factory callFactory = retrofit.callFactory();
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call, converter, callFactory);
                }
            };
        }
    }
}
