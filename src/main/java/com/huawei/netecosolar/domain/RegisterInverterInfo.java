/*
 * Holds a result text and a failMessage text, each stored and returned unchanged; neither is
 * derived from the other.
 */
package com.huawei.netecosolar.domain;

/**
 * 逆变器注册
 * 
 */
public class RegisterInverterInfo extends Response
{
	private String result;
	private String failMessage;

	public String getFailMessage()
	{
		return failMessage;
	}

	public void setFailMessage(String failMessage)
	{
		this.failMessage = failMessage;
	}

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

}
