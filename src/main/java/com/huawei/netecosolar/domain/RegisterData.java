/*
 * Holds a numeric result and an activation time text.
 */
package com.huawei.netecosolar.domain;

/**
 * POJO-用户注册信息<br>
 * 
 */
public class RegisterData extends Response {
	
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int result;
	
	private String activationTime;
	
	public String getActivationTime()
	{
		return activationTime;
	}
	
	public void setActivationTime(String activationTime)
	{
		this.activationTime = activationTime;
	}
	
	public int getResult()
	{
		return result;
	}
	
	public void setResult(int result)
	{
		this.result = result;
	}
	
}
