/*
 * Holds eight text values: three numbered av fields, three numbered ae fields, a voltage type and
 * a connection state. Unlike most types here it extends nothing, and each accessor reads or writes
 * one field directly.
 */
package com.huawei.netecosolar.domain;

public class PowerGrid {
	/**
	 * The numbered fields are independent; nothing here checks that all three of a group are set,
	 * so any one may be null while the others hold values.
	 */
	private String av1;
	private String av2;
	private String av3;
	private String ae1;
	private String ae2;
	private String ae3;
	private String voltageType;
	private String connectState;
	
    public String getVoltageType()
    {
        return voltageType;
    }
    public void setVoltageType(String voltageType)
    {
        this.voltageType = voltageType;
    }
    public String getConnectState()
    {
        return connectState;
    }
    public void setConnectState(String connectState)
    {
        this.connectState = connectState;
    }
    public String getAv2()
    {
        return av2;
    }
    public void setAv2(String av2)
    {
        this.av2 = av2;
    }
    public String getAe1()
    {
        return ae1;
    }
    public void setAe1(String ae1)
    {
        this.ae1 = ae1;
    }
    public String getAv1()
    {
        return av1;
    }
    public void setAv1(String av1)
    {
        this.av1 = av1;
    }
    public String getAe3()
    {
        return ae3;
    }
    public void setAe3(String ae3)
    {
        this.ae3 = ae3;
    }
    public String getAv3()
    {
        return av3;
    }
    public void setAv3(String av3)
    {
        this.av3 = av3;
    }
    public String getAe2()
    {
        return ae2;
    }
    public void setAe2(String ae2)
    {
        this.ae2 = ae2;
    }
    
	
}
