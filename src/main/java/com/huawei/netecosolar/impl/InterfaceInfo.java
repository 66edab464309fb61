/*
 * Describes one configured request: its comCode key, the target url, the class name of the
 * returned data and the request type, all kept as strings. setData fills all four fields at once,
 * which is how ExtensionManager builds each entry from the XML; the single setters change one
 * field each.
 */
package com.huawei.netecosolar.impl;

/**
 * Description: 针对相同com_code，返回的数据类，需要唯一识别；
 *                  还需要目标接口地址
 */
public class InterfaceInfo {

    /**
     *通用请求唯一标识
     */
    private String comCode;

    //请求url
    private String url;

    //返回的数据类型
    private String dataClassName;

    //请求类型
    private String requestType;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataClassName() {
        return dataClassName;
    }

    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }


    /**
     * Overwrites every field, so a null argument clears that field.
     */
    public void setData(String comCode, String url, String dataClassName,String requestType) {
        this.comCode = comCode;
        this.url = url;
        this.dataClassName = dataClassName;
        this.requestType = requestType;
    }

}
