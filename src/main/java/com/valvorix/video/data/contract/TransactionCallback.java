package com.valvorix.video.data.contract;

/**
 * Shared result contract. Failures arrive as com.valvorix.video.api.Error values, not exceptions.
 */
public interface TransactionCallback<T> {

    void onSuccess(T result);

    void onFail(com.valvorix.video.api.Error error);
}
