/*
 * Callback that receives a parsed order response, which may be null on failure.
 */
package com.mellario.pay.wechat.util;

import com.mellario.payment.android.model.common.ResponseInfo;

public interface ResponseListener {
    void onResponse(ResponseInfo resultInfo);
}
