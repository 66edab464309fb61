package com.huawei.netecosolar.impl;

/**
 * Description: 扩展资源配置，如 communicator 的实现类
 */
public class ResourceInfo {

    /**
     * name is the key this object is stored under in ExtensionManager.
     */
    private String name;

    //实现类全名
    private String implClassName;

    //布局资源id
    private int resId;

    //handler id
    private int handlerId;

    public String getImplClassName() {
        return implClassName;
    }

    /**
     * All four fields are overwritten at once. ExtensionManager passes raw XML attribute values,
     * so the strings may be null and are stored as is.
     */
    public void setData(String name, String implClassName, int resId, int handlerId) {
        this.name = name;
        this.implClassName = implClassName;
        this.resId = resId;
        this.handlerId = handlerId;
    }

}
