/*
 * Fragment that loads its data when it becomes visible. Each visibility hint sets isVisible and
 * calls onVisible, which runs loadData, or onInVisible. isPrepared is reset whenever the view is
 * destroyed.
 */
package com.huawei.netecosolar.ui.base;

public abstract class LazyFragment extends BaseFragment
{
    protected boolean isVisible;
    
    /** 控件是否初始化完成 */
    public boolean isPrepared = false;
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        
        // Reads the hint back after super has stored it, so the branch follows the value just
        // passed in.
        if (getUserVisibleHint())
        {
            isVisible = true;
            onVisible();
        }
        else
        {
            isVisible = false;
            onInVisible();
        }
    }
    
    public abstract void updateDate(String string);
    
    protected void onVisible()
    {
        loadData();
    }
    
    protected abstract void loadData();
    
    protected void onInVisible()
    {
    }
    
    /**
     * 视图销毁时将isPrepared设置为false
     * */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        
        // isPrepared returns to false each time the view is torn down, even if it was set earlier.
        isPrepared = false;
        
    }
}
