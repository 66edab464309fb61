/*
 * Base class for FragmentActivity screens, with the same onCreate sequence as the plain base:
 * layout, orientation-based scaling, pool push, communicator, then initFragmentView,
 * registerFragmentListener and initFragmentDataBeforeViewShow. Two differences: teardown lives in
 * onDestroyActivity, which the first back press triggers rather than onDestroy, and onResume only
 * runs the language check without marking the activity current. The fields carry a fragment
 * prefix, and the listener methods are empty defaults.
 */
package com.huawei.netecosolar.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.LauncherActivity;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ActivitysPool;

public abstract class BaseFragementActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * Holds the horizontal or vertical scaler picked in onCreate, and is null again after
     * clearSource.
     */
    public MultiScreenTool fragmentMst = null;
    public Communicator fragmentCommunicator = null;
    
    protected abstract int getFragmentContentViewId();
    
    protected abstract int getFragmentLayoutId();
    
    protected void initFragmentDataBeforeViewShow()
    {
        
    }
    
    protected abstract void initFragmentView();
    
    protected abstract void registerFragmentListener();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(getFragmentLayoutId());
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
        // 根据Activity的方向来选择以宽或者高作为标准进行缩放
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            fragmentMst = MultiScreenTool.singleTonHolizontal();
        }
        else
        {
            fragmentMst = MultiScreenTool.singleTonVertical();
        }
        
        // :finds the view by id current content view //
        int contentViewId = getFragmentContentViewId();
        // Scaling happens before initFragmentView, so the views that subclasses find there are
        // already adjusted.
        fragmentMst.adjustView(findViewById(contentViewId));
        // :将过程压栈/
        ActivitysPool.push(this);
        // ：引入外部通信需要的对象和其他引用/
        fragmentCommunicator = MyApplication.getCommunicator();
        // :入口/
        initFragmentView();
        // ：注册监听/
        registerFragmentListener();
        // ：赋值操作
        initFragmentDataBeforeViewShow();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
        // 页面重新显示时，检查分辨率
        fragmentMst.checkWidthAndHeight();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
    }
    
    /**
     * This is not a lifecycle callback; in this class onKeyDown calls it. It removes the activity
     * from the pool, finishes it, and then nulls both fields.
     */
    protected void onDestroyActivity()
    {
        // :将过程出栈
        ActivitysPool.remove(this);
        finish();
        clearSource();
    }
    
    @Override
    protected void onResume()
    {
        // Unlike onStart and onRestart, this does not call GlobalStore.setCurrentActivity.
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        super.onResume();
    }
    
    /**
     * Overrides should call super, or the communicator and scaler references stay set after
     * teardown.
     */
    protected void clearSource()
    {
        fragmentCommunicator = null;
        fragmentMst = null;
    }
    
    protected void setFragmentWindowInfo()
    {
        
    }
    
    // 实现以下三个接口，但方法可以没有实现 /
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press leaves the pool and finishes the activity. super.onKeyDown still
        // handles the key.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0)
        {
            onDestroyActivity();
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
