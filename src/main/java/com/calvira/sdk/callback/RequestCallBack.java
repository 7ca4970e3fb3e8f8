/*
 * Request steps: a pre-step, background work that may throw, then the state, message and typed
 * result.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.BaseXJException;

public interface RequestCallBack<T> {
    void onPreExecute();

    T doInBackground() throws BaseXJException;

    void onResponse(String state, String message, T o);
}
