/*
 * Shows a modal loading indicator with an animated image and a changeable message. The layout is
 * set up in onCreate, so setText works only after the dialog has been shown, and taps on the
 * content layout are absorbed without effect.
 */
package com.huawei.netecosolar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.owndesin.Mydialog;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.AnimUtils;

public class LoadingDialog extends Mydialog implements View.OnClickListener {

	private MultiScreenTool mst = MultiScreenTool.singleTonHolizontal();
	private TextView loadingText;
	private ImageView loadingView;
	private LinearLayout layout;

	public LoadingDialog(Context context) {
		super(context, R.style.loaddialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share_loading_dialog);
		initLayout();
		layout = (LinearLayout) this.findViewById(R.id.mm_layout);
		// Overwritten by the InnerOnClickListener set below, as a view keeps only one click
		// listener.
		layout.setOnClickListener(this);
		mst.adjustView(layout);
		layout.setOnClickListener(new InnerOnClickListener());
	}

	private void initLayout() {
		loadingView = (ImageView) findViewById(R.id.loading_view);
		loadingText = (TextView) findViewById(R.id.loading_text);
		// The animation starts as soon as the layout is built, once per onCreate.
		AnimUtils.playAnimOne(loadingView);
	}

	public void setText(String t) {
		loadingText.setText(t);
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Exists only to consume clicks on the layout so they do nothing.
	 */
	static class InnerOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 抢断Layout控件的按钮事件，无任何动作

		}
	}
}
