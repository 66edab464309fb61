/*
 * Shows one inverter as a list row whose child views are inflated once from a layout in the
 * constructor, then filled by setData from a FeInverter. setData writes the HTML-decoded text
 * fields and picks the status colour and background from the StatusEqulals key groups. It also
 * picks the inverter picture from the type string. The public fields hold the child views setData
 * writes to, and getTextView hands out the status view to callers of BaseItemViewIntf.
 */
package com.huawei.netecosolar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.owndesin.StatusEqulals;
import com.huawei.netecosolar.util.StringUtils;

/**
 * The six view fields start null and are filled by initView, so setData and the getters only work
 * after construction has finished.
 */
public class FeInverterItemView extends RelativeLayout implements BaseItemViewIntf {
    public TextView inverterName = null;

    public TextView createTime = null;

    public ImageView feInverterImg = null;

    public TextView dayPower = null;

    public TextView inverterStatus = null;

    public TextView status = null;

    public FeInverterItemView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and then added with addView, so it becomes the
        // only child of this RelativeLayout.
        View view = inflater.inflate(R.layout.feinverter_item, null);
        inverterName = (TextView) view.findViewById(R.id.inverterName);
        createTime = (TextView) view.findViewById(R.id.createTime);
        feInverterImg = (ImageView) view.findViewById(R.id.feInverterImg);
        dayPower = (TextView) view.findViewById(R.id.dayPower);
        inverterStatus = (TextView) view.findViewById(R.id.inverterStatus);
        status = (TextView) view.findViewById(R.id.status);
        addView(view);
    }

    public TextView getInverterName() {
        return inverterName;
    }

    /**
     * Setters swap only the field reference and do not attach the given view, so later setData
     * calls write to that view instead of the inflated child.
     */
    public void setInverterName(TextView inverterName) {
        this.inverterName = inverterName;
    }

    public TextView getCreateTime() {
        return createTime;
    }

    public void setCreateTime(TextView createTime) {
        this.createTime = createTime;
    }

    public ImageView getFeInverterImg() {
        return feInverterImg;
    }

    public void setFeInverterImg(ImageView feInverterImg) {
        this.feInverterImg = feInverterImg;
    }

    public TextView getDayPower() {
        return dayPower;
    }

    public void setDayPower(TextView dayPower) {
        this.dayPower = dayPower;
    }

    public TextView getInverterStatus() {
        return inverterStatus;
    }

    public void setInverterStatus(TextView inverterStatus) {
        this.inverterStatus = inverterStatus;
    }

    public TextView getStatus() {
        return status;
    }

    public void setStatus(TextView status) {
        this.status = status;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public <T> void setData(T data) {
        // Any data that is not a FeInverter throws ClassCastException here. Every field is
        // HTML-decoded before display, and a null name, time, power, unit, inverter status or
        // status shows as empty text.
        FeInverter inverter = (FeInverter) data;
        // The decoded plain-text status is kept separately because the StatusEqulals lookups below
        // compare strings, not the Spanned text set on the view.
        String statusText = inverter.getStatus() == null ? "" : Html.fromHtml(inverter.getStatus()).toString();
        inverterName.setText(inverter.getInverterName() == null ? "" : Html.fromHtml(inverter.getInverterName()));
        createTime.setText(inverter.getCreateTime() == null ? "" : Html.fromHtml(inverter.getCreateTime()));
        // Power and unit are joined with no space: "12.5" and "kWh" give "12.5kWh". A null unit
        // leaves just the power, and a null power blanks the field even when a unit exists.
        dayPower.setText(inverter.getDayPower() == null ? ""
                : Html.fromHtml(inverter.getDayPower()).toString()
                        + (inverter.getUnit() == null ? "" : Html.fromHtml(inverter.getUnit()).toString()));
        inverterStatus.setText(inverter.getInverterStatus() == null ? "" : Html.fromHtml(inverter.getInverterStatus()));
        status.setText(inverter.getStatus() == null ? "" : Html.fromHtml(inverter.getStatus()));

        // The groups are checked in a fixed order and the first match wins. Any status in none of
        // them, including an empty one, falls through to the red critical style.
        if (StatusEqulals.isContainKey(StatusEqulals.getMinor(), statusText)) {
            status.setTextColor(getResources().getColor(R.color.yellow));
            status.setBackgroundResource(R.drawable.feinverter_yellow_minor);
        } else if (StatusEqulals.isContainKey(StatusEqulals.getMajor(),
                statusText)) {
            status.setTextColor(getResources().getColor(R.color.dark_yellow));
            // Major shares the minor background drawable and differs from it only in text colour.
            status.setBackgroundResource(R.drawable.feinverter_yellow_minor);
        } else if (StatusEqulals.isContainKey(StatusEqulals.getWarning(),
                statusText)) {
            status.setTextColor(getResources().getColor(R.color.tigaojing));
            status.setBackgroundResource(R.drawable.feinverter_green_warning);
        } else if (StatusEqulals.isContainKey(StatusEqulals.getNormal(),
                statusText)) {
            status.setTextColor(getResources().getColor(R.color.blue));
            status.setBackgroundResource(R.drawable.feinverter_blue_normal);
        } else {
            status.setTextColor(getResources().getColor(R.color.red));
            status.setBackgroundResource(R.drawable.feinverter_red_critical);
        }

        // The picture is set only when the decoded type matches one of the listed strings,
        // ignoring case. For a null, empty or unknown type the image keeps whatever background it
        // already had.
        if (!StringUtils.isNullSting(inverter.getInverterType())) {
            if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun2000")) {
                feInverterImg.setBackgroundResource(R.drawable.sun2000);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun20001")) {
                feInverterImg.setBackgroundResource(R.drawable.sun20001);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun20002")) {
                feInverterImg.setBackgroundResource(R.drawable.sun20002);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun2000l")) {
                feInverterImg.setBackgroundResource(R.drawable.sun2000l);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun2000ll")) {
                feInverterImg.setBackgroundResource(R.drawable.sun2000ll);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun2000p")) {
                feInverterImg.setBackgroundResource(R.drawable.sun2000p);
            } else if (Html.fromHtml(inverter.getInverterType()).toString().equalsIgnoreCase("sun8000")) {
                feInverterImg.setBackgroundResource(R.drawable.sun8000);
            }
        }
    }

    /**
     * No-op; this row has no detail view to fill.
     */
    @Override
    public <T> void setDataDetail(T data) {

    }

    @Override
    public <T> void setVisible(int type) {

    }

    /**
     * Returns null because the row has no checkbox, so callers must check before using the result.
     */
    @Override
    public <T> CheckBox getCheckBox() {
        return null;
    }

    @Override
    public <T> TextView getTextView() {
        // Returns the status view, which is the one whose colour and background setData changes.
        return status;
    }

}
