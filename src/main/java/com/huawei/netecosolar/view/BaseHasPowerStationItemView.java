/*
 * Inflates a plant row with a name and a checkbox, and fills the name from a PlantList, showing
 * null as empty text. getCheckBox hands the checkbox to the caller so it can read or set the
 * selection. The detail, visibility and text-view methods do nothing here or return null.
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
import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

/**
 * 光伏电站BaseItemView设计模式
 * 
 */
public class BaseHasPowerStationItemView extends RelativeLayout implements BaseItemViewIntf {

	private TextView plantName;
	private CheckBox isCheck;

	public BaseHasPowerStationItemView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.intput_has_power_item, null);
		plantName = (TextView)view.findViewById(R.id.plantName);
		isCheck = (CheckBox)view. findViewById(R.id.isCheck);
		this.addView(view);
	}
	
	public TextView getPlantName() {
		return plantName;
	}
	
	/**
	 * Swapping the field does not change what is on screen. Later setData calls write to whichever
	 * TextView is held at that time.
	 */
	public void setPlantName(TextView textView) {
		plantName = textView;
	}

	@Override
	public <T> void setData(T value) {
		PlantList plantList = (PlantList) value;
		plantName.setText(plantList.getPlantName() == null?"":Html.fromHtml(plantList.getPlantName()));
	}

	@Override
	public <T> void setDataDetail(T value) {
	}

	@Override
	public <T> CheckBox getCheckBox() {
		// The checkbox state is never set by setData, so selection is managed entirely by the
		// caller.
		return isCheck;
	}

	@Override
	public <T> TextView getTextView() {
		return null;
	}

	@Override
	public <T> void setVisible(int type) {
		
	}


}
