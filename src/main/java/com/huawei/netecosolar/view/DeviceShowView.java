/*
 * Read-only fragment showing one power station's details, looked up by plantsn, together with a
 * list of strings built from device rows the caller passes in. initFragmentView sets up the
 * handler and views first. requestData then fetches the station on a worker thread into
 * queryPowerGroup and hands it to DeviceAccessFremgentControl. handlerHasPowerStation posts
 * REFRESH_VIEW, and refreshView then fills or clears the fields and builds the series list.
 * Connection errors show a dialog that cannot be cancelled.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.QueryPowerGroupInfo;
import com.huawei.netecosolar.domain.SeriesData;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.DeviceAccessFremgentControl;
import com.huawei.netecosolar.ui.adapter.SeriesAdapter;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.owndesin.HintEditext;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.ui.tools.HandlerUtil;
import com.huawei.netecosolar.util.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DeviceShowView extends BaseFragment {
	private static final int REFRESH_VIEW = 1;
	private Handler handler;
	private HandlerUtil handlerUtil;
	private HintEditext groupName;
	private HintEditext smartCity;
	private HintEditext tariff;
	private HintEditext postcode;
	private HintEditext countryName;
	private HintEditext city;
	private HintEditext street;
	private HintEditext currencyUnitName;
	private TextView dtsEnable;
	private ListView stringPowerList;
	private LinearLayout series;
	private RelativeLayout xlssnlayout;
	/**
	 * Each row holds TextViews: index 0 is the device SN, 1 the device name and 2 the string
	 * power. When this is null or empty, the series section is hidden.
	 */
	private List<List<Object>> deviceMassageEdi;
	private String plantsn;
	private Context context;
	private LinearLayout deviceShow;
	/**
	 * Set by the worker in requestData and null until then. A null value makes refreshView clear
	 * the fields.
	 */
	QueryPowerGroupInfo queryPowerGroup = null;
	private DeviceAccessFremgentControl powerControl;

	public DeviceShowView(String plantsn, List<List<Object>> deviceMassageEdi) {
		this.plantsn = plantsn;
		this.deviceMassageEdi = deviceMassageEdi;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.device_show, container, false);
		deviceShow = (LinearLayout) mFragmentView.findViewById(R.id.deviceShow);
		mst.adjustView(deviceShow);
		initFragmentView(inflater, container);
		return mFragmentView;
	}

	public void handlerHasPowerStationFailed(Message msg) {
		showDialog(getString(R.string.connect_server_failed));
	};

	private void initView() {
		groupName = (HintEditext) mFragmentView.findViewById(R.id.groupName);
		// Every info field gets setFocusableInTouchMode(false), so a touch cannot focus it for
		// editing.
		groupName.setFocusableInTouchMode(false);
		smartCity = (HintEditext) mFragmentView.findViewById(R.id.smartCity);
		smartCity.setFocusableInTouchMode(false);
		tariff = (HintEditext) mFragmentView.findViewById(R.id.tariff);
		tariff.setFocusableInTouchMode(false);
		postcode = (HintEditext) mFragmentView.findViewById(R.id.postcode);
		postcode.setFocusableInTouchMode(false);
		countryName = (HintEditext) mFragmentView.findViewById(R.id.countryName);
		countryName.setFocusableInTouchMode(false);
		city = (HintEditext) mFragmentView.findViewById(R.id.city);
		city.setFocusableInTouchMode(false);
		street = (HintEditext) mFragmentView.findViewById(R.id.street);
		street.setFocusableInTouchMode(false);
		currencyUnitName = (HintEditext) mFragmentView.findViewById(R.id.currencyUnitName);
		currencyUnitName.setFocusableInTouchMode(false);
		dtsEnable = (TextView) mFragmentView.findViewById(R.id.dtsEnable);
		stringPowerList = (ListView) mFragmentView.findViewById(R.id.stringPowerList);
		series = (LinearLayout) mFragmentView.findViewById(R.id.series);
		xlssnlayout = (RelativeLayout) mFragmentView.findViewById(R.id.xlssnlayout);
	}

	public void initHandler() {
		Map<Integer, String> handlerMap = new HashMap<Integer, String>();
		// REFRESH_VIEW is the message handlerHasPowerStation sends. The value names refreshView as
		// the method for that message.
		handlerMap.put(REFRESH_VIEW, "refreshView");
		handlerUtil = new HandlerUtil(this, handlerMap);
		handler = handlerUtil.getHandler();
	}

	public void refreshView(Message msg) {
		// The series section's visibility follows the input rows, independent of whether station
		// data arrived.
		if (deviceMassageEdi != null && !deviceMassageEdi.isEmpty()) {
			series.setVisibility(View.VISIBLE);
		} else {
			series.setVisibility(View.GONE);
		}
		if (queryPowerGroup != null) {
			setHasData();
		} else {
			setNoData();
		}
		setDeviceMassageEdi();
	}

	private void setNoData() {
		groupName.setText("");
		smartCity.setText("");
		tariff.setText("");
		postcode.setText("");
		countryName.setText("");
		city.setText("");
		street.setText("");
		dtsEnable.setText("");
		// Empties the station fields and hides the DST row.
		xlssnlayout.setVisibility(View.GONE);
	}

	private void setHasData() {

		// Each non-null value goes through Html.fromHtml, so markup and entities in the stored
		// text are decoded; a null value shows as empty.
		groupName.setText(queryPowerGroup.getGroupName() == null ? "" : Html.fromHtml(queryPowerGroup.getGroupName()));
		smartCity.setText(queryPowerGroup.getSmartCity() == null ? "" : Html.fromHtml(queryPowerGroup.getSmartCity()));
		tariff.setText(queryPowerGroup.getTariff() == null ? "" : Html.fromHtml(queryPowerGroup.getTariff()));
		postcode.setText(queryPowerGroup.getPostCode() == null ? "" : Html.fromHtml(queryPowerGroup.getPostCode()));
		countryName
				.setText(queryPowerGroup.getCountryName() == null ? "" : Html.fromHtml(queryPowerGroup.getCountryName()));
		city.setText(queryPowerGroup.getCity() == null ? "" : Html.fromHtml(queryPowerGroup.getCity()));
		street.setText(queryPowerGroup.getStreet() == null ? "" : Html.fromHtml(queryPowerGroup.getStreet()));
		currencyUnitName.setText(queryPowerGroup.getCurrencyUnitName() == null ? ""
				: Html.fromHtml(queryPowerGroup.getCurrencyUnitName()));
		// The DST row is hidden when the value is null or empty. A decoded value of "1" shows the
		// enabled text, and any other value, such as "0", shows the disabled text.
		if (queryPowerGroup.getDstEnable() != null && !"".equals(queryPowerGroup.getDstEnable())) {
			if ("1".equals(Html.fromHtml(queryPowerGroup.getDstEnable()).toString())) {
				xlssnlayout.setVisibility(View.VISIBLE);
				dtsEnable.setText(getResources().getString(R.string.dstEnable));
			} else {
				xlssnlayout.setVisibility(View.VISIBLE);
				dtsEnable.setText(getResources().getString(R.string.dstDisEnable));
			}
		} else {
			xlssnlayout.setVisibility(View.GONE);
		}
	}

	private void setDeviceMassageEdi() {
		List<SeriesData> datas = new ArrayList<SeriesData>();
		// An adapter is attached only when rows exist; with no rows, the list is left as it was.
		if (deviceMassageEdi != null && !deviceMassageEdi.isEmpty()) {
			for (int i = 0; i < deviceMassageEdi.size(); i++) {
				SeriesData seriesData = new SeriesData();
				// The casts require each row to hold at least three TextViews, read as column 2
				// for power, 0 for SN and 1 for name.
				seriesData.setStringPower(((TextView) deviceMassageEdi.get(i).get(2)).getText().toString());
				seriesData.setDevicesn(((TextView) deviceMassageEdi.get(i).get(0)).getText().toString());
				seriesData.setDeviceName(((TextView) deviceMassageEdi.get(i).get(1)).getText().toString());
				datas.add(seriesData);

			}
			SeriesAdapter adapter = new SeriesAdapter(context);
			adapter.addList(datas);
			stringPowerList.setAdapter(adapter);
		}

	}

	@Override
	protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
		context = this.getActivity();
		// initHandler runs before refreashData, so the handler exists by the time
		// handlerHasPowerStation posts the refresh. context is set first because
		// setDeviceMassageEdi passes it to the series adapter.
		initHandler();
		initView();
		powerControl = new DeviceAccessFremgentControl(this, communicator);
		refreashData();
	}

	@Override
	public void refreashData() {
		requestData();
	}

	private void requestData() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Runs on a fresh single-thread executor. The control receives whatever was
				// fetched, including null.
				ProgressUtil.show(getString(R.string.loading_msg), powerControl.getHandlerUtil().setCancleListener());
				queryPowerGroup = powerControl.getPowerStattionData(plantsn);
				powerControl.dealWithPowerStattionData(queryPowerGroup);
			}
		};
		Executors.newSingleThreadExecutor().submit(task);
	}

	/**
	 * Does not touch views itself; it posts REFRESH_VIEW so that refreshView runs through the
	 * handler.
	 */
	public void handlerHasPowerStation(Message msg) {
		handler.sendEmptyMessage(DeviceShowView.REFRESH_VIEW);
	};

	private void showDialog(String msg) {
		// The dialog is built on GlobalStore's current activity rather than this fragment's
		// context, and only OK closes it.
		MyOwnDialog myOwnDialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), msg) {
			@Override
			public void okClick() {
				super.okClick();
			}
		};
		myOwnDialog.setCanceledOnTouchOutside(false);
		myOwnDialog.setCancelable(false);
		myOwnDialog.show();
	}

}
