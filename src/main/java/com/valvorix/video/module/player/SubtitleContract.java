/*
 * Pairs a subtitle view with a presenter that loads subtitle files, the available languages and
 * the saved setting for each video, and pushes the results to the view.
 */
package com.valvorix.video.module.player;

import android.content.ContentValues;
import android.content.Context;

import com.valvorix.video.vo.Subtitle;

public interface SubtitleContract {
    interface View {
        Context getContext();

        /**
         * The presenter checks this before fetching a subtitle file and skips the fetch when it is
         * true.
         */
        boolean isInactive();

        /**
         * Subtitle lines
         */
        void showSubtitle(String content);

        /**
         * Show sub settings view
         */
        void invalidateSubtitlesView(Subtitle availableSubtitle);

        /**
         * Restore subtitle setting mode
         */
        void restoreSubtitleSetting(Subtitle.LocalCache subtitle);
    }

    interface Presenter {
        void loadSubtitleFile(String url, String videoCode);

        void requestAvailableSubtitles(String accessToken, String videoId);

        void requestSubtitleSettings(String videoId);

        void onSubtitleSettingsChanged(ContentValues cv, String videoId);
    }
}
