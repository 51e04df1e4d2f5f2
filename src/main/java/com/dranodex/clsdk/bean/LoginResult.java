/*
 * Carries a login outcome: the user id and the raw data string as received, both mutable fields
 * that stay null until set.
 */
package com.dranodex.clsdk.bean;

/**
 * 登陆后返回值属性
 */
public class LoginResult {
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 原始数据
     */
    private String raw_data;

    public String getRaw_data() {
        return raw_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setRaw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Both fields are quoted, so an unset one prints as 'null'.
        return "LoginResult{" +
                "userId='" + userId + '\'' +
                ", raw_data='" + raw_data + '\'' +
                '}';
    }
}
