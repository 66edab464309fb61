/*
 * Adds pull-down-to-refresh and pull-up-to-load-more to an ExpandableListView, using a header view
 * added at construction and a footer view added on the first setAdapter. onTouchEvent turns finger
 * movement into header height or footer bottom margin; on release, click decides whether to call
 * the ListViewRefreshDataListener and then starts a Scroller animation that computeScroll applies
 * frame by frame. The list registers itself as its own scroll listener to track the total item
 * count for bottom detection, and passes events on to any listener the caller set. After
 * onRefreshData or onLoadMoreData, the caller is expected to call stopExRefresh or stopExLoadMore,
 * which clear the busy flags.
 */
package com.huawei.netecosolar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.intf.ListViewRefreshDataListener;
import com.huawei.netecosolar.intf.OnXScrollListener;
import com.huawei.netecosolar.util.log.Log;

public class RefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Tells computeScroll whether the running Scroller animates the header height or the footer
     * margin.
     */
    private static final int EXPANDABLE_SCROLLBACK_HEADER = 0;

    private static final int EXPANDABLE_SCROLLBACK_FOOTER = 1;

    /**
     * Duration in milliseconds passed to Scroller.startScroll for every snap-back.
     */
    private static final int EXPANDABLE_SCROLL_DURATION = 400;

    /**
     * Footer bottom margin, in pixels, that must be exceeded before load-more becomes ready or is
     * started.
     */
    private static final int EXPANDABLE_PULL_LOAD_MORE_DELTA = 50;

    /**
     * Divides finger movement so the header or footer moves slower than the finger: a 90 px drag
     * changes the height by 50 px.
     */
    private static final float EXPANDABLE_OFFSET_RADIO = 1.8f;

    /**
     * -1 means no baseline; onTouchEvent then takes the current raw Y before computing a delta.
     */
    private float expandableLastY = -1;

    private float expandableFirstY = 0;

    private Scroller expandableScroller;

    private AbsListView.OnScrollListener expandableScrollListener;

    private RefreshListViewHeader expandableHeaderView;

    private RelativeLayout expandableHeaderViewContentRl;

    private TextView expandableHeaderTimeView;

    /**
     * Full height of the header content, 0 until the global layout listener has measured it; the
     * refresh threshold is compared against it.
     */
    private int expandableHeaderViewHeight;

    private boolean expandableEnablePullRefresh = true;

    private boolean expandablePullRefreshing = false;

    private RefreshListViewFooter expandableFooterView;

    private boolean expandableEnablePullLoad;

    private boolean expandablePullLoading;

    private boolean expandableIsFooterReady = false;

    // total list items, used to detect is at the bottom of listview.
    private int expandableTotalItemCount;

    // for the scroller, scroll back from header or footer.
    private int expandableScrollBack;

    private ListViewRefreshDataListener expandableRefreshDataListener;

    /**
     * Reads the measured content height on the first layout pass, then removes itself so the value
     * is not overwritten later.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onExGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            expandableHeaderViewHeight = expandableHeaderViewContentRl.getHeight();
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    };

    private boolean expandableIsShowHeadTime;

    /**
     * RefreshExpandableListView.
     *
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public RefreshExpandableListView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RefreshListView);
        // Index 0 of the RefreshListView styleable decides whether the header shows its time text;
        // it defaults to false.
        expandableIsShowHeadTime = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initExpandableView(context);
        if (expandableIsShowHeadTime) {
            expandableHeaderView.setVisiableHeight(expandableIsShowHeadTime, 0);
        }
    }

    /**
     * RefreshExpandableListView.
     *
     * @param context RefreshExpandableListView
     */
    public RefreshExpandableListView(Context context) {
        this(context, null);
    }

    public RefreshExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListViewHeader getexpandableHeaderView() {
        return expandableHeaderView;
    }

    private void initExpandableView(Context context) {
        // init header and footer views
        super.setOnScrollListener(this);
        expandableFooterView = new RefreshListViewFooter(context);
        expandableFooterView.setVisibility(View.GONE);
        expandableScroller = new Scroller(context, new DecelerateInterpolator());
        expandableHeaderView = new RefreshListViewHeader(context);
        expandableHeaderTimeView
                = (TextView) expandableHeaderView
                .findViewById(R.id.mylistview_header_time);
        expandableHeaderViewContentRl = (RelativeLayout) expandableHeaderView
                .findViewById(R.id.mylistview_header_content);
        expandableHeaderView.getViewTreeObserver()
                .addOnGlobalLayoutListener(onExGlobalLayoutListener);
        // Added before any adapter is set, so the header is always list position 0, which the
        // touch logic relies on.
        super.addHeaderView(expandableHeaderView);
        addExHeaderViewGlobalLayoutListener();
    }

    private void addExHeaderViewGlobalLayoutListener() {
        expandableHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                onExGlobalLayoutListener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure the footer view is the last footer view, and only add once.
        if (expandableIsFooterReady == false) {
            expandableIsFooterReady = true;
            addFooterView(expandableFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable enable
     */
    public void setExPullRefreshEnable(boolean enable) {
        this.expandableEnablePullRefresh = enable;
    }

    /**
     * disable pull up load more feature.
     */
    public void setExPullLoadUnEnable() {
        // Hides the footer and drops its click handler; while disabled, dragging still moves the
        // margin, but the progress state is left untouched.
        expandableEnablePullLoad = false;
        expandableFooterView.hideView();
        expandableFooterView.setOnClickListener(null);
    }

    public void setExPullLoadEnable() {
        // Clears any pending load so the next pull can start a new one.
        expandableEnablePullLoad = true;
        expandablePullLoading = false;
        expandableFooterView.showView();
        expandableFooterView.setProgressBarState(0);
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopExRefresh() {
        // Only acts while refreshing; clearing the flag first makes the reset animate the header
        // fully to 0.
        if (expandablePullRefreshing == true) {
            expandablePullRefreshing = false;
            myExResetViewHeaderHeight();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopExLoadMore() {
        // Without this call after onLoadMoreData, expandablePullLoading stays true and no further
        // load can start.
        if (expandablePullLoading == true) {

            expandableFooterView.setProgressBarState(0);
            expandablePullLoading = false;
        }
    }

    /**
     * set last refresh time.
     *
     * @param refreshTime refreshTime
     */
    public void setExRefreshTime(String refreshTime) {
        expandableHeaderTimeView.setText(refreshTime);
    }

    private void mExInvokeViewOnScrolling() {
        // Only listeners that also implement OnXScrollListener get the per-move callback.
        if (expandableScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) expandableScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * The delta is added to the current visible height. Unless already refreshing, STATE_READY is
     * shown once the header is taller than its full content, STATE_NORMAL otherwise.
     */
    private void myExUpdateViewHeaderHeight(float delta) {
        // if pull down to refresh;
        expandableHeaderView
                .setVisiableHeight(
                        expandableIsShowHeadTime,
                        (int) delta
                                + expandableHeaderView.getVisiableHeight());

        // update
        // header view by
        // the distance of
        // last action.

        if (expandableEnablePullRefresh && !expandablePullRefreshing) {
            if (expandableHeaderView.getVisiableHeight() > expandableHeaderViewHeight) {
                expandableHeaderView.setTaskState(RefreshListViewHeader.STATE_READY);
            } else {
                expandableHeaderView.setTaskState(RefreshListViewHeader.STATE_NORMAL);
            }
        }
        // Jumping to the top keeps the growing header in view while it is dragged.
        setSelection(0); // scroll to top each time

    }

    private void myExResetViewHeaderHeight() {
        int height = expandableHeaderView.getVisiableHeight();
        if (height == 0) {
            // not visible.
            return;
        }
        // While refreshing, a header already at or below full height is left where it is.
        if (expandablePullRefreshing && height <= expandableHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (expandablePullRefreshing && height > expandableHeaderViewHeight) {
            // Example: refreshing with the header at 120 px and content height 80 px animates from
            // 120 to 80; when not refreshing it animates to 0.
            finalHeight = expandableHeaderViewHeight;
        }
        expandableScrollBack = EXPANDABLE_SCROLLBACK_HEADER;
        expandableScroller.startScroll(0, height, 0, finalHeight - height,
                EXPANDABLE_SCROLL_DURATION);
        // invalidate leads to computeScroll, which applies the Scroller values.
        invalidate(); // trigger computeScroll
    }

    private void myExUpdateViewFooterHeight(float delta) {
        // The footer is grown by changing its bottom margin, not its height; the progress state is
        // only updated while load-more is enabled and idle.
        int height = expandableFooterView.getBottomMargin() + (int) delta;

        if (expandableEnablePullLoad && !expandablePullLoading) {
            if (height > EXPANDABLE_PULL_LOAD_MORE_DELTA) { // height enough to invoke load more.
                expandableFooterView.setProgressBarState(2);
            } else {
                expandableFooterView.setProgressBarState(100);
            }
        }

        expandableFooterView.setBottomMargin(height);

        // Jumping to the last position keeps the footer in view while it is pulled up.
        setSelection(expandableTotalItemCount - 1); // scroll to bottom
    }

    private void myExResetViewFooterHeight() {
        int bottomMargin = expandableFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            expandableScrollBack = EXPANDABLE_SCROLLBACK_FOOTER;
            // Animates the margin back to 0; a margin of 0 or less starts no animation.
            expandableScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    EXPANDABLE_SCROLL_DURATION);
            invalidate();
        }
    }

    private void startExLoadMore() {
        // Set before the callback so further drags no longer change the footer state until
        // stopExLoadMore.
        expandablePullLoading = true;

        expandableFooterView.setProgressBarState(2);
        if (expandableRefreshDataListener != null) {
            expandableRefreshDataListener.onLoadMoreData();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // An IndexOutOfBoundsException thrown while drawing children is logged and swallowed
            // rather than propagated.
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            Log.error(e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (expandableLastY == -1) {
            expandableLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN records both the start point of the gesture and the baseline for
                // move deltas.
                expandableFirstY = ev.getRawY();
                expandableLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveExMotionEvent(ev, expandableFirstY, ev.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                click();
                break;
            default:
                break;
        }
        // The event is always passed on, so normal list scrolling continues alongside the header
        // and footer handling.
        return super.onTouchEvent(ev);
    }

    private void moveExMotionEvent(MotionEvent event, float firstY, float moveY) {
        // The delta is taken from the previous move, not from the down point, so each call applies
        // only the new movement.
        float deltaY = event.getRawY() - expandableLastY;
        expandableLastY = event.getRawY();
        if (getFirstVisiblePosition() == 0
                && (expandableHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
            // the first item is showing, header has shown or pull down.
            myExUpdateViewHeaderHeight(deltaY / EXPANDABLE_OFFSET_RADIO);
            mExInvokeViewOnScrolling();
        } else if (getLastVisiblePosition() == expandableTotalItemCount - 1
                && (expandableFooterView.getBottomMargin() > 0 || deltaY < 0)) {
            // last item, already pulled up or want to pull up.
            if (moveY - firstY < 0) {
                myExUpdateViewFooterHeight(-deltaY / EXPANDABLE_OFFSET_RADIO);
            }
        }
    }

    /**
     * Runs on ACTION_UP or ACTION_CANCEL and clears the baseline. At the top it may start a
     * refresh and then resets the header; otherwise, at the bottom, it may start loading more and
     * then resets the footer.
     */
    private void click() {
        expandableLastY = -1;
        if (getFirstVisiblePosition() == 0) {
            // Example: with content height 80, releasing at 100 px visible starts a refresh, while
            // releasing at 80 px does not.
            if ((expandableHeaderView.getVisiableHeight() > expandableHeaderViewHeight)
                    && expandableEnablePullRefresh) {
                expandablePullRefreshing = true;
                expandableHeaderView
                        .setTaskState(RefreshListViewHeader.STATE_REFRESHING);
                if (expandableRefreshDataListener != null) {
                    expandableRefreshDataListener.onRefreshData();
                }
            }
            myExResetViewHeaderHeight();
        } else if (getLastVisiblePosition() == expandableTotalItemCount - 1) {
            // The margin must be strictly above 50 px and load-more enabled; otherwise the footer
            // just springs back.
            if (EXPANDABLE_PULL_LOAD_MORE_DELTA < expandableFooterView.getBottomMargin()
                    && expandableEnablePullLoad) {
                startExLoadMore();
            }
            myExResetViewFooterHeight();
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame writes the current Y to the chosen view and
        // requests the next frame with postInvalidate.
        if (expandableScroller.computeScrollOffset()) {
            if (expandableScrollBack == EXPANDABLE_SCROLLBACK_HEADER) {
                expandableHeaderView
                        .setVisiableHeight(
                                expandableIsShowHeadTime,
                                expandableScroller.getCurrY());
            } else {
                expandableFooterView.setBottomMargin(expandableScroller.getCurrY());
            }
            postInvalidate();
            mExInvokeViewOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The caller's listener is only stored, so this view stays registered on the list and
        // keeps tracking the item count.
        expandableScrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Stored for the bottom checks in moveExMotionEvent and click, which compare the last
        // visible position to this count minus one.
        expandableTotalItemCount = totalItemCount;
        if (expandableScrollListener != null) {
            expandableScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (expandableScrollListener != null) {
            expandableScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setRefreshDataListener(ListViewRefreshDataListener refreshDataListener) {
        expandableRefreshDataListener = refreshDataListener;
    }
}
