/*
 * Shows a text dialog on the current activity from any thread: show posts the work to the UI
 * thread, and the dialog ignores the back key and taps outside it.
 */
package com.huawei.netecosolar.util;

import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;

/**
 * 自定义MyOwnDialog工具类：在当前Activity的UI线程中显示提示对话框
 */
public final class TipsDialogUtil
{
    
    private TipsDialogUtil()
    {
    }
    
    public static void show(final String text)
    {
        
        GlobalStore.getCurrentActivity().runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                
                // The activity is read again when the runnable runs, so the dialog attaches to
                // whichever activity is current at that moment.
                MyOwnDialog myOwnDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), text)
                {
                    
                    @Override
                    public void okClick()
                    {
                        super.okClick();
                    }
                    
                };
                myOwnDialog.setCanceledOnTouchOutside(false);
                myOwnDialog.setCancelable(false);
                myOwnDialog.show();
            }
        });
        
    }
    
}
