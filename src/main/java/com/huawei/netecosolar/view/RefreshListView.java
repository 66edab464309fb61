/*
 * Extends ListView with pull-down refresh and pull-up load-more, both driven by raw touch
 * movement. onTouchEvent tracks the finger's raw Y. Moves at the top grow the header's visible
 * height, and moves at the bottom grow the footer's bottom margin, each by the drag distance
 * divided by 1.8. On release, click decides whether to call onRefreshData or onLoadMoreData on the
 * registered listener. One shared Scroller then animates the header or footer back, and
 * computeScroll applies each frame to whichever part myScrollBack names. Callers must call
 * stopRefresh or stopLoadMore when their data arrives, because the busy flags block another
 * trigger until then.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.intf.OnXScrollListener;
import com.huawei.netecosolar.util.log.Log;

/**
 * <ListView带刷新行为>
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag distances are divided by this factor, so a 90 px finger move changes the header height
     * or footer margin by 50 px.
     */
    private static final float MY_OFFSET_RADIO = 1.8f;
    
    /**
     * Raw Y of the previous touch event, used to compute each move's delta. The value -1 means no
     * gesture is being tracked; click sets it back to -1 on up or cancel.
     */
    private float lastY = -1;
    
    private Scroller myScroller;
    
    /**
     * The caller's listener. The superclass listener stays set to this view, and onScroll and
     * onScrollStateChanged forward to this field.
     */
    private AbsListView.OnScrollListener mScrollListener;
    
    private ListViewRefreshDataListener mRefreshDataListener;
    
    private RelativeLayout mHeaderViewContentRl;
    
    private static final int MY_SCROLL_DURATION = 400;
    
    /**
     * Footer bottom margin, in px, that must be exceeded when the finger is released for load-more
     * to start.
     */
    private static final int MY_PULL_LOAD_MORE_DELTA = 50;
    
    /**
     * Tells computeScroll that the running Scroller animation drives the header height.
     */
    private static final int MY_SCROLLBACK_HEADER = 0;
    
    /**
     * Tells computeScroll that the running Scroller animation drives the footer bottom margin.
     */
    private static final int MY_SCROLLBACK_FOOTER = 1;
    
    /**
     * Raw Y at ACTION_DOWN. The footer only grows while the finger is above this point.
     */
    private float firstY = 0;
    
    private boolean myEnablePullRefresh = true;
    
    /**
     * Makes sure the footer is added only once, however many times setAdapter is called.
     */
    private boolean myIsFooterReady = false;
    
    private boolean myEnablePullLoad;
    
    /**
     * Total item count reported by the latest onScroll. It is compared with the last visible
     * position to tell whether the list is at its bottom.
     */
    private int myTotalItemCount;
    
    private boolean myPullLoading;
    
    private boolean myPullRefreshing = false;
    
    private RefreshListViewHeader myHeaderView;
    
    private RefreshListViewFooter myFooterView;
    
    private TextView myHeaderTimeView;
    
    private int myScrollBack;
    
    private boolean isShowHeadTime;
    
    /**
     * Height of the header content, read at the first global layout. A header pulled taller than
     * this is ready to refresh on release. The value stays 0 until that layout happens.
     */
    private int myHeaderViewHeight;
    
    /**
     * Reads the content height once it has been laid out, then unregisters itself so that later
     * layouts keep the first measured value.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            myHeaderViewHeight = mHeaderViewContentRl.getHeight();
            RefreshListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        
    };
    
    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshListView);
        // Reads attribute index 0 of the RefreshListView styleable and defaults to false.
        isShowHeadTime = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initView(context);
        // With the time row shown, setVisiableHeight enforces a minimum of half the time row's
        // height, so asking for 0 leaves that strip showing.
        if (isShowHeadTime) {
            myHeaderView.setVisiableHeight(isShowHeadTime, 0);
        }
    }
    
    public RefreshListView(Context context) {
        this(context, null);
    }
    
    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListViewHeader getMyHeaderView() {
        return myHeaderView;
    }

    /**
     * 初始化自定义ListView
     */
    private void initView(Context context) {
        // Uses the superclass method because the override below only stores the caller's listener
        // and would not register this view.
        super.setOnScrollListener(this);
        setCacheColorHint(Color.TRANSPARENT);
        myFooterView = new RefreshListViewFooter(context);
        myFooterView.setVisibility(View.GONE);
        myScroller = new Scroller(context, new DecelerateInterpolator());
        myHeaderView = new RefreshListViewHeader(context);
        myHeaderTimeView = (TextView) myHeaderView.findViewById(R.id.mylistview_header_time);
        mHeaderViewContentRl = (RelativeLayout) myHeaderView.findViewById(R.id.mylistview_header_content);
        myHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        addHeaderView(myHeaderView);
        addHeaderViewGlobalLayoutListener();
    }
    
    private void addHeaderViewGlobalLayoutListener() {
        myHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    
    /**
     * 设置页脚视图
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer on the first call only, before the adapter is handed to the superclass.
        if (myIsFooterReady == false) {
            myIsFooterReady = true;
            addFooterView(myFooterView);
        }
        super.setAdapter(adapter);
    }
    
    /**
     * 置刷新是否可用
     *
     * @param enable
     *            是否可用（可用参数=true，不可用参数=false）
     */
    public void setPullRefreshEnable(boolean enable) {
        myEnablePullRefresh = enable;
    }
    
    /**
     * 设置上拉加载不可用
     */
    public void setPullLoadUnEnable() {
        // Collapses the footer to zero height. With the flag false, neither dragging nor releasing
        // at the bottom starts load-more.
        myEnablePullLoad = false;
        myFooterView.hideView();
        myFooterView.setOnClickListener(null);
    }
    
    /**
     * 设置上拉加载可用
     */
    public void setPullLoadEnable() {
        myEnablePullLoad = true;
        // Clears any pending loading state so the next pull past the threshold can trigger
        // load-more again.
        myPullLoading = false;
        myFooterView.showView();
        myFooterView.setProgressBarState(0);
    }
    
    /**
     * 停止刷新，复位视图
     */
    public void stopRefresh() {
        if (myPullRefreshing == true) {
            // Clears the flag first, so myResetViewHeaderHeight animates the header all the way to
            // 0 instead of stopping at the content height.
            myPullRefreshing = false;
            myResetViewHeaderHeight();
        }
    }
    
    /**
     * 停止上拉加载行为 重置视图
     */
    public void stopLoadMore() {
        if (myPullLoading == true) {
            myFooterView.setProgressBarState(0);
            myPullLoading = false;
        }
    }
    
    /**
     * 设置刷新时间
     *
     * @param text
     *            刷新时间
     */
    public void setRefreshTime(String text) {
        myHeaderTimeView.setText(text);
    }
    
    /**
     * 调用自定义监听器
     */
    private void mInvokeViewOnScrolling() {
        // Only listeners that implement OnXScrollListener receive onXScrolling; plain scroll
        // listeners are skipped.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }
    
    /**
     * 更新刷头高度
     *
     * @param delta
     */
    private void myUpdateViewHeaderHeight(float delta) {
        // Adds delta to the current laid-out height; for example, 40 + 10 sets 50. The arrow state
        // changes only while not refreshing: READY once the height passes the measured content
        // height, NORMAL otherwise. setSelection(0) keeps the header in view.
        myHeaderView.setVisiableHeight(isShowHeadTime, (int) delta + myHeaderView.getVisiableHeight());
        if (myEnablePullRefresh && (myPullRefreshing == false)) {
            if (myHeaderView.getVisiableHeight() > myHeaderViewHeight) {
                myHeaderView.setTaskState(RefreshListViewHeader.STATE_READY);
            }
            else {
                myHeaderView.setTaskState(RefreshListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }
    
    /**
     * 重置刷头视图
     */
    private void myResetViewHeaderHeight() {
        int height = myHeaderView.getVisiableHeight();
        // Nothing to animate when the header is already closed.
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height stays where it is, so the
        // spinner remains visible.
        if (myPullRefreshing == true && height <= myHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        // While refreshing, a header pulled further is scrolled back to its content height, for
        // example from 300 to 200. In every other case it closes to 0.
        if (myPullRefreshing == true && height > myHeaderViewHeight) {
            finalHeight = myHeaderViewHeight;
        }
        myScrollBack = MY_SCROLLBACK_HEADER;
        // Scrolls along Y from the current height by (target - current), taking 400 ms; invalidate
        // then starts the computeScroll frames.
        myScroller.startScroll(0, height, 0, finalHeight - height, MY_SCROLL_DURATION);
        invalidate();
    }
    
    private void myUpdateViewFooterHeight(float delta) {
        // New margin is the current margin plus delta. Unless loading is disabled or already
        // running, the progress bar shows above 50 px and hides otherwise. The footer ignores
        // negative values, so the margin cannot shrink below 0.
        int height = myFooterView.getBottomMargin() + (int) delta;
        if (myEnablePullLoad && (myPullLoading == false)) {
            if (height > MY_PULL_LOAD_MORE_DELTA) {
                myFooterView.setProgressBarState(2);
            }
            else {
                myFooterView.setProgressBarState(100);
            }
        }
        myFooterView.setBottomMargin(height);
        // Keeps the last row, the footer, in view while it grows.
        setSelection(myTotalItemCount - 1);
    }
    
    private void myResetViewFooterHeight() {
        int bottomMargin = myFooterView.getBottomMargin();
        // Animates the margin back to 0 only if the footer is open.
        if (bottomMargin > 0) {
            myScrollBack = MY_SCROLLBACK_FOOTER;
            myScroller.startScroll(0, bottomMargin, 0, -bottomMargin, MY_SCROLL_DURATION);
            invalidate();
        }
    }
    
    private void startLoadMore() {
        // The flag is set before the listener is called, so further releases do not trigger
        // load-more again until stopLoadMore clears it.
        myPullLoading = true;
        myFooterView.setProgressBarState(2);
        if (mRefreshDataListener != null) {
            mRefreshDataListener.onLoadMoreData();
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An IndexOutOfBoundsException raised while drawing children is caught and its message
        // logged, so this draw pass ends without propagating it.
        try {
            super.dispatchDraw(canvas);
        }
        catch (IndexOutOfBoundsException e) {
            Log.error(e.getMessage());
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not ACTION_DOWN, the tracking starts here, so the first
        // move's delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY = ev.getRawY();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveMotionEvent(ev, firstY, ev.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                click();
                break;
        }
        // Every event still goes to ListView, so normal scrolling and item clicks continue
        // alongside the pull handling.
        return super.onTouchEvent(ev);
    }
    
    private void moveMotionEvent(MotionEvent ev, float firstY, float moveY) {
        // deltaY is positive when the finger moves down since the previous event.
        final float deltaY = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        // The header is resized while the first row is visible and either the header is already
        // open or the finger moves down. Moving up while it is open passes a negative delta that
        // shrinks it.
        if (getFirstVisiblePosition() == 0
                && (myHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                myUpdateViewHeaderHeight(deltaY / MY_OFFSET_RADIO);
                mInvokeViewOnScrolling();
        }
        else if (getLastVisiblePosition() == myTotalItemCount - 1 && (myFooterView.getBottomMargin() > 0 || deltaY < 0)) {
            if ((moveY - firstY) < 0) {
                // Negates delta so that moving the finger up increases the margin.
                myUpdateViewFooterHeight(-deltaY / MY_OFFSET_RADIO);
            }
        }
    }
    
    private void click() {
        lastY = -1;
        if (getFirstVisiblePosition() == 0) {
            // Release at the top: refresh starts only if the header was pulled past its content
            // height and refresh is enabled. The header is reset in either case.
            if (myHeaderView.getVisiableHeight() > myHeaderViewHeight && myEnablePullRefresh) {
                myPullRefreshing = true;
                myHeaderView.setTaskState(RefreshListViewHeader.STATE_REFRESHING);
                if (mRefreshDataListener != null) {
                    mRefreshDataListener.onRefreshData();
                }
            }
            myResetViewHeaderHeight();
        }
        else if (getLastVisiblePosition() == myTotalItemCount - 1) {
            // Release at the bottom: load-more starts when the margin exceeds 50 px and load-more
            // is enabled. The footer then springs back to 0.
            if (MY_PULL_LOAD_MORE_DELTA < myFooterView.getBottomMargin() && myEnablePullLoad) {
                startLoadMore();
            }
            myResetViewFooterHeight();
        }
    }
    
    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame writes its current Y into the header height or the
        // footer margin, and postInvalidate asks for the next frame until the animation ends.
        if (myScroller.computeScrollOffset()) {
            if (myScrollBack != MY_SCROLLBACK_HEADER) {
                myFooterView.setBottomMargin(myScroller.getCurrY());
            }
            else {
                myHeaderView.setVisiableHeight(isShowHeadTime, myScroller.getCurrY());
            }
            postInvalidate();
            mInvokeViewOnScrolling();
        }
        super.computeScroll();
    }
    
    /**
     * 设置滑动监听器
     *
     * @param listener
     *            监听器
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only stores the listener. The superclass keeps this view as its scroll listener so the
        // item count can be recorded before forwarding.
        mScrollListener = listener;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        myTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    public void setRefreshDataListener(ListViewRefreshDataListener refreshDataListener) {
        mRefreshDataListener = refreshDataListener;
    }
}
