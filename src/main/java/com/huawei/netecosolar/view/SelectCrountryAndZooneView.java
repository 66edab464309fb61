/*
 * Full-screen dialog for picking a country or zone from a list of PowerDetail entries, filtered as
 * the user types. The constructor inflates and scales the layout and wires the listeners.
 * reFreshData is the only call that shows the dialog; it supplies the data, title and target
 * EditText and creates or refills the adapter. Typing narrows the list to entries whose text
 * contains the query, and an empty query restores the full list. Picking a row writes its text
 * into the target field, passes its value to the controller's sendBackFresh and closes the dialog.
 */
package com.huawei.netecosolar.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.PowerDetail;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.DeviceAccessFremgentControl;
import com.huawei.netecosolar.ui.adapter.CrountryAndZooneAdapter;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class SelectCrountryAndZooneView implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Full list from the latest reFreshData; searchData filters it.
     */
    List<PowerDetail> mdata;

    private Dialog mDialog;

    private View view;

    private Context mContext;

    private TextView backText, topTitle;

    private EditText contryName;

    private EditText editText;

    private ImageView topBack;

    private CrountryAndZooneAdapter mCrountryAndZooneAdapter;

    private String saveDate;

    private ListView list;

    private DeviceAccessFremgentControl mcontrol;

    /**
     * Reused filter buffer. It is cleared on every search, and the adapter is refilled from it.
     */
    private List<PowerDetail> saveDataToList = new ArrayList<PowerDetail>();

    /**
     * Becomes true after the first reFreshData. Until then the empty-text branch skips the
     * adapter, which does not yet exist.
     */
    Boolean isFirst = false;

    public SelectCrountryAndZooneView(Context context, DeviceAccessFremgentControl control) {
        mContext = context;
        this.mcontrol = control;
        init();
        initView();
        initListenser();
    }

    private void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.new_power_select_lyout, null, false);
        mDialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        GlobalStore.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 清除全屏
        setMultiScreenSelectCrountry(view);
    }

    /**
     * 适配
     */
    private void setMultiScreenSelectCrountry(View view) {
        // Scales the layout with the horizontal tool when the current activity requests landscape,
        // and with the vertical tool otherwise.
        MultiScreenTool mst = GlobalStore.getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? MultiScreenTool
                .singleTonHolizontal() : MultiScreenTool.singleTonVertical();
        mst.adjustView(view);
    }

    private void initView() {
        topBack = (ImageView) view.findViewById(R.id.top_back);
        backText = (TextView) view.findViewById(R.id.back_text);
        topTitle = (TextView) view.findViewById(R.id.top_title);
        contryName = (EditText) view.findViewById(R.id.plantName);
        list = (ListView) view.findViewById(R.id.list_view);

    }

    private void initListenser() {
        topBack.setOnClickListener(this);
        backText.setOnClickListener(this);
        contryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNullSting(s + "")) {

                    // An empty query refills the adapter with the whole list once setup has
                    // happened.
                    if (isFirst) {
                        mCrountryAndZooneAdapter.setNullList();
                        mCrountryAndZooneAdapter.addList(mdata);
                    }

                } else {
                    searchData(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list.setOnItemClickListener(this);

    }

    private void searchData(String contry) {

        saveDataToList.clear();
        for (int i = 0; i < mdata.size(); i++) {
            // Case-sensitive substring match; for example, "an" matches "Japan" but not "Angola".
            if (mdata.get(i).getText().contains(contry)) {
                saveDataToList.add(mdata.get(i));
            }
        }
        mCrountryAndZooneAdapter.setNullList();
        mCrountryAndZooneAdapter.addList(saveDataToList);
    }

    public void reFreshData(String title, EditText ed, List<PowerDetail> data) {

        StatusBarCompat.setWindowStatusBarColor(mDialog, R.color.register);
        // Clearing the field can fire the watcher. This happens while mdata still holds the
        // previous list, but the adapter is refilled with the new data below.
        contryName.setText("");
        contryName.setHint(R.string.plant_country);
        editText = ed;
        mdata = data;
        topTitle.setText(title);
        contryName.clearFocus();
        mDialog.setContentView(view);
        // The adapter is created and attached on the first call. Later calls empty and refill the
        // same adapter.
        if (mCrountryAndZooneAdapter == null) {
            mCrountryAndZooneAdapter = new CrountryAndZooneAdapter(mContext);
            mCrountryAndZooneAdapter.addList(data);
            list.setAdapter(mCrountryAndZooneAdapter);
        } else {
            mCrountryAndZooneAdapter.setNullList();
            mCrountryAndZooneAdapter.addList(data);
        }
        isFirst = true;
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so the position maps to the filtered entry the user
        // tapped.
        PowerDetail powerDetail = (PowerDetail) parent.getAdapter().getItem(position);
        editText.setText(powerDetail.getText());
        contryName.clearFocus();
        // 存储选择的值
        saveDate = powerDetail.getValue();
        // The selected entry's value, not its display text, goes to the controller.
        mcontrol.sendBackFresh(saveDate);
        mDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the back text close the dialog without a selection.
        if (v == topBack || v == backText) {
            mDialog.cancel();
        }
    }

}
