/*
 * Fills one power station row from a PlantList: name, daily energy with its unit, creation time,
 * performance ratio, and a status badge. The badge background is chosen by testing the decoded
 * status against four StatusEqulals sets in a fixed order. The performance ratio row is hidden
 * when no ratio is given. The plant picture is loaded from the decoded image URL through
 * UrlGetImage, or replaced by a default drawable when there is no URL. getTextView exposes the
 * status view; the other optional interface methods are empty or return null.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.owndesin.StatusEqulals;
import com.huawei.netecosolar.ui.owndesin.UrlGetImage;

/**
 * 光伏电站BaseItemView设计模式
 * 
 */
public class BasePowerItemView extends RelativeLayout implements BaseItemViewIntf {

	private TextView  plantName;
	private TextView  status;
	private ImageView plantImage;
	private TextView  createTime;
	private TextView  daypower;
	private TextView  performanceRatio;
	private LinearLayout performanceRatioLayout;

	public BasePowerItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.power_station_item,
				null);
		plantName = (TextView) view.findViewById(R.id.plantName);
		status = (TextView) view.findViewById(R.id.status);
		plantImage = (ImageView) view.findViewById(R.id.plantImage);
		createTime = (TextView) view.findViewById(R.id.createTime);
		daypower = (TextView) view.findViewById(R.id.daypower);
		performanceRatio = (TextView) view.findViewById(R.id.performanceRatio);
		performanceRatioLayout = (LinearLayout) view.findViewById(R.id.performanceRatioLayout);
		this.addView(view);
	}

	@Override
	public <T> void setData(T value) {
		PlantList plantList = (PlantList) value;
		plantName.setText(plantList.getPlantName() == null ? "" : Html.fromHtml(plantList.getPlantName()));
		// The unit is appended as is, without HTML decoding, after the decoded daily value.
		daypower.setText(plantList.getDaypower() == null?"":Html.fromHtml(plantList.getDaypower())+plantList.getUnit());
		createTime.setText(plantList.getCreateTime() == null?"":Html.fromHtml(plantList.getCreateTime()));
		performanceRatio.setText(plantList.getPerformanceRatio() == null ? "" : Html.fromHtml(plantList.getPerformanceRatio()));
		// The status is decoded without a null check, so the PlantList must carry a status.
		status.setText(Html.fromHtml(plantList.getStatus()).toString());
		
		// Sets are tried in the order minor, critical, major, warning, and the first match wins. A
		// status found in two sets gets the earlier set's drawable. A status found in none gets
		// nomorl_warning.
		if(StatusEqulals.isContainKey(StatusEqulals.getMinor(), Html.fromHtml(plantList.getStatus()).toString())){
			status.setBackgroundResource(R.drawable.important_warnings);
		}else if(StatusEqulals.isContainKey(StatusEqulals.getCritical(), Html.fromHtml(plantList.getStatus()).toString())){
			status.setBackgroundResource(R.drawable.minor_red);
		}else if(StatusEqulals.isContainKey(StatusEqulals.getMajor(), Html.fromHtml(plantList.getStatus()).toString())){
			status.setBackgroundResource(R.drawable.minor_blobyellow);
		}else if(StatusEqulals.isContainKey(StatusEqulals.getWarning(), Html.fromHtml(plantList.getStatus()).toString())){
			status.setBackgroundResource(R.drawable.hint_warning);
		}else{
			status.setBackgroundResource(R.drawable.nomorl_warning);
		}
		// Hidden when the ratio is null or decodes to empty text. Visibility is also reset to
		// visible otherwise, so a reused row shows the ratio again.
		if(plantList.getPerformanceRatio() == null || "".equals(Html.fromHtml(plantList.getPerformanceRatio()).toString())){
			performanceRatioLayout.setVisibility(View.GONE);
		}else{
			performanceRatioLayout.setVisibility(View.VISIBLE);
		}
		setImageUrl(plantList);
	}

	private void setImageUrl(PlantList plantList) {
		// The empty check runs on the raw URL, before HTML decoding.
		if(plantList.getImageUrl() != null && !"".equals(plantList.getImageUrl())){
			String url = Html.fromHtml(plantList.getImageUrl()).toString(); 
			// The bitmap is applied whenever UrlGetImage invokes the callback, and FIT_XY
			// stretches it to fill the image view.
			new UrlGetImage(url).loadImage(
					new UrlGetImage.ImageCallBack() {
						
					@Override
					public void getDrawable(Bitmap drawable) {
						plantImage.setImageBitmap(drawable);
						plantImage.setScaleType(ImageView.ScaleType.FIT_XY);
					}
			});
		}else{
			// Clearing the bitmap lets the plantset background show instead of a picture left from
			// earlier data.
			plantImage.setImageBitmap(null);
			plantImage.setBackgroundResource(R.drawable.plantset);
		}
	}

	
	@Override
	public <T> CheckBox getCheckBox() {
		return null;
	}

	@Override
	public <T> void setDataDetail(T value) {
		
	}

	@Override
	public <T> void setVisible(int type) {
		
	}

	@Override
	public <T> TextView getTextView() {
		// The status badge is the only view this row exposes through getTextView.
		return status;
	}


}
