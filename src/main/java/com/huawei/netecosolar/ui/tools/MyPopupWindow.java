package com.huawei.netecosolar.ui.tools;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window whose closing on an outside touch can be switched on or off.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // A background is needed for outside touches to reach the popup on older systems.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * True closes the popup when the user touches outside it; false keeps it open until the
     * caller dismisses it.
     */
    public void setOutTouchCancel(boolean cancel) {
        setOutsideTouchable(cancel);
    }
}
