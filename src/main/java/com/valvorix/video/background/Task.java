package com.valvorix.video.background;

import android.support.annotation.Nullable;

import com.valvorix.video.data.contract.TransactionCallback;

/**
 * Abstract Task class for running task in background, support
 * generic type to pass the instance of callback.
 *
 * {@link ThreadManager#startTask(Task)}
 *
 * @param <T> the result type delivered to the callback
 */
public abstract class Task<T> implements Runnable {

    private final TransactionCallback<T> mCallback;

    public Task(@Nullable TransactionCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        doRun(mCallback);
    }

    /**
     * The actual process of the dispatched task method
     *
     * @param callback the transaction context which can be used to post
     *                 success or error message to listener.
     */
    protected abstract void doRun(TransactionCallback<T> callback);
}
