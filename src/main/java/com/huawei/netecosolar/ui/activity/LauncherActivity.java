/*
 * Shows the launcher layout for one second, then opens LoginActivity and finishes itself. The
 * delayed step is posted to a Handler that the activity owns, and onDestroy clears it.
 */
package com.huawei.netecosolar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.store.GlobalStore;

/**
 * 启动页面，延时后跳转到登录页面
 */
public class LauncherActivity extends Activity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        GlobalStore.setCurrentActivity(this);
        // The delay is 1000 ms; when it runs out, LauncherRunnable calls skip.
        handler.postDelayed(new LauncherRunnable(), 1000);

    }

    private void skip() {
        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
        overridePendingTransition(R.anim.anim_bookshelf_folder_editer_enter, R.anim.anim_bookshelf_folder_editer_exit);
        // Finishing removes the launcher, so going back from the login screen does not return to
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens no login screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class LauncherRunnable implements Runnable {
        @Override
        public void run() {
            skip();
        }
    }
}
