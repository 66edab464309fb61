/*
 * Holds the name of the method that handles one click. toString prints it, showing "null" when it
 * is unset.
 */
package com.huawei.netecosolar.domain.componentization;

/**
 * 描述一个点击事件对应的方法
 */
public class OnClickEvents {

	// 响应方法名
	private String methodName;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Override
	public String toString() {
		return "OnClickEvents [methodName=" + methodName + "]";
	}
}
