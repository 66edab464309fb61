/*
 * Chart marker that shows the x label and the rounded y value with a unit for the highlighted
 * entry, drawn centred above the point.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.huawei.netecosolar.R;

import java.math.BigDecimal;
import java.util.List;

public class MyMarkerView extends MarkerView {
    private Context context;
    private List mDataXList;
    private String unitName;
    /**
     * These initialisers run after the MarkerView constructor has loaded the layout, so the two
     * text views can be found here.
     */
    private TextView mTxt = (TextView) findViewById(R.id.txt_tips);
    private TextView mValue = (TextView) findViewById(R.id.value_tips);

    public MyMarkerView(Context context, int layoutResource, String unitName, List<String> xList) {
        super(context, layoutResource);
        this.context = context;
        this.mDataXList = xList;
        this.unitName = unitName;
    }

    /**
     * 自定义实现内容
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        double value = e.getVal();
        // The exact binary value of the double is rounded half up to three places, so 12.34567
        // shows as 12.346.
        BigDecimal decimal = new BigDecimal(value);
        //四舍五入，保留三位小数
        double rounded = decimal.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The entry's x index is used directly as an index into the label list, so that list must
        // have an element at every plotted index.
        int position = e.getXIndex();
        Resources rs = context.getResources();
        String strX = rs.getString(R.string.chart_x);
        String strY = rs.getString(R.string.chart_y);
        mTxt.setText(strX + mDataXList.get(position));
        mValue.setText(strY + rounded + unitName);
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width and up by the full height places the marker centred just
        // above the touched point.
        return -(getWidth() / 2);   //水平居中于折线元素
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }


}
