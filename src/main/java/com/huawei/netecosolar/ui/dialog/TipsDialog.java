/*
 * Shows a message with a single yes button that closes it, and can close itself after five
 * seconds. startTask queues a TimeTask on ScheduledTask whose run calls dismiss; dismiss stops and
 * clears any pending task, so a task fires at most once and manual closing cancels it. loadingText
 * is found in onCreate, so setText and setParam work only after the dialog has been shown.
 */
package com.huawei.netecosolar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.server.AutoTask;
import com.huawei.netecosolar.ui.server.ScheduledTask;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

public class TipsDialog extends Dialog implements View.OnClickListener {
	private MultiScreenTool mst = MultiScreenTool.singleTonHolizontal();
	private TextView loadingText;
	private String msg;
	private LinearLayout layout;
	private Context context;
	/**
	 * Pending auto-close task; null when none is scheduled or after dismiss.
	 */
	TimeTask timeTask;

	public TipsDialog(Context context, String msg) {
		super(context, R.style.loaddialog);
		this.context = context;
		this.msg = msg;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.site_tips_dialog);
		initLayout();
		layout = (LinearLayout) this.findViewById(R.id.mm_layout);
		// Taps on the outer layout reach onClick but match no branch, so they are absorbed without
		// closing.
		layout.setOnClickListener(this);
		mst.adjustView(layout);
	}

	/**
	 * Sets the message height to four fifths of tips_layout_height, e.g. 100 px becomes 80 px
	 * through integer division.
	 */
	public void setParam() {
		loadingText.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = loadingText.getLayoutParams();
		layoutParams.height = (int) context.getResources().getDimension(
				R.dimen.tips_layout_height);
		layoutParams.height = layoutParams.height * 4 / 5;
		loadingText.setLayoutParams(layoutParams);
	}

	private void initLayout() {
		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingText.setText(msg);
		((Button) findViewById(R.id.yes_button)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yes_button) {
			dismiss();
		}
	}

	public void setText(String text) {
		loadingText.setText(text);
	}

	/**
	 * Each call replaces the field with a new task; an earlier queued task is no longer referenced
	 * and is not stopped here.
	 */
	public void startTask() {
		timeTask = new TimeTask();
		ScheduledTask.addDelayTask(timeTask, 5000L);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (timeTask != null) {
			timeTask.stop(true);
			timeTask = null;
		}

	}

	/**
	 * Runs once after the delay and closes the enclosing dialog through dismiss, which also clears
	 * the field.
	 */
	class TimeTask extends AutoTask {
		@Override
		public void run() {
			TipsDialog.this.dismiss();
		}
	}

}
