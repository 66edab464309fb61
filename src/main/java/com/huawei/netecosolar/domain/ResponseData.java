package com.huawei.netecosolar.domain;

/**
 * 抽象响应信息的pojo<br>
 * 
 */
public abstract class ResponseData
{
}
