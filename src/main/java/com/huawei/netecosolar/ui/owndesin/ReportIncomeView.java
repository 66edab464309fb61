/*
 * Shows a plant's energy and income as a bar chart plus totals, by month or by year, using fields
 * inherited from PowerIncomeViewBase. getQueryByDate sends interface 1038 for a month or 1039 for
 * a year and stores the returned list in monthList. refactor then turns that list into x labels
 * and two series, and setIncomeValue fills the two total labels. For date picking, dateSelected
 * opens a picker preset to the current date, and onDateSet writes the chosen time back into date,
 * reloads through getData and tells the optional listener. The type field decides the date
 * pattern, the picker type and the interface used.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.huawei.netecosolar.domain.PowerCapacity;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.UpdateListener;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.log.Log;
import com.huawei.netecosolar.wheel.OnDateSetListener;
import com.huawei.netecosolar.wheel.TimePickerDialog;
import com.huawei.netecosolar.wheel.Type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportIncomeView extends PowerIncomeViewBase<PowerCapacity> implements OnDateSetListener {
    private UpdateListener upDateListener;

    public ReportIncomeView(Context context, Object[] objs) {
        super(context, objs);
    }

    @Override
    protected void getQueryByDate() {
        Map<String, String> param = new HashMap<>();
        param.put("plantsn", plantsn);
        param.put("terminalCode", DeviceIdUtil.getClientId());
        param.put("roarand", roarand);
        String interfaceCode = "1038";
        // A type other than "month" or "year" still uses 1038 but sends no date parameter.
        if ("month".equals(type)) {
            interfaceCode = "1038";
            param.put("month", date);
        } else if ("year".equals(type)) {
            interfaceCode = "1039";
            param.put("year", date);
        }
        Response response = MyApplication.getCommunicator().sendRequest(interfaceCode, param);
        // monthList keeps its earlier contents on a null response; only this failure path
        // dismisses the progress indicator here.
        if (response != null) {
            monthList = response.getList();
        } else {
            ProgressUtil.dismiss();
        }
    }

    // 将后台数据转为统计图数据
    @Override
    protected void refactor(List<PowerCapacity> list) {
        // All three lists are cleared first, so a null or empty list leaves the chart with no
        // bars.
        barChartXData.clear();
        barChartData1.clear();
        barChartData2.clear();
        if (list == null || list.isEmpty()) {
        } else {
            for (PowerCapacity bean : list) {
                String dateDime = bean.getDateDime();
                String income = bean.getIncome();
                String value = bean.getValue();
                // Entries missing a date or a value are skipped whole, which keeps the three lists
                // the same length; a missing income counts as 0.0, and a non-numeric value makes
                // parseFloat throw.
                if (StringUtils.isNullSting(dateDime) || StringUtils.isNullSting(value)) {
                    continue;
                }
                barChartXData.add(dateDime);
                barChartData1.add(Float.parseFloat(value));
                barChartData2.add(Float.parseFloat(StringUtils.isNullSting(income) ? "0.0" : income));
            }

        }
        // The series is built and then emptied, so when income is hidden the chart shows energy
        // only.
        if (isNotShowIncomeData) {
            barChartData2.clear();
        }
    }

    // 设置收益
    @Override
    protected void setIncomeValue() {
        // Needs a non-empty monthList. Sources are tried in order: the preformatted overview
        // strings, then the raw overview income scaled by getIncomeValue, then the sum of the
        // whole list.
        if (monthList.get(0).getIncomeOfOverview() != null) {
            String power = monthList.get(0).getOverviewTotalPower();
            String income = monthList.get(0).getIncomeOfOverview();
            tvValue.setText(power == null ? "0.0" : power);
            tvIncome.setText(income == null ? "0.0" : income + " " + isShowPlantCurrency.getCurrency());
        } else if (monthList.get(0).getOverviewIncome() != null) {
            // Example: power "2500" and income "1500" give [2.5, "MWh", 1.5, "k"], shown as "2.5
            // MWh" and "1.5 k" followed by the currency.
            Object[] objects = SetIncomeValueData.getIncomeValue(monthList.get(0).getOverviewTotalPower(), monthList.get(0).getOverviewIncome());
            tvValue.setText(Double.parseDouble(objects[0].toString()) + " " + objects[1]);//电量
            tvIncome.setText(Double.parseDouble(objects[2].toString()) + " " + objects[3] + isShowPlantCurrency.getCurrency());//收益
        } else {
            // With no overview figures, the totals are summed over every entry in monthList.
            Object[] objects = SetIncomeValueData.getIncomeValue(monthList);
            tvValue.setText(Double.parseDouble(objects[0].toString()) + " " + objects[1]);//电量
            tvIncome.setText(Double.parseDouble(objects[2].toString()) + " " + objects[3] + isShowPlantCurrency.getCurrency());//收益
        }
    }

    @Override
    public String getDate() {
        return this.date;
    }

    // 清除统计数据
    @Override
    public void clearStaticisData() {
        // Only the two total labels are reset; the chart lists are left as they are.
        tvValue.setText("0.0kWh");
        tvIncome.setText(0.0 + isShowPlantCurrency.getCurrency());
    }

    @Override
    protected void dateSelected(String date) {
        // The pattern follows type, so the current date string must be in the same form that
        // onDateSet writes.
        SimpleDateFormat formatter = new SimpleDateFormat(getDataString());
        long curMillis = 0;
        try {
            Date dateTran = formatter.parse(date);
            // If parsing fails, curMillis stays 0 and the picker opens at the epoch.
            curMillis = dateTran.getTime();
        } catch (ParseException e) {
            Log.error(e.toString());
        }

        // Year and month suffixes are blank and the wheels don't wrap; this view gets the chosen
        // time through onDateSet.
        TimePickerDialog yearMonthDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setYearText("")
                .setMonthText("")
                .setCurrentMillseconds(curMillis)
                .setCyclic(false)
                .setType(getDataType())
                .build();
        // The context must be a FragmentActivity for the dialog to be shown.
        yearMonthDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat(getDataString());
        Date curDate = new Date();
        curDate.setTime(millseconds);
        // The date is reformatted with the same pattern, so getQueryByDate receives it as
        // "yyyy-MM" or "yyyy".
        date = formatter.format(curDate);
        getData();
        // The listener is notified only after the reload has been started.
        if (upDateListener != null) {
            upDateListener.update(date);
        }
    }

    /**
     * Types other than "year" use the month pattern.
     */
    private String getDataString() {
        String dateString = "yyyy-MM";
        if ("month".equals(type)) {
            dateString = "yyyy-MM";
        } else if ("year".equals(type)) {
            dateString = "yyyy";
        }
        return dateString;
    }

    /**
     * Chooses the picker type to match getDataString, so the wheels offer exactly the fields the
     * pattern holds.
     */
    private Type getDataType() {
        Type type = Type.YEAR_MONTH;
        if ("month".equals(this.type)) {
            type = Type.YEAR_MONTH;
        } else if ("year".equals(this.type)) {
            type = Type.YEAR;
        }
        return type;
    }

    /**
     * The listener is optional; while it is null, date changes notify no one.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.upDateListener = listener;
    }
}
