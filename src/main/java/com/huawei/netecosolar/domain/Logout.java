/*
 * Logout reply: result reports the outcome, and the inherited message carries any server code.
 */
package com.huawei.netecosolar.domain;

/**
 * 退出登录返回值
 */
public class Logout extends Response {

    /* 退出结果，"success" 表示已退出*/
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
