/*
 * Reads and edits a user's favourite-video collection on the AAA service through Retrofit,
 * reporting every result asynchronously through a TransactionCallback. The fetch builds a full GET
 * URL from the user token, then converts the returned RemoteVideo list into local Video objects.
 * The delete first points the shared HostSelectionInterceptor at the AAA base URL and then calls a
 * service method that takes the token and code directly, passing the server's result string on
 * success.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.DeleteFavoriteResponse;
import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of CollectionDataSource
 */

public class CollectionRemoteDataSource implements CollectionDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public CollectionRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken,
                                         final TransactionCallback<List<Video>> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", userToken);

        // The host is part of the URL built here, so this request does not depend on the
        // interceptor's current base URL.
        Call<List<RemoteVideo>> call = mApiService.fetchMyCollections(ApiConfig.buildFullGetUrl(params,
                "api/user/favorite", ApiConfig.BASE_URL_AAA));
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {
                // This path uses handleResponseIfError, while deleteCollectionVideo uses
                // handleErrorResponse; both lead to onSuccess only when they return false.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // Converted with the collection-specific VideoConverter method rather than the
                    // one used for watch history.
                    List<Video> list = VideoConverter.asLocalVideoMetasForCollection(response.body());
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    @Override
    public void deleteCollectionVideo(String userToken, String code, final TransactionCallback<String> callback) {
        // The base URL is set before the call is created and enqueued. Because the interceptor is
        // shared, this setting also stays in place for later requests that rely on it.
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<DeleteFavoriteResponse> call = mApiService.deleteCollectVideo(userToken, code);
        call.enqueue(new Callback<DeleteFavoriteResponse>() {
            @Override
            public void onResponse(Call<DeleteFavoriteResponse> call, Response<DeleteFavoriteResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Passes only the result field of the parsed body to the caller.
                    callback.onSuccess(response.body().result);
                }
            }

            @Override
            public void onFailure(Call<DeleteFavoriteResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }
}
