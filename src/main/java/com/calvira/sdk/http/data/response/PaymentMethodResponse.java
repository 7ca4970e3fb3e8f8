package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.List;

/**
 * 支付方式列表
 */
public class PaymentMethodResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<PaymentMethod> data;

    public List<PaymentMethod> getData() {
        return data;
    }
}
