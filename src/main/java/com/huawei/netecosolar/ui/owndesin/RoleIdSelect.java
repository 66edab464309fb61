/*
 * Fills a picker wheel with strings, each used as both its label and its value, and centres the
 * wheel on the given position; an empty list adds nothing and sets no centre.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.widget.TextView;

import com.huawei.netecosolar.ui.dialog.WheelView;

import java.util.List;

public class RoleIdSelect extends PickSelect<String> {

    public RoleIdSelect(Context context, TextView view) {
        super(context, view);
    }

    @Override
    public void setPickerData(WheelView wheel, int position, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            wheel.addData(list.get(i), list.get(i));
            wheel.setCenterItem(position);
        }
    }

}
