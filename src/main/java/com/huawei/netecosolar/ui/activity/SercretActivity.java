/*
 * Shows either the privacy statement or the terms of use, chosen by the "title" extra, and when
 * "istongyi" is "true" also lets the user agree or refuse. initDataBeforeViewShow reads the
 * extras, then starts a background fetch whose result goes to the control for dispatch. The public
 * handler methods each take a Message and read privacyStatement, which the worker thread stored
 * before handing it to the control. Agreeing or refusing puts "agreed" into the shared bundle on
 * the UI thread; the worker then adds "titleIntent" and sends the bundle. Both a successful
 * agreement call and a failed one continue the pending login through LoginActivity.
 */
package com.huawei.netecosolar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.domain.LoginData;
import com.huawei.netecosolar.domain.PrivacyStatement;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activitycontrol.SercretActivityControl;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.ui.owndesin.MyOwnDialog;
import com.huawei.netecosolar.util.ProgressUtil;
import com.huawei.netecosolar.util.StatusBarCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *隐私声明,使用条款
 */
public class SercretActivity extends BaseActivity {

    Intent intent;

    String istongyi;

    private String titleIntent;

    private ImageView topBack = null;

    private TextView topTitle = null;

    private TextView privacy = null;

    private TextView tishi = null;

    private TextView tongyi = null;

    private TextView quxiao = null;

    private LinearLayout opration;

    private PrivacyStatement privacyStatement;

    private SercretActivityControl control;

    /**
     * Reused across clicks, so a later tap overwrites "agreed" and the worker overwrites
     * "titleIntent" in the same bundle.
     */
    Bundle bundle = new Bundle();

    private TextView backText;

    LoginData resultLoginInfo;

    @Override
    protected void initView() {
        topBack = findViewById(R.id.top_back);
        topTitle = findViewById(R.id.top_title);
        privacy = findViewById(R.id.privacy);
        tishi = findViewById(R.id.tishi);
        opration = findViewById(R.id.opration);
        tongyi = findViewById(R.id.tongyi);
        quxiao = findViewById(R.id.quxiao);
         backText = findViewById(R.id.back_text);
    }

    @Override
    protected void registerListener() {
        topBack.setOnClickListener(this);
        tongyi.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    @Override
    protected void initDataBeforeViewShow() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        control = new SercretActivityControl(this, communicator);
        privacy.setVisibility(View.GONE);
        tishi.setVisibility(View.GONE);
        intent = getIntent();
        // The starting intent must carry extras, because getExtras() is dereferenced at once.
        istongyi = intent.getExtras().getString("istongyi");
        titleIntent = intent.getExtras().getString("title");
        // Only the exact string "true" shows the agree/refuse row; null or any other value hides
        // it.
        if ("true".equals(istongyi)) {
            opration.setVisibility(View.VISIBLE);
        } else {
            opration.setVisibility(View.GONE);
        }
        // Any title other than "sercret", including null, is treated as the terms of use.
        if ("sercret".equals(titleIntent)) {
            topTitle.setText(getResources().getString(R.string.privacyStatement));
        } else {
            topTitle.setText(getResources().getString(R.string.useClause));
        }
        // Runs last so that control and titleIntent are already set when the worker thread reads
        // them.
        requestData();
    }

    /**
     * 逻辑处理
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        if (view == topBack || view == backText) {
            //跳转到上一页
            finish();
        } else if (view == tongyi) {
            //同意
            bundle.putString("agreed", "true");
            // Sends the same request as refusing; only the "agreed" value in the bundle differs.
            requestTrueOrFalse();
        } else if (view == quxiao) {
            //不同意
            bundle.putString("agreed", "false");
            requestTrueOrFalse();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.id.sercret_id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sercret;
    }

    /**
     * handler 处理后展示数据
     *
     * @param message 默认
     */
    public void handlerShowViewDetail(Message message) {
        // A null or empty detail falls back to a built-in default text, picked by title the same
        // way as the page heading.
        if (privacyStatement.getPrivacyDetail() != null && !"".equals(privacyStatement.getPrivacyDetail())) {
            tishi.setVisibility(View.GONE);
            privacy.setVisibility(View.VISIBLE);
            privacy.setText(privacyStatement.getPrivacyDetail());
        } else {
            tishi.setVisibility(View.VISIBLE);
            privacy.setVisibility(View.GONE);
            if ("sercret".equals(titleIntent)) {
                tishi.setText(getResources().getString(R.string.privacyDefault));
            } else {
                tishi.setText(getResources().getString(R.string.termsDefault));
            }
        }
    }

    /**
     * 处理网络请求
     */
    private void requestData() {
        // Runs off the UI thread: it shows a progress dialog wired to the control's cancel
        // listener, fetches the text for titleIntent, and passes the result to the control.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //进度框
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                //请求数据
                privacyStatement = control.getSercretDetailData(titleIntent);
                //处理数据
                control.dealWithSercretDetailData(privacyStatement);
            }
        };
        // Each call builds its own single-thread executor and submits one task to it.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(runnable);
    }

    /**
     * 处理同意或拒绝的网络请求
     */
    private void requestTrueOrFalse() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //进度框
                ProgressUtil.show(getString(R.string.loading_msg), control.getHandlerUtil().setCancleListener());
                //请求数据
                bundle.putString("titleIntent", titleIntent);
                // Replaces the fetched statement in the shared field, so handlerTrueORFalse reads
                // the agreement result and not the page text.
                privacyStatement = control.getSercretTrueOrFalse(bundle);
                //处理数据
                control.dealWithSercretTrueOrFalse(privacyStatement);
            }
        };
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(runnable);
    }

    /**
     * handler 处理同意或拒绝后的数据
     *
     * @param message 默认
     */
    public void handlerTrueORFalse(Message message) {
        // Only a result of "success" continues the login; any other result leaves this screen open
        // without a message.
        if ("success".equals(privacyStatement.getResult())) {
           out();
        }
    }

    /**
     * handler 处理获取隐私数据失败的数据
     *
     * @param message 默认
     */
    public void handlerRequestMessageFailed(Message message) {
        // The connection-failure dialog appears only when the global flag is set; the default text
        // is shown either way.
        if (GlobalStore.getIsContectFail()) {
            showDialog(getString(R.string.connect_server_failed));
        }
        tishi.setVisibility(View.VISIBLE);
        privacy.setVisibility(View.GONE);
        // Unlike handlerShowViewDetail, this fallback text does not depend on the title.
        tishi.setText(getResources().getString(R.string.privacyDefault));
    }

    /**
     * handler 处理同意或拒绝的网络请求失败
     *
     * @param message 默认
     */
    public void handlerTrueORFalseFailed(Message message) {
        // The login still continues when the agreement request fails.
        out();
    }

    /**
     * handler 处理操作取消
     *
     * @param message 默认
     */
    public void handlerCancelMsg(Message message) {
        showDialog(getString(R.string.operation_cancle_msg));
    }

    /**
     * 通过登录页面继续登录
     */
    public void out(){
        // Needs a live LoginActivity instance, because the call is made on whatever getInstance()
        // returns.
        LoginActivity.getInstance().dealWithLogin.startLogin();
    }

    /**
     * 弹出提示框
     *
     * @param message 展示信息
     */
    private void showDialog(String message) {
        // The dialog is attached to the activity that GlobalStore reports as current, not
        // necessarily this one.
        MyOwnDialog dialog = new MyOwnDialog(GlobalStore.getCurrentActivity(), message) {
            @Override
            public void okClick() {
                // 重写点击方法
                super.okClick();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        // false表示对话框不可以取消
        dialog.setCancelable(false);
        dialog.show();
    }
}
