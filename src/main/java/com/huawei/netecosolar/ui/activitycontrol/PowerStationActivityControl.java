/*
 * Builds paged plant-list requests and an exit request for a plant screen, and turns their results
 * into handler messages. The constructor stores the activity and communicator, then builds a
 * HandlerUtil that ties each message code to a handler method name; getHandler exposes the
 * resulting Handler. A caller fetches data with getSiteAlarmArrybean or getExitData and passes the
 * result to the matching dealWith or send method, which posts the code. The list position is plain
 * state that the caller sets and reads back.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.app.Activity;
import android.os.Handler;

import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.domain.PowerStationGetInput;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.impl.NetEcoCommunicator;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：控制 PowerStationActivity
 */
public class PowerStationActivityControl {
    private static final int MSG = 1000;
    private static final int CANCLE_OPERATION_MSG = 2;

    private static final int REQUEST_SERCRET_DETAIL_MSG = 1001;
    private static final int REQUEST_SERCRET_DETAIL_FAILED = 1002;
    private static final int NO_MORE_DATE_MSG = 1003;
    private static final int REFUSH_CURRENT_ALARM_LIST_MSG = 1010;

    /**
     * Public and registered in initSiteHandler, so other code can post it through getHandler; no
     * method in this class sends it.
     */
    public static final int SEND_MSG_ERROR_MSG = 11112;

    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    private int sitePowerListProsition;

    private Handler siteHandler;
    private Communicator siteCommunicator = new NetEcoCommunicator();
    private Activity siteActivity;
    private HandlerUtil siteHandlerUtil;

    /**
     * The communicator passed here replaces the default set on the field. The handler is built
     * last, after siteActivity is assigned, because HandlerUtil receives that activity.
     */
    public PowerStationActivityControl(Activity activity, Communicator communicator) {
        this.siteActivity = activity;
        this.siteCommunicator = communicator;
        initSiteHandler();
    }

    /**
     * Each code needs its own key, since a second put for the same code would replace the first
     * name. CANCLE_OPERATION_MSG and SEND_MSG_ERROR_MSG are mapped here but only posted from
     * outside this class.
     */
    private void initSiteHandler() {
        Map<Integer, String> handlerMap = new HashMap<Integer, String>();

        handlerMap.put(REFUSH_CURRENT_ALARM_LIST_MSG,
                "handlerShowAlarmList");

        handlerMap.put(NO_MORE_DATE_MSG,
                "handlerNoMoreData");

        handlerMap.put(CANCLE_OPERATION_MSG,
                "handlerCancelOperation");

        handlerMap.put(SEND_MSG_ERROR_MSG,
                "handlerSmsSendError");
        handlerMap.put(REQUEST_SERCRET_DETAIL_FAILED,
                "handlerRequestMessageFailed");

        handlerMap.put(REQUEST_SERCRET_DETAIL_MSG,
                "handlerShowViewDetail");

        siteHandlerUtil = new HandlerUtil(siteActivity, handlerMap);
        siteHandler = siteHandlerUtil.getHandler();
    }

    public Handler getHandler() {
        return siteHandler;
    }

    public HandlerUtil getHandlerUtil() {
        return siteHandlerUtil;
    }

    public List<PlantList> getSiteAlarmArrybean(PowerStationGetInput getInput) {

        // start is the zero-based offset of the first row: pageCount 20 and pageNum 3 give 20 * (3
        // - 1) = 40, and pageNum 1 always gives 0.
        Map<String, String> requestParams = new HashMap<String, String>();
        //FORMAT : pageSize --> 每页显示的条数
        requestParams.put("pageSize", "" + getInput.getPageCount());
        //FORMAT : currentPage --> 第几页
        requestParams.put("currentPage", "" + getInput.getPageNum());
        //FORMAT : start -->从 start 开始 查询
        requestParams.put("start", "" + getInput.getPageCount() * (getInput.getPageNum() - 1));
        requestParams.put("terminalCode", DeviceIdUtil.getClientId());
        requestParams.put("roarand", CryptUtils.getScerets(
                MyApplication.getAppContext(), rorandSecret
        ));


        String plantName = getInput.getPlantName();
        // plantName is sent only when present, so an empty filter leaves the key out of the
        // request entirely.
        if (!StringUtils.isNullSting(plantName)) {
            requestParams.put("plantName", plantName);
        }
        Response response = siteCommunicator.sendRequest("1008", requestParams);
        // A null response yields null, not an empty list, so callers must handle both cases.
        if (response == null) {
            return null;
        }
        return response.getList();
    }

    public Boolean getExitData() {
        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("terminalCode", DeviceIdUtil.getClientId());
        requestParams.put("roarand", CryptUtils.getScerets(
                MyApplication.getAppContext(), rorandSecret
        ));
        // Unlike the list request, this goes through MyApplication's shared communicator rather
        // than siteCommunicator.
        Response response = MyApplication.getCommunicator().sendRequest("1009", requestParams);
        if (response != null) {
            return response.isSuccess();
        } else {
            return null;
        }
    }

    /**
     * Any non-null value, false included, posts REQUEST_SERCRET_DETAIL_MSG; only a null result,
     * meaning no response came back, posts the failure code.
     */
    public void dealWithExitData(Boolean data) {
        if (data != null) {

            siteHandler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_MSG);
        } else {
            siteHandler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_FAILED);
        }
    }

    public void sendPowerRefushAlarmList() {
        siteHandler.sendEmptyMessage(REFUSH_CURRENT_ALARM_LIST_MSG);
    }

    public int getPowerListProsition() {
        return sitePowerListProsition;
    }

    public void setPowerListProsition(int powerListProsition) {
        this.sitePowerListProsition = powerListProsition;
    }

    public void setPowerListPositionToZero() {
        setPowerListProsition(0);
    }

    public void sendPowerNoMoreDataMsg() {
        siteHandler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }
}
