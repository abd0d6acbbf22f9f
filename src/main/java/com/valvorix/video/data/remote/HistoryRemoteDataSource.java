/*
 * Reads and clears a user's watch history through Retrofit, reporting results asynchronously
 * through TransactionCallback. fetchVideoHistoriesByUser builds a full AAA GET URL from the token
 * and time range and converts the returned RemoteVideo list into local Video objects.
 * deleteAllVideoHistories first sets the shared HostSelectionInterceptor to the search base URL,
 * then sends the user id and passes the raw response body on success.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of HistoryDataSource
 */

public class HistoryRemoteDataSource implements HistoryDataSource {
    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    /**
     * Not annotated for injection, so callers have to supply the ApiService and interceptor
     * themselves.
     */
    public HistoryRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime,
                                          final TransactionCallback<List<Video>> callback) {
        // The start and end times are passed through as given, with no parsing or range check, in
        // the order usertoken, starttime, endtime.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", userToken);
        params.put("starttime", startTime);
        params.put("endtime", endTime);

        Call<List<RemoteVideo>> call = mApiService.fetchVideoHistoriesByUser(
                ApiConfig.buildFullGetUrl(params, "api/user/history", ApiConfig.BASE_URL_AAA));
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // Uses asLocalizedVideos, which differs from the collection-specific
                    // conversion used for favourites.
                    callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    @Override
    public void deleteAllVideoHistories(String userId, final TransactionCallback<ResponseBody> callback) {
        // Points the shared interceptor at BASE_SEARCH_URL before the call is created. Unlike the
        // fetch above, this call relies on that setting because no full URL is built.
        mInterceptor.setBaseUrl(ApiConfig.BASE_SEARCH_URL);
        Call<ResponseBody> call = mApiService.deleteAllHistories(userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // HTTP error responses are reported through the callback's failure path; only
                // successful responses go to onSuccess.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }
}
