/*
 * Loads a user's channel list from the EPG service with Retrofit. fetchUserChannels builds a full
 * GET URL from the pid and user token, enqueues the call asynchronously, and passes the parsed
 * channels or an adapted error to the TransactionCallback. Only fetchUserChannels contacts the
 * network.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.CategoryResponse;
import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Channel;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of ChannelsDataSource
 */
public class ChannelsRemoteDataSource implements ChannelsDataSource {

    ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public ChannelsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public List<Channel> fetchAllChannels() {

        return null;
    }

    @Override
    public void fetchUserChannels(String pid, String token,
                                  final TransactionCallback<List<Channel>> callback) {
        // LinkedHashMap keeps insertion order, so buildFullGetUrl receives pid before usertoken.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pid", pid);
        params.put("usertoken", token);

        Call<CategoryResponse> call = mApiService.fetchUserChannels(
                ApiConfig.buildFullGetUrl(params, "api/category/query", ApiConfig.BASE_URL_EPG));

        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // When handleErrorResponse returns true, nothing more happens here. Only a false
                // result leads to reading the body and calling onSuccess with its channels.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {

                    List<Channel> channels = response.body().getChannels();
                    callback.onSuccess(channels);
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Transport-level failures, where no HTTP response arrived, are turned into the
                // app's Error type by Error.adapt before they reach the callback.
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    @Override
    public void saveChannels(List<Channel> channels) {

    }

    @Override
    public void removeChannel(Channel channel) {

    }
}
