/*
 * Sends a registration request and reports its outcome through a handler. The constructor builds a
 * HandlerUtil that maps three message codes to handler method names on the activity.
 * getRegisterData performs the request, and dealWithRegisterlData posts the success or failure
 * code for that result. CANCLE_OPERATION_MSG is mapped, but no method in this class posts it.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Handler;

import com.huawei.netecosolar.domain.RegisterData;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalLuaguage;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.RegisterActivity;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：控制RegisterActivity
 */
public class RegisterControl {
    private static final int CANCLE_OPERATION_MSG = 2;

    private static final int REQUEST_SERCRET_DETAIL_MSG = 1001;
    private static final int REQUEST_SERCRET_DETAIL_FAILED = 1002;
    RegisterActivity activity;
    private Handler handler;
    private HandlerUtil handlerUtil;
    private Communicator communicator;
    private String imeiSecret = "imeitext";

    public RegisterControl(RegisterActivity activity, Communicator communicator) {
        this.activity = activity;
        this.communicator = communicator;
        initHandler();
    }

    private void initHandler() {
        Map<Integer, String> handlerMap = new HashMap<Integer, String>();

        handlerMap.put(REQUEST_SERCRET_DETAIL_MSG, "handlerShowViewDetail");
        handlerMap.put(REQUEST_SERCRET_DETAIL_FAILED, "handlerRequestMessageFailed");
        handlerMap.put(CANCLE_OPERATION_MSG, "handlerCancelMsg");


        handlerUtil = new HandlerUtil(activity, handlerMap);
        handler = handlerUtil.getHandler();
    }

    public HandlerUtil getHandlerUtil() {
        return handlerUtil;
    }

    /**
     * Adds terminalCode and appLanguage to the caller's own map before sending it, overwriting any
     * values already stored under those keys.
     */
    public RegisterData getRegisterData( Map<String, String> registerMap) {
        registerMap.put("terminalCode", DeviceIdUtil.getClientId());
        registerMap.put("appLanguage", GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()));

        Response response = communicator.sendRequest("1029", registerMap);
        if (response != null) {
            // The cast assumes the communicator returns a RegisterData for this request; any other
            // Response subtype would throw ClassCastException.
            return (RegisterData) response;
        } else {
            return null;
        }
    }

    /**
     * A non-null result counts as success whatever its contents; only null posts
     * REQUEST_SERCRET_DETAIL_FAILED.
     */
    public void dealWithRegisterlData(RegisterData data) {
        if (data != null) {
            handler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_FAILED);
        }
    }
}
