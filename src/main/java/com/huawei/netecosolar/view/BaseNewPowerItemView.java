/*
 * Inflates a device row showing a serial number, a device name and a selection checkbox. setData
 * decodes the serial and the name from a DeviceList. getCheckBox exposes the checkbox so the
 * caller can handle selection. The other interface methods are empty or return null.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

/**
 * 光伏电站BaseItemView设计模式
 * 
 */
public class BaseNewPowerItemView extends RelativeLayout implements BaseItemViewIntf {
	
	//设备序列号
	public TextView devicesn;
	//设备名称
	public TextView deviceName;
	
	/**
	 * Public, like the two text fields, so holders can reach it directly as well as through
	 * getCheckBox.
	 */
	public CheckBox isSelect;
	
	public BaseNewPowerItemView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The inflated layout is attached as a child of this RelativeLayout; the fields above point
	 * into it.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.new_power_station_list,
				null);
		devicesn = (TextView) view.findViewById(R.id.devicesn);
		isSelect = (CheckBox)view.findViewById(R.id.isSelect);
		deviceName = (TextView)view.findViewById(R.id.deviceName);
		this.addView(view);
	}

	/**
	 * The serial goes to Html.fromHtml without a null check, so callers supply it; a missing name
	 * shows as empty text.
	 */
	@Override
	public <T> void setData(T value) {
		DeviceList deviceList = (DeviceList) value;
		devicesn.setText(Html.fromHtml(deviceList.getDeviceSn()));
		deviceName.setText(deviceList.getDeviceName() == null ? "" : Html.fromHtml(deviceList.getDeviceName()));
		
	}

	@Override
	public <T> void setDataDetail(T value) {
		
	}

	@Override
	public <T> CheckBox getCheckBox() {
		return isSelect;
	}

	@Override
	public <T> TextView getTextView() {
		// No text view is exposed through the interface for this row type.
		return null;
	}

	@Override
	public <T> void setVisible(int type) {
		
	}




   
}
