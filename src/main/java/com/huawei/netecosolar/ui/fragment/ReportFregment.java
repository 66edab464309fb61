/*
 * Base for the month and year reports, which share one looping three-page ViewPager of
 * PowerIncomeViewBase pages. onCreateView reads the date, plant and chartType from the arguments,
 * and initData asks the subclass to split the date before sending request 1043 on a worker thread.
 * The worker posts GET_DATE_SUCCESS to the handler tied to refreshData. refreshData builds a
 * ReportAdapter for the previous, current and next month or year. Its callback rotates the views
 * list on each swipe and re-dates the outer pages through setFancun.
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
import com.huawei.netecosolar.domain.PowerCapacity;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.adapter.LoopVPAdapter;
import com.huawei.netecosolar.ui.adapter.ReportAdapter;
import com.huawei.netecosolar.ui.base.LazyFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.owndesin.PowerIncomeViewBase;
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
 * 月报、年报
 */
public abstract class ReportFregment extends LazyFragment {
    /**
     * Code posted by the worker when request 1043 ends; initHandler maps it to refreshData.
     */
    private static final int GET_DATE_SUCCESS = 111;
    /**
     * The middle page at the time refreshData built the adapter; swipes change views but not this
     * field.
     */
    PowerIncomeViewBase<PowerCapacity> pv;
    private ViewPager vp;
    private List<String> mDataList = new ArrayList<>();
    private String date;
    /**
     * Set by the subclass in getDateSplit; refreshData uses it as the centre page when chartType
     * is "month".
     */
    protected String monthDate;
    private String planSN;
    protected String terminalCode;
    protected String roarand;
    private HandlerUtil handlerUtil;
    private Handler handler;
    private IsShowPlantCurrency isShowPlantCurrency;
    private ExecutorService executor;
    private String currentDate;
    /**
     * Both are filled by getDateSplit; year is the centre page when chartType is "year".
     */
    protected int month;
    protected int year;
    private ReportAdapter incomeAdapter;
    private String chartType;
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    /**
     * Constructor arguments are kept in this bundle, given as the fragment's arguments, and are read
     * back in onCreateView; a fragment that the system recreates gets them back through the
     * no-argument constructor.
     */
    Bundle bundle = new Bundle();
    List<View> views;

    public ReportFregment() {
    }

    public ReportFregment(String date, String planSN,String chartType) {
        this.bundle.putString("date", date);
        this.bundle.putString("planSN", planSN);
        this.bundle.putString("chartType", chartType);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is reused. It has to be detached from its old parent
        // first, because Android refuses to add a view that still has a parent.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_month, container, false);
        } else {
            ViewGroup viewGroup = (ViewGroup) mFragmentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mFragmentView);
            }
        }
        //盒子屏幕适配
        mst.adjustView(mFragmentView);
        initHandler();
        // The field is replaced by the fragment's own arguments, which a recreated fragment gets
        // back from saved state.
        bundle = getArguments();
        chartType = bundle.getString("chartType");
        date = (String) this.bundle.get("date");
        planSN = (String) this.bundle.get("planSN");
        initFragmentView(inflater, container);

        return mFragmentView;
    }


    /**
     * 初始化Handler
     */
    private void initHandler() {
        Map<Integer, String> handlerMethods = new HashMap<>();
        handlerMethods.put(GET_DATE_SUCCESS, "refreshData");
        handlerUtil = new HandlerUtil(this, handlerMethods);
        handler = handlerUtil.getHandler();
    }

    private void initData() {
        // The subclass parses date first, so monthDate, year and month are set before refreshData
        // reads them.
        getDateSplit(date);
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
                // Unlike the day report, nothing records a failed request here; a null result
                // leaves any earlier isShowPlantCurrency in place.
                if (currencyResponse != null) {
                    isShowPlantCurrency = (IsShowPlantCurrency) currencyResponse;
                } else {
                    ProgressUtil.dismiss();
                }
                handler.sendEmptyMessage(GET_DATE_SUCCESS);
            }
        };

        terminalCode = DeviceIdUtil.getClientId();
        roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(getCurrencyRunnable);
        // shutdown accepts no further tasks but lets the task just queued finish.
        executor.shutdown();
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        vp = (ViewPager) mFragmentView.findViewById(R.id.vp_contain);
        CommonUtils.controlViewPagerSpeed(getActivity(), vp, 500);
        // Set before loadData so that its isPrepared check can pass.
        isPrepared = true;
        loadData();
        refreashData();
        initListener();
    }

    private void initListener() {
    }

    @Override
    public void refreashData() {

    }

    public void refreshData(Message msg) {
        // Stops when no request has succeeded yet, so no adapter or views exist until one does.
        if(isShowPlantCurrency == null){
            return ;
        }
        if (!GlobalStore.getIsContectFail()) {
            Object[] inputParam = new Object[6];
            mDataList.clear();
            // Slot 2 gets a String for months but an Integer for years, so the adapter sees a
            // different type for each chartType.
            if ("month".equals(chartType)) {
                mDataList.add(DateAndTimeUtil.addMonth(monthDate, -1));
                mDataList.add(monthDate);
                mDataList.add(DateAndTimeUtil.addMonth(monthDate, 1));
                inputParam[2] = monthDate;
            } else if ("year".equals(chartType)) {
                // For year Y the pages are addYear(Y,-1), Y and addYear(Y,1), all as strings.
                mDataList.add(DateAndTimeUtil.addYear(String.valueOf(year), -1));
                mDataList.add(String.valueOf(year));
                mDataList.add(DateAndTimeUtil.addYear(String.valueOf(year), 1));
                inputParam[2] = year;
            }
            inputParam[0] = mDataList;
            inputParam[1] = vp;
            inputParam[3] = planSN;
            inputParam[4] = isShowPlantCurrency;
            inputParam[5] = chartType;
            incomeAdapter = new ReportAdapter(getActivity(), inputParam);
            views = incomeAdapter.getViews();
            // Only the middle page is loaded now; its neighbours load through the loadData
            // callback.
            pv = (PowerIncomeViewBase) views.get(1);
            pv.getData();
            incomeAdapter.setChangeViewCallBack(new LoopVPAdapter.ChangeViewCallBack() {
                @Override
                public void changeView(boolean swapLeft, boolean swapRight) {

                    // [A,B,C] becomes [B,C,A]: the old right page moves to the middle and A is
                    // reused on the right.
                    if (swapLeft) {
                        incomeAdapter.setCallPageSelected(false);
                        vp.setCurrentItem(0);
                        incomeAdapter.setCallPageSelected(true);
                        Collections.swap(views, 1, 2);
                        Collections.swap(views, 0, 2);
                    }
                    // [A,B,C] becomes [C,A,B]: the old left page moves to the middle and C is
                    // reused on the left.
                    if (swapRight) {
                        incomeAdapter.setCallPageSelected(false);
                        vp.setCurrentItem(2);
                        incomeAdapter.setCallPageSelected(true);
                        Collections.swap(views, 0, 1);
                        Collections.swap(views, 0, 2);
                    }
                    incomeAdapter.notifyDataSetChanged();
                    PowerIncomeViewBase view = (PowerIncomeViewBase) views.get(1);
                    view.setVisibility(View.VISIBLE);
                    // The new middle page's date becomes the centre that setFancun steps from.
                    currentDate = view.getDate();
                    vp.setCurrentItem(1, true);
                    setFancun();
                }

                @Override
                public void loadData(boolean loadRight, boolean loadLeft, int index) {
                    // These calls address slots, so after the swaps they load whichever views now
                    // sit on either side.
                    if (loadRight) {
                        ((PowerIncomeViewBase) views.get(2)).getData();
                    }
                    if (loadLeft) {
                        ((PowerIncomeViewBase) views.get(0)).getData();
                    }
                }

                @Override
                public void getCurrentPageIndex(int index) {

                }
            });
        }

    }

    private void setFancun() {
        // Any chartType other than "month" is stepped by year here.
        if ("month".equals(chartType)) {
            ((PowerIncomeViewBase) views.get(0)).setDate(DateAndTimeUtil.addMonth(currentDate, -1));
            ((PowerIncomeViewBase) views.get(2)).setDate(DateAndTimeUtil.addMonth(currentDate, 1));
        } else {
            ((PowerIncomeViewBase) views.get(0)).setDate(DateAndTimeUtil.addYear(currentDate, -1));
            ((PowerIncomeViewBase) views.get(2)).setDate(DateAndTimeUtil.addYear(currentDate, 1));
        }
    }

    @Override
    public void updateDate(String date) {
    }

    /**
     * Must set year and month, and for month reports monthDate, from the date argument before
     * refreshData runs.
     */
    public abstract void getDateSplit(String date);


    @Override
    protected void loadData() {
        // The fetch starts only once the view is prepared and the fragment is visible.
        if (isPrepared && isVisible) {
            initData();
        }
    }


}
