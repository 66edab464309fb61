/*
 * Binds SeriesData rows that show a device name and a string power, reusing row widgets through a
 * ViewHolder stored as the row's tag. After each row is bound, the whole parent list is adjusted
 * with the MultiScreenTool instance that matches the current activity's requested orientation.
 */
package com.huawei.netecosolar.ui.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.SeriesData;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

public class SeriesAdapter extends MyBaseAdapter<SeriesData> {
    private Context context;

    public SeriesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesData series = getItem(position);
        ViewHolder holder;
        // A row is inflated only when there is none to reuse; a reused row gets its holder back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.series_item, null);
            holder = new ViewHolder();
            holder.deviceName = (TextView) convertView
                    .findViewById(R.id.deviceName);
            holder.stringPower = (TextView) convertView
                    .findViewById(R.id.stringPower);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are overwritten on every bind, so a reused row shows only the current item.
        setSeriesData(holder.deviceName, holder.stringPower, series);

        // This runs on every getView, so the parent is adjusted again each time a row is bound.
        setMultiScreen(parent);

        return convertView;
    }

    /**
     * Adjusts the list to the current screen orientation.
     */
    private void setMultiScreen(ViewGroup parent) {
        (GlobalStore.getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? MultiScreenTool.singleTonHolizontal()
                : MultiScreenTool.singleTonVertical()).adjustView(parent);
    }

    /**
     * Holds the two text views found once at inflation, so later binds skip findViewById.
     */
    public static class ViewHolder {
        public TextView deviceName = null;
        public TextView stringPower = null;
    }

    private void setSeriesData(TextView deviceName, TextView stringPower,
            SeriesData series) {
        deviceName.setText(series.getDeviceName());
        stringPower.setText(series.getStringPower());
    }
}
