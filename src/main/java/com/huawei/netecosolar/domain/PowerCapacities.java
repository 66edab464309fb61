/*
 * Wraps a list of PowerCapacity entries; the list is held by reference and stays null until set.
 */
package com.huawei.netecosolar.domain;

import java.util.List;

/**
 * 收益返回
 *
 */
public class PowerCapacities extends ResponseData {

	private List<PowerCapacity> dataList;

	public List<PowerCapacity> getDataList() {
		return dataList;
	}

	public void setDataList(List<PowerCapacity> dataList) {
		this.dataList = dataList;
	}

	
}
