/*
 * Binds plants into rows and makes each row's text view open PowerStationInfo3Activity for that
 * plant. It passes the plant's SN, name and image URL, plus a jump value of jumpAlarm, as extras.
 * Rows whose item view has no text view get neither data nor a click listener.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;

import java.util.List;

/**
 * 作用：电站Fragment基础适配器
 */
public class BasePowerAdapter extends BaseMyPlantAdapter<PlantList> {

    public BasePowerAdapter(Context mContext, List<PlantList> mList) {
        super(mContext, mList);
    }

    @Override
    protected void setDataOther(BaseItemViewIntf mView, int position) {
        final PlantList plantList = mList.get(position);
        if (mView.getTextView() != null) {
            mView.setData(plantList);
            // The listener captures this row's plantList, and a rebind replaces it, so a recycled
            // row always opens the plant it currently shows.
            mView.getTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PowerStationInfo3Activity.class);
                    if (plantList != null) {
                        intent.putExtra("plantsn", plantList.getPlantSN());
                        intent.putExtra("plantName", plantList.getPlantName());
                        intent.putExtra("imgUrl", plantList.getImageUrl());
                        intent.putExtra("jump", "jumpAlarm");
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
