/*
 * Shows a multi-select device list whose chosen devices live in choiceDevicelist, outside the
 * recycled views. Each bind attaches a listener that adds or removes the row's device and swaps
 * the checkbox drawable. It then sets the box from that list, and checks it again when the device
 * SN equals snName.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseNewPowerAdapter extends BaseMyPlantAdapter<DeviceList> {

    /**
     * Public so callers can read the selection. contains and remove rely on DeviceList equality,
     * and the add path keeps each device in the list at most once.
     */
    public List<DeviceList> choiceDevicelist = new ArrayList<DeviceList>();

    private String snName;

    public void setSnName(String snName) {
        this.snName = snName;
    }

    public BaseNewPowerAdapter(Context mContext, List<DeviceList> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        final DeviceList deviceList = mList.get(position);
        if (mView != null) {
            mView.setData(deviceList);
            // The listener is set before setCheckBoxCHecked, so a preselected box fires it. Its
            // device then lands in choiceDevicelist, once, with the checked drawable.
            mView.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setButtonDrawable(R.drawable.npslist_true);
                        if (!choiceDevicelist.contains(deviceList)) {
                            choiceDevicelist.add(deviceList);
                        }
                    } else {
                        buttonView.setButtonDrawable(R.drawable.npslist_false);
                        choiceDevicelist.remove(deviceList);
                    }
                }
            });
            // A recycled box shows this device's own choice, not that of its last row.
            mView.getCheckBox().setChecked(choiceDevicelist.contains(deviceList));
            setCheckBoxCHecked(mView.getCheckBox(), deviceList);

        }
    }

    /**
     * This only ever checks the box, never unchecks it, and runs on every bind, so the device
     * matching snName is checked and re-added each time its row is bound. A null device SN never
     * matches.
     */
    private void setCheckBoxCHecked(CheckBox checkBox, DeviceList deviceList) {
        String deviceListSN = deviceList.getDeviceSn();
        //已选的sn与当前设备sn一致时勾选
        if (!StringUtils.isNullSting(snName)) {

            if (snName.equals(deviceListSN)) {
                checkBox.setChecked(true);
            }
        }
    }

}
