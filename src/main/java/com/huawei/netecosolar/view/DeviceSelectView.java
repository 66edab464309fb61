/*
 * Fragment screen for registering a device by serial number (SN) and name, and for listing the
 * devices returned for the site. The SN can be typed in or filled from a camera scan. Tapping the
 * add control runs RegisterThread on a background executor, and handlerGegisterInverterDetail then
 * acts on the stored result code. The list loads the same way: PowerAlarmThread fills
 * newPowerTempArrayList in the background, and handlerShowNewPowerList copies it into newPowerList
 * and refreshes the adapter. Errors and the camera-permission prompt share one dialog that cannot
 * be cancelled.
 */
package com.huawei.netecosolar.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.DeviceList;
import com.huawei.netecosolar.domain.RegisterInverterInfo;
import com.huawei.netecosolar.domain.componentization.CustomView;
import com.huawei.netecosolar.permission.PermissionUtil;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.DeviceAccessFremgentControl;
import com.huawei.netecosolar.ui.adapter.BaseNewPowerAdapter;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.fragent.DeviceAccessFragentActivity;
import com.huawei.netecosolar.ui.fragent.NewPowerFragentActivity;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.DataIgnorePoint;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.PullParseUtil;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.util.StringUtils;
import com.huawei.netecosolar.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class DeviceSelectView extends BaseFragment implements View.OnClickListener {

	private ListView device;

	private EditText entryInputEt;

	private EditText deviceName;

	private ImageView entryScanLl;

	private TextView deviceNameImg;

	private RelativeLayout rlNoData;

	private Context mContext;

	private DeviceAccessFremgentControl newPowerControl;

	private BaseNewPowerAdapter newPowerAdapter;

	private RelativeLayout devicelayout;

	/**
	 * 临时的电站数据集合
	 */
	private List<DeviceList> newPowerTempArrayList = new ArrayList<DeviceList>();
	/**
	 * 最终显示的电站数据集合
	 */
	private List<DeviceList> newPowerList = new ArrayList<DeviceList>();

	private PowerAlarmThread powerAlarmThread;

	private RegisterThread registerThread;

	/**
	 * Reset to false at the start of each list load. While it is true, sendDataMsg does not send
	 * the list refresh message.
	 */
	private boolean isCancleOper = false;

	/**
	 * SN of the last device that registered with result "360", with commas passed through
	 * DataIgnorePoint.changeComma. It is handed to the adapter each time the list is shown.
	 */
	private String snName;

	private LinearLayout sNLyout;

	private LinearLayout scann;

	private LinearLayout deviceNameLy;

	private ImageView scannSn;

	private ImageView deleteAdd;

	private LinearLayout deviceLyout;

	/**
	 * Set when the camera permission is missing, so that OK on the next dialog opens the app's
	 * settings screen. It is cleared by that OK or by a later check that finds the permission
	 * granted.
	 */
	private boolean isGetPermission = false;

	private NewPowerFragentActivity newActivity;

	private DeviceAccessFragentActivity activity;
	/**
	 * Written by RegisterThread on a worker thread and read by handlerGegisterInverterDetail. It
	 * stays null until the first registration call returns.
	 */
	RegisterInverterInfo registerInverterInfo;

	/**
	 * 如果界面取消刷新
	 * 
	 * @param msg
	 */
	public void handlerCancelMsg(Message msg) {
		showDialog(mContext.getString(R.string.operation_cancle_msg));
	}

	public void handlerGegisterInverterMessageFailed(Message msg){
		// Shows a dialog only when GlobalStore flags a failed connection; otherwise this message
		// produces no feedback.
		if (GlobalStore.getIsContectFail()) {
			showDialog(getResources().getString(R.string.connect_server_failed));
		}
		
	}

	public DeviceSelectView(DeviceAccessFragentActivity activity, NewPowerFragentActivity newActivity) {
		this.activity = activity;
		this.newActivity = newActivity;
	}

	/**
	 * 连接失败
	 * 
	 * @param msg
	 */
	public void handlerConnectFail(Message msg) {
		showDialog(getString(R.string.connect_server_failed));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.device_select, container, false);
		devicelayout = (RelativeLayout) mFragmentView.findViewById(R.id.devicelayout);
		mst.adjustView(devicelayout);
		initFragmentView(inflater, container);
		return mFragmentView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_asset_entry_scan_ll:
			// The permission is checked against GlobalStore's current activity, not the fragment's
			// host. When it is granted the scanner opens; otherwise the flag is set so that OK on
			// the dialog leads to app settings.
			if (activity != null || newActivity != null) {
				int permission = GlobalStore.getCurrentActivity().getPackageManager()
						.checkPermission(Manifest.permission.CAMERA, GlobalStore.getCurrentActivity().getPackageName());

				if (permission == PackageManager.PERMISSION_GRANTED) {
					isGetPermission = false;
					this.goCaptureActivity(activity, newActivity);
				} else {
					isGetPermission = true;
					showDialog(getString(R.string.allow_camera_permission));
				}
			}
			break;
		case R.id.deviceNameImg:
			// Registration starts only when both the SN and the device name are non-empty. A
			// missing value in either field shows the same error text.
			if (!("" + entryInputEt.getText()).equals(null) && !"".equals("" + entryInputEt.getText())) {
				if (!("" + deviceName.getText()).equals(null) && !"".equals("" + deviceName.getText())) {
					registerInverter();
				} else {
					showDialog(getResources().getString(R.string.msg_device_error_314));
				}

			} else {
				showDialog(getResources().getString(R.string.msg_device_error_314));
			}
			break;
		case R.id.delete_scann:
			// Clearing the text also fires the field's TextWatcher, which hides this clear icon
			// again.
			entryInputEt.setText("");
			break;
		case R.id.delete_add:
			deviceName.setText("");
			break;
		}
	}

	/**
	 * 扫描二维码
	 * 
	 * @param activity
	 * @param newActivity
	 */
	private void goCaptureActivity(DeviceAccessFragentActivity activity, NewPowerFragentActivity newActivity) {
		// Uses activity if set, otherwise newActivity. With both null no scan is started. Starting
		// from the fragment sends the result back to this fragment's onActivityResult.
		FragmentActivity fromActivity = activity;
		if (activity == null) {
			fromActivity = newActivity;
		}
		if (fromActivity != null) {
			Intent intent = new Intent(fromActivity, CaptureActivity.class);
			startActivityForResult(intent, 11);
		}

	}

	String codedeviceSN;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理扫描结果（在界面上显示）
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 12 carries the scanned SN in the "deviceSN" extra, which fills the SN field;
		// 13 carries no data. Both reset GlobalStore's current activity to the host, preferring
		// activity over newActivity. The request code is not checked.
		if (resultCode == 12) {
			if (activity != null) {
				GlobalStore.setCurrentActivity(activity);
			} else {
				if (newActivity != null) {
					GlobalStore.setCurrentActivity(newActivity);
				}
			}

			Bundle bundle = data.getExtras();
			codedeviceSN = bundle.getString("deviceSN");
			entryInputEt.setText(codedeviceSN);
		}
		if (resultCode == 13) {
			if (activity != null) {
				GlobalStore.setCurrentActivity(activity);
			} else {
				if (newActivity != null) {
					GlobalStore.setCurrentActivity(newActivity);
				}
			}
		}

	}

	private void initView() {
		device = (ListView) mFragmentView.findViewById(R.id.device);
		entryInputEt = (EditText) mFragmentView.findViewById(R.id.layout_asset_entry_input_et);
		entryScanLl = (ImageView) mFragmentView.findViewById(R.id.layout_asset_entry_scan_ll);
		deviceName = (EditText) mFragmentView.findViewById(R.id.deviceName);
		deviceNameImg = (TextView) mFragmentView.findViewById(R.id.deviceNameImg);
		rlNoData = (RelativeLayout) mFragmentView.findViewById(R.id.rl_no_data);
		sNLyout = (LinearLayout) mFragmentView.findViewById(R.id.SNLyout);
		scann = (LinearLayout) mFragmentView.findViewById(R.id.scann);
		deviceNameLy = (LinearLayout) mFragmentView.findViewById(R.id.deviceNameLy);
		scannSn = (ImageView) mFragmentView.findViewById(R.id.delete_scann);
		deleteAdd = (ImageView) mFragmentView.findViewById(R.id.delete_add);
		deviceLyout = (LinearLayout) mFragmentView.findViewById(R.id.deviceLyout);
		// The list container starts hidden; showPowerStationList shows it only once the list has
		// entries.
		deviceLyout.setVisibility(View.GONE);
		entryScanLl.setOnClickListener(this);
		deviceNameImg.setOnClickListener(this);
		scannSn.setOnClickListener(this);
		deleteAdd.setOnClickListener(this);

		// When the isHideC00BeforeData preference is true, the SN, device-name and scan rows are
		// all hidden. It defaults to false, so the rows normally show.
		boolean isHideC00Before = SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false);
		if (isHideC00Before) {
			sNLyout.setVisibility(View.GONE);
			deviceNameLy.setVisibility(View.GONE);
			scann.setVisibility(View.GONE);
		}
		// Shows the SN clear icon only while the trimmed text is non-empty; for example, "  "
		// counts as empty, so the icon is hidden and the hint is reset.
		entryInputEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (StringUtils.isNullSting(s.toString().trim())) {
					scannSn.setVisibility(View.GONE);
					entryInputEt.setHint(getString(R.string.sn));
				} else {
					scannSn.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		deviceName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (StringUtils.isNullSting(s.toString().trim())) {
					deleteAdd.setVisibility(View.GONE);
					deviceName.setHint(getString(R.string.device_name));
				} else {
					deleteAdd.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Runs after a list load. It copies the loaded data into the shown list first, then updates
	 * visibility and the adapter.
	 */
	public void handlerShowNewPowerList(Message msg) {
		setPowerStationListData();
		showPowerStationList();

	}

	/**
	 * 设置显示电站列表视图
	 */
	private void showPowerStationList() {
		// An empty list hides both the list and its container, while the no-data layout is set to
		// INVISIBLE rather than VISIBLE.
		if (newPowerList.isEmpty()) {
			device.setVisibility(View.GONE);
			deviceLyout.setVisibility(View.GONE);
			rlNoData.setVisibility(View.INVISIBLE);
		} else {
			device.setVisibility(View.VISIBLE);
			deviceLyout.setVisibility(View.VISIBLE);
			rlNoData.setVisibility(View.GONE);

		}
		// The adapter is built once, on newPowerList itself. Later calls only refresh it with the
		// same list and the current snName.
		if (newPowerAdapter == null) {
			newPowerAdapter = new BaseNewPowerAdapter(mContext, newPowerList);
			newPowerAdapter.setSnName(snName);
			// The item view name comes from the parsed layout description of the current activity
			// class: container "lv_newpower", child node "1".
			PullParseUtil pull = PullParseUtil.getInstance();
			CustomView innerview = (CustomView) pull
					.getCurrentActivity(mContext.getApplicationContext(), mContext.getClass().getName())
					.getContainView("lv_newpower").getCustomViewMap().get("1");// 获取ListView中的子View节点信息（id为"1"那些）
			String name = innerview.getName();
			newPowerAdapter.setItemViewName(name);
			device.setAdapter(newPowerAdapter);
		} else {
			newPowerAdapter.setSnName(snName);
			newPowerAdapter.myNotifyDataSetChanged(newPowerList);
		}
	}

	private void setPowerStationListData() {
		// Copies the entries rather than sharing the list, so the worker can clear and refill the
		// temp list without changing what the adapter holds.
		int dataNum = newPowerTempArrayList.size();
		newPowerList.clear();
		for (int i = 0; i < dataNum; i++) {
			newPowerList.add(newPowerTempArrayList.get(i));
		}
	}

	/**
	 * 展示进度条
	 */
	private void displyProgress() {
		ProgressUtil.show(getResources().getString(R.string.loading_msg),
				newPowerControl.getHandlerUtil().setCancleListener());
	}

	private class PowerAlarmThread implements Runnable {

		public PowerAlarmThread() {

		}

		@Override
		public void run() {
			// The order matters. The progress is shown and the cancel flag and temp list are reset
			// before fetching, and the refresh message goes out only after the fetch has filled
			// the temp list.
			displyProgress();
			isCancleOper = false;
			newPowerTempArrayList.clear();
			getSiteNewPowerListFun();
			sendDataMsg();
		}

	}

	@SuppressLint("NewApi")
	private void getSiteNewPowerListFun() {
		List<DeviceList> tempList = handleGetInput();
		// A connection failure flagged in GlobalStore sends the failure message instead and leaves
		// the temp list empty. sendDataMsg still runs afterwards.
		if (!GlobalStore.getIsContectFail()) {
			if (tempList != null && !tempList.isEmpty()) {
				newPowerTempArrayList.addAll(tempList);
			}
		} else {
			newPowerControl.sendConnectFailed();
		}
	}

	private List<DeviceList> handleGetInput() {
		return newPowerControl.getSiteNewPowerArrybean();
	}

	private void sendDataMsg() {
		if (!isCancleOper) {
			newPowerControl.sendnEWPowerRefushAlarmList();
		}
	}

	private void startThread() {
		if (powerAlarmThread != null) {
			powerAlarmThread = null;
		}
		powerAlarmThread = new PowerAlarmThread();
		// Each call creates a new single-thread executor; an earlier task is not cancelled, only
		// its reference is dropped.
		Executors.newSingleThreadExecutor().submit(powerAlarmThread);
	}

	@Override
	protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
		mContext = this.getActivity();

		newPowerControl = new DeviceAccessFremgentControl(this, communicator);

		initView();

		refreashData();
	}

	@Override
	public void refreashData() {
		startThread();
	}

	/**
	 * failMessage is checked before the result code. "360" means success: the entered SN is saved
	 * as snName before the fields are cleared, and the list is reloaded so the adapter gets it.
	 * "361" to "367" each show their own text, and any other code shows nothing.
	 */
	public void handlerGegisterInverterDetail(Message msg) {
		if (registerInverterInfo.getFailMessage() != null) {
			showDialog(registerInverterInfo.getFailMessage());
		} else if ("360".equals(registerInverterInfo.getResult())) {
			snName = entryInputEt.getText() == null ? "" : DataIgnorePoint.changeComma(entryInputEt.getText().toString());
			entryInputEt.setText("");
			deviceName.setText("");
			startThread();
		} else if ("361".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_361));
		} else if ("362".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_362));
		} else if ("363".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_363));
		} else if ("364".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_364));
		} else if ("365".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_365));
		} else if ("366".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_366));
		} else if ("367".equals(registerInverterInfo.getResult())) {
			showDialog(getResources().getString(R.string.device_regist_367));
		}
	}

	private void registerInverter() {
		if (registerThread != null) {
			registerThread = null;
		}
		registerThread = new RegisterThread();
		// As with list loads, every registration gets a fresh single-thread executor.
		Executors.newSingleThreadExecutor().submit(registerThread);
	}

	private class RegisterThread implements Runnable {

		public RegisterThread() {

		}

		@Override
		public void run() {
			// Both fields are read on the worker thread, with commas passed through
			// DataIgnorePoint.changeComma; a null text is sent as an empty string.
			Bundle bundle = new Bundle();
			bundle.putString("deviceSN",
					entryInputEt.getText() == null ? "" : DataIgnorePoint.changeComma(entryInputEt.getText().toString()));
			bundle.putString("deviceName",
					deviceName.getText() == null ? "" : DataIgnorePoint.changeComma(deviceName.getText().toString()));
			ProgressUtil.show(getString(R.string.loading_msg), newPowerControl.getHandlerUtil().setCancleListener());
			// The result is kept in the field so that handlerGegisterInverterDetail can read it
			// afterwards.
			registerInverterInfo = newPowerControl.getAddRegisterInverterData(bundle);
			newPowerControl.dealAddRegisterInverterData(registerInverterInfo);
		}

	}
	
	/**
	 * Returns null until the list has been shown once; after that, it returns the adapter's
	 * choiceDevicelist.
	 */
	public List<DeviceList> getDeviceList() {
		if (newPowerAdapter == null) {
			return null;
		}
		return newPowerAdapter.choiceDevicelist;
	}

	/**
	 * The dialog closes only through OK. When isGetPermission is set, OK opens the app detail
	 * settings for GlobalStore's current activity and clears the flag, so the settings open once
	 * per prompt.
	 */
	private void showDialog(String msg) {
		MyOwnDialog myOwnDialog = new MyOwnDialog(mContext, msg) {
			@Override
			public void okClick() {

				if (DeviceSelectView.this.isGetPermission) {
					DeviceSelectView.this.isGetPermission = false;
					PermissionUtil.getAppDetailSettingIntent(GlobalStore.getCurrentActivity());
				}

				super.okClick();
			}
		};
		myOwnDialog.setCanceledOnTouchOutside(false);
		myOwnDialog.setCancelable(false);
		myOwnDialog.show();
	}

}
