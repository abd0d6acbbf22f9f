/*
 * Fetches subtitles for a video in two steps: the list of available subtitles from the EPG
 * service, then the file behind a chosen subtitle URL. The list request is a Retrofit GET whose
 * parsed Subtitle goes straight to the callback. The file request downloads the body and hands the
 * copying to a Task started through ThreadManager. That Task saves the file under the app's
 * external Downloads folder and reports the saved path, or a failure, to the caller's callback.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.FileUtils;
import com.valvorix.video.vo.Subtitle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubtitleRemoteDataSource implements SubtitleDataSource {

    /**
     * Used only to locate the app-specific external files directory where subtitle files are
     * saved.
     */
    private final Context mContext;

    private final ApiService mApiService;

    private final HostSelectionInterceptor mIntercepor;

    @Inject
    public SubtitleRemoteDataSource(Context context, ApiService apiService,
                                    HostSelectionInterceptor intercepor) {
        mContext = context;
        mApiService = apiService;
        mIntercepor = intercepor;
    }

    @Override
    public void fetchAvailableSubtitles(String videoId, String userToken,
                                        TransactionCallback<Subtitle> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("code", videoId);
        params.put("usertoken", userToken);
        // The video code and user token are sent as the "code" and "usertoken" query parameters to
        // ApiConfig.BASE_URL_EPG.
        final Call<Subtitle> call = mApiService.fetchSubtitleByCode(
                ApiConfig.buildFullGetUrl(params, "api/video/subtitles", ApiConfig.BASE_URL_EPG));
        call.enqueue(new Callback<Subtitle>() {
            @Override
            public void onResponse(Call<Subtitle> call, Response<Subtitle> response) {
                // The body is passed on as the result only when handleErrorResponse returns false.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Subtitle> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchSubtitleFile(String videoCode, final String subtitleUrl,
                                  final TransactionCallback<String> callback) {
        final Call<ResponseBody> call = mApiService.downloadFileWithFixedUrl(subtitleUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is streamed to disk inside a Task rather than directly in
                    // onResponse. The Task is given a null callback, so results reach the outer
                    // callback from doRun on whatever thread runs it. The response is final so
                    // this inner class can read it.
                    ThreadManager.startTask(new Task<Boolean>(null) {
                        @Override
                        protected void doRun(TransactionCallback<Boolean> cb) {
                            String filePath = writeResponseToDisk(response.body());
                            // A null or empty path means writing failed, and this is reported as
                            // an IOException adapted to an Error.
                            if (!TextUtils.isEmpty(filePath)) {
                                callback.onSuccess(filePath);
                            } else {
                                callback.onFail(Error.adapt(
                                        new IOException("Subtitle file could not be written")));
                            }
                        }

                        // Returns the saved file's path, or null if any IOException occurs. Both
                        // streams are closed in finally, whether or not the copy finished.
                        private String writeResponseToDisk(ResponseBody body) {
                            InputStream is = null;
                            OutputStream os = null;
                            try {
                                // The file is named after the last path segment of the subtitle URL
                                List<String> segments = HttpUrl.parse(subtitleUrl).pathSegments();
                                // For example, a URL ending in /subs/en.srt is saved as en.srt in
                                // the Downloads folder under the app's external files directory.
                                // An existing file of that name is overwritten.
                                File subtitleFile = new File(mContext.getExternalFilesDir(
                                        Environment.DIRECTORY_DOWNLOADS),
                                        segments.get(segments.size() - 1));
                                byte[] bytes = new byte[2048];
                                is = body.byteStream();
                                os = new FileOutputStream(subtitleFile);
                                // Copies in 2048-byte chunks until read returns -1 at end of
                                // stream, writing only the bytes actually read.
                                while (true) {
                                    int read = is.read(bytes);
                                    if (read == -1) {
                                        break;
                                    }
                                    os.write(bytes, 0, read);
                                }
                                os.flush();
                                return subtitleFile.getPath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                FileUtils.close(is);
                                FileUtils.close(os);
                            }
                            return null;
                        }
                    });
                } else {
                    // An unsuccessful status fails the request without touching the disk, and the
                    // message carries the status code.
                    callback.onFail(Error.adapt(
                            new IOException("Subtitle download failed with HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
