/*
 * Shows a confirmation prompt with yes and no buttons, optionally with a header showing a success
 * or failure picture and a title. The constructors only store values; onCreate picks one of two
 * layouts, finds the message view for it and then wires buttons in initLayout, so setText works
 * only after the dialog has been shown. Clicks go through onClick to okClick and cancelClick,
 * which both dismiss and can be overridden to add behaviour.
 */
package com.huawei.netecosolar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDialog extends  Dialog implements View.OnClickListener{
	private MultiScreenTool neteco = MultiScreenTool.singleTonHolizontal();
	private TextView loadingText;
	private String msg;
	private List<SpannableString> textList = new ArrayList<SpannableString>();
	private boolean canCancel;
	private LinearLayout layout;
	private String yesMsg;
	private String noMsg;
	private ImageView topImg;
	private ImageView titleImg;
	private TextView titleTv;
	
	/**
	 * Chooses the success or failure pictures in the image header.
	 */
	private boolean isSuccess;
	/**
	 * Set only by the array constructor; when true onCreate uses the layout with the image header.
	 */
	private boolean isHaveImg;
	private String title;
	
	/**
	 * Without yes and no texts the buttons keep the labels from the layout.
	 */
	public ConfirmDialog(Context context, String  msg, boolean canCancel) {
        super(context, R.style.loaddialog);
        this.canCancel = canCancel;
        this.msg = msg;
    }
	
	public ConfirmDialog(Context context, String  msg, boolean canCancel,String yes,String no) {
		super(context, R.style.loaddialog);
		this.canCancel = canCancel;
		this.yesMsg=yes;
		this.noMsg=no;
		this.msg = msg;
	}
	
	/**
	 * Expects values[0] message, values[1] a Boolean success flag, values[2] yes text, values[3]
	 * no text and values[4] title; the cast throws if values[1] is not a Boolean, and this form is
	 * always cancellable.
	 */
	public ConfirmDialog(Context context, Object[] values) {
		super(context, R.style.loaddialog);
		this.canCancel = true;
		this.isSuccess = (Boolean) values[1];
		this.yesMsg=String.valueOf(values[2]);
		this.noMsg=String.valueOf(values[3]);
		this.msg = String.valueOf(values[0]);
		
		// When StringUtils.isNullSting reports the title as empty, the plain layout without an
		// image header is used.
		if(StringUtils.isNullSting(String.valueOf(values[4]))){
			isHaveImg = false;
		}else{
			isHaveImg = true;
		}
		this.title = String.valueOf(values[4]);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isHaveImg){
			this.setContentView(R.layout.share_confirm_dialog_has_img);
			initLayoutAboutImg();
		}else{
			this.setContentView(R.layout.share_confirm_dialog);
			loadingText = (TextView) findViewById(R.id.loading_text);
		}
		
		// Must follow both layout branches, since only they assign loadingText, which initLayout
		// writes to.
		initLayout();
		layout=(LinearLayout)this.findViewById(R.id.mm_layout);
		neteco.adjustView(layout);
	}
	
	private void initLayoutAboutImg(){
		ImageView cancle = (ImageView) findViewById(R.id.layout_confim_dialog_top_delete_img);
		cancle.setOnClickListener(this);
		
		topImg = (ImageView) findViewById(R.id.layout_confim_dialog_top_show_img);
		titleImg = (ImageView) findViewById(R.id.layout_confim_dialog_top_title_img);
		titleTv = (TextView) findViewById(R.id.layout_confim_dialog_top_title_tv);
		
		titleTv.setText(title);
		if(isSuccess){
			topImg.setImageResource(R.drawable.icon_dialog_success);
			titleImg.setImageResource(R.drawable.icon_green_success);
		}else{
			topImg.setImageResource(R.drawable.icon_dialog_failed);
			titleImg.setImageResource(R.drawable.icon_red_failed);
		}
		loadingText = (TextView) findViewById(R.id.layout_confim_dialog_loading_tv);
	}
	
	/**
	 * Takes effect only if called before the dialog is first shown, because initLayout reads
	 * textList once in onCreate.
	 */
	public void addcolorForPartTitle(List<SpannableString> list){
		textList.clear();
		textList.addAll(list);
	}

	private void initLayout() {
		loadingText.setText(msg);
		// Styled pieces, when present, replace the plain message by being appended one after
		// another.
		if (textList != null && !textList.isEmpty()) {
			loadingText.setText("");
			for (SpannableString text : textList) {
				loadingText.append(text);
			}
		}
		Button yes = (Button) this.findViewById(R.id.yes_button);
		Button no = (Button) this.findViewById(R.id.no_button);
		if(!StringUtils.isNullSting(yesMsg)){
			yes.setText(yesMsg);
		}
		if(!StringUtils.isNullSting(noMsg)){
			no.setText(noMsg);
		}
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		// A non-cancellable dialog hides the no button, leaving yes as the only way to close it
		// besides code.
		if(!canCancel)
			no.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The close icon exists only in the image layout, so its branch is reached only when
		// isHaveImg is true.
		if (v.getId() == R.id.yes_button) {
			okClick();
		}else if(v.getId() == R.id.no_button) {
			cancelClick();
		}else if(v.getId() == R.id.layout_confim_dialog_top_delete_img){
			dismiss();
		}
	}
	public void cancelClick() {
		dismiss();
	}
	public void okClick() {
		dismiss();
	}
	public void setText(String text)
	{
		loadingText.setText(text);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!canCancel)
                return true;
            dismiss();
        }
        return true;
    }

}
