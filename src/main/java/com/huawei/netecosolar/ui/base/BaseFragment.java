/*
 * Base class for support fragments. It takes the shared Communicator when created and marks itself
 * as the current fragment in GlobalStore on both create and resume. It offers a scaler and a
 * string lookup. Subclasses build their views through initFragmentView and reload through
 * refreashData, and they get empty click and item-click handlers.
 */
package com.huawei.netecosolar.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
    // ：用于多分辨率适配
    protected MultiScreenTool mst = MultiScreenTool.singleTonHolizontal();
    
    // ：Fragment视图
    protected View mFragmentView;
    
    // ：与通信有关的对象，协议，长连接短连接等
    protected Communicator communicator = null;
    
    protected abstract void initFragmentView(LayoutInflater inflater, ViewGroup container);
    
    @Override
    public void onCreate(Bundle ins)
    {
        super.onCreate(ins);
        communicator = MyApplication.getCommunicator();
        GlobalStore.setCurrentFragment(this);
        
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Setting it again on resume means GlobalStore points at whichever fragment resumed last,
        // not the last one created.
        GlobalStore.setCurrentFragment(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    public String getStringFromId(int id)
    {
        // getResources needs the fragment attached to a host, so calling this before onAttach or
        // after detach throws IllegalStateException.
        return getResources().getString(id);
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
    }
    
    public abstract void refreashData();
    
}
