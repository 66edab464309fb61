/*
 * Fetches currency detail and plant (power station) data, and submits plant currency changes,
 * through Communicator requests that each carry the terminal code and a roarand value. After each
 * fetch, the caller passes the result to a deal method. That method posts a success or failure
 * code to a Handler built by HandlerUtil from a code-to-method-name table. Only the currency
 * detail request uses the communicator given to the constructor. The plant list and currency
 * change requests go through MyApplication.getCommunicator().
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.app.Activity;
import android.os.Handler;

import com.huawei.netecosolar.domain.CurrencyDetail;
import com.huawei.netecosolar.domain.ExchangeRate;
import com.huawei.netecosolar.domain.ModifySystemReturn;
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
 * 用于对 币种 界面的控制
 */
public class CurrencyControl {
    /**
     * These codes are keys in the table built by initHandler. Each success and failure pair is
     * posted by one deal method.
     */
    private static final int REFUSH_CURRENCY_LIST_MSG = 1000;
    private static final int REQUEST_CURRENCY_DETAIL_MSG = 1001; // 请求成功并查看详情回调
    private static final int REQUEST_CURRENCY_DETAIL_FAILED = 1002; // 请求失败回调
    public static final int CONNECT_FAILED_MSG = 1035;
    
    private static final int REQUEST_EXCHANGERATE_DETAIL_MSG = 1003; // 请求成功回调
    private static final int REQUEST_EXCHANGERATE_DETAIL_FAILED = 1004; // 请求失败回调
    
    private static final int REQUEST_MODIFY_SYSTEM_MSG = 1005; // 请求成功回调
    private static final int REQUEST_MODIFY_SYSTEM_FAILED = 1006; // 请求失败回调
    private static final int CANCLE_OPERATION_MSG = 2;

    private HandlerUtil handlerUtil;
    
    /**
     * The constructor overwrites this default, and only getCurrencyDetailData sends through this
     * field.
     */
    private Communicator siteCommunicator = new NetEcoCommunicator();

    // 接口入参加密使用的秘钥
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";
    
    private Handler handler;
    private Activity activity;
    
    /**
     * The activity must be set before initHandler runs, because HandlerUtil is created with it.
     */
    public CurrencyControl(Activity activity, Communicator communicator) {
        this.activity = activity;
        this.siteCommunicator = communicator;
        initHandler();
    }

    /**
     * Code 1003 is routed to handlerShowPowerStationDetail and 1004 to
     * handlerPSRequestMessageFailed, which are the outcomes of the plant list request.
     */
    private void initHandler() {
        Map<Integer, String> map = new HashMap<>();
        map.put(REFUSH_CURRENCY_LIST_MSG, "handlerShowExchangeRateList"); // 列表数据
        map.put(REQUEST_CURRENCY_DETAIL_MSG, "handlerShowViewDetail"); // 请求详情
        map.put(CANCLE_OPERATION_MSG, "handlerCancelMsg"); // 行为取消
        map.put(REQUEST_CURRENCY_DETAIL_FAILED, "handlerRequestMessageFailed"); // 请求失败
        map.put(REQUEST_EXCHANGERATE_DETAIL_MSG, "handlerShowPowerStationDetail"); // 详情网络请求
        map.put(REQUEST_EXCHANGERATE_DETAIL_FAILED, "handlerPSRequestMessageFailed"); // 详情网络异常请求
        map.put(REQUEST_MODIFY_SYSTEM_MSG, "handlerModifyCurrency"); // 电站币种修改
        map.put(REQUEST_MODIFY_SYSTEM_FAILED, "handlerMSRequestMessageFailed"); // 电站币种修改
        map.put(CONNECT_FAILED_MSG, "handlerConnectFailed"); // 网络请求异常
        handlerUtil = new HandlerUtil(activity, map);
        handler = handlerUtil.getHandler();
     
    }

    public Handler getHandler() {
        return handler;
    }

    public HandlerUtil getHandlerUtil() {
        return handlerUtil;
    }

    /**
     * 查看币种详情
     * 
     * @return
     */
    public CurrencyDetail getCurrencyDetailData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // Interface 1026 carries only the terminal code and roarand. The result is cast to
        // CurrencyDetail, assuming the communicator returns that type.
        Response response = siteCommunicator.sendRequest("1026", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (CurrencyDetail) response;
    }

    /**
     * 发送币种详情消息
     */
    public void dealWithCurrencyDetailData(CurrencyDetail currencyDetail) {
        // A non-null detail posts 1001 and null posts 1002, and no payload travels with either
        // message.
        if (currencyDetail != null) {
            handler.sendEmptyMessage(REQUEST_CURRENCY_DETAIL_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_CURRENCY_DETAIL_FAILED);
        }
    }   
    
    
    /**
     * 获取电站名称数据
     * 
     * @return
     */
    public List<ExchangeRate> getPowerStationData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // This request uses the application-wide communicator rather than siteCommunicator.
        // Passing a different communicator to the constructor therefore does not change where this
        // call goes.
        Response response = MyApplication.getCommunicator().sendRequest("1025", params); // 接口类型
        if (response == null) {
            return null;
        }
        // The list is returned as List of ExchangeRate without any check on its element type.
        return response.getList();
    }
    
    /**
     * 发送电站名称数据信息
     */
    public void dealWithPowerStationlData(List<ExchangeRate> powerStationarrayBean) {
        // An empty but non-null list still counts as success and posts 1003.
        if (powerStationarrayBean != null) {
            handler.sendEmptyMessage(REQUEST_EXCHANGERATE_DETAIL_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_EXCHANGERATE_DETAIL_FAILED);
        }
    }    
    
    /**
     * 电站币种修改
     * 
     * @param params
     * @return
     */
    public ModifySystemReturn getModifySystemReturnData(Map<String, String> params) {
        // The caller's map is modified in place, so params must be non-null and writable. Any
        // existing terminalCode or roarand entries are overwritten.
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(),rorandSecret));
        // Like getPowerStationData, this sends interface 1027 through
        // MyApplication.getCommunicator() and casts the reply to ModifySystemReturn.
        Response response = MyApplication.getCommunicator().sendRequest("1027", params); // 接口类型
        if (response == null) {
            return null;
        }
        return (ModifySystemReturn) response;
    }
    
    /**
     * 电站币种修改
     */
    public void dealWithModifySystemReturnData(ModifySystemReturn modifySystemReturnData) {
        // A non-null reply posts 1005 (handlerModifyCurrency) and null posts 1006.
        if (modifySystemReturnData != null) {
            handler.sendEmptyMessage(REQUEST_MODIFY_SYSTEM_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_MODIFY_SYSTEM_FAILED);
        }
    }
    public void sendConnectFailed() {
        // Posts 1035, which the table maps to handlerConnectFailed.
        handler.sendEmptyMessage(CONNECT_FAILED_MSG);
    } 
}
