/*
 * Loads video lists for the subscription screen from the remote API, one page at a time: videos
 * from subscriptions and recommended videos. Before each request, the shared
 * HostSelectionInterceptor is pointed at ApiConfig.BASE_URL_AAA, and then the call is enqueued. A
 * list of RemoteVideo that passes ResponseChecker is converted into SubscribeVideo objects for the
 * callback. Failures go to onFail through Error.adapt.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.data.contract.SubscribeDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.SubscribeVideo;
import com.valvorix.video.vo.VideoConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeRemoteDataSource implements SubscribeDataSource {

    private final ApiService mApiService;

    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SubscribeRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchSubscribedVideos(String memberShipToken, int pageFrom,
                                      TransactionCallback<List<SubscribeVideo>> callback) {
        // The interceptor holds the base URL as state, so it is set before the call is created and
        // enqueued.
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // The page sent is pageFrom plus one, so pageFrom 0 requests page 1 and pageFrom 2
        // requests page 3. The page size is fixed at 20.
        final Call<List<RemoteVideo>> call =
                mApiService.fetchSubscribedVideos(memberShipToken, pageFrom + 1, 20);
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call,
                                   Response<List<RemoteVideo>> response) {
                // The response is converted and passed to onSuccess only when
                // handleResponseIfError returns false.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    List<SubscribeVideo> subscribeVideos = convertToSubscribeVideos(response.body());
                    callback.onSuccess(subscribeVideos);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Converts each RemoteVideo with VideoConverter.asLocalVideo and pairs it with that video's
     * member field, keeping the list order. An empty list gives an empty result.
     */
    private List<SubscribeVideo> convertToSubscribeVideos(List<RemoteVideo> remoteVideos) {
        List<SubscribeVideo> subscribeVideos = new ArrayList<>(remoteVideos.size());
        for (RemoteVideo remote : remoteVideos) {
            SubscribeVideo subscribeVideo = new SubscribeVideo(VideoConverter.asLocalVideo(remote),
                    remote.member);
            subscribeVideos.add(subscribeVideo);
        }
        return subscribeVideos;
    }

    @Override
    public void fetchRecommendVideos(String token, int pageFrom,
                                     TransactionCallback<List<SubscribeVideo>> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // Here the page number is sent as a string, again one more than pageFrom, so 0 becomes
        // "1". The first argument is passed as null.
        final Call<List<RemoteVideo>> call =
                mApiService.fetchRecommendedVideos(null, Integer.toString(pageFrom + 1));
        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call,
                                   Response<List<RemoteVideo>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    List<SubscribeVideo> subscribeVideos = convertToSubscribeVideos(response.body());
                    callback.onSuccess(subscribeVideos);
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
