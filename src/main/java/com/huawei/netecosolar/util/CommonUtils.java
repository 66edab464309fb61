/*
 * Two UI helpers with separate state. isFastClick flags a click that comes within one second of
 * the previous call. controlViewPagerSpeed uses reflection to swap a ViewPager's private scroller
 * for a FixedSpeedScroller, so page changes take a set duration.
 */
package com.huawei.netecosolar.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import com.huawei.netecosolar.ui.owndesin.FixedSpeedScroller;

import java.lang.reflect.Field;

public final class CommonUtils {
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Time of the last isFastClick call, shared by every caller; it starts at 0, so the first call
     * returns false.
     */
    private static long lastClickTime;

    private static FixedSpeedScroller mScroller;

    private CommonUtils() {

    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // E.g. calls at 5000 ms and then 5600 ms: 600 < 1000, so the second is flagged. The time
        // is updated even when flagged, so taps every 600 ms stay flagged.
        if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /***
     * 设置ViewPager滑动速度
     * @param context
     * @param viewPager
     * @param mDuration
     */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, int mDuration) {
        Field mField = null;
        try {
            // Depends on ViewPager's private field named mScroller; if it is absent, the exception
            // is swallowed and the pager keeps its default scrolling.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            mScroller.setmDuration(mDuration);

            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException e) {
          //Nothing to do
        } catch (IllegalArgumentException e) {
           //Nothing to do
        } catch (IllegalAccessException e) {
          //Nothing to do
        }
    }
}
