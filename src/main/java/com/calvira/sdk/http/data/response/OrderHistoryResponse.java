package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.List;

/**
 * 订单历史
 */
public class OrderHistoryResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<PayRecord> data;

    public List<PayRecord> getData() {
        return data;
    }
}
