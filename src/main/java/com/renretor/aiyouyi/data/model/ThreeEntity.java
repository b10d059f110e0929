/*
 * Adds one int, userFlag, which starts at 0, to the fields inherited from LoginResult.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 三方登录 结果实体
 */
public class ThreeEntity extends LoginResult {

    private int userFlag;

    public int getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }
}
