/*
 * Runs the download-options screen: it loads the downloadable episodes and the available rate
 * names, records the user's chosen rate, and starts an episode download. Episodes and rates are
 * loaded at most once per presenter through the flags mIsEpisodeLoaded and mIsRateLoaded. A
 * successful rate load re-enables episode selection and replaces mSelectedRate with the first
 * listed name. Selecting an episode asks the repository for the episode's rates, copies the
 * matching rate's URI and size onto the Video, stores it, hands it to the DownloadManager and logs
 * an analytics event. onStart and onStop pass the screen's visibility on to that DownloadManager.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI, retrieves the data and
 * updates the UI as required.
 */
public class DownloadPrefPresenter implements DownloadPrefContract.Presenter {
    private final DownloadPrefContract.View mView;
    private final VideoDetailsRepository mVideoRepository;
    /**
     * Rate name used to pick the download rate; selectDownloadingRate sets it, and each non-empty
     * successful rate load overwrites it with the first listed name.
     */
    private String mSelectedRate = "270P";
    /**
     * Set after any episode response, including an error, so loadEpisodes does nothing again on
     * this presenter.
     */
    private boolean mIsEpisodeLoaded;
    /**
     * Set only on a successful rate load; a failed load clears it so loadAvailableRates can run
     * again.
     */
    private boolean mIsRateLoaded;
    private Context mContext;
    private DownloadManager mDownloadManager;

    @Inject
    public DownloadPrefPresenter(DownloadPrefContract.View view, VideoDetailsRepository videoRepository) {
        mView = view;
        mVideoRepository = videoRepository;
        mContext = mView.getContext();
        mDownloadManager = DownloadManager.getInstance(mContext, null);
    }

    @Override
    public void loadEpisodes(final String code, final String userToken) {
        // Skips the request while the view is inactive or once a response has arrived.
        if (mView.isInactive() || mIsEpisodeLoaded) return;
        // On success the callback neither hides this indicator nor re-enables selection; a
        // successful loadAvailableRates does both.
        mView.setLoadingProgressIndicator(true);
        mView.setSelectEpisodeEnable(false);
        mVideoRepository.fetchDownloadableEpisodesByCode(code, userToken, new MainThreadCallback<List<Video>>() {
            @Override
            protected void onMTSuccess(List<Video> data) {
                if (mView.isInactive()) return;
                if (data == null || data.isEmpty()) {
                    mView.showEmptyEpisodes();
                } else {
                    mView.showSeries(data);
                }
                mIsEpisodeLoaded = true;
            }

            @Override
            protected void onMTException(Error error) {
                if (mView.isInactive()) return;
                mView.setLoadingProgressIndicator(false);
                mView.showError(error);
                mIsEpisodeLoaded = true;
            }
        });
    }

    @Override
    public void selectDownloadingRate(String rate) {
        mSelectedRate = rate;
        mView.showSelectRate(rate);
        mView.collapseRatesView();
    }

    @Override
    public void selectDownloadEpisode(final Video video, final boolean confirmed) {
        final String code = video.getCode();
        // On a mobile connection an unconfirmed call only shows the alert and returns; it goes on
        // to download only when confirmed is true.
        if (NetworkUtils.mobileConnected && !confirmed) {
            mView.alertMobileNetworkUse();
            return;
        }
        mView.animateDownload(video);
        // Asks for "download" access with the cached user's token; the returned rates give the URI
        // and size to download.
        mVideoRepository.authVideoAccessibility("download", code,
                UserRepository.getGlobalCachedUser(mContext).getUserToken(), new TransactionCallback<MediaRates>() {
                    @Override
                    public void onSuccess(MediaRates data) {
                        List<MediaRates.Rate> rates = data.getRates();
                        if (rates == null || rates.isEmpty()) {
                            mView.showDownloadError(code);
                            return;
                        }
                        MediaRates.Rate toDownloadRate = null;
                        if (TextUtils.isEmpty(mSelectedRate)) {
                            toDownloadRate = rates.get(0);
                            video.setUrl(toDownloadRate.getUri());
                            video.setTotalSize(toDownloadRate.getSize());
                        } else {
                            for (MediaRates.Rate rate : rates) {
                                if (TextUtils.equals(rate.getName(), mSelectedRate)) {
                                    video.setUrl(rate.getUri());
                                    video.setTotalSize(rate.getSize());
                                    toDownloadRate = rate;
                                }
                            }
                        }

                        // The status is set before the episode is stored and queued, so both the
                        // stored copy and the queued copy carry status 1.
                        video.setDownloadStatus(1);
                        updateEpisodeState(video);
                        mDownloadManager.enqueue(video);
                        // With no matching rate the event is logged with rate 0. For example, if
                        // mSelectedRate is "720P" and the response lists only "270P", the value is
                        // 0.
                        trackAnalyticsEvent(code, toDownloadRate == null ? 0 : toDownloadRate.getRate());
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.showError(error);
                    }
                });
    }

    private void trackAnalyticsEvent(String code, long rate) {
        AnalyticsUtil.trackEvent(mContext, R.string.track_category_download, R.string.track_action_download_start, code, rate);
    }


    /**
     * Stores the updated episode; a success only logs the Boolean result, and a failure is
     * ignored.
     */
    private void updateEpisodeState(Video video) {
        mVideoRepository.updateEpisodeById(video, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtils.LOGI(DownloadPrefPresenter.class.getSimpleName(), "result is " + data);
            }

            @Override
            public void onFail(Error error) {

            }
        });
    }

    @Override
    public void loadAvailableRates(String code, String accessToken, String mode) {
        // Runs once until a load succeeds, and never while the view is inactive.
        if (mView.isInactive() || mIsRateLoaded) return;
        mView.setRatesProgressIndicator(true);
        mView.setSelectRateEnabled(false);
        mVideoRepository.authVideoAccessibility(mode, code, accessToken, new TransactionCallback<MediaRates>() {
            @Override
            public void onSuccess(MediaRates data) {
                mView.setRatesProgressIndicator(false);
                mView.setLoadingProgressIndicator(false);
                mView.setSelectEpisodeEnable(true);
                mView.setSelectRateEnabled(true);
                mView.setSelectEpisodeEnable(true);

                // extractRates runs first and resets mSelectedRate, so showSelectRate then shows
                // the first listed name, not the earlier choice.
                mView.showAvailableRates(extractRates(data));
                mView.showSelectRate(mSelectedRate);
                mIsRateLoaded = true;
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.setSelectEpisodeEnable(false);
                mView.setLoadingProgressIndicator(false);
                mView.setRatesProgressIndicator(false);
                mView.setSelectRateEnabled(false);
                mIsRateLoaded = false;
            }
        });
    }

    /**
     * Stop listen to download progress when view invisible to the user.
     */
    @Override
    public void onStop() {
        mDownloadManager.onPause();
    }


    /**
     * Listen to download progress when view visible to the user
     */
    @Override
    public void onStart() {
        mDownloadManager.onResume();
    }

    @Override
    public void openDownloadViewer() {
        // Opens the viewer only while the view is active.
        if (mView.isInactive()) return;
        mView.showDownloadViewer();
    }

    /**
     * An empty or missing rate list yields no names and keeps the current selection. Otherwise
     * the user's earlier choice is replaced by the first listed name, so each successful load
     * resets the selection.
     */
    private List<String> extractRates(MediaRates mediaResponse) {
        List<String> rates = new ArrayList<>();
        List<MediaRates.Rate> mAvailableRate = mediaResponse.getRates();
        if (mAvailableRate == null || mAvailableRate.isEmpty()) return rates;

        for (MediaRates.Rate rate : mAvailableRate) {
            rates.add(rate.getName());
        }
        mSelectedRate = rates.get(0);
        return rates;
    }
}
