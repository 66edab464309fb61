/*
 * Holds one optimizer's readings: electrical values, temperature, run state and fault code, each
 * kept as a string. Accessors only copy references in and out, so this class enforces no unit,
 * range or number format. A reading the reply leaves out stays null, and callers parse the values
 * themselves.
 */
package com.huawei.netecosolar.domain;

/**
 *	优化器信息：具体某一个优化器实时信息
 */
public class OptimizerDetailData extends Response
{
    
    /**
     * Holds whatever code text the reply supplies; this class does not map it to any meaning.
     */
    private String alarmfaultcode;
    
    private String createTime;
    
    /**
     * Voltages, currents and power are strings, so the caller must parse a value like "12.5", and
     * an empty or non-numeric string reaches the caller unchanged.
     */
    private String groundVoltage;
    
    private String inputCurrent;
    
    private String inputVoltage;
    
    private String optimizerName;
    
    private String optimizerSN;
    
    private String outputCurrent;
    
    private String outputPower;
    
    private String outputVoltage;
    
    /**
     * runState is free text here; this class does not check it against any allowed set.
     */
    private String runState;
    
    /**
     * Kept as text with no unit field in this class, unlike Optimizer, which pairs a value with
     * unit.
     */
    private String temperature;
    
    public String getAlarmfaultcode()
    {
        return alarmfaultcode;
    }
    
    public void setAlarmfaultcode(String alarmfaultcode)
    {
        this.alarmfaultcode = alarmfaultcode;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getGroundVoltage()
    {
        return groundVoltage;
    }
    
    public void setGroundVoltage(String groundVoltage)
    {
        this.groundVoltage = groundVoltage;
    }
    
    public String getInputCurrent()
    {
        return inputCurrent;
    }
    
    public void setInputCurrent(String inputCurrent)
    {
        this.inputCurrent = inputCurrent;
    }
    
    public String getInputVoltage()
    {
        return inputVoltage;
    }
    
    public void setInputVoltage(String inputVoltage)
    {
        this.inputVoltage = inputVoltage;
    }
    
    public String getOptimizerName()
    {
        return optimizerName;
    }
    
    public void setOptimizerName(String optimizerName)
    {
        this.optimizerName = optimizerName;
    }
    
    public String getOptimizerSN()
    {
        return optimizerSN;
    }
    
    public void setOptimizerSN(String optimizerSN)
    {
        this.optimizerSN = optimizerSN;
    }
    
    public String getOutputCurrent()
    {
        return outputCurrent;
    }
    
    public void setOutputCurrent(String outputCurrent)
    {
        this.outputCurrent = outputCurrent;
    }
    
    public String getOutputPower()
    {
        return outputPower;
    }
    
    public void setOutputPower(String outputPower)
    {
        this.outputPower = outputPower;
    }
    
    public String getOutputVoltage()
    {
        return outputVoltage;
    }
    
    public void setOutputVoltage(String outputVoltage)
    {
        this.outputVoltage = outputVoltage;
    }
    
    public String getRunState()
    {
        return runState;
    }
    
    public void setRunState(String runState)
    {
        this.runState = runState;
    }
    
    public String getTemperature()
    {
        return temperature;
    }
    
    public void setTemperature(String temperature)
    {
        this.temperature = temperature;
    }
    
}
