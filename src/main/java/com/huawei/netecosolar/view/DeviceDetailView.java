/*
 * Shows the devices picked for a new station as an editable list: one row per device, with its
 * serial, an editable name and an editable series value, and a clear icon for each editable field.
 * The list arrives through the constructor or setDetailView. It is pushed into the adapter when
 * the view is built and again each time the fragment is shown. As rows are bound, getView stores
 * each row's widgets and position in deviceMassageEdi, which getObject hands to callers and which
 * the clear icons use to find their row. Series input outside 0 to 1000000 is wiped and explained
 * in a dialog.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.store.ConvertUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.base.MyBaseAdapter;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加新子设备详情界面
 *
 */
public class DeviceDetailView extends BaseFragment {
    private ListView deviceMessage;
    DeviceMessageAdapter deviceMessageAdapter;
    private Context context;
    private List<DeviceList> choiceDevicelist;
    /**
     * Each entry is one recorded row, in this order: serial TextView, name EditText, series
     * EditText, name clear icon, series clear icon, then the Integer position. Code reads these by
     * index 0 to 5, so the order must not change.
     */
    private List<List<Object>> deviceMassageEdi = new ArrayList<>();
    private LinearLayout mainLayoutLL;

    /**
     * Keeps the given list by reference; a null list is replaced with an empty one when the
     * adapter is built.
     */
    public DeviceDetailView(List<DeviceList> choiceDevicelist) {
        this.choiceDevicelist = choiceDevicelist;
    }

    /**
     * Used when the system recreates the fragment; the list then starts empty.
     */
    public DeviceDetailView() {
    }

    /**
     * Only stores the list; the rows change the next time the fragment is shown, through
     * onHiddenChanged.
     */
    public void setDetailView(List<DeviceList> choiceDevicelist) {
        this.choiceDevicelist = choiceDevicelist;
    }

    /**
     * On becoming visible the adapter is emptied and refilled from choiceDevicelist, so a list set
     * meanwhile replaces the old rows. deviceMassageEdi is not cleared here, so entries recorded
     * for earlier rows stay.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            deviceMessageAdapter.setNullList();
            deviceMessageAdapter.addList(choiceDevicelist);
        }
    }

    private void initView() {
        deviceMessage = (ListView) mFragmentView.findViewById(R.id.deviceMessage);
    }

    /**
     * A fresh adapter is made on each call, so refreashData rebinds the whole list from scratch.
     */
    private void inputDeviceMassage() {
        if (null == choiceDevicelist) {
            choiceDevicelist = new ArrayList<>();
        }
        deviceMessageAdapter = new DeviceMessageAdapter(context);
        deviceMessageAdapter.addList(choiceDevicelist);
        deviceMessage.setAdapter(deviceMessageAdapter);
    }


    /**
     * 加载多分辨率的xml
     *
     * @Title: onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mst.adjustView scales the root layout before the content is built and the view is
        // returned.
        mFragmentView = inflater.inflate(R.layout.device_detail, container, false);
        mainLayoutLL = (LinearLayout) mFragmentView.findViewById(R.id.deviceDetail);
        mst.adjustView(mainLayoutLL);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        // context must be set before the adapter is created, because getView inflates rows with
        // it. initView must run before inputDeviceMassage, which sets the adapter on the ListView
        // that initView finds. Clearing deviceMassageEdi drops widget references left from an
        // earlier view.
        context = getActivity();
        initView();
        deviceMassageEdi.clear();
        refreashData();
    }

    @Override
    public void refreashData() {
        inputDeviceMassage();
    }

    /**
     * Returns the live list rather than a copy, so callers also see rows recorded later and read
     * widgets by the index order described for deviceMassageEdi.
     */
    public List<List<Object>> getObject() {
        return deviceMassageEdi;
    }

    /**
     * Binds DeviceList items to rows and records each row's widgets for the outer fragment.
     */
    class DeviceMessageAdapter extends MyBaseAdapter<DeviceList> {
        public DeviceMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            List<Object> row = new ArrayList<Object>();
            View view = convertView;
            DeviceList mDevice = (DeviceList) getItem(position);

            // Position tags are set only when a row view is first inflated, so a recycled view
            // keeps the position it was inflated with. The delete icons use that tag to pick their
            // row. The text watchers, also added once here, work on this view's own fields.
            if (view == null) {
                view = LayoutInflater.from(DeviceDetailView.this.context).inflate(R.layout.new_power_station_des_list, null);
                holder = new ViewHolder();
                holder.devicesn = (TextView) view.findViewById(R.id.devicesn);
                holder.deviceName = (EditText) view.findViewById(R.id.deviceName);
                holder.series = (EditText) view.findViewById(R.id.series);
                holder.deleteDeviceName = (ImageView) view.findViewById(R.id.delete_devicename);
                holder.deleteSeries = (ImageView) view.findViewById(R.id.delete_series);
                holder.devicesn.setFocusableInTouchMode(false);
                view.setTag(holder);
                holder.deviceName.setTag(position);
                holder.series.setTag(position);
                holder.deleteDeviceName.setTag(position);
                holder.deleteSeries.setTag(position);
                holder.deviceName.addTextChangedListener(new MyTextWatcher(holder));
                holder.series.addTextChangedListener(new MySeriesTextWatcher(holder));
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A row is recorded only when the list is empty, or when its size equals position and
            // no entry has that position yet, so entry i belongs to position i. Example: with
            // three devices bound in order, positions 0, 1 and 2 arrive while the size is 0, 1 and
            // 2, and each is added. A later call for position 1 finds size 3 and adds nothing.
            if (deviceMassageEdi.isEmpty()) {
                row.add(holder.devicesn);
                row.add(holder.deviceName);
                row.add(holder.series);
                row.add(holder.deleteDeviceName);
                row.add(holder.deleteSeries);
                row.add(position);
                deviceMassageEdi.add(row);
            } else if (deviceMassageEdi.size() == position) {
                Boolean recorded = false;
                for (int i = 0; i < deviceMassageEdi.size(); i++) {
                    // Index 5 holds the position boxed as an Integer, read back through toString
                    // and parseInt.
                    if (Integer.parseInt(deviceMassageEdi.get(i).get(5).toString()) == position) {
                        recorded = true;
                        break;
                    }
                }
                if (!recorded) {
                    row.add(holder.devicesn);
                    row.add(holder.deviceName);
                    row.add(holder.series);
                    row.add(holder.deleteDeviceName);
                    row.add(holder.deleteSeries);
                    row.add(position);
                    deviceMassageEdi.add(row);
                }
            }
            setDeviceText(holder.devicesn, holder.deviceName, mDevice);
            // The name clear icon follows the stored device name; the series icon is left to its
            // text watcher.
            seaView(holder.deleteDeviceName, mDevice);
            // Listeners are set on each bind and replace the previous ones. The icon's tag, not
            // the position bound now, picks the row.
            holder.deleteDeviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dochage(view);
                }
            });
            holder.deleteSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dochageSeries(view);
                }
            });
            setMultiScreen(parent);
            return view;
        }

        /**
         * Shows the icon only for a non-null, non-empty device name.
         */
        private void seaView(ImageView deleteDeviceName, DeviceList mDevice) {
            if (null != mDevice.getDeviceName() && !"".equals(mDevice.getDeviceName())) {
                deleteDeviceName.setVisibility(View.VISIBLE);
            } else {
                deleteDeviceName.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the clicked icon's tag as the index into deviceMassageEdi: entry 2 is the series
         * field and entry 4 its icon. Emptying the field also fires MySeriesTextWatcher.
         */
        private void dochageSeries(View view) {
            ((EditText) deviceMassageEdi.get((int) view.getTag()).get(2)).setText("");
            ((ImageView) deviceMassageEdi.get((int) view.getTag()).get(4)).setVisibility(View.GONE);
        }

        /**
         * Same lookup as dochageSeries, with entry 1 for the name field and entry 3 for its icon.
         */
        private void dochage(View view) {
            ((EditText) deviceMassageEdi.get((int) view.getTag()).get(1)).setText("");
            ((ImageView) deviceMassageEdi.get((int) view.getTag()).get(3)).setVisibility(View.GONE);
        }

        /**
         * Landscape uses the horizontal scaler and every other orientation uses the vertical one.
         */
        private void setMultiScreen(ViewGroup parent) {
            // The orientation is read from the activity held in GlobalStore, not from this
            // fragment, and the parent is rescaled on every getView call.
            MultiScreenTool mst = (GlobalStore.getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? MultiScreenTool
                    .singleTonHolizontal() : MultiScreenTool.singleTonVertical();
            mst.adjustView(parent);
        }

        private void setDeviceText(TextView devicesn, TextView deviceName, DeviceList mDevice) {
            // Both values are parsed as HTML, so markup in a serial or name is rendered rather
            // than shown literally. A missing name shows as empty text.
            devicesn.setText(Html.fromHtml(mDevice.getDeviceSn()));
            deviceName.setText(mDevice.getDeviceName() == null ? "" : Html.fromHtml(mDevice.getDeviceName()));
        }

        /**
         * Created once per inflated row and kept as the row view's tag; the watchers hold it to
         * reach their own row's icons.
         */
        public class ViewHolder {
            public TextView devicesn;
            public EditText deviceName;
            public EditText series;
            private ImageView deleteDeviceName;
            private ImageView deleteSeries;
        }

        private class MyTextWatcher implements TextWatcher {
            private ViewHolder holder;

            public MyTextWatcher(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //无需处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s + "" turns the text into a String for the check, and empty text hides the
                // clear icon.
                if (StringUtils.isNullSting(s + "")) {
                    holder.deleteDeviceName.setVisibility(View.GONE);
                } else {
                    holder.deleteDeviceName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //无需处理
            }
        }

        private class MySeriesTextWatcher implements TextWatcher {
            private ViewHolder holder;

            public MySeriesTextWatcher(ViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //无需处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNullSting(s + "")) {
                    holder.deleteSeries.setVisibility(View.GONE);
                    // Empty series shows the allowed range as a hint.
                    holder.series.setHint(getString(R.string.validate_range1));
                } else {
                    // With -1.0 given as the fallback, any result below 0 or above 1000000 clears
                    // the field and opens a dialog. For example, "500" stays and "1000001" is
                    // cleared. Clearing the field re-enters this watcher with empty text.
                    if (0 > ConvertUtil.convertToDouble(s.toString(), -1.0)
                            || ConvertUtil.convertToDouble(s.toString(), -1.0) > 1000000) {
                        holder.series.setText("");
                        showDialog(DeviceDetailView.this.context.getString(R.string.validate_range1));
                    }
                    holder.deleteSeries.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //无需处理
            }
        }

    }

    /**
     * The dialog cannot be closed by touching outside it or by back; it ends through its own
     * okClick, which here only calls the base version.
     */
    private void showDialog(String msg) {
        MyOwnDialog ownDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), msg) {
            public void okClick() {
                super.okClick();
            }
        };
        ownDialog.setCanceledOnTouchOutside(false);
        ownDialog.setCancelable(false);
        ownDialog.show();
    }
}
