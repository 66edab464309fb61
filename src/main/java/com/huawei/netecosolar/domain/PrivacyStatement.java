/*
 * Reply for fetching or answering a privacy statement or terms of use. privacyDetail holds the
 * text to show, and result holds the outcome of agreeing or refusing.
 */
package com.huawei.netecosolar.domain;

/**
 * 隐私声明或使用条款返回值
 */
public class PrivacyStatement extends Response {

    /* 声明正文*/
    private String privacyDetail;

    /* 同意或拒绝的结果，"success" 表示成功*/
    private String result;

    public String getPrivacyDetail() {
        return privacyDetail;
    }

    public void setPrivacyDetail(String privacyDetail) {
        this.privacyDetail = privacyDetail;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
