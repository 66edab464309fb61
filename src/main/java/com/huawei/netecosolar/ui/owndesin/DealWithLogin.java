/*
 * Runs a login request off the main thread and posts the result to a Handler. The array
 * constructor takes the user name, password, verification code and device id from positions 0 to
 * 3, and the Handler from position 4. startLogin creates a NetConnUtil and runs LoginThread on a
 * single-thread executor. That task shows progress, adds the language code, calls
 * getloginConnData, and posts the result. Only the array constructor sets loginHandler, which
 * sendMessage needs.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.LoginData;
import com.huawei.netecosolar.store.GlobalLuaguage;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.NetConnUtil;
import com.huawei.netecosolar.util.ProgressUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DealWithLogin {
    private String userName;
    private String passWard;
    private String verifCode;
    private String iMei;
    private Handler loginHandler;
    LoginData resultLoginInfo;
    private NetConnUtil netConnUtil;
    private Context context;
    LoginThread loginThread;
    /**
     * Set as the message's what value so the handler can recognise the login result.
     */
    private static final int LOGIN_NO_FINAL = 1019;

    public DealWithLogin(Context context, Object[] list) {
        this.context = context;
        this.loginHandler = (Handler) list[4];
        // String.valueOf turns a null entry into the text "null", not an empty string.
        this.userName = String.valueOf(list[0]);
        this.passWard = String.valueOf(list[1]);
        this.verifCode = String.valueOf(list[2]);
        this.iMei = String.valueOf(list[3]);
    }

    public DealWithLogin(Context context) {
        this.context = context;
    }

    public void startLogin() {
        netConnUtil = new NetConnUtil(MyApplication.getCommunicator());
        if (null != loginThread) {
            loginThread = null;
        }
        loginThread = new LoginThread();
        // shutdown lets the submitted task finish while refusing any new tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(loginThread);
        executor.shutdown();
    }

    /**
     * Logs in in the background and posts the result to the login handler.
     */
    private class LoginThread implements Runnable {
        @Override
        public void run() {
            ProgressUtil.show(context.getString(R.string.loading_msg), GlobalStore.getLoginHandler().setCancleListener());
            // The stored language is converted by GlobalLuaguage and sent as the fifth item of the
            // login data.
            String luanguage = GlobalLuaguage.getLuaguage(GlobalStore.getLanguage());
            Object[] item = {userName, passWard, verifCode, iMei, luanguage};
            resultLoginInfo = netConnUtil.getloginConnData(context, item);
            // Whatever getloginConnData returns is posted as msg.obj.
            sendMessage(LOGIN_NO_FINAL, resultLoginInfo);
        }
    }

    /**
     * Sends a message with the given type and data to the login handler.
     */
    private void sendMessage(int type, Object objData) {
        // Obtaining the message from the handler ties it to that handler, so it is delivered on
        // the handler's thread.
        Message msg = loginHandler.obtainMessage();
        msg.what = type;
        msg.obj = objData;
        loginHandler.sendMessage(msg);
    }
}
