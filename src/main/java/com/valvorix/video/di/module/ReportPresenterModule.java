package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.ReportVideoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the report view given at construction and returns it unchanged. Null is not rejected.
 */
@Module
public class ReportPresenterModule {

    private final ReportVideoContract.View mView;

    public ReportPresenterModule(ReportVideoContract.View view) {
        mView = view;
    }

    @Provides
    ReportVideoContract.View provideReportView() {
        return mView;
    }
}
