/*
 * Passes every play history call straight to PlayHistoryLocalDataSource, with no network check and
 * no caching of its own.
 */
package com.valvorix.video.data;

import android.content.ContentValues;

import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.PlayHistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.vo.PlayHistory;

import javax.inject.Inject;

/**
 * The repository to store and fetch play history data locally, delegating
 * to {@link PlayHistoryLocalDataSource}.
 */
public class PlayHistoryRepository implements PlayHistoryDataSource {

    private final PlayHistoryLocalDataSource mPlds;

    @Inject
    public PlayHistoryRepository(PlayHistoryLocalDataSource plds) {
        mPlds = plds;
    }

    /**
     * The callback here is a MainThreadCallback, unlike the TransactionCallback used by
     * fetchTotalPlayTime.
     */
    @Override
    public void fetchPlayHistory(String videoCode, final MainThreadCallback<PlayHistory> callback) {
        mPlds.fetchPlayHistory(videoCode, callback);
    }

    @Override
    public void removePlayHistory(String videoCode) {
        mPlds.removePlayHistory(videoCode);
    }

    @Override
    public void savePlayHistory(PlayHistory playHistory) {
        mPlds.savePlayHistory(playHistory);
    }

    /**
     * The ContentValues are passed on untouched, for the local source to apply to the entry for
     * videoCode.
     */
    @Override
    public void updatePlayHistory(String videoCode, ContentValues cv) {
        mPlds.updatePlayHistory(videoCode, cv);
    }

    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        mPlds.fetchTotalPlayTime(callback);
    }

}
