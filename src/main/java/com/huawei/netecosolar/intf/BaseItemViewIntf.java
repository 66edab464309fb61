package com.huawei.netecosolar.intf;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Description: 列表行视图的公共接口
 * The methods are generic so that the item views' "public <T>" implementations override them.
 */
public interface BaseItemViewIntf {

    /**
     * Fills the row from one list element.
     */
    <T> void setData(T data);

    /**
     * Fills the detail part of the row from one list element.
     */
    <T> void setDataDetail(T data);

    /**
     * Shows or hides parts of the row depending on type.
     */
    <T> void setVisible(int type);

    <T> CheckBox getCheckBox();

    <T> TextView getTextView();
}
