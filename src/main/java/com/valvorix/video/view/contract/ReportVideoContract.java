/*
 * The presenter sends a Report plus extra message text; the view learns through a boolean whether
 * reporting finished.
 */
package com.valvorix.video.view.contract;

import com.valvorix.video.vo.Report;

public interface ReportVideoContract {
    interface View {

        void reportDone(boolean b);
    }

    interface Presenter {
        void sendReport(Report defaultReport, String extraMessage);
    }
}
