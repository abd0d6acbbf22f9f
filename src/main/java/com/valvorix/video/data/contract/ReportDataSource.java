/*
 * Declares one call that submits a Report for a code and reports success as a Boolean.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Report;

public interface ReportDataSource {

    void commitVideoReport(String code, Report report, TransactionCallback<Boolean> callback);

}
