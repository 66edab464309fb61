/*
 * Describes one custom component by its type and the full class name of its view; toString prints
 * both fields.
 */
package com.huawei.netecosolar.domain.componentization;

/**
 * 描述一个自定义组件：类型和视图类名
 */
public class CustomView {

	// 组件类型
	private String typeName;

	// 视图类的完整类名
	private String name;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * String concatenation is used, so unset fields print as "null".
	 */
	@Override
	public String toString() {
		return "CustomView [typeName=" + typeName + ", name=" + name + "]";
	}
}
