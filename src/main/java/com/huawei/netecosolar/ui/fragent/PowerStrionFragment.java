/*
 * Shows a paged, searchable list of plants in a pull-to-refresh list, with a no-data panel whose
 * tappable text retries the fetch. startThread and the refresh listener submit PowerAlarmThread to
 * a new single-thread executor; it shows a progress dialog, asks powerControl for one page using
 * powerPageInt, powerMaxDateNum and the search text, stages the reply in powerTempArrayList, then
 * asks powerControl to send the list unless isCancleOper is set. handlerShowPowerStationList
 * merges the staged page into powerStationList unless flashData marks an empty reply, then toggles
 * the list and no-data views and binds the adapter. isPowerStationFlag keeps refresh and load-more
 * gestures from overlapping, and isSearchData changes how an empty reply is handled.
 */
package com.huawei.netecosolar.ui.fragent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.ui.activitycontrol.HomeFremgentControl;
import com.huawei.netecosolar.ui.adapter.BasePowerAdapter;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.DataIgnorePoint;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.PullParseUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * power station fragment
 *
 */
public class PowerStrionFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout searchPower;
    private ImageView deletePower;
    private TextView nodate;

    private LinearLayout powerstationname1 = null;// 主页电站名称
    private LinearLayout powerstationname2 = null;// 输入框延伸出来
    private EditText plantName = null;// edittext，用于输入
    private RefreshListView rePowerStationList = null;// 显示电站列表
    private Context mContext;
    /**
     * Set while a pull-refresh or load-more fetch is pending so a second gesture is ignored;
     * cleared once the list is shown, when there is no more data, or when no further page exists.
     */
    private boolean isPowerStationFlag = false;
    /**
     * 1-based page requested next; every fresh load resets it to 1 and only onLoadMoreData moves
     * it forward.
     */
    private int powerPageInt = 1;
    /**
     * Number of rows currently shown, which onLoadMoreData uses to decide whether another full
     * page may exist.
     */
    private int powerCurrentCount = 0;
    /**
     * Page size sent with every request.
     */
    private int powerMaxDateNum = 10;
    private LinearLayout powerStationLi;
    private RelativeLayout noDataLayout;

    private BasePowerAdapter powerAdapter; // 用于为显示电站列表刷数据的
    /**
     * Checked by sendDataMsg; each run resets it to false before fetching.
     */
    private boolean isCancleOper = false;
    private List<PlantList> powerTempArrayList = new ArrayList<>(); // 用于临时存储电站列表数据的
    private List<PlantList> powerStationList = new ArrayList<>(); // 用于显示电站列表的
    /**
     * True after a non-search fetch returned nothing, telling handlerShowPowerStationList to keep
     * the current rows instead of merging the previous staged page again.
     */
    private Boolean flashData = false;
    /**
     * True while the current fetch was started by the keyboard search action.
     */
    private Boolean isSearchData = false;
    HomeFremgentControl powerControl;
    /**
     * Latest runnable built by startThread, which the refresh listener resubmits.
     */
    private PowerAlarmThread powerAlarmThread;

    public void handlerCancelMsg(Message msg) {
        showDialog(mContext.getString(R.string.operation_cancle_msg));
    }

    public void handlerConnectFail(Message msg) {
        // 之前的状态是没有数据
        if (powerStationList.isEmpty()) {
            rePowerStationList.setVisibility(View.GONE); // 隐藏电站列表
            noDataLayout.setVisibility(View.VISIBLE); // 显示无数据信息
        }

        showDialog(getString(R.string.connect_server_failed));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.power_station, container, false);
        powerStationLi = (LinearLayout) mFragmentView.findViewById(R.id.power_station_li);
        mst.adjustView(powerStationLi);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    private void initView() {
        powerstationname1 = (LinearLayout) mFragmentView.findViewById(R.id.powerstationname1);
        powerstationname2 = (LinearLayout) mFragmentView.findViewById(R.id.powerstationname2);
        // The search bar starts hidden; onClick swaps it in for the title row.
        powerstationname2.setVisibility(View.GONE);
        plantName = (EditText) mFragmentView.findViewById(R.id.plantName);
        rePowerStationList = (RefreshListView) mFragmentView.findViewById(R.id.power_station_list);
        rePowerStationList.setRefreshDataListener(new MyRefreshListener());
        noDataLayout = (RelativeLayout) mFragmentView.findViewById(R.id.rl_no_data);
        plantName.setOnEditorActionListener(new myEditorActionListener());
        deletePower = (ImageView) mFragmentView.findViewById(R.id.delete_power);
        mFragmentView.findViewById(R.id.bt_cancel).setOnClickListener(this);
        searchPower = (FrameLayout) mFragmentView.findViewById(R.id.searchPower);
        nodate = (TextView) mFragmentView.findViewById(R.id.tv_no_date);
        // Stays hidden until the text watcher sees non-blank input.
        deletePower.setVisibility(View.INVISIBLE);
    }

    private void registerListener() {
        powerstationname1.setOnClickListener(this);
        rePowerStationList.setPullRefreshEnable(true);
        rePowerStationList.setPullLoadEnable();
        // Item taps go to this fragment's onItemClick override.
        rePowerStationList.setOnItemClickListener(this);
        deletePower.setOnClickListener(this);
    }

    private void registerTwach() {
        TextWatcher twach = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nowInput = s.toString().trim();
                // The clear icon shows only when StringUtils.isNullSting rejects the trimmed
                // input, so input of only spaces keeps it hidden.
                if (StringUtils.isNullSting(nowInput)) {
                    deletePower.setVisibility(View.INVISIBLE);
                } else {
                    deletePower.setVisibility(View.VISIBLE);
                }
            }
        };
        plantName.addTextChangedListener(twach);
    }



    /**
     * Builds the no-data message as plain text followed by a tappable retry phrase.
     */
    private void initFuWenBen() {
        nodate.setText(getResources().getString(R.string.anomalyNodata));
        Resources resource = getResources();
        String fuWenBen = resource.getString(R.string.anomalyError2);
        SpannableString spannable = new SpannableString(fuWenBen);
        // 设置点击事件
        setSpanClick(spannable);
        nodate.append(spannable);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        nodate.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSpanClick(SpannableString spannable) {
        // The span covers the whole appended string, from 0 to its length, so a tap anywhere on it
        // reloads page 1.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件方法
                startThread();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link drawing from super and only replaces the colour.
                ds.setColor(getResources().getColor(R.color.oval_stroke));
            }
        }, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Order matters: the control must exist before loading can start, and initView must look
        // up the views before listeners and the text watcher are attached to them.
        mContext = getActivity();
        powerControl = new HomeFremgentControl(this, communicator);
        initView();
        registerListener();
        registerTwach();
        // 初始化复文本
        initFuWenBen();
    }

    @Override
    public void refreashData() {
        startThread();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        super.onItemClick(parent, v, position, id);

        // A null item still opens the detail screen, just without the plant extras.
        PlantList item = (PlantList) rePowerStationList.getItemAtPosition(position);
        Intent nowIntent;
        nowIntent = new Intent(mContext, PowerStationInfo3Activity.class);
        if (item != null) {
            nowIntent.putExtra("plantsn", item.getPlantSN());
            nowIntent.putExtra("plantName", item.getPlantName());
            nowIntent.putExtra("imgUrl", item.getImageUrl());
            nowIntent.putExtra("jump", "jumpPlant");
        }
        startActivity(nowIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.powerstationname1: {
                // Tapping the title row swaps it for the search bar.
                powerstationname2.setVisibility(View.VISIBLE);
                powerstationname1.setVisibility(View.GONE);
            }
            break;
            case R.id.bt_cancel: {
                // Cancel restores the title row and clears the query, then reloads page 1 so the
                // unfiltered list returns.
                powerstationname2.setVisibility(View.GONE);
                powerstationname1.setVisibility(View.VISIBLE);
                plantName.setText("");
                startThread();
            }
            break;
            case R.id.delete_power: {
                // Clearing through the icon does not refetch; the list stays filtered until a new
                // search or cancel.
                plantName.setText("");
            }
            break;
            default:break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads page 1 every time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            refreashData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 显示电站列表
    public void handlerShowPowerStationList(Message msg) {
        // An empty non-search reply leaves powerStationList untouched; otherwise the staged page
        // is merged.
        if (!flashData) {
            setPowerStationListData();
        }
        showPowerStationList();
    }

    // 显示电站列表
    @SuppressWarnings("rawtypes")
    private void showPowerStationList() {
        // 判断电站列表是否为空
        if (powerStationList.isEmpty()) {
            rePowerStationList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            rePowerStationList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        // A stored preference flag hides the search area entirely.
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false)) {
            searchPower.setVisibility(View.GONE);
        } else {
            searchPower.setVisibility(View.VISIBLE);
        }
        // 判断电站列表的adapter是否为空
        if (powerAdapter == null) {
            // Built once per search, because the search action nulls the adapter; the item view
            // name comes from the custom view keyed "1" in the "lv_power" container of the current
            // activity's layout description.
            powerAdapter = new BasePowerAdapter(mContext, powerStationList);
            CustomView telDataBean = (CustomView) PullParseUtil.getInstance()
                    .getCurrentActivity(mContext.getApplicationContext(), mContext.getClass().getName()).getContainView("lv_power").getCustomViewMap().get("1");
            powerAdapter.setItemViewName(telDataBean.getName());

            rePowerStationList.setAdapter(powerAdapter);
        } else {
            // Refreshes and later pages reuse the adapter and push the updated list into it.
            powerAdapter.myNotifyDataSetChanged(powerStationList);
        }

        isPowerStationFlag = false;
        // flashData is cleared only for non-search loads, while isSearchData is always reset so
        // the next fetch counts as a normal load.
        if (!isSearchData) {
            flashData = false;
        }
        isSearchData = false;
        // Stores the refresh time under the key "remoteCurrentAlarmreftime".
        savePowerRefreshTime(rePowerStationList, "remoteCurrentAlarm");
    }

    public void savePowerRefreshTime(RefreshListView lv, String selctedClass) {
        // Stops both the pull-refresh and load-more indicators, whichever gesture started the
        // fetch, before stamping the time.
        lv.stopRefresh();
        lv.stopLoadMore();
        String time = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(selctedClass + "reftime");
        lv.setRefreshTime(time);
    }

    public void handlerNoMoreData(Message msg) {
        // 停止刷新
        endLoadRemotePowerFun();
        showDialog(getString(R.string.no_data));
    }

    private void endLoadRemotePowerFun() {
        rePowerStationList.stopRefresh();
        rePowerStationList.stopLoadMore();
        // Uses the bare "reftime" key, unlike savePowerRefreshTime, which prefixes the class name.
        String time = SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity("reftime");
        rePowerStationList.setRefreshTime(time);
        isPowerStationFlag = false;
    }

    private void setPowerStationListData() {
        int start = 0;
        int end = powerTempArrayList.size();
        // Page 1 replaces the shown rows and later pages append. Example: 10 rows shown and page 2
        // returns 4, giving 14 rows and powerCurrentCount 14.
        if (powerPageInt == 1) {
            powerStationList.clear();
        }
        PlantList bean;
        for (int i = start; i < end; i++) {
            bean = powerTempArrayList.get(i);
            powerStationList.add(bean);
        }
        powerCurrentCount = powerStationList.size();
    }

    private class PowerAlarmThread implements Runnable {
        @Override
        public void run() {
            // Runs in order: progress dialog, cancel flag reset, fetch, then the list message; the
            // message is sent even after a failed fetch unless the run was cancelled.
            displyProgress();
            isCancleOper = false;
            getSiteAlarmListFun();
            sendDataMsg();
        }
    }

    private void displyProgress() {
        // 模态对话框
        ProgressUtil.show(getResources().getString(R.string.loading_msg), powerControl.getHandlerUtil().setCancleListener());
    }

    @SuppressLint("NewApi")
    private void getSiteAlarmListFun() {
        List<PlantList> plantLLists;
        // 用于保存自定义验证参数信息
        PowerStationGetInput nowInt = new PowerStationGetInput();
        // Requests page powerPageInt with powerMaxDateNum rows per page.
        nowInt.setPageCount(powerMaxDateNum);
        nowInt.setPageNum(powerPageInt);
        HashMap<String, String> nowOut = new HashMap<>();
        // 获取电站相关参数
        nowInt.setPlantName(plantName.getText() == null ? "" : DataIgnorePoint.changeComma(plantName.getText().toString()));
        // The extra parameter map is sent empty.
        nowInt.setPowerParam(nowOut);
        plantLLists = handleGetInput(nowInt);
        // The failure flag is read after the call returns; on failure the staged list is left as
        // it was.
        if (!GlobalStore.getIsContectFail()) {
            if (plantLLists != null && !plantLLists.isEmpty()) {
                // A non-empty reply replaces the staged page rather than adding to it.
                powerTempArrayList.clear();
                powerTempArrayList.addAll(plantLLists);
            } else {
                // 判断是否为刷新
                judgeFlash();
            }
        } else {
            // 连接服务器失败
            powerControl.sendConnectFail();
        }
    }

    /**
     * For a normal load, flashData makes the show step skip the merge, so a load-more that returns
     * nothing does not append the previous staged page again. For a search, the staged list is
     * emptied so merging page 1 clears the rows and shows the no-data panel.
     */
    private void judgeFlash() {
        if (!isSearchData) {
            flashData = true;
        } else {
            powerTempArrayList.clear();
        }
    }

    private List<PlantList> handleGetInput(PowerStationGetInput nowInt) {
        return powerControl.getPowerStationArrybean(nowInt);
    }

    private void sendDataMsg() {
        // A run marked cancelled sends nothing, so the list is not updated.
        if (!isCancleOper) {
            powerControl.sendPowerStatonList();
        }
    }

    class MyRefreshListener implements ListViewRefreshDataListener {
        @Override
        public void onRefreshData() {
            // Ignored while a fetch is already pending.
            if (!isPowerStationFlag) {
                isPowerStationFlag = true;
                powerPageInt = 1;
                Executors.newSingleThreadExecutor().submit(powerAlarmThread);
            }
        }

        @Override
        public void onLoadMoreData() {
            if (!isPowerStationFlag) {
                isPowerStationFlag = true;
                // Another page is fetched only when the rows fill every page so far. Example: 10
                // rows on page 1 gives 10*1 <= 10, so the page becomes 10/10+1 = 2; with 7 rows,
                // 10 > 7, so the flag is cleared and nothing is fetched.
                if (powerMaxDateNum * powerPageInt <= powerCurrentCount) {
                    powerPageInt = powerCurrentCount / powerMaxDateNum + 1;
                    Executors.newSingleThreadExecutor().submit(powerAlarmThread);
                } else {
                    isPowerStationFlag = false;
                }
            }
        }
    }

    class myEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action starts a query, but the listener returns true for
            // every action, consuming it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                powerPageInt = 1;
                // Dropping the adapter makes showPowerStationList bind a new one for the results.
                powerAdapter = null;
                isSearchData = true;
                startThread();
            }
            return true;
        }
    }

    private void startThread() {
        // Each call uses a new single-thread executor, so fetches started here do not queue behind
        // each other. Each fetches page 1 again, which replaces the list.
        powerPageInt = 1;
        if (null != powerAlarmThread) {
            powerAlarmThread = null;
        }
        // Stored so later pull-refresh and load-more gestures resubmit it; unlike the refresh
        // listener, this path does not set isPowerStationFlag.
        powerAlarmThread = new PowerAlarmThread();
        Executors.newSingleThreadExecutor().submit(powerAlarmThread);
    }

    private void showDialog(String content) {

        // The dialog is bound to the activity GlobalStore reports as current and cannot be
        // dismissed by the back key or an outside tap.
        MyOwnDialog myOwnDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), content) {
            @Override
            public void okClick() {
                super.okClick();
            }
        };
        myOwnDialog.setCanceledOnTouchOutside(false);
        myOwnDialog.setCancelable(false);
        myOwnDialog.show();
    }
}
