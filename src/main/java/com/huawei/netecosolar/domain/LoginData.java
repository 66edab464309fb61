/*
 * Holds the values of a login reply. Each accessor reads or writes one private field directly,
 * with no checks or conversion, so whatever a deserializer or setter stores comes back unchanged,
 * null included. @SerializedName binds four fields to capitalised JSON keys. The rest are keyed by
 * whatever naming policy the Gson instance applies.
 */
package com.huawei.netecosolar.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO-登录返回数据，用于封装返回数据<br>
 *
 */
public class LoginData extends Response implements Serializable
{
    
    /**
     * Pinned so that serialized instances still read back after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Binds the field to the JSON key AppAccessPermission, so renaming the Java field leaves the
     * wire format intact; the next three fields work the same way.
     */
    @SerializedName("AppAccessPermission")
    private String appAccessPermission;
    
    @SerializedName("AppInterfaceVersion")
    private String appInterfaceVersion;
    
    @SerializedName("AppSignatureVersion")
    private String appSignatureVersion;
    
    /**
     * Boxed like hasAccessDevice, so it is null when never set, and unboxing it into a boolean
     * then throws NullPointerException.
     */
    @SerializedName("PVSystemExChangeRate")
    private Boolean pVSystemExChangeRate;
    
    private String privacyStatement; // 用户授权声明
    
    private String useOfTerms; // 服务协议
    
    private Boolean hasAccessDevice;
    
    private String result;
    
    private String remindPassword; // 忘记密码
    
    private String roarand;
    
    /**
     * Primitive, like isFunsionHomeData, so an unset value reads 0 or false and cannot be told
     * apart from one that was sent.
     */
    private int userType;
    
    private boolean isFunsionHomeData;
    
    public String getRemindPassword()
    {
        return remindPassword;
    }
    
    public void setRemindPassword(String remindPassword)
    {
        this.remindPassword = remindPassword;
    }
    
    public String getUseOfTerms()
    {
        return useOfTerms;
    }
    
    public void setUseOfTerms(String useOfTerms)
    {
        this.useOfTerms = useOfTerms;
    }
    
    /**
     * The accessor drops the Data suffix, so bean tools see a property named funsionHome while
     * Gson, which reads fields, sees isFunsionHomeData.
     */
    public boolean isFunsionHome()
    {
        return isFunsionHomeData;
    }
    
    public void setFunsionHome(boolean isFunsionHomeData)
    {
        this.isFunsionHomeData = isFunsionHomeData;
    }
    
    public String getAppAccessPermission()
    {
        return appAccessPermission;
    }
    
    public void setAppAccessPermission(String appAccessPermission)
    {
        this.appAccessPermission = appAccessPermission;
    }
    
    public String getAppInterfaceVersion()
    {
        return appInterfaceVersion;
    }
    
    public void setAppInterfaceVersion(String appInterfaceVersion)
    {
        this.appInterfaceVersion = appInterfaceVersion;
    }
    
    public String getAppSignatureVersion()
    {
        return appSignatureVersion;
    }
    
    public void setAppSignatureVersion(String appSignatureVersion)
    {
        this.appSignatureVersion = appSignatureVersion;
    }
    
    public Boolean getPVSystemExChangeRate()
    {
        return pVSystemExChangeRate;
    }
    
    public void setPVSystemExChangeRate(Boolean pVSystemExChangeRate)
    {
        this.pVSystemExChangeRate = pVSystemExChangeRate;
    }
    
    public Boolean getHasAccessDevice()
    {
        return hasAccessDevice;
    }
    
    public void setHasAccessDevice(Boolean hasAccessDevice)
    {
        this.hasAccessDevice = hasAccessDevice;
    }
    
    public String getPrivacyStatement()
    {
        return privacyStatement;
    }
    
    public void setPrivacyStatement(String privacyStatement)
    {
        this.privacyStatement = privacyStatement;
    }
    

    public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRoarand() {
		return roarand;
	}

	public void setRoarand(String roarand) {
		this.roarand = roarand;
	}

	public int getUserType()
    {
        return userType;
    }
    
    public void setUserType(int userType)
    {
        this.userType = userType;
    }
}
