/*
 * Runs a four-step wizard that creates a power station group: station details, device selection,
 * per-device details, then a confirmation view. The integer newJudgeLayout holds the current step,
 * from 0 to 3. The Next, Back and Jump controls and the back key move it. exchangeView then swaps
 * the matching fragment into R.id.addLyout, creating each fragment on its first visit and hiding
 * the others. Server calls run on background executors through DeviceAccessActivityControl, and
 * the public handler methods act on the response fields those threads assign. A group-name check
 * must pass before step 1. Step 3 turns the device rows into JSON and submits them with the
 * station map, and success leaves the counter at 3 so the user cannot step back.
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
import com.huawei.netecosolar.view.DeviceNewPowerSattionView;
import com.huawei.netecosolar.view.DeviceSelectView;
import com.huawei.netecosolar.view.DeviceShowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This will be used to group creating.
 */
public class NewPowerFragentActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * MultiScreenTool param.
     */
    public MultiScreenTool mstDc = null;
    /**
     * next button
     */
    private Button next = null;
    /**
     * back button
     */
    private ImageView back = null;
    /**
     * operation text view
     */
    private TextView operation = null;
    /**
     * picture text view
     */
    private TextView picture2 = null;

    /**
     * picture line text view
     */
    private TextView pictureLine2 = null;

    /**
     * picture text view
     */
    private TextView picture3 = null;

    /**
     * picture line text view
     */
    private TextView pictureLine3 = null;

    /**
     * picture text view
     */
    private TextView picture4 = null;

    /**
     * title text view
     */
    private TextView topTitle;

    /**
     * jump button
     */
    private Button jump;

    /**
     * bundle param passed to the add power group request
     */
    private Bundle bundle;

    /**
     * deviceAndNewPower
     */
    DeviceAndNewPower powerDeviceAndNewPower;

    /**
     * fragment
     */
    FragmentTransaction ft;

    /**
     * judge the fragment flag
     */
    private int newJudgeLayout = 0;

    /**
     * is jumped
     */
    private Boolean jumpDes = false;

    /**
     * group name
     */
    String groupname;

    /**
     * plant sn
     */
    private String plantsn;

    /**
     * communicator
     */
    public Communicator communicator = MyApplication.getCommunicator();

    /**
     * error message
     */
    private String errorText = "msg_device_error_";

    /**
     * gson
     */
    Gson gson;

    /**
     * select device list
     */
    private List<DeviceList> choiceDevicelist;

    /**
     * series data list
     */
    String seriesDataList;

    /**
     * device message rows
     */
    List<List<Object>> deviceMassageEdi;

    /**
     * station data
     */
    Map<String, String> map;

    /**
     * Refilled from the station step each time step 3 is entered, so edits made after going back
     * are included in the request.
     */
    Map<String, String> stationParams;

    /**
     * addPowerReturnData
     */
    AddPowerReturnData addPowerReturnData;

    /**
     * Result of the group-name check. It is assigned on the background thread before
     * dealCheckGroupNameData runs, and handlerCheckGroup reads its message.
     */
    CheckGroupName newCheckGroupName;

    AccessNowPlant accessNowPlant;

    /**
     * Second back control. Tapping it behaves like the top back arrow, and showFour hides it after
     * success.
     */
    private TextView backText;

    /**
     * set control
     */
    private DeviceAccessActivityControl newControl;

    /**
     * new power station
     */
    private DeviceNewPowerSattionView deviceNewPowerSattionView;

    /**
     * device select
     */
    private DeviceSelectView deviceSelectView;

    /**
     * device detail
     */
    private DeviceDetailView deviceDetailView;

    /**
     * device show
     */
    private DeviceShowView deviceShowView;

    /**
     * @param message message
     * @Description deal with the network fail
     */
    public void handlerNewRequestMessageFailed(Message message) {
        // A dialog is shown only when GlobalStore flags a connection failure; the counter below is
        // reset either way.
        if (GlobalStore.getIsContectFail()) {
            showDialog(getResources().getString(R.string.connect_server_failed));
        }
        // The counter goes back to the step on screen, which stays as it was: the detail step, or
        // after a jump the device selection (step 1).
        newJudgeLayout = jumpDes ? 1 : newJudgeLayout - 1;
    }

    /**
     * @param message message
     * @Description deal with the network fail
     */
    public void handlerCheckGroupFailed(Message message) {
        // The counter is left alone here, because the name check runs from step 0 and only a
        // passing result advances it.
        if (GlobalStore.getIsContectFail()) {
            showDialog(getResources().getString(R.string.connect_server_failed));
        }
    }

    /**
     * @param context context
     * @Description start this activity
     */
    public static void startActivityToNewPowerFragmentActivity(Context context) {
        Intent intent = new Intent(context, NewPowerFragentActivity.class);
        // NEW_TASK lets callers pass a non-activity Context, which Android otherwise refuses for
        // startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_power_station);

        // Registers this screen as the current activity and pushes it on the activity pool before
        // any view work.
        GlobalStore.setCurrentActivity(NewPowerFragentActivity.this);
        ActivitysPool.push(this);
        // The scaling tool is chosen by the requested orientation; any value other than landscape
        // uses the vertical one.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mstDc = MultiScreenTool.singleTonHolizontal();
        } else {
            mstDc = MultiScreenTool.singleTonVertical();
        }

        mstDc.adjustView(findViewById(R.id.newPowerStation));
        // Order matters: views must be found before listeners are attached to them, and the first
        // exchangeView call inside initDataBeforeViewShow needs topTitle and jump already set.
        initView();
        registerListener();
        initDataBeforeViewShow();
    }

    /**
     * @Description setListener
     */
    private void registerListener() {
        next.setOnClickListener(this);
        operation.setOnClickListener(this);
        back.setOnClickListener(this);
        jump.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    /**
     * @Description init view
     */
    private void initView() {
        next = findViewById(R.id.next);
        back = findViewById(R.id.top_back);
        operation = findViewById(R.id.operation);
        topTitle = findViewById(R.id.top_title);
        picture2 = findViewById(R.id.picture2);
        pictureLine2 = findViewById(R.id.pictureLine2);
        picture3 = findViewById(R.id.picture3);
        pictureLine3 = findViewById(R.id.pictureLine3);
        picture4 = findViewById(R.id.picture4);
        jump = findViewById(R.id.jump);
        backText = (TextView) findViewById(R.id.back_text);
    }

    /**
     * @Description init view data before show view
     */
    protected void initDataBeforeViewShow() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        bundle = new Bundle();
        // DeviceAndNewPower receives the header views in this order, and its setPart1View to
        // setPart4View calls are made per step by exchangeView and showFour.
        Object[] views = new Object[]{operation, picture2, pictureLine2, picture3, pictureLine3, picture4};
        powerDeviceAndNewPower = new DeviceAndNewPower(views);
        // newControl is created after this call; it is first needed by a Next click, not by
        // showing step 0.
        exchangeView(0);
        newControl = new DeviceAccessActivityControl(null, this, communicator);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.next:
                // Next acts by step: at step 3 it does nothing, and showFour hides it after
                // success.
                if (newJudgeLayout == 0) {
                    setNextZero();
                } else if (newJudgeLayout == 1) {
                    setNextOne();
                } else if (newJudgeLayout == 2) {
                    setNextTwo();
                }
                break;
            // operation closes the wizard from any step without sending anything.
            case R.id.operation:
                finish();
                break;
            case R.id.top_back:
            case R.id.back_text:
                // Back steps down one; for example, from step 2 the counter becomes 1 and the
                // device selection fragment is shown again.
                if (newJudgeLayout != 0) {
                    newJudgeLayout--;
                    exchangeView(newJudgeLayout);
                } else if (newJudgeLayout == 0) {
                    finish();
                }
                break;

            // Jump is made visible only on step 1. It skips the detail step and submits at once
            // with no device rows, and jumpDes makes failures return to step 1.
            case R.id.jump:
                newJudgeLayout = 3;
                jumpDes = true;
                exchangeView(newJudgeLayout);
                break;
            default:
                break;
        }
    }

    private void setNextTwo() {
        Boolean newJudge = false;

        // Every row's column 1 must hold text, and one empty field stops the scan with newJudge
        // false. With zero rows the loop never runs, so the error dialog is shown.
        List<List<Object>> deviceList = deviceDetailView.getObject();
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i) != null) {
                if (StringUtils.isNullSting("" + ((EditText) deviceList.get(i).get(1)).getText())) {
                    newJudge = false;
                    break;
                } else {
                    newJudge = true;
                }
            } else {
                // A null row shows the dialog but the scan goes on, so later rows still decide
                // newJudge.
                showDialog(getResources().getString(R.string.msg_device_error_314));
            }
        }

        if (newJudge) {
            // The rows entered here are sent, whatever an earlier jump left in jumpDes.
            jumpDes = false;
            ++newJudgeLayout;
            exchangeView(newJudgeLayout);
        } else {
            showDialog(getResources().getString(R.string.msg_device_error_314));
        }

    }

    private void setNextOne() {
        // Advancing needs a created selection fragment with a non-null, non-empty list; each
        // failing case shows the same device_select prompt.
        if (deviceSelectView != null) {
            if (deviceSelectView.getDeviceList() == null) {
                showDialog(getResources().getString(R.string.device_select));
            } else {
                if (!deviceSelectView.getDeviceList().isEmpty()) {
                    ++newJudgeLayout;
                    exchangeView(newJudgeLayout);
                } else {
                    showDialog(getResources().getString(R.string.device_select));
                }
            }

        } else {
            showDialog(getResources().getString(R.string.device_select));
        }
    }

    private void setNextZero() {
        // When judgeNext returns false the step stays at 0 and no request is made.
        if (deviceNewPowerSattionView.judgeNext()) {
            Map<String, String> stationMap = deviceNewPowerSattionView.getStation();
            // Only the groupName entry is checked now; the full station map is read again at step
            // 3.
            groupname = stationMap.get("groupName");
            requestNewJudgeName();
        }
    }

    /**
     * @Description check the group name on the server
     */
    private void requestNewJudgeName() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), newControl.getHandlerUtil().setCancleListener());
                // The result is stored in the field before dealCheckGroupNameData runs, because
                // handlerCheckGroup reads newCheckGroupName rather than its Message.
                newCheckGroupName = newControl.getCheckGroupNameData(groupname);
                newControl.dealCheckGroupNameData(newCheckGroupName);
            }
        };

        // A new single-thread executor is made for each tap, so the network call runs off the UI
        // thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(runnable);
    }

    /**
     * @param msg message
     * @Description deal with the group name check result
     */
    public void handlerCheckGroup(Message msg) {
        // Only "pass" advances from step 0 to 1. The codes 311, 312 and 313 show the string
        // resources of the same number, and any other message leaves the step unchanged with no
        // dialog.
        if ("pass".equals(newCheckGroupName.getMessage())) {
            ++newJudgeLayout;
            exchangeView(newJudgeLayout);
        } else if ("311".equals(newCheckGroupName.getMessage())) {
            showDialog(getString(R.string.msg_device_error_311));
        } else if ("313".equals(newCheckGroupName.getMessage())) {
            showDialog(getString(R.string.msg_device_error_313));
        } else if ("312".equals(newCheckGroupName.getMessage())) {
            showDialog(getString(R.string.msg_device_error_312));
        }
    }

    /**
     * @param num num
     * @Description change the view of activity
     */
    private void exchangeView(int num) {
        // Each call opens a fresh transaction, and hiding every created fragment first leaves only
        // the target fragment visible.
        ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (num) {
            case 0:
                topTitle.setText(getResources().getString(R.string.new_power));
                jump.setVisibility(View.GONE);
                powerDeviceAndNewPower.setPart1View();
                // Each fragment is built once and added to R.id.addLyout; later visits only show
                // it again, so the same instance is reused.
                if (deviceNewPowerSattionView == null) {
                    deviceNewPowerSattionView = new DeviceNewPowerSattionView(NewPowerFragentActivity.this);
                    ft.add(R.id.addLyout, deviceNewPowerSattionView);
                } else {
                    ft.show(deviceNewPowerSattionView);
                }
                ft.commit();
                break;
            case 1:
                topTitle.setText(getString(R.string.device_select));
                jump.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                powerDeviceAndNewPower.setPart2View();
                if (deviceSelectView == null) {
                    deviceSelectView = new DeviceSelectView(null, this);
                    ft.add(R.id.addLyout, deviceSelectView);
                } else {
                    ft.show(deviceSelectView);
                }
                ft.commit();
                break;
            case 2:
                topTitle.setText(getString(R.string.device_setInfo));
                // The selection is reread on each visit, but an existing detail fragment is only
                // shown and is not given this list.
                choiceDevicelist = deviceSelectView.getDeviceList();
                jump.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                powerDeviceAndNewPower.setPart3View();
                if (deviceDetailView == null) {
                    deviceDetailView = new DeviceDetailView(choiceDevicelist);
                    ft.add(R.id.addLyout, deviceDetailView);
                } else {
                    ft.show(deviceDetailView);
                }
                ft.commit();
                break;
            // Step 3 hides the other fragments on ft but does not commit it, so the step on screen
            // stays while the request is pending; showFour opens its own transaction.
            case 3:
                map = deviceNewPowerSattionView.getStation();
                stationParams = deviceNewPowerSattionView.getStation();
                // After a jump the row list is empty, so getGson produces an empty JSON array and
                // no devices are sent.
                if (jumpDes) {
                    deviceMassageEdi = new ArrayList<>();
                } else {
                    deviceMassageEdi = deviceDetailView.getObject();
                }
                addPowerGroup();
                break;
            default:
                break;
        }
    }

    /**
     * @Description add message
     */
    private void addPowerGroup() {
        // Clearing drops anything left from an earlier attempt, so the bundle carries only this
        // JSON under snAndStrPowerStr.
        bundle.clear();
        bundle.putString("snAndStrPowerStr", getGson());
        requestNewData();
    }

    /**
     * @return gson
     * @Description get gson data
     */
    private String getGson() {
        gson = new Gson();
        SeriesData s;
        List<SeriesData> seriesDataList2 = new ArrayList<>();
        // Each row gives the sn from column 0, the name from column 1 and the power from column 2,
        // cast as TextViews with an EditText at column 2.
        for (int i = 0; i < deviceMassageEdi.size(); i++) {
            s = new SeriesData();
            s.setDevicesn(((TextView) deviceMassageEdi.get(i).get(0)).getText().toString());
            s.setDeviceName(((TextView) deviceMassageEdi.get(i).get(1)).getText().toString());
            if (!StringUtils.isNullSting("" + ((EditText) deviceMassageEdi.get(i).get(2)).getText())) {

                // Decimal commas become dots, so "12,5" is sent as "12.5"; an empty power field is
                // sent as an empty string.
                s.setStringPower(((EditText) deviceMassageEdi.get(i).get(2)).getText().toString().replace(",", "."));
            } else {
                s.setStringPower("");
            }
            seriesDataList2.add(s);
        }
        // Gson writes the list as a JSON array of SeriesData objects; with no rows this is "[]".
        seriesDataList = gson.toJson(seriesDataList2);
        return seriesDataList;
    }

    /**
     * @Description request adding the power group
     */
    private void requestNewData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), newControl.getHandlerUtil().setCancleListener());
                // stationParams is the station map sent with the request, and bundle carries the
                // series JSON set by addPowerGroup.
                addPowerReturnData = newControl.getAddPowerGroupData(bundle, stationParams);
                newControl.dealAddPowerGrouplData(addPowerReturnData);
            }
        };

        // As with the name check, each submit gets its own single-thread executor.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(runnable);
    }

    /**
     * @param msg message
     * @Description deal with the add power group result
     */
    public void handlerShowNewViewDetail(Message msg) {
        // Both "success" and "pass" count as success. Otherwise, with no failMessage, the code
        // picks the string resource named errorText plus the code: a code of 314 reads
        // msg_device_error_314, and the step is then reset.
        if (!"success".equals(addPowerReturnData.getMessage()) && !"pass".equals(addPowerReturnData.getMessage())) {
            if (addPowerReturnData.getFailMessage() == null) {
                showDialog(StringUtils.getResStringByName(this, errorText + addPowerReturnData.getMessage()));
                setnewJudgeLayout();
            } else {
                // With a failMessage, 367 has its own resource and any other text is shown as
                // given; the counter stays at 3 in this branch.
                if ("367".equals(addPowerReturnData.getFailMessage())) {
                    showDialog(getString(R.string.device_regist_367));

                } else {
                    showDialog(addPowerReturnData.getFailMessage());
                }

            }


        } else {
            setSuccess();
        }

    }


    private void setSuccess() {
        // plantsn is kept for the confirmation view, and a standard-code message, when present, is
        // shown in a dialog over it.
        plantsn = addPowerReturnData.getPlantsn();
        if (addPowerReturnData.getStandCodeMsg() != null) {
            showDialog(addPowerReturnData.getStandCodeMsg());
        }
        showFour();
    }

    private void setnewJudgeLayout() {
        // After a jump the counter returns to 1 with no view change, since the selection fragment
        // is still displayed; otherwise the detail step is shown again at 2.
        if (jumpDes) {
            newJudgeLayout = 1;
        } else {
            newJudgeLayout = 2;
            exchangeView(newJudgeLayout);
        }
    }

    /**
     * The navigation controls are hidden so the user cannot step back once the group exists. A back
     * tap while the request was pending has committed a transaction of its own, so a new one is
     * opened here and the counter is set to 3, where the back key is consumed.
     */
    private void showFour() {
        ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        newJudgeLayout = 3;
        jump.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        topTitle.setText(getString(R.string.device_configSuccess));
        next.setVisibility(View.GONE);
        powerDeviceAndNewPower.setPart4View();
        if (deviceShowView == null) {
            // The confirmation fragment takes the submitted rows, which are empty after a jump,
            // and the plant sn from the response.
            deviceShowView = new DeviceShowView(plantsn, deviceMassageEdi);
            ft.add(R.id.addLyout, deviceShowView);
        } else {
            ft.show(deviceShowView);
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only the first event of a held key acts, so holding back does not walk through
            // several steps.
            if (event.getRepeatCount() == 0) {
                // Back finishes at step 0, is consumed at step 3, and otherwise steps down one
                // like the on-screen back control; every other path returns false.
                if (newJudgeLayout == 0 || newJudgeLayout == 3) {
                    if (newJudgeLayout == 0) {
                        finish();
                    } else if (newJudgeLayout == 3) {
                        return true;
                    }
                } else {
                    newJudgeLayout--;
                    exchangeView(newJudgeLayout);
                }
            }
        }
        return false;
    }

    /**
     * @param transaction fragmenttransaction
     * @Description hide all fragment
     */
    public void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden; null ones have never been added to a
        // transaction.
        if (deviceNewPowerSattionView != null) {
            transaction.hide(deviceNewPowerSattionView);
        }
        if (deviceSelectView != null) {
            transaction.hide(deviceSelectView);
        }
        if (deviceDetailView != null) {
            transaction.hide(deviceDetailView);
        }
        if (deviceShowView != null) {
            transaction.hide(deviceShowView);
        }
    }

    private void showDialog(String message) {
        MyOwnDialog myOwnDialog = new MyOwnDialog(this, message);
        // Neither a touch outside the dialog nor the back key dismisses it.
        myOwnDialog.setCanceledOnTouchOutside(false);
        myOwnDialog.setCancelable(false);
        myOwnDialog.show();
    }

    @Override
    protected void onResume() {
        // The language check runs each time the screen resumes, with LauncherActivity passed as
        // the target class, before super.onResume.
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        super.onResume();
    }

}
