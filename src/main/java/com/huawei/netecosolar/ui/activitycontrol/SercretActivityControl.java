/*
 * Fetches a statement's text and submits the user's agreement to it, then reports each outcome to
 * the activity through handler messages. Both requests share getSelectUrl, which picks the request
 * code from a title string. Both also send the device id plus a value that CryptUtils derives from
 * rorandSecret. Each get method is paired with a dealWith method that posts one of two codes: the
 * detail pair for fetching and the true-or-false pair for agreeing.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Bundle;
import android.os.Handler;

import com.huawei.netecosolar.domain.PrivacyStatement;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalLuaguage;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.SercretActivity;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：控制SercretActivity
 */
public class SercretActivityControl {
    private static final int CANCLE_OPERATION_MSG = 2;
    private static final int REQUEST_SERCRET_DETAIL_MSG = 1001;
    private static final int REQUEST_SERCRET_DETAIL_FAILED = 1002;
    private static final int REQUEST_SERCRET_TRUE_OR_FALSE_MSG = 1003;
    private static final int REQUEST_SERCRET_TRUE_OR_FALSE_FAILED = 1004;
    /**
     * Mapped in initHandler, but no method in this class posts it.
     */
    private static final int LOGIN_NO_FINAL = 1019;
    private String rorandSecret = "rorandtext";
    private String imeiSecret = "imeitext";

    private SercretActivity activity;
    private HandlerUtil handlerUtil;
    private Handler handler;
    private Communicator communicator;

    public SercretActivityControl(SercretActivity activity, Communicator communicator) {
        this.activity = activity;
        this.communicator = communicator;
        initHandler();
    }

    private void initHandler() {
        Map<Integer, String> handlerMap = new HashMap<Integer, String>();

        handlerMap.put(REQUEST_SERCRET_DETAIL_MSG, "handlerShowViewDetail");
        handlerMap.put(REQUEST_SERCRET_DETAIL_FAILED, "handlerRequestMessageFailed");
        handlerMap.put(CANCLE_OPERATION_MSG, "handlerCancelMsg");
        handlerMap.put(REQUEST_SERCRET_TRUE_OR_FALSE_MSG, "handlerTrueORFalse");
        handlerMap.put(REQUEST_SERCRET_TRUE_OR_FALSE_FAILED, "handlerTrueORFalseFailed");
        handlerMap.put(LOGIN_NO_FINAL, "handlerLoginNoFinal");


        handlerUtil = new HandlerUtil(activity, handlerMap);
        handler = handlerUtil.getHandler();
    }

    public HandlerUtil getHandlerUtil() {
        return handlerUtil;
    }

    /**
     * The fetch sends an empty agreed value and the app language, whereas getSercretTrueOrFalse
     * sends the bundle's agreed value and no language.
     */
    public PrivacyStatement getSercretDetailData(String titleIntent) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("terminalCode", DeviceIdUtil.getClientId());
        requestParams.put("username", CryptUtils.getScerets(
                MyApplication.getAppContext(), rorandSecret
        ));
        requestParams.put("appLanguage", GlobalLuaguage.getLuaguage(GlobalStore.getLanguage()));
        requestParams.put("agreed", "");
        String comCode = getSelectUrl(titleIntent);
        Response response = communicator.sendRequest(comCode, requestParams);
        if (response != null) {
            return (PrivacyStatement) response;
        } else {
            return null;
        }
    }

    /**
     * Only an exact match of "sercret" selects 1005; any other title, null included, selects 1031,
     * so a misspelled title quietly selects the other code.
     */
    private String getSelectUrl(String titleIntent) {
        String comCode;
        if ("sercret".equals(titleIntent)) {
            comCode = "1005";
        } else {
            comCode = "1031";
        }
        return comCode;
    }

    public void dealWithSercretDetailData(PrivacyStatement data) {
        if (data != null) {
            handler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_SERCRET_DETAIL_FAILED);
        }
    }


    /**
     * The bundle supplies both agreed and titleIntent. A missing key makes getString return null,
     * which is stored as a null value and, for titleIntent, selects 1031.
     */
    public PrivacyStatement getSercretTrueOrFalse(Bundle bundle) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("terminalCode", DeviceIdUtil.getClientId());
        requestParams.put("username", CryptUtils.getScerets(
                MyApplication.getAppContext(), rorandSecret
        ));
        requestParams.put("agreed", bundle.getString("agreed"));
        String comCode = getSelectUrl(bundle.getString("titleIntent"));
        Response response = communicator.sendRequest(comCode, requestParams);
        if (response != null) {
            // The cast assumes the communicator answers both codes with a PrivacyStatement; any
            // other Response subtype would throw ClassCastException.
            return (PrivacyStatement) response;
        } else {
            return null;
        }
    }

    /**
     * As with the detail fetch, any non-null result counts as success, and only null posts the
     * failure code.
     */
    public void dealWithSercretTrueOrFalse(PrivacyStatement data) {
        if (data != null) {
            handler.sendEmptyMessage(REQUEST_SERCRET_TRUE_OR_FALSE_MSG);
        } else {
            handler.sendEmptyMessage(REQUEST_SERCRET_TRUE_OR_FALSE_FAILED);
        }
    }
}
