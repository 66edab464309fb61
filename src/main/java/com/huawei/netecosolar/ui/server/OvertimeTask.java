/*
 * Keeps one instance that sends request 10012 with requestType 1 every four minutes: getInstance
 * creates the instance and its TimerTask, startTask schedules that task on a new Timer, and
 * destroy cancels it and clears both statics so the next getInstance builds fresh ones.
 */
package com.huawei.netecosolar.ui.server;

import com.huawei.netecosolar.ui.base.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OvertimeTask {
	
	private static volatile OvertimeTask overTimeTaskInstanse;
	
	private static volatile TimeTask timeTask;
	
	protected static class TimeTask extends TimerTask {

		@Override
		public void run() {
			Map<String, String> param = new HashMap<String, String>();
			param.put("requestType", "1");
			MyApplication.getCommunicator().sendRequest("10012", param);
		}
	}
	
	private static void init(){
		timeTask = new TimeTask();
	}
	
	public static void destroy() {
		if(timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
		if(overTimeTaskInstanse != null){
			overTimeTaskInstanse = null;
		}
	}
	
	public void startTask(){
		// A TimerTask can be scheduled only once, so a second startTask before destroy throws
		// IllegalStateException; after destroy the null check makes it a no-op.
		if (timeTask!=null){
			//立即启动timeTask
			new Timer().schedule(timeTask, 0,4*60*1000);
		}
	}
	
	private OvertimeTask(){
		
	}
	
	public static  OvertimeTask getInstance(){
		if(overTimeTaskInstanse == null){
			overTimeTaskInstanse = new OvertimeTask();
			init();
		}
		return overTimeTaskInstanse;
	}
	
}
