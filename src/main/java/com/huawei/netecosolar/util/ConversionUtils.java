/*
 * Logs the user out in two steps. backOut shows a non-cancellable confirm dialog on the current
 * activity. Its OK handler can delete the stored encrypted password file, then closes every
 * activity except the login screen, marks the session logged out and calls signOut. signOut sends
 * a logout request and resets per-user preferences and HTTP cookies on a background thread, and it
 * broadcasts a local stop intent at once.
 */
package com.huawei.netecosolar.util;

import android.content.Intent;

import com.huawei.netecosolar.impl.ExtensionManager;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.network.HttpFactory;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.ui.dialog.ConfirmDialog;

import java.util.concurrent.Executors;

public final class ConversionUtils {
    private static final String COMMUNICATOR = "communicator";
    /**
     * File name given to CryptUtils.clearSceretsData, which deletes "cer/cyphertext.properties"
     * under the app's files directory.
     */
    private static final String CYPHERSECRET = "cyphertext";

    private ConversionUtils() {

    }

    /**
     * 退出登录，返回到登录界面
     */
    public static void backOut(final boolean isclearMiMa,String message) {
        ConfirmDialog dialog = new ConfirmDialog(GlobalStore.getCurrentActivity(), message, true) {
            @Override
            public void okClick() {
                super.okClick();
                if(isclearMiMa) {
                    // The stored secret file is removed only when isclearMiMa is true; otherwise
                    // it remains for the next login.
                    CryptUtils.clearSceretsData(GlobalStore.getCurrentActivity(),CYPHERSECRET);
                }
                dismiss();
                ActivitysPool.exitActivityIgnoreLogin();
                // Also finishes the current activity, even when it is the login screen that the
                // pool call above skips.
                GlobalStore.getCurrentActivity().finish();
                GlobalStore.setIsLogin(false);
                signOut();
            }
        };
        // With both flags off, the dialog can be closed only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 登出
     */
    public static void signOut() {
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ExtensionManager.isResourceInit()) {
                        // Loads the extension resource table before the communicator class name is
                        // looked up in it.
                        ExtensionManager.init();
                    }
                    ((Communicator) Class.forName(ExtensionManager.getResourceInfo(COMMUNICATOR).getImplClassName())
                            .newInstance()).sendRequest("1007", null);
                    // Runs only when creating the communicator and sending succeeded; a reflection
                    // exception skips it silently.
                    clearData();
                } catch (InstantiationException e) {
                  //Nothing to do
                } catch (IllegalAccessException e) {
                  //Nothing to do
                } catch (ClassNotFoundException e) {
                  //Nothing to do
                }
                // Clears cookies and resets the factory's init flag whether or not the request
                // above succeeded.
                if (HttpFactory.getSHttpClient() != null) {
                    HttpFactory.getSHttpClient().getCookieStore().clear();
                    HttpFactory.setInitFlag(false);
                }
            }
        };
        // Creates a new single-thread executor on each call; the broadcast below goes out without
        // waiting for the request.
        Executors.newSingleThreadExecutor().submit(sendRunnable);
        MyApplication.getLocalBroadCastManager().sendBroadcast(new Intent("android.intent.action.stop"));
    }

    private static void clearData() {
        String name = GlobalStore.getUserName();
        // Reads a comma-separated list of preference keys stored under "<user name>SiteKpiItem";
        // e.g. "a,b" blanks keys "a" and "b". If the list is missing, nothing is cleared.
        String kpiIteam = SharedPreferencesUtil.getInstances().getString(name + "SiteKpiItem", null);
        if (kpiIteam != null) {
            String[] s = kpiIteam.split(",");
            for (int i = 0; i < s.length; i++) {
                SharedPreferencesUtil.getInstances().putString(s[i], "");
            }
        }
    }
}
