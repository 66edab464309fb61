/*
 * Base class for the app's plain activities. onCreate inflates the layout from getLayoutId and
 * scales the view named by getContentViewId with a MultiScreenTool chosen by the requested
 * orientation. It then pushes the activity onto ActivitysPool, takes the shared Communicator, and
 * calls initView, registerListener and initDataBeforeViewShow in that order. onStart, onRestart
 * and onResume each record the activity as current in GlobalStore, and onDestroy takes it out of
 * the pool and drops its references. The listener methods are empty, so subclasses override only
 * the ones they need.
 */
package com.huawei.netecosolar.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.activity.LauncherActivity;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;
import com.huawei.netecosolar.util.ActivitysPool;

import java.util.Map;

public abstract class BaseActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
    // ：用于多分辨率适配
    public MultiScreenTool mst = null;
    
    // 与通信有关的对象，协议，长连接短连接等
    public Communicator communicator = null;
    
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    protected abstract int getContentViewId();
    
    /**
     * 发送请求
     * @param url 访问的地址
     * @param sourceMap 数据
     * @return Response返回参数
     */
    protected Response sendRequest(String url, Map<String, String> sourceMap)
    {
        // Reads the communicator from MyApplication rather than the field, so it still works
        // before onCreate sets the field or after clearSource nulls it. If the application could
        // not build a communicator, this line throws NullPointerException.
        return MyApplication.getCommunicator().sendRequest(url, sourceMap);
    }
    
    /**
     * getLayoutId gives the resource for setContentView, and getContentViewId must name a view
     * inside that layout, since its findViewById result goes straight to adjustView.
     */
    protected abstract int getLayoutId();
    
    /** 界面初始化前调用的方法(如果子类重写此方法，请确保此方法在主线程内执行) */
    protected void initDataBeforeViewShow()
    {
        
    }
    
    protected abstract void initView();
    
    protected abstract void registerListener();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(getLayoutId());
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
        // 根据Activity的方向来选择以宽或者高作为标准进行缩放
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            // Only an explicit landscape request picks the horizontal scaler; portrait,
            // unspecified and any other orientation use the vertical one.
            mst = MultiScreenTool.singleTonHolizontal();
        }
        else
        {
            mst = MultiScreenTool.singleTonVertical();
        }
        
        // :finds the view by id current content view //
        int contentViewId = getContentViewId();
        // This runs before initView, so the views that subclasses look up there have already been
        // passed through adjustView.
        mst.adjustView(findViewById(contentViewId));
        // :将过程压栈/
        ActivitysPool.push(this);
        // ：引入外部通信需要的对象和其他引用/
        communicator = MyApplication.getCommunicator();
        // :入口/
        initView();
        // ：注册监听/
        registerListener();
        // ：赋值操作
        initDataBeforeViewShow();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
        // 页面重新显示时，检查分辨率
        mst.checkWidthAndHeight();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // :用户表示当前的activity页面激活
        GlobalStore.setCurrentActivity(this);
    }
    
    @Override
    protected void onDestroy()
    {
        // :将过程出栈
        ActivitysPool.remove(this);
        finish();
        // Runs after the pool removal. A subclass override that skips super leaves both fields
        // set.
        clearSource();
        super.onDestroy();
    }
    
    protected void clearSource()
    {
        communicator = null;
        mst = null;
    }
    
    // ////////////////////////////////////////////////////////////////////////////
    protected void setWindowInfo()
    {
        
    }
    
    // 实现以下三个接口，但方法可以没有实现
    @Override
    public void onClick(View v)
    {
    }
    
    /**
     * 实现该接口的方法
     */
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
        // A repeat count of 0 means only the first press triggers finish, not the auto-repeats
        // from holding the key; super still receives every event.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0)
        {
            finish();
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume()
    {
        // The activity is marked current before the language check, which is given this activity
        // and the LauncherActivity class.
        GlobalStore.setCurrentActivity(this);
        
        LanguageUtil.isLanguageChanged(this, LauncherActivity.class);
        super.onResume();
    }
    
}
