package com.valvorix.video.background;

/**
 * Stops the running download. finalStatus tells PipelineService what to do next: one of its
 * DOWNLOAD_FILE_STATUS_* or EXCEPTION_STATUS_* values.
 */
public class StopRequestException extends Exception {

    private final int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, Throwable cause) {
        super(cause);
        mFinalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return mFinalStatus;
    }
}
