/*
 * Loads a home-screen summary on a background thread and shows it as a two-row list: a plant
 * summary row and a generation-curve row. A load starts 1000 ms after the view is built, again
 * whenever the fragment becomes visible, on pull-to-refresh, and after a result code of 11.
 * HomeThread shows a progress dialog, fetches a positional list through homeControl into
 * listreturn, and then asks the control to post the list message. handlerInductionDetail splits
 * that list into adapter rows, a currency flag and a device list, then updates the views.
 * homeControl must be set in setUserVisibleHint before any load runs, because both the progress
 * dialog and the fetch use it.
 */
package com.huawei.netecosolar.ui.fragent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.domain.SysTime;
import com.huawei.netecosolar.domain.SystemSummary;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.Currencyactivity;
import com.huawei.netecosolar.ui.activity.HomeActivity;
import com.huawei.netecosolar.ui.activitycontrol.HomeFremgentControl;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.dialog.ConfirmDialog;
import com.huawei.netecosolar.ui.owndesin.GeneratingCapacityAndIncomeView;
import com.huawei.netecosolar.ui.owndesin.GetUnit;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.ToastUtils;
import com.huawei.netecosolar.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class IntroductionFragment extends BaseFragment {
    /**
     * Created on the first showIntroductionList call; later loads clear it and refill it instead
     * of binding a new adapter.
     */
    private HomeListAdapter adapter;
    /**
     * Stops a second pull-to-refresh from resubmitting homeThread while a load is pending;
     * showIntroductionList clears it after the list is redrawn.
     */
    private boolean isPowerStationFlag = false;
    /**
     * The runnable most recently built by startThread. Pull-to-refresh resubmits this same
     * instance, so startThread must have run first.
     */
    private HomeThread homeThread;
    /**
     * HomeThread resets this to false at the start of each run. While it is true, sendDataMsg
     * posts no list message.
     */
    private boolean isCancleOper = false;
    private RefreshListView homeListView;
    /**
     * Result of the last accepted fetch, read by position: indexes 0 and 1 become adapter rows,
     * index 2 is the currency flag, and any later index is a device list.
     */
    List listreturn = new ArrayList();
    /**
     * Rebuilt on each parse as an element-by-element copy of listreturn.
     */
    private List listhome = new ArrayList();
    HomeFremgentControl homeControl;
    /**
     * Replaced on each parse with the first two elements of listreturn. getView casts position 0
     * to SystemSummary and position 1 to SysTime.
     */
    List<Object> adapterItems;
    /**
     * Set from index 3 or later of listreturn and never cleared by a parse, so a device list from
     * an earlier load stays when a new result has only three elements.
     */
    List<DeviceList> device = null;
    private LinearLayout homeList;
    private RelativeLayout rlNoData;
    private ImageView redImg;
    private ImageView accessDeviceImg;
    /**
     * judShow reads this while drawing row 0, so index 2 must have been parsed before the adapter
     * draws.
     */
    private IsShowPlantCurrency isShowPlantCurrency;
    private int plantTotle;
    /**
     * Makes the curve view receive setData only once per load, although getView may bind row 1
     * many times. showIntroductionList resets it so the next load redraws the curve.
     */
    Boolean freshFlag = false;
    /**
     * Read once from preferences in initView; when true, the curve view is hidden.
     */
    boolean hasNotHistoricalData;
    private Context mContext;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment.
     */
    Handler mHandler = new Handler();
    /**
     * Posted with a delay to start a fresh load through startThread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startThread();

        }
    };

    /**
     * Only shows a toast with the cancel message.
     */
    public void handlerCancleOp(Message msg) {
        ToastUtils.mesToastTip(mContext.getString(R.string.operation_cancle_msg));
    }

    /**
     * Shows the connection-failure text in a dialog that can be closed only with its button.
     */
    public void handlerConnectFail(Message msg) {
        showDialog(getString(R.string.connect_server_failed));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as onCreateView requires, so the container supplies
        // only the layout params.
        mFragmentView = inflater.inflate(R.layout.home_list, container, false);
        homeList = ((LinearLayout) mFragmentView.findViewById(R.id.home_list));
        // Passes the root list layout to the base class's mst before the child views are looked
        // up.
        mst.adjustView(homeList);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        initView();
        // The first load is deferred by 1000 ms rather than run during view creation.
        mHandler.postDelayed(runnable , 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 triggers a reload. The currency screen is started for a result from
        // row 0, and this reloads the summary 1000 ms later.
        if (resultCode == 11)
            mHandler.postDelayed(runnable , 1000);
    }

    @SuppressWarnings("rawtypes")
    private void initView() {
        homeListView = ((RefreshListView) mFragmentView.findViewById(R.id.home_list_view));
        rlNoData = ((RelativeLayout) mFragmentView.findViewById(R.id.rl_no_data));
        accessDeviceImg = (ImageView) mFragmentView.findViewById(R.id.accessDeviceImg);
        redImg = (ImageView) mFragmentView.findViewById(R.id.redImg);
        // Pull-down refresh is enabled and load-more is disabled, which is why onLoadMoreData is
        // empty.
        homeListView.setPullRefreshEnable(true);
        homeListView.setPullLoadUnEnable();
        homeListView.setRefreshDataListener(new MyRefreshListener());
        redImg.setVisibility(View.GONE);
        // The device-access button stays inactive until showIntroductionList finds a device list
        // and no preference hides it.
        accessDeviceImg.setOnClickListener(null);
        hasNotHistoricalData = SharedPreferencesUtil.getInstances().getBoolean("isHideHistoricalData", false);

    }

    /**
     * 刷新首页第一个界面的所有数据按用
     */
    @Override
    public void refreashData() {
        // Starts a load at once, without the 1000 ms delay used at startup.
        startThread();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Each time the fragment becomes visible it builds a new control with the current
        // communicator and starts a load.
        if (isVisibleToUser) {

            if (communicator == null) {
                communicator = MyApplication.getCommunicator();
            }
            // Must happen before HomeThread runs, since displyProgress and handleGetInput both
            // call homeControl.
            homeControl = new HomeFremgentControl(this, communicator);
            refreashData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    @SuppressWarnings("rawtypes")
    class MyRefreshListener implements ListViewRefreshDataListener {

        @SuppressWarnings("unused")
        @Override
        public void onRefreshData() {
            // Once set here, further pulls are ignored until showIntroductionList clears the flag.
            if (!isPowerStationFlag) {
                isPowerStationFlag = true;
                // Each pull creates a new single-thread executor and resubmits the existing
                // homeThread instance.
                Executors.newSingleThreadExecutor().submit(homeThread);
            }

        }

        @Override
        public void onLoadMoreData() {

        }


    }

    /**
     * 处理监听事件
     */
    @Override
    public void onClick(View view) {
        ConfirmDialog dialog;
        // The only view handled here is the access button, and it gets this listener only when
        // showIntroductionList enables it.
        if (view == accessDeviceImg) {
            // A yes/no confirm dialog. Choosing yes opens DeviceAccessFragentActivity from this
            // fragment.
            dialog = new ConfirmDialog(GlobalStore.getCurrentActivity(), getResources().getString(R.string.config_newDev), true, getString(R.string.confirm_yes_bt), getString(R.string.confirm_no_bt)) {
                @Override
                public void okClick() {
                    super.okClick();
                    Intent intent = new Intent(IntroductionFragment.this.mContext, DeviceAccessFragentActivity.class);
                    IntroductionFragment.this.startActivity(intent);
                }

            };
            // Touching outside and the back key are both disabled, so the user must pick a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Parsing must come first, because showIntroductionList and the adapter read adapterItems,
     * device and isShowPlantCurrency, which the parse sets.
     */
    public void handlerInductionDetail(Message msg) {
        setIntroductionListData();
        showIntroductionList();
    }

    private void showIntroductionList() {

        // listreturn stays empty until a fetch has been accepted, so until then only the no-data
        // layout is shown.
        if (listreturn.isEmpty()) {
            homeListView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            homeListView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
        // The access button and red mark appear only when a non-empty device list exists and
        // neither preference hides them.
        if (device != null && !device.isEmpty()) {
            if (SharedPreferencesUtil.getInstances().getBoolean("isHideC80BeforeData", false) || SharedPreferencesUtil.getInstances().getBoolean("isHideAccessDevice", false)) {
                redImg.setVisibility(View.GONE);
                accessDeviceImg.setVisibility(View.GONE);
                accessDeviceImg.setOnClickListener(null);
            } else {
                redImg.setVisibility(View.VISIBLE);
                accessDeviceImg.setVisibility(View.VISIBLE);
                accessDeviceImg.setOnClickListener(this);
            }
        } else {
            redImg.setVisibility(View.GONE);
            accessDeviceImg.setVisibility(View.GONE);
            accessDeviceImg.setOnClickListener(null);
        }

        // The first call creates the adapter and binds it to the list view. Later calls clear the
        // same adapter and add the new items.
        if (adapter == null) {
            adapter = new HomeListAdapter(mContext);
            adapter.addList(adapterItems);
            homeListView.setAdapter(adapter);
        } else {
            adapter.setNullList();
            adapter.addList(adapterItems);
        }
        // Both flags are reset only after the adapter has its new items: this allows another pull
        // and lets row 1 call setData again.
        isPowerStationFlag = false;
        freshFlag = false;
        // The stored key becomes "remoteCurrentAlarmreftime" after saveSiteRefreshTime appends its
        // suffix.
        saveSiteRefreshTime(homeListView, "remoteCurrentAlarm");
    }

    /**
     * 储存刷新时间
     */
    public void saveSiteRefreshTime(RefreshListView lv, String str) {
        // Stops both the refresh and load-more animations before updating the time label.
        lv.stopRefresh();
        lv.stopLoadMore();
        // The label text is the value returned by saveRefreshTimeCurrentActivity for the key str +
        // "reftime".
        lv.setRefreshTime(SharedPreferencesUtil.getInstances().saveRefreshTimeCurrentActivity(str + "reftime"));
    }

    /**
     * 根据服务器返回的数据，设置发电量和历史曲线数据
     */
    private void setIntroductionListData() {
        // Example: with five elements, [0] and [1] go to adapterItems, [2] becomes
        // isShowPlantCurrency, and [3] then [4] are assigned to device, so [4] is kept. A wrong
        // element type throws ClassCastException.
        int size = listreturn.size();
        listhome.clear();
        // A new list is built rather than the old one cleared, so the adapter receives a fresh
        // list on every parse.
        adapterItems = new ArrayList<Object>();
        for (int i = 0; i < size; i++) {
            listhome.add(listreturn.get(i));
            if (i < 2) {
                adapterItems.add(listreturn.get(i));
            } else if (i == 2) {
                isShowPlantCurrency = (IsShowPlantCurrency) listreturn.get(i);
            } else {
                device = (List<DeviceList>) listreturn.get(i);
            }

        }
    }

    /**
     * 显示等待框
     */
    private void displyProgress() {
        // Called from the worker thread. The cancel listener comes from homeControl's handler
        // util, so homeControl must be set.
        ProgressUtil.show(getResources().getString(R.string.loading_msg), homeControl.getHandlerUtil().setCancleListener());
    }

    /**
     * 获取发电量和EC数值以及当前和历史功率
     */
    @SuppressLint("NewApi")
    private void getSIntroductionListFun() {
        // The fetch runs synchronously on the HomeThread's executor thread.
        List list = handleGetInput();
        // The global connect-fail flag is checked after the fetch. On failure, listreturn is left
        // unchanged.
        if (!GlobalStore.getIsContectFail()) {
            // listreturn is replaced only when the fetch returned something and its first element
            // is non-null. Otherwise the previous data stays, and it is shown again when
            // sendDataMsg still posts the list message. The fetch's own list takes its place, so
            // no list that the UI thread or another load reads is changed here.
            if (!list.isEmpty() && list.get(0) != null) {
                listreturn = list;
                return;
            }
        } else {
            // sendDataMsg still runs after this, so the list message is posted with the old data
            // unless the operation was cancelled.
            homeControl.sendConnectFail();
        }

    }

    /**
     * 将获取List的方法进行封装
     *
     * @return List
     */

    private List handleGetInput() {
        return homeControl.getHomerybean();
    }

    /**
     * 通知及时更新以及取消加载等待框
     */
    private void sendDataMsg() {
        // A cancelled load posts nothing, so the list and the refresh flags keep their current
        // state.
        if (!isCancleOper) {
            homeControl.sendIntrodictionList();
        }
    }

    /**
     * Steps run in this order: show progress, reset the cancel flag, fetch, post the result.
     * Resetting the flag before the fetch keeps an earlier cancel from suppressing this load's
     * message.
     */
    public class HomeThread implements Runnable {
        @Override
        public void run() {
            displyProgress();
            isCancleOper = false;
            getSIntroductionListFun();
            sendDataMsg();
        }
    }

    /**
     * 首页采用线程的方式进行网络连接
     */
    public void startThread() {
        // Dropping the old reference does not stop a load that is already running, so two loads
        // can overlap.
        if (homeThread != null) {
            homeThread = null;
        }
        homeThread = new HomeThread();
        // Each call gets its own single-thread executor.
        Executors.newSingleThreadExecutor().submit(homeThread);
    }

    /**
     * Binds only two positional rows: 0 is the summary and 1 is the curve. Any other position
     * falls to the default branch and returns the view as passed in.
     */
    public class HomeListAdapter extends MyBaseAdapter<Object> {
        private Context context = null;

        /**
         * 构造方法
         */
        public HomeListAdapter(Context c) {
            super(c);
            context = c;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SysTime sysTime = null;
            SystemSummary systemSummary = null;

            ViewHolder1 holder1 = null;
            ViewHolder3 holder3 = null;
            // The holder type is chosen by position: ViewHolder1 for row 0 and ViewHolder3 for row
            // 1, each stored in the view's tag.
            switch (position) {
                case 0:
                    if (view == null) {

                        systemSummary = (SystemSummary) getItem(position);
                        // 组装数据
                        view = LayoutInflater.from(context).inflate(R.layout.home_list1, null);

                        holder1 = new ViewHolder1();
                        holder1.plantNum = (TextView) view.findViewById(R.id.plantNum);
                        holder1.income = (TextView) view.findViewById(R.id.income);
                        holder1.currentPower = (TextView) view.findViewById(R.id.currentPower);
                        holder1.dayPower = (TextView) view.findViewById(R.id.dayPower);
                        holder1.totalPower = (TextView) view.findViewById(R.id.totalPower);
                        holder1.co2reduce = (TextView) view.findViewById(R.id.co2reduce);
                        holder1.incomeShow = (LinearLayout) view.findViewById(R.id.incomeShow);
                        holder1.setCurrencyShow = (LinearLayout) view.findViewById(R.id.setCurrencyShow);
                        holder1.setCurrency = (TextView) view.findViewById(R.id.setCurrency);
                        holder1.createTime = (TextView) view.findViewById(R.id.createTime);
                        holder1.plantLyout = (LinearLayout) view.findViewById(R.id.plantLyout);
                        view.setTag(holder1);
                    } else {
                        systemSummary = (SystemSummary) getItem(position);
                        holder1 = (ViewHolder1) view.getTag();
                    }
                    // Decides between the income layout and the currency-setting layout before the
                    // text is filled.
                    judShow(holder1.incomeShow, holder1.setCurrencyShow);
                    setTextStringPo0(holder1, systemSummary);
                    // Both listeners are set again on every bind. The currency screen is started
                    // for a result from this fragment, so onActivityResult receives its result
                    // code.
                    holder1.setCurrency.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, Currencyactivity.class);
                            intent.putExtra("type", "home");
                            startActivityForResult(intent, 1);

                        }
                    });
                    holder1.plantLyout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Switches the home activity's pager to page 1.
                            HomeActivity.getHomeViewPager().setCurrentItem(1);
                        }
                    });
                    break;
                case 1:
                    if (view == null) {
                        sysTime = (SysTime) getItem(position);
                        view = LayoutInflater.from(context).inflate(R.layout.home_list3, null);
                        holder3 = new ViewHolder3();
                        holder3.gcView = (GeneratingCapacityAndIncomeView) view.findViewById(R.id.gv_power);
                        view.setTag(holder3);
                        holder3.gcView.setTag(position);

                    } else {
                        sysTime = (SysTime) getItem(position);
                        holder3 = (ViewHolder3) view.getTag();
                    }
                    // The curve is touched only when the last connection did not fail. When
                    // historical data is hidden, the view is set to GONE instead.
                    if (!GlobalStore.getIsContectFail()) {
                        if (hasNotHistoricalData) {
                            holder3.gcView.setVisibility(View.GONE);
                        } else {
                            holder3.gcView.setVisibility(View.VISIBLE);
                            if (!freshFlag) {
                                holder3.gcView.setData(sysTime);
                                freshFlag = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // 适配多机型
            setMultiScreen(parent);
            return view;
        }

        /**
         * 多机型显示
         */
        private void setMultiScreen(ViewGroup rl) {
            MultiScreenTool mst = null;

            //判断当前应该采用的横屏模式
            Activity curActivity = GlobalStore.getCurrentActivity();
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request picks the horizontal tool; any
            // other value, including unspecified or sensor, picks the vertical one.
            int ori = curActivity.getRequestedOrientation();
            if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mst = MultiScreenTool.singleTonHolizontal();
            } else {
                mst = MultiScreenTool.singleTonVertical();
            }

            // 引用适配代码
            mst.adjustView(rl);
        }

        /**
         * 设置TextView的中显示的文字
         */
        private void setTextStringPo0(ViewHolder1 holder1, SystemSummary systemSummary) {
            // 进行单位转换
            GetUnit.getIntance().execUnitData(Html.fromHtml(systemSummary.getCurrentPower() == null ? "" : systemSummary.getCurrentPower()).toString(), Html.fromHtml(systemSummary.getTotalPower() == null ? "" : systemSummary.getTotalPower()).toString(), Html.fromHtml(systemSummary.getDayPower() == null ? "" : systemSummary.getDayPower()).toString(), Html.fromHtml(systemSummary.getCo2reduce() == null ? "" : systemSummary.getCo2reduce()).toString(), Html.fromHtml(systemSummary.getIncome() == null ? "" : systemSummary.getIncome()).toString());

            plantTotle = systemSummary.getPlantNum();
            holder1.plantNum.setText(plantTotle + "");
            // A converted income of "NA" is shown bare; otherwise setCurrencyNotNa appends the
            // currency.
            if (!"NA".equals(GetUnit.getIntance().getIncomeData())) {
                setCurrencyNotNa(holder1.income, systemSummary.getCurrency());
            } else {
                holder1.income.setText(GetUnit.getIntance().getIncomeData());
            }
            // The CO2 unit is appended only when the raw field passes isNullSting and the unit is
            // non-empty; for example, a value of 12.5 with unit t becomes "12.5 t".
            if (StringUtils.isNullSting(systemSummary.getCo2reduce()) || "".equals(GetUnit.getIntance().getCo2Unit())) {
                holder1.co2reduce.setText(GetUnit.getIntance().getCo2reduceData());
            } else {
                holder1.co2reduce.setText(GetUnit.getIntance().getCo2reduceData() + " " + GetUnit.getIntance().getCo2Unit());
            }
            // Unlike the CO2 check, the power rows test whether the converted value is empty, not
            // the unit, before appending the unit.
            if (StringUtils.isNullSting(systemSummary.getCurrentPower()) || "".equals(GetUnit.getIntance().getCurrentPowerData())) {
                holder1.currentPower.setText(GetUnit.getIntance().getCurrentPowerData());
            } else {
                holder1.currentPower.setText(GetUnit.getIntance().getCurrentPowerData() + " " + GetUnit.getIntance().getCurrentPowerUnit());
            }

            if (StringUtils.isNullSting(systemSummary.getDayPower()) || "".equals(GetUnit.getIntance().getDayPowerData())) {
                holder1.dayPower.setText(GetUnit.getIntance().getDayPowerData());
            } else {
                holder1.dayPower.setText(GetUnit.getIntance().getDayPowerData() + " " + GetUnit.getIntance().getDayPowerUnit());
            }
            if (StringUtils.isNullSting(systemSummary.getTotalPower()) || "".equals(GetUnit.getIntance().getTotalPowerData())) {
                holder1.totalPower.setText(GetUnit.getIntance().getTotalPowerData());
            } else {
                holder1.totalPower.setText(GetUnit.getIntance().getTotalPowerData() + " " + GetUnit.getIntance().getTotalPowerUnit());
            }
            // The time part is HTML-decoded, and left empty when the summary has no creation time.
            holder1.createTime.setText(context.getResources().getString(R.string.last_update) + ":" + (systemSummary.getCreateTime() == null ? "" : Html.fromHtml(systemSummary.getCreateTime())));
        }

        /**
         * 当货币单位不为NA时
         */
        private void setCurrencyNotNa(TextView income1, String Currency) {
            // With a null or empty currency, the income TextView keeps whatever text it already
            // had.
            if (Currency != null && !"".equals(Currency)) {
                Currency = Html.fromHtml(Currency).toString();
                income1.setText(GetUnit.getIntance().getIncomeData() + " " + Currency);

            }
        }

        /**
         * 判断显示的控件
         */
        private void judShow(LinearLayout incomeLayout, LinearLayout setCunLayout) {
            // The flag is turned into a string so StringUtils.isNullSting can test it. A true flag
            // shows the currency-setting layout, and false shows income.
            String isShow = "" + isShowPlantCurrency.getPVSystemExChangeRate();

            if (!StringUtils.isNullSting(isShow)) {
                if (isShowPlantCurrency.getPVSystemExChangeRate()) {
                    incomeLayout.setVisibility(View.GONE);
                    setCunLayout.setVisibility(View.VISIBLE);


                } else {
                    incomeLayout.setVisibility(View.VISIBLE);
                    setCunLayout.setVisibility(View.GONE);

                }
            } else {
                // When the flag reads as missing, the currency-setting layout is shown, the same
                // as for a true flag.
                incomeLayout.setVisibility(View.GONE);
                setCunLayout.setVisibility(View.VISIBLE);


            }

        }

        /**
         * 缓存View
         */
        public class ViewHolder3 {
            /**
             * Holds the curve view for row 1.
             */
            private GeneratingCapacityAndIncomeView gcView;
        }

        /**
         * Caches the row-0 views so a recycled view skips findViewById.
         */
        public class ViewHolder1 {
            public TextView plantNum = null;
            public TextView income = null;
            public TextView co2reduce = null;
            public TextView currentPower = null;
            public TextView dayPower = null;
            public TextView totalPower = null;
            private TextView createTime = null;
            private LinearLayout incomeShow = null;
            private LinearLayout setCurrencyShow = null;
            private TextView setCurrency = null;
            private LinearLayout plantLyout = null;

        }
    }

    /**
     * 显示对话框
     */
    private void showDialog(String dialogContent) {

        // A dialog with only an OK button. It has no extra handling and cannot be closed by
        // touching outside or by the back key.
        MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), dialogContent) {

            @Override
            public void okClick() {
                super.okClick();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }
}
