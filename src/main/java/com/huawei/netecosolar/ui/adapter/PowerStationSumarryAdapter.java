/*
 * Binds each GenneralData item to a station summary row made of a detail header, an energy-flow
 * block with battery and meter readings, and a GeneratingCapacityAndIncomeView. getView inflates
 * or recycles the row and sets its click listeners. setSeriesData then fills the header, fills the
 * battery fields through setEnFlowBeanData, and picks one of three meter layouts from the meter
 * and voltage type codes; setMultiScreen then hands the list to a MultiScreenTool for the current
 * orientation. Tapping the meter or battery icon flips the content area in two stages to that
 * device's panel, and the back buttons flip it back. The flip's state (jugdeAn, isOpen, the two
 * cached animations and the center point) lives in adapter fields shared by all rows, and every
 * bind clears it.
 */
package com.huawei.netecosolar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.EnergyFlowBean;
import com.huawei.netecosolar.domain.GenneralData;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.owndesin.EnergyView;
import com.huawei.netecosolar.ui.owndesin.GeneratingCapacityAndIncomeView;
import com.huawei.netecosolar.ui.owndesin.PowerStationDetail;
import com.huawei.netecosolar.ui.tools.AnimationUtil;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;

import java.util.List;

/**
 * 电站总览adapter
 *
 */
public class PowerStationSumarryAdapter extends MyBaseAdapter<GenneralData> {
    /**
     * Created on the first bind and kept for the adapter's lifetime; it is added to the income
     * container of that first row only, and later binds just refresh it.
     */
    GeneratingCapacityAndIncomeView capacityAndIncomeView;
    /**
     * Pivot values passed to every stage, set on each tap to half the content area's size; e.g. a
     * 720 by 400 pixel area gives 360 and 200, and an odd width of 721 also gives 360 by integer
     * division.
     */
    private int centerX;
    private int centerY;
    /**
     * First stage of the flip back to the energy-flow block; it is built together with
     * openAnimation and cleared with it on each bind.
     */
    private AnimationUtil closeAnimation;
    /**
     * Read once from the preference isHideHistoricalData, false when absent, at the moment the
     * income view is created; later binds reapply it without reading it again.
     */
    boolean hasNotHistoricalData;
    /**
     * Set by the icon taps to "iv_dianbiao" or "iv_dianchi" and read in both onAnimationEnd
     * listeners. "iv_dianchi" picks the battery panel and any other value picks the meter panel.
     * The back buttons leave it unchanged, so closing hides the panel that the last icon tap
     * opened.
     */
    private String jugdeAn;
    /**
     * First stage of the flip to a device panel; startAnimation treats a null value as the signal
     * to build both animations.
     */
    private AnimationUtil openAnimation;
    /**
     * Last value in every rotation array handed to AnimationUtil, the same for all four stages.
     */
    private int depthZ = 400;
    /**
     * Milliseconds per stage; the second stage starts when the first ends, so a full flip takes
     * about 1200 ms.
     */
    private int duration = 600;
    ViewHolder holder = null;
    /**
     * True from the start of an open flip until a close starts; it is one flag for all rows and is
     * reset to false on every bind.
     */
    private boolean isOpen = false;
    private Context context;
    private TextView createTime;
    /**
     * Fixed for the adapter's lifetime: when true, the energy-flow block is hidden and no bean
     * data is bound to it.
     */
    private boolean isNotShowEnergy;
    private String plantsn;

    /**
     * Caches the view lookups of one inflated summary_detail row and is stored as that row's tag
     * for reuse. setTitleDx fills the unsuffixed meter fields, setTitleOne the fields ending in 2,
     * and setTitleThree those ending in 3, 4 and 5.
     */
    public static class ViewHolder {
        public PowerStationDetail summaryDetailPart1;
        private LinearLayout energyFlow;  // 能量流表
        private LinearLayout llPowerIncome;  // 发电量与收益
        private RelativeLayout ameterGen, batteryGen;
        private EnergyView evEnergy;

        private LinearLayout titleDx, titleThree, titleOne, leftBack, leftBackAmeter;
        private RelativeLayout mContentRTit;
        private ImageView ivDianChi, ivDianBiao;
        private TextView bothChargePowerDes;
        private TextView bothChargePower;
        private TextView batterySOC;
        private TextView batteryRunState;
        private TextView batteryBusVoltage;
        private TextView batterySOH;
        private TextView batteryBothChargeMode;
        private TextView daylyCharge;
        private TextView daylyDischarge;

        private TextView meterActivePower;
        private TextView meterAoutputVoltage;
        private TextView meterAOutputElectricity;
        private TextView phaseAMeterActivePower;

        private TextView meteractivepoweDes;
        private TextView positiveActivePower;
        private TextView reverseActivePower;

        private TextView meterAoutputVoltage2;
        private TextView meterBoutputVoltage2;
        private TextView meterCoutputVoltage2;

        private TextView meterAOutputElectricity2;
        private TextView meterBOutputElectricity2;
        private TextView meterCOutputElectricity2;

        private TextView phaseAMeterActivePower2;
        private TextView phaseBMeterActivePower2;
        private TextView phaseCMeterActivePower2;

        private TextView meterAoutputVoltage3;
        private TextView meterCoutputVoltage3;
        private TextView meterBoutputVoltage3;

        private TextView meterAOutputElectricity4;
        private TextView meterBOutputElectricity4;
        private TextView meterCOutputElectricity4;

        private TextView phaseAMeterActivePower5;
        private TextView phaseBMeterActivePower5;
        private TextView phaseCMeterActivePower5;
    }

    /**
     * createTime is passed to the detail header on every bind; plantsn is used only when the
     * income view is first created.
     */
    public PowerStationSumarryAdapter(Context context,TextView createTime, boolean isNotShowEnergy, String plantsn) {
        super(context);
        this.context = context;
        this.createTime = createTime;
        this.isNotShowEnergy = isNotShowEnergy;
        this.plantsn = plantsn;

    }

    /**
     * Replaces the inherited list outright instead of merging, keeping the reference that was
     * passed in, then redraws the rows.
     */
    public void myNotifyDataSetChanged(List<GenneralData> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Builds the row in a fixed order: holder, energy-flow visibility, click listeners, data, then
     * screen adjustment.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenneralData plantDetail = getItem(position);
        // 用来导入布局
        holder = null;
        if (convertView == null) {
            // With a null root the inflater does not apply the layout's root parameters against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.summary_detail, null);
            // 初始化布局元件
            holder = new ViewHolder();
            holder.summaryDetailPart1 = (PowerStationDetail) convertView.findViewById(R.id.summaryDetailPart1);
            holder.energyFlow = (LinearLayout) convertView.findViewById(R.id.energy_flow_title);
            holder.mContentRTit = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.evEnergy = (EnergyView) convertView.findViewById(R.id.ev_energy);
            holder.llPowerIncome = (LinearLayout) convertView.findViewById(R.id.ll_power_income);

            holder.bothChargePowerDes = (TextView) convertView.findViewById(R.id.bothChargePowerDes);
            holder.bothChargePower = (TextView) convertView.findViewById(R.id.bothChargePower);
            holder.batterySOC = (TextView) convertView.findViewById(R.id.batterySOC);
            holder.batteryRunState = (TextView) convertView.findViewById(R.id.batteryRunState);
            holder.batteryBusVoltage = (TextView) convertView.findViewById(R.id.batteryBusVoltage);
            holder.batterySOH = (TextView) convertView.findViewById(R.id.batterySOH);
            holder.batteryBothChargeMode = (TextView) convertView.findViewById(R.id.batteryBothChargeMode);
            holder.daylyCharge = (TextView) convertView.findViewById(R.id.daylyCharge);
            holder.daylyDischarge = (TextView) convertView.findViewById(R.id.daylyDischarge);

            holder.ameterGen =(RelativeLayout) convertView.findViewById(R.id.ameter_gen);
            holder.batteryGen =(RelativeLayout) convertView.findViewById(R.id.battery_gen);


            holder.meteractivepoweDes = (TextView) convertView.findViewById(R.id.meteractivepoweDes);
            holder.meterActivePower = (TextView) convertView.findViewById(R.id.meterActivePower);
            holder.positiveActivePower = (TextView) convertView.findViewById(R.id.positiveActivePower);
            holder.reverseActivePower = (TextView) convertView.findViewById(R.id.reverseActivePower);
            holder.meterAoutputVoltage = (TextView) convertView.findViewById(R.id.meterAoutputVoltage);
            holder.meterAOutputElectricity = (TextView) convertView.findViewById(R.id.meterAOutputElectricity);
            holder.phaseAMeterActivePower = (TextView) convertView.findViewById(R.id.phaseAMeterActivePower);


            holder.meterAoutputVoltage2 = (TextView) convertView.findViewById(R.id.meterAoutputVoltage2);
            holder.meterBoutputVoltage2 = (TextView) convertView.findViewById(R.id.meterBoutputVoltage2);
            holder.meterCoutputVoltage2 = (TextView) convertView.findViewById(R.id.meterCoutputVoltage2);

            holder.meterAOutputElectricity2 = (TextView) convertView.findViewById(R.id.meterAOutputElectricity2);
            holder.meterBOutputElectricity2 = (TextView) convertView.findViewById(R.id.meterBOutputElectricity2);
            holder.meterCOutputElectricity2 = (TextView) convertView.findViewById(R.id.meterCOutputElectricity2);

            holder.phaseAMeterActivePower2 = (TextView) convertView.findViewById(R.id.phaseAMeterActivePower2);
            holder.phaseBMeterActivePower2 = (TextView) convertView.findViewById(R.id.phaseBMeterActivePower2);
            holder.phaseCMeterActivePower2 = (TextView) convertView.findViewById(R.id.phaseCMeterActivePower2);


            holder.meterAoutputVoltage3 = (TextView) convertView.findViewById(R.id.meterAoutputVoltage3);
            holder.meterCoutputVoltage3 = (TextView) convertView.findViewById(R.id.meterCoutputVoltage3);
            holder.meterBoutputVoltage3 = (TextView) convertView.findViewById(R.id.meterBoutputVoltage3);


            holder.meterAOutputElectricity4 = (TextView) convertView.findViewById(R.id.meterAOutputElectricity4);
            holder.meterBOutputElectricity4 = (TextView) convertView.findViewById(R.id.meterBOutputElectricity4);
            holder.meterCOutputElectricity4 = (TextView) convertView.findViewById(R.id.meterCOutputElectricity4);

            holder.phaseAMeterActivePower5 = (TextView) convertView.findViewById(R.id.phaseAMeterActivePower5);
            holder.phaseBMeterActivePower5 = (TextView) convertView.findViewById(R.id.phaseBMeterActivePower5);
            holder.phaseCMeterActivePower5 = (TextView) convertView.findViewById(R.id.phaseCMeterActivePower5);

            holder.titleThree = (LinearLayout) convertView.findViewById(R.id.title_three);
            holder.titleOne = (LinearLayout) convertView.findViewById(R.id.title_11);
            holder.titleDx = (LinearLayout) convertView.findViewById(R.id.title_dx);

            holder.leftBack = (LinearLayout) convertView.findViewById(R.id.left_back);
            holder.leftBackAmeter = (LinearLayout) convertView.findViewById(R.id.left_back_ameter);
            holder.ivDianBiao = (ImageView) convertView.findViewById(R.id.iv_dianbiao);
            holder.ivDianChi = (ImageView) convertView.findViewById(R.id.iv_dianchi);
            // Both device panels start hidden so that a new row shows the energy-flow side.
            holder.ameterGen.setVisibility(View.GONE);
            holder.batteryGen.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every bind, because a recycled row keeps its last visibility and an open
        // flip on it may have hidden the block.
        if (isNotShowEnergy) {
            holder.energyFlow.setVisibility(View.GONE);
        } else {
            holder.energyFlow.setVisibility(View.VISIBLE);
        }

        // The click listeners are set on every bind, replacing those from the row's previous
        // position. They hold this row's holder, as the field moves on to the next row bound.
        final ViewHolder rowHolder = holder;
        // Records which device was tapped before starting the flip, since the listener at the end
        // of the first stage reads jugdeAn to choose the panel.
        holder.ivDianBiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                jugdeAn = "iv_dianbiao";
                startAnimation(rowHolder.energyFlow,rowHolder.batteryGen,rowHolder.ameterGen,rowHolder.mContentRTit);
            }
        });


        holder.ivDianChi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                jugdeAn = "iv_dianchi";
                startAnimation(rowHolder.energyFlow,rowHolder.batteryGen,rowHolder.ameterGen,rowHolder.mContentRTit);
            }
        });


        // The back buttons run the same toggle without touching jugdeAn; startAnimation flips back
        // only because isOpen is true at that point.
        holder.leftBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startAnimation(rowHolder.energyFlow,rowHolder.batteryGen,rowHolder.ameterGen,rowHolder.mContentRTit);
            }
        });

        holder.leftBackAmeter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startAnimation(rowHolder.energyFlow,rowHolder.batteryGen,rowHolder.ameterGen,rowHolder.mContentRTit);
            }
        });



        // Runs after the listeners are set and resets the shared flip state, so the next tap on
        // any row starts from the closed state even if another row was left open.
        setSeriesData(holder, plantDetail);

        // Called on every bind with the list itself as argument, not with the row.
        setMultiScreen(parent);
        return convertView;
    }

    /**
     * Builds the open stage around the current centerX and centerY, which are copied into the
     * array here, so later taps keep reusing these values until the next bind clears the
     * animation.
     */
    private void initOpenAnim(final LinearLayout energyFlow,final RelativeLayout batteryGen,final RelativeLayout ameterGen,final RelativeLayout mContentRTit) {
        // Holds 0 and 90, then centerX, centerY and depthZ; true is passed for a first stage and
        // false for the second stages built in the end listeners.
        float[] cc = {0, 90, centerX, centerY, depthZ};
        openAnimation = new AnimationUtil(cc, true);
        openAnimation.setDuration(duration);
        // Fill-after keeps the view in its end state until the second stage starts on the same
        // view.
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the first stage the content is swapped: the energy-flow block is
                // hidden and the panel chosen by jugdeAn is shown.
                energyFlow.setVisibility(View.GONE);
                if("iv_dianchi".equals(jugdeAn)){
                    batteryGen.setVisibility(View.VISIBLE);
                }else{
                    ameterGen.setVisibility(View.VISIBLE);
                }

                // Second stage with the values 270 and 360; this array reads centerX and centerY
                // when the first stage ends, not when it was built.
                float[] cc = {270, 360, centerX, centerY, depthZ};
                AnimationUtil rotationa = new AnimationUtil(cc, false);
                rotationa.setDuration(duration);
                rotationa.setFillAfter(true);
                rotationa.setInterpolator(new DecelerateInterpolator());
                mContentRTit.startAnimation(rotationa);
            }
        });
    }

    /**
     * Mirror of initOpenAnim: its value pairs run 360, 270 and then 90, 0, and its end listener
     * shows the energy-flow block again and hides the panel named by jugdeAn.
     */
    private void initCloseAnim(final LinearLayout energyFlow,final RelativeLayout batteryGen,final RelativeLayout ameterGen,final RelativeLayout mContentRTit) {
        float[] cc = {360, 270, centerX, centerY, depthZ};
        closeAnimation = new AnimationUtil(cc, true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                energyFlow.setVisibility(View.VISIBLE);
                if("iv_dianchi".equals(jugdeAn)){
                    batteryGen.setVisibility(View.GONE);
                }else{
                    ameterGen.setVisibility(View.GONE);
                }

                float[] cc = {90, 0, centerX, centerY, depthZ};
                AnimationUtil rotationa = new AnimationUtil(cc, false);
                rotationa.setDuration(duration);
                rotationa.setFillAfter(true);
                rotationa.setInterpolator(new DecelerateInterpolator());
                mContentRTit.startAnimation(rotationa);

            }
        });
    }

    /**
     * 开始动画
     */
    private void startAnimation(LinearLayout energyFlow, RelativeLayout batteryGen, RelativeLayout ameterGen,RelativeLayout mContentRTit) {
        // 获取中心点
        centerX = mContentRTit.getWidth() / 2;
        // Recomputed on each tap from the tapped row's content area, but the first-stage arrays
        // pick it up only when the animations are rebuilt.
        centerY = mContentRTit.getHeight() / 2;
        // 开始正面内容的第一个动画

        if (openAnimation == null) {
            // Both are built on the same tap, so closeAnimation is non-null whenever openAnimation
            // is.
            initOpenAnim(energyFlow,batteryGen,ameterGen,mContentRTit);
            initCloseAnim(energyFlow,batteryGen,ameterGen,mContentRTit);
        }
        // 开始动画
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()) {
            // A tap while either first stage is still running is ignored, and isOpen stays
            // unchanged.
            return;
        }
        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
            return;
        }
        // Chooses the direction from isOpen, which covers all rows, not only the tapped one.
        if (isOpen) {
            mContentRTit.startAnimation(closeAnimation);
        } else {
            mContentRTit.startAnimation(openAnimation);
        }
        // The flag flips as soon as a stage starts, not when it ends, so a second tap during the
        // first stage is dropped by the guard above instead of reversing direction.
        isOpen = !isOpen;
    }
    /**
     * Picks the horizontal tool only when the current activity requested exactly
     * SCREEN_ORIENTATION_LANDSCAPE; any other requested orientation, including unspecified or
     * sensor landscape, uses the vertical tool.
     */
    private void setMultiScreen(ViewGroup vg) {
        Activity activity = GlobalStore.getCurrentActivity();
        MultiScreenTool display=null;
        if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            display = MultiScreenTool.singleTonHolizontal();
        } else {
            display = MultiScreenTool.singleTonVertical();
        }
        display.adjustView(vg);
    }

    /**
     * 设置页面数据
     *
     * @param plantDetail
     */
    private void setSeriesData(ViewHolder holder, GenneralData plantDetail) {
        // The panels are hidden again here because a recycled row may still show one from its
        // previous position, and the animations are cleared so the next tap rebuilds them with
        // this row's views.
        holder.ameterGen.setVisibility(View.GONE);
        holder.batteryGen.setVisibility(View.GONE);
        openAnimation = null;
        closeAnimation = null;
        isOpen = false;
        holder.summaryDetailPart1.setValue(plantDetail.getPlantDetail(), createTime);
        // Skipped entirely when the energy block is hidden, so its views keep any earlier text.
        if (!isNotShowEnergy) {
            holder.evEnergy.setData(plantDetail.getEnergyFlowBean());

            EnergyFlowBean energyFlowBean = plantDetail.getEnergyFlowBean();
            if(energyFlowBean!=null) {
                // Charge label: null gives the generic battery power label, and an empty string
                // leaves the label from the row's last bind. A value with a minus sign gives
                // discharge and any other value gives charge; e.g. "-3.2" shows the discharge
                // label and "3.2" the charge label.
                if (energyFlowBean.getBothChargePower() == null) {
                    holder.bothChargePowerDes.setText(context.getString(R.string.batteryPower));
                } else if ("".equals(energyFlowBean.getBothChargePower())) {

                } else {
                    if (energyFlowBean.getBothChargePower().contains("-")) {
                        holder.bothChargePowerDes.setText(context.getString(R.string.dischargepower));
                    } else {
                        holder.bothChargePowerDes.setText(context.getString(R.string.chargepower));
                    }
                }

                setEnFlowBeanData(holder,energyFlowBean);

                // Meter type "1" chooses between two layouts by voltage type "1" or any other
                // value; any other meter type, including null, uses the titleDx layout.
                if("1".equals(energyFlowBean.getElectricMeterType())){
                    // Hidden here because setTitleOne and setTitleThree only switch titleOne and
                    // titleThree.
                    holder.titleDx.setVisibility(View.GONE);
                    if ("1".equals(energyFlowBean.getVoltageType())) {
                        setTitleOne(holder,energyFlowBean);
                    }else{
                        setTitleThree(holder,energyFlowBean);
                    }
                }else{
                    setTitleDx(holder,energyFlowBean);
                }


            }

        }
        // The single income view is attached only to the row bound first, since a view can have
        // just one parent; later binds refresh it in place.
        if (capacityAndIncomeView == null) {
            capacityAndIncomeView = new GeneratingCapacityAndIncomeView(
                    context, plantsn, true);
            capacityAndIncomeView.goDateNoGuangFu();
            hasNotHistoricalData = SharedPreferencesUtil.getInstances().getBoolean("isHideHistoricalData", false);
            holder.llPowerIncome.addView(capacityAndIncomeView);
            // This only hides the view; nothing here makes it visible again.
            if(hasNotHistoricalData){
                capacityAndIncomeView.setVisibility(View.GONE);
            }
        } else {
            // Refreshed on every later bind, whichever row is being bound.
            capacityAndIncomeView.goDateNoGuangFu();
            if(hasNotHistoricalData){
                capacityAndIncomeView.setVisibility(View.GONE);
            }
        }
    }

    private void setEnFlowBeanData(ViewHolder holder,EnergyFlowBean energyFlowBean){
        // Concatenating with "" turns a null bean value into the text "null" before the
        // isNullSting check.
        String bothChargePower = "" + energyFlowBean.getBothChargePower();
        if (!StringUtils.isNullSting(bothChargePower)) {
            // Joining the parsed HTML to the unit text yields a plain string, so any markup
            // styling is dropped and only the text remains; e.g. 5.0 becomes "5.0(kW)".
            holder.bothChargePower.setText(Html.fromHtml(bothChargePower)+"(kW)");
        } else {
            holder.bothChargePower.setText("");
        }

        String batterySOC = "" + energyFlowBean.getBatterySOC();
        if (!StringUtils.isNullSting(batterySOC)) {
            holder.batterySOC.setText(Html.fromHtml(batterySOC)+"(%)");
        } else {
            holder.batterySOC.setText("");
        }

        String batteryRunState = "" + energyFlowBean.getBatteryRunState();
        if (!StringUtils.isNullSting(batteryRunState)) {
            // Fields without a unit pass the parsed HTML straight to setText, which keeps its
            // styling.
            holder.batteryRunState.setText(Html.fromHtml(batteryRunState));
        } else {
            holder.batteryRunState.setText("");
        }

        String batteryBusVoltage = "" + energyFlowBean.getBatteryBusVoltage();
        if (!StringUtils.isNullSting(batteryBusVoltage)) {
            holder.batteryBusVoltage.setText(Html.fromHtml(batteryBusVoltage)+"(V)");
        } else {
            holder.batteryBusVoltage.setText("");
        }
        String batterySOH = "" + energyFlowBean.getBatterySOH();
        if (!StringUtils.isNullSting(batterySOH)) {
            holder.batterySOH.setText(Html.fromHtml(batterySOH)+"(%)");
        } else {
            holder.batterySOH.setText("");
        }

        String batteryBothChargeMode = "" + energyFlowBean.getBatteryBothChargeMode();
        if (!StringUtils.isNullSting(batteryBothChargeMode)) {
            holder.batteryBothChargeMode.setText(Html.fromHtml(batteryBothChargeMode));
        } else {
            holder.batteryBothChargeMode.setText("");
        }


        String daylyCharge = "" + energyFlowBean.getDaylyCharge();
        if (!StringUtils.isNullSting(daylyCharge)) {
            holder.daylyCharge.setText(Html.fromHtml(daylyCharge)+"(kWh)");
        } else {
            holder.daylyCharge.setText("");
        }

        String daylyDischarge = "" + energyFlowBean.getDaylyDischarge();
        if (!StringUtils.isNullSting(daylyDischarge)) {
            holder.daylyDischarge.setText(Html.fromHtml(daylyDischarge)+"(kWh)");
        } else {
            holder.daylyDischarge.setText("");
        }

        // Unlike the battery fields, this value and the two below are read without the "" prefix,
        // so a null reaches isNullSting directly.
        String meterActivePower = energyFlowBean.getMeterActivePower();
        if (!StringUtils.isNullSting(meterActivePower)) {

            // Underscores are stripped from the parsed text before the unit is added; e.g. "_1.5"
            // is shown as "1.5(kW)".
            if(Html.fromHtml(meterActivePower).toString().contains("_")){
                holder.meterActivePower.setText(Html.fromHtml(meterActivePower).toString().replace("_","")+"(kW)");
            }else{
                holder.meterActivePower.setText(Html.fromHtml(meterActivePower)+"(kW)");
            }

        } else {

            // The description label is set only in the empty case; when a value is present the
            // label keeps the layout's text or whatever an earlier bind set.
            holder.meteractivepoweDes.setText(context.getString(R.string.meteractivepowe));

            holder.meterActivePower.setText("");
        }

        String positiveActivePower = energyFlowBean.getPositiveActivePower();
        if (!StringUtils.isNullSting(positiveActivePower)) {
            holder.positiveActivePower.setText(Html.fromHtml(positiveActivePower)+"(kWh)");
        } else {
            holder.positiveActivePower.setText("");
        }

        String reverseActivePower = energyFlowBean.getReverseActivePower();
        if (!StringUtils.isNullSting(reverseActivePower)) {
            holder.reverseActivePower.setText(Html.fromHtml(reverseActivePower)+"(kWh)");
        } else {
            holder.reverseActivePower.setText("");
        }


    }

    /**
     * Shows titleOne and fills the fields ending in 2 with phase A, B and C output voltage, output
     * electricity and active power. An empty value clears its field, so recycled rows drop old
     * readings.
     */
    private void setTitleOne(ViewHolder holder,EnergyFlowBean energyFlowBean){
        holder.titleThree.setVisibility(View.GONE);
        holder.titleOne.setVisibility(View.VISIBLE);

        String meterAoutputVoltage = energyFlowBean.getMeterAoutputVoltage();
        if (!StringUtils.isNullSting(meterAoutputVoltage)) {
            // Meter values are shown without a unit suffix, unlike the battery and power fields.
            holder.meterAoutputVoltage2.setText(Html.fromHtml(meterAoutputVoltage));
        }else{
            holder.meterAoutputVoltage2.setText("");
        }

        String meterBoutputVoltage = energyFlowBean.getMeterBoutputVoltage();
        if (!StringUtils.isNullSting(meterBoutputVoltage)) {
            holder.meterBoutputVoltage2.setText(Html.fromHtml(meterBoutputVoltage));
        }else{
            holder.meterBoutputVoltage2.setText("");
        }

        String meterCoutputVoltage =energyFlowBean.getMeterCoutputVoltage();
        if (!StringUtils.isNullSting(meterCoutputVoltage)) {
            holder.meterCoutputVoltage2.setText(Html.fromHtml(meterCoutputVoltage));
        }else{
            holder.meterCoutputVoltage2.setText("");
        }

        String meterAOutputElectricity =  energyFlowBean.getMeterAOutputElectricity();
        if (!StringUtils.isNullSting(meterAOutputElectricity)) {
            holder.meterAOutputElectricity2.setText(Html.fromHtml(meterAOutputElectricity));
        }else{
            holder.meterAOutputElectricity2.setText("");
        }
        String meterBOutputElectricity =  energyFlowBean.getMeterBOutputElectricity();
        if (!StringUtils.isNullSting(meterBOutputElectricity)) {
            holder.meterBOutputElectricity2.setText(Html.fromHtml(meterBOutputElectricity));
        }else{
            holder.meterBOutputElectricity2.setText("");
        }
        String meterCOutputElectricity =  energyFlowBean.getMeterCOutputElectricity();
        if (!StringUtils.isNullSting(meterCOutputElectricity)) {
            holder.meterCOutputElectricity2.setText(Html.fromHtml(meterCOutputElectricity));
        }else{
            holder.meterCOutputElectricity2.setText("");
        }


        String phaseAMeterActivePower= energyFlowBean.getPhaseAMeterActivePower();

        if (!StringUtils.isNullSting(phaseAMeterActivePower)) {
            holder.phaseAMeterActivePower2.setText(Html.fromHtml(phaseAMeterActivePower));
        }else{
            holder.phaseAMeterActivePower2.setText("");
        }

        String phaseBMeterActivePower= energyFlowBean.getPhaseBMeterActivePower();

        if (!StringUtils.isNullSting(phaseBMeterActivePower)) {
            holder.phaseBMeterActivePower2.setText(Html.fromHtml(phaseBMeterActivePower));
        }else{
            holder.phaseBMeterActivePower2.setText("");
        }


        String phaseCMeterActivePower= energyFlowBean.getPhaseCMeterActivePower();

        if (!StringUtils.isNullSting(phaseCMeterActivePower)) {
            holder.phaseCMeterActivePower2.setText(Html.fromHtml(phaseCMeterActivePower));
        }else{
            holder.phaseCMeterActivePower2.setText("");
        }
    }

    /**
     * Same reads as setTitleOne, but written to the fields ending in 3, 4 and 5, with titleThree
     * shown and titleOne hidden.
     */
    private void setTitleThree(ViewHolder holder,EnergyFlowBean energyFlowBean){
        holder.titleThree.setVisibility(View.VISIBLE);
        holder.titleOne.setVisibility(View.GONE);

        String meterAoutputVoltage = energyFlowBean.getMeterAoutputVoltage();
        if (!StringUtils.isNullSting(meterAoutputVoltage)) {
            holder.meterAoutputVoltage3.setText(Html.fromHtml(meterAoutputVoltage));
        }else{
            holder.meterAoutputVoltage3.setText("");
        }

        String meterBoutputVoltage = energyFlowBean.getMeterBoutputVoltage();
        if (!StringUtils.isNullSting(meterBoutputVoltage)) {
            holder.meterBoutputVoltage3.setText(Html.fromHtml(meterBoutputVoltage));
        }else{
            holder.meterBoutputVoltage3.setText("");
        }

        String meterCoutputVoltage =energyFlowBean.getMeterCoutputVoltage();
        if (!StringUtils.isNullSting(meterCoutputVoltage)) {
            holder.meterCoutputVoltage3.setText(Html.fromHtml(meterCoutputVoltage));
        }else{
            holder.meterCoutputVoltage3.setText("");
        }

        String meterAOutputElectricity =  energyFlowBean.getMeterAOutputElectricity();
        if (!StringUtils.isNullSting(meterAOutputElectricity)) {
            holder.meterAOutputElectricity4.setText(Html.fromHtml(meterAOutputElectricity));
        }else{
            holder.meterAOutputElectricity4.setText("");
        }
        String meterBOutputElectricity =  energyFlowBean.getMeterBOutputElectricity();
        if (!StringUtils.isNullSting(meterBOutputElectricity)) {
            holder.meterBOutputElectricity4.setText(Html.fromHtml(meterBOutputElectricity));
        }else{
            holder.meterBOutputElectricity4.setText("");
        }
        String meterCOutputElectricity =  energyFlowBean.getMeterCOutputElectricity();
        if (!StringUtils.isNullSting(meterCOutputElectricity)) {
            holder.meterCOutputElectricity4.setText(Html.fromHtml(meterCOutputElectricity));
        }else{
            holder.meterCOutputElectricity4.setText("");
        }




        String phaseAMeterActivePower= energyFlowBean.getPhaseAMeterActivePower();

        if (!StringUtils.isNullSting(phaseAMeterActivePower)) {
            holder.phaseAMeterActivePower5.setText(Html.fromHtml(phaseAMeterActivePower));
        }else{
            holder.phaseAMeterActivePower5.setText("");
        }

        String phaseBMeterActivePower= energyFlowBean.getPhaseBMeterActivePower();

        if (!StringUtils.isNullSting(phaseBMeterActivePower)) {
            holder.phaseBMeterActivePower5.setText(Html.fromHtml(phaseBMeterActivePower));
        }else{
            holder.phaseBMeterActivePower5.setText("");
        }


        String phaseCMeterActivePower= energyFlowBean.getPhaseCMeterActivePower();

        if (!StringUtils.isNullSting(phaseCMeterActivePower)) {
            holder.phaseCMeterActivePower5.setText(Html.fromHtml(phaseCMeterActivePower));
        }else{
            holder.phaseCMeterActivePower5.setText("");
        }

    }

    /**
     * Shows only titleDx and fills just the phase A voltage, output electricity and active power;
     * the B and C values in the bean are not read.
     */
    private void setTitleDx(ViewHolder holder,EnergyFlowBean energyFlowBean){
        holder.titleDx.setVisibility(View.VISIBLE);
        holder.titleThree.setVisibility(View.GONE);
        holder.titleOne.setVisibility(View.GONE);

        String meterAoutputVoltage = energyFlowBean.getMeterAoutputVoltage();
        if (!StringUtils.isNullSting(meterAoutputVoltage)) {
          holder.meterAoutputVoltage.setText(Html.fromHtml(meterAoutputVoltage));
        }else{
            holder.meterAoutputVoltage.setText("");
        }

        String meterAOutputElectricity =  energyFlowBean.getMeterAOutputElectricity();
        if (!StringUtils.isNullSting(meterAOutputElectricity)) {
            holder.meterAOutputElectricity.setText(Html.fromHtml(meterAOutputElectricity));
        }else{
            holder.meterAOutputElectricity.setText("");
        }

        String phaseAMeterActivePower= energyFlowBean.getPhaseAMeterActivePower();

        if (!StringUtils.isNullSting(phaseAMeterActivePower)) {
            holder.phaseAMeterActivePower.setText(Html.fromHtml(phaseAMeterActivePower));
        }else{
            holder.phaseAMeterActivePower.setText("");
        }
    }

}
