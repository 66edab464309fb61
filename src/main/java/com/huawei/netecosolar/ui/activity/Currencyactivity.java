/*
 * Loads currency options and per-plant exchange rates, shows them as a list whose first row is the
 * chosen base currency at rate 1.0000, and lets the user change the base, edit the rates and
 * submit them. Each request runs on its own single-thread executor and passes its result to
 * CurrencyControl; the handler methods that take a Message then read that result from the fields
 * the task wrote. The order is fixed: requestData, then handlerShowViewDetail, which calls
 * requestPowerStationData, then handlerShowPowerStationDetail. saveData fills the shared map that
 * requestModifyCurrencyData sends, and each request is retried once on failure.
 */
package com.huawei.netecosolar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.CurrencyDetail;
import com.huawei.netecosolar.domain.ExchangeRate;
import com.huawei.netecosolar.domain.ModifySystemReturn;
import com.huawei.netecosolar.store.ConvertUtil;
import com.huawei.netecosolar.ui.activitycontrol.CurrencyControl;
import com.huawei.netecosolar.ui.adapter.ExchangeRateAdapter;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.base.LanguageUtil;
import com.huawei.netecosolar.ui.owndesin.CurrencySelect;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.owndesin.PickSelect;
import com.huawei.netecosolar.util.CommonUtils;
import com.huawei.netecosolar.util.DataIgnorePoint;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 汇率设置
 */

public class Currencyactivity extends BaseActivity implements PickSelect.OnclickListense {
    /**
     * Holds the most recent dialog created by showDialog; each call replaces it.
     */
    MyOwnDialog dialog;

    /**
     * Written by the background task in requestData and read by handlerShowViewDetail.
     */
    CurrencyDetail currencyDetail;

    /**
     * Request parameters built by saveData; requestModifyCurrencyData and its retry both send this
     * same map.
     */
    Map<String, String> map;

    private Context context = this;

    /**
     * Rows shown in the list; index 0 is always the base-currency row built by the handlers or
     * onload.
     */
    public List<ExchangeRate> exchangeRateListData = new ArrayList<>();

    /**
     * Rates fetched by requestPowerStationData before handlerShowPowerStationDetail reads them.
     */
    public List<ExchangeRate> exchangeRate = new ArrayList<>();

    private CurrencyControl control;

    /**
     * Null until handlerShowViewDetail runs, so the currency selector in onClick and onload can
     * only work after that point.
     */
    private CurrencyDetail powerStationDetail;

    /** The base currency's place among the options, found where handlerShowViewDetail shows it. */
    private int baseIndex;

    /**
     * Kept so onload can rebuild the list for a new base without fetching again.
     */
    private List<ExchangeRate> serverExchangeRateList;

    private ExchangeRateAdapter exchangeRateAdapter;

    /**
     * Text of the current base currency, used to prefix the "currency deleted" message.
     */
    private String titleCurrency;

    /**
     * Taken from the intent extra "type"; the value "home" makes a successful save close the
     * screen with a result.
     */
    private String type;

    private ModifySystemReturn modifySystemReturn;

    /**
     * Each of these three flags allows one automatic retry of its request per activity instance,
     * since none is ever reset to true.
     */
    private boolean isFirstFail = true;

    private boolean isPSFirstFail = true;

    private boolean isMSFirstFail = true;

    private ImageView topBack = null;

    private Button save = null;

    private TextView topTitle = null;

    private LinearLayout more = null;

    private ListView cxratesetListView = null;

    private TextView textValue = null;

    /**
     * Set to true when a rate row fails validation in saveData, which then blocks the submit.
     */
    Boolean jdgesave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.cxratesetting;
    }

    @Override
    protected int getContentViewId() {
        return R.id.currency_settings;
    }

    public void handlerCancelMsg(Message msg) {
        showDialog(getString(R.string.operation_cancle_msg), false);
    }

    /**
     * On the first failure this silently repeats requestData; every later failure shows the
     * connection error dialog.
     */
    public void handlerRequestMessageFailed(Message msg) {
        if (isFirstFail) {
            isFirstFail = false;
            requestData();
        } else {
            showDialog(getString(R.string.connect_server_failed), false);
        }
    }

    /**
     * Works the same way for the plant rate request, with its own flag.
     */
    public void handlerPSRequestMessageFailed(Message msg) {
        if (isPSFirstFail) {
            isPSFirstFail = false;
            requestPowerStationData();
        } else {
            showDialog(getString(R.string.connect_server_failed), false);
        }
    }

    /**
     * Works the same way for the save request; the retry resends the map that saveData built.
     */
    public void handlerMSRequestMessageFailed(Message msg) {
        if (isMSFirstFail) {
            isMSFirstFail = false;
            requestModifyCurrencyData();
        } else {
            showDialog(getString(R.string.connect_server_failed), false);
        }
    }

    @Override
    protected void initView() {
        topBack = (ImageView) findViewById(R.id.top_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        save = (Button) findViewById(R.id.save);
        more = (LinearLayout) findViewById(R.id.more);
        cxratesetListView = (ListView) findViewById(R.id.cxratesetListView);
        textValue = (TextView) findViewById(R.id.textValue);
        // The back text gets its listener here rather than in registerListener, and onClick treats
        // it like top_back.
        findViewById(R.id.back_text).setOnClickListener(this);
    }

    @Override
    protected void registerListener() {
        topBack.setOnClickListener(this);
        save.setOnClickListener(this);
        more.setOnClickListener(this);
        textValue.setOnClickListener(this);
    }

    @Override
    protected void initDataBeforeViewShow() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras is used without a check.
        type = bundle.getString("type");
        topTitle.setText(getResources().getString(R.string.system_currency_set));
        // The control must exist before requestData, since the background task calls it.
        control = new CurrencyControl(this, communicator);
        requestData();
    }

    @Override
    protected void onResume() {
        // Checks for a language change before super.onResume.
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
            case R.id.top_back:
                finish();
                break;
            case R.id.save:
                // isFastClick drops rapid repeat taps, so a double tap does not send two save
                // requests.
                if (!CommonUtils.isFastClick()) {
                    saveData();
                }
                break;
            case R.id.textValue:
            case R.id.more:
                CurrencySelect select = new CurrencySelect(context, textValue);
                select.setSelectInterface(this);
                // Opens the selector at baseIndex; this needs powerStationDetail to be loaded
                // already.
                select.showCurrencySelect(baseIndex, powerStationDetail.getOptions());
                break;
            default:
                break;
        }
    }

    private void requestData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The progress indicator has a cancel listener from the control's handler utility.
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                currencyDetail = control.getCurrencyDetailData();
                control.dealWithCurrencyDetailData(currencyDetail);
            }
        };
        // A new executor is created on every call, including the retry.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.submit(task);
    }

    public void handlerShowViewDetail(Message msg) {
        powerStationDetail = currencyDetail;
        // If several options match the default cid, the last one sets baseIndex and the label.
        for (int i = 0; i < powerStationDetail.getOptions().size(); i++) {
            if (powerStationDetail.getDefaultCid() == powerStationDetail.getOptions().get(i).getValue()) {
                baseIndex = i;
                textValue.setText(powerStationDetail.getOptions().get(i).getText());
            }
        }
        // The rates are fetched only after the options are known, because the next handler needs
        // powerStationDetail.
        requestPowerStationData();
    }

    private void requestPowerStationData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                exchangeRate = control.getPowerStationData();
                control.dealWithPowerStationlData(exchangeRate);
            }
        };
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.submit(task);
    }

    /**
     * 设置默认展示的状态
     */
    public void handlerShowPowerStationDetail(Message msg) {
        serverExchangeRateList = exchangeRate;
        for (int i = 0; i < powerStationDetail.getOptions().size(); i++) {
            if (powerStationDetail.getDefaultCid() == powerStationDetail.getOptions().get(i).getValue()) {
                // The base row has rate "1.0000"; an option text of "EUR" gives a label of "EUR("
                // plus the base-currency string plus ")".
                ExchangeRate exchangeRate = new ExchangeRate();
                exchangeRate.setPlantCid(powerStationDetail.getOptions().get(i).getValue());
                exchangeRate.setExchangeRate("1.0000");
                exchangeRate.setTextValue(powerStationDetail.getOptions().get(i).getText() + "(" + getResources().getString(R.string.baseCurrency) + ")");
                titleCurrency = powerStationDetail.getOptions().get(i).getText();
                exchangeRateListData.add(exchangeRate);
            }
        }
        if (null != serverExchangeRateList) {
            for (int j = 0; j < serverExchangeRateList.size(); j++) {
                // Row 0 must exist here. The base label is cut at "(" to get back "EUR", and
                // server rows with that text are skipped, so the base does not appear twice.
                if (exchangeRateListData.get(0).getTextValue().contains("(")) {
                    if (!serverExchangeRateList.get(j).getTextValue().equals(exchangeRateListData.get(0).getTextValue().substring(0, exchangeRateListData.get(0).getTextValue().indexOf("(")))) {
                        serverExchangeRateList.get(j).setTextValue(serverExchangeRateList.get(j).getTextValue());
                        exchangeRateListData.add(serverExchangeRateList.get(j));
                    }
                } else {
                    serverExchangeRateList.get(j).setTextValue(serverExchangeRateList.get(j).getTextValue());
                    exchangeRateListData.add(serverExchangeRateList.get(j));
                }

            }
        }
        showExchangeRate();
    }

    private void showExchangeRate() {
        // A new adapter is built every time; saveData later reads its textAll to collect the
        // edited values.
        exchangeRateAdapter = new ExchangeRateAdapter(context);
        exchangeRateAdapter.addList(exchangeRateListData);
        cxratesetListView.setAdapter(exchangeRateAdapter);
    }

    /**
     * 点击切换币种
     */
    @Override
    public void onload() {
        exchangeRateAdapter = null;
        exchangeRateListData.clear();
        // Picks the base by matching the text now in textValue against the option texts.
        for (int i = 0; i < powerStationDetail.getOptions().size(); i++) {
            if (textValue.getText().toString().equals(powerStationDetail.getOptions().get(i).getText())) {
                ExchangeRate curExchangeRate = new ExchangeRate();
                curExchangeRate.setPlantCid(powerStationDetail.getOptions().get(i).getValue());
                curExchangeRate.setExchangeRate("1.0000");
                curExchangeRate.setTextValue(powerStationDetail.getOptions().get(i).getText() + "(" + getResources().getString(R.string.baseCurrency) + ")");
                titleCurrency = powerStationDetail.getOptions().get(i).getText();
                exchangeRateListData.add(curExchangeRate);
            }
        }
        if (null != serverExchangeRateList) {
            for (int j = 0; j < serverExchangeRateList.size(); j++) {
                // This compares the whole server text with the selected text, since server rows
                // carry no "(…)" suffix.
                if (!textValue.getText().toString().equals(serverExchangeRateList.get(j).getTextValue())) {
                    serverExchangeRateList.get(j).setTextValue(serverExchangeRateList.get(j).getTextValue());
                    // Clears the rate of every non-base row, which changes the objects kept in
                    // serverExchangeRateList, so the user must enter the rates again before
                    // saving.
                    serverExchangeRateList.get(j).setExchangeRate("");
                    exchangeRateListData.add(serverExchangeRateList.get(j));
                }
            }
        }
        showExchangeRate();
    }

    /**
     * 输入框判断
     **/
    private void saveData() {

        // Each entry holds, in order, the label TextView, the rate EditText and the plant cid as
        // an Integer, as the casts below show.
        List<List<Object>> textAll = exchangeRateAdapter.textAll;
        List<ExchangeRate> exchangeRateList = new ArrayList<>();
        for (int i = 0; i < textAll.size(); i++) {
            ExchangeRate exchangeRate = new ExchangeRate();
            // With null text, an empty ExchangeRate is added with no label, rate or cid.
            if (null == ((EditText) textAll.get(i).get(1)).getText()) {
                // no text: the empty rate is still added
            } else if ("".equals(((EditText) textAll.get(i).get(1)).getText().toString())) {
                // An empty rate stops the loop and blocks the save.
                jdgesave = true;
                break;
            } else {
                jdgesave = false;
                // A rate is accepted only between 0.00001 and 9999.9999 inclusive: "0.5" passes,
                // while "0" or "10000" set jdgesave and stop the loop.
                if (ConvertUtil.convertToDouble(((EditText) textAll.get(i).get(1)).getText().toString(), 1e-05) >= 1e-05 && ConvertUtil.convertToDouble(((EditText) textAll.get(i).get(1)).getText().toString(), 9999.9999) <= 9999.9999) {
                    jdgesave = false;
                } else {
                    jdgesave = true;
                    break;
                }
                // Label and rate both go through DataIgnorePoint.changeComma before they are
                // stored.
                exchangeRate.setTextValue(DataIgnorePoint.changeComma(((TextView) textAll.get(i).get(0)).getText().toString()));
                exchangeRate.setExchangeRate(DataIgnorePoint.changeComma(((EditText) textAll.get(i).get(1)).getText().toString()));
                exchangeRate.setPlantCid((Integer) textAll.get(i).get(2));
            }
            exchangeRateList.add(exchangeRate);
        }
        map = new ArrayMap<>();
        map.put("terminalCode", DeviceIdUtil.getClientId());
        map.put("roarand", SharedPreferencesUtil.getInstances().getString("roarand", null));
        // pvCid comes from row 0, the base currency row; with none there is nothing to save.
        map.put("pvCid", exchangeRateList.isEmpty() ? "" : exchangeRateList.get(0).getPlantCid() + "");
        Gson gson = new Gson();
        // The whole row list is sent as one JSON string under exchangeRateOptions.
        String exchangeRateOptions = gson.toJson(exchangeRateList);
        map.put("exchangeRateOptions", exchangeRateOptions);
        // The request is sent only when every row passed and at least one row was collected;
        // otherwise the rate placeholder message is shown.
        if (!jdgesave && !exchangeRateList.isEmpty()) {
            requestModifyCurrencyData();
        } else {
            showDialog(getResources().getString(R.string.rate_placeholder), false);
        }
    }

    private void requestModifyCurrencyData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Reads the shared map at the moment it runs, not a copy made at submit time.
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                modifySystemReturn = control.getModifySystemReturnData(map);
                control.dealWithModifySystemReturnData(modifySystemReturn);
            }
        };
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.submit(task);
    }

    public void handlerModifyCurrency(Message msg) {
        // For "home", success returns result code 11 with the extra flash=flash and closes;
        // otherwise a success dialog is shown.
        if ("pass".equals(modifySystemReturn.getTipMsg())) {
            if ("home".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("flash", "flash");
                ((Activity) context).setResult(11, intent);
                finish();
            } else {
                showDialog(getResources().getString(R.string.save_success), true);
            }
        } else if ("currency_deleted".equals(modifySystemReturn.getTipMsg())) {
            showDialog(titleCurrency + getResources().getString(R.string.currency_del), false);
        }
    }

    private void showDialog(String show, Boolean isSave) {
        dialog = new MyOwnDialog(this, show);
        // The dialog cannot be dismissed by the back key or by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
