/*
 * Gson TypeToken that captures ResponseInfo as the target type for parsing order responses.
 */
package com.mellario.pay.wechat.util;

import com.mellario.payment.android.model.common.ResponseInfo;
import com.google.gson.reflect.TypeToken;

final class ResponseInfoToken extends TypeToken<ResponseInfo> {
    final OrderRequestTask task;

    ResponseInfoToken(OrderRequestTask task) {
        this.task = task;
    }
}
