package com.valvorix.video.background;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands PipelineService results to a {@link Receiver} on the handler's thread.
 */
public class ServiceResultReceiver extends ResultReceiver {

    private final Receiver mReceiver;

    public ServiceResultReceiver(Handler handler, Receiver receiver) {
        super(handler);
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        /**
         * @param resultCode one of PipelineService's RESULT_* codes
         * @param resultData holds the Video under PipelineService.EXTRA_DATA_NEW_STATE
         */
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
