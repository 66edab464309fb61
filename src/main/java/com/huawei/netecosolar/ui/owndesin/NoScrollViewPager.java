/*
 * A ViewPager whose swiping is switched off by the noScroll flag: while it is true, both touch
 * callbacks return false, so the pager neither intercepts nor consumes touches and pages change
 * only from code.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{
	
	/**
	 * Starts true and nothing in this class changes it, so the super calls below are not reached
	 * here.
	 */
	private boolean noScroll = true;
	
	public NoScrollViewPager(Context context) {
		super(context, null);
	}
	
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	// 拦截滑动事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}
}
