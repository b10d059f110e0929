package com.renretor.aiyouyi.data.api;

/**
 * Thrown by HttpResultFunc when the success flag is false; the message is the server's retMsg,
 * which callers show as is.
 */
public class ApiException extends RuntimeException {

    public ApiException(int retCode, String retMsg) {
        super(retMsg);
    }
}
