/*
 * Dispatches Handler messages to methods of a target object by reflection. params maps msg.what to
 * the name of a public method that takes a Message, and the lookup table is filled on the first
 * handled message. After each message the shared progress dialog is dismissed unless
 * setDismissProgross(false) was called. The cancel listener sends message 2 through the same
 * handler, so getHandler must be called before any cancellation.
 */
package com.huawei.netecosolar.ui.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.huawei.netecosolar.ui.owndesin.Mydialog;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * <请求软件处理类> 功能详细描述
 * 
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class HandlerUtil {
	/**
	 * 被调用的类
	 */
	private Object obj;
	
	private Handler handler;

	private static final int CANCLE_OPERATION_MSG = 2;
	/**
	 * 处理消息后是否要关闭进度框
	 */
	private boolean isDismissProgrossData = true;
	
	private Map<Integer, String> params;
	
	private Map<Integer, Method> msgHandler = new HashMap<Integer, Method>();

	/**
	 * <构造函数>
	 */
	public HandlerUtil(Object obj, Map<Integer, String> params) {
		this.obj = obj;
		this.params = params;

	}

	/**
	 * 通过消息来动态调用响应的方法
	 * 
	 * @return 消息处理器
	 */
	public Handler getHandler() {
		
		// Each call replaces the stored handler, and the cancel listener uses the most recent one.
		handler = new Handler() {

			@SuppressWarnings("rawtypes")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				initMessageHandleMethod(params);
				// Reflection failures are only logged, so a failing handler method does not stop
				// the dismissal below.
				try {
					// Codes absent from params have no method and are ignored, but the progress
					// dialog is still dismissed.
					Method method  = msgHandler.get(msg.what);
					if (method != null) {
						method.invoke(obj, msg);
					}
				} catch (IllegalArgumentException e) {
					Log.error(e.getMessage());
				} catch (IllegalAccessException e) {
					Log.error(e.getMessage());
				} catch (InvocationTargetException e) {
					Log.error(e.getMessage());
				}
				
				if(isDismissProgrossData) {
					ProgressUtil.dismiss();
				}
				
			}
		};
		return handler;

	}
	
	/**
	 * 初始化消息响应方法
	 * 
	 * @param params
	 */
	private void initMessageHandleMethod(Map<Integer, String> params) {
		// The table is built only while it is empty; if every lookup fails it stays empty and is
		// retried on the next message. getMethod finds public methods only, inherited ones
		// included.
		if(msgHandler.isEmpty() && params != null && !params.isEmpty()) {
			Set<Map.Entry<Integer, String>> entrys = params.entrySet();
			for(Map.Entry<Integer, String> entry : entrys) {
				try {
					msgHandler.put(entry.getKey(), obj.getClass().getMethod(entry.getValue(), Message.class));
				} catch (NoSuchMethodException e) {
					Log.error(e.getMessage());
				}
				
			}
		}
		
	}

	/**
	 * @return the isDismissProgrossData
	 */
	public boolean isDismissProgross() {
		return isDismissProgrossData;
	}

	/**
	 * @param isDismissProgrossData
	 *            the isDismissProgrossData to set
	 */
	public void setDismissProgross(boolean isDismissProgrossData) {
		this.isDismissProgrossData = isDismissProgrossData;
	}
	
	public Mydialog.CancleListener setCancleListener() {
		return new Mydialog.CancleListener() {
			@Override
			public void cancleCallBack() {
				android.util.Log.d("jindutiao", "dismiss");
				//添加取消时候的动作
				ProgressUtil.setShowing(false);
				Executors.newSingleThreadExecutor().shutdown();
				//通知处理器，请求被取消
				handler.sendEmptyMessage(CANCLE_OPERATION_MSG);
			}
		};
	}
}
