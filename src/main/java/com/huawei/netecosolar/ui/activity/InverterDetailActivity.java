/*
 * Shows one inverter in two tabs: a summary (power totals, per-string PV voltage and current for
 * up to 24 strings, and grid voltage and current) and a paged alarm list with pull-to-refresh and
 * load-more. Network work runs on single-thread executors. The summary is fetched through
 * InverterDetailActivityControl and the alarms through AlarmActivityControl. Results are stored in
 * fields (inverterDetail, inverterAlrmTempArrayList, inverterAlarmCurrentDetail) and later read by
 * the public handler methods that take a Message, which update the views. onResume picks the
 * opening tab from the "type" extra and reloads that tab's data every time the screen comes back.
 */
package com.huawei.netecosolar.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.AlarmCurrentDetail;
import com.huawei.netecosolar.domain.AlarmDataList;
import com.huawei.netecosolar.domain.AlarmGetInput;
import com.huawei.netecosolar.domain.InverterDetail;
import com.huawei.netecosolar.domain.PowerGrid;
import com.huawei.netecosolar.domain.componentization.CustomView;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.network.NetUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.store.GlobalUnitAndValue;
import com.huawei.netecosolar.ui.activitycontrol.AlarmActivityControl;
import com.huawei.netecosolar.ui.activitycontrol.InverterDetailActivityControl;
import com.huawei.netecosolar.ui.adapter.BaseAlarmAdapter;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.PullParseUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.ToastUtils;
import com.huawei.netecosolar.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Views are bound in initView, listeners in registerListener and intent data in
 * initDataBeforeViewShow. Most other methods either switch tabs or turn fetched data into view
 * text.
 */
public class InverterDetailActivity extends BaseActivity {

    /**
     * Fetches and parses the summary detail for the extras in bundle. It is created in
     * initDataBeforeViewShow, so requestData must not run before that.
     */
    private InverterDetailActivityControl control;

    /**
     * Built with the "inverter" tag. It serves alarm list pages, single alarm details and the
     * list, no-more-data and connect-failed messages.
     */
    private AlarmActivityControl inverterAlarmControl;
    private ImageView topBack;
    private TextView topTitle;

    /**
     * Tab headers. Clicking one goes through onClick to switch tabs and reload that tab.
     */
    private LinearLayout summaryIDLayout;
    private LinearLayout alarmLayout;

    private TextView summaryID;
    /**
     * Indicator under the summary tab. It is VISIBLE when that tab is active and INVISIBLE
     * otherwise, so it keeps its space in the layout.
     */
    private TextView summaryColor;
    private TextView alarmID;
    /**
     * Indicator under the alarm tab, toggled opposite to summaryColor.
     */
    private TextView alarmIDColor;

    /**
     * Scroll container for the whole summary tab. It is hidden while the alarm list shows.
     */
    private ScrollView summaryLayout;

    /**
     * Bound to R.id.currentPower and filled from getCurrentPower() by setCurrentPowerNotNull.
     */
    private TextView startPower;
    private TextView dayPower;
    private TextView totalPower;
    /**
     * Bound to R.id.meteractivepower and filled from getRatedPower().
     */
    private TextView ratedPower;
    private TextView inverterStatus;
    private TextView inverterSN;
    /**
     * Row holding the serial number. It is hidden when the detail has no SN.
     */
    private LinearLayout inverterSNlay;

    /**
     * One row per PV string. Every row is hidden in initView, and setVisiblePvNum shows only the
     * first pvNum rows.
     */
    private LinearLayout pv1Layout;
    private LinearLayout pv2Layout;
    private LinearLayout pv3Layout;
    private LinearLayout pv4Layout;
    private LinearLayout pv5Layout;
    private LinearLayout pv6Layout;
    private LinearLayout pv7Layout;
    private LinearLayout pv8Layout;
    private LinearLayout pv9Layout;
    private LinearLayout pv10Layout;
    private LinearLayout pv11Layout;
    private LinearLayout pv12Layout;

    private LinearLayout pv13Layout;
    private LinearLayout pv14Layout;
    private LinearLayout pv15Layout;
    private LinearLayout pv16Layout;
    private LinearLayout pv17Layout;
    private LinearLayout pv18Layout;
    private LinearLayout pv19Layout;
    private LinearLayout pv20Layout;
    private LinearLayout pv21Layout;
    private LinearLayout pv22Layout;
    private LinearLayout pv23Layout;
    private LinearLayout pv24Layout;

    /**
     * Voltage and current text for each string, filled by setPart2Data, setPart2DataMore and
     * setPart3DataMore whether or not the row is visible.
     */
    private TextView pv1Electricity;
    private TextView pv1Voltage;
    private TextView pv2Electricity;
    private TextView pv2Voltage;
    private TextView pv3Electricity;
    private TextView pv3Voltage;
    private TextView pv4Electricity;
    private TextView pv4Voltage;
    private TextView pv5Electricity;
    private TextView pv5Voltage;
    private TextView pv6Electricity;
    private TextView pv6Voltage;
    private TextView pv7Electricity;
    private TextView pv7Voltage;
    private TextView pv8Electricity;
    private TextView pv8Voltage;
    private TextView pv9Electricity;
    private TextView pv9Voltage;

    private TextView pv10Electricity;
    private TextView pv10Voltage;
    private TextView pv11Electricity;
    private TextView pv11Voltage;
    private TextView pv12Electricity;
    private TextView pv12Voltage;

    private TextView pv13Electricity;
    private TextView pv13Voltage;
    private TextView pv14Electricity;
    private TextView pv14Voltage;
    private TextView pv15Electricity;
    private TextView pv15Voltage;
    private TextView pv16Electricity;
    private TextView pv16Voltage;
    private TextView pv17Electricity;
    private TextView pv17Voltage;
    private TextView pv18Electricity;
    private TextView pv18Voltage;
    private TextView pv19Electricity;
    private TextView pv19Voltage;
    private TextView pv20Electricity;
    private TextView pv20Voltage;
    private TextView pv21Electricity;
    private TextView pv21Voltage;
    private TextView pv22Electricity;
    private TextView pv22Voltage;
    private TextView pv23Electricity;
    private TextView pv23Voltage;
    private TextView pv24Electricity;
    private TextView pv24Voltage;
    /**
     * Three-phase grid values: ae* come from getAe1..3 and av* from getAv1..3. setPowerVoltage
     * fills them for every connect state.
     */
    private TextView ae1;
    private TextView ae2;
    private TextView ae3;
    private TextView av1;
    private TextView av2;
    private TextView av3;
    /**
     * Column headers that get "(V)" and "(A)" suffixes in initDataBeforeViewShow.
     */
    private TextView dwdy;
    private TextView dwdl;
    /**
     * Container of the three-phase block. singleLy is its single-phase counterpart, and at most
     * one of the two is shown after setPowerVoltage.
     */
    private LinearLayout dwdydl;
    private LinearLayout dwdllyTishi;
    private LinearLayout dwdyShow;
    private LinearLayout dwdlly;
    /**
     * Row labels, set to "AB"/"BC"/"CA" or "A"/"B"/"C" by setPowerGrid depending on the voltage
     * type.
     */
    private TextView judgeAB;
    private TextView judgeBC;
    private TextView judgeCA;
    /**
     * Single-phase values, filled from getAe1 and getAv1 only when the connect state is "single".
     */
    private TextView ae11;
    private TextView av11;
    private TextView dwdy2;
    private TextView dwdl2;
    private LinearLayout singleLy;

    private LinearLayout inAlarmLayout;
    /**
     * Alarm list with pull-to-refresh and load-more. Its refresh listener drives paging.
     */
    private RefreshListView inverterInAlarmList;
    /**
     * Shown instead of the list when the merged alarm list is empty.
     */
    private RelativeLayout inverterNoDataLayout;
    private View blackLine;

    /**
     * Intent extras. They supply "type" for onResume, "inverterSN" for alarm queries and the input
     * for the summary fetch.
     */
    private Bundle bundle;

    private String inverterName;

    /**
     * Written on a worker thread in requestData and read later by handlerShowViewDetail, so the
     * handler depends on the fetch having finished.
     */
    private InverterDetail inverterDetail;
    PowerGrid powerGrid;
    /**
     * Busy flag for the list gestures. A refresh or load-more is ignored while it is true. It is
     * set when a gesture starts and cleared in setInverterAlrmListData or endLoadRemoteAlarmFun.
     */
    private boolean isAlarmStationFlag = false;
    /**
     * Raw list position of the last tapped alarm. The adapter receives this value minus 1, so a
     * tap at position 3 selects adapter item 2.
     */
    private int alarmDetailPosition;
    /**
     * 1-based page number sent as pageNum. Page 1 makes showInverterAlrmList replace the list
     * instead of appending to it.
     */
    private int inverterAlarmPageInt = 1;
    private int inverterAlarmMaxCount = 0;
    /**
     * Size of the merged alarm list after the latest merge. Load-more uses it to decide whether
     * another page can exist.
     */
    private int inverterArmCurrentCount = 0;

    /**
     * Page size sent as pageCount. It is also the divisor that turns the current count into the
     * next page number.
     */
    private int inverterAlarmMaxDateNum = 10;
    /**
     * Reset to false at the start of each AlarmThread run. When it is true after the fetch, no
     * list message is sent.
     */
    private boolean isInverterCancleOper = false;
    /**
     * Latest AlarmThread. The refresh listener resubmits this same instance instead of making a
     * new one.
     */
    private AlarmThread inverterAlarmThread;

    /**
     * Holds only the page just fetched. It is cleared at the start of each run and merged into
     * inverterAlrmList when the list message arrives.
     */
    private List<AlarmDataList> inverterAlrmTempArrayList = new ArrayList<AlarmDataList>();
    /**
     * Accumulated alarms across pages, and the list the adapter displays.
     */
    private List<AlarmDataList> inverterAlrmList = new ArrayList<AlarmDataList>();
    /**
     * Created on the first list result. Later results only notify it with the new list.
     */
    private BaseAlarmAdapter inverterAlrmAdapter;

    /**
     * Detail of the tapped alarm, written on a worker thread and handed to the adapter in
     * handlerShowAlarmViewDetail.
     */
    AlarmCurrentDetail inverterAlarmCurrentDetail;
    /**
     * Keys identifying the tapped alarm, built in onItemClick and read by
     * requestInverterAlarmData's worker.
     */
    private Bundle alarmCurrentDetailBundle;

    public void handlerCancelMsg(Message msg) {
        // Only shows a toast; the list and the views are left as they are.
        ToastUtils.mesToastTip(getString(R.string.operation_cancle_msg));
    }

    /**
     * 设备详情连接失败
     */
    public void handlerRequestMessageFailed(Message msg) {
        // The toast appears only when the global connect-failed flag is set, so failures of other
        // kinds show nothing here.
        if (GlobalStore.getIsContectFail()) {
            ToastUtils.mesToastTip(getString(R.string.connect_server_failed));
        }
    }

    /**
     * 设备告警连接失败
     */
    public void handlerAlarmRequestMessageFailed(Message msg) {
        // Same global flag check as the summary case, applied to alarm requests.
        if (GlobalStore.getIsContectFail()) {
            ToastUtils.mesToastTip(getString(R.string.connect_server_failed));
        }
    }

    @Override
    protected int getContentViewId() {
        // Id of the root container in the inflated layout, supplied to the base activity.
        return R.id.inverterLayout;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource inflated for this screen.
        return R.layout.inverter;
    }

    /**
     * Binding order matters: initSeres and initSeresFrom13To24 must run before initVisible and
     * setList, because those read the pvNLayout fields, which stay null until bound.
     */
    @Override
    protected void initView() {
        topBack = (ImageView) findViewById(R.id.top_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        summaryIDLayout = (LinearLayout) findViewById(R.id.summaryIDLayout);
        alarmLayout = (LinearLayout) findViewById(R.id.alarmLayout);
        summaryID = (TextView) findViewById(R.id.summaryID);

        summaryColor = (TextView) findViewById(R.id.summaryColor);
        alarmID = (TextView) findViewById(R.id.alarmID);
        alarmIDColor = (TextView) findViewById(R.id.alarmIDColor);
        summaryLayout = (ScrollView) findViewById(R.id.summaryLayout);

        startPower = (TextView) findViewById(R.id.currentPower);
        dayPower = (TextView) findViewById(R.id.dayPower);
        totalPower = (TextView) findViewById(R.id.totalPower);
        ratedPower = (TextView) findViewById(R.id.meteractivepower);

        inverterStatus = (TextView) findViewById(R.id.inverterStatus);
        inverterSN = (TextView) findViewById(R.id.inverter_sn);
        inverterSNlay = (LinearLayout) findViewById(R.id.inverter_sn_lay);

        // Binds the grid block views used by setPowerVoltage and setPowerGrid.
        setDwDy();

        setZiZhen();
        setZiZhenFrom13To24();
        // Binds the alarm tab views and the no-data layout, and routes back_text clicks to
        // onClick.
        setGoJing();
        initSeres();
        initSeresFrom13To24();
        // Starts with all 24 string rows hidden, so only the rows setVisiblePvNum reveals are ever
        // shown.
        initVisible();
        initVisibleFrom13To24();
        // Fills list in string order, so index i holds the row for string i+1.
        setList();
        setListFrom13To24();
    }

    /**
     * The 24 string rows in order, with index 0 for pv1. setVisiblePvNum indexes it by string
     * count.
     */
    List<LinearLayout> list = new ArrayList<LinearLayout>();

    /**
     * Appends rows 1 to 12. setListFrom13To24 must run after it to keep the indexes in order.
     */
    private void setList() {
        list.add(pv1Layout);
        list.add(pv2Layout);
        list.add(pv3Layout);
        list.add(pv4Layout);
        list.add(pv5Layout);
        list.add(pv6Layout);
        list.add(pv7Layout);
        list.add(pv8Layout);
        list.add(pv9Layout);
        list.add(pv10Layout);
        list.add(pv11Layout);
        list.add(pv12Layout);

    }

    private void setListFrom13To24() {
        list.add(pv13Layout);
        list.add(pv14Layout);
        list.add(pv15Layout);
        list.add(pv16Layout);
        list.add(pv17Layout);
        list.add(pv18Layout);
        list.add(pv19Layout);
        list.add(pv20Layout);
        list.add(pv21Layout);
        list.add(pv22Layout);
        list.add(pv23Layout);
        list.add(pv24Layout);
    }

    /**
     * Hides rows 1 to 12. It needs initSeres to have run first.
     */
    private void initVisible() {
        pv1Layout.setVisibility(View.GONE);
        pv2Layout.setVisibility(View.GONE);
        pv3Layout.setVisibility(View.GONE);
        pv4Layout.setVisibility(View.GONE);
        pv5Layout.setVisibility(View.GONE);
        pv6Layout.setVisibility(View.GONE);
        pv7Layout.setVisibility(View.GONE);
        pv8Layout.setVisibility(View.GONE);
        pv9Layout.setVisibility(View.GONE);
        pv10Layout.setVisibility(View.GONE);
        pv11Layout.setVisibility(View.GONE);
        pv12Layout.setVisibility(View.GONE);
    }

    private void initVisibleFrom13To24() {
        pv13Layout.setVisibility(View.GONE);
        pv14Layout.setVisibility(View.GONE);
        pv15Layout.setVisibility(View.GONE);
        pv16Layout.setVisibility(View.GONE);
        pv17Layout.setVisibility(View.GONE);
        pv18Layout.setVisibility(View.GONE);
        pv19Layout.setVisibility(View.GONE);
        pv20Layout.setVisibility(View.GONE);
        pv21Layout.setVisibility(View.GONE);
        pv22Layout.setVisibility(View.GONE);
        pv23Layout.setVisibility(View.GONE);
        pv24Layout.setVisibility(View.GONE);
    }

    /**
     * Binds the rows for strings 1 to 12 from the layout.
     */
    private void initSeres() {
        pv1Layout = (LinearLayout) findViewById(R.id.pv1_layout);
        pv2Layout = (LinearLayout) findViewById(R.id.pv2_layout);
        pv3Layout = (LinearLayout) findViewById(R.id.pv3_layout);
        pv4Layout = (LinearLayout) findViewById(R.id.pv4_layout);
        pv5Layout = (LinearLayout) findViewById(R.id.pv5_layout);
        pv6Layout = (LinearLayout) findViewById(R.id.pv6_layout);
        pv7Layout = (LinearLayout) findViewById(R.id.pv7_layout);
        pv8Layout = (LinearLayout) findViewById(R.id.pv8_layout);
        pv9Layout = (LinearLayout) findViewById(R.id.pv9_layout);
        pv10Layout = (LinearLayout) findViewById(R.id.pv10_layout);
        pv11Layout = (LinearLayout) findViewById(R.id.pv11_layout);
        pv12Layout = (LinearLayout) findViewById(R.id.pv12_layout);
    }

    private void initSeresFrom13To24() {
        pv13Layout = (LinearLayout) findViewById(R.id.pv13_layout);
        pv14Layout = (LinearLayout) findViewById(R.id.pv14_layout);
        pv15Layout = (LinearLayout) findViewById(R.id.pv15_layout);
        pv16Layout = (LinearLayout) findViewById(R.id.pv16_layout);
        pv17Layout = (LinearLayout) findViewById(R.id.pv17_layout);
        pv18Layout = (LinearLayout) findViewById(R.id.pv18_layout);
        pv19Layout = (LinearLayout) findViewById(R.id.pv19_layout);
        pv20Layout = (LinearLayout) findViewById(R.id.pv20_layout);
        pv21Layout = (LinearLayout) findViewById(R.id.pv21_layout);
        pv22Layout = (LinearLayout) findViewById(R.id.pv22_layout);
        pv23Layout = (LinearLayout) findViewById(R.id.pv23_layout);
        pv24Layout = (LinearLayout) findViewById(R.id.pv24_layout);
    }

    /**
     * Binds the three-phase and single-phase grid views and their labels.
     */
    private void setDwDy() {
        dwdy = (TextView) findViewById(R.id.dwdy);
        dwdl = (TextView) findViewById(R.id.dwdl);
        av2 = (TextView) findViewById(R.id.av2);
        av1 = (TextView) findViewById(R.id.av1);
        av3 = (TextView) findViewById(R.id.av3);
        ae1 = (TextView) findViewById(R.id.ae1);
        ae2 = (TextView) findViewById(R.id.ae2);
        ae3 = (TextView) findViewById(R.id.ae3);

        dwdlly = (LinearLayout) findViewById(R.id.dwdlly);
        dwdyShow = (LinearLayout) findViewById(R.id.dwdyShow);
        judgeAB = (TextView) findViewById(R.id.judgeAB);
        judgeBC = (TextView) findViewById(R.id.judgeBC);
        judgeCA = (TextView) findViewById(R.id.judgeCA);

        dwdy2 = (TextView) findViewById(R.id.dwdy2);
        dwdl2 = (TextView) findViewById(R.id.dwdl2);
        av11 = (TextView) findViewById(R.id.av11);
        ae11 = (TextView) findViewById(R.id.ae11);

        singleLy = (LinearLayout) findViewById(R.id.singleLy);
    }

    /**
     * Binds the alarm tab views and sets a click listener on back_text.
     */
    private void setGoJing() {
        inAlarmLayout = (LinearLayout) findViewById(R.id.InAlarmLayout);
        inverterInAlarmList = (RefreshListView) findViewById(R.id.InAlarmList);
        inverterNoDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        dwdydl = (LinearLayout) findViewById(R.id.dwdydl);
        dwdllyTishi = (LinearLayout) findViewById(R.id.dwdlly_tishi);
        blackLine = findViewById(R.id.black_line);
        findViewById(R.id.back_text).setOnClickListener(this);
    }

    /**
     * Binds the voltage and current text views for strings 1 to 12.
     */
    private void setZiZhen() {
        pv1Electricity = (TextView) findViewById(R.id.pv1Electricity);
        pv1Voltage = (TextView) findViewById(R.id.pv1Voltage);
        pv2Electricity = (TextView) findViewById(R.id.pv2Electricity);
        pv2Voltage = (TextView) findViewById(R.id.pv2Voltage);
        pv3Electricity = (TextView) findViewById(R.id.pv3Electricity);
        pv3Voltage = (TextView) findViewById(R.id.pv3Voltage);
        pv4Electricity = (TextView) findViewById(R.id.pv4Electricity);
        pv4Voltage = (TextView) findViewById(R.id.pv4Voltage);
        pv5Electricity = (TextView) findViewById(R.id.pv5Electricity);
        pv5Voltage = (TextView) findViewById(R.id.pv5Voltage);
        pv6Electricity = (TextView) findViewById(R.id.pv6Electricity);
        pv6Voltage = (TextView) findViewById(R.id.pv6Voltage);
        pv7Electricity = (TextView) findViewById(R.id.pv7Electricity);
        pv7Voltage = (TextView) findViewById(R.id.pv7Voltage);
        pv8Electricity = (TextView) findViewById(R.id.pv8Electricity);
        pv8Voltage = (TextView) findViewById(R.id.pv8Voltage);
        pv9Electricity = (TextView) findViewById(R.id.pv9Electricity);
        pv9Voltage = (TextView) findViewById(R.id.pv9Voltage);

        pv10Electricity = (TextView) findViewById(R.id.pv10Electricity);
        pv10Voltage = (TextView) findViewById(R.id.pv10Voltage);
        pv11Electricity = (TextView) findViewById(R.id.pv11Electricity);
        pv11Voltage = (TextView) findViewById(R.id.pv11Voltage);
        pv12Electricity = (TextView) findViewById(R.id.pv12Electricity);
        pv12Voltage = (TextView) findViewById(R.id.pv12Voltage);

    }

    /**
     * Binds the text views for strings 12 to 24; string 12 is bound again here.
     */
    private void setZiZhenFrom13To24() {
        pv12Electricity = (TextView) findViewById(R.id.pv12Electricity);
        pv12Voltage = (TextView) findViewById(R.id.pv12Voltage);
        pv13Electricity = (TextView) findViewById(R.id.pv13Electricity);
        pv13Voltage = (TextView) findViewById(R.id.pv13Voltage);
        pv14Electricity = (TextView) findViewById(R.id.pv14Electricity);
        pv14Voltage = (TextView) findViewById(R.id.pv14Voltage);
        pv15Electricity = (TextView) findViewById(R.id.pv15Electricity);
        pv15Voltage = (TextView) findViewById(R.id.pv15Voltage);
        pv16Electricity = (TextView) findViewById(R.id.pv16Electricity);
        pv16Voltage = (TextView) findViewById(R.id.pv16Voltage);
        pv17Electricity = (TextView) findViewById(R.id.pv17Electricity);
        pv17Voltage = (TextView) findViewById(R.id.pv17Voltage);
        pv18Electricity = (TextView) findViewById(R.id.pv18Electricity);
        pv18Voltage = (TextView) findViewById(R.id.pv18Voltage);
        pv19Electricity = (TextView) findViewById(R.id.pv19Electricity);
        pv19Voltage = (TextView) findViewById(R.id.pv19Voltage);
        pv20Electricity = (TextView) findViewById(R.id.pv20Electricity);
        pv20Voltage = (TextView) findViewById(R.id.pv20Voltage);
        pv21Electricity = (TextView) findViewById(R.id.pv21Electricity);
        pv21Voltage = (TextView) findViewById(R.id.pv21Voltage);
        pv22Electricity = (TextView) findViewById(R.id.pv22Electricity);
        pv22Voltage = (TextView) findViewById(R.id.pv22Voltage);
        pv23Electricity = (TextView) findViewById(R.id.pv23Electricity);
        pv23Voltage = (TextView) findViewById(R.id.pv23Voltage);
        pv24Electricity = (TextView) findViewById(R.id.pv24Electricity);
        pv24Voltage = (TextView) findViewById(R.id.pv24Voltage);
    }

    /**
     * Item clicks, which open an alarm's detail inline, are attached only when the
     * "isHideAlarmData" preference is false or missing. Pull-to-refresh and load-more are always
     * on.
     */
    @Override
    protected void registerListener() {
        topBack.setOnClickListener(this);
        summaryIDLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideAlarmData", false) == false) {
            inverterInAlarmList.setOnItemClickListener(this);
        }
        inverterInAlarmList.setPullRefreshEnable(true);
        inverterInAlarmList.setPullLoadEnable();
        // All paging goes through this listener. It needs inverterAlarmThread to exist, which
        // startInverterThread provides.
        inverterInAlarmList.setRefreshDataListener(new MyRefreshListener());

    }

    /**
     * Marks the summary tab as active, sets the title from the intent, sets up the grid block
     * headers and creates both controls before onResume fetches anything.
     */
    @Override
    protected void initDataBeforeViewShow() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));

        summaryID.setTextColor(getResources().getColor(R.color.register));
        alarmID.setTextColor(getResources().getColor(R.color.srecret_introduction));

        alarmID.setTextColor(getResources().getColor(R.color.srecret_introduction));
        alarmIDColor.setVisibility(View.INVISIBLE);

        // Html.fromHtml(...).toString() turns markup and entities in the extra into plain text for
        // the title.
        inverterName = Html.fromHtml(getIntent().getExtras().getString("inverterName")).toString();
        topTitle.setText(inverterName);
        // With "isHideC00BeforeData" true, both grid blocks start hidden. setPowerVoltage can show
        // one again when the connect state is "three" or "single".
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false) == true) {
            dwdydl.setVisibility(View.GONE);
            singleLy.setVisibility(View.GONE);
        } else {
            dwdydl.setVisibility(View.VISIBLE);
            singleLy.setVisibility(View.VISIBLE);
        }
        // The divider line starts hidden. setPowerGrid shows it only for voltage type "1".
        blackLine.setVisibility(View.GONE);
        dwdy.setText(getResources().getString(R.string.PowerGridVoltage) + "(V)");
        dwdl.setText(getResources().getString(R.string.PowerGridCurrent) + "(A)");

        dwdy2.setText(getResources().getString(R.string.PowerGridVoltage) + "(V)");
        dwdl2.setText(getResources().getString(R.string.PowerGridCurrent) + "(A)");

        // Needs communicator from the base activity; requestData uses this control on a worker
        // thread.
        control = new InverterDetailActivityControl(this, this.communicator);

        Intent intent = getIntent();
        if (intent != null) {
            // Kept for later: onResume reads "type", getAlarmListFun reads "inverterSN" and
            // requestData passes the whole bundle to the control.
            bundle = intent.getExtras();
        }
        inverterAlarmControl = new AlarmActivityControl(this, this.communicator, "inverter");
        // Paging counters start at zero, so the first load-more check runs on an empty list.
        inverterAlarmMaxCount = 0;
        inverterArmCurrentCount = 0;
    }

    /**
     * Runs on every resume, including a return from another screen, so the chosen tab is always
     * reloaded. "alarm" selects the list starting from page 1; any other value selects the
     * summary.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("alarm".equals(bundle.getString("type"))) {
            setAlarmVisible();
            startInverterThread();
        } else {
            setSummaryIDVisible();
            requestData();
        }
    }

    /**
     * Without a network, the dialog is shown and nothing is fetched.
     */
    private void requestData() {
        if (!NetUtil.checkNetwork(InverterDetailActivity.this)) {
            showDialog(getString(R.string.net_connection_check));
            return;
        }
        // Each call gets its own executor, so repeated taps can run fetches at the same time, each
        // writing inverterDetail.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The progress view is given the control's cancel listener, so cancelling it
                // reaches the control.
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                inverterDetail = control.getAlarmDetailData(bundle);
                // The parsed result goes to the control, and handlerShowViewDetail later reads the
                // same inverterDetail field.
                control.dealWithAlarmDetailData(inverterDetail);
            }
        });
    }

    /**
     * For each power value: null or empty gives a blank, "NA" is shown as it is, and anything else
     * is split into number and unit, so a value X with unit Y reads "X (Y)". Row visibility, all
     * string values and the grid block follow.
     */
    public void handlerShowViewDetail(Message msg) {
        // The serial row is shown only when the SN is non-empty, with markup removed.
        if (!StringUtils.isNullSting(inverterDetail.getSn())) {
            inverterSN.setText(Html.fromHtml(inverterDetail.getSn()).toString());
            inverterSNlay.setVisibility(View.VISIBLE);
        } else {
            inverterSNlay.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullSting(inverterDetail.getCurrentPower())) {
            setCurrentPowerNotNull(Html.fromHtml(inverterDetail.getCurrentPower()).toString());
        } else {
            startPower.setText("");
        }
        if (!StringUtils.isNullSting(inverterDetail.getDayPower())) {
            setDayPowerNotNull(Html.fromHtml(inverterDetail.getDayPower()).toString());
        } else {
            dayPower.setText("");
        }
        if (!StringUtils.isNullSting(inverterDetail.getTotalPower())) {
            setTotalPowerNotNull(Html.fromHtml(inverterDetail.getTotalPower()).toString());
        } else {
            totalPower.setText("");
        }
        if (!StringUtils.isNullSting(inverterDetail.getRatedPower())) {
            setRatedPowerNotNull(Html.fromHtml(inverterDetail.getRatedPower()).toString());
        } else {
            ratedPower.setText("");
        }

        // Must run with list already filled; it only reveals rows and never hides them.
        setVisiblePvNum(inverterDetail);

        setPart2Data(inverterDetail);

        // Runs last because it can change which grid block is visible after the preference-based
        // defaults.
        setPowerVoltage(inverterDetail);
    }

    /**
     * Same rule as the other power setters: "NA" passes through, and otherwise the unit is added
     * in parentheses after the number.
     */
    private void setRatedPowerNotNull(String string) {
        if ("NA".equals(string)) {
            ratedPower.setText(string);
        } else {
            ratedPower.setText(GlobalUnitAndValue.returnData(string) + " (" + (GlobalUnitAndValue.returnUnit(string)) + ")");
        }
    }

    private void setTotalPowerNotNull(String string) {
        if ("NA".equals(string)) {
            totalPower.setText(string);
        } else {
            totalPower.setText(GlobalUnitAndValue.returnData(string) + " (" + (GlobalUnitAndValue.returnUnit(string)) + ")");
        }
    }

    private void setDayPowerNotNull(String string) {
        if ("NA".equals(string)) {
            dayPower.setText(string);
        } else {
            dayPower.setText(GlobalUnitAndValue.returnData(string) + " (" + (GlobalUnitAndValue.returnUnit(string)) + ")");
        }
    }

    private void setCurrentPowerNotNull(String string) {
        if ("NA".equals(string)) {
            startPower.setText(string);
        } else {
            startPower.setText(GlobalUnitAndValue.returnData(string) + " (" + (GlobalUnitAndValue.returnUnit(string)) + ")");
        }
    }

    /**
     * Shows rows 0 to pvNum-1, so pvNum "3" reveals pv1 to pv3. A non-numeric pvNum throws
     * NumberFormatException, and a value above 24 makes list.get throw IndexOutOfBoundsException.
     * Rows shown by an earlier call stay visible.
     */
    private void setVisiblePvNum(InverterDetail inverterDetail) {
        for (int i = 0; i < Integer.parseInt(inverterDetail.getPvNum()); i++) {
            list.get(i).setVisibility(View.VISIBLE);
        }
    }

    private void setPowerVoltage(InverterDetail inverterDetail) {
        // Kept in a field; only this method reads it.
        powerGrid = inverterDetail.getGridData();
        // "three" shows the three-phase block and sets its labels from the voltage type. "single"
        // shows the single-phase block using phase 1 values. Any other state keeps the visibility
        // set earlier.
        if ("three".equals(powerGrid.getConnectState())) {
            dwdydl.setVisibility(View.VISIBLE);
            singleLy.setVisibility(View.GONE);
            setPowerGrid(powerGrid.getVoltageType());
        } else if ("single".equals(powerGrid.getConnectState())) {
            dwdydl.setVisibility(View.GONE);
            singleLy.setVisibility(View.VISIBLE);
            av11 = (TextView) findViewById(R.id.av11);
            ae11 = (TextView) findViewById(R.id.ae11);
            // A null value becomes an empty text; otherwise the markup is rendered as styled text.
            av11.setText(powerGrid.getAv1() == null ? "" : Html.fromHtml(powerGrid.getAv1()));
            ae11.setText(powerGrid.getAe1() == null ? "" : Html.fromHtml(powerGrid.getAe1()));
        }
        // The three-phase fields are filled for every connect state, even while their block is
        // hidden.
        av2.setText(powerGrid.getAv2() == null ? "" : Html.fromHtml(powerGrid.getAv2()));
        av1.setText(powerGrid.getAv1() == null ? "" : Html.fromHtml(powerGrid.getAv1()));
        av3.setText(powerGrid.getAv3() == null ? "" : Html.fromHtml(powerGrid.getAv3()));
        ae1.setText(powerGrid.getAe1() == null ? "" : Html.fromHtml(powerGrid.getAe1()));
        ae2.setText(powerGrid.getAe2() == null ? "" : Html.fromHtml(powerGrid.getAe2()));
        ae3.setText(powerGrid.getAe3() == null ? "" : Html.fromHtml(powerGrid.getAe3()));
    }

    /**
     * "2" shows line labels (AB, BC, CA) with the current row visible. "1" shows phase labels (A,
     * B, C), hides the hint row and shows the divider line. Any other type hides the current row
     * and only rebinds the single-phase views.
     */
    private void setPowerGrid(String voltageType) {
        if ("2".equals(voltageType)) {
            dwdyShow.setVerticalGravity(0);
            blackLine.setVisibility(View.GONE);
            dwdlly.setVisibility(View.VISIBLE);
            judgeAB.setText("AB");
            judgeBC.setText("BC");
            judgeCA.setText("CA");
        } else if ("1".equals(voltageType)) {
            dwdyShow.setVerticalGravity(0);
            dwdllyTishi.setVisibility(View.GONE);
            blackLine.setVisibility(View.VISIBLE);
            judgeAB.setText("A");
            judgeBC.setText("B");
            judgeCA.setText("C");
        } else {
            dwdyShow.setVerticalGravity(8);
            dwdlly.setVisibility(View.GONE);
            dwdy2 = (TextView) findViewById(R.id.dwdy2);
            dwdl2 = (TextView) findViewById(R.id.dwdl2);
            av11 = (TextView) findViewById(R.id.av11);
            ae11 = (TextView) findViewById(R.id.ae11);
        }
    }

    /**
     * Each value uses the same rule: null or empty gives a blank, otherwise the markup is
     * rendered. Strings 1 to 9 are set here, 10 to 12 and 13 to 24 in the two helpers.
     */
    private void setPart2Data(InverterDetail inverterDetail) {
        inverterStatus
                .setText(StringUtils.isNullSting(inverterDetail.getInverterStatus()) ? "" : Html.fromHtml(inverterDetail.getInverterStatus()));
        pv1Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv1Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv1Voltage()));
        pv1Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv1Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv1Electricity()));
        pv2Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv2Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv2Voltage()));
        pv2Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv2Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv2Electricity()));
        pv3Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv3Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv3Voltage()));
        pv3Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv3Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv3Electricity()));
        pv4Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv4Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv4Voltage()));
        pv4Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv4Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv4Electricity()));
        pv5Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv5Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv5Voltage()));
        pv5Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv5Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv5Electricity()));
        pv6Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv6Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv6Voltage()));
        pv6Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv6Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv6Electricity()));
        pv7Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv7Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv7Voltage()));
        pv7Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv7Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv7Electricity()));
        pv8Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv8Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv8Voltage()));
        pv8Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv8Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv8Electricity()));
        pv9Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv9Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv9Voltage()));
        pv9Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv9Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv9Electricity()));

        setPart2DataMore(inverterDetail);

        setPart3DataMore(inverterDetail);
    }

    /**
     * Strings 13 to 24, using the same blank-or-render rule.
     */
    private void setPart3DataMore(InverterDetail inverterDetail) {
        pv13Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv13Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv13Voltage()));
        pv13Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv13Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv13Electricity()));
        pv14Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv14Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv14Voltage()));
        pv14Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv14Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv14Electricity()));
        pv15Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv15Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv15Voltage()));
        pv15Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv15Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv15Electricity()));
        pv16Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv16Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv16Voltage()));
        pv16Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv16Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv16Electricity()));
        pv17Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv17Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv17Voltage()));
        pv17Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv17Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv17Electricity()));
        pv18Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv18Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv18Voltage()));
        pv18Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv18Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv18Electricity()));
        pv19Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv19Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv19Voltage()));
        pv19Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv19Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv19Electricity()));
        pv20Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv20Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv20Voltage()));
        pv20Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv20Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv20Electricity()));
        pv21Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv21Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv21Voltage()));
        pv21Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv21Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv21Electricity()));
        pv22Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv22Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv22Voltage()));
        pv22Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv22Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv22Electricity()));
        pv23Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv23Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv23Voltage()));
        pv23Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv23Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv23Electricity()));
        pv24Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv24Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv24Voltage()));
        pv24Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv24Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv24Electricity()));
    }

    /**
     * Strings 10 to 12, using the same blank-or-render rule.
     */
    private void setPart2DataMore(InverterDetail inverterDetail) {
        pv10Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv10Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv10Voltage()));
        pv10Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv10Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv10Electricity()));
        pv11Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv11Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv11Voltage()));
        pv11Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv11Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv11Electricity()));
        pv12Voltage.setText(StringUtils.isNullSting(inverterDetail.getPv12Voltage()) ? "" : Html.fromHtml(inverterDetail.getPv12Voltage()));
        pv12Electricity.setText(StringUtils.isNullSting(inverterDetail.getPv12Electricity()) ? "" : Html.fromHtml(inverterDetail
                .getPv12Electricity()));
    }

    // 请求所选告警的详情
    private void requestInverterAlarmData() {
        // Uses the bundle built in onItemClick, so a tap must come first. The result goes into
        // inverterAlarmCurrentDetail for handlerShowAlarmViewDetail.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), inverterAlarmControl.getHandlerUtil().setCancleListener());
                inverterAlarmCurrentDetail = inverterAlarmControl.getViewAlarmDetailData(alarmCurrentDetailBundle);
                inverterAlarmControl.dealWithAlarmDetailData(inverterAlarmCurrentDetail);
            }
        });
    }

    /**
     * 在列表中显示所选告警的详情
     */
    public void handlerShowAlarmViewDetail(Message msg) {
        // Subtracts 1 from the raw list position to get the adapter index, then hands the adapter
        // the fetched detail and redraws.
        inverterAlrmAdapter.setSelectItem = alarmDetailPosition - 1;
        inverterAlrmAdapter.alarmCurrentDetail = inverterAlarmCurrentDetail;
        inverterAlrmAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks reload their tab each time: the alarm tab restarts at page 1 and the summary
        // refetches the detail.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.alarmLayout:
                setAlarmVisible();
                startInverterThread();
                break;
            case R.id.summaryIDLayout:
                setSummaryIDVisible();
                requestData();
                break;
            // Finishes the screen, like top_back.
            case R.id.back_text:
                finish();
            default:
                break;
        }
    }

    /**
     * Shows the summary tab and marks it active through text color and indicator visibility.
     */
    private void setSummaryIDVisible() {
        summaryLayout.setVisibility(View.VISIBLE);
        inAlarmLayout.setVisibility(View.GONE);

        summaryID.setTextColor(getResources().getColor(R.color.register));
        summaryColor.setVisibility(View.VISIBLE);

        alarmID.setTextColor(getResources().getColor(R.color.srecret_introduction));
        alarmIDColor.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of setSummaryIDVisible for the alarm tab.
     */
    private void setAlarmVisible() {
        summaryLayout.setVisibility(View.GONE);
        inAlarmLayout.setVisibility(View.VISIBLE);
        summaryID.setTextColor(getResources().getColor(R.color.srecret_introduction));
        summaryColor.setVisibility(View.INVISIBLE);
        alarmID.setTextColor(getResources().getColor(R.color.register));
        alarmIDColor.setVisibility(View.VISIBLE);
    }

    /**
     * Records the tapped position and builds the lookup keys from the row's alarm. The detail
     * request runs after that.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        alarmDetailPosition = position;
        AlarmDataList alarmList = (AlarmDataList) inverterInAlarmList.getItemAtPosition(position);
        alarmCurrentDetailBundle = new Bundle();
        alarmCurrentDetailBundle.putString("alarmdevsn", alarmList.getAlarmdevsn());
        alarmCurrentDetailBundle.putString("equipmentSN", alarmList.getEquipmentSN());
        // Concatenating with an empty string stores the value as a String whatever type
        // getChildNodeSN returns.
        alarmCurrentDetailBundle.putString("childNodeSN", alarmList.getChildNodeSN() + "");

        requestInverterAlarmData();
    }

    /**
     * 显示告警列表
     */
    public void handlerShowAlarmList(Message msg) {
        // The merge must come first, because setInverterAlrmListData binds the merged list and
        // reads whether it is empty.
        showInverterAlrmList();
        setInverterAlrmListData();
    }

    /**
     * An empty merged list shows the no-data layout instead of the list. Finishing also clears the
     * busy flag and stops the refresh animations.
     */
    private void setInverterAlrmListData() {
        if (inverterAlrmList.isEmpty()) {
            inverterInAlarmList.setVisibility(View.GONE);
            inverterNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            inverterInAlarmList.setVisibility(View.VISIBLE);
            inverterNoDataLayout.setVisibility(View.GONE);
        }
        if (inverterAlrmAdapter == null) {
            inverterAlrmAdapter = new BaseAlarmAdapter(this, inverterAlrmList);
            // The row layout name comes from the screen's parsed view config: container
            // "lv_alarm", entry "1".
            CustomView customView = PullParseUtil.getInstance()
                    .getCurrentActivity(getApplicationContext(), getClass().getName()).getContainView("lv_alarm")
                    .getCustomViewMap().get("1");
            inverterAlrmAdapter.setItemViewName(customView.getName());
            inverterInAlarmList.setAdapter(inverterAlrmAdapter);
        } else {
            inverterAlrmAdapter.myNotifyDataSetChanged(inverterAlrmList);
        }
        isAlarmStationFlag = false;
        // The time is saved under "remoteCurrentAlarmreftime".
        saveInverterRefreshTime(inverterInAlarmList, "remoteCurrentAlarm");
    }

    /**
     * 保存刷新时间
     */
    public void saveInverterRefreshTime(RefreshListView alarmList, String fileName) {
        // Stops both pull animations before stamping the new refresh time on the list.
        alarmList.stopRefresh();
        alarmList.stopLoadMore();
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(fileName + "reftime");
        alarmList.setRefreshTime(refreshTime);
    }

    /**
     * Ends the pending gesture and clears the busy flag before showing the no-data toast.
     */
    public void handlerNoMoreData(Message msg) {
        // 设置刷新的时间
        endLoadRemoteAlarmFun();
        ToastUtils.mesToastTip(getString(R.string.no_data));
    }

    /**
     * 最后刷新时间
     */
    private void endLoadRemoteAlarmFun() {
        inverterInAlarmList.stopRefresh();
        inverterInAlarmList.stopLoadMore();
        // Saves under the bare key "reftime", not the "remoteCurrentAlarmreftime" key used on a
        // normal list load.
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
        inverterInAlarmList.setRefreshTime(refreshTime);
        isAlarmStationFlag = false;
    }

    /**
     * 将临时列表合并到告警列表
     */
    private void showInverterAlrmList() {
        // Page 1 replaces the list and later pages are appended. For example, 10 rows from page 1
        // followed by 4 from page 2 gives a count of 14.
        int inverterAlrmTempListSize = inverterAlrmTempArrayList.size();
        if (inverterAlarmPageInt == 1) {
            inverterAlrmList.clear();
        }
        for (int index = 0; index < inverterAlrmTempListSize; index++) {
            inverterAlrmList.add(inverterAlrmTempArrayList.get(index));
        }
        if (inverterAlrmList.isEmpty()) {
            inverterAlarmMaxCount = 0;
        }
        inverterArmCurrentCount = inverterAlrmList.size();
    }

    /**
     * 列表请求中进度条
     */
    private void displyProgress() {
        // Can be cancelled through the alarm control's cancel listener.
        ProgressUtil.show(getResources().getString(R.string.loading_msg), inverterAlarmControl.getHandlerUtil().setCancleListener());
    }

    @SuppressLint("NewApi")
    private void getAlarmListFun() {
        // Requests up to inverterAlarmMaxDateNum rows for the current page, so page 2 asks for
        // rows 11 to 20. The filter map is sent empty.
        AlarmGetInput alarmInputs = new AlarmGetInput();
        alarmInputs.setPageCount(inverterAlarmMaxDateNum);
        alarmInputs.setPageNum(inverterAlarmPageInt);
        HashMap<String, String> alarmParam = new HashMap<String, String>();

        // Bundle.getInt returns 0 when "inverterSN" is missing; the number is sent as text.
        alarmInputs.setInverterSN(bundle.getInt("inverterSN") + "");
        alarmInputs.setAlarmParam(alarmParam);
        List<AlarmDataList> inverterAlarmListTemp = handleInverterGetInput(alarmInputs);
        // On connection failure nothing is added and the control reports the failure. A null or
        // empty page also adds nothing.
        if (!GlobalStore.getIsContectFail()) {
            if (inverterAlarmListTemp != null && !inverterAlarmListTemp.isEmpty()) {
                inverterAlrmTempArrayList.addAll(inverterAlarmListTemp);
            }
        } else {
            inverterAlarmControl.sendConnectFailed();
        }
    }

    private List<AlarmDataList> handleInverterGetInput(AlarmGetInput alarmInput) {
        return inverterAlarmControl.getAlarmArrybean(alarmInput);
    }

    /**
     * Asks the control to post the list-ready message unless the cancel flag is set.
     */
    private void sendInverterDataMsg() {
        if (!isInverterCancleOper) {
            inverterAlarmControl.sendPowerRefushAlarmList();
        }
    }

    /**
     * Each run shows progress, clears the cancel flag and the temp list, fetches one page and then
     * signals the result, in that order.
     */
    private class AlarmThread implements Runnable {
        public void run() {
            displyProgress(); // 界面显示请求中进度条
            isInverterCancleOper = false;
            inverterAlrmTempArrayList.clear(); // 清空临时列表
            getAlarmListFun(); // 请求列表数据
            sendInverterDataMsg(); // 根据返回结果发送消息
        }
    }

    /**
     * 启动告警列表请求线程
     */
    private void startInverterThread() {
        // Each call makes a new runnable and submits it to a new single-thread executor, from page 1.
        // The field keeps the latest runnable for the refresh listener.
        if (inverterAlarmThread != null) {
            inverterAlarmThread = null;
        }
        inverterAlarmThread = new AlarmThread();
        inverterAlarmPageInt = 1;
        // Each call uses a fresh executor, so several fetches can overlap when clicks or resumes
        // come quickly.
        Executors.newSingleThreadExecutor().submit(inverterAlarmThread);
    }

    /**
     * The dialog is attached to the globally tracked current activity. It ignores back presses and
     * touches outside, so only the ok button closes it.
     */
    private void showDialog(String message) {
        MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
            @Override
            public void okClick() {
                super.okClick();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 下拉刷新监听器
     */
    class MyRefreshListener implements ListViewRefreshDataListener {
        /**
         * 下拉刷新
         */
        public void onRefreshData() {
            // Ignored while another gesture is still running. Otherwise it reloads page 1, which
            // replaces the list on merge.
            if (!isAlarmStationFlag) {
                isAlarmStationFlag = true;
                inverterAlarmPageInt = 1;
                Executors.newSingleThreadExecutor().submit(inverterAlarmThread);
            }
        }

        /**
         * 加载更多数据
         */
        public void onLoadMoreData() {
            if (!isAlarmStationFlag) {
                isAlarmStationFlag = true;
                // A page shorter than inverterAlarmMaxDateNum was the last one, so this branch
                // reports "no more data", for example when the list is empty.
                if (inverterAlarmMaxDateNum * inverterAlarmPageInt > inverterArmCurrentCount) {
                    inverterAlarmControl.sendAlarmNoMoreDataMsg();
                } else {
                    // With a full last page it asks for the next one. For example, 20 rows with
                    // page size 10 at page 2 gives 10 × 2 > 20 false, so page becomes 20 / 10 + 1
                    // = 3.
                    inverterAlarmPageInt = (inverterArmCurrentCount / inverterAlarmMaxDateNum + 1);
                    Executors.newSingleThreadExecutor().submit(inverterAlarmThread);
                }

            }
        }
    }

}
