/*
 * Hosts the three-page home screen: a ViewPager of overview, power station and settings fragments,
 * a bottom bar of three tabs kept in step with the current page, and a logout flow started from
 * the back key. onCreate runs initView, registerListener and initDataBeforeViewShow in that order,
 * because the listeners need the views and the adapter needs the pager. The back key opens a
 * confirm dialog, and its OK button runs requesExittData on a worker thread. The result goes
 * through deawithData to the handler as REQUEST_EXIT_MSG or REQUEST_EXIT_FAILED, which reach
 * handlerShowViewDetail or handlerRequestMessageFailed; either can end in ActivitysPool.exitApp.
 */
package com.huawei.netecosolar.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.Logout;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.HomeFremgentControl;
import com.huawei.netecosolar.ui.base.LanguageUtil;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.dialog.ConfirmDialog;
import com.huawei.netecosolar.ui.fragent.HomeSetting;
import com.huawei.netecosolar.ui.fragent.IntroductionFragment;
import com.huawei.netecosolar.ui.fragent.PowerStrionFragment;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Chosen in onCreate from the requested orientation, and used again in onResume to recheck the
     * screen width and height.
     */
    public MultiScreenTool mstDc = null;
    /**
     * Static so that other classes can reach the pager through getHomeViewPager; it holds the
     * pager of the HomeActivity most recently set up.
     */
    private static ViewPager homeViewPager;
    /**
     * Passed to CryptUtils.getScerets to build the roarand field of the logout request.
     */
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    private HomeFremgentControl powerControl;
    /**
     * Holds the last non-null logout response; it is written on the worker thread and read later
     * by handlerShowViewDetail.
     */
    Logout exit = null;

    /**
     * 注销
     */
    public static final int REQUEST_EXIT_FAILED = 5015;
    /**
     * Message codes sent by deawithData; initHandler pairs each one with the name of the method
     * below that handles it.
     */
    public static final int REQUEST_EXIT_MSG = 5017;
    /**
     * Null until initHandler runs at the end of initDataBeforeViewShow, so deawithData relies on
     * onCreate having completed.
     */
    private Handler handler;
    HandlerUtil handlerUtil;
    private Logout exitData;
    private Communicator communicator;

    /**
     * Named in the REQUEST_EXIT_FAILED mapping, so a logout request that returns no response still
     * exits the app.
     */
    public void handlerRequestMessageFailed(Message msg) {
        doExitLogin();
    }

    /**
     * 总览、电站、设置 3个按钮
     */
    private ImageView powerStationGeneral = null;
    private ImageView powerStation = null;
    private ImageView powerstationSettings = null;
    /**
     * 总览、电站、设置 3个按钮父布局
     */
    private LinearLayout powerStationGeneralLy = null;
    private LinearLayout powerStationLy = null;
    private LinearLayout powerstationSettingsLy = null;
    /**
     * 总览、电站、设置 3个按钮显示的文字
     */
    private TextView general = null;
    private TextView powerstation = null;
    private TextView settings = null;
    // 总览、电站、设置 3个按钮父布局及显示的文字定义结束

    // 左右滑动集合
    private List<android.support.v4.app.Fragment> list = new ArrayList<android.support.v4.app.Fragment>();
    public IntroductionFragment introductionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Set before anything else, because the logout dialog in onKeyDown is built on
        // GlobalStore.getCurrentActivity().
        GlobalStore.setCurrentActivity(this);
        ActivitysPool.push(this);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mstDc = MultiScreenTool.singleTonHolizontal();
        } else {
            mstDc = MultiScreenTool.singleTonVertical();
        }
        // Scales the root home layout for the chosen orientation before initView looks up the
        // child views.
        mstDc.adjustView(findViewById(R.id.home));
        initView();
        registerListener();
        initDataBeforeViewShow();
    }

    public static ViewPager getHomeViewPager() {
        return homeViewPager;
    }

    public static void setHomeViewPager(ViewPager homeViewPager) {
        HomeActivity.homeViewPager = homeViewPager;
    }

    protected void initView() {
        setHomeViewPager((ViewPager) findViewById(R.id.homeViewPager));
        powerStationGeneral = (ImageView) findViewById(R.id.power_station_general);
        powerStation = (ImageView) findViewById(R.id.power_station);
        powerstationSettings = (ImageView) findViewById(R.id.powerstation_settings);
        general = (TextView) findViewById(R.id.general);
        powerstation = (TextView) findViewById(R.id.powerstation);
        settings = (TextView) findViewById(R.id.settings);
        powerStationGeneralLy = (LinearLayout) findViewById(R.id.power_station_general_ly);
        powerStationLy = (LinearLayout) findViewById(R.id.power_station_ly);
        powerstationSettingsLy = (LinearLayout) findViewById(R.id.powerstation_settings_ly);
        // 选中
        powerStationGeneral.setBackgroundDrawable(getResources().getDrawable(R.drawable.general_true));
        general.setTextColor(getResources().getColor(R.color.register));

        // 未选中
        powerStation.setBackgroundDrawable(getResources().getDrawable(R.drawable.power_station_checkfalse));
        powerstation.setTextColor(getResources().getColor(R.color.powerstation_text));
        powerstationSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.powerstation_settings_checkfalse));
        settings.setTextColor(getResources().getColor(R.color.powerstation_text));
    }

    protected void registerListener() {
        // Keeps the bottom bar in step with the page, whether the page changes by a swipe or
        // through onClick.
        homeViewPager.setOnPageChangeListener(new ViewChangeListener());
        powerStationGeneralLy.setOnClickListener(this);
        powerStationLy.setOnClickListener(this);
        powerstationSettingsLy.setOnClickListener(this);
    }

    protected void initDataBeforeViewShow() {
        // 状态栏颜色处理
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        // 左右滑动集合赋值fragment
        list.add(new IntroductionFragment());
        list.add(new PowerStrionFragment());
        list.add(new HomeSetting());
        // adapter适配器绑定滑动集合与viewpager
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        homeViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every other page loaded next to the current one.
        homeViewPager.setOffscreenPageLimit(3);
        setHomeViewPager(homeViewPager);
        // Kept so that onResume can mark the overview page visible without going through the
        // pager.
        introductionFragment = (IntroductionFragment) list.get(0);

        // 实例化注销handler
        initHandler();
    }

    private void initHandler() {

        // HandlerUtil receives this map from message codes to method names on this activity, and
        // the handler it returns is the one deawithData posts to.
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(REQUEST_EXIT_FAILED, "handlerRequestMessageFailed");
        map.put(REQUEST_EXIT_MSG, "handlerShowViewDetail");
        handlerUtil = new HandlerUtil(this, map);
        handler = handlerUtil.getHandler();
    }

    @Override
    protected void onResume() {
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        GlobalStore.setCurrentActivity(this);
        ActivitysPool.push(this);
        // 检查屏幕宽高的变化
        mstDc.checkWidthAndHeight();

        super.onResume();
        if (HomeActivity.getHomeViewPager() != null) {
            // Only page 0 is told it is visible again on resume; pages 1 and 2 get no such call.
            if (HomeActivity.getHomeViewPager().getCurrentItem() == 0) {
                introductionFragment.setUserVisibleHint(true);
            }
        }
    }

    // 三种类型的页面的按钮监听事件
    @Override
    public void onClick(View v) {
        // A tap here only moves the pager; the tab images and colors change in
        // ViewChangeListener.onPageSelected.
        switch (v.getId()) {
            case R.id.power_station_general_ly: {
                // 点击了总览按钮
                homeViewPager.setCurrentItem(0);
                break;
            }
            case R.id.power_station_ly: {
                // 点击了电站按钮
                homeViewPager.setCurrentItem(1);
                break;
            }
            case R.id.powerstation_settings_ly: {
                // 点击了设置按钮
                homeViewPager.setCurrentItem(2);
                break;
            }
            default:
                break;
        }
    }

    // 按返回键时弹出注销确认对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the dialog; auto-repeated events are
        // ignored.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            // 弹出确认对话框
            ConfirmDialog exitDialog = new ConfirmDialog(GlobalStore.getCurrentActivity(), getResources().getString(R.string.logout_msg), true) {

                @Override
                public void okClick() {
                    super.okClick();
                    requesExittData();
                }
            };
            // The dialog cannot be dismissed by tapping outside it or by pressing back, and only
            // okClick starts the logout request.
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
            exitDialog.show();
        }
        // The key event is always reported as not handled, whether or not the dialog opened.
        return false;
    }

    private void requesExittData() {
        // The request is built and sent on the worker thread, and its outcome reaches the UI only
        // through the handler messages sent by deawithData.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(HomeActivity.this.getString(R.string.loading_msg), handlerUtil.setCancleListener());
                Map<String, String> contentMap = new HashMap<String, String>();
                // The request carries the client id and a value that CryptUtils derives from
                // rorandSecret, and is sent with the type code 1009.
                contentMap.put("terminalCode", DeviceIdUtil.getClientId());
                contentMap.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
                Response forResponse = MyApplication.getCommunicator().sendRequest("1009", contentMap);
                // A null response leaves exit unchanged, so when the first request gets no
                // response, deawithData receives null and reports a failure.
                if (forResponse != null) {
                    exit = (Logout) forResponse;
                }
                deawithData(exit);
            }
        };
        // A new single-thread executor is created for each logout request, and ends after it.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(r);
        executorService.shutdown();
    }

    private void deawithData(Logout exit) {
        // Example: a non-null Logout sends REQUEST_EXIT_MSG, which reaches handlerShowViewDetail;
        // null sends REQUEST_EXIT_FAILED, which reaches handlerRequestMessageFailed.
        if (exit != null) {
            handler.sendEmptyMessage(REQUEST_EXIT_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_EXIT_FAILED);
        }
    }

    public void handlerShowViewDetail(Message msg) {
        // Only a result equal to success exits the app; any other result, null included, leaves
        // the home screen open and does nothing more here.
        if ("success".equals(exit.getResult())) {
            doExitLogin();
        }
    }

    private void doExitLogin() {
        // Shared by the failed-request path and the successful-logout path.
        ActivitysPool.exitApp();
    }

    /**
     * 适配器绑定上面集合与viewpager
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // 设置界面个数
        @Override
        public int getCount() {
            // The list is filled in initDataBeforeViewShow before this adapter is created, so the
            // count is 3.
            return list.size();
        }

        // 获取每个界面
        @Override
        public Fragment getItem(int positonId) {
            // Returns the fragment built in initDataBeforeViewShow at that position instead of
            // creating a new one.
            return list.get(positonId);
        }

    }

    /**
     * 不同页面切换监听，切换底部按钮的选中样式
     */
    public class ViewChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int positionId) {
        }

        @Override
        public void onPageScrolled(int positionId, float flaotOffsetNum, int pixels) {
        }

        @Override
        @SuppressLint({ "ResourceAsColor", "NewApi" })
        public void onPageSelected(int positionId) {
            // Each branch highlights one tab with its true drawable and the register color, and
            // gives the other two their false drawable and the powerstation_text color; any other
            // position changes nothing.
            if (positionId == 0) {// 总览
                powerStationGeneral.setBackground(getResources().getDrawable(R.drawable.general_true));
                general.setTextColor(getResources().getColor(R.color.register));
                powerStation.setBackground(getResources().getDrawable(R.drawable.power_station_checkfalse));
                powerstation.setTextColor(getResources().getColor(R.color.powerstation_text));
                powerstationSettings.setBackground(getResources().getDrawable(R.drawable.powerstation_settings_checkfalse));
                settings.setTextColor(getResources().getColor(R.color.powerstation_text));
            } else if (positionId == 1) {// 电站
                powerStationGeneral.setBackground(getResources().getDrawable(R.drawable.general_false));
                general.setTextColor(getResources().getColor(R.color.powerstation_text));
                powerStation.setBackground(getResources().getDrawable(R.drawable.power_station_checktrue));
                powerstation.setTextColor(getResources().getColor(R.color.register));
                powerstationSettings.setBackground(getResources().getDrawable(R.drawable.powerstation_settings_checkfalse));
                settings.setTextColor(getResources().getColor(R.color.powerstation_text));
            } else if (positionId == 2) {// 设置
                powerStationGeneral.setBackground(getResources().getDrawable(R.drawable.general_false));
                general.setTextColor(getResources().getColor(R.color.powerstation_text));
                powerStation.setBackground(getResources().getDrawable(R.drawable.power_station_checkfalse));
                powerstation.setTextColor(getResources().getColor(R.color.powerstation_text));
                powerstationSettings.setBackground(getResources().getDrawable(R.drawable.powerstation_settings_checktrue));
                settings.setTextColor(getResources().getColor(R.color.register));
            }
        }
    }

}
