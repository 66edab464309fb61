/*
 * Sends device access requests from a Fragment and reports outcomes through a Handler built by
 * HandlerUtil for that fragment. The requests cover the new device list, time zones, whether a
 * plant exists, and device registration. Each fetch method sends a parameter map with the terminal
 * code and a roarand value through the injected Communicator. The caller then passes the result to
 * a deal method, which posts a code that the table in initHandler maps to a handler method name.
 * Scan results are forwarded as a message carrying the result string.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.domain.QueryPowerGroupInfo;
import com.huawei.netecosolar.domain.RegisterInverterInfo;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.TimeZoneData;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于对 DeviceAccess 界面的控制
 */
public class DeviceAccessFremgentControl {
    /**
     * In this class, 1003 refreshes the device access list and 1001 or 1002 report detail
     * outcomes. Each code is routed to its method by initHandler.
     */
    private static final int REFUSH_CURRENT_NEWPOWER_LIST_MSG = 1010;
    private static final int REQUEST_DEVICESS_ACCESS_DETAIL_MSG = 1001; // 请求详情回调
    private static final int REQUEST_DEVICESS_ACCESS_DETAIL_FAILED = 1002; // 请求失败回调

    private static final int REFUSH_CURRENT_DEVICESS_ACCESS_LIST_MSG = 1003;
    private static final int REQUEST_NEW_POWERSTATIONL_FAILED= 1004; // 请求失败回调
    public static final int REQUEST_NEWPOWER_DETAIL_FAILED= 1016; // 请求失败回调
    public static final int FRESH_BACK_MSG= 1037;
    private static final int CANCLE_OPERATION_MSG = 2;


    private static final int MSG = 1000;


    private static final int NO_MORE_DATE_MSG = 1007;

    private HandlerUtil handlerUtil;

    // 短信发送失败 状态码：11112
    public static final int SEND_MSG_ERROR_MSG = 11112;


    // 接口入参加密使用的秘钥
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";

    
    private Handler handler;
    /**
     * The fragment is kept because HandlerUtil is built from it in initHandler.
     */
    Fragment fragment;
    private Communicator communicator;
    /**
     * 添加逆变器或IT设备
     */
    public static final int REQUEST_REGISTER_INVERTER_MSG = 1015;
    public static final int REQUEST_REGISTER_INVERTER_FAILED = 1017;
    // 查询有无电站
    public static final int REQUEST_HAS_POWERSTATION_MSG = 1019;
    public static final int REQUEST_HAS_POWERSTATIONL_FAILED = 1021;
    public static final int REQUEST_TIME_ZONE_MSG = 1023;
    public static final int CONNECT_FAILED_MSG = 1035;// 网络连接失败

    /**
     * The fragment must be set before initHandler runs, since the Handler is created from it.
     */
    public DeviceAccessFremgentControl(Fragment fragment, Communicator communicator) {
        this.fragment = fragment;
        this.communicator = communicator;
        initHandler();
    }

    private void initHandler() {
        Map<Integer, String> map = new HashMap<>();
        map.put(REQUEST_DEVICESS_ACCESS_DETAIL_MSG, "handlerShowViewDetail"); // 请求详情
        map.put(REQUEST_DEVICESS_ACCESS_DETAIL_FAILED, "handlerRequestMessageFailed"); // 详情网络请求
        map.put(REFUSH_CURRENT_DEVICESS_ACCESS_LIST_MSG, "handlerShowAlarmList"); // 列表
        map.put(REQUEST_NEW_POWERSTATIONL_FAILED, "handlerNewRequestMessageFailed"); // 修改电站信息
        map.put(CANCLE_OPERATION_MSG, "handlerCancelMsg"); // 行为取消
        map.put(REFUSH_CURRENT_NEWPOWER_LIST_MSG, "handlerShowNewPowerList"); // 新增列表
        map.put(REQUEST_NEWPOWER_DETAIL_FAILED, "handlerNewPowerRequestMessageFailed"); // 请求详情failed
        map.put(NO_MORE_DATE_MSG, "handlerNewPowerNoMoreData"); // 加载更多到底部
        map.put(SEND_MSG_ERROR_MSG, "handlerSmsSendError");
        map.put(REQUEST_REGISTER_INVERTER_MSG, "handlerGegisterInverterDetail"); //添加逆变器或IT设备
        map.put(REQUEST_REGISTER_INVERTER_FAILED, "handlerGegisterInverterMessageFailed");
        map.put(REQUEST_HAS_POWERSTATION_MSG, "handlerHasPowerStation");
        map.put(REQUEST_HAS_POWERSTATIONL_FAILED, "handlerHasPowerStationFailed");
        map.put(REQUEST_TIME_ZONE_MSG, "handlerTimeZone");
        map.put(CONNECT_FAILED_MSG, "handlerConnectFail");
        map.put(FRESH_BACK_MSG, "handlerFreshBackMsg");
      
            // The handler is always created from the fragment, so a null fragment here leaves no
            // activity for HandlerUtil.
            handlerUtil = new HandlerUtil(fragment, map);
        
        
        handler = handlerUtil.getHandler();
    }

    public HandlerUtil getHandlerUtil() {
        return handlerUtil;
    }

    /**
     * 获取新增列表页面数据
     * 
     * @return
     */
    public List<DeviceList> getSiteNewPowerArrybean() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // Interface 1010 is sent with only the terminal code and roarand.
        // DeviceAccessActivityControl adds deviceSN and deviceName to the same interface.
        Response response = communicator.sendRequest("1010", params); // 接口类型
        if (response == null) {
            return null;
        }
        
        return response.getList();
    }
    
    /**
     * 获取时区数据
     * @param firstLetter
     * @return
     */
    public TimeZoneData getTimeZonelData(String firstLetter) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // The first letter is sent as sortId to interface 1048, and the reply is cast to
        // TimeZoneData.
        params.put("sortId", firstLetter);
        Response response = communicator.sendRequest("1048", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (TimeZoneData) response;
    }
    
    /**
     * 知悉有没电站下发
     * @param plantPower
     * @return
     */
    public QueryPowerGroupInfo getPowerStattionData(String plantPower) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        params.put("plantsn", plantPower);
        // The plant serial is sent as plantsn to interface 1030, and the reply is cast to
        // QueryPowerGroupInfo.
        Response response = communicator.sendRequest("1030", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (QueryPowerGroupInfo) response;
    }
    
    /**
     * 处理时区数据
     * @param mTimeZoneData
     */
    public void dealTimeZoneData(TimeZoneData mTimeZoneData) {
        // Posts 1023 whether or not the time zone data is null, so this request has no separate
        // failure code.
        handler.sendEmptyMessage(REQUEST_TIME_ZONE_MSG);
    }
    
    /**
     * 处理是否有电站下发数据
     * @param powerStattionData
     */
    public void dealWithPowerStattionData(QueryPowerGroupInfo powerStattionData) {
        // A non-null reply posts 1019 (handlerHasPowerStation) and null posts 1021.
        if (powerStattionData != null) {
            handler.sendEmptyMessage(REQUEST_HAS_POWERSTATION_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_HAS_POWERSTATIONL_FAILED);
        }
    }
    
    
    /**
     * 添加逆变器或IT设备
     * 
     * @param bundle
     * @return
     */
    public RegisterInverterInfo getAddRegisterInverterData(Bundle bundle) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // deviceSN and deviceName come from the bundle. Missing keys are sent as null values to
        // interface 1045.
        params.put("deviceSN", bundle.getString("deviceSN"));
        params.put("deviceName", bundle.getString("deviceName"));
        Response response = communicator.sendRequest("1045", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (RegisterInverterInfo) response;
    }
    
    /**
     * 添加逆变器或IT设备
     */
    public void dealAddRegisterInverterData(RegisterInverterInfo addRegisterInverterInfo) {
        // A non-null reply posts 1015 and null posts 1017, without the RegisterInverterInfo
        // attached.
        if (addRegisterInverterInfo != null) {
            handler.sendEmptyMessage(REQUEST_REGISTER_INVERTER_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_REGISTER_INVERTER_FAILED);
        }
    }
    
    
    
    
    
    public void sendConnectFailed(){
        // Posts 1035, mapped to handlerConnectFail.
        handler.sendEmptyMessage(CONNECT_FAILED_MSG);
    }
    /**
     * scan返回
     */
    public void sendBackFresh(String result) {
        // Message.obtain takes a message from the shared pool. Setting obj makes this the only
        // message in the class that carries a payload, the scan result string.
        Message message = Message.obtain();
        message.what = FRESH_BACK_MSG;
        message.obj = result;
        handler.sendMessage(message);
    }
    
  
       
    /**
     * 刷新新增列表页面
     */
    public void sendnEWPowerRefushAlarmList() {
        // Posts 1010, mapped to handlerShowNewPowerList.
        handler.sendEmptyMessage(REFUSH_CURRENT_NEWPOWER_LIST_MSG);
    }
    
    /**
     * 刷新列表页面
     */
    public void sendPowerRefushAlarmList() {
        // Posts 1003, mapped to handlerShowAlarmList.
        handler.sendEmptyMessage(REFUSH_CURRENT_DEVICESS_ACCESS_LIST_MSG);
    }

    
    

    /**
     * 新增电站发送加载更多错误信息
     */
    public void sendPowerNoMoreDataMsg() {
        // Posts 1007, mapped to handlerNewPowerNoMoreData.
        handler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }       
}
