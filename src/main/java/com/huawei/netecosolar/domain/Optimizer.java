/*
 * Holds one optimizer entry together with inverter fields, as plain text values plus a map.
 * Accessors store and return the given references unchanged, with no copying, validation or
 * parsing. Numeric values such as totalPowerGeneration therefore stay strings that callers must
 * parse, reading them together with unit.
 */
package com.huawei.netecosolar.domain;

import java.io.Serializable;
import java.util.Map;

public class Optimizer extends Response implements Serializable {
	
	/**
	 * Declared so serialized copies stay readable after recompiling; Java serialization also needs
	 * the object held in map to be Serializable, or writing throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String optimizerSN;
	
	private String optimizerName;
	
	/**
	 * optimizerStatus and status are separate fields; setting one never updates the other.
	 */
	private String optimizerStatus;
	
	private String status;
	
	private String totalPowerGeneration;
	
	private String unit;
	
	private String createTime;
	
	private String inverterSN;
	
	private String inverterName;
	
	private String inverterType;
	/**
	 * getMap hands out this same map, so changes made through it alter this object; it stays null
	 * until set.
	 */
	private Map<String,String> map;

    public Map<String, String> getMap()
    {
        return map;
    }

    public void setMap(Map<String, String> map)
    {
        this.map = map;
    }

    public String getOptimizerSN()
    {
        return optimizerSN;
    }

    public void setOptimizerSN(String optimizerSN)
    {
        this.optimizerSN = optimizerSN;
    }

    public String getOptimizerName()
    {
        return optimizerName;
    }

    public void setOptimizerName(String optimizerName)
    {
        this.optimizerName = optimizerName;
    }

    public String getOptimizerStatus()
    {
        return optimizerStatus;
    }

    public void setOptimizerStatus(String optimizerStatus)
    {
        this.optimizerStatus = optimizerStatus;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTotalPowerGeneration()
    {
        return totalPowerGeneration;
    }

    public void setTotalPowerGeneration(String totalPowerGeneration)
    {
        this.totalPowerGeneration = totalPowerGeneration;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getInverterSN()
    {
        return inverterSN;
    }

    public void setInverterSN(String inverterSN)
    {
        this.inverterSN = inverterSN;
    }

    public String getInverterName()
    {
        return inverterName;
    }

    public void setInverterName(String inverterName)
    {
        this.inverterName = inverterName;
    }

    public String getInverterType()
    {
        return inverterType;
    }

    public void setInverterType(String inverterType)
    {
        this.inverterType = inverterType;
    }

   

	
}
