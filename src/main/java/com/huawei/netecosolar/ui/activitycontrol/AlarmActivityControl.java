/*
 * Builds request parameters for the alarm list and alarm detail queries and sends them through a
 * Communicator. It reports outcomes to the screen by posting empty messages to a Handler built by
 * HandlerUtil from a table of message codes and handler method names. Callers first fetch data
 * with getAlarmArrybean or getViewAlarmDetailData, then call the matching deal or send method to
 * post the result code. The constructor fixes the Handler and the request type. The list view
 * position is kept separately for the caller.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.netecosolar.domain.AlarmCurrentDetail;
import com.huawei.netecosolar.domain.AlarmDataList;
import com.huawei.netecosolar.domain.AlarmGetInput;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.impl.NetEcoCommunicator;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于对报警界面业务数据逻辑进行处理
 */
public class AlarmActivityControl {
    private static final int REFUSH_CURRENT_ALARM_LIST_MSG = 1001;
    private static final int REQUEST_ALARM_DETAIL_FAILED = 1002; // 请求 alarm 消息失败时回调
    public static final int REQUEST_ALARM_DETAIL_MSG = 1004; // 请求alarm详情数据成功时回调
    private HandlerUtil siteHandlerUtil;
    private String type;
    private static final int NO_MORE_DATE_MSG = 1003;

    private static final int MSG = 1000;
    private static final int CANCLE_OPERATION_MSG = 2;

    // 短信发送失败 状态码：11112
    public static final int SEND_MSG_ERROR_MSG = 11112;

    private int alarmListProsition; // 消息中心listview当前位置

    /**
     * This default instance is replaced in the constructor, so requests go through whichever
     * communicator the caller passes.
     */
    private Communicator siteCommunicator = new NetEcoCommunicator();

    // 接口入参加密使用的秘钥
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";

    private Handler siteHandler;
    private Activity siteActivity;
    public static final int CONNECT_FAILED_MSG = 1035;
    public static final int LOAD_ALL_DATA = 1039;// 全部设备返回时加载数据

    /**
     * The handler is built here, so every send method depends on this constructor having run
     * initSiteHandler with a usable activity.
     */
    public AlarmActivityControl(Activity activity, Communicator communicator, String type) {
        this.siteActivity = activity;
        this.siteCommunicator = communicator;
        this.type = type;
        initSiteHandler();
    }

    /**
     * Each code registered here is later posted by one of the send or deal methods. A code must
     * appear in this table for HandlerUtil to have a method name for it.
     */
    private void initSiteHandler() {
        Map<Integer, String> map = new HashMap<>();
        map.put(REFUSH_CURRENT_ALARM_LIST_MSG, "handlerShowAlarmList"); // 列表
        map.put(REQUEST_ALARM_DETAIL_MSG, "handlerShowAlarmViewDetail"); // 查看详情
        map.put(REQUEST_ALARM_DETAIL_FAILED, "handlerAlarmRequestMessageFailed"); // 查看详情异常
        map.put(NO_MORE_DATE_MSG, "handlerNoMoreData"); // 加载更多到底部
        map.put(CANCLE_OPERATION_MSG, "handlerCancelOperation"); // 超时
        map.put(SEND_MSG_ERROR_MSG, "handlerSmsSendError");
        map.put(CONNECT_FAILED_MSG, "handlerConnectFail");
        map.put(LOAD_ALL_DATA, "handlerAllData");
        siteHandlerUtil = new HandlerUtil(siteActivity, map);
        siteHandler = siteHandlerUtil.getHandler();
    }

    public Handler getHandler() {
        return siteHandler;
    }

    public HandlerUtil getHandlerUtil() {
        return siteHandlerUtil;
    }

    /**
     * 获取列表页面数据
     *
     * @return
     */
    public List<AlarmDataList> getAlarmArrybean(AlarmGetInput input) {
        // The type given to the constructor picks the interface: "inverter" sends 1022 with
        // inverterSN, and "plantsn" sends 1019 with plantsn. Any other type, including null, sends
        // nothing and falls through to return null.
        Map<String, String> params = new HashMap<String, String>();
        Response response = null;
        if ("inverter".equals(type)) {
            params.put("pageSize", "" + input.getPageCount());
            params.put("currentPage", "" + input.getPageNum());
            // start is a zero-based record offset. With pageCount 20 and pageNum 3 it is 20 * (3 -
            // 1) = 40, and with pageNum 1 it is 0.
            params.put("start", "" + (input.getPageCount() * (input.getPageNum() - 1)));
            params.put("terminalCode", DeviceIdUtil.getClientId());
            // The roarand value is derived by CryptUtils from the rorandSecret name and the
            // application context. It is added the same way to every request in this class.
            params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
            params.put("inverterSN", input.getInverterSN());
            response = siteCommunicator.sendRequest("1022", params); // 接口类型

        } else if ("plantsn".equals(type)) {
            params.put("pageSize", "" + input.getPageCount());
            params.put("currentPage", "" + input.getPageNum());
            params.put("start", "" + (input.getPageCount() * (input.getPageNum() - 1)));
            params.put("terminalCode", DeviceIdUtil.getClientId());
            params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
            params.put("plantsn", input.getPlantsn());
            response = siteCommunicator.sendRequest("1019", params); // 接口类型
        }
        // A null here means either the communicator returned nothing or the type matched neither
        // branch, and callers receive null in both cases.
        if (response == null) {
            return null;
        }

        return response.getList();
    }

    // 查看详情
    public AlarmCurrentDetail getViewAlarmDetailData(Bundle bundle) {
        Map<String, String> params = new HashMap<String, String>();
        // Bundle.getString returns null for a missing key, so an absent key is sent as a null
        // parameter value rather than being left out.
        params.put("alarmdevsn", bundle.getString("alarmdevsn"));
        params.put("equipmentSN", bundle.getString("equipmentSN"));
        params.put("childNodeSN", bundle.getString("childNodeSN"));
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        Response response = siteCommunicator.sendRequest("1023", params);
        if (response == null) {
            return null;
        }
        // The cast assumes the communicator answers interface 1023 with an AlarmCurrentDetail.
        return (AlarmCurrentDetail) response;
    }

    /**
     * 刷新列表页面
     */
    public void sendPowerRefushAlarmList() {
        // Only the code is posted, with no list attached to the message.
        siteHandler.sendEmptyMessage(REFUSH_CURRENT_ALARM_LIST_MSG);
    }

    public int getPowerListProsition() {
        return alarmListProsition;
    }

    /**
     * @param alarmListProsition
     */
    public void setAlarmListProsition(int alarmListProsition) {
        this.alarmListProsition = alarmListProsition;
    }

    /**
     * Resets the stored list position to the first row.
     */
    public void setAlarmListPositionToZero() {
        setAlarmListProsition(0);
    }

    /**
     * 发送加载更多错误信息
     */
    public void sendAlarmNoMoreDataMsg() {
        siteHandler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }

    public void sendConnectFailed() {
        siteHandler.sendEmptyMessage(CONNECT_FAILED_MSG);
    }

    public void dealWithAlarmDetailData(AlarmCurrentDetail alarmCurrentDetail) {
        // Success or failure is decided only by null versus non-null. A non-null detail posts
        // 1004, null posts 1002, and the detail object itself is not attached to the message.
        if (alarmCurrentDetail != null) {
            siteHandler.sendEmptyMessage(REQUEST_ALARM_DETAIL_MSG);
        } else {
            siteHandler.sendEmptyMessage(REQUEST_ALARM_DETAIL_FAILED);
        }
    }

    /**
     * 发送第二页数据返回
     */
    public void sendInverterTwoNoMoreDataMsg() {
        // Posts LOAD_ALL_DATA (1039), which the table maps to handlerAllData.
        siteHandler.sendEmptyMessage(LOAD_ALL_DATA);
    }

}
