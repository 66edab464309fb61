package com.huawei.netecosolar.domain;

/**
 * 上传电站图片返回值; on failure the code is in getMessage(), e.g. "203_5" for a bad size.
 */
public class UpLoadImage extends Response {

    /* 上传结果，"success" 表示成功*/
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
