/*
 * Reports whether choosing a photo succeeded, as one boolean.
 */
package com.calvira.sdk.callback;

public interface ChoosePhotoFromCallBack {
    void onChooseResult(boolean isSuccess);
}
