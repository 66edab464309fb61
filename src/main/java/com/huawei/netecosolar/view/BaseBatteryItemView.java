/*
 * Builds one battery row by inflating the battery layout into this RelativeLayout and keeping
 * handles to its text fields, an arrow image and a collapsible detail block. setData fills the
 * text fields from a BatteryData. HTML-escaped strings are decoded to text, and null shows as
 * blank. The combined charge/discharge value picks its label from whether it contains a minus
 * sign. setVisible shows or hides the detail block and swaps the arrow drawable; when to call it
 * is left to the caller. The remaining interface methods do nothing or return null.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.BatteryData;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

/**
 * 光伏电站BaseItemView设计模式
 * 
 */
public class BaseBatteryItemView extends RelativeLayout implements BaseItemViewIntf {
	
	/**
	 * Kept so setVisible can load the arrow drawables from this context's resources.
	 */
	private Context mContext;
	public TextView bothchargepower = null;
	public TextView batterySOC = null;
	public TextView inverterName = null;
	private TextView batteryBothChargeMode = null;
	private TextView batteryBusVoltage = null;
	private TextView batterySOH = null;
	private TextView batteryRunState = null;
	private TextView batteryChargePower = null;
	private TextView batteryDischargePower = null;
	private TextView plantPower = null;
	public ImageView down = null;
	private LinearLayout batteryLayout = null;

	public BaseBatteryItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the layout's root attributes are not applied; the result
		// is attached to this view by addView at the end.
		View view = LayoutInflater.from(context).inflate(R.layout.battery,
				null);
		plantPower = (TextView) view.findViewById(R.id.plant_power);
		bothchargepower = (TextView) view
				.findViewById(R.id.bothchargepower);
		batterySOC = (TextView) view.findViewById(R.id.batterySOC);
		inverterName = (TextView) view.findViewById(R.id.inverterName);
		batteryBothChargeMode = (TextView) view
				.findViewById(R.id.batteryBothChargeMode);
		batteryBusVoltage = (TextView) view.findViewById(R.id.batteryBusVoltage);
		batterySOH = (TextView) view.findViewById(R.id.batterySOH);
		batteryRunState = (TextView)view.findViewById(R.id.batteryRunState);
		batteryChargePower = (TextView)view.findViewById(R.id.batteryChargePower);
		batteryDischargePower = (TextView)view.findViewById(R.id.batteryDischargePower);
		down = (ImageView) view.findViewById(R.id.down);
		batteryLayout = (LinearLayout)view.findViewById(R.id.batteryLayout);
		this.addView(view);
	}


	@SuppressWarnings("deprecation")
	@Override
	public <T> void setVisible(int type){
		// Type 1 collapses the detail block and type 2 expands it. Any other value leaves the
		// block and the arrow as they were.
		if(type == 1){
				batteryLayout.setVisibility(View.GONE);
				down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dowm));
		}else if(type == 2){
				batteryLayout.setVisibility(View.VISIBLE);
				down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.up));
		}

	}
	
	@Override
	public <T> void setData(T value) {
		BatteryData batteryData = (BatteryData) value;
		//充放电
		if(batteryData.getBothchargepower() != null){
			// A minus sign in the raw string marks discharge. For example, "-3.5" shows "3.5"
			// under the discharge label, while "3.5" shows as is under the charge label. The
			// replace removes every '-' from the decoded text, not only a leading one.
			if(batteryData.getBothchargepower().contains("-")){
				bothchargepower.setText(Html.fromHtml(batteryData.getBothchargepower()).toString().replace("-", "")); 
				plantPower.setText(getResources().getString(R.string.dischargepower));
			}else{
				bothchargepower.setText(Html.fromHtml(batteryData.getBothchargepower()).toString()); 
				plantPower.setText(getResources().getString(R.string.chargepower));
			}
		}else{
			// With no value, the number is blanked and the generic battery power label is used
			// instead of charge or discharge.
			bothchargepower.setText("");
			plantPower.setText(getResources().getString(R.string.batteryPower));
		}
		// Each remaining field follows the same rule: null becomes empty text, anything else is
		// HTML-decoded.
		batterySOC.setText(batteryData.getBatterySOC() == null?"":Html.fromHtml(batteryData.getBatterySOC())); 
		inverterName.setText(batteryData.getInverterName() == null?"":Html.fromHtml(batteryData.getInverterName())); 
		batteryBothChargeMode.setText(batteryData.getBatteryBothChargeMode() == null?"":Html.fromHtml(batteryData.getBatteryBothChargeMode())); 
		batteryBusVoltage.setText(batteryData.getBatteryBusVoltage() == null?"":Html.fromHtml(batteryData.getBatteryBusVoltage())); 
		batterySOH.setText(batteryData.getBatterySOH() == null?"":Html.fromHtml(batteryData.getBatterySOH())); 
		batteryRunState.setText(batteryData.getBatteryRunState() == null?"":Html.fromHtml(batteryData.getBatteryRunState()));
		// The daily charge and discharge totals go into the fields named charge power and
		// discharge power.
		batteryChargePower.setText(batteryData.getDaylyCharge() == null?"":Html.fromHtml(batteryData.getDaylyCharge())); 
		batteryDischargePower.setText(batteryData.getDaylyDischarge() == null?"":Html.fromHtml(batteryData.getDaylyDischarge())); 
	}

	@Override
	public <T> void setDataDetail(T value) {
	}

	@Override
	public <T> CheckBox getCheckBox() {
		// This layout has no checkbox, so callers receive null here.
		return null;
	}

	@Override
	public <T> TextView getTextView() {
		return null;
	}

   
}
