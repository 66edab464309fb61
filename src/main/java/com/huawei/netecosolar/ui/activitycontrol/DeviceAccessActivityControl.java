/*
 * Sends plant and device access requests from either of two activities and reports outcomes
 * through a Handler built by HandlerUtil. The requests cover reading an existing plant, adding a
 * plant, checking a plant name, and listing new devices. Each fetch method builds a parameter map
 * with the terminal code and a roarand value and sends it through the injected Communicator. The
 * caller then hands the result to a deal method, which posts a success or failure code. The class
 * also keeps a list position for the new plant list.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.huawei.netecosolar.domain.AccessNowPlant;
import com.huawei.netecosolar.domain.AddPowerReturnData;
import com.huawei.netecosolar.domain.CheckGroupName;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.fragent.DeviceAccessFragentActivity;
import com.huawei.netecosolar.ui.fragent.NewPowerFragentActivity;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于对 DeviceAccess 界面的控制
 */
public class DeviceAccessActivityControl {
    /**
     * Each of these codes is a key in the table built by initHandler, paired with a handler method
     * name.
     */
    private static final int REFUSH_CURRENT_NEWPOWER_LIST_MSG = 1010;
    private static final int REQUEST_DEVICESS_ACCESS_DETAIL_MSG = 1001; // 请求详情回调
    private static final int REQUEST_DEVICESS_ACCESS_DETAIL_FAILED = 1002; // 请求失败回调

    private static final int REQUEST_NEW_POWERSTATION_MSG = 1003; // 请求详情回调
    private static final int REQUEST_NEW_POWERSTATIONL_FAILED= 1004; // 请求失败回调
    public static final int REQUEST_NEWPOWER_DETAIL_FAILED= 1016; // 请求失败回调
    private static final int CANCLE_OPERATION_MSG = 2;


    private static final int MSG = 1000;


    private static final int NO_MORE_DATE_MSG = 1007;

    private HandlerUtil handlerUtil;

    // 短信发送失败 状态码：11112
    public static final int SEND_MSG_ERROR_MSG = 11112;

    // 设置listview当前位置
    private int siteNewPowerListProsition;

    /**
     * This field has no default, so every request depends on the constructor receiving a
     * communicator.
     */
    private Communicator communicator;

    // 接口入参加密使用的秘钥
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";

    
    private Handler handler;
    private DeviceAccessFragentActivity activity;
    private NewPowerFragentActivity newActivity;
    
    /**
     * 校验分組
     */
    public static final int REQUEST_CHECK_GROUP_MSG = 1015;
    public static final int REQUEST_CHECK_GROUP_FAILED = 1017;
    
    /**
     * At least one of the two activities must be non-null, because initHandler builds HandlerUtil
     * from the first one that is set.
     */
    public DeviceAccessActivityControl(DeviceAccessFragentActivity activity, NewPowerFragentActivity newActivity, Communicator communicator) {
        this.activity = activity;
        this.newActivity = newActivity;
        this.communicator = communicator;
        initHandler();
    }

    private void initHandler() {
        Map<Integer, String> map = new HashMap<>();
        map.put(REQUEST_DEVICESS_ACCESS_DETAIL_MSG, "handlerShowViewDetail"); // 请求详情
        map.put(REQUEST_DEVICESS_ACCESS_DETAIL_FAILED, "handlerRequestMessageFailed"); // 详情网络请求
        map.put(REQUEST_NEW_POWERSTATION_MSG, "handlerShowNewViewDetail"); // 查看详情
        map.put(REQUEST_NEW_POWERSTATIONL_FAILED, "handlerNewRequestMessageFailed"); // 新增电站信息
        map.put(CANCLE_OPERATION_MSG, "handlerCancelMsg"); // 行为取消
        map.put(REFUSH_CURRENT_NEWPOWER_LIST_MSG, "handlerShowNewPowerList"); // 列表
        map.put(REQUEST_NEWPOWER_DETAIL_FAILED, "handlerNewPowerRequestMessageFailed"); // 请求详情failed
        map.put(NO_MORE_DATE_MSG, "handlerNewPowerNoMoreData"); // 加载更多到底部
        map.put(SEND_MSG_ERROR_MSG, "handlerSmsSendError");
        map.put(REQUEST_CHECK_GROUP_MSG, "handlerCheckGroup");
        map.put(REQUEST_CHECK_GROUP_FAILED, "handlerCheckGroupFailed");
        // When both activities are given, the DeviceAccessFragentActivity wins and newActivity is
        // ignored for message handling.
        if(activity != null) {
            handlerUtil = new HandlerUtil(activity, map);
        }else if(newActivity != null) {
            handlerUtil = new HandlerUtil(newActivity, map);
        }
        
        // If neither activity was given, handlerUtil is still null here and this call throws
        // NullPointerException.
        handler = handlerUtil.getHandler();
    }

    public HandlerUtil getHandlerUtil() {
        return handlerUtil;
    }

    /**
     * 获取已有电站信息
     * 
     * @param bundle
     * @return
     */
    public AccessNowPlant getAccessNowPlantlData(Bundle bundle) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // Interface 1011 takes plantsn and snAndStrPowerStr from the bundle. A missing key is sent
        // as a null value.
        params.put("plantsn", bundle.getString("plantsn"));
        params.put("snAndStrPowerStr", bundle.getString("snAndStrPowerStr"));
        Response response = communicator.sendRequest("1011", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (AccessNowPlant) response;
    }
    /**
     * 老设备电站管理信息
     */
    public void dealAccessNowPlantlData(AccessNowPlant accessNowPlantData) {
        // A non-null reply posts 1001 and null posts 1002. The AccessNowPlant itself is not
        // attached to the message.
        if (accessNowPlantData != null) {
            handler.sendEmptyMessage(REQUEST_DEVICESS_ACCESS_DETAIL_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_DEVICESS_ACCESS_DETAIL_FAILED);
        }
    }
    
    /**
     * 新增电站信息
     * 
     * @param bundle
     * @return
     */
    public AddPowerReturnData getAddPowerGroupData(Bundle bundle, Map<String, String> params) {
        // The caller's map is changed in place, gaining three entries and losing the three removed
        // below. For example, a map holding groupName and countryName is sent with groupName, the
        // added entries, and no countryName.
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        params.put("snAndStrPowerStr", bundle.getString("snAndStrPowerStr"));
       
        // 移除不随新增电站信息接口发送的参数
        params.remove("countryName");
        params.remove("smartCity");
        params.remove("currencyUnitName");
        // The reply to interface 1024 is cast to AddPowerReturnData, assuming that is what the
        // communicator returns.
        Response response = communicator.sendRequest("1024", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (AddPowerReturnData) response;
    }
    
    /**
     * 新增电站信息
     */
    public void dealAddPowerGrouplData(AddPowerReturnData addPowerReturnData) {
        // A non-null reply posts 1003 (handlerShowNewViewDetail) and null posts 1004.
        if (addPowerReturnData != null) {
            handler.sendEmptyMessage(REQUEST_NEW_POWERSTATION_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_NEW_POWERSTATIONL_FAILED);
        }
    }
    
    
    
    /**
     * 校验电站名称
     * 
     * @param groupName
     * @return
     */
    public CheckGroupName getCheckGroupNameData(String groupName) {
        // ArrayMap is used here instead of HashMap, but it is passed through the same Map
        // interface to sendRequest.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        params.put("groupName", groupName);
        // Interface 1047 checks the given group name. A null groupName is sent as a null value.
        Response response = communicator.sendRequest("1047", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (CheckGroupName) response;
    }
    
    /**
     * 校验电站名称
     */
    public void dealCheckGroupNameData(CheckGroupName checkGroupNameData) {
        // A non-null reply posts 1015 and null posts 1017, which the table maps to
        // handlerCheckGroup and handlerCheckGroupFailed.
        if (checkGroupNameData != null) {
            handler.sendEmptyMessage(REQUEST_CHECK_GROUP_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_CHECK_GROUP_FAILED);
        }
    }
    
    
    /**
     * 获取新增列表页面数据
     * 
     * @return
     */
    public List<DeviceList> getSiteNewPowerArrybean(Bundle bundle) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // Device serial and name come from shared preferences with a null default, so a value that
        // was never stored is sent as null.
        params.put("deviceSN", SharedPreferencesUtil.getInstances().getString("deviceSN", null));
        params.put("deviceName", SharedPreferencesUtil.getInstances().getString("deviceName", null));
        Response response = communicator.sendRequest("1010", params); // 接口类型
        if (response == null) {
            return null;
        }
        
        // A null reply yields null. Otherwise the reply's list is returned as List of DeviceList
        // without checking element types.
        return response.getList();
    }
    
    /**
     * 刷新新增列表页面
     */
    public void sendnEWPowerRefushAlarmList() {
        // Posts 1010, mapped to handlerShowNewPowerList.
        handler.sendEmptyMessage(REFUSH_CURRENT_NEWPOWER_LIST_MSG);
    }

    // 获取当前位置
    public int getSiteNewPowerListProsition() {
        return siteNewPowerListProsition;
    }
    // 设置当前位置
    public void setSiteNewPowerListProsition(int siteNewPowerListProsition) {
        this.siteNewPowerListProsition = siteNewPowerListProsition;
    }

    // 开始位置设为0（从头开始）
    public void setPowerListPositionToZero() {
        // Resets the new plant list position to the first row.
        setSiteNewPowerListProsition(0);
    }   
    
    /**
     * 新增电站发送加载更多错误信息
     */
    public void sendNewPowerNoMoreDataMsg() {
        // Posts 1007, mapped to handlerNewPowerNoMoreData.
        handler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }       
}
