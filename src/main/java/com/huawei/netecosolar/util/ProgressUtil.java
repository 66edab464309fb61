/*
 * Keeps one global loading dialog and a flag saying whether it is shown. show and dismiss post
 * their work to the current activity's UI thread, and the flag keeps show from building a second
 * dialog until dismiss or the cancel listener clears it.
 */
package com.huawei.netecosolar.util;

import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.dialog.LoadingDialog;
import com.huawei.netecosolar.ui.owndesin.Mydialog;

public final class ProgressUtil {
    private static LoadingDialog load;

    private static boolean isShowingData;

    private ProgressUtil() {
    }

    public static LoadingDialog getLoad() {
        return load;
    }

    public static void setLoad(LoadingDialog load) {
        ProgressUtil.load = load;
    }

    public static boolean isShowing() {
        return isShowingData;
    }

    public static void setShowing(boolean isShowingData) {
        ProgressUtil.isShowingData = isShowingData;
    }

    public static void show(final String text, final Mydialog.CancleListener listener) {
        // Set at once on the calling thread, before the dialog exists. dismiss never clears it.
        GlobalStore.setLoading(true);
        GlobalStore.getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isShowingData == false) {
                    try {
                        isShowingData = true;
                        load = new LoadingDialog(GlobalStore.getCurrentActivity());
                        load.setCanceledOnTouchOutside(false);
                        load.setCancelable(false);
                        Mydialog.addCancleListener(listener);
                        load.show();
                        load.setText(text);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public static void dismiss() {
        GlobalStore.getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (load != null) {
                    // The listener is cleared only when a shown dialog is actually dismissed.
                    if (isShowingData == true) {
                        isShowingData = false;
                        load.dismiss();
                        Mydialog.setCancleListenerNull();

                    }
                }
            }
        });
    }

    /**
     * Clears the flag without touching the dialog, so the next show builds a new one.
     */
    public static class ProgressCancleListener implements Mydialog.CancleListener {

        @Override
        public void cancleCallBack() {
            setShowing(false);
        }
    }

}
