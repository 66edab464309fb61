/*
 * Settings screen fragment that inflates its layout, wires every entry row to itself as click
 * listener, and opens the matching activity when a row is tapped. Each time it becomes visible to
 * the user, it shows or hides rows based on the app signature version and user type held in
 * GlobalStore. Tapping the exit row shows a confirmation dialog, which then starts a background
 * request for exit data through HomeFremgentControl. The public handler methods that take a
 * Message then react to that request: on a "success" result or on failure they log out locally,
 * and on cancel they show a toast.
 */
package com.huawei.netecosolar.ui.fragent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.Logout;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.Currencyactivity;
import com.huawei.netecosolar.ui.activity.SercretActivity;
import com.huawei.netecosolar.ui.activity.VersionActivity;
import com.huawei.netecosolar.ui.activitycontrol.HomeFremgentControl;
import com.huawei.netecosolar.ui.base.BaseFragment;
import com.huawei.netecosolar.ui.dialog.ConfirmDialog;
import com.huawei.netecosolar.util.ActivitysPool;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeSetting extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private LinearLayout powerStationLi;

    private LinearLayout registerUser = null;

    private LinearLayout deviceaccessmore = null;

    private LinearLayout currencyexchangeRatesetting = null;

    private LinearLayout privacy = null;

    private LinearLayout version = null;

    private LinearLayout exit = null;

    private LinearLayout useOfTerms = null;

    /**
     * Written by the background logout task and read later in handlerShowViewDetail, so it holds
     * the most recent exit response.
     */
    private Logout exitData;

    HomeFremgentControl powerControl;

    /**
     * When false, confirming the logout dialog sends the exit request; when true, confirming only
     * removes and finishes the calling activity.
     */
    Boolean flag = false;

    public void handlerCancelMsg(Message msg) {
        ToastUtils.mesToastTip(mContext.getString(R.string.operation_cancle_msg));
    }

    public void handlerRequestMessageFailed(Message msg) {
        // A failed exit request still ends the session locally, so the user is logged out even
        // without a server answer.
        doExitLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.power_settings, container, false);
        powerStationLi = (LinearLayout) mFragmentView.findViewById(R.id.power_settings);
        mst.adjustView(powerStationLi);
        initFragmentView(inflater, container);
        return mFragmentView;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container) {
        mContext = getActivity();
        // The controller receives this fragment, which lets it reach the handler methods and the
        // exitData field.
        powerControl = new HomeFremgentControl(this, communicator);
        initView();
        refreashData();
    }

    private void initView() {
        registerUser = mFragmentView.findViewById(R.id.register_user);
        registerUser.setOnClickListener(this);

        deviceaccessmore = mFragmentView.findViewById(R.id.deviceaccessmore);
        deviceaccessmore.setOnClickListener(this);

        currencyexchangeRatesetting = mFragmentView.findViewById(R.id.currencyexchange_ratesetting);
        currencyexchangeRatesetting.setOnClickListener(this);

        privacy = mFragmentView.findViewById(R.id.privacy);
        privacy.setOnClickListener(this);

        version = mFragmentView.findViewById(R.id.version);
        version.setOnClickListener(this);

        exit = mFragmentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);

        useOfTerms = mFragmentView.findViewById(R.id.useOfTerms);
        useOfTerms.setOnClickListener(this);
    }

    @Override
    public void refreashData() {
    }

    // Shows or hides the setting entries depending on the app signature version and user type
    private void doView() {
        // Example: version 6 with user type 3 shows currency, privacy and terms but hides register
        // and device access; version 4 on a fusion home with user type 2 shows register and device
        // access, while type 5 hides both; any other version hides all five rows. The version and
        // exit rows are never changed here. All rows must already be assigned by initView.
        if (GlobalStore.getAppSignatureVersion() == 6) {
            registerUser.setVisibility(View.VISIBLE);
            deviceaccessmore.setVisibility(View.VISIBLE);
            currencyexchangeRatesetting.setVisibility(View.VISIBLE);
            privacy.setVisibility(View.VISIBLE);
            useOfTerms.setVisibility(View.VISIBLE);
            if (GlobalStore.getUserType() == 3) {
                registerUser.setVisibility(View.GONE);
                deviceaccessmore.setVisibility(View.GONE);
            } else {
                registerUser.setVisibility(View.VISIBLE);
                deviceaccessmore.setVisibility(View.VISIBLE);
            }
        } else if (GlobalStore.getAppSignatureVersion() == 4) {
            useOfTerms.setVisibility(View.GONE);

            if (GlobalStore.getIsFunsionHome()) {
                if (GlobalStore.getUserType() != 3
                    && GlobalStore.getUserType() != 5) {
                    registerUser.setVisibility(View.VISIBLE);
                } else {
                    registerUser.setVisibility(View.GONE);
                }

                if (GlobalStore.getUserType() == 2) {
                    deviceaccessmore.setVisibility(View.VISIBLE);
                } else {
                    deviceaccessmore.setVisibility(View.GONE);
                }
            } else {
                registerUser.setVisibility(View.GONE);
                deviceaccessmore.setVisibility(View.GONE);
            }
        } else {
            registerUser.setVisibility(View.GONE);
            deviceaccessmore.setVisibility(View.GONE);
            currencyexchangeRatesetting.setVisibility(View.GONE);
            privacy.setVisibility(View.GONE);
            useOfTerms.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Visibility is recomputed on every show, so changes to the user type or version in
            // GlobalStore are reflected without recreating the view.
            doView();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The privacy and terms rows open the same SercretActivity and differ only in the "title"
        // extra.
        switch (v.getId()) {
            case R.id.currencyexchange_ratesetting:
                intent = new Intent(mContext, Currencyactivity.class);
                intent.putExtra("type", "setting");
                startActivity(intent);
                break;
            case R.id.register_user:
                NewPowerFragentActivity.startActivityToNewPowerFragmentActivity(mContext);
                break;
            case R.id.deviceaccessmore:
                DeviceAccessFragentActivity.startActivityToDcDviceFragmentActivity(mContext);
                break;
            case R.id.privacy:
                intent = new Intent(mContext, SercretActivity.class);
                intent.putExtra("istongyi", "false");
                intent.putExtra("title", "sercret");
                startActivity(intent);
                break;
            case R.id.version:
                intent = new Intent(mContext, VersionActivity.class);
                startActivity(intent);
                break;
            case R.id.exit:
                // The cast holds because mContext is the host activity assigned in
                // initFragmentView.
                back((Activity) mContext);
                break;
            case R.id.useOfTerms:
                intent = new Intent(mContext, SercretActivity.class);
                intent.putExtra("istongyi", "false");
                intent.putExtra("title", "userof");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void requesExittData() {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // The progress dialog gets a cancel listener from the controller's handler, so a
                // user cancel can be routed to handlerCancelMsg.
                ProgressUtil.show(getString(R.string.loading_msg), powerControl.getHandlerUtil().setCancleListener());
                exitData = powerControl.getExitData();
                powerControl.dealWithExitData(exitData);
            }
        };
        // Each logout creates its own single-thread executor, which keeps the network call off the
        // UI thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(task);
    }

    public void handlerShowViewDetail(Message msg) {

        // Only the exact result "success" logs out; any other result leaves the user signed in and
        // does nothing further here. Putting the literal first means a null result counts as not
        // successful.
        if ("success".equals(exitData.getResult())) {
            doExitLogin();
        }
    }

    private void doExitLogin() {
        ActivitysPool.exitActivityIgnoreLogin();
    }

    public void back(final Activity activity) {
        String logoMsg = activity.getResources().getString(R.string.logout_sure);
        // The dialog is attached to GlobalStore's current activity, while its message text is read
        // from the activity passed in.
        final ConfirmDialog dialog = new ConfirmDialog(GlobalStore.getCurrentActivity(), logoMsg, true) {
            @Override
            public void okClick() {
                // The base click handling runs first, and only then is the logout request sent or
                // the activity finished.
                super.okClick();
                if (!flag) {
                    requesExittData();
                } else {
                    ActivitysPool.remove(activity);
                    activity.finish();
                }
            }
        };
        // Disabling both outside-touch and back-key cancellation forces the user to answer the
        // dialog explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
