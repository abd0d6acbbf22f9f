/*
 * Searches videos by keyword and fetches a user's video list from remote endpoints, delivering
 * results through a TransactionCallback. The keyword search builds a full GET URL from an ordered
 * map of parameters. The user-video fetch switches the interceptor's base URL and picks the
 * private or the public endpoint by comparing the requested id with the cached user's id. Both
 * requests are enqueued with Retrofit and report back asynchronously.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.SearchedVideoResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideosDataSource;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosRemoteDataSource implements VideosDataSource {

    /**
     * The context is used to look up the globally cached user in fetchUserVideos.
     */
    private final Context mContext;

    private final ApiService mApiService;

    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public VideosRemoteDataSource(Context context, ApiService apiService, HostSelectionInterceptor interceptor) {
        this.mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public List<MediaRates> fetchVideos(Channel channel) {
        return null;
    }

    @Override
    public boolean saveVideos(Channel channel) {
        return false;
    }

    /**
     * Fetch searched videos along with given keyword
     *
     * @param token
     * @param keyword
     * @param from
     * @param numberPerPage
     * @param callback
     */
    @Override
    public void fetchVideosByKeyword(String token, String keyword, String from, String numberPerPage, final TransactionCallback<List<Video>> callback) {
        // The map keeps insertion order, so the query values go in as token, word, from, size, and
        // the paging values are passed as strings.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("word", keyword);
        params.put("from", from);
        params.put("size", numberPerPage);

        // The full URL is built on BASE_SEARCH_URL with the api/search/go/v2 path.
        Call<SearchedVideoResponse> call =
                mApiService.fetchVideoListByKeyword(ApiConfig.buildFullGetUrl(params, "api/search/go/v2", ApiConfig.BASE_SEARCH_URL));
        call.enqueue(new Callback<SearchedVideoResponse>() {
            @Override
            public void onResponse(Call<SearchedVideoResponse> call,
                                   Response<SearchedVideoResponse> response) {
                // Success here needs both a 2xx status and a non-null body, and is checked
                // directly rather than through ResponseChecker.
                if (response.isSuccessful() && response.body() != null){
                    callback.onSuccess(response.body().getDatasAsVideo());
                } else {
                    // Any non-2xx status, or an empty body, is reported as the same
                    // ERROR_SERVER_ERROR with null as its second argument.
                    callback.onFail(new Error(Error.ERROR_SERVER_ERROR, null));
                }
            }

            @Override
            public void onFailure(Call<SearchedVideoResponse> call, Throwable t) {
                // A network or request failure goes through Error.adapt, as in the other remote
                // sources.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Fetch videos of the given user; the cached user's own videos are fetched
     * through the private endpoint, any other user's through the public one.
     *
     * @param page     given page to fetch
     * @param callback deliver result
     */
    @Override
    public void fetchUserVideos(String userId, String userToken, int page, final TransactionCallback<List<Video>> callback) {
        // Change base url
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // Logs the requested id next to the cached user's id, which is the pair the branch below
        // compares.
        LogUtils.LOGD(getClass().getSimpleName(), "userid " + userId + ", " + UserRepository.getGlobalCachedUser(mContext).getUserId());
        final Call<List<RemoteVideo>> call;

        // TextUtils.equals treats two nulls as equal. If the cached id is "42" and userId is "42",
        // the private endpoint is used; if userId is "7", the public one is.
        if (TextUtils.equals(UserRepository.getGlobalCachedUser(mContext).getUserId(), userId)) {
            // The own-videos endpoint takes no user id, only the token, and always asks for pages
            // of 20.
            call = mApiService.fetchUserVideos(userToken, page, 20);
        } else {
            // The public endpoint needs the userId to know whose videos to return, with the same
            // page size of 20.
            call = mApiService.fetchPublicUserVideos(userId, userToken, page, 20);
        }

        call.enqueue(new Callback<List<RemoteVideo>>() {
            @Override
            public void onResponse(Call<List<RemoteVideo>> call,
                                   Response<List<RemoteVideo>> response) {
                // The response is converted only when ResponseChecker.handleResponseIfError
                // returns false; this checker differs from the search branch above.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

}
