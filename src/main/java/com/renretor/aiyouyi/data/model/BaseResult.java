package com.renretor.aiyouyi.data.model;

/**
 * Describe: 接口返回的公共部分，retCode 0 为成功
 */
public class BaseResult {

    private int retCode;
    private String retMsg;
    /**
     * The server's own flag; HttpResultFunc turns false into an ApiException.
     */
    private boolean success;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isSuccess() {
        return success;
    }
}
