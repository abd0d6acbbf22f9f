/*
 * Connects SubtitleContract's view to SubtitleRepository. Each request goes to the repository with
 * a callback that passes successful results to the view, and failures are ignored. Loading the
 * available subtitles leads into reading the saved setting, so the view first gets the languages
 * and is then told which setting to restore.
 */
package com.valvorix.video.module.player;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.SubtitleRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleDisplayPresenter implements SubtitleContract.Presenter {

    private final SubtitleContract.View mView;
    private final Context mContext;
    private final SubtitleRepository mRepository;

    @Inject
    public SubtitleDisplayPresenter(SubtitleContract.View view, SubtitleRepository subtitleRepository) {
        mView = view;
        mContext = mView.getContext().getApplicationContext();
        mRepository = subtitleRepository;
    }

    @Override
    public void loadSubtitleFile(String url, String videoCode) {
        // The inactive check runs once, before the fetch; the success callback calls showSubtitle
        // without checking again.
        if (!mView.isInactive()) {
            mRepository.fetchSubtitleFile(videoCode, url, new TransactionCallback<String>() {
                @Override
                public void onSuccess(String content) {
                    mView.showSubtitle(content);
                }

                @Override
                public void onFail(Error e) {

                }
            });
        }
    }

    @Override
    public void requestAvailableSubtitles(String accessToken, final String videoCode) {
        mRepository.fetchAvailableSubtitles(videoCode, accessToken, new TransactionCallback<Subtitle>() {
            @Override
            public void onSuccess(Subtitle subtitle) {
                // A null result, or one with no languages, leaves the view unchanged and skips the
                // settings lookup.
                if (subtitle == null || subtitle.getLanguages() == null || subtitle.getLanguages().isEmpty()) {
                    return;
                }
                mView.invalidateSubtitlesView(subtitle);
                // Runs after invalidateSubtitlesView, so the restored setting reaches a view that
                // already lists the languages.
                requestSubtitleSettings(videoCode);
            }

            @Override
            public void onFail(Error e) {

            }
        });
    }

    /**
     * Check local cache for subtitle setting mode
     */
    @Override
    public void requestSubtitleSettings(String videoCode) {
        mRepository.fetchSubtitleSetting(videoCode, new MainThreadCallback<Subtitle.LocalCache>() {
            @Override
            protected void onMTSuccess(Subtitle.LocalCache cache) {
                mView.restoreSubtitleSetting(cache);
            }

            @Override
            protected void onMTException(Error e) {

            }
        });
    }

    @Override
    public void onSubtitleSettingsChanged(ContentValues cv, String videoId) {
        // Null or empty changes are logged and never written to the repository.
        if (cv == null || cv.size() == 0) {
            Log.w(this.getClass().getSimpleName(), " ContentValues to update is empty");
            return;
        }
        mRepository.updateSubtitleSetting(cv, videoId);
    }
}
