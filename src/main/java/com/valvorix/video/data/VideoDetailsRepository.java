/*
 * Serves video details and downloadable episodes by combining a remote and a local
 * VideoDetailsDataSource. Detail reads go to one source, chosen by the locally flag. A download
 * fetch gets episodes remotely, saves them locally and reads them back by parent code. It then
 * either authorizes a download for media rates, when the first episode is single-type, or copies
 * rates and template from the raw remote list by index. Episode writes and download listings use
 * only local storage, while access checks and play events use only the remote source. The network
 * reads fail at once with an Error when NetworkUtils.isOnLine is false.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class VideoDetailsRepository implements VideoDetailsDataSource {

    private final VideoDetailsDataSource mRemote;
    private final VideoDetailsDataSource mLocal;
    /**
     * Raw episode list from the last remote download fetch. Every call shares this field, so a
     * second fetch started before the first finishes replaces it.
     */
    private List<Video> mRawVideos;
    /**
     * Template value from the first raw episode of the last remote download fetch.
     */
    private String mTpl;

    @Inject
    public VideoDetailsRepository(@Remote VideoDetailsDataSource remoteDataSource,
                                  @Local VideoDetailsDataSource localDetailsSource) {
        mRemote = remoteDataSource;
        mLocal = localDetailsSource;
    }

    /**
     * Reads details from local storage when locally is true, otherwise from the remote source. The
     * local path ignores userToken and hands its result to callback through MainThreadCallback.
     * The remote path forwards results on whatever thread the remote source reports on.
     */
    @Override
    public void fetchVideoDetailsByCode(String videoCode, String userToken,
                                        boolean locally, final TransactionCallback<List<Video>> callback) {
        if (locally) {
            retrieveLocalVideoDetail(videoCode, callback);
        } else {
            // Offline remote reads fail with code 1001 and a null message before any request is
            // made; the local branch skips this check.
            if (!NetworkUtils.isOnLine) {
                callback.onFail(new com.valvorix.video.api.Error(
                        1001, null));
                return;
            }
            mRemote.fetchVideoDetailsByCode(videoCode, userToken, false, new TransactionCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> video) {
                    callback.onSuccess(video);
                }

                @Override
                public void onFail(com.valvorix.video.api.Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * Local reads pass a null token and locally true. The MainThreadCallback reposts the result to
     * the ValvoRixApplication.M_CALLBACK handler before the caller's callback runs.
     */
    private void retrieveLocalVideoDetail(String videoCode, final TransactionCallback<List<Video>> callback) {
        mLocal.fetchVideoDetailsByCode(videoCode, null, true, new MainThreadCallback<List<Video>>() {
            @Override
            protected void onMTSuccess(List<Video> refactorVideos) {
                callback.onSuccess(refactorVideos);
            }

            @Override
            protected void onMTException(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Fetches the episodes of a video from the remote API, caches them in local storage
     * and delivers the cached episodes with their media rates.
     */
    @Override
    public void fetchDownloadableEpisodesByCode(final String parentCode, final String userToken,
                                                final TransactionCallback<List<Video>> callback) {
        // Same offline guard as the remote detail read: code 1001, a null message, and no request
        // made.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    1001, null));
            return;
        }
        // Raw episode list of this call, set when the remote fetch succeeds.
        final AtomicReference<List<Video>> rawVideos = new AtomicReference<List<Video>>();
        // Last step of the chain, run on the episodes read back from local storage after saving.
        // It needs at least one episode, because get(0) is read for the log line and again for the
        // type check.
        final TransactionCallback<List<Video>> mediaCallback = new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(final List<Video> videos) {
                LogUtils.LOGD(VideoDetailsRepository.class.getSimpleName(), "cached videos= " + videos.toString());
                // One or multi-channel of video streams
                if (videos.get(0).isSingleType()) {
                    // Single-type path: rates come from a fresh download-mode authorization for
                    // the requested parentCode. Only the first episode receives them, and template
                    // values stay as stored.
                    mRemote.authVideoAccessibility(AUTH_VIDEO_MODE_DOWNLOAD, parentCode, userToken, new
                            TransactionCallback<MediaRates>() {
                                @Override
                                public void onSuccess(MediaRates mediaRates) {
                                    // A null MediaRates or a null rate list fails with code 1003
                                    // instead of delivering episodes without rates.
                                    if (mediaRates == null || mediaRates.getRates() == null) {
                                        callback.onFail(new com.valvorix.video.api.Error(
                                                1003, null));
                                    } else {
                                        videos.get(0).setMediaRates(mediaRates.getRates());
                                        callback.onSuccess(videos);
                                    }
                                }

                                @Override
                                public void onFail(com.valvorix.video.api.Error error) {
                                    callback.onFail(error);
                                }
                            });
                    // Returning here keeps the single-type result from also running the
                    // index-based copy below.
                    return;
                }
                // Reassign mediaRates and tpl from the raw remote episodes
                int size = videos.size();
                // Reads this call's own raw list rather than mRawVideos, so a later fetch that
                // replaces the field does not change the pairing here.
                List<Video> raw = rawVideos.get();
                String tpl = raw.get(0).getTpl();
                // Episodes are paired by position, so the local list must be in the remote list's
                // order and no longer than it. For example, three local episodes take rates from
                // raw entries 0, 1 and 2, and all three take entry 0's template.
                for (int i = 0; i < size; i++) {
                    Video video = videos.get(i);
                    video.setMediaRates(raw.get(i).getMediaRates());
                    video.setTpl(tpl);
                }
                callback.onSuccess(videos);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        };

        // First step of the chain: the remote result is saved and read back before the caller
        // hears anything, except on failure or an empty list.
        mRemote.fetchDownloadableEpisodesByCode(parentCode, userToken,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        // An empty remote list is delivered as is, skipping the save, the local
                        // read and any authorization.
                        if (videos.isEmpty()) {
                            callback.onSuccess(videos);
                            return;
                        }
                        // Set before the save starts, so the raw list is in place by the time
                        // mediaCallback runs.
                        rawVideos.set(videos);
                        handleSyncRemoteData(videos, userToken,
                                mediaCallback);
                    }

                    @Override
                    public void onFail(com.valvorix.video.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    /**
     * mTpl and mRawVideos are set before saving. The local
     * read uses the first episode's parent code, so all episodes are expected to share one parent.
     */
    private void handleSyncRemoteData(List<Video> videos, final String userToken,
                                      final TransactionCallback<List<Video>> mediaCallback) {
        // Taken from the first episode only; this method is reached only with a non-empty list.
        final String pCode = videos.get(0).getParentCode();
        mTpl = videos.get(0).getTpl();
        mRawVideos = videos;
        // The save must finish before the local read, or the read could miss the new episodes. The
        // MainThreadCallback starts that read on the M_CALLBACK handler thread.
        updateEpisodes(videos, new MainThreadCallback<Boolean>() {
            @Override
            protected void onMTSuccess(Boolean aBoolean) {
                // mediaCallback is passed unwrapped, so it runs on whatever thread the local
                // source reports on.
                mLocal.fetchDownloadableEpisodesByCode(pCode, userToken, mediaCallback);
            }

            @Override
            protected void onMTException(com.valvorix.video.api.Error error) {
                // A failed save ends the chain with the save error, and no local read happens.
                mediaCallback.onFail(error);
            }
        });
    }

    /**
     * Writes go straight to local storage with no network check; handleSyncRemoteData also saves
     * through this method.
     */
    @Override
    public void updateEpisodes(List<Video> videos, TransactionCallback<Boolean> callback) {
        mLocal.updateEpisodes(videos, callback);
    }

    @Override
    public void updateEpisodeById(Video episode, TransactionCallback<Boolean> callback) {
        mLocal.updateEpisodeById(episode, callback);
    }

    /**
     * Returns nothing and takes no callback, so the caller gets no report of the delete's outcome.
     */
    @Override
    public void deleteEpisodeByCode(Video episode) {
        mLocal.deleteEpisodeByCode(episode);
    }

    /**
     * Arguments pass to the local source unchanged; listing downloads needs no network.
     */
    @Override
    public void retrieveDownloads(int downloadStatus, boolean reverse,
                                  TransactionCallback<List<Video>> callback) {
        mLocal.retrieveDownloads(downloadStatus, reverse, callback);
    }

    @Override
    public void authVideoAccessibility(String actMode, String parentCode, String userToken,
                                       final TransactionCallback<MediaRates> callback) {
        // This offline guard uses the Error.ERROR_UNCONNECTED constant with a null message.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
            return;
        }
        // The single-type download path calls mRemote.authVideoAccessibility directly rather than
        // going through this method.
        mRemote.authVideoAccessibility(actMode, parentCode, userToken, new TransactionCallback<MediaRates>() {
            @Override
            public void onSuccess(MediaRates mediaInfo) {
                callback.onSuccess(mediaInfo);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Play events go straight to the remote source with no offline check, and callback receives
     * the raw ResponseBody.
     */
    @Override
    public void commitStartPlayEvent(String userToken, String vCode, String epCode, String ticket,
                                     String mRate, TransactionCallback<ResponseBody> callback) {
        mRemote.commitStartPlayEvent(userToken, vCode, epCode, ticket, mRate, callback);
    }

    @Override
    public void commitStopPlayEvent(String playLength, String userToken, String vCode, String ticket,
                                    TransactionCallback<ResponseBody> callback) {
        mRemote.commitStopPlayEvent(playLength, userToken, vCode, ticket, callback);
    }

    @Override
    public void commitSwitchRateEvent(String mRate, String userToken, String vCode, String ticket,
                                      TransactionCallback<ResponseBody> callback) {
        mRemote.commitSwitchRateEvent(mRate, userToken, vCode, ticket, callback);
    }
}
