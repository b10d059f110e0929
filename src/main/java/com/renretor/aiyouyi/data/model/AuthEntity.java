/*
 * Adds one string, passwordNull, with a plain getter and setter, to the fields inherited from
 * LoginResult.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 三方登录结果实体
 */
public class AuthEntity extends LoginResult {

    private String passwordNull;

    public String getPasswordNull() {
        return passwordNull;
    }

    public void setPasswordNull(String passwordNull) {
        this.passwordNull = passwordNull;
    }
}
