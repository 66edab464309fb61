/*
 * Slides up a bottom menu with two picture actions and a back button. The caller's listener
 * handles both picture buttons, so closing the popup after those taps is left to that listener;
 * back and a tap on the area above the menu dismiss it.
 */
package com.huawei.netecosolar.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.huawei.netecosolar.R;

public class SelectPicPopupWindow extends PopupWindow {
private Button selectPic,tackPik,backPic;
private View mMenuView;
    public SelectPicPopupWindow(Context context,View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window becomes its container through
        // setContentView.
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        tackPik = (Button) mMenuView.findViewById(R.id.tackPik);
        selectPic = (Button) mMenuView.findViewById(R.id.selectPic);
        backPic = (Button) mMenuView.findViewById(R.id.backPic);
        backPic.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
               dismiss();
            }
        });
        // Both picture buttons share one listener, which tells them apart by the clicked view's
        // id.
        tackPik.setOnClickListener(itemsOnClick);
        selectPic.setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events and its inner buttons take focus while
        // shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // The touch listener sits on the whole inflated view, so it also sees touches outside
        // pop_layout.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
        
                // A lift above the top of pop_layout, in the dimmed area, dismisses the popup.
                // Only ACTION_UP is checked, and every touch is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }               
                return true;
            }
        });
    }

}
