/*
 * Declares saving, removing, reading and updating play history records, and reading total play
 * time.
 */
package com.valvorix.video.data.contract;

import android.content.ContentValues;

import com.valvorix.video.vo.PlayHistory;

public interface PlayHistoryDataSource {

    void savePlayHistory(PlayHistory playHistory);

    void removePlayHistory(String code);

    /**
     * Takes a MainThreadCallback rather than any TransactionCallback, so the result is handled on
     * the M_CALLBACK handler thread.
     */
    void fetchPlayHistory(String episodeCode, MainThreadCallback<PlayHistory> callback);

    void fetchTotalPlayTime(TransactionCallback<String> callback);

    void updatePlayHistory(String vCode, ContentValues cv);

}
