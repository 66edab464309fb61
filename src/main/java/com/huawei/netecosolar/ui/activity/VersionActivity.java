/*
 * Shows a version screen with the installed app's version name and a fixed publication-date label,
 * plus two back controls that close it. The text is built in initView from PackageManager data,
 * and a preset resource string is shown if the lookup fails.
 */
package com.huawei.netecosolar.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.base.BaseActivity;
import com.huawei.netecosolar.util.StatusBarCompat;
import com.huawei.netecosolar.util.log.Log;

public class VersionActivity extends BaseActivity {

    private ImageView back = null;

    private TextView versionDes = null;

    private TextView topTitle = null;
    private TextView backText;


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView() {
        //实例化对象
        back = findViewById(R.id.top_back);
        versionDes = findViewById(R.id.versionDes);
        topTitle = findViewById(R.id.top_title);
        backText = findViewById(R.id.back_text);
        // Default text; it stays visible only if the package lookup below throws.
        versionDes.setText(getResources().getString(R.string.string_app_version));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.register));
        topTitle.setText(getResources().getString(R.string.version_Info));
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flags 0 ask for the basic package info, which includes versionName.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // Version name, two tabs, then the localized publication-time label and a fixed date
            // string.
            versionDes.setText("NetEco App " + packageInfo.versionName + "\t\t"
                + getResources().getString(R.string.publicTime) + ":" + "2020-2-25");
        } catch (PackageManager.NameNotFoundException e) {
            Log.error(e.getMessage());
        }
    }

    /**
     * 绑定事件监听
     */
    @Override
    protected void registerListener() {
        back.setOnClickListener(this);
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //判断点击事件
        switch (view.getId()) {
            // The back text and the back icon both close the screen.
            case R.id.back_text:
            case R.id.top_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected int getContentViewId() {
        return R.id.version_id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version;
    }
}
