/*
 * Installs a process-wide crash handler that logs the failure and restarts the app at the login
 * screen. init saves the previous default handler and registers this singleton. handleException
 * logs the top stack frame and the message, starts a looping thread, and returns true for every
 * non-null throwable, so the usual path is the restart branch. That branch waits about two
 * seconds, sends a request through a Communicator built by reflection, sets an alarm to open
 * LoginActivity one second later, and exits all activities.
 */
package com.huawei.netecosolar.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.netecosolar.impl.ExtensionManager;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.network.HttpFactory;
import com.huawei.netecosolar.ui.activity.LoginActivity;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.log.Log;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String COMMUNICATOR = "communicator";
    public static final String TAG = "CrashHandler";
    private static final MyCrashHandler INSTANCE = new MyCrashHandler();
    /**
     * Default handler that was in place when init ran; it stays null until init is called, and the
     * delegating branch skips it while null.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionDefaultHandler;

    /**
     * Must run before any crash for this handler to take effect; the handler it replaces is kept
     * for delegation.
     */
    public void init(Context ctx) {
        mUncaughtExceptionDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Loads ExtensionManager resources if needed, so that getResourceInfo in exitRunnable has data
     * to read.
     */
    private void setInit() {
        if (!ExtensionManager.isResourceInit()) {
            ExtensionManager.init();
        }
    }

    /**
     * Returns false only for a null throwable; otherwise it logs and reports the crash as handled.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        StackTraceElement[] temp = ex.getStackTrace();
        StackTraceElement stackTraceElement = temp[0];
        Log.debug("File=" + stackTraceElement.getFileName());
        Log.debug("Line=" + stackTraceElement.getLineNumber());
        Log.debug("Method=" + stackTraceElement.getMethodName());
        Log.debug("Message = " + ex.getMessage());
        Log.debug("StackTraceElement = " + Arrays.toString(ex.getStackTrace()));
        Log.error(ex.getMessage());
        // Prepares a Looper on an executor thread and enters its loop, which blocks, so that
        // thread stays alive with its own message queue.
        Runnable r = new Runnable() {
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        };
        ExecutorService fixPool = Executors.newSingleThreadExecutor();
        fixPool.submit(r);
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mUncaughtExceptionDefaultHandler != null) {
            StackTraceElement[] temp = ex.getStackTrace();
            StackTraceElement stackTraceElement = temp[0];
            Log.debug("File=" + stackTraceElement.getFileName());
            Log.debug("Line=" + stackTraceElement.getLineNumber());
            Log.debug("Method=" + stackTraceElement.getMethodName());
            Log.debug("Message = " + ex.getMessage());
            Log.error(ex.getMessage());
            mUncaughtExceptionDefaultHandler.uncaughtException(thread, ex);
        } else {
            // Waiting on a private object that nothing notifies works as a two-second sleep, ended
            // early only by an interrupt.
            Object sleepObj = new Object();
            try {
                synchronized (sleepObj) {
                    sleepObj.wait(2000);
                }
            } catch (InterruptedException e) {
                StackTraceElement[] temp = ex.getStackTrace();
                StackTraceElement stackTraceElement = temp[0];
                Log.debug("File=" + stackTraceElement.getFileName());
                Log.debug("Line=" + stackTraceElement.getLineNumber());
                Log.debug("Method=" + stackTraceElement.getMethodName());
                Log.debug("Message = " + ex.getMessage());
                Log.error(ex.getMessage());
            }
            // The restart work runs on a separate single-thread executor rather than on the
            // crashing thread.
            ExecutorService fixPool = Executors.newSingleThreadExecutor();
            fixPool.submit(exitRunnable);
            HttpFactory.setInitFlag(false);
        }
    }

    /**
     * Any reflection failure while building the communicator is only logged, so the restart alarm
     * and app exit still happen.
     */
    Runnable exitRunnable = new Runnable() {
        public void run() {
            try {
                setInit();
                Class cls = Class.forName(ExtensionManager.getResourceInfo(COMMUNICATOR).getImplClassName());
                Communicator communicator = (Communicator) cls.newInstance();
                communicator.sendRequest("1007", null);
            } catch (InstantiationException e) {
                Log.error(e.getMessage());
            } catch (IllegalAccessException e) {
                Log.error(e.getMessage());
            } catch (ClassNotFoundException e) {
                Log.error(e.getMessage());
            }

            Intent mStartActivity = new Intent(MyApplication.getInstance(), LoginActivity.class);
            int mPendingIntentId = 0;
            // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent for the
            // same login intent, so repeated crashes keep a single scheduled start.
            PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getInstance(),
                    mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) MyApplication.getInstance()
                    .getSystemService(MyApplication.getInstance().ALARM_SERVICE);
            // The RTC alarm fires 1000 ms from now, after exitApp has closed the activities, and
            // starts LoginActivity.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
            ActivitysPool.exitApp();
        }
    };

}
