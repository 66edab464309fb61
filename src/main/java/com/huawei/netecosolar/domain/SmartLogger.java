/*
 * Holds smartLoggerName, smartLoggerSN and smartLoggerType as text, each read and written directly
 * by its accessor, with no checks or defaults.
 */
package com.huawei.netecosolar.domain;

public class SmartLogger extends Response
{
    
    private String smartLoggerName;
    
    /**
     * The setter stores a null or empty smartLoggerSN as given, so any required-field check must
     * happen in the caller.
     */
    private String smartLoggerSN;
    
    private String smartLoggerType;
    
    public String getSmartLoggerSN()
    {
        return smartLoggerSN;
    }
    
    public void setSmartLoggerSN(String smartLoggerSN)
    {
        this.smartLoggerSN = smartLoggerSN;
    }
    
    public String getSmartLoggerName()
    {
        return smartLoggerName;
    }
    
    public void setSmartLoggerName(String smartLoggerName)
    {
        this.smartLoggerName = smartLoggerName;
    }
    
    public String getSmartLoggerType()
    {
        return smartLoggerType;
    }
    
    public void setSmartLoggerType(String smartLoggerType)
    {
        this.smartLoggerType = smartLoggerType;
    }
}
