/*
 * Simple message dialog with one confirm button; the text is passed to the constructor and put
 * into the layout in onCreate. The back key closes the dialog, and every key event is reported as
 * handled.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

public class MyOwnDialog extends Dialog implements View.OnClickListener {
    private String msg;
    private TextView message;
    private MultiScreenTool neteco = MultiScreenTool.singleTonHolizontal();
    public MyOwnDialog(Context context,String msg) {

        super(context, R.style.loaddialog);
        this.msg = msg;
    }

    FrameLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        // The message view must be found before initLayout sets its text from msg.
        message = (TextView) findViewById(R.id.message);
        initLayout();
        layout = (FrameLayout) findViewById(R.id.myDialog);
        // The screen adjustment is applied to the root layout after the views are set up.
        neteco.adjustView(layout);
    }

    private void initLayout() {
        this.message.setText(msg);
        Button positiveButton = (Button) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.positiveButton){
            okClick();
        }

    }

    public void okClick(){
        dismiss();

    }

    public void setText(String text){
        // message is only assigned in onCreate, so this should be called after the dialog has been
        // created.
        message.setText(text);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Returning true for every key means keys other than back are consumed and do nothing.
        return true;
    }

}
