/*
 * Sends a video report to the remote server, or fails the callback with an unconnected error when
 * the device is offline.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.ReportDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Report;

import javax.inject.Inject;

/**
 * The repository to commit the report information to remote server.
 */
public class ReportRepository implements ReportDataSource {

    private final ReportDataSource mRemoteDS;

    @Inject
    public ReportRepository(@Remote ReportDataSource reportRemoteDS) {
        mRemoteDS = reportRemoteDS;
    }

    @Override
    public void commitVideoReport(String userToken, Report report, TransactionCallback<Boolean> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
        } else {
            // The caller's callback goes to the remote source directly, not through a wrapping
            // callback.
            mRemoteDS.commitVideoReport(userToken, report, callback);
        }
    }
}
