/*
 * Runs a four-step device access wizard: choose devices, fill in per-device details, pick an
 * existing plant or describe a new one, then send everything to the server and show the result.
 * The int judgeLayout holds the current step. onClick, back, onKeyDown and the reply handlers move
 * it up or down and then call exchangeView, which hides every step fragment and adds or shows the
 * one for that step. Server calls run on a single-thread executor through
 * DeviceAccessActivityControl, and their results land in fields that the public handle methods
 * read instead of their Message. DeviceAndNewPower keeps the step indicator in line with the
 * current step.
 */
package com.huawei.netecosolar.ui.fragent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.AccessNowPlant;
import com.huawei.netecosolar.domain.AddPowerReturnData;
import com.huawei.netecosolar.domain.CheckGroupName;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.domain.SeriesData;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.LauncherActivity;
import com.huawei.netecosolar.ui.activitycontrol.DeviceAccessActivityControl;
import com.huawei.netecosolar.ui.base.LanguageUtil;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.view.DeviceDetailView;
import com.huawei.netecosolar.view.DeviceHasPowerStationView;
import com.huawei.netecosolar.view.DeviceNewPowerSattionView;
import com.huawei.netecosolar.view.DeviceSelectView;
import com.huawei.netecosolar.view.DeviceShowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DeviceAccessFragentActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Chosen in onCreate from the requested orientation, then used to scale the root layout.
     */
    public MultiScreenTool mstDc = null;

    private Button next = null;

    private ImageView backTop = null;

    private TextView operation = null;

    private TextView topTitle = null;

    private TextView picture2 = null;

    private TextView pictureLine2 = null;

    private TextView picture3 = null;

    private TextView pictureLine3 = null;

    private TextView picture4 = null;

    private RelativeLayout nextLayout = null;

    private LinearLayout newStationButton = null;

    private Button inputHasStation = null;

    private Button inputNewStation = null;

    private TextView backText;

    /**
     * Shared request payload. It is cleared and refilled before each submit, and the background
     * runnables read it.
     */
    private Bundle bundle = new Bundle();

    private DeviceSelectView deviceAccessSelectView;

    private DeviceShowView deviceAccessShowView;

    private DeviceDetailView deviceAccessDetailView;

    private DeviceNewPowerSattionView deviceNewSattionView;

    private DeviceHasPowerStationView deviceHasStationView;

    public Communicator communicator = MyApplication.getCommunicator();

    /**
     * Runs when the existing-plant submit fails. It drops judgeLayout from 3 back to 2 so that
     * next and back work from the plant step again.
     */
    public void handlerRequestMessageFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getResources().getString(R.string.connect_server_failed), false);
        }
        judgeLayout--;
    }

    /**
     * Same undo for the new-plant submit: 3 becomes 2.
     */
    public void handlerNewRequestMessageFailed(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getResources().getString(R.string.connect_server_failed), false);
        }
        judgeLayout--;
    }

    private List<DeviceList> choiceDevicelist;

    /**
     * Detail rows taken from DeviceDetailView at step 2. Per row, index 0 is read as the serial
     * number text, index 1 is an EditText holding the name, and index 2 is an EditText holding the
     * power value.
     */
    List<List<Object>> deviceMassageEdi;

    private String plantSN;

    String groupname;

    String seriesDataList;

    Map<String, String> stationParams;

    CheckGroupName checkGroupName;

    /**
     * Wizard step: 0 device selection, 1 device details, 2 plant choice or new plant, 3 submit and
     * result.
     */
    private int judgeLayout = 0;

    AccessNowPlant accessNowPlant;

    AddPowerReturnData addPowerReturnData;

    Gson gson;

    FragmentTransaction ft;

    FragmentTransaction transaction;

    /**
     * True once the new-plant button was used. It picks which view step 2 shows and whether next
     * runs the server name check.
     */
    Boolean flag = false;

    /**
     * 1 for existing plant, 2 for new plant. addDataToServer only tests for 1, so any other value
     * goes the new-plant way.
     */
    private int flagStation;

    DeviceAndNewPower mDeviceAndNewPower;

    // 创建一个控制器类，用来处理网络请求。
    private DeviceAccessActivityControl control;

    /**
     * Prefix joined with a server code to find a string resource by name, e.g. code "305" gives
     * "msg_device_error_305".
     */
    private String errorText = "msg_device_error_";


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    public static void startActivityToDcDviceFragmentActivity(Context context) {
        Intent intent = new Intent(context, DeviceAccessFragentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_access);
        // Must come before any dialog, since showDialog attaches its dialog to GlobalStore's
        // current activity.
        GlobalStore.setCurrentActivity(this);
        ActivitysPool.push(this);
        // 适配屏幕
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mstDc = MultiScreenTool.singleTonHolizontal();
        } else {
            mstDc = MultiScreenTool.singleTonVertical();
        }
        mstDc.adjustView(findViewById(R.id.deviceAccess));
        initView();
        // 注册监听，响应事件
        registerListener();
        // Runs after initView because it passes the view references found there to
        // DeviceAndNewPower.
        initDataBeforeViewShow();

    }

    /**
     * 监听注册
     *
     */
    private void registerListener() {
        next.setOnClickListener(this);
        inputHasStation.setOnClickListener(this);
        inputNewStation.setOnClickListener(this);
        operation.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    /**
     * 初始化组件，布局
     *
     */
    private void initView() {
        nextLayout = (RelativeLayout) findViewById(R.id.nextLayout);
        next = (Button) findViewById(R.id.next);
        backTop = (ImageView) findViewById(R.id.top_back);
        operation = (TextView) findViewById(R.id.operation);
        topTitle = (TextView) findViewById(R.id.top_title);
        picture2 = (TextView) findViewById(R.id.picture2);
        pictureLine2 = (TextView) findViewById(R.id.pictureLine2);
        picture3 = (TextView) findViewById(R.id.picture3);
        pictureLine3 = (TextView) findViewById(R.id.pictureLine3);
        picture4 = (TextView) findViewById(R.id.picture4);
        newStationButton = (LinearLayout) findViewById(R.id.new_station_button);
        inputHasStation = (Button) findViewById(R.id.input_has_station);
        inputNewStation = (Button) findViewById(R.id.input_new_station);
        backText = (TextView) findViewById(R.id.back_text);
        // The top back icon gets its listener here, not in registerListener. Both routes end in
        // onClick.
        backTop.setOnClickListener(this);

    }

    /**
     * 控制View显示之前的数据的初始化
     *
     */
    protected void initDataBeforeViewShow() {
        // 此种方式可以设置沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        // 设置下局部变量mDeviceAndNewPower
        Object[] views = { operation, picture2, pictureLine2, picture3, pictureLine3, picture4 };
        // The array order must match the indices read by the DeviceAndNewPower constructor.
        mDeviceAndNewPower = new DeviceAndNewPower(views);

        // 不显示新建电站选择界面
        exchangeView(0, false);

        // 创建一个控制器对象，设计时传第三个参数为Communicator
        control = new DeviceAccessActivityControl(this, null, communicator);

    }

    /**
     * 响应事件。
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
            case R.id.back_text:
                back();
                break;
            case R.id.input_has_station:
                flagStation = 1;
                checkHasStation(false);
                break;
            case R.id.input_new_station:
                flagStation = 2;
                checkHasStation(true);
                break;
            case R.id.next:
                // Next only acts on steps 0 and 2. At step 1 its layout is hidden and the two
                // station buttons take over.
                if (judgeLayout == 0) {
                    checkDeviceList();
                } else if (judgeLayout == 2) {
                    if (flag) {
                        // A new plant name must first pass a server check. An existing plant only
                        // needs a local selection.
                        checkGroupNameCorrect();
                    } else {
                        checkSelectName();
                    }
                }
                break;
            case R.id.operation:
                // The operation text is shown as cancel on steps 1 and 2 and as finish on the
                // result screen. Either way it closes the activity.
                finish();
                break;
        }

    }

    /**
     * Steps one back, e.g. 2 to 1 shows the detail view again. It passes the stored flag, so
     * leaving step 2 keeps the current plant mode.
     */
    private void back() {
        if (judgeLayout != 0) {
            judgeLayout--;
            exchangeView(judgeLayout, flag);
        } else if (judgeLayout == 0) {
            finish();
        }
    }

    /**
     * The local flag hides the field. The loop stops at the first row whose field at index 1 is
     * blank and leaves false. An empty list also leaves false, so the error dialog shows.
     */
    private void checkHasStation(Boolean flagTest) {
        Boolean flag = false;
        List<List<Object>> deviceList = deviceAccessDetailView.getObject();
        for (int i = 0; i < deviceList.size(); i++) {
            // 判断如果我的输入技术模块有为空的，就跳出，执行错误提示
            if (deviceList.get(i) != null) {
                if (!StringUtils.isNullSting("" + ((EditText) deviceList.get(i).get(1)).getText())) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            } else {
                showDialog(getResources().getString(R.string.msg_device_error_314), false);
            }
        }
        if (flag) {
            judgeLayout++;
            // Stored so that back and next at step 2 know which plant view is active.
            this.flag = flagTest;
            exchangeView(judgeLayout, flagTest);
        } else {
            showDialog(getResources().getString(R.string.msg_device_error_314), false);
        }
    }

    private void checkGroupNameCorrect() {
        // judgeNext validates the new-plant form inside the view. Only then is the name sent to
        // the server.
        if (deviceNewSattionView.judgeNext()) {
            groupname = deviceNewSattionView.getStation().get("groupName");
            requestJudgeName();
        }
    }

    private void checkSelectName() {
        // An empty plantSN means no plant is picked. Otherwise the step goes to 3, and
        // exchangeView(3) starts the submit.
        if (!"".equals(deviceHasStationView.getPlantSN())) {
            judgeLayout++;
            exchangeView(judgeLayout, false);
        } else {
            // 提示用户选择电站名
            showDialog(getString(R.string.plant_select), false);
        }
    }

    private void checkDeviceList() {
        // A null list and an empty list are both treated as nothing selected.
        if (deviceAccessSelectView.getDeviceList() == null || deviceAccessSelectView.getDeviceList().isEmpty()) {
            // 提示用户选择设备
            showDialog(getResources().getString(R.string.device_select), false);

        } else {
            judgeLayout++;
            exchangeView(judgeLayout, false);
        }
    }

    // 向服务器发送请求，判断电站名是否存在，已经请求成功了就发下一个去。
    private void requestJudgeName() {
        // The progress dialog opens from the worker thread. The reply is kept in checkGroupName
        // for handlerCheckGroup.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg),
                        control.getHandlerUtil().setCancleListener());
                // 请求数据
                checkGroupName = control.getCheckGroupNameData(groupname);
                // 处理数据
                control.dealCheckGroupNameData(checkGroupName);
            }
        };
        // 使用线程池
        Executors.newSingleThreadExecutor().submit(runnable);
    }

    /**
     * 根据服务器数据的返回情况进行显示，服务器是通过消息给反馈的。
     */
    public void handlerCheckGroup(Message msg) {
        // "pass" moves to step 3, which submits the data. Codes 311, 312 and 313 each get their
        // own dialog. Any other message shows nothing and leaves the wizard on step 2.
        if ("pass".equals(checkGroupName.getMessage())) {
            judgeLayout++;
            exchangeView(judgeLayout, false);
        } else {
            // 判断反馈信息
            if ("311".equals(checkGroupName.getMessage())) {
                showDialog(getString(R.string.msg_device_error_311), false);
            } else if ("313".equals(checkGroupName.getMessage())) {
                showDialog(getString(R.string.msg_device_error_313), false);
            }
            {
                if ("312".equals(checkGroupName.getMessage())) {
                    showDialog(getString(R.string.msg_device_error_312), false);
                }
            }
        }
    }

    /**
     * 切换页面
     *
     */
    private void exchangeView(int index, Boolean flag) {
        // Case 3 leaves this transaction uncommitted on purpose, so the step on screen stays while
        // the request is pending; showZH opens its own once the server reply arrives.
        ft = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment first means only the fragment for the chosen step stays visible
        // after commit.
        hideFragment(ft);
        switch (index) {
            case 0:
                newStationButton.setVisibility(View.GONE);
                nextLayout.setVisibility(View.VISIBLE);
                topTitle.setText(getString(R.string.device_select));
                mDeviceAndNewPower.setPart1View();
                // Each step view is created once, added into addLyout, and only shown on later
                // visits, so its inputs survive going back and forth.
                if (deviceAccessSelectView == null) {
                    deviceAccessSelectView = new DeviceSelectView(this, null);
                    ft.add(R.id.addLyout, deviceAccessSelectView);
                } else {
                    ft.show(deviceAccessSelectView);
                }
                ft.commit();
                break;
            case 1:
                newStationButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.GONE);
                topTitle.setText(getString(R.string.device_setInfo));
                mDeviceAndNewPower.setPart2View();
                // Read again on each visit, so changing the selection at step 0 and returning
                // refreshes the detail rows.
                choiceDevicelist = deviceAccessSelectView.getDeviceList();
                if (deviceAccessDetailView == null) {
                    deviceAccessDetailView = new DeviceDetailView(choiceDevicelist);
                    ft.add(R.id.addLyout, deviceAccessDetailView);
                } else {
                    deviceAccessDetailView.setDetailView(choiceDevicelist);
                    ft.show(deviceAccessDetailView);
                }
                ft.commit();
                break;
            case 2:
                // Snapshot of the detail rows. addDataToServer, getGson and showZH all read it
                // later.
                deviceMassageEdi = deviceAccessDetailView.getObject();
                newStationButton.setVisibility(View.GONE);
                nextLayout.setVisibility(View.VISIBLE);
                mDeviceAndNewPower.setPart3View();

                if (!flag) {
                    topTitle.setText(getString(R.string.plant_select));
                    if (deviceHasStationView == null) {
                        deviceHasStationView = new DeviceHasPowerStationView(this);
                        ft.add(R.id.addLyout, deviceHasStationView);
                    } else {
                        ft.show(deviceHasStationView);
                    }
                } else {
                    topTitle.setText(getString(R.string.new_power));
                    if (deviceNewSattionView == null) {
                        deviceNewSattionView = new DeviceNewPowerSattionView(this);
                        ft.add(R.id.addLyout, deviceNewSattionView);
                    } else {
                        ft.show(deviceNewSattionView);
                    }
                }
                ft.commit();
                break;
            case 3:
                // 点击完成，逻辑处理
                addDataToServer();
                break;
        }
    }

    private void addDataToServer() {
        // With no detail rows nothing is sent and a save failure dialog shows.
        if (deviceMassageEdi != null && !deviceMassageEdi.isEmpty()) {
            if (flagStation == 1) {
                plantSN = deviceHasStationView.getPlantSN();
                accessNPlant();
            } else {
                stationParams = deviceNewSattionView.getStation();
                addPowerGroup();
            }
        } else {
            showDialog(getResources().getString(R.string.save_fail), false);
        }
    }

    // 请求服务器，新建电站，需发送数据：电站信息，设备信息。
    private void addPowerGroup() {
        // Clearing drops a plantsn key that an earlier existing-plant attempt may have left in the
        // shared bundle.
        bundle.clear();
        bundle.putString("snAndStrPowerStr", getGson());
        requestNewData();
    }

    // 请求服务器，现有电站，需发送数据：电站code，设备信息
    private void accessNPlant() {
        bundle.clear();
        bundle.putString("snAndStrPowerStr", getGson());
        bundle.putString("plantsn", plantSN);
        requestData();
    }

    /**
     * Builds one SeriesData per detail row from its three fields and serializes the list with
     * Gson. For example, two rows give a JSON array of two objects.
     */
    private String getGson() {
        gson = new Gson();
        List<SeriesData> list = new ArrayList<SeriesData>();
        for (int i = 0; i < deviceMassageEdi.size(); i++) {
            SeriesData seriesData = new SeriesData();
            seriesData.setDevicesn(((TextView) deviceMassageEdi.get(i).get(0)).getText().toString());
            seriesData.setDeviceName(((TextView) deviceMassageEdi.get(i).get(1)).getText().toString());
            seriesData.setStringPower(((EditText) deviceMassageEdi.get(i).get(2)).getText().toString());
            list.add(seriesData);
        }
        seriesDataList = gson.toJson(list);
        return seriesDataList;
    }

    // 现有电站下设备管理的子线程请求
    private void requestData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same background pattern as requestJudgeName. The result is stored in
                // accessNowPlant for handlerShowViewDetail.
                ProgressUtil.show(getString(R.string.loading_msg),
                        control.getHandlerUtil().setCancleListener());
                // 请求数据
                accessNowPlant = control.getAccessNowPlantlData(bundle);
                // 处理数据
                control.dealAccessNowPlantlData(accessNowPlant);
            }
        };
        // 使用线程池
        Executors.newSingleThreadExecutor().submit(runnable);

    }

    // 显示现有电站下已添加的设备
    public void handlerShowViewDetail(Message msg) {
        // "pass" shows an optional standCodeMsg dialog and then the result screen. "unpass" goes
        // back to step 2 with a save failure. Any other code steps back and shows the resource
        // text found for that code.
        if ("pass".equals(accessNowPlant.getMessage())) {
            if (accessNowPlant.getStandCodeMsg() != null) {
                showDialog(accessNowPlant.getStandCodeMsg(), false);
            }
            showZH();

        } else if ("unpass".equals(accessNowPlant.getMessage())) {
            judgeLayout--;
            showDialog(getResources().getString(R.string.save_fail), false);
        } else {
            // 判断反馈信息
            judgeLayout--;
            String keyOfMsg = errorText + accessNowPlant.getMessage();
            String errorInfo = StringUtils.getResStringByName(this, keyOfMsg);
            // For "302", judgeLayout is forced to 1 and the dialog's OK calls exchangeView(1,
            // false), which returns the user to the detail rows.
            if ("302".equals(accessNowPlant.getMessage())) {
                // 回到设备信息界面
                judgeLayout = 1;
                showDialog(errorInfo, true);
            } else {
                showDialog(errorInfo, false);
            }

        }

    }

    // 新建电站下请求服务器添加设备
    private void requestNewData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg),
                        control.getHandlerUtil().setCancleListener());
                // 请求数据
                addPowerReturnData = control.getAddPowerGroupData(bundle, stationParams);
                // 处理数据
                control.dealAddPowerGrouplData(addPowerReturnData);
            }
        };
        // 使用线程池
        Executors.newSingleThreadExecutor().submit(runnable);
    }

    // 显示新建电站下已添加的设备
    public void handlerShowNewViewDetail(Message msg) {
        // On "pass", the server's plantsn replaces plantSN so the result view shows the new
        // plant's code.
        if ("pass".equals(addPowerReturnData.getMessage())) {
            plantSN = addPowerReturnData.getPlantsn();
            if (addPowerReturnData.getStandCodeMsg() != null) {
                showDialog(addPowerReturnData.getStandCodeMsg(), false);
            }
            showZH();

        } else {
            // 判断反馈信息
            judgeLayout--;
            // With no failMessage, the code in message is resolved like in handlerShowViewDetail.
            // "367" has its own string, and any other failMessage is shown as received.
            if (addPowerReturnData.getFailMessage() == null) {
                String keyOfMsg = errorText + addPowerReturnData.getMessage();
                String errorInfo = StringUtils.getResStringByName(this, keyOfMsg);
                showDialog(errorInfo, false);
            } else {
                // add power group 接口的返回码
                if ("367".equals(addPowerReturnData.getFailMessage())) {
                    showDialog(getString(R.string.device_regist_367), false);
                } else {
                    showDialog(addPowerReturnData.getFailMessage(), false);
                }
            }
        }
    }

    // 显示完成界面
    private void showZH() {
        // A back tap while the request was pending has committed a transaction of its own, so a
        // new one hides every step view and shows the result in one go; the counter goes to 3,
        // where the back key is ignored.
        ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        judgeLayout = 3;
        // The result view is built with the plantSN and detail rows current at its first display.
        // Later displays only show the existing instance.
        if (deviceAccessShowView == null) {
            deviceAccessShowView = new DeviceShowView(plantSN, deviceMassageEdi);
            ft.add(R.id.addLyout, deviceAccessShowView);
        } else {
            ft.show(deviceAccessShowView);
        }
        newStationButton.setVisibility(View.GONE);
        nextLayout.setVisibility(View.GONE);
        // Both back controls are hidden, so the operation text, now finish, is the only way out of
        // the result screen.
        backTop.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        topTitle.setText(getString(R.string.device_configSuccess));
        mDeviceAndNewPower.setPart4View();
        ft.commit();
    }

    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A repeat count of 0 makes a held back key act only once. Steps 1 and 2 step back with
        // flag false.
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getRepeatCount() == 0) {
            if (judgeLayout == 0 || judgeLayout == 3) {
                if (judgeLayout == 0) {
                    finish();
                }
            } else {
                judgeLayout--;
                exchangeView(judgeLayout, false);
            }
        }
        return false;
    }

    // 隐藏所有的Fragment
    public void hideFragment(FragmentTransaction transaction) {
        // Each view is null until its step is first shown, so only views that exist are hidden.
        if (deviceNewSattionView != null) {
            transaction.hide(deviceNewSattionView);
        }
        if (deviceAccessSelectView != null) {
            transaction.hide(deviceAccessSelectView);
        }
        if (deviceAccessDetailView != null) {
            transaction.hide(deviceAccessDetailView);
        }
        if (deviceAccessShowView != null) {
            transaction.hide(deviceAccessShowView);
        }
        if (deviceHasStationView != null) {
            transaction.hide(deviceHasStationView);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside or by back. With flag true, pressing OK
     * redisplays the step held in judgeLayout at that moment.
     */
    private void showDialog(String message, final Boolean flag) {
        MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
            @Override
            public void okClick() {
                if (flag) {
                    exchangeView(judgeLayout, false);
                }
                super.okClick();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        // 当语言发生改变时，重启activity
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        super.onResume();
    }

}
