package com.valvorix.video.vo;

/**
 * A copyright report on one video. reason is the 1-based position of the chosen reason in the
 * copyright_report array; content is an optional free text and may be null.
 */
public class Report {

    private final String mCode;
    private final int mReason;
    private final String mContent;

    public Report(String code, int reason, String content) {
        mCode = code;
        mReason = reason;
        mContent = content;
    }

    public String getCode() {
        return mCode;
    }

    public int getReason() {
        return mReason;
    }

    public String getContent() {
        return mContent;
    }
}
