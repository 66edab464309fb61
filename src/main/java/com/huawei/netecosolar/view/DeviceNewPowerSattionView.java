/*
 * Builds a form fragment for creating a power station: name, country, time zone, currency, tariff,
 * address and a daylight-saving toggle. initFragmentView creates the control, binds the views,
 * builds the handler and starts PowerAlarmThread, which fetches a TimezoneCurrencyCountry in the
 * background and posts REFRESH_VIEW so refreshView fills the time zone and currency lists on the
 * UI thread. Choosing a country passes through SelectCrountryAndZooneView; handlerFreshBackMsg
 * then takes a country id, fetches its time zone, and handlerTimeZone selects the matching
 * smartCity entry. Time zone and currency are picked in a bottom wheel popup that stores the ids
 * in cityIds and currentcyUnitString. Callers validate with judgeNext and collect the request map
 * with getStation.
 */
package com.huawei.netecosolar.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PowerDetail;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.TimeZoneData;
import com.huawei.netecosolar.domain.TimezoneCurrencyCountry;
import com.huawei.netecosolar.store.ConvertUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.DeviceAccessFremgentControl;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.dialog.WheelView;
import com.huawei.netecosolar.ui.owndesin.HintEditext;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.ui.tools.HiddenSofteManager;
import com.huawei.netecosolar.ui.tools.MyPopupWindow;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DataIgnorePoint;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.util.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceNewPowerSattionView extends BaseFragment implements View.OnClickListener {
    /**
     * Latest runnable submitted by startThread; a refresh replaces it with a new instance.
     */
    PowerAlarmThread powerAlarmThread;

    private DeviceAccessFremgentControl control;

    /**
     * Message id that initHandler pairs with the method name refreshView; PowerAlarmThread posts
     * it when its request ends.
     */
    private static final int REFRESH_VIEW = 1;

    private RelativeLayout deviceNew;

    private HintEditext groupName = null;

    private HintEditext countryId = null;

    private HintEditext cityId = null;

    private ImageView dtsEnableImg = null;

    private HintEditext currencyUnit = null;

    private HintEditext tariff = null;

    private HintEditext city = null;

    private HintEditext street = null;

    private HintEditext postCode = null;

    private RelativeLayout xlssnlayout = null;

    /**
     * Written on the background thread by PowerAlarmThread and read on the UI thread in
     * refreshView once REFRESH_VIEW arrives.
     */
    TimezoneCurrencyCountry timezoneCurrencyCountry = null;

    /**
     * These three lists stay null until refreshView copies them out of timezoneCurrencyCountry;
     * onClick checks for null and shows a no-data toast instead of opening the picker.
     */
    List<PowerDetail> smartCity = null;

    List<PowerDetail> currentcyUnit = null;

    List<PowerDetail> country = null;

    /**
     * Selects which list showSelect and its confirm button work on: "smartCity" for time zones or
     * "currentcyUnit" for currencies.
     */
    private String flag;

    /**
     * Value (id) of the chosen time zone entry, sent as cityId; the text shown in the cityId field
     * is sent separately as smartCity.
     */
    private String cityIds;

    /**
     * Value (id) of the chosen currency entry, sent as currencyUnit; the visible text goes out as
     * currencyUnitName.
     */
    private String currentcyUnitString;

    /**
     * Country id received in handlerFreshBackMsg; sent as countryId and used to fetch the
     * country's time zone.
     */
    private String countryid;

    /**
     * Holds "", "1" or "0"; dstVisible and the toggle listener keep it in step with dst and
     * dtsEnableFlag.
     */
    private String dtsEnable = "";

    private TimeZoneData timeZone;

    /**
     * Daylight-saving flag of the selected time zone entry, copied from PowerDetail.getDst
     * whenever a zone is chosen.
     */
    private Boolean dst;

    /**
     * Toggle state, kept across time zone changes so a zone with DST picks up the earlier choice.
     */
    private Boolean dtsEnableFlag = false;

    private HandlerUtil handlerUtil;

    private Handler handler;

    private SelectCrountryAndZooneView mSelectCrountryAndZooneView;

    private Context context;

    /**
     * The context supplies strings for dialogs and inflates the wheel layout in showSelect.
     */
    public DeviceNewPowerSattionView(Context context) {
        this.context = context;
    }

    /**
     * Both failure handlers show the same connection-failed dialog.
     */
    public void handlerTimeZoneFailed(Message msg) {
        showDialog(getString(R.string.connect_server_failed));
    }

    public void handlerConnectFail(Message msg) {
        showDialog(getString(R.string.connect_server_failed));
    }

    /**
     * Key name handed to CryptUtils.getScerets in PowerAlarmThread to produce the roarand request
     * value.
     */
    private String rorandSecret = "rorandtext";

    private String imeiSecret = "imeitext";

    /**
     * The map pairs REFRESH_VIEW with the method name refreshView and hands it to HandlerUtil
     * along with this fragment; handler is what PowerAlarmThread posts to.
     */
    public void initHandler() {
        Map<Integer, String> handlerMeth = new HashMap<Integer, String>();
        handlerMeth.put(REFRESH_VIEW, "refreshView");
        handlerUtil = new HandlerUtil(this, handlerMeth);
        handler = handlerUtil.getHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.device_new_powersation, container, false);
        deviceNew = (RelativeLayout) mFragmentView.findViewById(R.id.deviceNew);
        // The root layout goes through mst.adjustView before the child views are bound in
        // initFragmentView.
        mst.adjustView(deviceNew);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    private void initView() {
        groupName = (HintEditext) mFragmentView.findViewById(R.id.groupName);
        countryId = (HintEditext) mFragmentView.findViewById(R.id.countryId);
        cityId = (HintEditext) mFragmentView.findViewById(R.id.cityId);
        dtsEnableImg = (ImageView) mFragmentView.findViewById(R.id.dtsEnableImg);
        currencyUnit = (HintEditext) mFragmentView.findViewById(R.id.currencyUnit);
        tariff = (HintEditext) mFragmentView.findViewById(R.id.tariff);
        city = (HintEditext) mFragmentView.findViewById(R.id.city);
        street = (HintEditext) mFragmentView.findViewById(R.id.street);
        postCode = (HintEditext) mFragmentView.findViewById(R.id.postCode);
        xlssnlayout = (RelativeLayout) mFragmentView.findViewById(R.id.xlssnlayout);
        countryId.setOnClickListener(this);
        cityId.setOnClickListener(this);
        currencyUnit.setOnClickListener(this);
        // Range check on every edit: empty text only restores the hint; other text is parsed with
        // -1 as the fallback, so text that yields the fallback is rejected like any value outside
        // 0 to 99.9999. Example: typing "100" gives 100 > 99.9999, so the field is cleared and a
        // dialog shown; the clearing fires this watcher again with empty text, which just sets the
        // hint.
        tariff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNullSting(s + "")) {
                    tariff.setHint(R.string.validate_range2);
                } else {
                    if (0 > ConvertUtil.convertToDouble(s.toString(), -1) ||
                            ConvertUtil.convertToDouble(s.toString(), -1) > 99.9999) {
                        tariff.setText("");
                        showDialog(context.getString(R.string.validate_range2));
                    }
                }
            }
        });

        // Both focus listeners hide the soft keyboard when their field loses focus.
        groupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    HiddenSofteManager.hideInput(v);
                }
            }
        });

        tariff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    HiddenSofteManager.hideInput(v);
                }
            }
        });

        // Only changes that insert at least two characters are checked, e.g. a paste or an emoji
        // stored as a surrogate pair; if GlobalStore finds an emoji anywhere in the text, the
        // whole name is cleared.
        groupName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count >= 2) {
                    if (GlobalStore.containsNetEcoEmoji(s.toString())) {
                        groupName.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The daylight-saving row stays hidden until dstVisible sees a zone whose dst is true.
        xlssnlayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the handler after each PowerAlarmThread request. When GlobalStore reports a failed
     * connection only a dialog is shown and the lists keep their previous values.
     */
    public void refreshView(Message msg) {
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        } else {
            //设置国家时区等
            if (timezoneCurrencyCountry != null) {
                smartCity = timezoneCurrencyCountry.getSmartCity();
                currentcyUnit = timezoneCurrencyCountry.getCurrencyUnit();
                country = timezoneCurrencyCountry.getCountry();
            }
            // The toggle listener is only attached here, so the daylight-saving image does nothing
            // before the first refresh; each refresh installs a fresh listener over the old one.
            dtsEnableImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dtsEnableFlag == false) {
                        dtsEnableImg.setBackgroundResource(R.drawable.xlssn_true);
                        dtsEnableFlag = true;
                        dtsEnable = "1";
                    } else {
                        dtsEnableImg.setBackgroundResource(R.drawable.xlssn_false);
                        dtsEnableFlag = false;
                        dtsEnable = "0";
                    }
                }
            });
            // Preselects the first time zone and currency so the form is filled by default;
            // dstVisible then shows or hides the toggle row for that zone.
            if (smartCity != null) {
                cityId.setText(smartCity.get(0).getText());
                cityIds = smartCity.get(0).getValue();
                dst = smartCity.get(0).getDst();
                dstVisible();
            }
            if (currentcyUnit != null) {
                currencyUnit.setText(currentcyUnit.get(0).getText());
                currentcyUnitString = currentcyUnit.get(0).getValue();
            }
        }
    }

    /**
     * The message object must be a String country id; it is kept for getStation and used to fetch
     * that country's time zone.
     */
    public void handlerFreshBackMsg(Message message) {
        countryid = (String) message.obj;
        getSmartCityByCountryID(countryid);
    }

    /**
     * Country picking goes to SelectCrountryAndZooneView, built once and reused, which receives
     * the countryId field and the country list. Time zone and currency open the wheel with the
     * current text so it can centre on that entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countryId:
                if (null == mSelectCrountryAndZooneView) {
                    mSelectCrountryAndZooneView = new SelectCrountryAndZooneView(context, control);
                }
                mSelectCrountryAndZooneView.reFreshData(getResources().getString(R.string.country_placeholder),
                        countryId, country);
                break;
            case R.id.cityId:
                flag = "smartCity";
                if (smartCity != null) {
                    if (StringUtils.isNullSting(cityId.getText() + "")) {
                        showSelect(flag, "");
                    } else {
                        showSelect(flag, cityId.getText() + "");
                    }
                } else {
                    ToastUtils.mesToastTip(getResources().getString(R.string.no_data));
                }
                break;
            case R.id.currencyUnit:
                flag = "currentcyUnit";
                if (currentcyUnit != null) {
                    if (StringUtils.isNullSting(currencyUnit.getText() + "")) {
                        showSelect(flag, "");
                    } else {
                        showSelect(flag, currencyUnit.getText() + "");
                    }
                } else {
                    ToastUtils.mesToastTip(getResources().getString(R.string.no_data));
                }
                break;
        }
    }

    /**
     * Branches on the field this.flag, which onClick sets just before passing the same value as
     * the flag parameter. The wheel gets each entry's text for display and its value as the item
     * that getCenterItem returns.
     */
    public void showSelect(String flag, String valueStr) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.wheel, null);
        final WheelView picker = (WheelView) view.findViewById(R.id.wheel);
        final TextView right = (TextView) view.findViewById(R.id.right);
        final TextView left = (TextView) view.findViewById(R.id.left);
        final TextView center = (TextView) view.findViewById(R.id.center);

        // Entries are matched by display text; the last match wins and with no match the wheel
        // centres on index 0.
        int centerIndex = 0;
        if ("smartCity".equals(this.flag)) {
            center.setText(getResources().getString(R.string.plant_timeZone));
            // Null entries are removed from the shared list in place, so the wheel positions line
            // up with the list indexes used again on confirm and in handlerTimeZone.
            smartCity.removeAll(Collections.singleton(null));
            for (int i = 0; i < smartCity.size(); i++) {
                picker.addData(smartCity.get(i).getText(), smartCity.get(i).getValue());
                if (valueStr.equals(smartCity.get(i).getText())) {
                    centerIndex = i;
                }
            }
        } else if ("currentcyUnit".equals(this.flag)) {
            center.setText(getResources().getString(R.string.plant_currency));
            currentcyUnit.removeAll(Collections.singleton(null));
            for (int i = 0; i < currentcyUnit.size(); i++) {
                picker.addData(currentcyUnit.get(i).getText(), currentcyUnit.get(i).getValue());
                if (valueStr.equals(currentcyUnit.get(i).getText())) {
                    centerIndex = i;
                }
            }
        }
        if ("".equals(valueStr)) {
            picker.setCenterItem(0);
        } else {
            picker.setCenterItem(centerIndex);
        }

        // Touching outside does not dismiss the popup; it closes only through the left or right
        // button, and is anchored at the bottom of the window holding countryId.
        final MyPopupWindow popupWindow = new MyPopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutTouchCancel(false);
        popupWindow.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);

        // 确定（右）
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("smartCity".equals(DeviceNewPowerSattionView.this.flag)) {
                    cityIds = (String) picker.getCenterItem();
                    for (int i = 0; i < smartCity.size(); i++) {
                        if (smartCity.get(i).getValue().equals(cityIds)) {
                            dst = smartCity.get(i).getDst();
                            cityId.setText(smartCity.get(i).getText());
                            dstVisible();
                        }
                    }
                } else if ("currentcyUnit".equals(DeviceNewPowerSattionView.this.flag)) {
                    currentcyUnitString = (String) picker.getCenterItem();
                    for (int i = 0; i < currentcyUnit.size(); i++) {
                        if (currentcyUnit.get(i).getValue().equals(currentcyUnitString)) {
                            currencyUnit.setText(currentcyUnit.get(i).getText());
                        }
                    }
                }
                popupWindow.dismiss();
            }
        });

        // Cancel closes the popup and leaves every selection unchanged.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Runs on a new single-thread executor: shows the progress dialog, stores the result in
     * timeZone, then hands it to control.dealTimeZoneData; handlerTimeZone later reads the same
     * timeZone field.
     */
    private void getSmartCityByCountryID(final String countryid) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                timeZone = control.getTimeZonelData(countryid);
                control.dealTimeZoneData(timeZone);
            }
        };
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(run);
    }

    /**
     * On success, selects the smartCity entry whose value equals the fetched zone; if none
     * matches, the previous selection stays. A null zone falls back to the first entry. On a
     * failed connection control.sendConnectFailed is called instead.
     */
    public void handlerTimeZone(Message msg) {
        if (!GlobalStore.getIsContectFail()) {
            if (this.timeZone.getTimeZone() != null) {
                for (int i = 0; i < smartCity.size(); i++) {
                    if (smartCity.get(i).getValue().equals(this.timeZone.getTimeZone())) {
                        dst = smartCity.get(i).getDst();
                        cityId.setText(smartCity.get(i).getText());
                        cityIds = smartCity.get(i).getValue();
                        dstVisible();
                    }
                }
            } else {
                dst = smartCity.get(0).getDst();
                cityId.setText(smartCity.get(0).getText());
                cityIds = smartCity.get(0).getValue();
                dstVisible();
            }
        } else {
            control.sendConnectFailed();
        }
    }

    /**
     * An empty dtsEnable makes getStation leave out the dtsEnable key for zones without DST. For
     * zones with DST it follows the toggle ("1" on, "0" off) and the toggle row is shown.
     */
    private void dstVisible() {
        if (dst == false) {
            dtsEnable = "";
            xlssnlayout.setVisibility(View.GONE);
        } else {
            // Example: with the toggle on, choosing a zone without DST gives "" and hides the row;
            // choosing a DST zone again gives "1", because dtsEnableFlag was not changed.
            dtsEnable = dtsEnableFlag ? "1" : "0";
            xlssnlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchor view for showAtLocation in showSelect; countryId supplies the window the popup
     * attaches to.
     */
    private HintEditext getContentView() {
        return countryId;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        control = new DeviceAccessFremgentControl(this, communicator);
        initView();
        initHandler();
        refreashData();
    }

    @Override
    public void refreashData() {
        startThread();
    }

    //开启线程
    private void startThread() {
        if (powerAlarmThread != null) {
            powerAlarmThread = null;
        }
        powerAlarmThread = new PowerAlarmThread();
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(powerAlarmThread);
    }

    /**
     * Sends request "1012" with terminalCode from DeviceIdUtil and the roarand value. A null
     * response leaves the previous timezoneCurrencyCountry in place, and REFRESH_VIEW is posted
     * either way so refreshView can check the connection flag.
     */
    private class PowerAlarmThread implements Runnable {
        @Override
        public void run() {
            Map<String, String> para = new HashMap<String, String>();
            String clientID = DeviceIdUtil.getClientId();
            para.put("terminalCode", clientID);
            para.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
            Response response = communicator.sendRequest("1012", para);
            if (response != null) {
                timezoneCurrencyCountry = (TimezoneCurrencyCountry) response;
            }
            handler.sendEmptyMessage(REFRESH_VIEW);
        }
    }

    /**
     * Each key is added only when its value is non-empty per StringUtils.isNullSting, and every
     * value passes through DataIgnorePoint.changeComma. Country, time zone and currency are each
     * sent twice: the id under countryId, cityId and currencyUnit, and the visible text under
     * countryName, smartCity and currencyUnitName.
     */
    public Map<String, String> getStation() {
        Map<String, String> para = new HashMap<String, String>();
        String groupNameString = "" + groupName.getText();
        if (!StringUtils.isNullSting(groupNameString)) {
            para.put("groupName", DataIgnorePoint.changeComma(groupNameString));
        }
        if (!StringUtils.isNullSting(countryid)) {
            para.put("countryId", DataIgnorePoint.changeComma(countryid));
        }
        if (!StringUtils.isNullSting(cityIds)) {
            para.put("cityId", DataIgnorePoint.changeComma(cityIds));
        }
        if (!StringUtils.isNullSting(currentcyUnitString)) {
            para.put("currencyUnit", DataIgnorePoint.changeComma(currentcyUnitString));
        }
        String tariffString = "" + tariff.getText();
        if (!StringUtils.isNullSting(tariffString)) {
            para.put("tariff", DataIgnorePoint.changeComma(tariffString));
        }
        String cityString = "" + city.getText();
        if (!StringUtils.isNullSting(cityString)) {
            para.put("city", DataIgnorePoint.changeComma(cityString));
        }
        String streetString = "" + street.getText();
        if (!StringUtils.isNullSting(streetString)) {
            para.put("street", DataIgnorePoint.changeComma(streetString));
        }
        String postCodeString = "" + postCode.getText();
        if (!StringUtils.isNullSting(postCodeString)) {
            para.put("postCode", DataIgnorePoint.changeComma(postCodeString));
        }
        // An empty dtsEnable, as set for zones without DST, leaves the dtsEnable key out of the
        // map.
        String xingloushijian = "" + dtsEnable;
        if (!StringUtils.isNullSting(xingloushijian)) {
            para.put("dtsEnable", DataIgnorePoint.changeComma(xingloushijian));
        }

        String countryString = "" + countryId.getText();
        if (!StringUtils.isNullSting(countryString)) {
            para.put("countryName", DataIgnorePoint.changeComma(countryString));
        }
        String smartCityString = "" + cityId.getText();
        if (!StringUtils.isNullSting(smartCityString)) {
            para.put("smartCity", DataIgnorePoint.changeComma(smartCityString));
        }
        String currencyUnitString = "" + currencyUnit.getText();
        if (!StringUtils.isNullSting(currencyUnitString)) {
            para.put("currencyUnitName", DataIgnorePoint.changeComma(currencyUnitString));
        }
        return para;
    }

    /**
     * Checks run in order and stop at the first failure, which shows its dialog and returns false:
     * required fields, then length limits (name 64, post code 32, street 64, country 32), then the
     * tariff range.
     */
    public Boolean judgeNext() {
        Boolean judge = false;
        String groupNameString = "" + groupName.getText();
        String tariffString = "" + tariff.getText();
        String countryString = "" + countryId.getText();
        String smartCityString = "" + cityId.getText();
        String currencyUnitString = "" + currencyUnit.getText();
        String postCodeString = "" + postCode.getText();
        String streetString = "" + street.getText();
        if (StringUtils.isNullSting(groupNameString)) {
            showDialog(context.getString(R.string.msg_device_error_310));
        } else if (StringUtils.isNullSting(tariffString)) {
            showDialog(context.getString(R.string.msg_device_error_314));
        } else if (StringUtils.isNullSting(countryString)) {
            showDialog(context.getString(R.string.msg_device_error_314));
        } else if (StringUtils.isNullSting(currencyUnitString)) {
            showDialog(context.getString(R.string.msg_device_error_314));
        } else if (StringUtils.isNullSting(smartCityString)) {
            showDialog(context.getString(R.string.msg_device_error_314));
        } else if (StringUtils.isNullSting(smartCityString)) {
            showDialog(context.getString(R.string.msg_device_error_314));
        } else if (groupNameString.length() > 64) {
            showDialog(context.getString(R.string.msg_device_error_311));
        } else if (postCodeString.length() > 32) {
            showDialog(context.getString(R.string.msg_device_error_308));
        } else if (streetString.length() > 64) {
            showDialog(context.getString(R.string.msg_device_error_309));
        } else if (countryString.length() > 32) {
            showDialog(context.getString(R.string.msg_device_error_307));

        } else {
            // The tariff is parsed with 0 as the fallback and must lie in 0.00001 to 99.9999.
            // Example: "0" passes the tariff watcher, whose lower bound is 0, yet fails here
            // because 0 < 1e-05.
            if (1e-05 > ConvertUtil.convertToDouble(tariffString, 0) ||
                    ConvertUtil.convertToDouble(tariffString, 0) > 99.9999) {
                showDialog(context.getString(R.string.validate_range2));
            } else {
                judge = true;
            }
        }
        return judge;
    }

    /**
     * The dialog is built on GlobalStore.getCurrentActivity rather than the fragment's context,
     * and it cannot be dismissed by the back key or an outside touch, only through its OK button.
     */
    private void showDialog(String s) {
        MyOwnDialog dialogBox = new MyOwnDialog(GlobalStore.getCurrentActivity(), s) {
            @Override
            public void okClick() {
                super.okClick();
            }
        };
        dialogBox.setCanceledOnTouchOutside(false);
        dialogBox.setCancelable(false);
        dialogBox.show();
    }
}
