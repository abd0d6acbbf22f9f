package com.valvorix.video.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.http.Url;

/**
 * Sends the ApiService calls that Retrofit resolves against its base (ApiConfig.BASE_URL_AAA) to
 * the base URL set last. The path after the Retrofit base is kept and put after the selected
 * base, path prefix included: with base "http://a/" selected as "http://s/v2/", "http://a/api/x?q=1"
 * becomes "http://s/v2/api/x?q=1". Calls given a full URL through an @Url argument, and requests
 * to any other host, go out unchanged.
 */
public class HostSelectionInterceptor implements Interceptor {

    /**
     * One instance is shared by the OkHttp client and every remote data source, which set it from
     * different threads.
     */
    private volatile HttpUrl mBaseUrl;

    /**
     * A value that is not an http or https URL clears the selection, so requests keep the
     * Retrofit base.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl == null ? null : HttpUrl.parse(baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl selected = mBaseUrl;
        HttpUrl retrofitBase = HttpUrl.parse(ApiConfig.BASE_URL_AAA);
        HttpUrl url = request.url();
        if (selected != null && retrofitBase != null && !hasOwnUrl(request)
                && url.scheme().equals(retrofitBase.scheme())
                && url.host().equals(retrofitBase.host())
                && url.port() == retrofitBase.port()
                && url.encodedPath().startsWith(retrofitBase.encodedPath())) {
            String relative = url.encodedPath().substring(retrofitBase.encodedPath().length());
            if (url.encodedQuery() != null) {
                relative += "?" + url.encodedQuery();
            }
            HttpUrl target = selected.resolve(relative);
            if (target != null) {
                request = request.newBuilder().url(target).build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * True for calls of an ApiService method that takes its URL as an @Url argument.
     */
    private static boolean hasOwnUrl(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        if (invocation != null) {
            for (Annotation[] annotations : invocation.method().getParameterAnnotations()) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof Url) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
