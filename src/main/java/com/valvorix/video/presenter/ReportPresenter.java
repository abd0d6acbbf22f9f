/*
 * Submits a video report through the repository and passes the outcome to the view as a single
 * boolean. It does not check whether the view is inactive before sending.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.ReportRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.view.contract.ReportVideoContract;
import com.valvorix.video.vo.Report;

import javax.inject.Inject;

public class ReportPresenter implements ReportVideoContract.Presenter {
    ReportRepository mRepository;
    ReportVideoContract.View mView;

    @Inject
    public ReportPresenter(ReportVideoContract.View view, ReportRepository repository) {
        mRepository = repository;
        mView = view;
    }

    @Override
    public void sendReport(Report report, String userToken) {
        mRepository.commitVideoReport(userToken, report, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The repository's Boolean is passed through unchanged.
                mView.reportDone(aBoolean);
            }

            @Override
            public void onFail(Error error) {
                // Any failure collapses to false, so the view cannot tell a rejected report from a
                // network or server error.
                mView.reportDone(false);
            }
        });
    }
}
