/*
 * Passes a result through unchanged when isSuccess is true, and otherwise throws ApiException with
 * its code and message. Used inside an RxJava map, that exception reaches the subscriber as
 * onError.
 */
package com.renretor.aiyouyi.data;

import com.renretor.aiyouyi.data.api.ApiException;
import com.renretor.aiyouyi.data.model.BaseResult;

import rx.functions.Func1;

public class HttpResultFunc<T extends BaseResult> implements Func1<T, T> {

    @Override
    public T call(T t) {
        if (!t.isSuccess()) {
            throw new ApiException(t.getRetCode(), t.getRetMsg());
        }
        return t;
    }

}
