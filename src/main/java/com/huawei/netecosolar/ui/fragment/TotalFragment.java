/*
 * Shows a plant's overall power yield and income as a combined bar-and-line chart, plus two total
 * figures with scaled units. Once the view is bound and visible, one worker thread fetches the
 * plant's currency settings, then the power and income series, and posts REFRESH_VIEW through the
 * handler. refreshView then merges power and income rows by date into parseDataList, feeds the
 * chart, takes the axis units the chart manager picked, and calls refreashData to format the
 * totals. isShowPlantCurrency, powerList, incomeList and the overview totals are written by one
 * step and read by the next, so this order must hold.
 */
package com.huawei.netecosolar.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.domain.PowerCapacity;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.ShowCombine;
import com.huawei.netecosolar.impl.CombinedChartManager;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.LazyFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.TipsDialogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TotalFragment extends LazyFragment {

    /**
     * Bar color for the yield series; LINECOLRO colors the income line, which is only added when
     * the exchange-rate flag is false.
     */
    protected static final int BARCOLOR = Color.rgb(255, 153, 51);
    protected static final int LINECOLRO = Color.rgb(255, 82, 83);
    private ExecutorService executor;
    /**
     * Replaced by the list from request "1040" when that response is non-null, so it can become
     * null, which refreshView checks.
     */
    private List<PowerCapacity> powerList = new ArrayList<>();
    private List<PowerCapacity> incomeList = new ArrayList<>();
    /**
     * Rows after power and income are joined by date; the chart loop and setChData read it. In the
     * no-merge case it refers to powerList itself.
     */
    private List<PowerCapacity> parseDataList = new ArrayList<>();
    private CombinedChart mpChart;
    private TextView tvPowerUnit;
    private TextView tvIncomeUnit;
    /**
     * Chart input rebuilt on each refreshView; the three lists stay index-aligned because a row is
     * added to all of them or skipped in all of them.
     */
    List<String> barChartXData = new ArrayList();
    List<Float> barChartData1 = new ArrayList();
    List<Float> barChartData2 = new ArrayList();
    /**
     * Power unit label and its divisor (1, 1000 or 1000000), always set together.
     */
    private String unit;
    private int bilieValue;
    private String incomeUnit;
    private LinearLayout llIncome;
    protected String leftUnit;
    protected String rightUnit;
    protected TextView tvValue;
    protected TextView tvIncome;
    protected String terminalCode;
    protected String roarand;
    /**
     * Overview totals from setTotalPowerAndIncome; refreashData picks its path from
     * totalIncomeString, then totalIncome. Nothing here resets them, so a value from an earlier
     * refresh still selects its branch.
     */
    double totalValue = 0;
    String totalIncomeString;
    double totalIncome;
    int bilieIncome = 0;
    /**
     * Recomputed from scratch in setChData on each call.
     */
    double value = 0;
    float maxIncome = 0;

    /**
     * Key name handed to CryptUtils.getScerets to obtain the roarand request value.
     */
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    private Handler handler;
    private HandlerUtil handlerUtil;
    /**
     * Message code that initHandler associates with the name of the public refreshView(Message)
     * method.
     */
    private static final int REFRESH_VIEW = 111;

    private String planSN;
    boolean isNotShowIncomeData;
    boolean isSetCurrency;
    boolean isOutLine;
    IsShowPlantCurrency isShowPlantCurrency;

    /**
     * Only sid is stored, under the "planSN" argument that onCreateView reads back.
     */
    public static TotalFragment newInstance(String title, String sid){
        TotalFragment fragment = new TotalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("planSN", sid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mFragmentView = inflater.inflate(R.layout.fragment_total, container, false);
        executor = Executors.newSingleThreadExecutor();
        mst.adjustView(mFragmentView);

        // Requires arguments, which newInstance sets; a fragment built otherwise has none here.
        planSN = getArguments().getString("planSN");

        // The handler must exist before initFragmentView, because that can start loading, which
        // later posts REFRESH_VIEW.
        initHandler();

        initFragmentView(inflater,container);

        return mFragmentView;
    }

    private void initHandler() {
        Map<Integer,String> map = new HashMap<>();
        map.put(REFRESH_VIEW, "refreshView");
        handlerUtil = new HandlerUtil(this,map);
        handler = handlerUtil.getHandler();
    }

    /**
     * Runs the whole fetch chain on a single background thread: the currency request first, then
     * getMpdata on the same thread, so the requests run strictly one after another.
     */
    private void initData() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), handlerUtil.setCancleListener());
                //获取该套电站的汇率
                Map<String, String> map = new HashMap<>();
                map.put("plantsn", planSN);
                map.put("terminalCode", terminalCode);
                map.put("roarand", roarand);
                Response response = MyApplication.getCommunicator().sendRequest("1043", map);
                // A null response stops the chain here: getMpdata is skipped, so no REFRESH_VIEW
                // is posted and only the progress dialog is dismissed.
                if (response != null) {
                    isShowPlantCurrency = (IsShowPlantCurrency) response;
                    getMpdata();
                } else {
                    ProgressUtil.dismiss();
                }
            }
        };
        // Computed on the calling thread before execute, so the worker always sees both values
        // set.
        terminalCode = DeviceIdUtil.getClientId();
        roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(run);
        // shutdown still lets the task already queued finish; it only refuses new tasks.
        executor.shutdown();
    }

    protected void getMpdata() {
        ProgressUtil.show(getString(R.string.loading_msg), handlerUtil.setCancleListener());
        Map<String, String> map = new HashMap<>();
        map.put("plantsn", planSN);
        map.put("terminalCode", terminalCode);
        map.put("roarand", roarand);
        Response responsePower = communicator.sendRequest("1040", map);
        Response responseIncome = communicator.sendRequest("1041", map);
        if (responsePower != null) {
            powerList = responsePower.getList();
        }
        if (responseIncome != null){
            incomeList = responseIncome.getList();
        }
        // Posted even when both responses are null, so refreshView still runs with the lists from
        // before.
        handler.sendEmptyMessage(REFRESH_VIEW);
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        mpChart = (CombinedChart)mFragmentView.findViewById(R.id.cc_chart);
        tvPowerUnit = (TextView)mFragmentView.findViewById(R.id.tv_power_unit);
        tvIncomeUnit =(TextView)mFragmentView.findViewById(R.id.tv_income_unit);
        tvValue = (TextView)mFragmentView.findViewById(R.id.value);
        tvIncome = (TextView)mFragmentView.findViewById(R.id.income);
        llIncome = (LinearLayout)mFragmentView.findViewById(R.id.ll_income);
        // Must be set before loadData, which returns early while isPrepared is false.
        isPrepared = true;
        loadData();
    }

    @Override
    public void refreashData() {
        // For an empty parseDataList this hides the unit labels and writes placeholder texts;
        // every branch below then writes tvValue and tvIncome again, so only the hidden labels
        // remain.
        setParseDataList();
        if (totalIncomeString != null) {
            tvIncome.setText(totalIncomeString+" "+isShowPlantCurrency.getCurrency());
            setUnitAndBilieValue();
        } else {
            if (totalIncome != 0) {
                setIncomeUnit();
            } else {
                setChData();
            }
        }

        // The condition reduces to planSN being "0" with the exchange-rate flag true; only then is
        // the income block hidden.
        if (!(isNotShowIncomeData||(!isNotShowIncomeData&&!isOutLine))) {
            llIncome.setVisibility(View.GONE);
        }
    }

    /**
     * Shown income is the largest single row income, not a sum. Rows with an empty power value are
     * skipped even if they carry income, and an empty income counts as 0. Both figures start again
     * from 0 on each refresh.
     */
    private void setChData() {
        value = 0;
        maxIncome = 0;
        for (PowerCapacity powerCapacity : parseDataList) {
            if (!StringUtils.isNullSting(powerCapacity.getValue())) {
                value = value + Float.parseFloat(powerCapacity.getValue());
                String incomeText = powerCapacity.getIncome();
                if (StringUtils.isNullSting(incomeText)) {
                    incomeText = "0.0";
                }
                float rowIncome = Float.parseFloat(incomeText);
                if (rowIncome > maxIncome) {
                    maxIncome = rowIncome;
                }
            }
        }
        // Exactly 1000 stays kWh, while exactly 1000000 is GWh. Example: 2500 kWh divides by 1000
        // to 2.5, shown as "2.5 MWh" with three decimals, rounded half up.
        if (value > 1000 && value < 1000000) {
            unit = "MWh";
            bilieValue = 1000;
        } else if (value >= 1000 * 1000) {
            unit = "GWh";
            bilieValue = 1000 * 1000;
        } else {
            unit = "kWh";
            bilieValue = 1;
        }

        if (maxIncome > 1000 && maxIncome < 1000 * 1000) {
            incomeUnit = "k";
            bilieIncome = 1000;
        } else if (maxIncome >= 1000 * 1000 && maxIncome < 1000 * 1000 * 1000) {
            incomeUnit = "M";
            bilieIncome = 1000 * 1000;
        } else if (maxIncome >= 1000 * 1000 * 1000) {
            incomeUnit = "G";
            bilieIncome = 1000 * 1000 * 1000;
        } else {
            incomeUnit = "";
            bilieIncome = 1;
        }

        // Income is divided by its scale and rounded to two decimals half-even. Example: 1500
        // gives "k", 1500 / 1000 = 1.5, shown as "1.5k" plus the currency.
        BigDecimal bcIncome = new BigDecimal(maxIncome / bilieIncome);
        double shuju1 = bcIncome.setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        tvIncome.setText(shuju1 + incomeUnit + " " + isShowPlantCurrency.getCurrency());

        BigDecimal bcPower = new BigDecimal(value / bilieValue);
        double shuju = bcPower.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvValue.setText(shuju + " " + unit);
    }

    /**
     * Used when the overview income is numeric: power comes from totalValue, and income is scaled
     * by the same thresholds as setChData. Example: 2500000 is at least 1000000, so "M" and 2.5
     * give "2.5M" plus the currency.
     */
    private void setIncomeUnit() {
        setUnitAndBilieValue();
        if (totalIncome > 1000 && totalIncome < 1000 * 1000) {
            incomeUnit = "k";
            bilieIncome = 1000;
        } else if (totalIncome >= 1000 * 1000 && totalIncome < 1000 * 1000 * 1000) {
            incomeUnit = "M";
            bilieIncome = 1000 * 1000;
        } else if (totalIncome >= 1000 * 1000 * 1000) {
            incomeUnit = "G";
            bilieIncome = 1000 * 1000 * 1000;
        } else {
            incomeUnit = "";
            bilieIncome = 1;
        }

        BigDecimal bcIncome = new BigDecimal(totalIncome / bilieIncome);
        double shuju1 = bcIncome.setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        tvIncome.setText(shuju1 + incomeUnit + " " + isShowPlantCurrency.getCurrency());
    }


    /**
     * Formats the overview power total. Example: 2345678 is at least 1000000, so GWh; 2.345678
     * rounded half up to three decimals shows "2.346 GWh".
     */
    private void setUnitAndBilieValue() {
        if (totalValue > 1000 && totalValue < 1000 * 1000) {
            unit = "MWh";
            bilieValue = 1000;
        } else if (totalValue >= 1000 * 1000) {
            unit = "GWh";
            bilieValue = 1000 * 1000;
        } else {
            unit = "kWh";
            bilieValue = 1;
        }
        BigDecimal bcPower = new BigDecimal(totalValue / bilieValue);
        double shuju = bcPower.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvValue.setText(shuju + " " + unit);
    }

    /**
     * An empty list hides both axis unit labels, since the chart then has no data to label.
     */
    private void setParseDataList() {
        if (parseDataList.isEmpty()) {
            tvIncomeUnit.setVisibility(View.GONE);
            tvPowerUnit.setVisibility(View.GONE);
            tvValue.setText("0.0kwh");
            tvIncome.setText(0.0 + isShowPlantCurrency.getCurrency());
        } else {
            setParseDataListNotNull();
        }
    }

    private void setParseDataListNotNull() {
        tvIncomeUnit.setVisibility(View.VISIBLE);
        tvPowerUnit.setVisibility(View.VISIBLE);
        tvPowerUnit.setText(leftUnit == null ? "" : leftUnit);
        // The income axis label gets the plant currency appended; a null unit leaves the label
        // empty.
        tvIncomeUnit.setText(rightUnit == null ? "" : (rightUnit + isShowPlantCurrency.getCurrency()));
    }

    /**
     * Runs after getMpdata posts REFRESH_VIEW. A connection failure only shows a tip; drawing
     * continues if the data checks below pass.
     */
    public void refreshView(Message msg){
        if (GlobalStore.getIsContectFail()) {
            String message = getActivity().getString(R.string.connect_server_failed);
            TipsDialogUtil.show(message);
        }
        //如果汇率返回为null，则不显示收益金额
        if (isShowPlantCurrency == null) { return; }
        if (powerList == null || planSN == null) { return; }
        // A null exchange-rate flag counts as false.
        isSetCurrency = isShowPlantCurrency.getPVSystemExChangeRate() == null ? false : isShowPlantCurrency.getPVSystemExChangeRate();
        isOutLine = "0".equals(planSN);
        // planSN "0" with the flag false gives isNotShowIncomeData true; planSN "0" with the flag
        // true is the only case that skips the merge below.
        isNotShowIncomeData = !isSetCurrency && isOutLine;

        // setCombine appends, so old rows must go before the merge.
        parseDataList.clear();
        if (isNotShowIncomeData || (!isNotShowIncomeData && !isOutLine)) {
             setTotalPowerAndIncome();

            // Join by date: each income row with a matching date adds one combined row, so
            // duplicate dates add duplicates. When incomeList is non-empty, power rows without a
            // match are dropped; when it is empty, each power row is kept with income "0.0".
            for (PowerCapacity powerRow : powerList) {
                String dateDime = powerRow.getDateDime();
                if (!incomeList.isEmpty()) {
                    for (PowerCapacity incomeRow : incomeList) {
                        if (dateDime.equals(incomeRow.getDateDime())) {
                            String income;
                            if (incomeRow.getValue() == null) {
                                income = "0.0";
                            } else {
                                income = incomeRow.getValue();
                            }
                            setCombine(income,dateDime,powerRow);
                        }
                    }
                } else {
                    setCombine("0.0",dateDime,powerRow);
                }
            }
        } else {
            // This branch takes the raw power rows unmerged, and their income series is cleared
            // after the loop.
            parseDataList = powerList;
        }

        barChartXData.clear();
        barChartData1.clear();
        barChartData2.clear();

        if (!parseDataList.isEmpty()) {
            for (PowerCapacity row : parseDataList) {
                String dateDime = row.getDateDime();
                String incomeData = row.getIncome();
                String powerValueData = row.getValue();
                // Rows without a date or a power value are skipped entirely, which keeps the three
                // chart lists aligned; an empty income becomes 0.
                if (StringUtils.isNullSting(dateDime) || StringUtils.isNullSting(powerValueData)) {
                    continue;
                }
                barChartXData.add(dateDime);
                barChartData1.add(Float.parseFloat(powerValueData));
                barChartData2.add(Float.parseFloat(StringUtils.isNullSting(incomeData)?"0.0":incomeData));
            }
        }
        if (isNotShowIncomeData || (!isNotShowIncomeData && !isOutLine)) { } else {
            barChartData2.clear();
        }

        String barName = getResources().getString(R.string.legend_yield);

        CombinedChartManager combinedChartManager = new CombinedChartManager(mpChart);

        ShowCombine showCombine = new ShowCombine();
        showCombine.setxAxisValues(barChartXData);
        showCombine.setBarChartY(barChartData1);
        showCombine.setBarName(barName);
        showCombine.setBarColor(BARCOLOR);

        // The income line is only configured when the exchange-rate flag is false; otherwise the
        // chart gets bars only.
        if (!isSetCurrency) {
            String lineName = getResources().getString(R.string.legend_income);
            showCombine.setLineName(lineName);
            showCombine.setLineColor(LINECOLRO);
            showCombine.setLineChartY(barChartData2);
        }

        combinedChartManager.showCombinedChart(showCombine);

        // Read after showCombinedChart so the units match the scaling the chart manager just
        // chose; refreashData puts them on the labels.
        leftUnit = combinedChartManager.getLeftUnit();
        rightUnit = combinedChartManager.getRightUnit();
        refreashData();
    }

    /**
     * incomeList's first row carries the overview figures. The overview string wins over the
     * numeric income.
     */
    private void setTotalPowerAndIncome() {
        //盈利总额
        if (!incomeList.isEmpty()) {
            // Reached only from the merge branch of refreshView.
            if (incomeList.get(0).getIncomeOfOverview() != null) {
                totalIncomeString = incomeList.get(0).getIncomeOfOverview();
                totalValue = overviewTotalPower();
            } else {
                if (incomeList.get(0).getOverviewIncome() != null) {
                    totalIncome = Float.parseFloat(incomeList.get(0).getOverviewIncome());
                    totalValue = overviewTotalPower();
                } else {
                    totalIncome = 0;
                    totalValue = 0;
                }
            }
        } else {
            // With no income rows only totalValue is set, and totalIncome and totalIncomeString
            // keep their earlier values; with both lists empty nothing changes.
            if (!powerList.isEmpty()) {
                if (StringUtils.isNullSting(powerList.get(0).getOverviewTotalPower()) || "NA".equals(powerList.get(0).getOverviewTotalPower())) {
                    totalValue = 0;
                } else {
                    totalValue = Float.parseFloat(powerList.get(0).getOverviewTotalPower());
                }
            }
        }
    }

    /**
     * The overview total of the first power row; 0 without power rows, or when it is empty or "NA".
     */
    private double overviewTotalPower() {
        String total = powerList.isEmpty() ? null : powerList.get(0).getOverviewTotalPower();
        // Parsed as a float and then widened to double, so only float precision survives.
        return StringUtils.isNullSting(total) || "NA".equals(total) ? 0 : Float.parseFloat(total);
    }

    /**
     * income is the income string, while powerRow supplies the power fields.
     */
    private void setCombine(String income,String dateTime,PowerCapacity powerRow) {
        PowerCapacity combined = new PowerCapacity();
        combined.setIncome(income);
        combined.setDateDime(dateTime);
        combined.setValue(powerRow.getValue());
        combined.setOverviewTotalPower(powerRow.getOverviewTotalPower());
        combined.setOverviewIncome(powerRow.getOverviewIncome());
        combined.setCurrency(powerRow.getCurrency());
        // Appends to parseDataList, which refreshView clears before merging.
        parseDataList.add(combined);
    }

    @Override
    protected void loadData() {
        // Loading starts only once views are bound and the fragment is visible; each call that
        // passes fetches again.
        if (!this.isPrepared || !isVisible) { return; }
        initData();
    }

    @Override
    public void updateDate(String selectDate) {

    }

    @Override
    protected void onInVisible() {

    }
}
