/*
 * Base frame for a chart of one plant and date that draws yield as bars and income as a line, with
 * date navigation. getData reads two values through CryptUtils, runs the subclass query on a
 * background thread and posts REFRESH_DATA through a handler built by HandlerUtil, which maps that
 * message to sendBarDataForChart. That method inflates the layout once, lets the subclass reshape
 * monthList via refactor unless the connection has failed, feeds the three chart lists into a new
 * CombinedChartManager, and updates the labels through refreashData. Subclasses supply the query,
 * the list reshaping and the income text; taps on the left and right panels go to an
 * OnTurnDirectionListener.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.domain.ShowCombine;
import com.huawei.netecosolar.impl.CombinedChartManager;
import com.huawei.netecosolar.intf.DateListener;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.TipsDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PowerIncomeViewBase<T> extends FrameLayout implements DateListener{
	
	private CombinedChart mpChart;
	private TextView tvPowerUnit;
	private TextView tvIncomeUnit;
	protected TextView tvValue;
	protected TextView tvIncome;
	private TextView tvDate;
	protected LinearLayout llLeft;
	protected LinearLayout llRight;
	protected LinearLayout llIncome;
	private Handler handler;
	private CombinedChartManager combinedChartManager;
	protected List<T> monthList;
	protected String leftUnit;//stores the powerunit from chartmanager
	protected String rightUnit;//stores the incomeunit from chartmanager
	protected static final int BARCOLOR = Color.rgb(255, 153, 51);
	protected static final  int LINECOLRO = Color.rgb(255, 82, 83);
	private ExecutorService executor;

	protected String roarand;
	protected String terminalCode;
	private HandlerUtil handlerUtil;
	/**
	 * incomeCurve, isSetCurrency and isOutLine are set only in initView, so they stay false until
	 * the first refresh has run.
	 */
	public boolean incomeCurve;
	public boolean isSetCurrency;
	public boolean isOutLine;
	protected static final int REFRESH_DATA = 111;
	protected boolean isRefreshDataRequest = false;//identifies whether background data is ready to display
	Boolean isInit = false;
	private String rorandSecret = "rorandtext";
	private String imeiSecret = "imeitext";
	protected boolean isNotShowIncomeData;
	/**
	 * Chart inputs for x labels, bar values and line values; nothing in this class adds to them,
	 * so the chart shows whatever refactor or other code in the package has put there by the time
	 * sendBarDataForChart runs.
	 */
	List<String> barChartXData = new ArrayList<String>();
	List<Float> barChartData1 = new ArrayList<Float>();
	List<Float> barChartData2 = new ArrayList<Float>();
	protected IsShowPlantCurrency isShowPlantCurrency;
	protected String date;
	protected String plantsn;
	protected String type;
	protected Context context;
	protected OnTurnDirectionListener onTurnDirectionListener;
	View view;

	/**
	 * params must hold at least five entries: [0] AttributeSet or null, [1] date, [2]
	 * plantsn, [3] IsShowPlantCurrency, and [4] type. String.valueOf turns a null entry into the
	 * text "null".
	 */
	public PowerIncomeViewBase(Context context, Object params[]){
		super(context, (AttributeSet)params[0]);
		date = String.valueOf(params[1]);  
		plantsn = String.valueOf(params[2]);
		isShowPlantCurrency = (IsShowPlantCurrency) params[3]; 
		type = String.valueOf(params[4]);  
		this.context = context;
		initHandler();
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public boolean isRefreshData() {
		return this.isRefreshDataRequest;
	}
	
	private void initHandler(){
		HashMap<Integer, String> handlerMethodsMap = new HashMap<Integer, String>();
		// The value names the method to call for REFRESH_DATA, so it must keep matching
		// sendBarDataForChart(Message).
		handlerMethodsMap.put(REFRESH_DATA, "sendBarDataForChart");
		handlerUtil = new HandlerUtil(this, handlerMethodsMap);
		handler =handlerUtil.getHandler();
	}
	
	/**
	 * Runs once, right after initView, because the views it wires are only looked up there.
	 */
	private void initListener() {
		llLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onTurnDirectionListener != null) {
					onTurnDirectionListener.turnLeft();
				}
			}
		});
		
		llRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onTurnDirectionListener != null) {
					onTurnDirectionListener.turnRight();
				}
			}
		});
		
		tvDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The date shown in the label, not the date field, goes to the dateSelected hook,
				// which does nothing unless a subclass overrides it.
				String dateString = tvDate.getText().toString();
				dateSelected(dateString);
			}
		});
	};
	
	
	
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.power_income, this);
		mpChart = (CombinedChart) view.findViewById(R.id.mp_chart);
        tvPowerUnit = (TextView) view.findViewById(R.id.tv_power_unit);
        tvIncomeUnit = (TextView) view.findViewById(R.id.tv_income_unit);
        tvValue = (TextView) view.findViewById(R.id.value);
        tvIncome = (TextView) view.findViewById(R.id.income);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        llLeft = (LinearLayout) view.findViewById(R.id.ll_turn_left);
        llRight = (LinearLayout) view.findViewById(R.id.ll_turn_right);
        llIncome = (LinearLayout) view.findViewById(R.id.ll_income);
        
        incomeCurve = SharedPreferencesUtil.getInstances().getBoolean("incomeCurve", false);
        // A null result from getPVSystemExChangeRate counts as false.
        isSetCurrency = isShowPlantCurrency.getPVSystemExChangeRate() == null ? false :isShowPlantCurrency.getPVSystemExChangeRate();
        // Only a plantsn of exactly "0" sets isOutLine.
        isOutLine = "0".equals(plantsn);
        // && binds tighter than ||: income is hidden when incomeCurve is false, or when
        // isSetCurrency and isOutLine are both true; for example incomeCurve true, isSetCurrency
        // true and plantsn "0" gives true.
        isNotShowIncomeData = !incomeCurve || isSetCurrency && isOutLine;
        
	}
	/**
	 * Runs on the executor thread started by getData, and is skipped when GlobalStore reports a
	 * failed connection.
	 */
	protected abstract void getQueryByDate();
    
	/**
	 * terminalCode and roarand are read on the calling thread before the task starts, so
	 * getQueryByDate can use them. Each call starts a new single-thread executor, shut down after
	 * its task.
	 */
	public  void getData(){
		final Runnable queryTask = new Runnable() {
			public void run() {
				if (!GlobalStore.getIsContectFail()) {
					getQueryByDate();
				}
				// Posted even after a failed connection, so sendBarDataForChart still runs and
				// shows the failure tip.
				handler.sendEmptyMessage(REFRESH_DATA);
			}
		};
		
		terminalCode = CryptUtils.getScerets(MyApplication.getAppContext(), imeiSecret);
		roarand = CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret);
		
		executor = Executors.newSingleThreadExecutor();
		executor.execute(queryTask);
		executor.shutdown();
	}
	
	/**
	 * Null until the first refresh; each refresh replaces it with a new manager.
	 */
	public CombinedChartManager getCombinedChartManager() {
		return combinedChartManager;
	}
	
	/**
	 * Receives monthList only when the connection has not failed, before the chart lists are read.
	 */
	protected abstract void refactor(List<T> monthList);
	

	/**
	 * tvDate is only assigned in initView, so this works only after the first REFRESH_DATA message
	 * has been handled.
	 */
	public void setText(String str) {
		this.tvDate.setText(str);
	}
	
	protected void dateSelected(String dateString) {}
	
    /**
     * Reached through the handler for REFRESH_DATA; the isInit guard limits inflation and listener
     * setup to the first call, while every call rebuilds the chart.
     */
    public void sendBarDataForChart(Message msg) {
    	if (!isInit) {
    		initView();
    		initListener();
    		isInit = true;
    	}
    	// Set before the connection check, so it turns true whether or not the query succeeded;
    	// isRefreshData reports it.
    	isRefreshDataRequest = true;
    	if (!GlobalStore.getIsContectFail()) {
    		refactor(monthList);
		}else {
			TipsDialogUtil.show(context.getString(R.string.connect_server_failed));
		}
    	String barName = getResources().getString(R.string.legend_yield);
        String lineName = getResources().getString(R.string.legend_income);
        
        combinedChartManager = new CombinedChartManager(mpChart);
        ShowCombine showCombine = new ShowCombine();
        showCombine.setxAxisValues(barChartXData);
        showCombine.setBarChartY(barChartData1);
        showCombine.setLineChartY(barChartData2);
        showCombine.setBarName(barName);
        showCombine.setLineName(lineName);
        showCombine.setBarColor(BARCOLOR);
        showCombine.setLineColor(LINECOLRO);
        combinedChartManager.showCombinedChart(showCombine); 
        leftUnit = combinedChartManager.getLeftUnit();
        rightUnit = combinedChartManager.getRightUnit();
        // Runs last because it writes leftUnit and rightUnit, which are only read from the manager
        // just above.
        refreashData();
        
    }
    
    
    /**
     * Also callable from outside; it needs initView to have run, since it writes tvDate and the
     * unit labels. A null monthList takes the same branch as an empty one.
     */
    public void refreashData(){
    	
    	tvDate.setText(date);
    	if (monthList != null && !monthList.isEmpty()) {
    		tvIncomeUnit.setVisibility(VISIBLE);
        	tvPowerUnit.setVisibility(VISIBLE);
    		tvPowerUnit.setText(leftUnit);
        	// A null rightUnit leaves the label empty, without the currency; otherwise the
        	// currency text follows the unit directly.
        	tvIncomeUnit.setText(rightUnit == null ? "" : rightUnit + isShowPlantCurrency.getCurrency());
        	setIncomeValue();
    	}else {//if daily list is empty, then value and income is 0 
    		tvIncomeUnit.setVisibility(GONE);
    		tvPowerUnit.setVisibility(GONE);
    		tvValue.setText("0.0kWh");
    		// Adding the double 0.0 to the currency string yields "0.0" followed by the currency.
    		tvIncome.setText(0.0 + isShowPlantCurrency.getCurrency());
		}
    	// Checked after both branches so it overrides the unit label that the non-empty branch
    	// made visible.
    	if (isNotShowIncomeData) {
    		tvIncomeUnit.setVisibility(GONE);
    		llIncome.setVisibility(GONE);
		}
    	
    }
    
    /**
     * Called by refreashData only when monthList is non-empty.
     */
    protected abstract void setIncomeValue();
    
    public interface OnTurnDirectionListener{//this interface will turn to the previous date of the day or the next day 
    	public void turnRight();
    	public void turnLeft();
    }
    
    /**
     * Without a listener, taps on the left and right panels do nothing.
     */
    public void setOnTurnDirectionListener(OnTurnDirectionListener onTurnDirectionListener) {
    	this.onTurnDirectionListener = onTurnDirectionListener;
    }
    public void clearStaticisData() { }//when it need clear monthList, this function will be called
}
