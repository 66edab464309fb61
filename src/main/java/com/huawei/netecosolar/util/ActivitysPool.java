/*
 * Keeps a process-wide list of activities that callers register with push and unregister with
 * remove, and finishes them in bulk: all of them, all but the login screen, or only those of one
 * class name. exitApp finishes every listed activity and then kills the app's own process. Every
 * method works on the one unsynchronized static list.
 */
package com.huawei.netecosolar.util;

import android.app.Activity;

import com.huawei.netecosolar.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public final class ActivitysPool {
    
    /**
     * Ordered by registration; push keeps each activity in it at most once.
     */
    public static final List<Activity> ACTIVITYSPOOLSTYLE = new ArrayList<Activity>();
    
    private ActivitysPool() {
        
    }
    
    public static void push(Activity activity) {
        // Removing first stops an activity from being listed twice and moves a re-pushed activity
        // to the end.
        remove(activity);
        ACTIVITYSPOOLSTYLE.add(activity);
    }
    
    public static void remove(Activity activity) {
        if (ACTIVITYSPOOLSTYLE.contains(activity)) {
            ACTIVITYSPOOLSTYLE.remove(activity);
        }
    }
    
    public static void exitApp() {
        if (ACTIVITYSPOOLSTYLE != null) {
            for (int i = 0; i < ACTIVITYSPOOLSTYLE.size(); i++) {
                ACTIVITYSPOOLSTYLE.get(i).finish();
            }
        }
        
        // Ends the app's own process, found by its pid, right after the finish requests.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * 关闭全部页面
     */
    public static void exitActivity() {
        
        for (int i = 0; i < ACTIVITYSPOOLSTYLE.size(); i++) {
            ACTIVITYSPOOLSTYLE.get(i).finish();
        }
     
    }
    /**
     * 除登录界面外全部页面销毁
     */
    public static void exitActivityIgnoreLogin() {
        for (Activity activity : ACTIVITYSPOOLSTYLE) {
            // Compares fully qualified class names, so only instances of exactly LoginActivity,
            // not its subclasses, stay open.
            if (!activity.getClass().getName().equals(LoginActivity.class.getName())) {
                activity.finish();
            }
        }

    }
    /**
     * 退出指定activity列表
     * 
     * @param activtyName 指定 的Activity名称

     */
    public static void exitDesignatedActivity(String activtyName) {
        for (Activity activity : ACTIVITYSPOOLSTYLE) {
            // activtyName must be the fully qualified name, as returned by
            // SomeActivity.class.getName().
            if (activity.getClass().getName().equals(activtyName)) {
                activity.finish();
            }
        }
        
    }
}
