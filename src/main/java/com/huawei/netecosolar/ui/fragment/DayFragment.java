/*
 * Shows a day report as a looping three-page ViewPager of DayPowerIncomeView pages centred on one
 * date. When the view is created while the fragment is visible, initData sends request 1043 for
 * the plant on a one-off worker thread. The worker then posts GET_DATE_SUCCESS to a handler tied
 * to refreshData. refreshData builds a DayLoopAdapter for the day before, the day and the day
 * after, and installs a callback that rotates the shared views list on each swipe and moves the
 * pager back to slot 1. onInVisible later resets the middle page.
 */
package com.huawei.netecosolar.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.adapter.DayLoopAdapter;
import com.huawei.netecosolar.ui.adapter.LoopVPAdapter;
import com.huawei.netecosolar.ui.base.LazyFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.DayPowerIncomeView;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CommonUtils;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DateAndTimeUtil;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日报
 */
public class DayFragment extends LazyFragment {
    /**
     * Message code the worker posts once the request ends, with or without a response; initHandler
     * pairs it with refreshData.
     */
    private static final int GET_DATE_SUCCESS = 222;

    private ViewPager vp;
    /**
     * Three date strings for the adapter, rebuilt on each refreshData: the day before dayDate,
     * dayDate, and the day after.
     */
    private List<String> mDataList = new ArrayList<>();
    private String date;
    /**
     * The part of date before its first space; refreshData centres the pages on it and onInVisible
     * resets the middle page to it.
     */
    private String dayDate;
    private String planSN;
    protected String terminalCode;
    protected String roarand;
    private HandlerUtil handlerUtil;
    private Handler handler;
    private IsShowPlantCurrency isShowPlantCurrency;
    private ExecutorService executor;
    private String currentDate;
    private DayLoopAdapter dayAdapter;
    /**
     * Set to true when the last request returned null; onInVisible then leaves the pages
     * untouched.
     */
    private boolean hasNotNet;
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_month, container, false);
        //盒子屏幕适配
        mst.adjustView(mFragmentView);
        initHandler();
        Bundle arguments = getArguments();
        // Both values are put there by newInstance.
        date = (String) arguments.get("date");
        planSN = (String) arguments.get("planSN");
        initFragmentView(inflater, container);
        return mFragmentView;
    }



    /**
     * 初始化Handler
     */
    private void initHandler() {
        // The map pairs GET_DATE_SUCCESS with the method name refreshData, which is why that
        // method is public and takes a Message.
        Map<Integer, String> handlerMethods = new HashMap<>();
        handlerMethods.put(GET_DATE_SUCCESS, "refreshData");
        handlerUtil = new HandlerUtil(this, handlerMethods);
        handler = handlerUtil.getHandler();
    }

    private void initData() {
        daySplit(date);
        // currentDate starts as the full argument and is replaced by the middle page's date after
        // each swipe.
        currentDate = date;
        Runnable getCurrencyRunnable = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), handlerUtil.setCancleListener());
                Map<String, String> param = new HashMap<>();
                param.put("plantsn", planSN);
                param.put("terminalCode", terminalCode);
                param.put("roarand", roarand);
                Response currencyResponse = MyApplication.getCommunicator().sendRequest(
                        "1043", param);
                // A null response counts as no network: the progress dialog is closed here, and if
                // no earlier response was kept, refreshData stops at its isShowPlantCurrency
                // check.
                if (currencyResponse != null) {
                    isShowPlantCurrency = (IsShowPlantCurrency) currencyResponse;
                    hasNotNet = false;
                } else {
                    hasNotNet = true;
                    ProgressUtil.dismiss();
                }
                // Sent in both branches, so the UI thread hears about every finished request.
                handler.sendEmptyMessage(GET_DATE_SUCCESS);
            }
        };

        // Both values are assigned before execute, so the worker sends these values and not null.
        terminalCode = DeviceIdUtil.getClientId();
        roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
        // Each call gets a new single-thread executor; shutdown right after execute still lets the
        // queued task run, after which the thread ends.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(getCurrencyRunnable);
        executor.shutdown();
    }

    private void daySplit(String date) {
        // Keeps only the text before the first space, so "D T" gives "D"; a value with no space is
        // kept whole.
        String[] split = date.split(" ");
        dayDate = split[0];
    }

    public static DayFragment newInstance(String date, String planSN) {
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putString("planSN", planSN);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        vp = (ViewPager) mFragmentView.findViewById(R.id.vp_contain);
        // Must be set before loadData, whose check would otherwise skip initData.
        isPrepared = true;
        loadData();
        CommonUtils.controlViewPagerSpeed(getActivity(), vp, 500);
    }

    @Override
    public void refreashData() {

    }

    public void refreshData(Message msg) {
        if(GlobalStore.getIsContectFail()) {
            return ;
        }
        if(isShowPlantCurrency == null){
            return ;
        }
        // dayDate is null only if daySplit never ran; planSN is null if the arguments lacked it.
        if (dayDate == null || planSN == null) {
            return;
        }
        mDataList.clear();
        mDataList.add(DateAndTimeUtil.addDay(dayDate, -1));
        mDataList.add(dayDate);
        mDataList.add(DateAndTimeUtil.addDay(dayDate, 1));
        Object[] inputParam = {mDataList, vp, dayDate, planSN,isShowPlantCurrency, "day"};
        dayAdapter = new DayLoopAdapter(getActivity(), inputParam);
        final List<View> views = dayAdapter.getViews();
        // Only the middle page is shown and loaded here; its neighbours load later through the
        // loadData callback.
        DayPowerIncomeView dayView = (DayPowerIncomeView) views.get(1);
        dayView.setVisibility(View.VISIBLE);
        dayView.getDayData();
        dayAdapter.setChangeViewCallBack(new LoopVPAdapter.ChangeViewCallBack() {
            @Override
            public void changeView(boolean swapLeft, boolean swapRight) {
                // With views [A,B,C], the two swaps give [B,C,A]: the old right page becomes the
                // middle, the old middle moves left, and A is reused as the right page.
                if (swapLeft) {
                    dayAdapter.setCallPageSelected(false);
                    vp.setCurrentItem(0);
                    dayAdapter.setCallPageSelected(true);
                    Collections.swap(views, 1, 2);
                    Collections.swap(views, 0, 2);
                }
                // With views [A,B,C], the two swaps give [C,A,B]: the old left page becomes the
                // middle, the old middle moves right, and C is reused as the left page.
                if (swapRight) {
                    dayAdapter.setCallPageSelected(false);
                    vp.setCurrentItem(2);
                    dayAdapter.setCallPageSelected(true);
                    Collections.swap(views, 0, 1);
                    Collections.swap(views, 0, 2);
                }
                dayAdapter.notifyDataSetChanged();
                DayPowerIncomeView view = (DayPowerIncomeView) views.get(1);
                // The new middle page's date becomes the centre; the two outer pages are then
                // re-dated one day either side of it.
                currentDate = view.getDate();
                vp.setCurrentItem(1, true);
                ((DayPowerIncomeView) (views.get(0))).setDate(DateAndTimeUtil.addDay(currentDate, -1));
                ((DayPowerIncomeView) (views.get(2))).setDate(DateAndTimeUtil.addDay(currentDate, 1));
            }

            @Override
            public void loadData(boolean loadRight, boolean loadLeft, int index) {
                // The pages are reloaded by slot, so after the swaps this loads whichever view now
                // sits in that slot.
                if (loadRight) {
                    ((DayPowerIncomeView) views.get(2)).getDayData();
                }
                if (loadLeft) {
                    ((DayPowerIncomeView) views.get(0)).getDayData();
                }
            }

            @Override
            public void getCurrentPageIndex(int index) {

            }
        });
    }

    @Override
    public void updateDate(String date) {

    }

    @Override
    protected void loadData() {
        // Runs initData only when the view exists and the fragment is visible; otherwise this call
        // fetches nothing.
        if (isPrepared && isVisible) {
            initData();
        }
    }

    @Override
    protected void onInVisible() {
        // When hidden, the middle page goes back to dayDate with its chart and statistics cleared.
        // Reopening then starts from the first date. A page hidden before its data was first
        // loaded has no pages to clear yet.
        if (isPrepared && !hasNotNet && dayAdapter != null) {
            // Slot 1 holds whatever view the swaps placed in the middle, which is the page being
            // shown.
            DayPowerIncomeView dayView = (DayPowerIncomeView) dayAdapter.getViews().get(1);
            dayView.setText(dayDate);
            dayView.clearChart();
            dayView.clearStaticisData();
            dayView.setVisibility(View.GONE);
        }
    }
}
