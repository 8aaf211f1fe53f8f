/*
 * Receives either a result or an error message, each with a status code.
 */
package com.duapps.ad;

interface ResultCallback<T> {
    void onResult(int statusCode, T result);

    void onError(int statusCode, String message);
}
