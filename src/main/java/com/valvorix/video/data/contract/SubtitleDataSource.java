/*
 * Declares fetching the subtitle listing for an episode and a subtitle file by code and language.
 * The nested Local variant adds storing a cache entry and reading and updating a per-video
 * subtitle setting.
 */
package com.valvorix.video.data.contract;

import android.content.ContentValues;

import com.valvorix.video.vo.Subtitle;

public interface SubtitleDataSource {

    void fetchAvailableSubtitles(String epCode, String userToken,
                                 final TransactionCallback<Subtitle> callback);

    /**
     * The subtitle file content is reported as a String.
     */
    void fetchSubtitleFile(final String CODE, final String LANG_CODE,
                           final TransactionCallback<String> callback);

    /**
     * Extends the parent interface, so any local implementation must also serve both fetch
     * methods.
     */
    interface Local extends SubtitleDataSource {

        void saveSubtitle(Subtitle.LocalCache localCache);

        void fetchSubtitleSetting(String vCode, TransactionCallback<Subtitle.LocalCache> callback);

        /**
         * ContentValues maps column names to the values to write.
         */
        void updateSubtitleSetting(ContentValues cv, String vCode);
    }
}
