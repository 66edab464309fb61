/*
 * Binds FeInverter items into item views provided by BaseMyPlantAdapter. On each bind, the item's
 * text view is set to open InverterDetailActivity with the inverter's serial, its name and the
 * type "alarm".
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.intf.BaseItemViewIntf;
import com.huawei.netecosolar.ui.activity.InverterDetailActivity;

import java.util.List;

public class InverterAdapter extends BaseMyPlantAdapter<FeInverter>{
    public InverterAdapter(Context context, List<FeInverter> lists) {
        super(context, lists);
    }

    @Override
    protected void setDataOther(final BaseItemViewIntf convertView, int position) {
        // fe is final so the click listener opens the inverter bound at this position.
        final FeInverter fe = mList.get(position);
        if (convertView != null) {
            convertView.setData(fe);
            // Only item views that expose a text view get the click; a null item view is skipped
            // entirely.
            if (convertView.getTextView() != null) {
                convertView.getTextView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext,
                                        InverterDetailActivity.class);
                                // The detail screen receives the inverter through the extras
                                // "inverterSN", "inverterName" and "type".
                                intent.putExtra("inverterSN",
                                        fe.getInverterSN());
                                intent.putExtra("inverterName", fe.getInverterName());
                                intent.putExtra("type", "alarm");
                                mContext.startActivity(intent);
                            }
                        });
            }
        }
    }
}
