/*
 * Holds whether a validation code is needed, plus two boxed flags, all passed through unchanged.
 */
package com.huawei.netecosolar.domain;

/**
 * POJO-判断是否用户需要验证码<br>
 * 
 */
public class ShowVeryCode extends Response {
	
	/**
	 * A String rather than a Boolean, so callers compare its text; the two flags below are null
	 * when unset.
	 */
	private String needValidateCode;
	
	private Boolean isSelfRegister;
	
	private Boolean isEmailAvailable;
	
	public Boolean getIsSelfRegister()
	{
		return isSelfRegister;
	}
	
	public void setIsSelfRegister(Boolean isSelfRegister)
	{
		this.isSelfRegister = isSelfRegister;
	}
	
	public String getNeedValidateCode()
	{
		return needValidateCode;
	}
	
	public void setNeedValidateCode(String needValidateCode)
	{
		this.needValidateCode = needValidateCode;
	}
	
	public Boolean getIsEmailAvailable()
	{
		return isEmailAvailable;
	}
	
	public void setIsEmailAvailable(Boolean isEmailAvailable)
	{
		this.isEmailAvailable = isEmailAvailable;
	}
	
}
