/*
 * Declares the contract that VideoDetailsRepository and its remote and local sources share: detail
 * and episode reads, episode storage, download listing, access authorization and play event
 * reporting. Results come back through TransactionCallback, except that deleteEpisodeByCode
 * reports nothing.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

public interface VideoDetailsDataSource {

    /**
     * Modes for authVideoAccessibility; VideoDetailsRepository passes AUTH_VIDEO_MODE_DOWNLOAD
     * when authorizing single-type episodes.
     */
    String AUTH_VIDEO_MODE_PLAY = "play";
    String AUTH_VIDEO_MODE_DOWNLOAD = "download";

    /**
     * locally chooses local storage over the network; VideoDetailsRepository passes a null token
     * for local reads.
     */
    void fetchVideoDetailsByCode(String videoCode, String userToken,
                                 boolean locally, TransactionCallback<List<Video>> callback);

    void fetchDownloadableEpisodesByCode(final String VIDEO_CODE, final String USER_TOKEN,
                                         TransactionCallback<List<Video>> callback);

    void updateEpisodes(List<Video> videos, TransactionCallback<Boolean> callback);

    void updateEpisodeById(Video episode, TransactionCallback<Boolean> callback);

    void deleteEpisodeByCode(Video episode);

    void retrieveDownloads(int whichStatus, boolean isFinished, TransactionCallback<List<Video>> callback);

    void authVideoAccessibility(String actMode, String parentCode, String userToken,
                                TransactionCallback<MediaRates> callback);

    void commitStartPlayEvent(String userToken, String vCode, String epCode, String ticket,
                              String mSpeed, TransactionCallback<ResponseBody> callback);

    void commitStopPlayEvent(String playLength, String userToken, String vCode, String ticket,
                             TransactionCallback<ResponseBody> callback);

    void commitSwitchRateEvent(String newRate, String userToken, String epCode, String ticket,
                               TransactionCallback<ResponseBody> callback);
}
