/*
 * Fetches one inverter's details with request 1021 and reports the outcome to
 * InverterDetailActivity through a handler built by HandlerUtil. The constructor stores the
 * activity and communicator, then builds the handler from a table of message codes.
 * getAlarmDetailData returns the result without posting anything, and dealWithAlarmDetailData then
 * posts 1001 on success or 1002 when the result is null.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Bundle;
import android.os.Handler;

import com.huawei.netecosolar.domain.InverterDetail;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.activity.InverterDetailActivity;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

public class InverterDetailActivityControl
{
    private static final int REQUEST_INVERTER_DETAIL_MSG = 1001;
    
    private static final int REQUEST_INVERTER_DETAIL_FAILED = REQUEST_INVERTER_DETAIL_MSG + 1;
    
    private static final int CANCLE_OPERATION_MSG = 2;
    
    private Handler handler;
    
    private HandlerUtil handlerUtil;
    
    /**
     * Key passed to CryptUtils.getScerets to obtain the roarand value sent with the detail
     * request.
     */
    private String rorandSecret = "rorandtext";
    
    private String imeiSecret = "imeitext";
    
    private InverterDetailActivity activity;
    
    private Communicator communicator;
    
    public InverterDetailActivityControl(InverterDetailActivity activity,
        Communicator communicator)
    {
        this.activity = activity;
        this.communicator = communicator;
        initHandler();
    }
    
    /**
     * 初始化Handler
     */
    @SuppressWarnings("unchecked")
    private void initHandler()
    {
        // Codes 1001, 1002 and 2 are distinct keys, each paired with a string that HandlerUtil
        // receives together with the activity.
        Map<Integer, String> workMap = new HashMap<Integer, String>();
        workMap.put(REQUEST_INVERTER_DETAIL_MSG, "handlerShowViewDetail");
        workMap.put(REQUEST_INVERTER_DETAIL_FAILED, "handlerRequestMessageFailed");
        workMap.put(CANCLE_OPERATION_MSG, "handlerCancelMsg");
        
        handlerUtil = new HandlerUtil(activity, workMap);
        handler = handlerUtil.getHandler();
    }
    
    public HandlerUtil getHandlerUtil()
    {
        return handlerUtil;
    }
    
    /**
     * 查看逆变器详细信息
     * @return
     */
    public InverterDetail getAlarmDetailData(Bundle extras)
    {
        InverterDetail inverterDetail = null;
        Map<String, String> params = new HashMap<String, String>();
        // Bundle.getInt returns 0 when inverterSN is missing, so a missing number is sent as "0";
        // otherwise the int is sent as its decimal string, so 42 becomes "42".
        params.put("invertersn", Integer.toString(extras.getInt("inverterSN")));
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        Response alarmDetailResponse = communicator.sendRequest("1021", params);
        if (alarmDetailResponse != null)
        {
            // The cast requires the 1021 response to be an InverterDetail; another subtype throws
            // ClassCastException.
            inverterDetail = (InverterDetail)alarmDetailResponse;
            
        }
        return inverterDetail;
    }
    
    public void dealWithAlarmDetailData(InverterDetail inverterDetail)
    {
        // A null result means request 1021 gave no response, so the failure code is posted
        // instead.
        if (inverterDetail != null)
        {
            handler.sendEmptyMessage(REQUEST_INVERTER_DETAIL_MSG);
        }
        else
        {
            handler.sendEmptyMessage(REQUEST_INVERTER_DETAIL_FAILED);
            
        }
    }
}
