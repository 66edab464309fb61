/*
 * Footer row for RefreshListView: a LinearLayout wrapping an inflated layout. Its content view's
 * bottom margin holds the pulled distance, and its progress bar signals loading. The list grows
 * the margin while the user drags and animates it back through setBottomMargin. hideView and
 * showView collapse and restore the content height.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.netecosolar.R;

/**
 * <ListView 的footer视图>
 */
public class RefreshListViewFooter extends LinearLayout {

    private View mContentView = null;

    private View mProgressBar = null;

    private LinearLayout moreView = null;

    public RefreshListViewFooter(Context context) {
        this(context, null);
    }

    public RefreshListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setProgressBarState(int curState) {
        // Only state 2 shows the bar. Any other value, such as the 0 and 100 used by the list,
        // makes it INVISIBLE, so the bar keeps its space.
        if(curState == 2) {
            mProgressBar.setVisibility(VISIBLE);
        }
        else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Negative heights are ignored, so the margin keeps its last value; zero resets it.
     */
    public void setBottomMargin(int height) {
        if (height >= 0) {
            // Casts to LinearLayout.LayoutParams, so the content view must be a child of a
            // LinearLayout in the inflated layout.
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            lp.bottomMargin = height;
            mContentView.setLayoutParams(lp);
        }
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void setColor(int color) {
        moreView.setBackgroundColor(color);
    }

    public void normal() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void loadingProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // A height of 0 collapses the content while the footer stays attached to the list;
        // showView restores WRAP_CONTENT.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void showView() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        // The view is inflated without a parent, so it is given explicit match-parent width and
        // wrap-content height after being added.
        moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.share_refresh_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.mylistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.mylistview_footer_progressbar);
    }
}
