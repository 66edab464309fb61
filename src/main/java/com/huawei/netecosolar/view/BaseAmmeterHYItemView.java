/*
 * Shows one smart meter's readings by inflating R.layout.ammeter_item into this RelativeLayout and
 * caching its TextViews in public fields. setData fills the summary values, a language-dependent
 * connection status and the unit labels from an Ammeter. setDataDetail fills the per-phase
 * voltages and currents from an AmmeterSYDetail. setVisible opens or collapses the batteryLayout
 * block and swaps the arrow image to match. All views are looked up once in the constructor, so
 * every setter works on views that already exist. getCheckBox and getTextView return null.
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
import com.huawei.netecosolar.domain.Ammeter;
import com.huawei.netecosolar.domain.AmmeterSYDetail;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.store.GlobalLuaguage;
import com.huawei.netecosolar.store.GlobalStore;

/**
 * 智能电表基类
 */
public class BaseAmmeterHYItemView extends RelativeLayout implements BaseItemViewIntf {

    //有功功率
    public TextView activePower =null;
    // 并网状态
    public TextView status=null;
    // 有功电量
    public TextView acelectricity=null;
    // 电表名称
    public TextView smartMeterName;

    // A相输出电压
    public TextView aoutputVoltage=null;
    // B相输出电压
    public TextView boutputVoltage=null;
    // C相输出电压
    public TextView coutputVoltage=null;
    // Uab线电压
    public TextView aBoutputVoltage=null;
    // Ubc线电压
    public TextView bCoutputVoltage=null;
    // Uca线电压
    public TextView cAoutputVoltage=null;
    // A相输出电流
    public TextView aOutputElectricity=null;
    // B相输出电流
    public TextView bOutputElectricity=null;
    // C相输出电流
    public TextView cOutputElectricity=null;

    /**
     * The block that setVisible shows or collapses, with the arrow image that setVisible swaps at
     * the same time.
     */
    public LinearLayout batteryLayout =null;
    public ImageView down =null;

    /**
     * Label views whose text setData builds as a localized caption plus a unit in parentheses, not
     * as measured values.
     */
    public TextView activePowerUnit,acelectricityUnit,aoutputVoltageUnit,coutputVoltageUnit,aBoutputVoltageUnit,bCoutputVoltageUnit,cAoutputVoltageUnit,aOutputElectricityUnit,bOutputElectricityUnit
            ,cOutputElectricityUnit,boutputVoltageUnit;

    /**
     * Kept so setData and setVisible can read strings and drawables.
     */
    private Context mContext;

    /**
     * Inflates and binds every child view at once, so the public fields are set before any setter
     * can run, provided the layout has each id.
     */
    public BaseAmmeterHYItemView(Context context) {
        super(context);
        this.mContext=context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied;
        // addView at the end of this method attaches the tree with default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.ammeter_item, null);
        activePower = (TextView)view.findViewById(R.id.activePower);
        status=    (TextView)view.findViewById(R.id.status);
        acelectricity= (TextView)view.findViewById(R.id.acelectricity);
        smartMeterName = (TextView)view.findViewById(R.id.smartMeterName);
        down = (ImageView)view.findViewById(R.id.down);
        batteryLayout = (LinearLayout)view.findViewById(R.id.batteryLayout);
        // The lookups search the inflated tree rather than this view, which is why they work
        // before addView has attached it.
        initSetData(view);
        initUnitData(view);
        addView(view);
    }
    private void initUnitData(View view){
        activePowerUnit = (TextView)view.findViewById(R.id.activePowerUnit);
        acelectricityUnit = (TextView)view.findViewById(R.id.acelectricityUnit);
        aoutputVoltageUnit = (TextView)view.findViewById(R.id.AoutputVoltageUnit);
        coutputVoltageUnit = (TextView)view.findViewById(R.id.CoutputVoltageUnit);
        aBoutputVoltageUnit = (TextView)view.findViewById(R.id.ABoutputVoltageUnit);
        bCoutputVoltageUnit = (TextView)view.findViewById(R.id.BCoutputVoltageUnit);
        cAoutputVoltageUnit = (TextView)view.findViewById(R.id.CAoutputVoltageUnit);
        aOutputElectricityUnit = (TextView) view.findViewById(R.id.AOutputElectricityUnit);
        bOutputElectricityUnit = (TextView)view.findViewById(R.id.BOutputElectricityUnit);
        cOutputElectricityUnit = (TextView)view.findViewById(R.id.COutputElectricityUnit);
        boutputVoltageUnit = (TextView)view.findViewById(R.id.BoutputVoltageUnit);
    }
    private void initSetData(View view){
        aoutputVoltage = (TextView)view.findViewById(R.id.AoutputVoltage);
        boutputVoltage = (TextView)view.findViewById(R.id.BoutputVoltage);
        coutputVoltage = (TextView)view.findViewById(R.id.CoutputVoltage);
        aBoutputVoltage = (TextView)view.findViewById(R.id.ABoutputVoltage);
        bCoutputVoltage = (TextView)view.findViewById(R.id.BCoutputVoltage);
        cAoutputVoltage = (TextView)view.findViewById(R.id.CAoutputVoltage);
        aOutputElectricity = (TextView) view.findViewById(R.id.AOutputElectricity);
        bOutputElectricity = (TextView)view.findViewById(R.id.BOutputElectricity);
        cOutputElectricity = (TextView)view.findViewById(R.id.COutputElectricity);
    }
    /**
     * The cast throws ClassCastException if anything other than an Ammeter is passed. A null field
     * becomes empty text; other values go through Html.fromHtml, so markup in the data is rendered
     * rather than shown as raw tags.
     */
    @Override
    public <T> void setData(T t) {
        Ammeter ammeter = (Ammeter) t;
        activePower.setText(ammeter.getActivePower()==null?"":Html.fromHtml(ammeter.getActivePower()));
        acelectricity.setText(ammeter.getAcelectricity()==null?"":Html.fromHtml(ammeter.getAcelectricity()));
        smartMeterName.setText(ammeter.getSmartMeterName()==null?"":Html.fromHtml(ammeter.getSmartMeterName()));
        // The connect value is HTML-parsed before the compare, and "0" selects the disconnected
        // text. A value other than "0" or "1", or a language containing neither "en" nor "zh",
        // leaves the status text from the previous bind in place.
        if("0".equals(ammeter.getConnect()==null?"": Html.fromHtml(ammeter.getConnect()).toString())){
            // The language check runs before "zh", so a language string containing both "en" and
            // "zh" gets the _1 strings.
            if(GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()).contains("en")){
                status.setText(getResources().getString(R.string.alarm_level_disconnected_1));
            }else if(GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()).contains("zh")){
                status.setText(getResources().getString(R.string.alarm_level_disconnected));
            }
        }else if("1".equals(ammeter.getConnect()==null?"": Html.fromHtml(ammeter.getConnect()).toString())){
            if(GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()).contains("en")){
                status.setText(getResources().getString(R.string.alarm_level_normal_1));
            }else if(GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()).contains("zh")){
                status.setText(getResources().getString(R.string.alarm_level_normal));
            }
        }
        // The labels are rebuilt on every call. For example, if the Inverter_currentPower string
        // is "Power", the label becomes "Power(kW)".
        activePowerUnit.setText(mContext.getResources().getString(R.string.Inverter_currentPower)+"(kW)");
        acelectricityUnit.setText(mContext.getResources().getString(R.string.acelectricity_smartMeter)+"(kWh)");
        aoutputVoltageUnit.setText(mContext.getResources().getString(R.string.AoutputVoltage_smartMeter)+"(V)");
        boutputVoltageUnit.setText(mContext.getResources().getString(R.string.BoutputVoltage_smartMeter)+"(V)");
        coutputVoltageUnit.setText(mContext.getResources().getString(R.string.CoutputVoltage_smartMeter)+"(V)");
        aBoutputVoltageUnit.setText(mContext.getResources().getString(R.string.ABoutputVoltage_smartMeter)+"(V)");
        bCoutputVoltageUnit.setText(mContext.getResources().getString(R.string.BCoutputVoltage_smartMeter)+"(V)");
        cAoutputVoltageUnit.setText(mContext.getResources().getString(R.string.CAoutputVoltage_smartMeter)+"(V)");
        aOutputElectricityUnit.setText(mContext.getResources().getString(R.string.AOutputElectricity_smartMeter)+"(A)");
        bOutputElectricityUnit.setText(mContext.getResources().getString(R.string.BOutputElectricity_smartMeter)+"(A)");
        cOutputElectricityUnit.setText(mContext.getResources().getString(R.string.COutputElectricity_smartMeter)+"(A)");

    }

    /**
     * Type 1 sets batteryLayout to GONE, which also frees its space, and shows the dowm drawable.
     * Type 2 makes it visible and shows the up drawable. Any other type changes nothing.
     */
    @Override
    public <T> void setVisible(int type) {
        if(type == 1) {
            batteryLayout.setVisibility(View.GONE);
            down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dowm));
        }else if(type==2){
            batteryLayout.setVisibility(View.VISIBLE);
            down.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.up));

        }
    }

    /**
     * The cast throws ClassCastException for anything other than an AmmeterSYDetail. Each of the
     * nine per-phase values is set to empty text when null and to its Html.fromHtml rendering
     * otherwise.
     */
    @Override
    public <T> void setDataDetail(T t) {
        AmmeterSYDetail ammeterSYDetail = (AmmeterSYDetail) t;
        aoutputVoltage.setText(ammeterSYDetail.getAoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getAoutputVoltage()));
        boutputVoltage.setText(ammeterSYDetail.getBoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getBoutputVoltage()));
        coutputVoltage.setText(ammeterSYDetail.getCoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getCoutputVoltage()));
        aBoutputVoltage.setText(ammeterSYDetail.getABoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getABoutputVoltage()));
        bCoutputVoltage.setText(ammeterSYDetail.getBCoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getBCoutputVoltage()));
        cAoutputVoltage.setText(ammeterSYDetail.getCAoutputVoltage()==null?"":Html.fromHtml(ammeterSYDetail.getCAoutputVoltage()));
        aOutputElectricity.setText(ammeterSYDetail.getAOutputElectricity()==null?"":Html.fromHtml(ammeterSYDetail.getAOutputElectricity()));
        bOutputElectricity.setText(ammeterSYDetail.getBOutputElectricity()==null?"":Html.fromHtml(ammeterSYDetail.getBOutputElectricity()));
        cOutputElectricity.setText(ammeterSYDetail.getCOutputElectricity()==null?"":Html.fromHtml(ammeterSYDetail.getCOutputElectricity()));
    }

    /**
     * This view has no checkbox, so callers must handle the null.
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
