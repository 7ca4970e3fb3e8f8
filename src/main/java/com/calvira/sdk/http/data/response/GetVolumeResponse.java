/*
 * Adds a list of VolumeKey entries to BaseResponse; the list reference is stored and returned as
 * given, so a null list and an empty list stay distinct.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.http.data.base.BaseResponse;

import java.util.List;

public class GetVolumeResponse extends BaseResponse {

    private static final long serialVersionUID = 129820003022340372L;
    
    private List<VolumeKey> data;

    public List<VolumeKey> getData() {
        return data;
    }

    public void setData(List<VolumeKey> data) {
        this.data = data;
    }

}
