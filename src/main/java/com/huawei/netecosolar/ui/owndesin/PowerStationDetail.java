/*
 * A plant summary panel that inflates its layout, fills text views from a PlantDetail, and expands
 * or collapses an extra detail section. The four headline rows stay invisible until setValue first
 * runs. setValue writes each field and clears views whose value StringUtils.isNullSting rejects;
 * plain values go through DataSetValvue, while those in setSpecialUnit are HTML-decoded and
 * rewritten so the unit sits apart from the number, with "NA" shown unchanged. Tapping downMore
 * toggles the detail section, and a long press on the address copies it to the clipboard.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PlantDetail;
import com.huawei.netecosolar.store.GlobalUnitAndValue;
import com.huawei.netecosolar.util.StringUtils;

public class PowerStationDetail extends LinearLayout implements android.view.View.OnClickListener {
	/**
	 * True while powerDetailLayout is expanded; flipped only by taps on downMore.
	 */
	private Boolean moreFlag = false;
	private LinearLayout powerDetailLayout,
			downMore, isNa;
	private ImageView downMoreImg;
	private TextView realEquivalentPower, co2reduce, meteractivepower,
			temperature;
	private LinearLayout temperatureLayout;
	private TextView performanceRatio;
	private TextView batterySurfaceTemp;
	private TextView windVelocity;
	private TextView daytotalRadiation;
	private TextView totalRadiation;
	private TextView currentPower;
	private TextView dayincome;
	private TextView dayPower;
	private TextView address;
	private TextView totalPower;
	private TextView see;
	private LinearLayout currentPoweLy;
	private LinearLayout dayincomeLy;
	private LinearLayout dayPowerLy;
	private LinearLayout totalPowerLy;

	

	public PowerStationDetail(Context context) {
		super(context);
		init(context);
	}

	public PowerStationDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PowerStationDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View mainView = LayoutInflater.from(context).inflate(
				R.layout.summary_detail_part1, this, true);

		powerDetailLayout = (LinearLayout) mainView
				.findViewById(R.id.powerDetailLayout);
		downMoreImg = (ImageView) mainView.findViewById(R.id.downMoreImg);
		downMore = (LinearLayout) mainView.findViewById(R.id.downMore);
		realEquivalentPower = (TextView) mainView
				.findViewById(R.id.realEquivalentPower);
		co2reduce = (TextView) mainView.findViewById(R.id.co2reduce);

		meteractivepower = (TextView) mainView
				.findViewById(R.id.meteractivepower);
		temperatureLayout = (LinearLayout) mainView.findViewById(R.id.temperatureLayout);
		temperature = (TextView) mainView.findViewById(R.id.temperature);

		isNa = (LinearLayout) mainView.findViewById(R.id.isNa);
		performanceRatio = (TextView) mainView
				.findViewById(R.id.performanceRatio);
		batterySurfaceTemp = (TextView) mainView
				.findViewById(R.id.batterySurfaceTemp);
		windVelocity = (TextView) mainView.findViewById(R.id.windVelocity);
		daytotalRadiation = (TextView) mainView
				.findViewById(R.id.daytotalRadiation);
		totalRadiation = (TextView) mainView.findViewById(R.id.totalRadiation);
		currentPower = (TextView) mainView.findViewById(R.id.currentPower);
		dayincome = (TextView) mainView.findViewById(R.id.dayincome);
		dayPower = (TextView) mainView.findViewById(R.id.dayPower);
		address = (TextView) mainView.findViewById(R.id.address);
		// Selectable so the user can mark part of the address, while the long press below copies
		// the whole text.
		address.setTextIsSelectable(true);
		address.setOnLongClickListener(new OnLongClickListener() {

            @Override
			public boolean onLongClick(View v) {
				// Uses android.text.ClipboardManager, whose setText puts the plain address text on
				// the clipboard.
				ClipboardManager cmb = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(address.getText().toString());
				// Returning false leaves the long click unconsumed, so the selectable text view
				// can still handle it.
				return false;
			}
		});
		totalPower = (TextView) mainView.findViewById(R.id.totalPower);
		see = (TextView) mainView.findViewById(R.id.see);

		currentPoweLy = (LinearLayout) mainView
				.findViewById(R.id.currentPower_ly);
		dayincomeLy = (LinearLayout) mainView.findViewById(R.id.dayincome_ly);
		dayPowerLy = (LinearLayout) mainView.findViewById(R.id.dayPower_ly);
		totalPowerLy = (LinearLayout) mainView.findViewById(R.id.totalPower_ly);

		downMore.setOnClickListener(this);
		// INVISIBLE, not GONE, so the rows keep their space before data arrives and the layout
		// does not shift when setValue shows them.
		currentPoweLy.setVisibility(View.INVISIBLE);
		dayincomeLy.setVisibility(View.INVISIBLE);
		dayPowerLy.setVisibility(View.INVISIBLE);
		totalPowerLy.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Only downMore registers this class as its click listener.
		switch (view.getId()) {
		case R.id.downMore:
			// The label, section visibility and arrow icon change together, keyed on moreFlag.
			if (!moreFlag) {
				see.setText(getResources().getString(R.string.hide_more));
				powerDetailLayout.setVisibility(View.VISIBLE);
				moreFlag = true;
				downMoreImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.up_more));
			} else {
				see.setText(getResources().getString(R.string.see_more));
				powerDetailLayout.setVisibility(View.GONE);
				downMoreImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.down_more));
				moreFlag = false;
			}
			break;

		default:
			break;
		}
	}

	

	
	/**
	 * The rows are shown before the null check, so a null plantDetail reveals them but leaves
	 * every text, including updateTime, unchanged. updateTime belongs to the caller and receives
	 * the create time.
	 */
	public void setValue(PlantDetail plantDetail, TextView updateTime) {  
		currentPoweLy.setVisibility(View.VISIBLE);
		dayincomeLy.setVisibility(View.VISIBLE);
		dayPowerLy.setVisibility(View.VISIBLE);
		totalPowerLy.setVisibility(View.VISIBLE);
		
		if (plantDetail == null) {
			return;
		}
		// getIsExistsEDI controls isNa and the temperature row together.
		if (plantDetail.getIsExistsEDI()) {
			isNa.setVisibility(View.VISIBLE); 
			temperatureLayout.setVisibility(View.VISIBLE);
		}else {
			isNa.setVisibility(View.GONE);
			temperatureLayout.setVisibility(GONE);
		}
		// Each field follows one pattern: a value StringUtils.isNullSting rejects clears the view,
		// anything else is formatted by DataSetValvue.
		if (!StringUtils.isNullSting(plantDetail.getCurrentPower())) {
			DataSetValvue.setValueToTextView(plantDetail.getCurrentPower(),currentPower);
		}else {
			currentPower.setText("");
		}
		setSpecialUnit(plantDetail);//set info which isnot just one type, but some value will change with type

		if (!StringUtils.isNullSting(plantDetail.getDayPower())) {
			DataSetValvue.setValueToTextView(plantDetail.getDayPower(),dayPower);
		}else {
			dayPower.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getTotalPower())) {
			DataSetValvue.setValueToTextView(plantDetail.getTotalPower(),totalPower);
		}else {
			totalPower.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getCo2reduce())) {
			DataSetValvue.setValueToTextView(plantDetail.getCo2reduce(),co2reduce);
		}else {
			co2reduce.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getWindVelocity())) {
			DataSetValvue.setValueToTextView(plantDetail.getWindVelocity(),
					windVelocity);
		}else {
			windVelocity.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getDaytotalRadiation())) {
			DataSetValvue.setValueToTextView(plantDetail.getDaytotalRadiation(),
					daytotalRadiation);
		}else {
			daytotalRadiation.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getTotalRadiation())) {
			DataSetValvue.setValueToTextView(plantDetail.getTotalRadiation(),
					totalRadiation);
		}else {
			totalRadiation.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getAddress())) {
			// The address may carry HTML, so it is set as the Spanned from Html.fromHtml, which
			// keeps its markup as text styling.
			address.setText(plantDetail.getAddress() == null ? ""
					: Html.fromHtml(plantDetail.getAddress()));
		}else {
			address.setText("");
		}

		// Concatenating the Spanned converts it to a String, so only the decoded text of the
		// create time is kept, not its styling.
		updateTime.setText(getResources().getString(R.string.last_update)+":"+Html.fromHtml(plantDetail.getCreateTime()));
	}

	/**
	 * Handles fields whose raw text carries a unit or symbol that is reformatted for display; each
	 * one is HTML-decoded before it is checked.
	 */
	private void setSpecialUnit(PlantDetail plantDetail) {
		if (!StringUtils.isNullSting(plantDetail.getRealEquivalentPower())) {
			// A real equivalent power of "NA" is shown decoded as it is; anything else goes to
			// setRealEquivalent.
			if ("NA".equals(Html.fromHtml(plantDetail.getRealEquivalentPower()).toString())) {
				realEquivalentPower
				.setText(plantDetail.getRealEquivalentPower() == null ? ""
						: Html.fromHtml(plantDetail.getRealEquivalentPower())
								.toString());
			}else {
				setRealEquivalent(plantDetail.getRealEquivalentPower());
			}
		}else {
			realEquivalentPower.setText("");
		}
		
		if (!StringUtils.isNullSting(plantDetail.getTotalRate())) {
			setTotalRateData(plantDetail.getTotalRate());
		}else {
			meteractivepower.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getTemperature())) {
			setgetTemperatureData(plantDetail.getTemperature());
		}else {
			temperature.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getPerformanceRatio())) {
			setPerformanceRatioData(plantDetail.getPerformanceRatio());
		}else {
			performanceRatio.setText("");
		}

		if (!StringUtils.isNullSting(plantDetail.getBatterySurfaceTemp())) {
			setBatterySurfaceTempData(plantDetail.getBatterySurfaceTemp());
		}else {
			batterySurfaceTemp.setText("");
		}

		
		// Income goes through setIncomeData, which separates the amount from its suffix.
		if (!StringUtils.isNullSting(plantDetail.getIncome())) {    
			setIncomeData(plantDetail.getIncome());
		}else {
			dayincome.setText("");
		}
	}

	private void setIncomeData(String income) {
		if ("NA".equals(Html.fromHtml(income).toString())) {
			dayincome.setText(income == null ? "" : Html.fromHtml(income)
					.toString());
		}else {
			if (Html.fromHtml(income).toString().contains("@")) {
				dayincome.setText(income == null ? "" 
						: Html.fromHtml(income).toString().split("@")[0] +" (@"+ Html.fromHtml(income).toString().split("@")[1] + ")" );
			}else if (Html.fromHtml(income).toString().contains(" ")) {
				// Text after the first space is trimmed before it is wrapped in parentheses, and
				// text before it is kept as is.
				dayincome.setText(income == null ? "" 
						: Html.fromHtml(income).toString().substring(0,Html.fromHtml(income).toString().indexOf(" ")) + " (" +
						Html.fromHtml(income).toString().substring(Html.fromHtml(income).toString().indexOf(" "), Html.fromHtml(income).length()).trim() + ")");
			}else {
				dayincome.setText(Html.fromHtml(income).toString());
			}
		}
	}

	/**
	 * Everything before the first "℃" is kept and " (℃)" appended: "35.2℃" becomes "35.2 (℃)", and
	 * "35.2" without the sign also becomes "35.2 (℃)".
	 */
	private void setBatterySurfaceTempData(String batterySurface) {
		if ("NA".equals(Html.fromHtml(batterySurface).toString())) {
			batterySurfaceTemp.setText(batterySurface == null ? ""
					: Html.fromHtml(batterySurface).toString());
		}else {
			batterySurfaceTemp.setText(batterySurface == null ? "" 
				: Html.fromHtml(batterySurface).toString().split("℃")[0] + " (℃)");
		}
	}

	/**
	 * A non-NA value must contain "%": the text before the first "%" is kept and " %" appended, so
	 * "85.3%" becomes "85.3 %"; without "%", substring(0, -1) throws.
	 */
	private void setPerformanceRatioData(String perforamnce) {
		if ("NA".equals(Html.fromHtml(perforamnce).toString())) {
			// The "NA" text passes through Html.fromHtml twice and still shows as NA.
			performanceRatio.setText(Html.fromHtml(Html.fromHtml(perforamnce).toString()));
		}else {
			performanceRatio	.setText(
			perforamnce == null ? "" 
					: Html.fromHtml(perforamnce).toString().substring(0, Html.fromHtml(perforamnce).toString().indexOf("%") ) + " " + "%");
		}
	}

	/**
	 * Same rewrite as the battery surface temperature: "21℃" becomes "21 (℃)".
	 */
	private void setgetTemperatureData(String temper) {
		if ("NA".equals(Html.fromHtml(temper).toString())) {
			temperature
			.setText(temper == null ? ""
					: Html.fromHtml(temper).toString());
		}else {
			temperature
			.setText(temper == null ? ""
					: Html.fromHtml(temper).toString().split("℃")[0] + " ("
							+ "℃)");
		}
	}

	/**
	 * NA is shown unchanged; any other rate is shown as the value GlobalUnitAndValue.returnData
	 * gives, followed by kW in parentheses.
	 */
	private void setTotalRateData(String totalRate) {
		if ("NA".equals(Html.fromHtml(totalRate).toString())) {
			meteractivepower.setText(totalRate == null ? ""
					: Html.fromHtml(totalRate).toString());
		}else {
			meteractivepower
			.setText(totalRate == null ? ""
					: GlobalUnitAndValue.returnData( Html.fromHtml(totalRate).toString()) + " "
							+ "(kW)");
		}
	}

	/**
	 * Called only from setSpecialUnit, after the "NA" case has been handled there.
	 */
	private void setRealEquivalent(String realEquivalent) {
		// A space is inserted before the first "(": "120.5(kWh)" becomes "120.5 (kWh)". A value
		// without "(" is shown as its number alone.
		if (Html.fromHtml(realEquivalent).toString().contains("(")) {
			realEquivalentPower
			.setText(realEquivalent == null ? ""
					: Html.fromHtml(realEquivalent).toString().substring(0, Html.fromHtml(realEquivalent).toString().indexOf("("))
					+ " " + Html.fromHtml(realEquivalent).toString().substring(Html.fromHtml(realEquivalent).toString().indexOf("("), Html.fromHtml(realEquivalent).toString().length()));
		}else {
			realEquivalentPower
			.setText(realEquivalent == null ? ""
					: GlobalUnitAndValue.returnData( Html.fromHtml(realEquivalent).toString()));
		}
	}
}
