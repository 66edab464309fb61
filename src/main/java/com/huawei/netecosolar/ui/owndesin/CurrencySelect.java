/*
 * Fills a wheel picker with each currency's text, used both as the label and as the value passed
 * to addData, and centres the wheel on currentIndex, which is set again on every pass of the loop.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.widget.TextView;

import com.huawei.netecosolar.domain.CurrencyDetailType;
import com.huawei.netecosolar.ui.dialog.WheelView;

import java.util.List;

public class CurrencySelect extends PickSelect<CurrencyDetailType> {

    public CurrencySelect(Context context, TextView tv) {
        super(context, tv);
    }

    @Override
    public void setPickerData(WheelView picker, final int currentIndex,
        List<CurrencyDetailType> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            picker.addData(mDatas.get(i).getText().toString(),
                mDatas.get(i).getText().toString());
            picker.setCenterItem(currentIndex);
        }

    }
}
