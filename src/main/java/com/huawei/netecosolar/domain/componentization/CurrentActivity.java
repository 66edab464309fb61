/*
 * Describes one activity screen for componentization: its name, the version range it applies to,
 * its click events and its view containers, each collection a HashMap keyed by string. The adders
 * put single entries and replace any with the same key. The map setters swap in the caller's map,
 * after which the adders write into that map. Lookups return null for unknown keys.
 */
package com.huawei.netecosolar.domain.componentization;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用来描述当前Activity 界面、该界面的组件
 */
public class CurrentActivity {

	//Activity 名称
	private String currentActivityName;

	//开始版本
	private String startVersion;

	//结束版本
	private String endVersion;

	//当前界面所有事件集合
	private Map<String, OnClickEvents> onClickEventsMap = new HashMap<String, OnClickEvents>();

	/**
	 * Containers of custom views for this screen, filled through addContainViewMap and read back
	 * by key through getContainView.
	 */
	private Map<String, ContainView> containViewMap = new HashMap<String, ContainView>();

	public String getCurrentActivityName() {
		return currentActivityName;
	}

	public void setCurrentActivityName(String currentActivityName) {
		this.currentActivityName = currentActivityName;
	}

	public String getStartVersion() { return startVersion; }

	public void setStartVersion(String startVersion){
		this.startVersion = startVersion;
	}

	public String getEndVersion() {
		return endVersion;
	}

	public void setEndVersion(String endVersion) {
		this.endVersion = endVersion;
	}

	public Map<String, OnClickEvents> getOnClickEventsMap() {
		return onClickEventsMap;
	}

	/**
	 * Returns null when no event is registered under key.
	 */
	public OnClickEvents getOnClicEvents(String key){
		return onClickEventsMap.get(key);
	}
	public void setOnClickEventsMap(Map<String, OnClickEvents> onClickEventsMap) {
		this.onClickEventsMap = onClickEventsMap;
	}

	public void addOnClickEventmap(String key,OnClickEvents onEvents){
		onClickEventsMap.put(key, onEvents);
	}


	public Map<String, ContainView> getContainViewMap() {
		return containViewMap;
	}

	/**
	 * Returns null when no container is stored under key.
	 */
	public ContainView getContainView(String key){
		return containViewMap.get(key);
	}

	public void setContainViewMap(Map<String, ContainView> containViewMap) {
		this.containViewMap = containViewMap;
	}

	public void addContainViewMap(String key, ContainView containView) {
		this.containViewMap.put(key, containView);
	}


	/**
	 * Prints both maps in full, so the text grows with every event and container and depends on
	 * their values' own toString.
	 */
	@Override
	public String toString() {
		return "CurrentActivity [currentActivityName=" + currentActivityName
				+ ", startVersion=" + startVersion + ", endVersion="
				+ endVersion + ", onClickEventsMap=" + onClickEventsMap
				+ ", containViewMap=" + containViewMap + "]";
	}
}
