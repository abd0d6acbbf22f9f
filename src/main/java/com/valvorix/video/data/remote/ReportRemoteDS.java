/*
 * Sends a user's report about a video to the AAA service with Retrofit. commitVideoReport sets the
 * shared HostSelectionInterceptor's base URL, posts the report's code, reason and content with the
 * user token, and passes the server's success flag to the callback, or else an adapted error.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.data.contract.ReportDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Report;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of ReportDataSource
 */

public class ReportRemoteDS implements ReportDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public ReportRemoteDS(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void commitVideoReport(String userToken, Report report, final TransactionCallback<Boolean> callback) {
        // Set before the call is built, so the post goes to the AAA base URL. The interceptor
        // keeps this value for any later request that depends on it.
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);

        // The numeric reason is sent as decimal text; reason 2 becomes "2".
        Call<BaseResponse> call = mApiService.postIllegalVideo(userToken,
                report.getCode(),
                Integer.toString(report.getReason()),
                report.getContent());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // A response that passes the error check but reports failure in its body still
                    // arrives as onSuccess(false), not as onFail.
                    callback.onSuccess(response.body().isSuccessful());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }
}
