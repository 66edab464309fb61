/*
 * Fetches a verification-code image off the UI thread: run sends request 1003 with today's date,
 * takes the bitmap from the response data and posts it to the given Handler as message 2, where
 * the receiver reads it from msg.obj.
 */
package com.huawei.netecosolar.ui.server;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.domain.VerifyCodingImg;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码的线程
 * 
 */
@SuppressLint("SimpleDateFormat")
public class GetVerifyCodeImageThread
  implements Runnable
{
  private Handler handler;
  
  public GetVerifyCodeImageThread(Handler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {

    Bitmap verifyPic = null;
    Map<String,String> sendDatas = new HashMap<String, String>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date=Calendar.getInstance().getTime();
    String time=dateFormat.format(date);
    sendDatas.put("d", time);
    Response responses =MyApplication.getCommunicator().sendRequest("1003", sendDatas);
    // When the response or its data is missing, verifyPic stays null and the message is still
    // sent, so the receiver must handle a null image.
    if ((responses != null) && (null != responses.getResponseData())){
        verifyPic=((VerifyCodingImg)responses.getResponseData()).getValue();
    }

    Message msg = this.handler.obtainMessage();
    msg.obj = verifyPic;
    msg.what = 2;
    this.handler.sendMessage(msg);
  }
}
