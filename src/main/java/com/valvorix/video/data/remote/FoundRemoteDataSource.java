/*
 * Fetches one page of videos of a given type from the EPG service's api/spider/list endpoint using
 * Retrofit. The full GET URL is built from the page and type, the call is enqueued asynchronously,
 * and the parsed FoundResponse is passed unchanged to the callback, or else an adapted error.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.contract.FoundDataSource;
import com.valvorix.video.data.contract.TransactionCallback;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of FoundDataSource
 */

public class FoundRemoteDataSource implements FoundDataSource {

    private ApiService mApiService;
    private HostSelectionInterceptor mInterceptor;

    public FoundRemoteDataSource(ApiService service, HostSelectionInterceptor interceptor) {
        mApiService = service;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchYoutubeVideo(String type, int page, final TransactionCallback<FoundResponse> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The page number is sent as decimal text; page 3 becomes "3". It is added before type,
        // and the LinkedHashMap keeps that order.
        params.put("page", page + "");
        params.put("type", type);
        Call<FoundResponse> call = mApiService.fetchYoutubeVideo(ApiConfig.buildFullGetUrl(params,
                "api/spider/list", ApiConfig.BASE_URL_EPG));
        call.enqueue(new Callback<FoundResponse>() {
            @Override
            public void onResponse(Call<FoundResponse> call, Response<FoundResponse> response) {
                // The whole response body goes to onSuccess, so callers receive the page data
                // together with any other fields it holds.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<FoundResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }
}
