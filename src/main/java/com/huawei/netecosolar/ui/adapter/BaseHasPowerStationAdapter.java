/*
 * Shows a single-choice list of plants in which at most one row carries the checked drawable.
 * checked holds the chosen position, or -1 for none, and plantSN holds the chosen plant's SN, or
 * empty for none. The checkbox listener updates both and calls notifyDataSetChanged, so every
 * visible row redraws its drawable from checked.
 */
package com.huawei.netecosolar.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.CompoundButton;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PlantList;
import com.huawei.netecosolar.intf.BaseItemViewIntf;

import java.util.List;

public class BaseHasPowerStationAdapter extends BaseMyPlantAdapter<PlantList> {

    public  String plantSN = "";
    public int checked = -1;
    public void setPowerChecked(int checked){
        this.checked = checked;
    }
    public BaseHasPowerStationAdapter(Context mContext, List<PlantList> mList) {
        super(mContext, mList);
    }


    @Override
    protected void setDataOther(BaseItemViewIntf mView, final int position) {
        final PlantList plantList = mList.get(position);
        mView.setData(plantList);
        // A new listener replaces the old one on every bind, so a recycled checkbox always acts
        // for its current position and plant.
        mView.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    plantSN = plantList.getPlantSN();
                    setPowerChecked(position);
                    buttonView.setChecked(false);
                }else{
                    plantSN = "";
                    setPowerChecked(-1);
                }
                notifyDataSetChanged();
            }
        });

        // The drawable, not the checkbox state, shows the choice: only the row whose position
        // equals checked gets npslist_true.
        if(checked == position){
            mView.getCheckBox().setButtonDrawable(mContext.getResources().getDrawable(R.drawable.npslist_true));
        }else{
            mView.getCheckBox().setButtonDrawable(mContext.getResources().getDrawable(R.drawable.npslist_false));
        }
    }
}
