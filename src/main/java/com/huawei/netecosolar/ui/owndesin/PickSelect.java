/*
 * Shows a bottom popup with a wheel picker and writes the confirmed choice into a bound text view.
 * A subclass fills the wheel through setPickerData; showCurrencySelect inflates the wheel layout,
 * asks for the data, shows the popup anchored on the text view, and wires the two buttons. The
 * right button dismisses the popup, copies the wheel's center item into the text view, then calls
 * the optional OnclickListense; the left button only dismisses.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.dialog.WheelView;
import com.huawei.netecosolar.ui.tools.MyPopupWindow;

import java.util.List;

public abstract class PickSelect<T> {
	private Context context;
	private TextView textview;
	private String showText;
	private OnclickListense loadListener;
	
	public PickSelect(Context context, TextView textview) {
		this.context = context;
		this.textview = textview;
	}
	
	public void showCurrencySelect(int mShowIndex,List<T>data) {
		View selectView = LayoutInflater.from(context).inflate(R.layout.wheel, null);
		
		final WheelView picker = (WheelView) selectView.findViewById(R.id.wheel);
		TextView right = (TextView) selectView.findViewById(R.id.right);
		TextView left = (TextView) selectView.findViewById(R.id.left);
		setPickerData(picker, mShowIndex, data);
		final MyPopupWindow popupWindow = new MyPopupWindow(selectView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutTouchCancel(false);
		popupWindow.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The center item is cast to String, so the wheel must hold String items or this
				// throws ClassCastException.
				showText = (String) picker.getCenterItem();
				textview.setText(showText);
				if (loadListener != null) {
					loadListener.onload();
				}
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	public abstract void setPickerData(WheelView picker,int mShowIndex,List<T>data);
	
	private TextView getContentView() {
		return textview;
	}
	
	/**
	 * Passing null removes the callback; the confirm handler checks for null before calling it.
	 */
	public void setSelectInterface(OnclickListense loadListener) {
		this.loadListener = loadListener;
	}
	public interface OnclickListense{
		void onload();
	}
}
