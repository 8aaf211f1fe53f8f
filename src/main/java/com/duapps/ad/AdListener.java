/*
 * Adapts ResultCallback to named hooks: the final onResult and onError forward to onSuccess and
 * onFailure. AdLoader.load calls onStart on the caller's thread, then one of the other two on the
 * request thread.
 */
package com.duapps.ad;

/**
 * The callback of {@link AdLoader#load}: told when a request starts, then of its result or error.
 */
abstract class AdListener<T> implements ResultCallback<T> {

    public abstract void onStart();

    public abstract void onSuccess(int code, T response);

    public abstract void onFailure(int errorCode, String errorMessage);

    @Override
    public final void onResult(int statusCode, T result) {
        onSuccess(statusCode, result);
    }

    @Override
    public final void onError(int statusCode, String message) {
        onFailure(statusCode, message);
    }
}
