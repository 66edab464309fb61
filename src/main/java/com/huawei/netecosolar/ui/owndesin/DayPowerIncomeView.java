/*
 * Shows one plant's power curve for a single day together with the day's total. getDayData reads a
 * client id and a stored secret, then runs getQueryByDay on a background executor. That method
 * sends request "1042", removes the first list entry as the total, and sends REFRESH_VIEW to the
 * handler from HandlerUtil, whose event map names refreshView. refreshView inflates the layout on
 * first use, rebuilds the chart lists, and calls refreshData to format the total. The left and
 * right buttons forward to onTurnDayDirectionListener. Tapping the date opens a picker whose
 * result sets date, reloads, and notifies the UpdateListener. dayList and totalCapacity are
 * written by the background task and read when the handler runs refreshView.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PowerCapacity;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.impl.LineChartManager;
import com.huawei.netecosolar.intf.DateListener;
import com.huawei.netecosolar.intf.UpdateListener;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.log.Log;
import com.huawei.netecosolar.wheel.OnDateSetListener;
import com.huawei.netecosolar.wheel.TimePickerDialog;
import com.huawei.netecosolar.wheel.Type;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DayPowerIncomeView extends FrameLayout implements DateListener, OnDateSetListener {

    /**
     * Message code that initHandler maps to the method name "refreshView".
     */
    private static final int REFRESH_VIEW = 222;
    View view;
    private String date;
    private String plantsn;
    /**
     * Replaced by each response list; after the total is removed, only the chart points are left.
     */
    private List<PowerCapacity> dayList = new ArrayList<>();
    private TextView mDate;
    private TextView mValue;
    private Context context;
    private LineChart mpChart;
    private LinearLayout dayLlLeft;
    private LinearLayout dayLlRight;
    private List<String> xDataList = new ArrayList<>();
    private List<Float> yDataList = new ArrayList<>();
    /**
     * Chosen in refreshData from the size of the total.
     */
    private String unit = "kWh";
    private String leftUnit;
    /**
     * Divisor matching unit: 1 for kWh, 1000 for MWh, 1000000 for GWh.
     */
    private int bilieValue;
    /**
     * Views are inflated lazily, so every view field stays null until the first refreshView.
     */
    Boolean isInit = false;
    private TextView tvPowerUnit;
    /**
     * Keeps its previous value when a response list is empty.
     */
    private PowerCapacity totalCapacity;
    private ExecutorService executor;
    private HandlerUtil mHandlerUtil;
    private Handler myHandler;
    private UpdateListener upDateListener;
    //加解密密钥用到的field
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    private String roarand;
    private String terminalCode;

    /**
     * Only the handler is set up here; the layout is inflated on the first refresh.
     */
    public DayPowerIncomeView(Context con, AttributeSet attrs, String date, String plantsn) {
        super(con, attrs);
        this.date = date;
        this.plantsn = plantsn;
        this.context = con;
        initHandler();

    }

    public void setDate(String date) {
        this.date = date;
    }

    private void initHandler() {
        Map<Integer, String> events = new HashMap<>();
        //刷新当前页签
        events.put(REFRESH_VIEW, "refreshView");
        //初始化赋值
        mHandlerUtil = new HandlerUtil(this, events);
        mHandlerUtil.setDismissProgross(false);
        myHandler = mHandlerUtil.getHandler();
    }

    /**
     * Must run after initView, because it attaches listeners to views that initView finds.
     */
    private void initDayListener() {
        dayLlLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTurnDayDirectionListener != null) {
                    onTurnDayDirectionListener.turnLeft();
                }
            }
        });
        dayLlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTurnDayDirectionListener != null) {
                    onTurnDayDirectionListener.turnRight();
                }
            }
        });
        mDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date text was written by refreshData from date, so it is in the yyyy-MM-dd
                // form that dateSelected parses.
                String beginTime = mDate.getText().toString();
                dateSelected(beginTime);
            }
        });
    }

    /**
     * Loads the day's power data in the background.
     */
    public void getDayData() {
        // terminalCode and roarand are read here, on the calling thread, before the background
        // request uses them. Each call creates a new single-thread executor, shut down after its
        // task.
        terminalCode = DeviceIdUtil.getClientId();
        roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
        executor = Executors.newSingleThreadExecutor();
        Runnable queryTask = new Runnable() {
            @Override
            public void run() {
                getQueryByDay();
            }
        };
        executor.execute(queryTask);
        // shutdown still lets the queued task run, but the executor accepts no further tasks.
        executor.shutdown();


    }

    /**
     * Requests the day's data; the first entry of the result is the day's total.
     */
    protected void getQueryByDay() {
        // Sent with the request: plantsn, day, terminalCode and roarand, the last two read earlier
        // by getDayData.
        Map<String, String> map = new HashMap<>();

        map.put("plantsn", plantsn);
        map.put("day", date);
        map.put("terminalCode", terminalCode);
        map.put("roarand", roarand);

        Response response = MyApplication.getCommunicator().sendRequest("1042", map);
        // A null response leaves the old data in place; the progress indicator is dismissed and no
        // refresh is sent.
        if (response != null) {
            dayList = response.getList();
            // If only the total comes back, dayList becomes empty, so the chart has no points and
            // refreshData shows "0.0kWh".
            if (!dayList.isEmpty()) {
                totalCapacity = dayList.remove(0);
            }
            // The UI update is handed to the handler's thread instead of running here.
            myHandler.sendEmptyMessage(REFRESH_VIEW);
        } else {
            ProgressUtil.dismiss();
        }
    }

    private void initView() {
        // Inflating with this as the root attaches the layout directly to this FrameLayout.
        view = LayoutInflater.from(context).inflate(R.layout.day_power, this);
        tvPowerUnit = (TextView) view.findViewById(R.id.tv_power_unit);
        mValue = (TextView) view.findViewById(R.id.value);
        mDate = (TextView) view.findViewById(R.id.tv_date);
        dayLlLeft = (LinearLayout) view.findViewById(R.id.ll_turn_left);
        dayLlRight = (LinearLayout) view.findViewById(R.id.ll_turn_right);
        mpChart = (LineChart) view.findViewById(R.id.mp_chart);
    }

    /**
     * Redraws the chart and the totals from the loaded data.
     */
    public void refreshView(Message msg) {

        if (!isInit) {
            initView();
            initDayListener();
            isInit = true;
        }

        // Cleared so that points from a previously shown day are not appended to.
        xDataList.clear();
        yDataList.clear();
        if (!dayList.isEmpty()) {
            PowerCapacity info;
            for (int i = 0; i < dayList.size(); i++) {
                info = dayList.get(i);
                String time = info.getDateDime();
                String stringValue = info.getValue();
                // For example, "d 08:30:00" becomes "08:30". With no space, the text starts at
                // index 0; with no colon, substring throws StringIndexOutOfBoundsException.
                String formatTime = changeDateTime(time);
                // A missing value is plotted as 0.0. A non-numeric value makes parseFloat throw
                // NumberFormatException.
                if (stringValue == null) {
                    stringValue = "0.0";
                }
                float power = Float.parseFloat(stringValue);
                xDataList.add(formatTime);
                yDataList.add(power);
            }
        }

        LineChartManager lineCharManager = new LineChartManager(mpChart);

        String legend = context.getResources().getString(R.string.system_content_power);
        lineCharManager.showChart(context, xDataList, yDataList, "", legend);

        // The unit chosen by the chart manager for its left axis, shown later in tvPowerUnit.
        leftUnit = lineCharManager.getLeftUnit();
        invalidate();

        refreshData();
    }

    // keeps the time part between the first space and the last colon
    private String changeDateTime(String formatTime) {

        int startplace = formatTime.indexOf(" ");
        int endplace = formatTime.lastIndexOf(":");

        return formatTime.substring(startplace + 1, endplace);
    }

    private void refreshData() {
        mDate.setText(date);
        if (dayList.isEmpty()) {
            tvPowerUnit.setVisibility(View.GONE);
            mValue.setText("0.0kWh");
        } else {
            tvPowerUnit.setVisibility(View.VISIBLE);
            tvPowerUnit.setText(leftUnit);

            // For example, a total of 2500 takes the MWh branch: 2500 / 1000 = 2.5, shown as "2.5
            // MWh". Exactly 1000 stays in kWh, and 1000000 switches to GWh.
            Float value = Float.parseFloat(totalCapacity.getValue());
            if (value > 1000 && value < 1000000) {
                unit = "MWh";
                bilieValue = 1000;
            } else if (value >= 1000000) {
                unit = "GWh";
                bilieValue = 1000000;
            } else {
                unit = "kWh";
                bilieValue = 1;
            }
            // The float quotient is widened to double before conversion. For example, 1234567 /
            // 1000000 = 1.234567, which rounds to 1.235 and is shown as "1.235 GWh".
            BigDecimal bd = new BigDecimal(value / bilieValue);

            //四舍五入，保留3位小数
            double bigValue = bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            mValue.setText(bigValue + " " + unit);
        }

    }

    /**
     * Receives the left and right button taps; a null listener means taps are ignored.
     */
    protected onTurnDayDirectionListener onTurnDayDirectionListener;

    public interface onTurnDayDirectionListener {
        void turnLeft();

        void turnRight();
    }

    public void setonTurnDayDirectionListener(onTurnDayDirectionListener onTurnDayDirectionListener) {
        this.onTurnDayDirectionListener = onTurnDayDirectionListener;
    }

    /**
     * Part of DateListener; returns the yyyy-MM-dd day that was last set or picked.
     */
    @Override
    public String getDate() {

        return date;
    }

    /**
     * Does nothing until refreshView has run once, because mDate is null before that.
     */
    public void setText(String dateText) {
        if (mDate != null) {
            mDate.setText(dateText);
        }
    }

    /**
     * clear Chart
     */
    public void clearChart() {
        if (mpChart != null) {
            mpChart.clear();
        }
    }

    /**
     * clear Statists Data
     */
    public void clearStaticisData() {
        // mValue is null until refreshView has run once; there is nothing to clear before that.
        if (mValue != null) {
            mValue.setText("0.0kWh");
        }
    }

    /**
     * Opens a date picker starting at the given yyyy-MM-dd date.
     */
    protected void dateSelected(final String text) {
        long timeStart = 0;
        SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, timeStart stays 0, so the picker opens at the start of epoch time.
            timeStart = yearMonthDay.parse(text).getTime();
        } catch (ParseException e) {
            Log.error(e.toString());
        }

        TimePickerDialog yearMonthDayDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setCurrentMillseconds(timeStart)
                .setCyclic(false)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        // context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        yearMonthDayDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "year_month_day");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTemp = new Date();
        dateTemp.setTime(millseconds);
        // Overwrites date in the same yyyy-MM-dd form that getQueryByDay sends as "day".
        date = sdf.format(dateTemp);

        getDayData();
        // The listener is told the new date straight away, before the background request has
        // returned.
        if (upDateListener != null) {
            upDateListener.update(date);
        }
    }

    public void setUpdateListener(UpdateListener listener) {
        upDateListener = listener;
    }
}
