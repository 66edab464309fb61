package com.huawei.netecosolar.ui.owndesin;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Base dialog whose back key cancels the running operation: it calls the registered
 * CancleListener and closes. The listener is static, shared by all these dialogs.
 */
public class Mydialog extends Dialog {
    private static CancleListener cancleListener;

    public Mydialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void addCancleListener(CancleListener listener) {
        cancleListener = listener;
    }

    public static void setCancleListenerNull() {
        cancleListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancleListener != null) {
                cancleListener.cancleCallBack();
            }
            dismiss();
        }
        // Returns true for every key, so all key events stop here.
        return true;
    }

    /**
     * Told when the user cancels with the back key.
     */
    public interface CancleListener {
        void cancleCallBack();
    }
}
