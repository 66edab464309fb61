/*
 * Pull-down header for RefreshListView: an inflated container whose height is set directly to the
 * pulled distance. It holds an arrow, hint text, a progress bar and a time row showing when the
 * header was created. setVisiableHeight resizes the container, and getVisiableHeight reads the
 * laid-out height back. setTaskState moves between NORMAL, READY and REFRESHING, swapping arrow
 * and spinner and choosing rotate animations based on the previous state. At construction the time
 * row is scaled with the horizontal MultiScreenTool.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.ui.tools.MultiScreenTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <ListView 的自定义下拉刷新头部>
 */
public class RefreshListViewHeader extends LinearLayout {

    private static final int ROTATE_ANIM_DURATION = 180;

    public static final int STATE_NORMAL = 100;

    public static final int STATE_READY = 101;

    public static final int STATE_REFRESHING = 102;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Animation rotateUpAnim;

    private Animation rotateDownAnim;

    /**
     * Previous state. Transitions compare against it to pick the arrow animation, and a repeated
     * state is ignored.
     */
    private int lastState = STATE_NORMAL;

    private TextView hintTextView;

    private TextView timeTv;

    private LinearLayout container;

    private ProgressBar progressBar;

    private ImageView arrowImageView;

    private LinearLayout headerTime;

    protected MultiScreenTool mst = MultiScreenTool.singleTonHolizontal();

    public RefreshListViewHeader(Context context) {
        this(context, null);
    }

    public RefreshListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDataView(context);
        initHeaderTime();
    }

    private void initHeaderTime() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Date curDate = new Date();
        String time = format.format(curDate);
        timeTv.setText(time);
    }

    private void initDataView(Context context) {
        // The container starts at height 0, so the header is hidden until pulled. Bottom gravity
        // keeps the content on the lower edge as the header grows.
        android.widget.LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.share_refresh_listview_header, null);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);
        arrowImageView = (ImageView) findViewById(R.id.mylistview_header_arrow);
        hintTextView = (TextView) findViewById(R.id.mylistview_header_hint_textview);
        timeTv = (TextView) findViewById(R.id.mylistview_header_time);
        headerTime = (LinearLayout) findViewById(R.id.header_container);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        //适配
        mst.adjustView(headerTime);
        // The arrow flips about its centre to -180 degrees and back. setFillAfter keeps the end
        // angle after each 180 ms animation.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
    }

    private void dealWithListViewReadyState() {
        // Flips the arrow up only when arriving from another state.
        if (lastState != STATE_READY) {
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(rotateUpAnim);
            hintTextView.setText(R.string.mylistview_header_hint_ready);
        }
    }

    private void dealWithListViewNormalState() {
        // Rotates the arrow back only after READY. Coming from REFRESHING, any leftover animation
        // is cleared instead.
        if (lastState == STATE_READY) {
            arrowImageView.startAnimation(rotateDownAnim);
        }
        if (lastState == STATE_REFRESHING) {
            arrowImageView.clearAnimation();
        }
        hintTextView.setText(R.string.HeaderIdleText);
    }

    public void setVisiableHeight(Boolean isShowHeadTime, int height) {
        if (isShowHeadTime) {
            // measure(0, 0) passes UNSPECIFIED specs, giving the time row its natural height. If
            // the request is below half of that, the height is raised to it and the spinner
            // hidden; for example, a 60 px row turns a request of 10 into 30.
            headerTime.measure(0, 0);
            int mHeaderTimeHeight = headerTime.getMeasuredHeight();
            int newHeight = mHeaderTimeHeight / 2;
            if (height < newHeight) {
                progressBar.setVisibility(INVISIBLE);
                height = newHeight;
            }
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 获取下拉刷新头部的实际高度
     *
     * @return 返回高度
     */
    public int getVisiableHeight() {
        // Returns the laid-out height, so a value set by setVisiableHeight is only reflected after
        // the next layout pass.
        return container.getHeight();
    }

    public void setColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setTaskState(int taskState) {
        // Visibility changes only on a real transition. REFRESHING shows the spinner in place of
        // the arrow, and any other state shows the arrow.
        if (taskState != lastState) {
            if(taskState != STATE_REFRESHING) {
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
            else {
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            setAnimation(taskState);
            lastState = taskState;
        }
    }

    private void setAnimation(int taskState) {
        switch (taskState) {
            case STATE_NORMAL: {
                dealWithListViewNormalState();
                break;
            }
            case STATE_READY: {
                dealWithListViewReadyState();
                break;
            }
            case STATE_REFRESHING:
                hintTextView.setText(R.string.mylistview_header_hint_loading);
                break;
            // Values other than the three states leave the hint unchanged.
            default:

        }
    }

}
