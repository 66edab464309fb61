package com.huawei.netecosolar.ui.owndesin;

import android.text.Html;
import android.widget.TextView;

import com.huawei.netecosolar.store.GlobalUnitAndValue;

public final class DataSetValvue {

    private DataSetValvue() {

    }

    /**
     * Shows the value with its unit in brackets, or "NA" as it is.
     *
     * @param returndata HTML text holding value and unit
     * @param tv target view
     */
    public static void setValueToTextView(String returndata, TextView tv) {
        // The HTML is reduced to plain text first. Null is shown as "", plain "NA" as it is, and
        // anything else as "<value> (<unit>)".
        if (returndata == null || "NA".equals(Html.fromHtml(returndata).toString())){
            tv.setText(returndata == null ? ""
                    : Html.fromHtml(returndata).toString());
        }else {
            tv.setText(returndata == null ? ""
                    : GlobalUnitAndValue.returnData(Html.fromHtml(returndata)
                    .toString()) + " (" + GlobalUnitAndValue.returnUnit(Html.fromHtml(returndata)
                    .toString()) + ")");
        }
    }


}
