/*
 * Shows a smart meter's detail by inflating R.layout.ammeter_huyong and filling it from an
 * AmmeterDetail. setData writes the active power with a sign-dependent caption, the forward and
 * reverse energy totals, and three sets of per-phase views. It then picks one of three title
 * sections to show from the meter type and voltage type. Several views receive the same value, so
 * whichever section is visible shows it. For example, the A-phase voltage goes to
 * meterAOutputVoltages, meterAOutputVoltage and meterAoutputVoltage3. setVisible and setDataDetail
 * do nothing here, and the two getters return null.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.AmmeterDetail;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.util.StringUtils;

/**
 * 智能电表基类
 */
public class BaseAmmeterItemView extends RelativeLayout implements BaseItemViewIntf {

    /**
     * title2, title1 and titleThree are the sections switched by setElectricMeterVisible. For
     * meter types 0 and 1, exactly one of them is visible after setData.
     */
    private LinearLayout title2;

    private LinearLayout title1;
    private LinearLayout titleThree;

    //正向有功流量\反向有功流量
    public TextView meterActivePower = null;

    //有功功率描述文字
    public TextView positiveMeteractivepowe = null;

    //A相电压
    public TextView meterAOutputVoltages = null;

    //正向有功电量
    public TextView positiveActivePower = null;

    //A相电流
    public TextView meterAOutputElectricitys = null;

    //反向有功电量
    public TextView reverseActivePower = null;

    //A相功率
    public TextView phaseAMeterActivePowers = null;

    //A相电压
    public TextView meterAOutputVoltage = null;

    //A相功率
    public TextView phaseAMeterActivePower = null;

    //B相电压
    public TextView meterBOutputVoltage = null;

    //C相电压
    public TextView meterCOutputVoltage = null;

    //A相电流
    public TextView meterAOutputElectricity = null;

    //B相电流
    public TextView meterBOutputElectricity = null;

    //C相电流
    public TextView meterCOutputElectricity = null;

    //B相功率
    public TextView phaseBMeterActivePower = null;

    //C相功率
    public TextView phaseCMeterActivePower = null;

    //正向有功电量描述文字
    public TextView positiveActivePowerdes = null;

    //反向有功电量描述文字
    public TextView reverseActivePowerdes = null;

    /** 下面的第一个item **/
    //A相电压
    private TextView meterAoutputVoltage3 = null;

    //B相电压
    private TextView meterBoutputVoltage3 = null;

    //C相电压
    private TextView meterCoutputVoltage3 = null;

    //A相电流
    private TextView meterAOutputElectricity4 = null;

    //B相电流
    private TextView meterBOutputElectricity4 = null;

    //C相电流
    private TextView meterCOutputElectricity4 = null;

    //A相有功功率
    private TextView phaseAMeterActivePower5 = null;

    //B相有功功率
    private TextView phaseBMeterActivePower5 = null;

    //C相有功功率
    private TextView phaseCMeterActivePower5 = null;

    /**
     * Binds every view at construction, so the setters never see unbound fields, as long as the
     * layout has each id.
     */
    public BaseAmmeterItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so layout_ attributes on the XML root are ignored; addView
        // attaches the tree with default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.ammeter_huyong, null);
        meterActivePower = (TextView)view.findViewById(R.id.meterActivePower);
        positiveActivePower = (TextView)view.findViewById(R.id.positiveActivePower);
        reverseActivePower = (TextView)view.findViewById(R.id.reverseActivePower);
        title2 = (LinearLayout)view.findViewById(R.id.title2);
        title1 = (LinearLayout)view.findViewById(R.id.title1);
        titleThree = (LinearLayout)view.findViewById(R.id.title_three);
        // Both helpers search the inflated tree, so it does not matter that they run before
        // addView.
        setPart1Data(view);
        setPart2Data(view);
        addView(view);
    }

    /**
     * 初始化第二部分控件
     */
    private void setPart2Data(View view) {

        // Looked up here even though it is declared with the first-section fields. The views
        // suffixed 3, 4 and 5 below are further copies of the per-phase voltage, current and
        // power, filled only by setElectricMeterData and setElectricMeterData2.
        reverseActivePowerdes = (TextView)view.findViewById(R.id.reverseActivePowerdes);

        /** 下面的第一个item **/
        meterAoutputVoltage3 = (TextView)view.findViewById(R.id.meterAoutputVoltage3);

        meterCoutputVoltage3 = (TextView)view.findViewById(R.id.meterCoutputVoltage3);

        meterBoutputVoltage3 = (TextView)view.findViewById(R.id.meterBoutputVoltage3);

        meterAOutputElectricity4 = (TextView)view.findViewById(R.id.meterAOutputElectricity4);

        meterBOutputElectricity4 = (TextView)view.findViewById(R.id.meterBOutputElectricity4);

        meterCOutputElectricity4 = (TextView)view.findViewById(R.id.meterCOutputElectricity4);

        phaseAMeterActivePower5 = (TextView)view.findViewById(R.id.phaseAMeterActivePower5);

        phaseBMeterActivePower5 = (TextView)view.findViewById(R.id.phaseBMeterActivePower5);

        phaseCMeterActivePower5 = (TextView)view.findViewById(R.id.phaseCMeterActivePower5);


    }

    /**
     * 初始化第一部分控件
     */
    private void setPart1Data(View view) {
        // The views with a trailing "s" show only A-phase voltage, current and power; the
        // unsuffixed views below hold all three phases.
        meterAOutputVoltages = (TextView)view.findViewById(R.id.meterAOutputVoltages);

        meterAOutputElectricitys = (TextView)view.findViewById(R.id.meterAOutputElectricitys);

        phaseAMeterActivePowers = (TextView)view.findViewById(R.id.phaseAMeterActivePowers);

        meterAOutputVoltage = (TextView)view.findViewById(R.id.meterAOutputVoltage);

        meterBOutputVoltage = (TextView)view.findViewById(R.id.meterBOutputVoltage);

        meterCOutputVoltage = (TextView)view.findViewById(R.id.meterCOutputVoltage);

        meterAOutputElectricity = (TextView)view.findViewById(R.id.meterAOutputElectricity);

        meterBOutputElectricity = (TextView)view.findViewById(R.id.meterBOutputElectricity);

        meterCOutputElectricity = (TextView)view.findViewById(R.id.meterCOutputElectricity);

        phaseAMeterActivePower = (TextView)view.findViewById(R.id.phaseAMeterActivePower);

        phaseBMeterActivePower = (TextView)view.findViewById(R.id.phaseBMeterActivePower);

        phaseCMeterActivePower = (TextView)view.findViewById(R.id.phaseCMeterActivePower);
        // Caption for the active power value, which setActivePowerData rewrites to a forward,
        // reverse or neutral label.
        positiveMeteractivepowe = (TextView)view.findViewById(R.id.positiveMeteractivepowe);
        positiveActivePowerdes = (TextView)view.findViewById(R.id.positiveActivePowerdes);

    }

    /**
     * The cast throws ClassCastException for anything other than an AmmeterDetail. A null active
     * power clears the value and shows the neutral meteractivepowe caption with "(kW)". Any
     * non-null value goes to setActivePowerData, which handles the sign and empty cases.
     */
    @Override
    public <T> void setData(T t) {
        AmmeterDetail ammeterDetail = (AmmeterDetail) t;
        if (ammeterDetail.getMeterActivePower() != null) {
            setActivePowerData(ammeterDetail.getMeterActivePower());
        } else {
            meterActivePower.setText("");
            positiveMeteractivepowe.setText(getResources().getString(R.string.meteractivepowe) + "(kW)");
        }

        // Visibility is applied last, after all three view sets have been filled.
        int electricMeterType = ammeterDetail.getElectricMeterType();
        String voltageType = ammeterDetail.getVoltageType();
        setDataParts(ammeterDetail);
        setElectricMeterData(ammeterDetail);
        setElectricMeterVisible(electricMeterType,voltageType);

    }

    /**
     * 根据电表类型和电压相数设置界面显隐
     *
     * @param type 电表类型
     * @param voltageType 电压相数
     */
    private void setElectricMeterVisible(int type, String voltageType) {
        // Type 0 shows only title2. Type 1 hides title2, then shows title1 when voltageType is "1"
        // and titleThree otherwise, including when voltageType is null. Any other type leaves all
        // three sections as they were.
        if (type == 0) {
            title2.setVisibility(View.VISIBLE);
            title1.setVisibility(View.GONE);
            titleThree.setVisibility(View.GONE);
        } else if (type == 1){
            title2.setVisibility(View.GONE);
            // Calling equals on the literal means a null voltageType falls to the else branch
            // instead of throwing.
            if ("1".equals(voltageType)) {
                title1.setVisibility(View.VISIBLE);
                titleThree.setVisibility(View.GONE);
            } else {
                title1.setVisibility(View.GONE);
                titleThree.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 填充各部分数据
     */
    private void setDataParts(AmmeterDetail ammeterDetail) {
        // Null energy values become empty text, and both energy captions get the "(kWh)" suffix on
        // every call.
        positiveActivePower.setText(ammeterDetail.getPositiveActivePower() == null ? "": Html.fromHtml(ammeterDetail.getPositiveActivePower()));
        positiveActivePowerdes.setText(getResources().getString(R.string.positiveActivePower) + "(kWh)");

        reverseActivePower.setText(ammeterDetail.getReverseActivePower() == null ? "": Html.fromHtml(ammeterDetail.getReverseActivePower()));
        reverseActivePowerdes.setText(getResources().getString(R.string.reverseActivePower) + "(kWh)");

        // Reads the same getters as the full three-phase views below, so the A-phase value appears
        // in both sets.
        meterAOutputVoltages.setText(ammeterDetail.getMeterAOutputVoltage() == null ? "": Html.fromHtml(ammeterDetail.getMeterAOutputVoltage()));

        meterAOutputElectricitys.setText(ammeterDetail.getMeterAOutputElectricity() == null ? "": Html.fromHtml(ammeterDetail.getMeterAOutputElectricity()));

        phaseAMeterActivePowers.setText(ammeterDetail.getPhaseAMeterActivePower() == null ? "": Html.fromHtml(ammeterDetail.getPhaseAMeterActivePower()));


        meterAOutputVoltage.setText(ammeterDetail.getMeterAOutputVoltage() == null ? "": Html.fromHtml(ammeterDetail.getMeterAOutputVoltage()));

        meterBOutputVoltage.setText(ammeterDetail.getMeterBOutputVoltage() == null ? "": Html.fromHtml(ammeterDetail.getMeterBOutputVoltage()));

        meterCOutputVoltage.setText(ammeterDetail.getMeterCOutputVoltage() == null ? "": Html.fromHtml(ammeterDetail.getMeterCOutputVoltage()));

        meterAOutputElectricity.setText(ammeterDetail.getMeterAOutputElectricity() == null ? "": Html.fromHtml(ammeterDetail.getMeterAOutputElectricity()));

        meterBOutputElectricity.setText(ammeterDetail.getMeterBOutputElectricity() == null ? "": Html.fromHtml(ammeterDetail.getMeterBOutputElectricity()));

        meterCOutputElectricity.setText(ammeterDetail.getMeterCOutputElectricity() == null ? "": Html.fromHtml(ammeterDetail.getMeterCOutputElectricity()));

        phaseAMeterActivePower.setText(ammeterDetail.getPhaseAMeterActivePower() == null ? "": Html.fromHtml(ammeterDetail.getPhaseAMeterActivePower()));

        phaseBMeterActivePower.setText(ammeterDetail.getPhaseBMeterActivePower() == null ? "": Html.fromHtml(ammeterDetail.getPhaseBMeterActivePower()));

        phaseCMeterActivePower.setText(ammeterDetail.getPhaseCMeterActivePower() == null ? "": Html.fromHtml(ammeterDetail.getPhaseCMeterActivePower()));

    }

    /**
     * 填充电表数据
     */
    private void setElectricMeterData(AmmeterDetail ammeterDetail) {
        // Unlike setDataParts, this uses StringUtils.isNullSting to decide whether there is a
        // value. Whenever it reports the value as absent, the view is cleared to empty text
        // instead of being parsed.
        if (!StringUtils.isNullSting(ammeterDetail.getMeterAOutputVoltage())) {
            meterAoutputVoltage3.setText(Html.fromHtml(ammeterDetail.getMeterAOutputVoltage()));
        } else {
            meterAoutputVoltage3.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getMeterBOutputVoltage())) {
            meterBoutputVoltage3.setText(Html.fromHtml(ammeterDetail.getMeterBOutputVoltage()));
        } else {
            meterBoutputVoltage3.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getMeterCOutputVoltage())) {
            meterCoutputVoltage3.setText(Html.fromHtml(ammeterDetail.getMeterCOutputVoltage()));
        } else {
            meterCoutputVoltage3.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getMeterAOutputElectricity())) {
            meterAOutputElectricity4.setText(Html.fromHtml(ammeterDetail.getMeterAOutputElectricity()));
        } else {
            meterAOutputElectricity4.setText("");
        }
        // The remaining currents and the per-phase powers are filled by setElectricMeterData2, so
        // together the two methods cover all nine suffixed views.
        setElectricMeterData2(ammeterDetail);
    }

    /**
     * 填充电表其它参数
     */
    private void setElectricMeterData2(AmmeterDetail ammeterDetail) {
        if (!StringUtils.isNullSting(ammeterDetail.getMeterBOutputElectricity())) {
            meterBOutputElectricity4.setText(Html.fromHtml(ammeterDetail.getMeterBOutputElectricity()));
        } else {
            meterBOutputElectricity4.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getMeterCOutputElectricity())) {
            meterCOutputElectricity4.setText(Html.fromHtml(ammeterDetail.getMeterCOutputElectricity()));
        } else {
            meterCOutputElectricity4.setText("");
        }
        // This local variable hides the TextView field of the same name; inside this method the
        // name refers to the string.
        String phaseAMeterActivePower = ammeterDetail.getPhaseAMeterActivePower();
        if (!StringUtils.isNullSting(phaseAMeterActivePower)) {
            phaseAMeterActivePower5.setText(Html.fromHtml(phaseAMeterActivePower));
        } else {
            phaseAMeterActivePower5.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getPhaseBMeterActivePower())) {
            phaseBMeterActivePower5.setText(Html.fromHtml(ammeterDetail.getPhaseBMeterActivePower()));
        } else {
            phaseBMeterActivePower5.setText("");
        }
        if (!StringUtils.isNullSting(ammeterDetail.getPhaseCMeterActivePower())) {
            phaseCMeterActivePower5.setText(Html.fromHtml(ammeterDetail.getPhaseCMeterActivePower()));
        } else {
            phaseCMeterActivePower5.setText("");
        }
    }

    /**
     * 填充有功功率及其描述文字，负值按反向有功功率显示
     */
    private void setActivePowerData(String meterActivePower) {
        // The check runs on the raw string before HTML parsing, so a hyphen anywhere triggers the
        // reverse branch. For example, "-3.5" shows "3.5" with the reverseMeteractivepowe caption,
        // "" shows nothing with the neutral caption, and "2.1" shows "2.1" with the
        // positiveMeteractivepowe caption.
        if (meterActivePower.contains("-")) {
            // toString drops any styling spans from fromHtml, and replace removes every hyphen in
            // the text, not just a leading one.
            this.meterActivePower.setText(Html.fromHtml(meterActivePower).toString().replace("-", ""));
            positiveMeteractivepowe.setText(getResources().getString(R.string.reverseMeteractivepowe) + "(kW)");
        } else if ("".equals(meterActivePower)) {
            this.meterActivePower.setText("");
            positiveMeteractivepowe.setText(getResources().getString(R.string.meteractivepowe) + "(kW)");
        } else {
            this.meterActivePower.setText(Html.fromHtml(meterActivePower).toString());
            positiveMeteractivepowe.setText(getResources().getString(R.string.positiveMeteractivepowe) + "(kW)");
        }
    }

    /**
     * Part of the interface but does nothing here, so calls from a shared caller have no effect.
     */
    @Override
    public <T> void setVisible(int type) {
    }

    /**
     * This view takes all its data through setData, so detail objects passed here are ignored.
     */
    @Override
    public <T> void setDataDetail(T t) {
    }


    /**
     * This view has no checkbox, so callers get null.
     */
    @Override
    public <T> CheckBox getCheckBox() {
        return null;
    }

    /**
     * No single text view is exposed, so callers get null.
     */
    @Override
    public <T> TextView getTextView() {
        return null;
    }
}
