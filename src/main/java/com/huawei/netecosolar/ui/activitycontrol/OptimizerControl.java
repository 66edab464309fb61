/*
 * Fetches a plant's equipment data, such as optimizer, meter, battery, smart logger and inverter
 * lists, single-device details, equipment lists and plant details, and uploads plant pictures, all
 * through numbered requests on the injected Communicator. Fetch methods return their results and
 * post nothing. Separate send, dealWith and flash methods then post an empty message with a
 * success or failure code to a Handler that HandlerUtil builds from the activity and a code table.
 * The instance also keeps one int, the optimizer list position, which callers set and read.
 * Requests carry terminalCode and a roarand value from CryptUtils, and paged lists also send
 * pageSize, currentPage and start.
 */
package com.huawei.netecosolar.ui.activitycontrol;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.netecosolar.domain.Ammeter;
import com.huawei.netecosolar.domain.AmmeterDetail;
import com.huawei.netecosolar.domain.AmmeterSYDetail;
import com.huawei.netecosolar.domain.BatteryData;
import com.huawei.netecosolar.domain.EnergyFlowBean;
import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.domain.GenneralData;
import com.huawei.netecosolar.domain.InverterTwoGetInput;
import com.huawei.netecosolar.domain.Optimizer;
import com.huawei.netecosolar.domain.OptimizerDetailData;
import com.huawei.netecosolar.domain.PlantDataGetInput;
import com.huawei.netecosolar.domain.PlantDetail;
import com.huawei.netecosolar.domain.QueryEquipment;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.SmartLogger;
import com.huawei.netecosolar.domain.UpLoadImage;
import com.huawei.netecosolar.impl.NetEcoCommunicator;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.CryptUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优化器listViewCotol<br/>
 * 
 */
public class OptimizerControl
{
    /**
     * Base for most codes; the codes here are 2, 11112 and values from 1001 to 1035, and no two of
     * them share a value.
     */
    private static final int MSG = 1000;
    
    public static final int REFUSH_GENNERAL_MSG = MSG + 25;
    
    public static final int REFUSH_GENNERAL_FAILED = MSG + 27;
    
    public static final int REFUSH_INVERTER_TWO_LIST_MSG = MSG + 29;
    
    /**
     * Written as the literal 1001, which equals MSG + 1 and does not clash with any other code in
     * this class.
     */
    private static final int REQUEST_OPTIMITER_DETAIL_MSG = 1001;
    
    private static final int REFUSH_CURRENT_OPTIMITER_LIST_MSG = MSG + 2;
    
    private static final int REFUSH_QUERYEQUIPMENT_MSG = MSG + 7;
    
    private static final int CANCLE_OPERATION_MSG = 2;
    
    public static final int REQUEST_OPTIMITER_DETAIL_FAILED = MSG + 4;
    
    public static final int REFUSH_QUERYEQUIPMENT_FAILED = MSG + 9;
    
    private static final int NO_MORE_DATE_MSG = MSG + 3;
    
    public static final int REFUSH_UPLOADIMAGE_MSG = MSG + 33;
    
    public static final int REFUSH_UPLOADIMAGEL_FAILED = MSG + 35;
    
    /**
     * Written as the literal 1022, which equals MSG + 22.
     */
    public static final int REQUEST_AMMETER_DETAIL_MSG = 1022;
    
    public static final int REFUSH_AMMETERHY_LIST_MSG = MSG + 20;
    
    public static final int REQUEST_AMMETER_DETAIL_FAILED = MSG + 23;
    
    public static final int CONNECT_FAIIL_MSG = MSG + 31;
    
    /**
     * 向发送发送数据获取异常错误标志
     */
    public static final int SEND_MSG_ERROR_MSG = 11112;
    
    private Handler siteHandler;
    
    private HandlerUtil siteHandlerUtil;
    
    /**
     * The initializer runs before the constructor body, which then replaces it with the argument,
     * so the communicator used is the one passed in.
     */
    private Communicator siteCommunicator = new NetEcoCommunicator();
    
    /**
     * The only caller-set state besides the handler: a list position that starts at 0 and changes
     * only through setAlarmListProsition or setAlarmListPositionToZero.
     */
    private int optimizerListProsition;
    
    /**
     * Key passed to CryptUtils.getScerets to obtain the roarand value sent with each request.
     */
    private String rorandSecret = "rorandtext";
    
    private String imeiSecret = "imeitext";
    
    private Activity siteActivity;
    
    public OptimizerControl(Activity siteActivity, Communicator siteCommunicator)
    {
        this.siteActivity = siteActivity;
        this.siteCommunicator = siteCommunicator;
        initSiteHandler();
    }
    
    /**
     * 初始化Handler
     */
    @SuppressWarnings("unchecked")
    private void initSiteHandler()
    {
        // Pairs each message code with a string for HandlerUtil; a repeated key would replace the
        // earlier entry, so new codes must differ from those already used.
        Map<Integer, String> workMap = new HashMap<Integer, String>();
        workMap.put(REFUSH_CURRENT_OPTIMITER_LIST_MSG, "handlerShowOptimiterList");
        workMap.put(REQUEST_OPTIMITER_DETAIL_MSG, "handlerShowOptimiterViewDetail");
        workMap.put(REQUEST_OPTIMITER_DETAIL_FAILED, "handlerOptimiterRequestMessageFailed");
        workMap.put(NO_MORE_DATE_MSG, "handlerOptimizerNoMoreData");
        workMap.put(CANCLE_OPERATION_MSG, "handlerCancelOperation");
        workMap.put(SEND_MSG_ERROR_MSG, "handlerSmsSendError");
        workMap.put(REFUSH_QUERYEQUIPMENT_MSG, "handlerShowQueryEquipment");
        workMap.put(REQUEST_AMMETER_DETAIL_MSG, "handlerAmmeterSYDetail");
        workMap.put(REFUSH_QUERYEQUIPMENT_FAILED, "handlerShowQueryEquipmentFailed");
        workMap.put(REQUEST_AMMETER_DETAIL_FAILED, "handlerShowAmmeterFailed");
        workMap.put(REFUSH_AMMETERHY_LIST_MSG, "handlerShowQueryEquipmentFailed");
        workMap.put(REFUSH_GENNERAL_MSG, "handlerShowGenneral");
        workMap.put(REFUSH_GENNERAL_FAILED, "handlerShowGenneralFailed");
        workMap.put(REFUSH_INVERTER_TWO_LIST_MSG, "handlerInverterTwoList");
        workMap.put(REFUSH_UPLOADIMAGE_MSG, "handlerUpLoadPucture");
        workMap.put(REFUSH_UPLOADIMAGEL_FAILED, "handlerUpLoadFail");
        // Built once from the activity and this map; every send and dealWith method posts through
        // the Handler kept here.
        siteHandlerUtil = new HandlerUtil(siteActivity, workMap);
        siteHandler = siteHandlerUtil.getHandler();
    }
    
    /**
     * Returns the same Handler that the send and dealWith methods post to.
     */
    public Handler getHandler()
    {
        return siteHandler;
    }
    
    public HandlerUtil getHandlerUtil()
    {
        return siteHandlerUtil;
    }
    
    public List<AmmeterDetail> getAmmeterHYArrybean(String plantSN)
    {
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        // Request 1033 takes only the plant number and is not paged, unlike the list requests
        // below.
        paramsPlantList.put("plantSN", plantSN);
        Response alarmListResponse = siteCommunicator.sendRequest("1033", paramsPlantList);
        List<AmmeterDetail> ammeterHYList = null;
        if (alarmListResponse == null)
        {
            return null;
        }
        else
        {
            // The 1033 response is a single AmmeterDetail, wrapped in a one-element list; the
            // method returns null when there is no response.
            AmmeterDetail ammeterDetail = (AmmeterDetail)alarmListResponse;
            ammeterHYList = new ArrayList<AmmeterDetail>();
            ammeterHYList.add(ammeterDetail);
        }
        return ammeterHYList;
    }
    
    /**
     * 优化器按钮
     * @param alarmListInput
     * @return
     */
    public List<Optimizer> getOptimizerArrybean(PlantDataGetInput alarmListInput)
    {
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        // start is the zero-based row offset pageCount * (pageNum - 1), so page 2 with 15 rows per
        // page starts at row 15.
        paramsPlantList.put("pageSize", alarmListInput.getPageCount() + "");
        paramsPlantList.put("currentPage", alarmListInput.getPageNum() + "");
        paramsPlantList.put("start", alarmListInput.getPageCount()
            * (alarmListInput.getPageNum() - 1) + "");
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        paramsPlantList.put("plantsn", alarmListInput.getPlantsn());
        Response alarmListResponse = siteCommunicator.sendRequest("1016", paramsPlantList);
        List<Optimizer> alarmList = null;
        if (alarmListResponse == null)
        {
            return null;
        }
        else
        {
            // Returns null on no response, otherwise whatever list the 1016 response holds.
            alarmList = alarmListResponse.getList();
        }
        return alarmList;
    }
    
    /**
     * 安保器按钮
     * @param alarmListInput
     * @return
     */
    public List<Ammeter> getAmmeterArrybean(PlantDataGetInput alarmListInput)
    {
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        paramsPlantList.put("pageSize", alarmListInput.getPageCount() + "");
        paramsPlantList.put("currentPage", alarmListInput.getPageNum() + "");
        paramsPlantList.put("start", alarmListInput.getPageCount()
            * (alarmListInput.getPageNum() - 1) + "");
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        // Request 1035 takes the plant number under the key plantSN, while 1016 and 1018 use
        // plantsn; HashMap keys are case-sensitive, so each request sends exactly the spelling
        // written here.
        paramsPlantList.put("plantSN", alarmListInput.getPlantsn());
        Response alarmListResponse = siteCommunicator.sendRequest("1035", paramsPlantList);
        List<Ammeter> alarmList = null;
        if (alarmListResponse == null)
        {
            return null;
        }
        else
        {
            alarmList = alarmListResponse.getList();
        }
        return alarmList;
    }
    
    /**
     * 逆变器按钮
     * @param alarmListInput
     * @return
     */
    public List getFeInverterDataArrybean(PlantDataGetInput alarmListInput)
    {
        // The result has a fixed layout: index 0 is always the smart logger list and index 1 the
        // inverter list; when the chosen inverter request gives no response, the list has only one
        // element.
        List<SmartLogger> smartLoggers = new ArrayList<SmartLogger>();
        List alarmList = new ArrayList();
        Response alarmListResponse;
        
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        
        paramsPlantList.put("plantsn", alarmListInput.getPlantsn());
        
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        
        // The stored flag isHideC00BeforeData, false when unset, picks the route: when true, a
        // single paged request 1044; otherwise an unpaged 1014 for smart loggers, then 1015 for
        // inverters on the same map.
        if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false))
        {
            // Index 0 is the empty list created above, because this route makes no smart logger
            // request.
            alarmList.add(smartLoggers);
            
            paramsPlantList.put("pageSize", alarmListInput.getPageCount() + "");
            paramsPlantList.put("currentPage", alarmListInput.getPageNum() + "");
            paramsPlantList.put("start", alarmListInput.getPageCount()
                * (alarmListInput.getPageNum() - 1) + "");
            
            //屏蔽C00之前的数据
            alarmListResponse = siteCommunicator.sendRequest("1044", paramsPlantList);
            
        }
        else
        {
            //获取smartlogger
            smartLoggers = setSmartLogger(smartLoggers, paramsPlantList);
            // Index 0 is the 1014 list, or the empty list when 1014 gives no response.
            alarmList.add(smartLoggers);

            //获取逆变器二级单元
            alarmListResponse = siteCommunicator.sendRequest("1015", paramsPlantList);
        }
        
        if (alarmListResponse != null)
        {
            // Index 1 is added only when the inverter request answered.
            alarmList.add(alarmListResponse.getList());
        }
        
        return alarmList;
    }
    
    private List<SmartLogger> setSmartLogger(List<SmartLogger> smartLoggers,
        Map<String, String> paramsPlantList)
    {
        // Returns the 1014 list when a response comes back, otherwise the list passed in, which
        // the caller creates empty, so a missing response never yields null here.
        Response smartLoggerResponse = siteCommunicator.sendRequest("1014", paramsPlantList);
        List<SmartLogger> smartLogger;
        if (smartLoggerResponse != null)
        {
            smartLogger = smartLoggerResponse.getList();
        }
        else
        {
            return smartLoggers;
        }
        return smartLogger;
    }
    
    /**
     * 电池按钮
     * @param alarmListInput
     * @return
     */
    public List<BatteryData> getBatteryDataArrybean(PlantDataGetInput alarmListInput)
    {
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        paramsPlantList.put("pageSize", alarmListInput.getPageCount() + "");
        paramsPlantList.put("currentPage", alarmListInput.getPageNum() + "");
        paramsPlantList.put("start", alarmListInput.getPageCount()
            * (alarmListInput.getPageNum() - 1) + "");
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        paramsPlantList.put("plantsn", alarmListInput.getPlantsn());
        Response alarmListResponse = siteCommunicator.sendRequest("1018", paramsPlantList);
        List<BatteryData> alarmList = null;
        if (alarmListResponse == null)
        {
            return null;
        }
        else
        {
            alarmList = alarmListResponse.getList();
            
        }
        return alarmList;
    }
    
    /**
     * 通过服务器获取逆变器二级单元列表
     * @param inverterTwoGetInput
     * @return
     */
    public List<FeInverter> getFeInverterArrybean(InverterTwoGetInput inverterTwoGetInput)
    {
        // Starts as an empty list so that a missing 1028 response returns an empty list rather
        // than null, unlike the other list fetches in this class.
        List<FeInverter> alarmList = new ArrayList<FeInverter>();
        Map<String, String> paramsPlantList = new HashMap<String, String>();
        // Request 1028 is scoped by the smart logger number rather than the plant, and is paged
        // like the other lists.
        paramsPlantList.put("smartLoggerSN", inverterTwoGetInput.getSmartLoggerSN());
        paramsPlantList.put("terminalCode", DeviceIdUtil.getClientId());
        paramsPlantList.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        paramsPlantList.put("pageSize", inverterTwoGetInput.getPageCount() + "");
        paramsPlantList.put("currentPage", inverterTwoGetInput.getPageNum() + "");
        paramsPlantList.put("start", inverterTwoGetInput.getPageCount()
            * (inverterTwoGetInput.getPageNum() - 1) + "");
        Response alarmListResponse = siteCommunicator.sendRequest("1028", paramsPlantList);
        if (alarmListResponse == null)
        {
            return alarmList;
        }
        else
        {
            alarmList = alarmListResponse.getList();
        }
        return alarmList;
    }
    
    /**
     * 查看优化器信息
     * @return
     */
    public OptimizerDetailData getViewOptimizerDetailData(Bundle extras)
    {
        OptimizerDetailData optimizerDetailData = null;
        Map<String, String> params = new HashMap<String, String>();
        // Bundle.getString gives null when optimizersn is absent, and that null is stored in the
        // map as is.
        params.put("optimizersn", extras.getString("optimizersn"));
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        Response alarmDetailResponse = siteCommunicator.sendRequest("1017", params);
        if (alarmDetailResponse != null)
        {
            // The cast requires the 1017 response to be an OptimizerDetailData; another subtype
            // throws ClassCastException.
            optimizerDetailData = (OptimizerDetailData)alarmDetailResponse;
            
        }
        return optimizerDetailData;
    }
    
    /**
     * 通过服务器设备清单
     * @param plantSN
     * @return
     */
    public QueryEquipment getQueryEquipmentData(String plantSN)
    {
        QueryEquipment queryEquipment = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("plantSN", plantSN);
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        Response alarmDetailResponse = siteCommunicator.sendRequest("1032", params);
        if (alarmDetailResponse != null)
        {
            // Stays null when request 1032 gives no response, which sendQueryEquipmentFlash turns
            // into the failure code 1009.
            queryEquipment = (QueryEquipment)alarmDetailResponse;
        }
        return queryEquipment;
    }
    
    /**
     * 安保器详情
     * @param extras
     * @return
     */
    public AmmeterSYDetail getAmmeterSYDetailData(Bundle extras)
    {
        AmmeterSYDetail ammeterSYDetail = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("smartMeterSN", extras.getString("smartMeterSN"));
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        Response alarmDetailResponse = siteCommunicator.sendRequest("1034", params);
        if (alarmDetailResponse != null)
        {
            // Stays null when request 1034 gives no response; dealWithAlarmHYDetailData then posts
            // 1023 instead of 1022.
            ammeterSYDetail = (AmmeterSYDetail)alarmDetailResponse;
            
        }
        return ammeterSYDetail;
    }
    
    /**
     * 通过服务器上传图片
     * @param plantSN
     * @param filePath
     * @return
     */
    public UpLoadImage getUpLoadPucture(String plantSN, String filePath)
    {
        UpLoadImage upLoadImage = null;
        Map<String, String> params = new HashMap<String, String>();
        // Each upload key is the field name, an underscore and the value itself, so plant 12 gives
        // key plantsn_12 with value 12; sendRequestPicture also receives the file path.
        params.put("plantsn_" + plantSN, plantSN);
        params.put("terminalCode_" + DeviceIdUtil.getClientId(), DeviceIdUtil.getClientId());
        // Each '+' in the roarand value becomes %2B, its percent-encoding, in both key and value,
        // because form-encoded text otherwise decodes '+' as a space.
        params.put("roarand_"
            + CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret).replace("+", "%2B"),
            CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret).replace("+", "%2B"));
        
        Response alarmDetailResponse = siteCommunicator.sendRequestPicture("1049", params, filePath);
        
        if (alarmDetailResponse != null)
        {
            upLoadImage = (UpLoadImage)alarmDetailResponse;
            
        }
        return upLoadImage;
    }
    
    public void sendUpLoadPucture(UpLoadImage upLoadImage)
    {
        // Any non-null UpLoadImage counts as success and posts 1033; null posts 1035.
        if (upLoadImage != null)
        {
            siteHandler.sendEmptyMessage(REFUSH_UPLOADIMAGE_MSG);
        }
        else
        {
            siteHandler.sendEmptyMessage(REFUSH_UPLOADIMAGEL_FAILED);
        }
    }
    
    /**
     * 电站详情
     * @return
     */
    public GenneralData getGenneralData(String plantSn)
    {
        GenneralData genneralData = null;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("plantsn", plantSn);
        params.put("terminalCode", DeviceIdUtil.getClientId());
        params.put("roarand", CryptUtils.getScerets(MyApplication.getAppContext(), rorandSecret));
        
        Response alarmDetailResponse = siteCommunicator.sendRequest("1013", params);
        if (alarmDetailResponse != null)
        {
            // GenneralData is created only when 1013 answers, so a null result means the plant
            // detail request failed.
            genneralData = new GenneralData();
            genneralData.setPlantDetail((PlantDetail)alarmDetailResponse);
            
            // The cast requires the activity to be a PowerStationInfo3Activity, otherwise
            // ClassCastException is thrown once 1013 has answered; when isNotShowEnergy is true,
            // request 1036 is skipped.
            if (!((PowerStationInfo3Activity)siteActivity).isNotShowEnergy())
            {
                // Request 1036 reuses the 1013 parameter map; if it gives no response, the energy
                // flow stays unset while the plant detail is still returned, so
                // sendGenneralDataFlash still posts success.
                alarmDetailResponse = siteCommunicator.sendRequest("1036", params);
                if (alarmDetailResponse != null)
                {
                    genneralData.setEnergyFlowBean((EnergyFlowBean)alarmDetailResponse);
                }
            }
        }
        return genneralData;
    }
    
    public void sendInverterTwoRefushAlarmList()
    {
        // Posts 1029 with no data; the handler receives only the code.
        siteHandler.sendEmptyMessage(REFUSH_INVERTER_TWO_LIST_MSG);
    }
    
    public void sendGenneralDataFlash(GenneralData genneralData)
    {
        // Non-null posts 1025 and null posts 1027; a result that holds only plant detail still
        // counts as success.
        if (genneralData != null)
        {
            siteHandler.sendEmptyMessage(REFUSH_GENNERAL_MSG);
        }
        else
        {
            siteHandler.sendEmptyMessage(REFUSH_GENNERAL_FAILED);
        }
    }
    
    public void sendQueryEquipmentFlash(QueryEquipment queryEquipment)
    {
        if (queryEquipment != null)
        {
            siteHandler.sendEmptyMessage(REFUSH_QUERYEQUIPMENT_MSG);
        }
        else
        {
            siteHandler.sendEmptyMessage(REFUSH_QUERYEQUIPMENT_FAILED);
        }
    }
    
    public void sendPowerRefushAlarmList()
    {
        // Posts 1002 with no data attached.
        siteHandler.sendEmptyMessage(REFUSH_CURRENT_OPTIMITER_LIST_MSG);
    }
    
    public void sendConnectFail()
    {
        siteHandler.sendEmptyMessage(CONNECT_FAIIL_MSG);
    }
    
    /**
     * 获取优化器列表选项
     */
    public int getOptimizerListProsition()
    {
        return optimizerListProsition;
    }
    
    /**
     * 设置优化器列表选项
     */
    public void setAlarmListProsition(int optimizerListProsition)
    {
        this.optimizerListProsition = optimizerListProsition;
    }
    
    public void setAlarmListPositionToZero()
    {
        // Resets the stored position to 0, the first row.
        setAlarmListProsition(0);
    }
    
    public void sendOptimizerNoMoreDataMsg()
    {
        siteHandler.sendEmptyMessage(NO_MORE_DATE_MSG);
    }
    
    public void dealWithOptimizerDetailData(OptimizerDetailData optimizerDetailData)
    {
        // Success posts 1001 and a null detail posts 1004.
        if (optimizerDetailData != null)
        {
            siteHandler.sendEmptyMessage(REQUEST_OPTIMITER_DETAIL_MSG);
        }
        else
        {
            siteHandler.sendEmptyMessage(REQUEST_OPTIMITER_DETAIL_FAILED);
        }
    }
    
    public void dealWithAlarmHYDetailData(AmmeterSYDetail ammeterSYDetail)
    {
        // Success posts 1022 and a null detail posts 1023.
        if (ammeterSYDetail != null)
        {
            siteHandler.sendEmptyMessage(REQUEST_AMMETER_DETAIL_MSG);
        }
        else
        {
            siteHandler.sendEmptyMessage(REQUEST_AMMETER_DETAIL_FAILED);
        }
    }
}
