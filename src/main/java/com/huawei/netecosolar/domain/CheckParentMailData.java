/*
 * Reply to a check of a parent organization's mailbox. result holds the pass or fail code,
 * errorMessage holds the text for one failure code, and the inherited message keeps any server
 * code.
 */
package com.huawei.netecosolar.domain;

/**
 * 校验上级组织邮箱返回值
 */
public class CheckParentMailData extends Response {

    /* 校验结果: "350" 通过, "340" / "341" 不通过*/
    private String result;

    /* "341" 时显示的错误信息*/
    private String errorMessage;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
