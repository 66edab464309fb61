/*
 * Fetches the data for a home screen and for plant switching and logout by sending numbered
 * requests through a Communicator, and reports outcomes to the fragment by posting empty messages.
 * The constructor builds a HandlerUtil from the fragment and a table of message codes, and keeps
 * its Handler. The fetch methods return their results directly and post nothing themselves, so a
 * caller fetches first and then calls the matching send or dealWith method to signal the fragment.
 * Every request carries the client id as terminalCode and a roarand value obtained from
 * CryptUtils.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.huawei.netecosolar.domain.IsShowPlantCurrency;
import com.huawei.netecosolar.domain.Logout;
import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.domain.PowerStationGetInput;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.SysTime;
import com.huawei.netecosolar.domain.SystemSummary;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFremgentControl
{
    /**
     * Base for most message codes, so they sit in the 1000s as MSG plus an offset;
     * CANCLE_OPERATION_MSG is the plain value 2.
     */
    private static final int MSG = 1000;
    
    private static final int REFUSH_CURRENT_INTRODICTION_LIST_MSG = MSG + 1;
    
    private static final int CANCLE_OPERATION_MSG = 2;
    
    private static final int NO_MORE_DATE_MSG = MSG + 7;
    
    public static final int CONNECT_FAIIL_MSG = MSG + 23;
    
    public static final int REQUEST_EXIT_FAILED = MSG + 15;
    
    public static final int REFUSH_POWER_STATION_LIST_MSG = MSG + 19;
    
    public static final int REQUEST_NEWPOWER_DETAIL_FAILED = MSG + 16;
    
    public static final int REQUEST_EXIT_MSG = MSG + 17;
    
    /**
     * 向发送发送数据获取异常错误标志
     */
    public static final int SEND_MSG_ERROR_MSG = 11112;
    
    private Handler handler;
    
    private HandlerUtil handlerUtil;
    
    /**
     * Key passed to CryptUtils.getScerets to obtain the roarand value that is sent with every
     * request in this class.
     */
    private String rorandSecret = "rorandtext";
    
    private String imeiSecret = "imeitext";
    
    private Communicator communicator;
    
    /**
     * Target handed to HandlerUtil; it is set only by the constructor, before initHandler runs.
     */
    Fragment fragment;
    
    public HomeFremgentControl(Fragment fragment, Communicator communicator)
    {
        this.fragment = fragment;
        this.communicator = communicator;
        initHandler();
    }
    
    /**
     * 初始化Handler
     */
    @SuppressWarnings("unchecked")
    private void initHandler()
    {
        // Pairs each message code with a string for HandlerUtil; a repeated key would overwrite
        // the earlier entry, and the codes used here (1001, 2, 1019, 1007, 1015, 1017, 1023) are
        // all distinct.
        Map<Integer, String> workMap = new HashMap<Integer, String>();
        workMap.put(REFUSH_CURRENT_INTRODICTION_LIST_MSG, "handlerInductionDetail");
        workMap.put(CANCLE_OPERATION_MSG, "handlerCancleOp");
        workMap.put(REFUSH_POWER_STATION_LIST_MSG, "handlerShowPowerStationList");
        workMap.put(NO_MORE_DATE_MSG, "handlerNoMore");
        workMap.put(REQUEST_EXIT_FAILED, "handlerRequestMessageFailed");
        workMap.put(REQUEST_EXIT_MSG, "handlerShowViewDetail");
        workMap.put(CONNECT_FAIIL_MSG, "handlerConnectFail");
        
        // Built once per instance, and every send and dealWith method posts through the Handler
        // kept here, so this must run before any of them; the constructor ensures that.
        handlerUtil = new HandlerUtil(fragment, workMap);
        handler = handlerUtil.getHandler();
    }
    
    public HandlerUtil getHandlerUtil()
    {
        return handlerUtil;
    }
    
    /**
     * 获取首页数据：系统概况、时间戳、货币显示标志和1010接口的列表
     * @return
     */
    public List getHomerybean()
    {
        // The four requests run one after another, and a failure only empties its own slot in the
        // result rather than stopping the rest.
        List arryBean;
        
        SystemSummary systemSummary = null;
        //6.获取单电站最新数据
        Map<String, String> summaryParams = new HashMap<String, String>();
        summaryParams.put("terminalCode", DeviceIdUtil.getClientId());
        summaryParams.put("queryTimeFlag", "false");
        summaryParams.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        // Requests 1006 and 1010 go through the application-wide communicator from MyApplication,
        // while 1037 and 1043 use the one given to the constructor.
        Response systemSummaryResponse = MyApplication.getCommunicator().sendRequest("1006", summaryParams);
        if (systemSummaryResponse != null)
        {
            // The cast requires the 1006 response to be a SystemSummary; any other Response
            // subtype would throw ClassCastException.
            systemSummary = (SystemSummary)systemSummaryResponse;
        }
        
        //连接服务器以拿到时间戳
        SysTime sysTime = null;
        
        Map<String, String> sysTimeParams = new HashMap<String, String>();
        
        sysTimeParams.put("queryTimeFlag", "true");
        
        sysTimeParams.put("terminalCode", DeviceIdUtil.getClientId());
        
        sysTimeParams.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        
        Response sysTimeResponse = communicator.sendRequest("1037", sysTimeParams);
        // Unlike the other slots, the time slot is never null: when request 1037 gives no
        // response, an empty SysTime is kept.
        sysTime = new SysTime();
        if (sysTimeResponse != null)
        {
            sysTime = (SysTime)sysTimeResponse;
        }
        
        //获取是否显示货币符号
        IsShowPlantCurrency isShowPlantCurrency = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        params.put("plantsn","0");
        Response isShowPlantCurrencyResponse = communicator.sendRequest("1043", params);
        if (isShowPlantCurrencyResponse != null)
        {
            isShowPlantCurrency = (IsShowPlantCurrency)isShowPlantCurrencyResponse;
        }
        
      Response alarmListResponse;
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        alarmListResponse = MyApplication.getCommunicator().sendRequest("1010", paramsPlantList);
       
        List alertBeanNum = null;
        if (alarmListResponse != null)
        {
            // Slot 3 stays null when request 1010 gives no response.
            alertBeanNum =alarmListResponse.getList();
         
        }
        // Callers index the result by position: 0 SystemSummary, 1 SysTime, 2 IsShowPlantCurrency,
        // 3 the 1010 list. Nulls are added as elements, not skipped, so the size is always 4 and
        // each index keeps its meaning.
        arryBean = new ArrayList();
        arryBean.add(systemSummary);
        arryBean.add(sysTime);
        arryBean.add(isShowPlantCurrency);
        arryBean.add(alertBeanNum);
      
        return arryBean;
    }
    
    /**
     * 切换电站按钮
     * @param powerStationGetInput
     * @return
     */
    public List<PlantList> getPowerStationArrybean(PowerStationGetInput powerStationGetInput)
    {
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        // pageNum is 1-based and start is the zero-based offset pageCount * (pageNum - 1); with
        // pageCount 10 and pageNum 3, start is 20, and page 1 gives 0.
        paramsPlantList.put("pageSize", powerStationGetInput.getPageCount() + "");
        paramsPlantList.put("currentPage", powerStationGetInput.getPageNum() + "");
        paramsPlantList.put("start", powerStationGetInput.getPageCount()
            * (powerStationGetInput.getPageNum() - 1) + "");
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        String plantNameString = powerStationGetInput.getPlantName();
       
        // plantName is added only when StringUtils.isNullSting reports it non-empty, so a blank
        // filter leaves the key out of the request.
        if(!StringUtils.isNullSting(plantNameString))
        {
            paramsPlantList.put("plantName", plantNameString);
        }
        Response alarmListResponse = communicator.sendRequest("1008", paramsPlantList);
        List<PlantList> alertList = null;
        if (alarmListResponse != null)
        {
            alertList = alarmListResponse.getList();
            
        }
        // Returns null, not an empty list, when request 1008 gives no response.
        return alertList;
    }
    
    public void sendPowerStatonList()
    {
        // Posts code 1019 with no data attached; only the code reaches the handler.
        handler.sendEmptyMessage(REFUSH_POWER_STATION_LIST_MSG);
    }
    
    public void sendIntrodictionList()
    {
        handler.sendEmptyMessage(REFUSH_CURRENT_INTRODICTION_LIST_MSG);
    }
    
    public void sendPowerNoMoreDataMsg()
    {
        handler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }
    
    /**
     * 注销按钮
     */
    public Logout getExitData()
    {
        Logout exitData = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        // The logout request 1009 uses the application-wide communicator, not the one injected.
        Response alarmDetailResponse = MyApplication.getCommunicator().sendRequest("1009", params);
        if (alarmDetailResponse != null)
        {
            exitData =(Logout) alarmDetailResponse;
            
        }
        return exitData;
    }
    
    public void dealWithExitData(Logout logout)
    {
        // Any non-null Logout counts as success and posts 1017; its contents are not inspected,
        // and null posts 1015.
        if(logout != null)
        {
            handler.sendEmptyMessage(REQUEST_EXIT_MSG);
        }
        else
        {
            handler.sendEmptyMessage(REQUEST_EXIT_FAILED);
        }
    }
    
    public void sendConnectFail()
    {
        handler.sendEmptyMessage(CONNECT_FAIIL_MSG);
    }
}
