package com.valvorix.video.data.contract;

import com.valvorix.video.ValvoRixApplication;

/**
 * Description :   #Main#Thread#Callback
 */
public abstract class MainThreadCallback<T> implements TransactionCallback<T> {

    /**
     * Both results are reposted through ValvoRixApplication.M_CALLBACK, so subclasses handle them
     * later on that handler's thread, never inside the reporting call. The methods are final, so
     * subclasses cannot skip the repost.
     */
    @Override
    public final void onSuccess(final T t) {
        ValvoRixApplication.M_CALLBACK.post(new Runnable() {
            @Override
            public void run() {
                onMTSuccess(t);
            }
        });
    }

    protected abstract void onMTSuccess(T t);

    @Override
    public final void onFail(final com.valvorix.video.api.Error error) {
        ValvoRixApplication.M_CALLBACK.post(new Runnable() {
            @Override
            public void run() {
                onMTException(error);
            }
        });
    }

    protected abstract void onMTException(com.valvorix.video.api.Error error);

}
