/*
 * Shows one optimizer row in two parts. The summary (name, creation time, energy with unit, status
 * and inverter) comes from an Optimizer through setData. The expandable detail block is filled
 * separately from an OptimizerDetailData through setDataDetail, so the two can arrive at different
 * times. setVisible collapses (type 1) or expands (type 2) the detail block and swaps the arrow
 * drawable. The status badge is blue or red depending on whether StatusEqulals.isContainKey finds
 * the decoded status in StatusEqulals.getOpterMormal. The alarm line is hidden unless a code is
 * present, and multiple codes are shown one per line.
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
import com.huawei.netecosolar.domain.Optimizer;
import com.huawei.netecosolar.domain.OptimizerDetailData;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.owndesin.StatusEqulals;

/**
 * 光伏电站BaseItemView设计模式
 * 
 */
public class BaseOptimizerItemView extends RelativeLayout implements BaseItemViewIntf {

	/**
	 * Used by setVisible to load drawables. Replacing it through setmContext changes which context
	 * those resources come from.
	 */
	private Context mContext;
	public TextView optimizerName = null;
	public TextView createTime = null;
    public TextView totalPowerGeneration= null;
	public TextView optimizerStatus = null;
	public TextView inverterName = null;
	//状态
	public TextView status = null;
	
	public LinearLayout optimizerdetail = null;
	public TextView groundVoltage = null;
	public TextView inputCurrent = null;
	public TextView inputVoltage = null;
	public TextView outputCurrent = null;
	public TextView outputPower = null;
	public TextView outputVoltage = null;
	public TextView temperature = null;
	public ImageView down = null;
	public TextView runState;
	public TextView runStateLy;

	public BaseOptimizerItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.optimizer,null);
		optimizerName = (TextView) view.findViewById(R.id.optimizerName);
		createTime = (TextView) view.findViewById(R.id.createTime);
		totalPowerGeneration = (TextView) view.findViewById(R.id.totalPowerGeneration);
		optimizerStatus = (TextView) view.findViewById(R.id.optimizerStatus);
		inverterName = (TextView) view.findViewById(R.id.inverterName);
		status = (TextView) view.findViewById(R.id.status);
		down = (ImageView) view.findViewById(R.id.down);
		optimizerdetail = (LinearLayout)view.findViewById(R.id.optimizerdetail);
		groundVoltage = (TextView)view.findViewById(R.id.groundVoltage);
		inputCurrent = (TextView)view.findViewById(R.id.inputCurrent);
		inputVoltage = (TextView)view.findViewById(R.id.inputVoltage);
		outputCurrent = (TextView)view.findViewById(R.id.outputCurrent);
		outputPower = (TextView)view.findViewById(R.id.outputPower);
		outputVoltage = (TextView)view.findViewById(R.id.outputVoltage);
		temperature = (TextView)view.findViewById(R.id.temperature);
		runState = (TextView)view.findViewById(R.id.runState);
		runStateLy = (TextView)view.findViewById(R.id.runStateLy);
		this.addView(view);
	}
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public <T> void setData(T value) {
		Optimizer optimizer = (Optimizer)value;
		optimizerName.setText(optimizer.getOptimizerName() == null ? "" : Html.fromHtml(optimizer.getOptimizerName()));
		createTime.setText(optimizer.getCreateTime() == null ? "" : Html.fromHtml(optimizer.getCreateTime()));
		// With a unit, the decoded total and the decoded unit are joined, so "12.5" and "kWh" give
		// "12.5kWh". A null total blanks the field even when a unit is present.
		if(optimizer.getUnit() == null){
			totalPowerGeneration.setText(optimizer.getTotalPowerGeneration() == null ? "" : Html.fromHtml(optimizer.getTotalPowerGeneration()));
		}else{
			totalPowerGeneration.setText(optimizer.getTotalPowerGeneration() == null ? "" : "" + Html.fromHtml(optimizer.getTotalPowerGeneration()) + Html.fromHtml(optimizer.getUnit()));
		}
		optimizerStatus.setText(optimizer.getOptimizerStatus() == null ? "" : Html.fromHtml(optimizer.getOptimizerStatus()));
		inverterName.setText(optimizer.getInverterName() == null ? "" : Html.fromHtml(optimizer.getInverterName()));
		status.setText(optimizer.getStatus() == null ? "" : Html.fromHtml(optimizer.getStatus()));
		// A null status is passed as an empty string. Whichever branch runs sets both the text
		// colour and the background, so a reused row does not keep its earlier badge styling.
		if(StatusEqulals.isContainKey(StatusEqulals.getOpterMormal(),optimizer.getStatus() == null ? "" : Html.fromHtml(optimizer.getStatus()).toString())){
			status.setTextColor(getResources().getColor(R.color.blue));
			status.setBackgroundResource(R.drawable.feinverter_blue_normal);
		}else{
			status.setTextColor(getResources().getColor(R.color.red));
			status.setBackgroundResource(R.drawable.feinverter_red_critical);
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public <T> void setVisible(int type) {
		// Type 1 hides the detail block and shows the dowm arrow. Type 2 shows the block with the
		// up arrow. Other values change nothing.
		if(type == 1){
				optimizerdetail.setVisibility(View.GONE);
				down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dowm));
		}else if(type == 2){
				optimizerdetail.setVisibility(View.VISIBLE);
				down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.up));
		}
	}

	@Override
	public <T> void setDataDetail(T value) {
		OptimizerDetailData optimizerDetailData = (OptimizerDetailData) value;
		groundVoltage.setText(optimizerDetailData.getGroundVoltage() == null ? "" : Html.fromHtml(optimizerDetailData.getGroundVoltage()));
		inputCurrent.setText(optimizerDetailData.getInputCurrent() == null ? "" : Html.fromHtml(optimizerDetailData.getInputCurrent()));
		inputVoltage.setText(optimizerDetailData.getInputVoltage() == null ? "" : Html.fromHtml(optimizerDetailData.getInputVoltage()));
		outputCurrent.setText(optimizerDetailData.getOutputCurrent() == null ? "" : Html.fromHtml(optimizerDetailData.getOutputCurrent()));
		outputPower.setText(optimizerDetailData.getOutputPower() == null ? "" : Html.fromHtml(optimizerDetailData.getOutputPower()));
		outputVoltage.setText(optimizerDetailData.getOutputVoltage() == null ? "" : Html.fromHtml(optimizerDetailData.getOutputVoltage()));
		temperature.setText(optimizerDetailData.getTemperature() == null ? "" : Html.fromHtml(optimizerDetailData.getTemperature()));
		// Visibility is set in both branches, so a row that showed an alarm earlier is hidden
		// again when the new detail data has a null or empty code.
		if(optimizerDetailData.getAlarmfaultcode() == null || "".equals(optimizerDetailData.getAlarmfaultcode())){
			runState.setVisibility(View.GONE);
			runStateLy.setVisibility(View.GONE);
		}else{
			runState.setVisibility(View.VISIBLE);
			runStateLy.setVisibility(View.VISIBLE);
			// Codes separated by semicolons are rejoined with ";\n" so each sits on its own line,
			// e.g. "A;B;C" becomes "A;\nB;\nC". Because split drops trailing empty strings, "A;B;"
			// becomes "A;\nB".
			if(Html.fromHtml(optimizerDetailData.getAlarmfaultcode()).toString().contains(";")){
				String[] stateArray = Html.fromHtml(optimizerDetailData.getAlarmfaultcode()).toString().split(";");
				StringBuffer sb = new StringBuffer();
				for(int i = 0; i < stateArray.length; i++){
					if(i < stateArray.length - 1){   
						sb.append(stateArray[i] + ";\n");
					}else{
						sb.append(stateArray[i]);
					}
				}
				runState.setText(sb);
			}else{
				// A single code is shown decoded with no line breaks added.
				runState.setText(Html.fromHtml(optimizerDetailData.getAlarmfaultcode()));
			}
		}
	}

	@Override
	public <T> CheckBox getCheckBox() {
		// This layout has no checkbox, so null is returned.
		return null;
	}

	@Override
	public <T> TextView getTextView() {
		return null;
	}


}
