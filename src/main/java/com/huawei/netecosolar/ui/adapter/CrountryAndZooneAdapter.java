/*
 * Shows a list of PowerDetail entries to pick from, one plain text row each. Rows are built in
 * code rather than inflated, reused through convertView, and sized in density-independent units so
 * they look alike on every screen.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.huawei.netecosolar.domain.PowerDetail;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;

/**
 * List of countries or zones to pick from; each row shows the entry's text.
 */
public class CrountryAndZooneAdapter extends MyBaseAdapter<PowerDetail> {

    public CrountryAndZooneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter returns only TextViews, so a recycled convertView can be cast directly; a
        // new row is built only when none is passed in.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // 16dp side padding and a 48dp minimum height; at density 2.0 these are 32px and 96px.
            int padding = dp(16);
            textView.setPadding(padding, 0, padding, 0);
            textView.setMinHeight(dp(48));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // getItem reads mList by position, so position must stay below getCount.
        textView.setText(getItem(position).getText());
        return textView;
    }

    /**
     * Converts dp to whole pixels by rounding: 16dp at density 1.5 gives 24px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics()));
    }
}
