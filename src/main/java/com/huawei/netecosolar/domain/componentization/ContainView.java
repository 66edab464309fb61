/*
 * Keeps custom view descriptions keyed by string in a HashMap; addCustomViewMap puts one entry and
 * replaces any with the same key, while setCustomViewMap swaps in the caller's whole map.
 */
package com.huawei.netecosolar.domain.componentization;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类主要是用来描述自定义组件资源
 */
public class ContainView {

	private Map<String,CustomView> customViewMap = new HashMap<String, CustomView>();

	public Map<String, CustomView> getCustomViewMap() {
		return customViewMap;
	}

	public void setCustomViewMap(Map<String, CustomView> customViewMap) {
		this.customViewMap = customViewMap;
	}

	public void addCustomViewMap(String key, CustomView customView) {
		customViewMap.put(key, customView);
	}
	
	
	
	
}
