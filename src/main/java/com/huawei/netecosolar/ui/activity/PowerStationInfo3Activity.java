/*
 * Shows one plant's detail screen as a swipeable pager with an overview page, a device page and,
 * except for user type 5, an alarm page. Each fetch runs as a runnable on a fresh single-thread
 * executor and calls OptimizerControl or AlarmActivityControl. The runnable stores the result in a
 * field or temp list and then asks the controller to send a message. The matching handler method
 * merges temp lists into the lists the adapters hold and switches view visibility. indextFlag
 * picks the device category (inverter, optimizer, battery, ammeter) that every device fetch, merge
 * and show step works on. The alarm list and the flat device lists share the
 * alarmPageInt/alarmMaxDateNum/alarmCurrentCount paging counters, while smart-logger children in
 * the inverter tree page with their own invter* counters. The header picture can be replaced from
 * the camera or album and uploaded.
 */
package com.huawei.netecosolar.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.AlarmCurrentDetail;
import com.huawei.netecosolar.domain.AlarmDataList;
import com.huawei.netecosolar.domain.AlarmGetInput;
import com.huawei.netecosolar.domain.Ammeter;
import com.huawei.netecosolar.domain.AmmeterDetail;
import com.huawei.netecosolar.domain.AmmeterSYDetail;
import com.huawei.netecosolar.domain.BatteryData;
import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.domain.GenneralData;
import com.huawei.netecosolar.domain.InverterTwoGetInput;
import com.huawei.netecosolar.domain.Optimizer;
import com.huawei.netecosolar.domain.OptimizerDetailData;
import com.huawei.netecosolar.domain.PlantDataGetInput;
import com.huawei.netecosolar.domain.QueryEquipment;
import com.huawei.netecosolar.domain.SmartLogger;
import com.huawei.netecosolar.domain.UpLoadImage;
import com.huawei.netecosolar.domain.componentization.CustomView;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.permission.PermissionUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.store.ListenerConstans;
import com.huawei.netecosolar.ui.activitycontrol.AlarmActivityControl;
import com.huawei.netecosolar.ui.activitycontrol.OptimizerControl;
import com.huawei.netecosolar.ui.adapter.BaseAlarmAdapter;
import com.huawei.netecosolar.ui.adapter.BaseAmmeterAdapter;
import com.huawei.netecosolar.ui.adapter.BaseAmmeterDetailAdapter;
import com.huawei.netecosolar.ui.adapter.BaseBatteryAdapter;
import com.huawei.netecosolar.ui.adapter.BaseOptimizerAdapter;
import com.huawei.netecosolar.ui.adapter.PowerStationSumarryAdapter;
import com.huawei.netecosolar.ui.base.BaseFragementActivity;
import com.huawei.netecosolar.ui.base.MyExpandableListViewAdapter;
import com.huawei.netecosolar.ui.dialog.SelectPicPopupWindow;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.owndesin.PictureExuce;
import com.huawei.netecosolar.ui.owndesin.PowerStationViewPager;
import com.huawei.netecosolar.ui.owndesin.UrlGetImage;
import com.huawei.netecosolar.ui.owndesin.ViewPagerAdapter;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.PullParseUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.ToastUtils;
import com.huawei.netecosolar.view.RefreshExpandableListView;
import com.huawei.netecosolar.view.RefreshListView;
import com.huawei.netecosolar.view.SimpleViewPagerNetEcoIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PowerStationInfo3Activity extends BaseFragementActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Holds the activity itself so inner listeners and runnables can pass a Context without
     * qualifying this.
     */
    private Context context = this;

    /**
     * No-data panel on the device page; it is shown instead of both lists when the current
     * category is empty, when no device type exists, or when the equipment query fails.
     */
    private RelativeLayout deviceDataLayout;
    /**
     * Row of category tabs; judgeShow hides it when the plant has at most one device category.
     */
    private LinearLayout titleLyout;
    /**
     * Tree list used only for the inverter category, where smart loggers expand into their
     * inverters; the other categories use deviceAllList.
     */
    private RefreshExpandableListView addDeviceLayout;
    private ImageView topBack;
    private TextView topTitle;
    /**
     * Public so the overview adapter can fill it; it is hidden when the screen opens straight on
     * the alarm page.
     */
    public TextView createTime;
    /**
     * Extras of the launching intent; the ammeter fetches read the plant serial from here, while
     * the other fetches use the plantsn field.
     */
    private Bundle bundle;
    private RelativeLayout noDataLayout;
    private TextView nodataDevice;
    /**
     * Plant serial from the launch extras and the key of every overview, device, alarm and upload
     * request.
     */
    private String plantsn;
    /**
     * Current device category as one of the literals "inverter", "optimizer", "battery" or
     * "ammeter". Fetch, merge, show and click code all branch on it, so it must be set before a
     * fetch is started.
     */
    public String indextFlag = "inverter";
    /**
     * Raw list of tree groups: SmartLogger groups come first and FeInverter groups follow, so a
     * smart logger at index i has its children at childArray index i.
     */
    private List mGroupArray;
    /**
     * One child list per smart-logger group, added empty in optimizerListData and filled when that
     * group is expanded.
     */
    private List<List<FeInverter>> childArray;
    private String plantname;
    private MyExpandableListViewAdapter expandableListViewAdapter;
    List<SmartLogger> smartLogger;
    List<FeInverter> smartLoggerInverterList = new ArrayList<FeInverter>();
    Boolean flagSmartLogger = false;
    // 概览、设备、警告
    private SimpleViewPagerNetEcoIndicator mIndicator;
    private View powerSummary;// 电站概览
    /**
     * List on the overview page; it holds a single overview item.
     */
    private RefreshListView powerView;// 电站概览item列表
    private ImageView powerDetailImg;
    private PowerStationSumarryAdapter powerStationSumarryAdapter;
    /**
     * Picture address from the extras, possibly HTML-escaped; when absent a default drawable is
     * shown.
     */
    private String imgUrl;
    private ViewPager powerStationViewPager;
    /**
     * Pager pages in order overview, devices, alarms; the order must match mTitles so the
     * indicator labels line up.
     */
    private List<View> list = new ArrayList<View>();
    private LinearLayout inverter;
    private LinearLayout optimizer;
    private LinearLayout battery;
    private LinearLayout ammeter;
    Boolean pulldown = false;

    private View powerStationDevice;// 设备视图
    private RefreshListView deviceAllList; // 列表
    private View powerStationalarm;// 警告视图
    private RefreshListView inAlarmList; // 列表
    /** 铺满手机显示的 dialog */ // 相机、相册拍照
    private SelectPicPopupWindow menuWindow;
    PictureExuce pictureExuce;
    private UpLoadImage upLoadImage;
    /**
     * Busy flag for the alarm list; it is set when a pull gesture starts a fetch and cleared once
     * the list is shown or no-more-data is handled, so further gestures are ignored meanwhile.
     */
    private boolean isAlarmStationFlag = false;
    /**
     * These four counters drive paging of the alarm list and of the flat device lists.
     * alarmPageInt is the 1-based page, alarmMaxDateNum is the page size, and alarmCurrentCount is
     * the number of rows shown. alarmMaxCount is reset to 0 by initcount and whenever a merged
     * list is empty.
     */
    public int alarmPageInt = 1;// 逆变器及告警默认从第一页显示
    public int alarmMaxCount = 0;
    public int alarmCurrentCount = 0;
    public int alarmMaxDateNum = 10;
    private AlarmActivityControl alarmControl;
    private OptimizerControl optimizerControl;
    private boolean isNotShowEnergyData;// 是否隐藏0点前的概览数据
    /**
     * Each temp list holds the last page a background fetch returned, and its partner list is the
     * one handed to the adapter. The merge step clears the partner on page 1 and then appends the
     * temp list onto it.
     */
    private List<AlarmDataList> alrmTempArrayList = new ArrayList<AlarmDataList>();
    private List<AlarmDataList> alrmList = new ArrayList<AlarmDataList>(); //传入适配器的列表
    private List<Optimizer> optimizerTempArrayList = new ArrayList<Optimizer>(); // 优化器薄arraylist
    private List<Optimizer> optimizerList = new ArrayList<Optimizer>(); // 传入适配器的优化器列表
    private List<BatteryData> batteryTempArrayList = new ArrayList<BatteryData>(); // 储能薄arraylist
    private List<BatteryData> batteryList = new ArrayList<BatteryData>(); // 传入适配器的储能
    private BaseAlarmAdapter alrmAdapter;// 自定义列表适配器
    private BaseOptimizerAdapter optimizerAdapter;
    private BaseBatteryAdapter batteryListAdapter;
    /**
     * Reset to false at the start of every fetch runnable; the send...Msg helpers skip the refresh
     * message while it is true.
     */
    private boolean isCancleOper = false;// progress 是否点击取消
    /**
     * Raw inverter fetch result, a list of up to two lists (smart loggers, then inverters), read
     * in optimizerListData.
     */
    private List<FeInverter> feInverterTempArrayList = new ArrayList<FeInverter>();

    private List<Ammeter> ammeterTempArrayList = new ArrayList<Ammeter>();
    private List<Ammeter> ammeterList = new ArrayList<Ammeter>(); // 传入适配器的电表
    private BaseAmmeterAdapter ammeterAdapter;
    /**
     * Filled by a single unpaged fetch and used when the plant's meters are not smart-logger
     * meters.
     */
    private List<AmmeterDetail> ammeterDetailTempArrayList = new ArrayList<AmmeterDetail>();//红阳电表
    private List<AmmeterDetail> ammeterDetailList = new ArrayList<AmmeterDetail>();
    private BaseAmmeterDetailAdapter ammeterDetaiAdapter;//红阳电表

    AlarmCurrentDetail alarmCurrentDetail;// 当前选中警告详情
    private int alarmDetailPosition;// 当前警告列表位置
    /**
     * Carries alarmdevsn, equipmentSN and childNodeSN of the tapped alarm into the detail request.
     */
    private Bundle alarmCurrentDetailBundle;

    /**
     * Written by the detail runnable in requestOptimizerData and read by
     * handlerShowOptimiterViewDetail.
     */
    OptimizerDetailData optimizerDetailData;
    private int optimizerDetailPosition;// 当前优化器列表位置
    /**
     * Carries the tapped optimizer's serial into the detail request.
     */
    private Bundle optimizerCurrentDetailBundle;

    private int ammeterDetailPosition;// 当前电表列表位置
    /**
     * Carries the tapped meter's smartMeterSN into the meter detail request.
     */
    private Bundle ammeterDetailBundle;
    AmmeterDetail ammeterDetailData;
    /**
     * Written by the runnable in requestammeterData and read by handlerAmmeterSYDetail.
     */
    private AmmeterSYDetail ammeterSYDetail;

    /**
     * Runnable that the device refresh listeners resubmit; startOptimizerThread must have created
     * it before any pull gesture on a device list.
     */
    private OptimizerThread optimizerThread;
    /**
     * Runnable that MyRefreshListener resubmits on alarm pull gestures; startThread creates it.
     */
    private AlarmThread siteAlarmThread;
    /**
     * Device types the plant has, set by queryEquipmentType. Every ammeter branch calls
     * getSmartLoggerMeter on it, so the ammeter category works only after this query has answered.
     */
    private QueryEquipment queryEquipment;
    /**
     * Overview result written by the runnable in queryGenneralData and wrapped into a list by
     * handlerShowGenneral.
     */
    private GenneralData genneralData;
    /**
     * Picture decoded from the chosen file; it is placed in the header only after the upload
     * reports success.
     */
    Bitmap bitmap;
    /**
     * Works as the busy flag for device-list pull gestures: it is true while a fetch runs and
     * cleared after the list is shown or no-more-data is handled. Because it starts true, gestures
     * are ignored until the first device list has been shown.
     */
    private boolean isoptimizerFirstFail = true; // 优化器首次失败

    private InverterTwoThread inverterTwoThread;

    /**
     * Group index of the smart logger being expanded; the child fetch result is written into
     * childArray at this index.
     */
    private int inverterTwoPosition;
    /**
     * Page number, row count and page size for the inverters under one smart logger; initcount2
     * resets them before every expand.
     */
    int invterPageInt;//逆变器层级下
    int invterMaxCount;
    int invterCurrentCount;
    int invterMaxDateNum;// 逆变器下每页数据数
    /**
     * inverterTempArrayList receives one page from InverterTwoThread, and inverterTwoArrayList
     * accumulates pages before they are copied into the expanded group.
     */
    private List<FeInverter> inverterTempArrayList = new ArrayList<FeInverter>();
    private List<FeInverter> inverterTwoArrayList = new ArrayList<FeInverter>();

    boolean isTopOrBottom = false;
    /**
     * Launch extra; the value "jumpAlarm" opens the alarm page directly and skips the overview
     * fetch.
     */
    private String jump;
    /**
     * Set when the camera-permission dialog is shown so that its OK button opens the app's
     * settings page; it is cleared on that click or when the permission is found granted.
     */
    private boolean isGetPermission = false;
    /**
     * Two titles for user type 5 and three otherwise, matching the number of pages added to the
     * pager.
     */
    private String[] mTitles;
    /**
     * Carries the tapped smart logger's serial to getInverterTwoListFun; it is cleared on each
     * smart-logger group click.
     */
    private Bundle inverterBundle = new Bundle();
    /** 为弹出窗口实现监听类 */
    private OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.selectPic:// 相册
                    pictureExuce.pickPhoto();
                    break;
                case R.id.tackPik:
                    pictureExuce.takePhoto();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shows the connection error only when GlobalStore reports a lost connection; any other
     * overview failure passes without a dialog.
     */
    public void handlerShowGenneralFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
    }

    /**
     * Same rule for a failed alarm request: a dialog appears only on a lost connection.
     */
    public void handlerAlarmRequestMessageFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
    }

    /**
     * Beyond the optional connection dialog, this always hides the category row and both device
     * lists and shows the no-data panel, because without equipment types no category can be
     * loaded.
     */
    public void handlerShowQueryEquipmentFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
        titleLyout.setVisibility(View.GONE);
        addDeviceLayout.setVisibility(View.GONE);
        deviceAllList.setVisibility(View.GONE);
        deviceDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the connection error on a lost connection, and otherwise the no-more-data text.
     */
    public void handlerAllData(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        } else {
            showDialog(getString(R.string.BackFooterNoMoreDataText));
        }
    }

    public void handlerOptimiterRequestMessageFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
    }

    public void handlerShowAmmeterFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
    }

    /**
     * Unlike the handlers above, this shows the connection error unconditionally.
     */
    public void handlerConnectFail(Message msg) {
        showDialog(getString(R.string.connect_server_failed));
    }

    /**
     * Shows the connection error on a lost connection, and otherwise the generic upload failure
     * text.
     */
    public void handlerUpLoadFail(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        } else {
            showDialog(getString(R.string.upload_fail_msg));
        }
    }

    /**
     * Looks up the header views and inflates the three page layouts without a parent, because the
     * pager adapter attaches them later.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void initFragmentView() {
        // 电站概览
        powerStationViewPager = (ViewPager) findViewById(R.id.powerStationViewPager);
        topBack = (ImageView) findViewById(R.id.top_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        powerDetailImg = (ImageView) findViewById(R.id.powerDetailImg);
        createTime = (TextView) findViewById(R.id.createTime);
        mIndicator = (SimpleViewPagerNetEcoIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        // 三个tab
        powerSummary = LayoutInflater.from(this).inflate(R.layout.summary_detail_list, null);
        powerView = (RefreshListView) powerSummary.findViewById(R.id.power_list_view);
        // 设备
        powerStationDevice = LayoutInflater.from(this).inflate(R.layout.device, null);
        inverter = (LinearLayout) powerStationDevice.findViewById(R.id.inverter);
        optimizer = (LinearLayout) powerStationDevice.findViewById(R.id.optimizer);
        battery = (LinearLayout) powerStationDevice.findViewById(R.id.battery);
        ammeter = (LinearLayout) powerStationDevice.findViewById(R.id.ammeter);
        addDeviceLayout = (RefreshExpandableListView) powerStationDevice.findViewById(R.id.addDeviceLayout);
        deviceAllList = (RefreshListView) powerStationDevice.findViewById(R.id.deviceAllList);
        deviceDataLayout = (RelativeLayout) powerStationDevice.findViewById(R.id.rl_no_data);
        titleLyout = (LinearLayout) powerStationDevice.findViewById(R.id.titleLyout);
        nodataDevice = (TextView) powerStationDevice.findViewById(R.id.tv_no_date);
        // 警告
        powerStationalarm = LayoutInflater.from(this).inflate(R.layout.alarm, null);
        inAlarmList = (RefreshListView) powerStationalarm.findViewById(R.id.alarmList);
        noDataLayout = (RelativeLayout) powerStationalarm.findViewById(R.id.rl_no_data);
        findViewById(R.id.back_text).setOnClickListener(this);
        // This user-type test must agree with the one that decides whether the alarm page is
        // added, or titles and pages drift apart.
        if (GlobalStore.getUserType() == 5) {
            mTitles = new String[] { getString(R.string.overview), getString(R.string.device) };
        } else {
            mTitles = new String[] { getString(R.string.overview), getString(R.string.device),
                    getString(R.string.alarm)};
        }
    }

    /**
     * The activity handles clicks and item clicks itself. The flat device list and the inverter
     * tree share one MyOptimizerRefreshListener type, so both obey the same busy flag and paging
     * counters.
     */
    @Override
    protected void registerFragmentListener() {
        powerStationViewPager.setOnPageChangeListener(new PowerStationViewPager(context, mIndicator));
        topBack.setOnClickListener(this);
        inverter.setOnClickListener(this);
        optimizer.setOnClickListener(this);
        battery.setOnClickListener(this);
        ammeter.setOnClickListener(this);
        deviceAllList.setOnItemClickListener(this);// 设备item点击
        deviceAllList.setPullRefreshEnable(true);
        deviceAllList.setPullLoadEnable();
        deviceAllList.setRefreshDataListener(new MyOptimizerRefreshListener());
        // When the isHideAlarmData preference is set, tapping an alarm row does nothing, though
        // pull gestures still work.
        if (!SharedPreferencesUtil.getInstances().getBoolean("isHideAlarmData", false)){
            inAlarmList.setOnItemClickListener(this);// 当前告警item点击
        }
        inAlarmList.setPullRefreshEnable(true);
        inAlarmList.setPullLoadEnable();
        inAlarmList.setRefreshDataListener(new MyRefreshListener());
        addDeviceLayout.setOnGroupClickListener(this);
        addDeviceLayout.setOnChildClickListener(this);
        addDeviceLayout.setExPullRefreshEnable(true);
        addDeviceLayout.setExPullLoadEnable();
        addDeviceLayout.setRefreshDataListener(new MyOptimizerRefreshListener());
        // Keeps at most one smart-logger group expanded at a time.
        addDeviceLayout.setOnGroupExpandListener(new MyOnGroupExpandListener());
        powerDetailImg.setOnClickListener(this);
        powerView.setPullRefreshEnable(true);
        powerView.setPullLoadEnable();
        powerView.setRefreshDataListener(new MySumaryRefreshListener());

    }

    /**
     * Overview pull-down reruns the overview query; load-more has nothing to do because the
     * overview is a single item.
     */
    class MySumaryRefreshListener implements ListViewRefreshDataListener {
        // 下拉刷新
        @Override
        public void onRefreshData() {
            searchQueryGenneral();
        }

        @Override
        public void onLoadMoreData() {

        }
    }

    /**
     * Reads plantsn, plantName, imgUrl and jump from the launch extras, so the starting intent
     * must carry extras. It then builds the pager and either opens the alarm page or starts the
     * overview fetch.
     */
    @Override
    protected void initFragmentDataBeforeViewShow() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));//修改状态栏颜色
        mIndicator.setTitles(mTitles);
        // 给ListenerConstans类中的mQunZuPager赋值
        ListenerConstans.setmQunZuPager(powerStationViewPager);
        mGroupArray = new ArrayList();
        childArray = new ArrayList<List<FeInverter>>();
        plantsn = getIntent().getExtras().getString("plantsn");
        plantname = getIntent().getExtras().getString("plantName");
        imgUrl = getIntent().getExtras().getString("imgUrl");
        jump = getIntent().getExtras().getString("jump");
        bundle = getIntent().getExtras();
        // The plant name is rendered as HTML, so escaped characters show decoded.
        topTitle.setText(Html.fromHtml(plantname));
        // Hides the category row early when this preference is set; judgeShow sets the row's
        // visibility again once the equipment types are known.
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData",false)) {
            titleLyout.setVisibility(View.GONE);
        }
        nodataDevice.setText(getResources().getString(R.string.anomalyNodata));
        // Appends a clickable suffix to the no-data message; tapping it reruns the device fetch
        // for the current category.
        SpannableString themsg = new SpannableString(getResources().getString(R.string.anomalyError2));
        themsg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startOptimizerThread();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置链接文字颜色
                ds.setColor(getResources().getColor(R.color.oval_stroke));
            }
        }, 0, themsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nodataDevice.append(themsg);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        nodataDevice.setMovementMethod(LinkMovementMethod.getInstance());
        list.add(powerSummary);
        list.add(powerStationDevice);
        // The alarm page is left out for user type 5, in step with the two-entry title array.
        if (GlobalStore.getUserType() != 5) {
            list.add(powerStationalarm);
        }
        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(list);
        powerStationViewPager.setAdapter(mPagerAdapter);
        alarmControl = new AlarmActivityControl(this, this.fragmentCommunicator, "plantsn");
        alarmMaxCount = 0;
        // Read once here and handed to the overview adapter when that adapter is first built.
        isNotShowEnergyData = SharedPreferencesUtil.getInstances()
                .getBoolean("isHideC00BeforeData", true);
        alarmCurrentCount = 0;
        optimizerControl = new OptimizerControl(this, this.fragmentCommunicator);
        // With no picture address the default drawable is shown; otherwise the HTML-decoded
        // address is loaded and the callback puts the bitmap in the header.
        if (imgUrl == null) {
            powerDetailImg.setBackgroundResource(R.drawable.plantset);
        } else {
            String imgUrlText = Html.fromHtml(imgUrl).toString();
            UrlGetImage urlImage = new UrlGetImage(imgUrlText);
            urlImage.loadImage(new UrlGetImage.ImageCallBack() {

                @Override
                public void getDrawable(Bitmap bmp) {
                    powerDetailImg.setImageBitmap(bmp);
                }
            });
        }
        // Index 2 is the alarm page, the third page added above.
        if ("jumpAlarm".equals(jump)) {
            createTime.setVisibility(View.GONE);
            powerStationViewPager.setCurrentItem(2);
        } else {
            // 查询概览item正常，将item添加到列表中
            searchQueryGenneral();
        }

    }

    /**
     * Dispatches a row tap by indextFlag: inverter rows open the detail screen, optimizer, alarm
     * and smart-logger meter rows request details, and battery rows only change the highlighted
     * row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设备或告警详情
        if ("inverter".equals(indextFlag)) {
            FeInverter inverter = (FeInverter) deviceAllList.getItemAtPosition(position);
            int inverterSN = inverter.getInverterSN();
            String inverterName = inverter.getInverterName();

            Intent intent = new Intent(PowerStationInfo3Activity.this, InverterDetailActivity.class);
            intent.putExtra("inverterSN", inverterSN);
            intent.putExtra("inverterName", inverterName);
            startActivity(intent);
        } else if ("optimizer".equals(indextFlag)) {
            // The position is stored so the detail handler can highlight the row once the response
            // arrives.
            optimizerDetailPosition = position;
            Optimizer optimizer = (Optimizer) deviceAllList.getItemAtPosition(position);
            optimizerCurrentDetailBundle = new Bundle();
            optimizerCurrentDetailBundle.putString("optimizersn", optimizer.getOptimizerSN());
            requestOptimizerData();
        } else if ("alarm".equals(indextFlag)) {
            alarmDetailPosition = position;
            AlarmDataList alarmData = (AlarmDataList) inAlarmList.getItemAtPosition(position);
            alarmCurrentDetailBundle = new Bundle();
            alarmCurrentDetailBundle.putString("alarmdevsn", alarmData.getAlarmdevsn());
            alarmCurrentDetailBundle.putString("equipmentSN", alarmData.getEquipmentSN());
            alarmCurrentDetailBundle.putString("childNodeSN", alarmData.getChildNodeSN() + "");
            requestAlarmData();
        } else if ("battery".equals(indextFlag)) {
            // Batteries have no detail request; the adapter index is the list position minus one,
            // so position 3 highlights item 2.
            batteryListAdapter.setSelectItem = position - 1;
            batteryListAdapter.notifyDataSetChanged();
        } else if ("ammeter".equals(indextFlag)) {
            // Detail is requested only for smart-logger meters; taps on other meter rows do
            // nothing.
            if (queryEquipment.getSmartLoggerMeter()) {
                ammeterDetailPosition = position;
                Ammeter ammeter = (Ammeter) deviceAllList.getItemAtPosition(position);
                ammeterDetailBundle = new Bundle();
                ammeterDetailBundle.putString("smartMeterSN", ammeter.getSmartMeterSN());
                requestammeterData();

            }
        }
    }

    /**
     * Each category tab resets the shared paging counters to page 1, stores the category,
     * highlights its tab and fetches its first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
            case R.id.top_back:// 返回
                onDestroyActivity();
                break;
            case R.id.inverter:// 逆变器
                indextFlag = "inverter";
                initcount();
                setBackGroundPic(indextFlag);
                getDeviceList(indextFlag);
                break;
            case R.id.optimizer:// 优化器
                initcount();
                indextFlag = "optimizer";
                setBackGroundPic(indextFlag);
                getDeviceList(indextFlag);
                break;
            case R.id.battery:// 储能
                initcount();
                indextFlag = "battery";
                setBackGroundPic(indextFlag);
                getDeviceList(indextFlag);
                break;
            case R.id.ammeter:// 电表
                initcount();
                indextFlag = "ammeter";
                setBackGroundPic(indextFlag);
                getDeviceList(indextFlag);
                break;

            case R.id.powerDetailImg:
                // Checks the CAMERA permission through PackageManager. When it is granted, the
                // picture menu is shown; otherwise a dialog is shown whose OK opens the app
                // settings.
                if (PackageManager.PERMISSION_GRANTED == getPackageManager()
                        .checkPermission("android.permission.CAMERA", getPackageName())) {
                    isGetPermission = false;
                    setPicture();
                } else {
                    isGetPermission = true;
                    showDialog(getString(R.string.allow_camera_permission));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows the album/camera popup at the bottom centre of the root view and creates the
     * PictureExuce helper on first use, so onActivityResult can reuse it for later results.
     */
    private void setPicture() {
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(context, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.powerStationDetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0); // 设置layout在PopupWindow中显示的位置
        if (pictureExuce == null) {
            pictureExuce = new PictureExuce(context);
        }

    }

    /**
     * Gives the login_button background to the tab that matches indexFlag and clears the other
     * three with resource 0; an unknown flag changes nothing.
     */
    public void setBackGroundPic(String indexFlag) {
        if ("inverter".equals(indexFlag)) {
            inverter.setBackgroundResource(R.drawable.login_button);
            optimizer.setBackgroundResource(0);
            battery.setBackgroundResource(0);
            ammeter.setBackgroundResource(0);
        } else if ("optimizer".equals(indexFlag)) {
            inverter.setBackgroundResource(0);
            optimizer.setBackgroundResource(R.drawable.login_button);
            battery.setBackgroundResource(0);
            ammeter.setBackgroundResource(0);
        } else if ("battery".equals(indexFlag)) {
            inverter.setBackgroundResource(0);
            optimizer.setBackgroundResource(0);
            battery.setBackgroundResource(R.drawable.login_button);
            ammeter.setBackgroundResource(0);
        } else if ("ammeter".equals(indexFlag)) {
            inverter.setBackgroundResource(0);
            optimizer.setBackgroundResource(0);
            battery.setBackgroundResource(0);
            ammeter.setBackgroundResource(R.drawable.login_button);
        }
    }

    /**
     * Starts the first-page fetch for a category. The flat list still holds the previous
     * category's adapter, so it is nulled here to make the show step build a new adapter bound to
     * this category's list. The inverter tree has its own view, so its adapter is kept.
     */
    public void getDeviceList(String indexFlag) {
        if ("inverter".equals(indexFlag)) {// 逆变器获取第一页数据,刷新适配器
            startOptimizerThread();
        } else if ("optimizer".equals(indexFlag)) {// 优化器获取第一页数据,刷新适配器
            optimizerAdapter = null;
            startOptimizerThread();
        } else if ("battery".equals(indexFlag)) {// 储能获取第一页数据,刷新适配器
            batteryListAdapter = null;
            startOptimizerThread();
        } else if ("ammeter".equals(indexFlag)) {// 电表获取第一页数据,刷新适配器
            // Only the adapter of the meter kind this plant uses is reset, because only that list
            // is shown.
            if (queryEquipment.getSmartLoggerMeter()) {
                ammeterAdapter = null;
            }else{
                ammeterDetaiAdapter = null;
            }
            startOptimizerThread();
        }
    }

    /**
     * Resets the shared paging state to page 1, zero rows and ten rows per page.
     */
    private void initcount() {
        alarmPageInt = 1;
        alarmMaxCount = 0;
        alarmCurrentCount = 0;
        alarmMaxDateNum = 10;
    }

    /**
     * Same reset for the smart-logger child paging; it runs before each group expand.
     */
    private void initcount2() {
        invterPageInt = 1;
        invterMaxCount = 0;
        invterCurrentCount = 0;
        invterMaxDateNum = 10;
    }

    /**
     * Request code 1 crops the photo just taken, 2 resolves a picked content Uri through the
     * MediaStore DATA column, and 3 resolves the path with getPathByUri4kitkat. Codes 2 and 3 then
     * decode the file and upload it. Any non-OK result returns before super is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不为成功时直接返回

        if (resultCode != RESULT_OK) {
            Log.e("TAG", "ActivityResult resultCode error");
            return;
        }

        switch (requestCode) {
            case 1:
                pictureExuce.startPhotoZoom(pictureExuce.getTakePhoto());// 选择裁剪的图片
                break;
            case 2:
                Uri mImageCaptureUri = data.getData();
                // Only a Uri with an authority is queried; without one, nothing is decoded or
                // uploaded.
                if (!TextUtils.isEmpty(mImageCaptureUri.getAuthority())) {
                    // 查询选择图片
                    Cursor cursor = getContentResolver().query(mImageCaptureUri, new String[] { MediaStore.Images.Media.DATA },
                            null, null, null);
                    // 返回 没找到选择图片
                    if (null == cursor) {
                        return;
                    }
                    cursor.moveToFirst();
                    // 获取图片的路径
                    pictureExuce.picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    bitmap = BitmapFactory.decodeFile(pictureExuce.picPath);
                    upLoadPucture();

                }

                break;
            case 3:
                if (data != null) {
                    pictureExuce.picPath = pictureExuce.getPathByUri4kitkat(getApplicationContext(), data.getData());
                    bitmap = BitmapFactory.decodeFile(pictureExuce.picPath);
                    upLoadPucture();
                }

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * On a background executor this shows progress, builds the upload request from plantsn and the
     * picked path, and hands it to the controller. The request object is kept in upLoadImage so
     * the result handler can read its result and message.
     */
    private void upLoadPucture() {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg), optimizerControl.getHandlerUtil()
                        .setCancleListener());
                upLoadImage = optimizerControl.getUpLoadPucture(plantsn, pictureExuce.picPath);
                optimizerControl.sendUpLoadPucture(upLoadImage);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);

    }

    /** 上传图片结果处理 */
    public void handlerUpLoadPucture(Message msg) {
        if ("success".equals(upLoadImage.getResult())) {
            powerDetailImg.setImageBitmap(bitmap);
        } else if ("203_5".equals(upLoadImage.getMessage())) {
            showDialog(getResources().getString(R.string.msg_login_error_code_203_1) + "5"
                    + getResources().getString(R.string.msg_login_error_code_203_2));
        }
    }

    // 警告逻辑============================================================
    /**
     * 显示警告列表信息
     * 
     * @param msg
     */
    public void handlerShowAlarmList(Message msg) {
        // The merge must run first, because the show step decides visibility from the merged list.
        setalrmListData(); //将数据塞入列表
        showalrmList(); //判断显示内容
    }

    /**
     * Switches between the alarm list and the no-data panel. The first call builds the adapter
     * with the item layout that PullParseUtil configures under "lv_alarm" key "1"; later calls
     * hand over the merged list. It ends by clearing the busy flag, stopping both pull indicators
     * and storing the refresh time.
     */
    private void showalrmList() {
        if (alrmList.isEmpty()) {
            inAlarmList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            inAlarmList.setVisibility(View.VISIBLE);//列表显示
            noDataLayout.setVisibility(View.GONE);
        }
        if (alrmAdapter == null) {
            alrmAdapter = new BaseAlarmAdapter(PowerStationInfo3Activity.this, alrmList);//创造新的适配器
            // 寻找当前界面，获取lv_alarm标签里面所有有属性的内容
            CustomView customView = PullParseUtil.getInstance()
                    .getCurrentActivity(getApplicationContext(), this.getClass().getName())
                    .getContainView("lv_alarm").getCustomViewMap().get("1");
            alrmAdapter.setItemViewName(customView.getName());//告诉适配器布局文件名
            inAlarmList.setAdapter(alrmAdapter);
        } else {
            alrmAdapter.myNotifyDataSetChanged(alrmList);//将自定义的列表适配器更新
        }
        isAlarmStationFlag = false;
        saveSiteRefreshTime(inAlarmList, "remoteCurrentAlarm");//刷新列表并存储电站刷新时间
    }

    /**
     * Stops both pull indicators, saves the refresh time under the given name plus "reftime", and
     * shows the string returned by the save call.
     */
    public void saveSiteRefreshTime(RefreshListView refreshListView, String name) {
        refreshListView.stopRefresh();//刷新中刷新
        refreshListView.stopLoadMore();//加载中刷新
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(name + "reftime");
        refreshListView.setRefreshTime(refreshTime);
    }

    /** 刷新没有更多数据 */
    public void handlerNoMoreData(Message msg) {
        endLoadRemoteAlarmFun();
        showDialog(getString(R.string.no_data));
    }

    /** 加载更多结束后，更新刷新框架，更新时间UI */
    private void endLoadRemoteAlarmFun() {
        inAlarmList.stopRefresh();
        inAlarmList.stopLoadMore();
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(
                "reftime");
        inAlarmList.setRefreshTime(refreshTime);
        isAlarmStationFlag = false;
    }

    /**将警告数据塞入列表*/
    private void setalrmListData() {
        int alarmSize = alrmTempArrayList.size();
        if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
            alrmList.clear();
        }
        for (int i = 0; i < alarmSize; i++) {
            alrmList.add(alrmTempArrayList.get(i));//将刷新的列表添加
        }
        if (alrmList.isEmpty()) {
            alarmMaxCount = 0;
        }
        alarmCurrentCount = alrmList.size();// 当前已显示的数据数
    }

    /**
     * Progress dialog whose cancel listener belongs to the alarm controller; InverterTwoThread
     * uses it too.
     */
    private void displyProgress() {
        ProgressUtil.show(getResources().getString(R.string.loading_msg), alarmControl.getHandlerUtil()
                .setCancleListener());
    }

    @SuppressLint("NewApi")
    private void getSiteAlarmListFun() {
        // Builds a paged request for this plant with an empty alarm parameter map and blocks on
        // the controller for the result.
        AlarmGetInput alarmGet = new AlarmGetInput();
        alarmGet.setPageCount(alarmMaxDateNum);
        alarmGet.setPageNum(alarmPageInt);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        alarmGet.setPlantsn(plantsn);
        alarmGet.setAlarmParam(hashMap);
        List<AlarmDataList> alarmDataList = handleGetInput(alarmGet);
        if(!GlobalStore.getIsContectFail()) {
            // A null or empty result leaves the temp list empty after AlarmThread cleared it, so
            // the merge adds nothing and page 1 shows the no-data panel.
            if (alarmDataList != null && !alarmDataList.isEmpty()) {
                alrmTempArrayList.clear();
                alrmTempArrayList.addAll(alarmDataList); //将新刷新的数据添加到tempList里
            }
        }else {
            alarmControl.sendConnectFailed();
        }
    }

    private List<AlarmDataList> handleGetInput(AlarmGetInput inputBean) {
        return alarmControl.getAlarmArrybean(inputBean);
    }

    // 未取消时通过发送消息刷新界面
    private void sendDataMsg() {
        if (!this.isCancleOper) {
            alarmControl.sendPowerRefushAlarmList();
        }
    }

    /**
     * Each call builds a new AlarmThread and submits it. MyRefreshListener resubmits this same
     * instance, so this must have run before the first alarm pull gesture.
     */
    public void startThread() {
        if (siteAlarmThread != null) {
            siteAlarmThread = null;
        }
        siteAlarmThread = new AlarmThread();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(siteAlarmThread);
    }

    /** 查询警告详情 */
    private void requestAlarmData() {
        // The runnable shows progress, blocks on the detail request built from the bundle that
        // onItemClick filled, and passes the result to the controller for display.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg),
                        alarmControl.getHandlerUtil().setCancleListener());
                alarmCurrentDetail = alarmControl.getViewAlarmDetailData(alarmCurrentDetailBundle);
                alarmControl.dealWithAlarmDetailData(alarmCurrentDetail);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);
    }

    /** 显示警告详情 */
    public void handlerShowAlarmViewDetail(Message msg) {
        // 标记选中项并显示详情
        alrmAdapter.setSelectItem = alarmDetailPosition - 1;
        alrmAdapter.alarmCurrentDetail = alarmCurrentDetail;
        alrmAdapter.notifyDataSetChanged();
    }

    // 获取设备列表中电表详情
    private void requestammeterData() {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg),
                        optimizerControl.getHandlerUtil().setCancleListener());
                ammeterSYDetail = optimizerControl.getAmmeterSYDetailData(ammeterDetailBundle);
                optimizerControl.dealWithAlarmHYDetailData(ammeterSYDetail);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);
    }

    /** 显示电表详情 */
    public void handlerAmmeterSYDetail(Message msg) {
        // 标记选中项并显示详情
        ammeterAdapter.setSelectItem = ammeterDetailPosition - 1;
        ammeterAdapter.ammeterDetail = ammeterSYDetail;
        ammeterAdapter.notifyDataSetChanged();
    }

    // 其他设备逻辑============================================================
    // ==============================优化器逻辑====================================================
    public void handlerShowOptimiterList(Message msg) {
        optimizerListData(); //塞入数据
        showOptimizerList(); //根据请求结果选择将哪个控件做背景
    }

    /**
     * For the current category this shows the tree, the flat list or the no-data panel. On the
     * first call after getDeviceList nulled the adapter, it builds one with the item layout
     * configured under "lv_optimizer", "lv_battery", "lv_ammeter" or "lv_ammeterdetail" (key "1").
     * Otherwise it hands the merged list to the existing adapter.
     */
    private void showOptimizerList() {
        if ("optimizer".equals(indextFlag)) {
            if (optimizerList.isEmpty()) {
                addDeviceLayout.setVisibility(View.GONE);
                deviceAllList.setVisibility(View.GONE);
                deviceDataLayout.setVisibility(View.VISIBLE);
            } else {
                addDeviceLayout.setVisibility(View.GONE);
                deviceAllList.setVisibility(View.VISIBLE);
                deviceDataLayout.setVisibility(View.GONE);
            }
            if (optimizerAdapter == null) {
                // 优化器
                optimizerAdapter = new BaseOptimizerAdapter(PowerStationInfo3Activity.this, optimizerList);
                CustomView customView = PullParseUtil.getInstance()
                        .getCurrentActivity(getApplicationContext(), this.getClass().getName())
                        .getContainView("lv_optimizer").getCustomViewMap().get("1");
                optimizerAdapter.setItemViewName(customView.getName());
                deviceAllList.setAdapter(optimizerAdapter);
            } else {
                optimizerAdapter.myNotifyDataSetChanged(optimizerList);
            }
        } else if ("battery".equals(indextFlag)) {
            if (batteryList.isEmpty()) {
                addDeviceLayout.setVisibility(View.GONE);
                deviceAllList.setVisibility(View.GONE);
                deviceDataLayout.setVisibility(View.VISIBLE);
            } else {
                addDeviceLayout.setVisibility(View.GONE);
                deviceAllList.setVisibility(View.VISIBLE);
                deviceDataLayout.setVisibility(View.GONE);
            }
            if (batteryListAdapter == null) {
                // 储能
                batteryListAdapter = new BaseBatteryAdapter(PowerStationInfo3Activity.this, batteryList);
                CustomView customView = PullParseUtil.getInstance()
                        .getCurrentActivity(getApplicationContext(), this.getClass().getName())
                        .getContainView("lv_battery").getCustomViewMap().get("1");
                batteryListAdapter.setItemViewName(customView.getName()); // 通知适配器
                deviceAllList.setAdapter(batteryListAdapter);
            } else {
                batteryListAdapter.myNotifyDataSetChanged(batteryList);
            }
        } else if ("inverter".equals(indextFlag)) {
            // A plant whose fetch returned neither smart loggers nor inverters gets the no-data
            // panel here.
            if (mGroupArray.isEmpty()) {
                addDeviceLayout.setVisibility(View.GONE);
                deviceAllList.setVisibility(View.GONE);
                deviceDataLayout.setVisibility(View.VISIBLE);
            } else {
                addDeviceLayout.setVisibility(View.VISIBLE);
                deviceAllList.setVisibility(View.GONE);
                deviceDataLayout.setVisibility(View.GONE);
            }
            if (expandableListViewAdapter == null) {
                // 逆变器
                expandableListViewAdapter = new MyExpandableListViewAdapter(PowerStationInfo3Activity.this, mGroupArray, childArray);
                addDeviceLayout.setAdapter(expandableListViewAdapter);
            } else {
                expandableListViewAdapter.setMyNotifyDataSetChanged(mGroupArray, childArray);
            }
            // The tree has its own pull indicators, so they are stopped here instead of in the
            // shared step below.
            addDeviceLayout.stopExRefresh();
            addDeviceLayout.stopExLoadMore();
        } else if ("ammeter".equals(indextFlag)) {
            if (queryEquipment.getSmartLoggerMeter()) {
                if (ammeterList.isEmpty()) {
                    addDeviceLayout.setVisibility(View.GONE);
                    deviceAllList.setVisibility(View.GONE);
                    deviceDataLayout.setVisibility(View.VISIBLE);
                } else {
                    addDeviceLayout.setVisibility(View.GONE);
                    deviceAllList.setVisibility(View.VISIBLE);
                    deviceDataLayout.setVisibility(View.GONE);
                }
                if (ammeterAdapter == null) {
                    // 电表
                    ammeterAdapter = new BaseAmmeterAdapter(PowerStationInfo3Activity.this, ammeterList);
                    CustomView customView = PullParseUtil.getInstance()
                            .getCurrentActivity(getApplicationContext(), this.getClass().getName())
                            .getContainView("lv_ammeter").getCustomViewMap().get("1");
                    ammeterAdapter.setItemViewName(customView.getName());
                    deviceAllList.setAdapter(ammeterAdapter);
                } else {
                    ammeterAdapter.myNotifyDataSetChanged(ammeterList);
                }
            }else{
                if (ammeterDetailList.isEmpty()) {
                    addDeviceLayout.setVisibility(View.GONE);
                    deviceAllList.setVisibility(View.GONE);
                    deviceDataLayout.setVisibility(View.VISIBLE);
                } else {
                    addDeviceLayout.setVisibility(View.GONE);
                    deviceAllList.setVisibility(View.VISIBLE);
                    deviceDataLayout.setVisibility(View.GONE);
                }
                if (ammeterDetaiAdapter == null) {
                    // 红阳电表
                    ammeterDetaiAdapter = new BaseAmmeterDetailAdapter(PowerStationInfo3Activity.this, ammeterDetailList);
                    CustomView customView = PullParseUtil.getInstance()
                            .getCurrentActivity(getApplicationContext(), this.getClass().getName())
                            .getContainView("lv_ammeterdetail").getCustomViewMap().get("1");
                    ammeterDetaiAdapter.setItemViewName(customView.getName());
                    deviceAllList.setAdapter(ammeterDetaiAdapter);
                } else {
                    ammeterDetaiAdapter.myNotifyDataSetChanged(ammeterDetailList);
                }
            }
        }
        isoptimizerFirstFail = false;// 不论加载加载成功与否，都刷新第一页按钮显示，不禁用
        // The flat list's indicators and refresh time are updated for every category except
        // inverters.
        if (!"inverter".equals(indextFlag)) {
            saveSiteRefreshTime(deviceAllList, "remoteCurrentAlarm");
        }
    }

    /** 刷新没有更多数据 */
    public void handlerOptimizerNoMoreData(Message msg) {
        endLoadRemoteOptimizerFun();
        showDialog(getString(R.string.no_data));
    }

    /** 加载更多结束后，更新刷新框架，更新时间UI */
    private void endLoadRemoteOptimizerFun() {
        if (!"inverter".equals(indextFlag)) {
            deviceAllList.stopRefresh();// 刷新停止
            deviceAllList.stopLoadMore();// 加载更多停止
            String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
            deviceAllList.setRefreshTime(refreshTime);
        } else {
            addDeviceLayout.stopExRefresh();// 刷新停止
            addDeviceLayout.stopExLoadMore();// 加载更多停止
            String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
            addDeviceLayout.setExRefreshTime(refreshTime);

        }

        isoptimizerFirstFail = false;
    }

    /**
     * Merges the last fetched page into the display list of the current category, clearing it
     * first on page 1, and records the row count that load-more compares against.
     */
    private void optimizerListData() {
        if ("optimizer".equals(indextFlag)) {
            int alarmSize = optimizerTempArrayList.size();
            if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
                optimizerList.clear();
            }
            for (int i = 0; i < alarmSize; i++) {
                optimizerList.add(optimizerTempArrayList.get(i));
            }
            if (optimizerList.isEmpty()) {
                alarmMaxCount = 0;
            }
            alarmCurrentCount = optimizerList.size();
        } else if ("battery".equals(indextFlag)) {
            int alarmSize = batteryTempArrayList.size();
            if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
                batteryList.clear();
            }
            for (int i = 0; i < alarmSize; i++) {
                batteryList.add(batteryTempArrayList.get(i));
            }
            if (batteryList.isEmpty()) {
                alarmMaxCount = 0;
            }
            alarmCurrentCount = batteryList.size();
        } else if ("inverter".equals(indextFlag)) {
            if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
                mGroupArray.clear();
            }
            // The inverter fetch returns up to two lists: index 0 holds the smart loggers and index
            // 1 holds the inverters; before any fetch has answered there are none. Every smart
            // logger becomes a group with an empty child list, which its inverters fill later when
            // expanded.
            if (!feInverterTempArrayList.isEmpty() && !((List) feInverterTempArrayList.get(0)).isEmpty()) {
                for (int i = 0; i < ((List) feInverterTempArrayList.get(0)).size(); i++) {
                    mGroupArray.add(((List) feInverterTempArrayList.get(0)).get(i)); // 加入smartLogger，不扩展

                    childArray.add(new ArrayList());

                }
            }
            if (feInverterTempArrayList.size() > 1 && !((List) feInverterTempArrayList.get(1)).isEmpty()) {
                for (int i = 0; i < ((List) feInverterTempArrayList.get(1)).size(); i++) {
                    mGroupArray.add(((List) feInverterTempArrayList.get(1)).get(i)); // 加入逆变器，不扩展
                }
            }
            // Example: 2 smart loggers and 3 inverters give 5 groups, so the row count is 5.
            alarmCurrentCount = mGroupArray.size();
        } else if ("ammeter".equals(indextFlag)) {
            // The kind of meter decides which temp/display pair is merged: paged smart-logger
            // meters or the unpaged list.
            if (queryEquipment.getSmartLoggerMeter()) {
                int alarmSize = ammeterTempArrayList.size();

                if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
                    ammeterList.clear();
                }
                for (int i = 0; i < alarmSize; i++) {
                    ammeterList.add(ammeterTempArrayList.get(i));
                }
                if (ammeterList.isEmpty()) {
                    alarmMaxCount = 0;
                }
                alarmCurrentCount = ammeterList.size();
            }else{
                int alarmSize = ammeterDetailTempArrayList.size();

                if (alarmPageInt == 1) {// 为1时，从第一条数据开始显示
                    ammeterDetailList.clear();
                }
                for (int i = 0; i < alarmSize; i++) {
                    ammeterDetailList.add(ammeterDetailTempArrayList.get(i));
                }
                if (ammeterDetailList.isEmpty()) {
                    alarmMaxCount = 0;
                }
                alarmCurrentCount = ammeterDetailList.size();

            }
        }

    }

    // 设备列表刷新监听
    class MyOptimizerRefreshListener implements ListViewRefreshDataListener {
        // 下拉刷新
        @Override
        public void onRefreshData() {
            if (!isoptimizerFirstFail) {// 防止频繁点击
                isoptimizerFirstFail = true;
                alarmPageInt = 1;// 从第一页重新加载
                if ("optimizer".equals(indextFlag)) {
                    // -2 is the selection value written whenever a list is reloaded.
                    optimizerAdapter.setSelectItem = -2;
                } else if ("battery".equals(indextFlag)) {
                    batteryListAdapter.setSelectItem = -2;
                } else if ("ammeter".equals(indextFlag)) {
                    if (queryEquipment.getSmartLoggerMeter()) {
                        ammeterAdapter.setSelectItem = -2;
                    }
                }
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(optimizerThread);
            }
        }

        @Override
        public void onLoadMoreData() {
            if (!isoptimizerFirstFail) {// 防止频繁点击
                isoptimizerFirstFail = true;
                // alarmMaxCount is 0 after initcount, so this matches when no rows are shown; the
                // controller is then asked to send the no-more-data message.
                if (alarmMaxCount == alarmCurrentCount) {
                    optimizerControl.sendOptimizerNoMoreDataMsg();
                } else {
                    setLoadMoreFlag();
                    setOnloadMore();
                }
            }
        }
    }

    /**
     * Clears the row selection on the active adapter before another page loads; the inverter tree
     * and the unpaged meter list are left alone.
     */
    private void setLoadMoreFlag() {
        if ("optimizer".equals(indextFlag)) {
            optimizerAdapter.setSelectItem = -2;
        } else if ("battery".equals(indextFlag)) {
            batteryListAdapter.setSelectItem = -2;
        } else if ("ammeter".equals(indextFlag)) {
            if (queryEquipment.getSmartLoggerMeter()) {
                ammeterAdapter.setSelectItem = -2;
            }
        }
    }

    /**
     * 判断是否还有更多数据
     */
    private void setOnloadMore() {
        if (alarmMaxDateNum * alarmPageInt <= alarmCurrentCount) {// 当前页已满，加载下一页
            // The next page is submitted only when this preference is set or the station's meters
            // are not smart-logger meters. Otherwise nothing is fetched and the busy flag is
            // cleared, as after a short page.
            if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData",false)) {
                // Example: page size 10 with 20 rows shown makes the next page 20 / 10 + 1 = 3.
                alarmPageInt = alarmCurrentCount / alarmMaxDateNum+1;
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(optimizerThread);
            }else if (!queryEquipment.getSmartLoggerMeter()) {
                alarmPageInt = alarmCurrentCount / alarmMaxDateNum+1;
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(optimizerThread);
            } else {
                isoptimizerFirstFail = false;
            }
        } else {
            // The last page was short (for example 14 rows on page 2 of size 10), so no fetch
            // starts and the busy flag is released.
            isoptimizerFirstFail = false;
        }
    }

    /**
     * Fetches all meters of the plant in one unpaged call and appends them to the temp list, which
     * OptimizerThread cleared just before.
     */
    private void getAmmterHYFun(){
        List<AmmeterDetail> ammeters = handleAmmeterHYGetInput(bundle.getString("plantsn"));
        if (ammeters != null && !ammeters.isEmpty()) {
            ammeterDetailTempArrayList.addAll(ammeters);
        }
    }

    private List<AmmeterDetail> handleAmmeterHYGetInput(String plantsn) {
        return optimizerControl.getAmmeterHYArrybean(plantsn);
    }

    private void sendAmmterHYFunMsg() {
        if (!this.isCancleOper) {
            optimizerControl.sendPowerRefushAlarmList();
        }
    }

    // 未取消时通过发送消息刷新界面
    private void sendAmmterFunMsg() {
        if (!this.isCancleOper) {
            optimizerControl.sendPowerRefushAlarmList();
        }
    }

    /**
     * Paged smart-logger meter fetch. The empty parameter map goes through setBatteryParam on the
     * shared request type, and a lost connection sends the connection-failure message instead of
     * storing data.
     */
    private void getAmmterFun() {// 获取当前页数据
        PlantDataGetInput plantData = new PlantDataGetInput();
        plantData.setPageCount(alarmMaxDateNum);
        plantData.setPageNum(alarmPageInt);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        plantData.setPlantsn(bundle.getString("plantsn"));
        plantData.setBatteryParam(hashMap);
        List<Ammeter> ammeters = handleAmmeterGetInput(plantData);
        if(!GlobalStore.getIsContectFail()) {
            if (ammeters != null && !ammeters.isEmpty()) {
                ammeterTempArrayList.addAll(ammeters);
            }
        }else {
            optimizerControl.sendConnectFail();
        }
    }

    /**
     * Progress dialog whose cancel listener belongs to the optimizer controller.
     */
    private void displyOptimizerProgress() {
        ProgressUtil.show(getResources().getString(R.string.loading_msg), optimizerControl.getHandlerUtil().setCancleListener());
    }

    /**
     * Builds one paged request for the plant and calls the fetch that matches indextFlag; meters
     * use their own fetches. Each temp list is replaced only when the result is non-empty. The
     * connection check runs after the call whatever the category.
     */
    private void getSiteOptimizerListFun() {// 获取当前页数据
        PlantDataGetInput plantData = new PlantDataGetInput();
        plantData.setPageCount(alarmMaxDateNum);
        plantData.setPageNum(alarmPageInt);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        plantData.setPlantsn(plantsn);
        plantData.setBatteryParam(hashMap);
        if ("optimizer".equals(indextFlag)) {
            List<Optimizer> optimizers = handlePlantDataGetInput(plantData);
            if (optimizers != null && !optimizers.isEmpty()) {
                optimizerTempArrayList.clear();
                optimizerTempArrayList.addAll(optimizers);
            }
        } else if ("battery".equals(indextFlag)) {
            List<BatteryData> batteryDatas = handleBatteryDataGetInput(plantData);
            if (batteryDatas != null && !batteryDatas.isEmpty()) {
                batteryTempArrayList.clear();
                batteryTempArrayList.addAll(batteryDatas);
            }
        } else if ("inverter".equals(indextFlag)) {
            // The inverter result is kept untyped because its elements are themselves lists (smart
            // loggers, then inverters).
            List feInverters = handleFeInverterDataGetInput(plantData);
            if (feInverters != null && !feInverters.isEmpty()) {
                feInverterTempArrayList.clear();
                feInverterTempArrayList.addAll(feInverters);
            }
        }
        if(GlobalStore.getIsContectFail()) {
            optimizerControl.sendConnectFail();
        }
    }

    private List<Ammeter> handleAmmeterGetInput(PlantDataGetInput inputBean) {
        return optimizerControl.getAmmeterArrybean(inputBean);
    }

    private List<Optimizer> handlePlantDataGetInput(PlantDataGetInput inputBean) {
        return optimizerControl.getOptimizerArrybean(inputBean);
    }

    private List handleFeInverterDataGetInput(PlantDataGetInput inputBean) {
        return optimizerControl.getFeInverterDataArrybean(inputBean);
    }

    private List<BatteryData> handleBatteryDataGetInput(PlantDataGetInput inputBean) {
        return optimizerControl.getBatteryDataArrybean(inputBean);
    }

    // 未取消时通过发送消息刷新界面
    private void sendOptimizerDataMsg() {
        if (!this.isCancleOper) {
            optimizerControl.sendPowerRefushAlarmList();
        }
    }

    /**
     * A fresh OptimizerThread becomes the instance that later pull gestures resubmit; it reads
     * indextFlag when it runs, not when it is created.
     */
    public void startOptimizerThread() {
        if (optimizerThread != null) {
            optimizerThread = null;
        }
        optimizerThread = new OptimizerThread();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(optimizerThread);
    }

    /** 查询优化器详情 */
    private void requestOptimizerData() {
        // The runnable requests the tapped optimizer's detail with the bundle filled by
        // onItemClick and passes it to the controller for display.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg),
                        optimizerControl.getHandlerUtil().setCancleListener());
                optimizerDetailData = optimizerControl.getViewOptimizerDetailData(optimizerCurrentDetailBundle);
                optimizerControl.dealWithOptimizerDetailData(optimizerDetailData);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);
    }

    /** 显示优化器详情 */
    public void handlerShowOptimiterViewDetail(Message msg) {
        // Position minus one is the adapter index, as for alarms.
        optimizerAdapter.setSelectItem = optimizerDetailPosition - 1;
        optimizerAdapter.optimizerDetailData = optimizerDetailData;
        optimizerAdapter.notifyDataSetChanged();
    }

    /** 查询设备列表 */
    public void queryEquipmentType() {
        // The runnable fetches which device types the plant has and hands the result to the
        // controller via sendQueryEquipmentFlash; the ammeter branches elsewhere depend on this
        // result.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg),
                        optimizerControl.getHandlerUtil().setCancleListener());
                queryEquipment = optimizerControl.getQueryEquipmentData(plantsn);
                optimizerControl.sendQueryEquipmentFlash(queryEquipment);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);
    }

    /** 显示查询设备信息 */
    public void handlerShowQueryEquipment(Message msg) {
        // judgeShow must run first: it sets indextFlag to the first available category, which
        // getDeviceList then fetches.
        judgeShow();
        getDeviceList(indextFlag);// 获取当前类型的设备列表
    }

    /**
     * Shows a tab for each device type present and picks the first category by priority: inverter
     * or smart logger, then optimizer, then battery, then meters. Example: a plant with only
     * batteries and meters hides inverter and optimizer tabs and starts on battery; a plant with
     * only meters starts on ammeter. With no types at all indextFlag is left as it was and the
     * no-data panel is shown.
     */
    private void judgeShow() {
        if (queryEquipment.getInverter() || queryEquipment.getSmartLogger()) {
            // 逆变器
            inverter.setVisibility(View.VISIBLE);
            indextFlag = "inverter";
            if (queryEquipment.getOptimizer()) {
                optimizer.setVisibility(View.VISIBLE);
            } else {
                optimizer.setVisibility(View.GONE);
            }
            if (queryEquipment.getBattery()) {
                battery.setVisibility(View.VISIBLE);
            } else {
                battery.setVisibility(View.GONE);
            }
            if (queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter()) {
                ammeter.setVisibility(View.VISIBLE);
            } else {
                ammeter.setVisibility(View.GONE);
            }
        } else {
            inverter.setVisibility(View.GONE);
            if (queryEquipment.getOptimizer()) {
                // 优化器
                indextFlag = "optimizer";
                optimizer.setVisibility(View.VISIBLE);
                if (queryEquipment.getBattery()) {
                    battery.setVisibility(View.VISIBLE);
                } else {
                    battery.setVisibility(View.GONE);
                }
                if (queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter()) {
                    ammeter.setVisibility(View.VISIBLE);
                } else {
                    ammeter.setVisibility(View.GONE);
                }
            } else {
                optimizer.setVisibility(View.GONE);
                if (queryEquipment.getBattery()) {
                    indextFlag = "battery";
                    battery.setVisibility(View.VISIBLE);
                } else {
                    battery.setVisibility(View.GONE);
                }
                // Without batteries a station's meters are the category shown first.
                if (queryEquipment.getBattery() && (queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter())) {
                    ammeter.setVisibility(View.VISIBLE);
                } else {
                    ammeter.setVisibility(View.GONE);
                    if (queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter()) {
                        indextFlag = "ammeter";
                        ammeter.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /* 当前没有设备显示nodata */
        Boolean isNoData = true;
        if ((queryEquipment.getInverter() || queryEquipment.getSmartLogger()) || queryEquipment.getOptimizer() || queryEquipment.getBattery()
                || queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter()) {
            isNoData = false;
        }

        /* 只有一类设备时不显示设备类型标题 */
        Boolean isTitleData = true;
        // Each of these four tests matches a plant with exactly one category; for example a plant
        // with only optimizers hides the tab row.
        if ((queryEquipment.getInverter() || queryEquipment.getSmartLogger()) && !queryEquipment.getOptimizer()
                && !queryEquipment.getBattery() && !queryEquipment.getInverterMeter()
                && !queryEquipment.getSmartLoggerMeter()) {
            isTitleData = false;
        }
        if (!queryEquipment.getInverter() && !queryEquipment.getSmartLogger() && queryEquipment.getOptimizer()
                && !queryEquipment.getBattery() && !queryEquipment.getInverterMeter()
                && !queryEquipment.getSmartLoggerMeter()) {
            isTitleData = false;
        }
        if (!queryEquipment.getInverter() && !queryEquipment.getSmartLogger() && !queryEquipment.getOptimizer()
                && queryEquipment.getBattery() && !queryEquipment.getInverterMeter()
                && !queryEquipment.getSmartLoggerMeter()) {
            isTitleData = false;
        }
        if (!queryEquipment.getInverter() && !queryEquipment.getSmartLogger() && !queryEquipment.getOptimizer()
                && !queryEquipment.getBattery()
                && (queryEquipment.getInverterMeter() || queryEquipment.getSmartLoggerMeter())) {
            isTitleData = false;
        }
        if (isTitleData) {
            titleLyout.setVisibility(View.VISIBLE);
        } else {
            titleLyout.setVisibility(View.GONE);
        }
        if (isNoData) {
            // No devices at all overrides the tab-row decision and shows only the no-data panel.
            titleLyout.setVisibility(View.GONE);
            addDeviceLayout.setVisibility(View.GONE);
            deviceAllList.setVisibility(View.GONE);
            deviceDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /********************** 查询概览 *********************************/
    private void queryGenneralData() {
        // The runnable shows progress, blocks on the overview request for this plant, and passes
        // the result to the controller.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                ProgressUtil.show(PowerStationInfo3Activity.this.getString(R.string.loading_msg),
                        optimizerControl.getHandlerUtil().setCancleListener());
                genneralData = optimizerControl.getGenneralData(plantsn);
                optimizerControl.sendGenneralDataFlash(genneralData);
            }
        };
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(run);
    }

    public void handlerShowGenneral(Message msg) {
        // The single overview result is wrapped in a list because the adapter takes lists.
        List<GenneralData> genneralDatas = new ArrayList<GenneralData>();
        genneralDatas.add(genneralData);
        if (powerStationSumarryAdapter == null) {
            // The first overview builds the adapter with the createTime view, the hide-energy flag
            // and the plant serial; later results stop the pull indicator and replace the data.
            powerStationSumarryAdapter = new PowerStationSumarryAdapter(context, createTime, isNotShowEnergyData, plantsn);
            powerStationSumarryAdapter.addList(genneralDatas);
            powerView.setAdapter(powerStationSumarryAdapter);
        } else {
            powerView.stopRefresh(); //刷新停止
            powerStationSumarryAdapter.myNotifyDataSetChanged(genneralDatas);
        }
    }

    private void showDialog(String message) {
        // Modal dialog on the activity GlobalStore reports as current; it ignores outside taps and
        // Back. When the camera-permission flag is set, OK opens the app settings and clears the
        // flag.
        MyOwnDialog myOwnDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
            @Override
            public void okClick() {
                if (isGetPermission) {
                    isGetPermission = false;
                    PermissionUtil.getAppDetailSettingIntent(PowerStationInfo3Activity.this);
                }
                super.okClick();
            }
        };
        myOwnDialog.setCanceledOnTouchOutside(false);
        myOwnDialog.setCancelable(false);
        myOwnDialog.show();
    }

    /**
     * Lets other classes read the hide-energy setting captured at start-up.
     */
    public boolean isNotShowEnergy() {
        return isNotShowEnergyData;
    }

    @Override
    protected int getFragmentLayoutId() {
        // Layout the base activity inflates for this screen.
        return R.layout.power_station_detail;
    }

    @Override
    protected int getFragmentContentViewId() {
        // Root container id; the picture popup is anchored to this view.
        return R.id.powerStationDetail;
    }

     @Override  
     public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {  
         // A child row is an inverter under a smart logger; its detail screen is opened with the
         // extra type "summary".
         FeInverter feinverter = (FeInverter) expandableListViewAdapter.getChild(groupPosition, childPosition);
         int inverterSN = feinverter.getInverterSN();
         String inverterName = feinverter.getInverterName();
         Intent intent = new Intent(PowerStationInfo3Activity.this, InverterDetailActivity.class);
         intent.putExtra("inverterSN", inverterSN);
         intent.putExtra("inverterName", inverterName);
         intent.putExtra("type","summary");
         startActivity(intent);
         return false;  
     }  

    @Override  
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) { 
        // Smart-logger groups toggle: an expanded one is collapsed, and a collapsed one resets
        // child paging and fetches its inverters, which expand later. It returns false so the
        // list's own group-click handling also runs. Any other group is an inverter: it opens the
        // detail screen and returns true to consume the click.
        if(expandableListViewAdapter.getGroup(groupPosition).getClass().equals(SmartLogger.class) ){
            inverterBundle.clear();
            SmartLogger slogger = (SmartLogger) expandableListViewAdapter.getGroup(groupPosition);
            inverterTwoPosition = groupPosition;
            inverterBundle.putString("smartLoggerSN", slogger.getSmartLoggerSN());
            if (addDeviceLayout.isGroupExpanded(groupPosition)) {
                addDeviceLayout.collapseGroup(groupPosition);
            } else {
                initcount2();
                startInverterTwoThread(); //获取下级子列表
            }
        return false;
        }else {
            FeInverter feinverter = (FeInverter) expandableListViewAdapter.getGroup(groupPosition);
            int inverterSN = feinverter.getInverterSN();
            String inverterName = feinverter.getInverterName();
            Intent intent = new Intent(PowerStationInfo3Activity.this, InverterDetailActivity.class);
            intent.putExtra("inverterSN", inverterSN);
            intent.putExtra("inverterName", inverterName);
            startActivity(intent);
            return true;
        }
    }

    // 逆变器（二级列表）
    public void handlerInverterTwoList(Message msg) {
        // Merges the fetched page of child inverters and then copies it into the tapped group.
        setInverterTwoListData();
        showInverterTwoList();
    }

    private void showInverterTwoList() {
        // The group at inverterTwoPosition is a smart logger, and smart loggers lead mGroupArray,
        // so childArray has an entry at that index.
        List<FeInverter> childTmp = childArray.get(inverterTwoPosition);
        if (inverterTwoArrayList.isEmpty()){
            // An empty result only shows a toast, so the group stays collapsed.
            ToastUtils.mesToastTip(getString(R.string.no_data));
        }else{
            if (!childTmp.isEmpty()) {
                childTmp.clear();
            }
            for (int i = 0; i < inverterTwoArrayList.size(); i++) {
                childTmp.add(inverterTwoArrayList.get(i));
            }
            expandableListViewAdapter.setMyNotifyDataSetChanged(mGroupArray, childArray);
            // Expanding triggers MyOnGroupExpandListener, which collapses every other group.
            addDeviceLayout.expandGroup(inverterTwoPosition, true);
        }
        isAlarmStationFlag = false;
        // This updates the alarm list's pull indicators and stores the time under
        // "remoteCurrentAlarmreftime".
        saveInverterTwoRefreshTime(inAlarmList, "remoteCurrentAlarm");
    }

    /**
     * Stops both pull indicators of the given list and shows the refresh time saved under name
     * plus "reftime".
     */
    public void saveInverterTwoRefreshTime(RefreshListView refreshListView, String name) {
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(name + "reftime");
        refreshListView.setRefreshTime(refreshTime);
    }

    /** 刷新没有更多数据 */
    public void handlerInverterTwoNoMoreData(Message msg) {
        endInverterTwoLoadRemoteAlarmFun();
        ToastUtils.mesToastTip(getString(R.string.no_data));
    }

    /** 加载更多结束后，更新刷新框架，更新时间UI */
    private void endInverterTwoLoadRemoteAlarmFun() {
        addDeviceLayout.stopExRefresh();// 刷新停止
        addDeviceLayout.stopExLoadMore();// 加载更多停止
        String refreshTime = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
        addDeviceLayout.setExRefreshTime(refreshTime);
        isAlarmStationFlag = false;
    }

    /**
     * Page 1 clears the accumulated children; each page is appended, and invterCurrentCount
     * becomes the total. When nothing has been gathered, invterMaxDateNum is set to 0.
     */
    private void setInverterTwoListData() {
        int tempSize = inverterTempArrayList.size();
        if (invterPageInt == 1) {// 为1时，从第一条数据开始显示
            inverterTwoArrayList.clear();
        }
        for (int i = 0; i < tempSize; i++) {
            inverterTwoArrayList.add(inverterTempArrayList.get(i));//将刷新的列表添加
        }
        if (inverterTwoArrayList.isEmpty()) {
            invterMaxDateNum = 0;
        }
        invterCurrentCount = inverterTwoArrayList.size();
    }

    @SuppressLint("NewApi")
    private void getInverterTwoListFun() {
        // Requests one page of the inverters under the smart logger stored in inverterBundle and
        // appends a non-empty result to the temp list, which InverterTwoThread cleared first.
        InverterTwoGetInput invterGet = new InverterTwoGetInput();
        invterGet.setPageCount(invterMaxDateNum);
        invterGet.setPageNum(invterPageInt);
        invterGet.setSmartLoggerSN(inverterBundle.getString("smartLoggerSN"));
        List<FeInverter> invterDataList = handleInverterTwoGetInput(invterGet);
        if (invterDataList != null && !invterDataList.isEmpty()) {
            inverterTempArrayList.addAll(invterDataList); //将新刷新的数据添加到tempList里
        }
    }

    private List<FeInverter> handleInverterTwoGetInput(InverterTwoGetInput inputBean) {
        return optimizerControl.getFeInverterArrybean(inputBean);
    }

    // 未取消时通过发送消息刷新界面
    private void sendInverterTwoDataMsg() {
        if (!this.isCancleOper) {
            optimizerControl.sendInverterTwoRefushAlarmList();
        }
    }

    /**
     * Builds a new child-fetch runnable for the current inverterBundle and submits it on its own
     * executor.
     */
    private void startInverterTwoThread() {
        if (inverterTwoThread != null) {
            inverterTwoThread = null;
        }
        inverterTwoThread = new InverterTwoThread();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(inverterTwoThread);
    }

    /**
     * One device fetch for the current category: show progress, reset the cancel flag, clear the
     * matching temp list, fetch, then ask for the refresh message. The inverter branch leaves its
     * temp list to getSiteOptimizerListFun, which replaces it only on a non-empty result. The
     * meter kind chooses between the paged and the unpaged meter fetch.
     */
    private class OptimizerThread implements Runnable {

        @Override
        public void run() {
            displyOptimizerProgress();
            isCancleOper = false;
            if ("optimizer".equals(indextFlag)) {
                optimizerTempArrayList.clear();
                getSiteOptimizerListFun(); // 获取优化器数据
                sendOptimizerDataMsg();
            } else if ("battery".equals(indextFlag)) {
                batteryTempArrayList.clear();
                getSiteOptimizerListFun(); // 获取储能数据
                sendOptimizerDataMsg();
            } else if ("inverter".equals(indextFlag)) {
                getSiteOptimizerListFun();
                sendOptimizerDataMsg();
            } else if ("ammeter".equals(indextFlag)) {
                if (queryEquipment.getSmartLoggerMeter()) {
                    ammeterTempArrayList.clear();
                    getAmmterFun(); // 获取电表数据
                    sendAmmterFunMsg();
                }else{
                    ammeterDetailTempArrayList.clear();
                    getAmmterHYFun();
                    sendAmmterHYFunMsg();
                }
            }
        }
    }

    /**
     * Child-inverter fetch: progress, cancel reset, cleared temp list, paged fetch, then the
     * inverter-tree refresh message.
     */
    private class InverterTwoThread implements Runnable {
        @Override
        public void run() {
            displyProgress();
            isCancleOper = false;
            inverterTempArrayList.clear();
            getInverterTwoListFun();
            sendInverterTwoDataMsg();
        }
    }

    /**
     * Alarm fetch for the current alarm page, ending with the refresh message that triggers the
     * merge and show steps.
     */
    private class AlarmThread implements Runnable {

        @Override
        public void run() {
            displyProgress();
            isCancleOper = false;
            alrmTempArrayList.clear(); //将缓存数据清理，表示先把上次的数据清理后再添加新的数据
            getSiteAlarmListFun();
            sendDataMsg();
        }
    }

    /**
     * Public entry point for the overview fetch, used at start-up and by the overview pull-down.
     */
    public void searchQueryGenneral() {
        queryGenneralData();
    }

    // 逆变器下页码加载
    public void setInvterTwoPageCount() {
        // Example: page size 10 on page 1 with 7 children is short, so no-more-data is sent; with
        // 10 children the next page is 10 / 10 + 1 = 2 and another fetch starts.
        if (invterMaxDateNum * invterPageInt > invterCurrentCount) {// 当前页未满，没有更多数据
            alarmControl.sendInverterTwoNoMoreDataMsg();// 发送没有更多数据消息
        } else {
            invterPageInt = invterCurrentCount / invterMaxDateNum + 1;
            startInverterTwoThread();
        }
    }

    /**
     * Alarm pull gestures, guarded by isAlarmStationFlag. Refresh reloads page 1 and load-more
     * fetches the next page. Both resubmit siteAlarmThread and touch alrmAdapter, so startThread
     * and a first shown alarm list are preconditions.
     */
    class MyRefreshListener implements ListViewRefreshDataListener {
        // 下拉刷新
        @Override
        public void onRefreshData() {
            if (!isAlarmStationFlag) {// 防止频繁点击
                isAlarmStationFlag = true;
                alarmPageInt = 1;
                alrmAdapter.setSelectItem = -2;
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(siteAlarmThread);
            }
        }

        @Override
        public void onLoadMoreData() {
            if (!isAlarmStationFlag) {// 防止频繁点击
                isAlarmStationFlag = true;
                // A page shorter than alarmMaxDateNum was the last one.
                if (alarmMaxDateNum * alarmPageInt > alarmCurrentCount) {
                    alarmControl.sendAlarmNoMoreDataMsg();
                } else {
                    alrmAdapter.setSelectItem = -2;
                    // Example: 20 alarms shown with page size 10 makes the next page 3.
                    alarmPageInt = alarmCurrentCount / alarmMaxDateNum + 1;
                    ExecutorService pool = Executors.newSingleThreadExecutor();
                    pool.submit(siteAlarmThread);
                }
            }
        }
    }

    /**
     * Collapses every group except the one just expanded, so at most one smart logger's inverters
     * are visible.
     */
    private class MyOnGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
            int len = addDeviceLayout.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < len; i++) {
                if (i != groupPosition) {
                    addDeviceLayout.collapseGroup(i);
                }
            }

        }

    }

}
