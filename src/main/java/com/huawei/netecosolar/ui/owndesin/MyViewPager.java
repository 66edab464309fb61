/*
 * ViewPager that installs its own page-change listener, whose three callbacks do nothing, when it
 * is built.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        // The listener field is initialised before the constructor body calls init, so the value
        // passed here is not null.
        setOnPageChangeListener(listener);
    }


    public ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
