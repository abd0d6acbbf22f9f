/*
 * Fetches video details and play authorization from remote endpoints, and posts playback analytics
 * events. The detail and auth requests put their query values into an ordered map and turn it into
 * a full GET URL with ApiConfig.buildFullGetUrl. Each request is enqueued with Retrofit, so the
 * method returns at once and the outcome arrives later through the TransactionCallback. The three
 * analytics methods instead point the injected HostSelectionInterceptor at the analytics base URL
 * before they create their call. The update, delete and download-listing methods have empty bodies
 * here.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.PlayAuthResponse;
import com.valvorix.video.api.response.RemoteVideoResponse;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;
import com.valvorix.video.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailsRemoteDataSource implements VideoDetailsDataSource {

    private final ApiService mApiService;

    /**
     * Interceptor whose base URL the analytics methods set before building each of their calls.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public VideoDetailsRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchVideoDetailsByCode(String videoCode, String userToken, boolean onlyDownloadable, final TransactionCallback<List<Video>> callback) {
        // A LinkedHashMap keeps insertion order, so buildFullGetUrl receives code first and then
        // usertoken.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("code", videoCode);
        params.put("usertoken", userToken);

        // The whole URL, including the EPG host and the api/video/detail path, is built here and
        // passed to ApiService.
        Call<RemoteVideoResponse> call =
                mApiService.fetchVideoDetailsById(ApiConfig.buildFullGetUrl(params,
                        "api/video/detail", ApiConfig.BASE_URL_EPG));
        // enqueue runs the request in the background, and Retrofit then calls exactly one of
        // onResponse or onFailure.
        call.enqueue(new Callback<RemoteVideoResponse>() {
            @Override
            public void onResponse(Call<RemoteVideoResponse> call,
                                   Response<RemoteVideoResponse> response) {
                // The body is read only when ResponseChecker.handleErrorResponse returns false;
                // the checker is also given the callback.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    RemoteVideoResponse videoRe = response.body();
                    // The response's video field is turned into the list of local Video objects
                    // that the callback receives.
                    List<Video> videos = VideoConverter.asLocalVideoSeries(videoRe.video);
                    callback.onSuccess(videos);
                }
            }

            @Override
            public void onFailure(Call<RemoteVideoResponse> call, Throwable t) {
                // Error.adapt turns the Throwable from a failed request into the Error type the
                // callback expects.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Fetch the downloadable video episode list along with given parent Code
     *
     * @param parentCode  the parent code
     * @param userToken   the user token
     */
    @Override
    public void fetchDownloadableEpisodesByCode(String parentCode, String userToken, final TransactionCallback<List<Video>> callback) {
        // Passes onlyDownloadable as false to fetchVideoDetailsByCode, so the same detail request
        // and conversion are used.
        fetchVideoDetailsByCode(parentCode, userToken, false, callback);
    }

    @Override
    public void updateEpisodes(List<Video> episodes, TransactionCallback<Boolean> callback) {

    }

    @Override
    public void updateEpisodeById(Video episode, TransactionCallback<Boolean> callback) {
    }

    @Override
    public void deleteEpisodeByCode(Video episode) {
    }

    @Override
    public void retrieveDownloads(int downloadStatus, boolean downloadable, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void authVideoAccessibility(String mode, String videoId, String userToken, final TransactionCallback<MediaRates> callback) {
        // The videoId goes under the "code" key, and the map keeps the order mode, code,
        // usertoken.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mode", mode);
        params.put("code", videoId);
        params.put("usertoken", userToken);

        // Unlike the detail request, this URL uses the AAA base and the api/user/auth path.
        Call<PlayAuthResponse> call =
                mApiService.authorizeVideoAccessibilityWithFullUrl(ApiConfig.buildFullGetUrl(params,
                        "api/user/auth", ApiConfig.BASE_URL_AAA));
        call.enqueue(new Callback<PlayAuthResponse>() {
            @Override
            public void onResponse(Call<PlayAuthResponse> call,
                                   Response<PlayAuthResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The media rates come from getAvailableMedia on the body and are handed
                    // straight to the callback.
                    callback.onSuccess(response.body().getAvailableMedia());
                }
            }

            @Override
            public void onFailure(Call<PlayAuthResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void commitStartPlayEvent(String token, String rCode, String code, String ticket, String bitrate,
                                     TransactionCallback<ResponseBody> callback) {
        // Setting the analytics base URL before the call is created keeps this request off the URL
        // the interceptor held before.
        mInterceptor.setBaseUrl(ApiConfig.BASE_ANALYTICS_URL);

        // The parameters are passed in a different order from this method's own, as code, token,
        // ticket, bitrate, rCode.
        Call<ResponseBody> call =
                mApiService.postPlayStartEvent(code, token, ticket, bitrate, rCode);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void commitStopPlayEvent(String duration, String token, String videoCode,
                                    String ticket, TransactionCallback<ResponseBody> callback) {
        // The analytics base URL is set first, as in commitStartPlayEvent.
        mInterceptor.setBaseUrl(ApiConfig.BASE_ANALYTICS_URL);

        // Here videoCode comes first and duration last, so the order is videoCode, token, ticket,
        // duration.
        Call<ResponseBody> call =
                mApiService.postPlayStopEvent(videoCode, token, ticket, duration);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void commitSwitchRateEvent(String newRate, String token, String code, String ticket,
                                      TransactionCallback<ResponseBody> callback) {
        // The analytics base URL is set before the rate-switch call is built.
        mInterceptor.setBaseUrl(ApiConfig.BASE_ANALYTICS_URL);

        // The new rate is passed last, after code, token and ticket.
        Call<ResponseBody> call =
                mApiService.postSwitchRateEvent(code, token, ticket, newRate);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

}
