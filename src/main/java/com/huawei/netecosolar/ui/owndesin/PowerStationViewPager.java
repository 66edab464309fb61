/*
 * Relays page changes from a ViewPager: scroll progress moves the indicator, and a page selection
 * drives the host screen, which every selection casts to PowerStationInfo3Activity, so the
 * listener only works when built with that activity as context. Page 0 reruns the general query
 * and shows createTime. Pages 1 and 2 first reset the activity's alarm paging fields to page 1,
 * count 0 and 10 per page, then set indextFlag, hide createTime and start loading. Page 1 also
 * updates the background and picks its loader from a stored preference.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.netecosolar.ui.activity.PowerStationInfo3Activity;
import com.huawei.netecosolar.util.SharedPreferencesUtil;
import com.huawei.netecosolar.view.SimpleViewPagerNetEcoIndicator;

public class PowerStationViewPager implements ViewPager.OnPageChangeListener {
    private SimpleViewPagerNetEcoIndicator mIndicator;
    private Context context;

    public PowerStationViewPager(Context context, SimpleViewPagerNetEcoIndicator mIndicator) {
        this.context = context;
        this.mIndicator = mIndicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the page index and fractional offset on every scroll frame, so the indicator
        // follows the finger instead of jumping when the page settles.
        mIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // 0: general, 1: inverter, 2: alarm
        if (0 == (position)) {
            ((PowerStationInfo3Activity) context).searchQueryGenneral();
            ((PowerStationInfo3Activity) context).createTime.setVisibility(View.VISIBLE);
        } else if (1 == position) {
            ((PowerStationInfo3Activity) context).alarmPageInt = 1;
            ((PowerStationInfo3Activity) context).alarmMaxCount = 0;
            ((PowerStationInfo3Activity) context).alarmMaxDateNum = 10;
            ((PowerStationInfo3Activity) context).indextFlag = "inverter";
            ((PowerStationInfo3Activity) context).createTime.setVisibility(View.GONE);
            ((PowerStationInfo3Activity) context).setBackGroundPic(((PowerStationInfo3Activity) context).indextFlag);

            // The preference defaults to false when it was never stored, so queryEquipmentType
            // runs unless the flag was saved as true.
            if (SharedPreferencesUtil.getInstances().getBoolean("isHideC00BeforeData", false)) {
                ((PowerStationInfo3Activity) context).startOptimizerThread();
            } else {
                ((PowerStationInfo3Activity) context).queryEquipmentType();
            }
        } else if (2 == position) {
            ((PowerStationInfo3Activity) context).alarmPageInt = 1;
            ((PowerStationInfo3Activity) context).alarmMaxCount = 0;
            ((PowerStationInfo3Activity) context).alarmMaxDateNum = 10;
            ((PowerStationInfo3Activity) context).indextFlag = "alarm";
            ((PowerStationInfo3Activity) context).createTime.setVisibility(View.GONE);
            ((PowerStationInfo3Activity) context).startThread();
        }
    }

    /**
     * Scroll states are not used; all work happens in the other two callbacks.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
