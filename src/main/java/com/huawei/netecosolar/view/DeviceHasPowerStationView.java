/*
 * Lists power stations for the user to pick from, with a name search, pull-down refresh and paged
 * load-more. Each fetch runs on a single-thread executor. PowerAlarmThread shows progress, empties
 * powerTempArrayList and asks HomeFremgentControl for one page by name, page size and page number.
 * It then asks the control to send the list message. handlerShowPowerStationList, which receives a
 * Message, merges the page into powerStationList, updates the counters that stop load-more and
 * rebinds the adapter. isPowerStationFlag keeps refresh and load-more from overlapping until a
 * result or the no-more-data path clears it, and getPlantSN exposes the adapter's selected serial.
 */
package com.huawei.netecosolar.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.domain.PowerStationGetInput;
import com.huawei.netecosolar.domain.componentization.CustomView;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.HomeFremgentControl;
import com.huawei.netecosolar.ui.adapter.BaseHasPowerStationAdapter;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.fragent.DeviceAccessFragentActivity;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.PullParseUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceHasPowerStationView extends BaseFragment {
    public EditText plantName;
    private RelativeLayout deviceHas;
    private RelativeLayout noDataLayout;
    private RefreshListView inputDevice;
    /**
     * True while a refresh or load-more fetch is in flight; both listener methods do nothing while
     * it is set, and showPowerStationList or endLoadRemoteAlarmFun clears it.
     */
    private boolean isPowerStationFlag = false;
    private PowerAlarmThread powerAlarmThread;
    private int powerPageInt = 1;
    /**
     * Load more stops when this equals powerCurrentCount. It is set to the list's size when a page
     * comes back short (the last one, or an empty list), and to 0 after a full page.
     */
    private int powerMaxCount = 0;
    private int powerCurrentCount = 0;
    /**
     * Page size sent with each request and used to tell a full page from a short one.
     */
    private int powerMaxDateNum = 10;
    /**
     * sendDataMsg posts the list only while this is false; each run resets it to false first.
     */
    private boolean isCancleOper = false;
    private BaseHasPowerStationAdapter powerAdapter;
    private ImageView deletePower;
    DeviceAccessFragentActivity activity;
    /**
     * Holds only the page fetched by the latest run; each run clears it before fetching, and it is
     * merged into powerStationList afterwards.
     */
    private List<PlantList> powerTempArrayList = new ArrayList<>();
    private List<PlantList> powerStationList = new ArrayList<>();
    private FrameLayout searchPower;
    private HomeFremgentControl powerControl;
    private LinearLayout powerstationname1 = null;
    private LinearLayout powerstationname2 = null;

    /**
     * activity supplies the adapter, the strings and the resources used in this fragment.
     */
    public DeviceHasPowerStationView(DeviceAccessFragentActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载多分辨率的xml
     *
     * @Title: onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.device_has_powerstation, container, false);
        deviceHas = (RelativeLayout) mFragmentView.findViewById(R.id.deviceHas);
        noDataLayout = (RelativeLayout) mFragmentView.findViewById(R.id.rl_no_data);
        mst.adjustView(deviceHas);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setBtCancle();
            refreashData();
        }
    }

    private void initView() {
        powerstationname1 = ((LinearLayout) mFragmentView.findViewById(R.id.powerstationname1));
        powerstationname2 = ((LinearLayout) mFragmentView.findViewById(R.id.powerstationname2));
        // Only powerstationname1 is visible at first; clicking it swaps in powerstationname2.
        powerstationname2.setVisibility(View.GONE);
        powerstationname1.setOnClickListener(this);
        plantName = (EditText) mFragmentView.findViewById(R.id.plantName);
        inputDevice = (RefreshListView) mFragmentView.findViewById(R.id.inputDevice);
        plantName.setOnEditorActionListener(new myEditorActionListener());
        deletePower = (ImageView) mFragmentView.findViewById(R.id.delete_power);
        deletePower.setVisibility(View.INVISIBLE);
        deletePower.setOnClickListener(this);
        mFragmentView.findViewById(R.id.bt_cancel).setOnClickListener(this);
        searchPower = (FrameLayout) mFragmentView.findViewById(R.id.searchPower);
        // A stored flag, defaulting to false when absent, hides the search box.
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false)) {
            searchPower.setVisibility(View.GONE);
        }
        // The trimmed text decides the clear icon, so whitespace alone keeps it hidden; INVISIBLE
        // keeps the icon's layout space.
        plantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNullSting(s.toString().trim())) {
                    deletePower.setVisibility(View.INVISIBLE);
                } else {
                    deletePower.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This fragment handles item clicks, while MyRefreshListener drives pull-down refresh and
        // load-more.
        inputDevice.setOnItemClickListener(this);
        inputDevice.setPullRefreshEnable(true);
        inputDevice.setPullLoadEnable();
        inputDevice.setRefreshDataListener(new MyRefreshListener());
    }

    public void handlerConnectFail(final Message msg) {
        showDialog(getString(R.string.connect_server_failed));
    }

    /**
     * Merges the latest page first, then shows it, because showPowerStationList reads
     * powerStationList.
     */
    public void handlerShowPowerStationList(final Message msg) {
        setPowerStationListData();
        showPowerStationList();
    }

    private void showPowerStationList() {
        if (powerStationList.isEmpty()) {
            inputDevice.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            inputDevice.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        // The first result creates the adapter and takes its row view name from the parsed layout
        // description of this activity: container "lv_newpowerstation", custom view keyed "1".
        // Later results reuse the adapter.
        if (powerAdapter == null) {
            powerAdapter = new BaseHasPowerStationAdapter(activity, powerStationList);
            PullParseUtil ut = PullParseUtil.getInstance();
            CustomView cv = (CustomView) ut.getCurrentActivity(activity.getApplicationContext(),
                    activity.getClass().getName())
                    .getContainView("lv_newpowerstation")
                    .getCustomViewMap().get("1");
            powerAdapter.setItemViewName(cv.getName());
            inputDevice.setAdapter(powerAdapter);
        } else {
            // The selection is reset (checked -1, plantSN empty) so a previous pick doesn't carry
            // over to reloaded data. getPlantSN then returns "".
            powerAdapter.setNullList();
            powerAdapter.checked = -1;
            powerAdapter.plantSN = "";
            powerAdapter.myNotifyDataSetChanged(powerStationList);
        }
        // Clearing the flag here lets the next pull-down or load-more request run.
        isPowerStationFlag = false;
        saveSiteRefreshTime(inputDevice, "remoteCurrentAlarm");
    }

    /**
     * Ends both indicators, stores a new refresh time under prefix plus "reftime", for example
     * "remoteCurrentAlarmreftime", and shows the string that the store returns.
     */
    public void saveSiteRefreshTime(RefreshListView refreshListView, final String prefix) {
        refreshListView.stopRefresh();
        refreshListView.stopLoadMore();
        final String time = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(prefix + "reftime");
        refreshListView.setRefreshTime(time);
    }

    /**
     * 没有更多电站数据
     */
    public void handlerNoMoreData(final Message msg) {
        // Unlike saveSiteRefreshTime, this stores the time under plain "reftime" and leaves the
        // list and adapter unchanged.
        endLoadRemoteAlarmFun();
        ToastUtils.mesToastTip(activity.getString(R.string.no_data));
    }

    private void endLoadRemoteAlarmFun() {
        inputDevice.stopRefresh();
        inputDevice.stopLoadMore();
        final String time = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
        inputDevice.setRefreshTime(time);
        isPowerStationFlag = false;
    }

    /**
     * [简要描述]：电站列表数据的处理
     *
     * @Title: setPowerStationListData
     */
    private void setPowerStationListData() {
        int listSize = powerTempArrayList.size();
        // 等于第一页，把Arraylist清空。
        if (powerPageInt == 1) {
            powerStationList.clear();
        }
        for (int i = 0; i < listSize; i++) {
            powerStationList.add(powerTempArrayList.get(i));
        }
        // Example with page size 10: page 1 returns 10 rows, so the list is cleared and holds 10,
        // powerMaxCount is 0 and powerCurrentCount is 10. Page 2 then returns 4, giving 14 and 14,
        // and the next load-more finds them equal. An empty first page gives 0 and 0.
        powerMaxCount = listSize < powerMaxDateNum ? powerStationList.size() : 0;
        powerCurrentCount = powerStationList.size();
    }

    private void displyProgress() {
        // The cancel listener attached to the progress display comes from the control's handler
        // util.
        ProgressUtil.show(activity.getResources().getString(R.string.loading_msg),
                powerControl.getHandlerUtil().setCancleListener());
    }

    /**
     * [简要描述]：取电站列表数据
     *
     * @Title: getSiteAlarmListFun
     */
    @SuppressLint("NewApi")
    private void getSiteAlarmListFun() {
        PowerStationGetInput input = new PowerStationGetInput();
        // The current search text, or "" when there is none, filters by station name; the page
        // size and number come from fields set before the run.
        input.setPlantName(plantName.getText() == null ? "" : plantName.getText().toString());
        input.setPageCount(powerMaxDateNum);
        input.setPageNum(powerPageInt);
        List<PlantList> powerStationArrayListTmp = handleGetInput(input);
        // On connection failure the temp list stays empty, and sendDataMsg still runs afterwards.
        // The failure message is shown on the main thread, through the control's handler.
        if (!GlobalStore.getIsContectFail()) {
            // A null or empty result leaves the temp list as the run cleared it, so nothing is
            // merged for this page.
            if (powerStationArrayListTmp != null) {
                if (!powerStationArrayListTmp.isEmpty()) {
                    powerTempArrayList.addAll(powerStationArrayListTmp);
                }
            }
        } else {
            powerControl.sendConnectFail();
        }
    }

    private void showDialog(String msg) {
        MyOwnDialog ownDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), msg) {
            public void okClick() {
                super.okClick();
            }
        };
        ownDialog.setCanceledOnTouchOutside(false);
        ownDialog.setCancelable(false);
        ownDialog.show();
    }

    /**
     * [简要描述]：取电站列表数据
     *
     * @Title: handleGetInput
     * @param input
     */
    private List<PlantList> handleGetInput(PowerStationGetInput input) {
        // Only reached from getSiteAlarmListFun inside the runnable, so this request runs on an
        // executor thread.
        return powerControl.getPowerStationArrybean(input);
    }

    /**
     * [简要描述]：发送数据消息
     *
     * @Title: sendDataMsg
     */
    private void sendDataMsg() {
        if (!isCancleOper) {
            powerControl.sendPowerStatonList();
        }
    }

    /**
     * Each call fetches page 1 again, with a fresh runnable and a new single-thread executor. The
     * refresh listener resubmits whichever runnable is current.
     */
    private void startThread() {
        // A search, cancel or reshow always starts again at page 1; the old runnable is dropped,
        // not stopped.
        powerPageInt = 1;
        if (powerAlarmThread != null) {
            powerAlarmThread = null;
        }
        powerAlarmThread = new PowerAlarmThread();
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(powerAlarmThread);
    }

    /**
     * [简要描述]：电站列表信息线程
     *
     */
    private class PowerAlarmThread implements Runnable {
        @Override
        public void run() {
            // Order matters: the temp list is emptied before the fetch fills it, and the list
            // message is sent only after the fetch, so the merge sees this run's page.
            displyProgress();
            isCancleOper = false;
            powerTempArrayList.clear();
            getSiteAlarmListFun();
            sendDataMsg();
        }

    }

    class MyRefreshListener implements ListViewRefreshDataListener {
        @Override
        public void onRefreshData() {
            // Pull-down refresh resubmits the current runnable for page 1; that runnable exists
            // because initFragmentView has already called startThread.
            if (!isPowerStationFlag) {
                isPowerStationFlag = true;
                powerPageInt = 1;
                ExecutorService thread = Executors.newSingleThreadExecutor();
                thread.submit(powerAlarmThread);
            }
        }

        @Override
        public void onLoadMoreData() {
            if (!isPowerStationFlag) {
                isPowerStationFlag = true;
                // Equal counts mean the last page was short or nothing was loaded, so the control
                // reports no more data instead of fetching.
                if (powerMaxCount == powerCurrentCount) {
                    powerControl.sendPowerNoMoreDataMsg();
                } else {
                    // The next page is derived from rows already loaded: 20 rows / 10 + 1 = page
                    // 3. After a partial last page, e.g. 25 rows, powerMaxCount stops this.
                    powerPageInt = powerCurrentCount / powerMaxDateNum
                            + 1;
                    ExecutorService thread = Executors.newSingleThreadExecutor();
                    thread.submit(powerAlarmThread);
                }
            }
        }

    }

    /**
     * [简要描述]：初始化控件状态
     *
     * @Title: initFragmentView
     * @param inflater
     * @param container
     */
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Views are found before the first fetch, and the control must exist before refreashData
        // because the runnable calls it.
        initView();
        powerControl = new HomeFremgentControl(this, communicator);
        refreashData();
    }

    @Override
    public void refreashData() {
        startThread();
    }

    /**
     * null before the first result has built the adapter, "" right after each reload, otherwise
     * the serial the adapter holds.
     */
    public String getPlantSN() {
        if (null == powerAdapter) {
            return null;
        }
        return powerAdapter.plantSN;
    }

    /**
     * [简要描述]：根据输入的电站名称查找对应的数据
     *
     * @Title: myEditorActionListener
     */
    class myEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
            // Every editor action is consumed by returning true, but only the search action starts
            // a new page-1 fetch with the typed name.
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                startThread();
            }
            return true;
        }

    }

    @Override
    public void onClick(View view) {
        // delete_power empties the text, and the watcher then hides the icon. bt_cancel restores
        // the first layout, clears the filter and fetches again from page 1.
        switch (view.getId()) {
            case R.id.delete_power:
                plantName.setText("");
                break;
            case R.id.powerstationname1:
                powerstationname2.setVisibility(View.VISIBLE);
                powerstationname1.setVisibility(View.GONE);
                break;
            case R.id.bt_cancel:
                setBtCancle();
                startThread();
            default:
                break;
        }
    }

    /**
     * Called on cancel and whenever the fragment is shown again, so each of those fetches runs
     * without a name filter.
     */
    private void setBtCancle() {
        powerstationname2.setVisibility(View.GONE);
        powerstationname1.setVisibility(View.VISIBLE);
        plantName.setText("");
    }
}
