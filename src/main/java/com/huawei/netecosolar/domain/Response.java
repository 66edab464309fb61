package com.huawei.netecosolar.domain;

import com.huawei.netecosolar.store.GlobalStore;

import java.util.List;

/**
 * 服务器响应的公共部分<br>
 * Every reply class extends this. message carries the server's code ("success", "pass", "111",
 * "132_x", "203_5" ...), list the rows of a list reply, and responseData the payload of a stream
 * reply such as an image. It declares no field named result or map, because subclasses do.
 */
public class Response
{
    
    /**
     * Starts as the login exception code of the last request ("" when there was none), so an
     * empty reply built after a certificate failure still carries a code; a reply's own message
     * replaces it.
     */
    private String message = GlobalStore.getLoginRequireExcpCode();
    
    private boolean success;
    
    /**
     * Rows of a list reply, each built as the interface's data class. Raw, so callers can assign
     * it to the list type they expect.
     */
    private List list;
    
    private ResponseData responseData;
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public boolean isSuccess()
    {
        return success;
    }
    
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    
    /**
     * Null when the reply had no list.
     */
    public List getList()
    {
        return list;
    }
    
    public void setList(List list)
    {
        this.list = list;
    }
    
    /**
     * Null unless the reply was read as a stream.
     */
    public ResponseData getResponseData()
    {
        return responseData;
    }
    
    public void setResponseData(ResponseData responseData)
    {
        this.responseData = responseData;
    }
}
